/*
 * Wraps a membership tips row that consists only of a FrameLayout root with no named children. As
 * a result, bind needs no id lookups and only checks and casts the root view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemMessageVipTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemMessageVipTipsBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageVipTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_message_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageVipTipsBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at runtime, so this check rejects a null
    // rootView with the message rootView rather than letting it be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMessageVipTipsBinding((FrameLayout) rootView);
  }
}
