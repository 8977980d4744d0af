/*
 * Binds the item_ai_chat_at_search_tab layout, a FrameLayout holding a title text and a plain View
 * used as the tab indicator. The inflate overloads create the tree and pass it to bind. Bind
 * resolves both children before constructing the binding and fails if either is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemAiChatAtSearchTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tabTitle;

  private ItemAiChatAtSearchTabBinding(@NonNull FrameLayout root, @NonNull View tabIndicator,
      @NonNull TextView tabTitle) {
    this.root = root;
    this.tabIndicator = tabIndicator;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiChatAtSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatAtSearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation so the parent can supply layout params while
    // attaching stays optional. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_at_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatAtSearchTabBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a failure reports tab_indicator ahead of tab_title
    // when both are missing.
    missingId: {
      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new ItemAiChatAtSearchTabBinding((FrameLayout) rootView, tabIndicator, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
