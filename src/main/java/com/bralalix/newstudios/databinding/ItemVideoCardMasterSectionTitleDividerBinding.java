/*
 * Wraps the item_video_card_master_section_title_divider layout, exposing only its FrameLayout
 * root. inflate creates the view and bind checks it for null and casts it.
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

public final class ItemVideoCardMasterSectionTitleDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ItemVideoCardMasterSectionTitleDividerBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoCardMasterSectionTitleDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardMasterSectionTitleDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_video_card_master_section_title_divider, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardMasterSectionTitleDividerBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with message rootView, since the annotation is not
    // checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the divider layout's top-level element to be a FrameLayout.
    return new ItemVideoCardMasterSectionTitleDividerBinding((FrameLayout) rootView);
  }
}
