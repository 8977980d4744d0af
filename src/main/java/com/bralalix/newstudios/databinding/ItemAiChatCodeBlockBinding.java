/*
 * Wraps the item_ai_chat_code_block layout, whose root is itself an AIChatSelectableTextView, so
 * it needs no child lookups. Inflate creates the view and passes it to bind, which casts the root.
 * The root and textView fields end up pointing at the same object.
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

public final class ItemAiChatCodeBlockBinding implements ViewBinding {
  @NonNull
  private final AIChatSelectableTextView root;

  @NonNull
  public final AIChatSelectableTextView textView;

  private ItemAiChatCodeBlockBinding(@NonNull AIChatSelectableTextView root,
      @NonNull AIChatSelectableTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AIChatSelectableTextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatCodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatCodeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_chat_code_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatCodeBlockBinding bind(@NonNull View rootView) {
    // There is no child lookup that could fail on its own, so a null root is rejected up front
    // with a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the text view.
    AIChatSelectableTextView textView = (AIChatSelectableTextView) rootView;

    // The same view is passed twice, so root and textView are the same object. Changes made
    // through one are visible through the other.
    return new ItemAiChatCodeBlockBinding((AIChatSelectableTextView) rootView, textView);
  }
}
