/*
 * Binds the layout of the chat input test dialog, a root frame with four required children, so
 * they can be used as typed fields. inflate inflates R.layout.dialog_chat_input_test and hands the
 * root to bind. bind looks up ai_container, ai_recycler, btn_close_panel and chat_input_panel in
 * that order and throws on the first one that is absent, so a returned binding has every field
 * set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.chat.ChatInputPanel;
import com.bralalix.newstudios.R;

public final class DialogChatInputTestBinding implements ViewBinding {
  /**
   * Root given to bind, cast to FrameLayout only after the four lookups succeed, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout aiContainer;

  @NonNull
  public final RecyclerView aiRecycler;

  @NonNull
  public final Button btnClosePanel;

  @NonNull
  public final ChatInputPanel chatInputPanel;

  private DialogChatInputTestBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aiContainer, @NonNull RecyclerView aiRecycler,
      @NonNull Button btnClosePanel, @NonNull ChatInputPanel chatInputPanel) {
    this.rootView = rootView;
    this.aiContainer = aiContainer;
    this.aiRecycler = aiRecycler;
    this.btnClosePanel = btnClosePanel;
    this.chatInputPanel = chatInputPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogChatInputTestBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btn_close_panel is missing, the first two lookups succeed, id is left as
    // R.id.btn_close_panel, and the thrown message names that resource.
    missingId: {
      id = R.id.ai_container;
      FrameLayout aiContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiContainer == null) {
        break missingId;
      }

      id = R.id.ai_recycler;
      RecyclerView aiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (aiRecycler == null) {
        break missingId;
      }

      id = R.id.btn_close_panel;
      Button btnClosePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePanel == null) {
        break missingId;
      }

      id = R.id.chat_input_panel;
      ChatInputPanel chatInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatInputPanel == null) {
        break missingId;
      }

      return new DialogChatInputTestBinding((FrameLayout) rootView, aiContainer, aiRecycler,
          btnClosePanel, chatInputPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogChatInputTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatInputTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the layout's own root. A given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_chat_input_test, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
