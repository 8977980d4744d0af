/*
 * Binds the dialog_message_notify layout: a ConstraintLayout root with six children, one of them
 * an included divider exposed as its own Grey7DividerBinding. inflate builds the tree, and bind
 * resolves each id in order and throws on the first one absent before the private constructor
 * stores the results.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogMessageNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView content;

  /**
   * Holds the result of Grey7DividerBinding.bind on the view with id
   * dialog_message_notify_content_divider_bottom, not that view itself.
   */
  @NonNull
  public final Grey7DividerBinding divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView top;

  private DialogMessageNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView closeText, @NonNull TextView content, @NonNull Grey7DividerBinding divider,
      @NonNull TextView title, @NonNull ImageView top) {
    this.rootView = rootView;
    this.close = close;
    this.closeText = closeText;
    this.content = content;
    this.divider = divider;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other inflate methods here: parent supplies layout params only, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_message_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Field names differ from ids here: closeText comes from dialog_message_notify_close, while
      // close comes from the plain close id, so the two are easy to confuse when editing the
      // layout.
      id = ResourceIds.Id.dialog_message_notify_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_message_notify_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_message_notify_content_divider_bottom;
      // The included divider is fetched as a plain View and bound right away, so any failure
      // inside Grey7DividerBinding.bind happens before title and top are checked.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      Grey7DividerBinding dividerBinding = Grey7DividerBinding.bind(divider);

      id = ResourceIds.Id.dialog_message_notify_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_message_notify_top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast means the layout root must be a ConstraintLayout or a subclass.
      return new DialogMessageNotifyBinding((ConstraintLayout) rootView, close, closeText, content,
          dividerBinding, title, top);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
