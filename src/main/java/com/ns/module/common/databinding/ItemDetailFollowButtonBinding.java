/*
 * Binds a follow button layout whose FrameLayout root doubles as the button frame and holds a text
 * view and two progress bars, one named black and one white. inflate loads the layout and passes
 * the root to bind. bind checks for the three children and throws a NullPointerException naming
 * the first missing id; otherwise it returns a holder with final fields.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemDetailFollowButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set from the root itself in bind, so buttonFrame and getRoot return the same view.
   */
  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final ProgressBar blackLoading;

  @NonNull
  public final TextView text;

  @NonNull
  public final ProgressBar whiteLoading;

  private ItemDetailFollowButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonFrame, @NonNull ProgressBar blackLoading, @NonNull TextView text,
      @NonNull ProgressBar whiteLoading) {
    this.rootView = rootView;
    this.buttonFrame = buttonFrame;
    this.blackLoading = blackLoading;
    this.text = text;
    this.whiteLoading = whiteLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailFollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailFollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attaching is a separate step and requires
    // a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_detail_follow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailFollowButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // No id lookup is needed for the frame because it is the root. The cast runs before any
      // check, so a root that is not a FrameLayout throws ClassCastException even if a child is
      // missing.
      FrameLayout buttonFrame = (FrameLayout) rootView;

      // Children are checked in the order black loading, text, white loading, which decides which
      // id the error message reports.
      id = ResourceIds.Id.item_follow_button_black_loading;
      ProgressBar blackLoading = ViewBindings.findChildViewById(rootView, id);
      if (blackLoading == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_follow_button_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_follow_button_white_loading;
      ProgressBar whiteLoading = ViewBindings.findChildViewById(rootView, id);
      if (whiteLoading == null) {
        break missingId;
      }

      return new ItemDetailFollowButtonBinding((FrameLayout) rootView, buttonFrame, blackLoading,
          text, whiteLoading);
    }
    // id was set by the last lookup before the break, so the name matches the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
