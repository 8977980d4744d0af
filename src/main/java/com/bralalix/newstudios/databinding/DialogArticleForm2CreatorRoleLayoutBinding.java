/*
 * Binds a FrameLayout-rooted dialog layout to typed references for an ImageView, a RecyclerView,
 * two TextViews, a plain View and two included layouts. The included layouts are held as
 * GlobalErrorBinding and GlobalLoadingBinding objects rather than as views. inflate produces the
 * view tree and hands it to bind, which looks up the seven children in order and builds the
 * instance through the private constructor. The first absent id ends binding with a
 * NullPointerException naming it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.GlobalErrorBinding;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.bralalix.newstudios.R;

public final class DialogArticleForm2CreatorRoleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View dialogBottomHeightContainer;

  /**
   * Holds a binding rather than a view: the included layout's root is reached through
   * errorState.getRoot(), and its children through that binding's own fields.
   */
  @NonNull
  public final GlobalErrorBinding errorState;

  @NonNull
  public final GlobalLoadingBinding loadingState;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private DialogArticleForm2CreatorRoleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull View dialogBottomHeightContainer,
      @NonNull GlobalErrorBinding errorState, @NonNull GlobalLoadingBinding loadingState,
      @NonNull TextView ok, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.back = back;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.errorState = errorState;
    this.loadingState = loadingState;
    this.ok = ok;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleForm2CreatorRoleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleForm2CreatorRoleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root; attaching is done
    // on the next lines only when requested.
    View root = inflater.inflate(R.layout.dialog_article_form2_creator_role_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleForm2CreatorRoleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.error_state;
      // Looked up as a plain View, since only the included layout's root carries this id; its
      // children are bound by GlobalErrorBinding.bind below.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, before the remaining lookups run, while id still holds
      // R.id.error_state.
      GlobalErrorBinding binding_errorState = GlobalErrorBinding.bind(errorState);

      id = R.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // Built the same way as the error binding, from the view found under R.id.loading_state.
      GlobalLoadingBinding binding_loadingState = GlobalLoadingBinding.bind(loadingState);

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // This id is camel case, unlike the others, so a failure reports it as recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; otherwise this cast throws ClassCastException
      // once all lookups have passed.
      return new DialogArticleForm2CreatorRoleLayoutBinding((FrameLayout) rootView, back,
          dialogBottomHeightContainer, binding_errorState, binding_loadingState, ok, recyclerView,
          titleText);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
