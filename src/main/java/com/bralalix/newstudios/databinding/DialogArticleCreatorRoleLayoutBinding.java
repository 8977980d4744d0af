/*
 * Holds typed references to the children of the dialog_article_creator_role_layout layout under a
 * FrameLayout root, including two nested bindings for the error and loading areas. inflate builds
 * the tree and hands its root to bind. bind finds each child by id in a fixed order, wraps the
 * error_state and loading_state views in GlobalErrorBinding and GlobalLoadingBinding, and throws
 * at the first id it cannot find. An instance therefore exists only once every lookup has
 * succeeded.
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
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class DialogArticleCreatorRoleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View dialogBottomHeightContainer;

  /**
   * This is not a View but a binding built over the view with id error_state, so that view's own
   * children are reached through this object.
   */
  @NonNull
  public final GlobalErrorBinding errorState;

  @NonNull
  public final GlobalLoadingBinding loadingState;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private DialogArticleCreatorRoleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ImageView back, @NonNull ImageView close,
      @NonNull View dialogBottomHeightContainer, @NonNull GlobalErrorBinding errorState,
      @NonNull GlobalLoadingBinding loadingState, @NonNull TextView name, @NonNull TextView ok,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.errorState = errorState;
    this.loadingState = loadingState;
    this.name = name;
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
  public static DialogArticleCreatorRoleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleCreatorRoleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater. The root is added to it below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_article_creator_role_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleCreatorRoleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      // error_state is first looked up as a plain View, so it can be null-checked like the others
      // before it is handed to GlobalErrorBinding.bind.
      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind is never given null.
      GlobalErrorBinding binding_errorState = GlobalErrorBinding.bind(errorState);

      // Same pattern as error_state: look it up as a View, check it, then wrap it in
      // GlobalLoadingBinding.
      id = R.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      GlobalLoadingBinding binding_loadingState = GlobalLoadingBinding.bind(loadingState);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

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

      // The root is cast to FrameLayout, which throws ClassCastException if it is another type.
      // The two wrapped bindings are passed in place of the raw views.
      return new DialogArticleCreatorRoleLayoutBinding((FrameLayout) rootView, avatar, back, close,
          dialogBottomHeightContainer, binding_errorState, binding_loadingState, name, ok,
          recyclerView, titleText);
    }
    // For example, if every view up to error_state is found but loading_state is not, id holds
    // R.id.loading_state here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
