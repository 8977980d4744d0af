/*
 * Gives typed access to the views of the dialog_shotlab_camera_control layout: a back button,
 * title text, header frame, category and content containers, an option container, a
 * NestedScrollView and a confirm button, all beneath a LinearLayout root. inflate produces the
 * view tree and passes it to bind, which looks up eight children by id in a fixed order and stops
 * at the first one that is absent. Once built, the binding is immutable, and each public field
 * refers to the same view object for as long as the binding lives.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogShotlabCameraControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final NestedScrollView optionScroll;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments arrive in the same order bind resolves them, which is alphabetical by id. The root
   * is passed separately and is never looked up.
   */
  private DialogShotlabCameraControlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout categoryContainer,
      @NonNull TextView confirmButton, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout headerContainer, @NonNull LinearLayout optionContainer,
      @NonNull NestedScrollView optionScroll, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryContainer = categoryContainer;
    this.confirmButton = confirmButton;
    this.contentContainer = contentContainer;
    this.headerContainer = headerContainer;
    this.optionContainer = optionContainer;
    this.optionScroll = optionScroll;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout rather than View, narrowing the ViewBinding return type so callers
    // can use layout methods without a cast.
    return rootView;
  }

  @NonNull
  public static DialogShotlabCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShotlabCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false even when it will be attached, so parent only
    // supplies layout params here. The addView below is the single place the view joins the
    // parent.
    View root = inflater.inflate(R.layout.dialog_shotlab_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShotlabCameraControlBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView, not rootView itself, so none of these
      // ids may sit on the root.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.option_scroll;
      NestedScrollView optionScroll = ViewBindings.findChildViewById(rootView, id);
      if (optionScroll == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This point is reached only when all eight lookups succeeded. A root that is not a
      // LinearLayout throws ClassCastException at this cast instead of the missing-view error.
      return new DialogShotlabCameraControlBinding((LinearLayout) rootView, backButton,
          categoryContainer, confirmButton, contentContainer, headerContainer, optionContainer,
          optionScroll, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
