/*
 * Binds a layout whose root is itself a single TextView, exposed both as the root and as heading.
 * bind does no child lookup. It only rejects a null root and casts it, so the layout must have a
 * TextView at its root.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemAiChatMarkdownHeadingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView heading;

  private ItemAiChatMarkdownHeadingBinding(@NonNull TextView rootView, @NonNull TextView heading) {
    this.rootView = rootView;
    this.heading = heading;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatMarkdownHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, leaving it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatMarkdownHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the TextView root itself; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_ai_chat_markdown_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatMarkdownHeadingBinding bind(@NonNull View rootView) {
    // Here no lookup would catch a null root, so the check is explicit; the message is the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // heading and rootView end up as the same TextView object; a root of any other type throws
    // ClassCastException.
    TextView heading = (TextView) rootView;

    return new ItemAiChatMarkdownHeadingBinding((TextView) rootView, heading);
  }
}
