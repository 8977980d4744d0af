/*
 * Wraps the item_ai_chat_markdown_block layout, whose root is itself an AIChatSelectableTextView
 * used for the markdown text. Inflate creates the view and passes it to bind. Bind only checks for
 * null and casts, so the root and markdownText fields hold the same object.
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

public final class ItemAiChatMarkdownBlockBinding implements ViewBinding {
  @NonNull
  private final AIChatSelectableTextView root;

  @NonNull
  public final AIChatSelectableTextView markdownText;

  private ItemAiChatMarkdownBlockBinding(@NonNull AIChatSelectableTextView root,
      @NonNull AIChatSelectableTextView markdownText) {
    this.root = root;
    this.markdownText = markdownText;
  }

  @Override
  @NonNull
  public AIChatSelectableTextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatMarkdownBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatMarkdownBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the parent's layout params still apply. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_markdown_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatMarkdownBlockBinding bind(@NonNull View rootView) {
    // Because there are no child ids to look up, null is the only input this method checks, and it
    // fails fast with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the markdown text view.
    AIChatSelectableTextView markdownText = (AIChatSelectableTextView) rootView;

    // The root is passed for both fields. A root of any other view type throws ClassCastException
    // in the casts above.
    return new ItemAiChatMarkdownBlockBinding((AIChatSelectableTextView) rootView,
        markdownText);
  }
}
