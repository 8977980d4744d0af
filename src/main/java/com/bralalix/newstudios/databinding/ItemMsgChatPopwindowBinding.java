/*
 * Binds the item_msg_chat_popwindow layout, whose root is a single TextView, so the binding holds
 * only that view and getRoot returns it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemMsgChatPopwindowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMsgChatPopwindowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgChatPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgChatPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; adding happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_msg_chat_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgChatPopwindowBinding bind(@NonNull View rootView) {
    // With no child IDs to check, this null test is the only validation, and it throws with the
    // message "rootView" rather than a missing-ID error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the inflated root is not a TextView.
    return new ItemMsgChatPopwindowBinding((TextView) rootView);
  }
}
