/*
 * Wraps the item_ai_chat_markdown_table_cell layout, a single AIChatSelectableTextView with no
 * child views. The binding exposes nothing but that root through getRoot. Inflate creates the view
 * and passes it to bind, which checks for null and casts.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.ai.chat.AIChatSelectableTextView;

public final class ItemAiChatMarkdownTableCellBinding implements ViewBinding {
  @NonNull
  private final AIChatSelectableTextView root;

  private ItemAiChatMarkdownTableCellBinding(@NonNull AIChatSelectableTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public AIChatSelectableTextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatMarkdownTableCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatMarkdownTableCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps a given parent's layout params while leaving attachment to the addView
    // below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_markdown_table_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatMarkdownTableCellBinding bind(@NonNull View rootView) {
    // Null is the only failure checked here, since there are no child ids to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ItemAiChatMarkdownTableCellBinding((AIChatSelectableTextView) rootView);
  }
}
