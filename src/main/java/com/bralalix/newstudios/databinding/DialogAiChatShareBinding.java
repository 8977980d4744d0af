/*
 * Binds the dialog_ai_chat_share layout, whose root is a LinearLayout holding cancel and confirm
 * FrameLayouts and a confirm text label. inflate builds the tree and hands it to bind. bind
 * requires all three views and otherwise throws with the first missing ID. The returned binding
 * keeps final references, so listeners and text can be set on the fields directly.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogAiChatShareBinding implements ViewBinding {
  /**
   * A LinearLayout, matching the return type of getRoot; bind casts the root view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aiChatShareDialogCancel;

  @NonNull
  public final FrameLayout aiChatShareDialogConfirm;

  @NonNull
  public final TextView aiChatShareDialogConfirmText;

  private DialogAiChatShareBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aiChatShareDialogCancel,
      @NonNull FrameLayout aiChatShareDialogConfirm,
      @NonNull TextView aiChatShareDialogConfirmText) {
    this.rootView = rootView;
    this.aiChatShareDialogCancel = aiChatShareDialogCancel;
    this.aiChatShareDialogConfirm = aiChatShareDialogConfirm;
    this.aiChatShareDialogConfirmText = aiChatShareDialogConfirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiChatShareBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: if both cancel and confirm are missing, the error names
    // the cancel ID.
    missingId: {
      id = R.id.ai_chat_share_dialog_cancel;
      FrameLayout aiChatShareDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (aiChatShareDialogCancel == null) {
        break missingId;
      }

      id = R.id.ai_chat_share_dialog_confirm;
      FrameLayout aiChatShareDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (aiChatShareDialogConfirm == null) {
        break missingId;
      }

      id = R.id.ai_chat_share_dialog_confirm_text;
      TextView aiChatShareDialogConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (aiChatShareDialogConfirmText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAiChatShareBinding((LinearLayout) rootView, aiChatShareDialogCancel,
          aiChatShareDialogConfirm, aiChatShareDialogConfirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAiChatShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are left for the caller to
    // resolve when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiChatShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ai_chat_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
