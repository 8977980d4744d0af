/*
 * Binds the dialog_ai_chat_share_confirm layout. Its LinearLayout root holds an AvatarWithVView
 * avatar, a header LinearLayout, an NSCustomNameView title with a separate suffix TextView, and
 * primary and secondary TextView buttons. inflate creates the tree and delegates to bind, which
 * looks up all six views in a fixed order and throws a NullPointerException naming the first
 * absent one. A view with a matching ID but a different class fails with ClassCastException at its
 * assignment.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class DialogAiChatShareConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView primaryBtn;

  @NonNull
  public final TextView secondaryBtn;

  @NonNull
  public final TextView titleSuffix;

  /**
   * Typed as NSCustomNameView, not TextView, even though it uses the same title_text ID as the
   * plain TextView titles in the other dialog bindings.
   */
  @NonNull
  public final NSCustomNameView titleText;

  private DialogAiChatShareConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull LinearLayout header, @NonNull TextView primaryBtn,
      @NonNull TextView secondaryBtn, @NonNull TextView titleSuffix,
      @NonNull NSCustomNameView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.header = header;
    this.primaryBtn = primaryBtn;
    this.secondaryBtn = secondaryBtn;
    this.titleSuffix = titleSuffix;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiChatShareConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup; for example, a missing primary_btn stops the search
    // before secondary_btn is checked.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      TextView primaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (primaryBtn == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      TextView secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      id = R.id.title_suffix;
      TextView titleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (titleSuffix == null) {
        break missingId;
      }

      id = R.id.title_text;
      NSCustomNameView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DialogAiChatShareConfirmBinding((LinearLayout) rootView, avatar, header, primaryBtn,
          secondaryBtn, titleSuffix, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAiChatShareConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiChatShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; the root is attached below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_ai_chat_share_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
