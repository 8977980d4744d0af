/*
 * Binds the dialog_newstudio layout: a ConstraintLayout root, a FrameLayout button container,
 * content and title text, a cover image, and an included divider exposed through
 * Grey7DividerBinding. inflate builds the tree, bind checks each id in order and throws on the
 * first one absent, and the private constructor stores the results.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogNewstudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonContainer is looked up only by its own id; none of its children are bound here.
   */
  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView cover;

  /**
   * Holds the binding returned for the view with id dialog_newstudio_divider, not that view
   * itself.
   */
  @NonNull
  public final Grey7DividerBinding divider;

  @NonNull
  public final TextView title;

  private DialogNewstudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonContainer, @NonNull TextView content, @NonNull ImageView cover,
      @NonNull Grey7DividerBinding divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.content = content;
    this.cover = cover;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewstudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewstudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params; attaching, if requested, happens next and requires parent
    // to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_newstudio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewstudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.dialog_newstudio_button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_newstudio_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_newstudio_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_newstudio_divider;
      // Looked up as a plain View and passed straight to Grey7DividerBinding.bind, so that call
      // runs before the title id is checked.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      Grey7DividerBinding dividerBinding = Grey7DividerBinding.bind(divider);

      id = ResourceIds.Id.dialog_newstudio_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; finding every id does not guarantee the root's
      // type.
      return new DialogNewstudioBinding((ConstraintLayout) rootView, buttonContainer, content,
          cover, dividerBinding, title);
    }
    // id names the lookup that failed and is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
