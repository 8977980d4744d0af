/*
 * Wraps the item_video_card_master_section_title layout, whose only bound view is its FrameLayout
 * root. inflate builds the tree and bind casts the root, with no child lookups.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemVideoCardMasterSectionTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemVideoCardMasterSectionTitleBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoCardMasterSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardMasterSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to layout params only; attaching happens below.
    View root = inflater.inflate(R.layout.item_video_card_master_section_title, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardMasterSectionTitleBinding bind(@NonNull View rootView) {
    // The @NonNull annotation enforces nothing at run time, so a null root is rejected here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new ItemVideoCardMasterSectionTitleBinding((FrameLayout) rootView);
  }
}
