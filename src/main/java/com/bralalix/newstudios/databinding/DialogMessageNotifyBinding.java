/*
 * Binds the notification dialog: close, content and title texts, a top icon and a divider stored
 * as a nested Grey7DividerBinding. Both inflate overloads go through bind. bind checks five IDs in
 * order and wraps the divider view in its own binding once it is found. The first missing ID stops
 * the search and is reported by name, so a returned binding has every field non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogMessageNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView content;

  /**
   * Holds the nested binding built from the divider view, not the raw View found under that ID.
   */
  @NonNull
  public final Grey7DividerBinding contentDividerBottom;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topIcon;

  private DialogMessageNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull TextView content, @NonNull Grey7DividerBinding contentDividerBottom,
      @NonNull TextView title, @NonNull ImageView topIcon) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.contentDividerBottom = contentDividerBottom;
    this.title = title;
    this.topIcon = topIcon;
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
    // The parent supplies layout params only. Attaching is done explicitly, so attachToParent true
    // requires a parent.
    View root = inflater.inflate(R.layout.dialog_message_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID first, so breaking out leaves id pointing at the absent view.
    // For example, a missing title means close, content and the divider were found, and the
    // message names dialog_message_notify_title.
    missingId: {
      id = R.id.dialog_message_notify_close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_message_notify_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_message_notify_content_divider_bottom;
      // Fetched as a plain View because only the binding built from it is stored.
      View contentDividerBottom = rootView.findViewById(id);
      if (contentDividerBottom == null) {
        break missingId;
      }
      // The divider is wrapped only after the null check, so Grey7DividerBinding.bind always
      // receives a non-null view. Anything it throws surfaces before the title and icon are
      // checked.
      Grey7DividerBinding binding_contentDividerBottom = Grey7DividerBinding.bind(contentDividerBottom);

      id = R.id.dialog_message_notify_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_message_notify_top;
      ImageView topIcon = rootView.findViewById(id);
      if (topIcon == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, once all five children were found.
      return new DialogMessageNotifyBinding((ConstraintLayout) rootView, close, content,
          binding_contentDividerBottom, title, topIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
