/*
 * Binds the item_follow_button layout: a FrameLayout root with a text label and two progress bars.
 * inflate builds the tree and passes it to bind, which looks up each child by id in a fixed order
 * and throws naming the first id not found. The layout field is the root itself, so callers reach
 * the same FrameLayout through both layout and getRoot.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemFollowButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar appLoading;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView text;

  @NonNull
  public final ProgressBar whiteLoading;

  private ItemFollowButtonBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar appLoading,
      @NonNull FrameLayout layout, @NonNull TextView text, @NonNull ProgressBar whiteLoading) {
    this.rootView = rootView;
    this.appLoading = appLoading;
    this.layout = layout;
    this.text = text;
    this.whiteLoading = whiteLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message; layout and rootView end up
      // referring to the same object.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.item_follow_button_app_loading;
      ProgressBar appLoading = rootView.findViewById(id);
      if (appLoading == null) {
        break missingId;
      }

      id = R.id.item_follow_button_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.item_follow_button_white_loading;
      ProgressBar whiteLoading = rootView.findViewById(id);
      if (whiteLoading == null) {
        break missingId;
      }

      return new ItemFollowButtonBinding((FrameLayout) rootView, appLoading, layout, text,
          whiteLoading);
    }
    // id holds whichever lookup broke out. appLoading, text, then whiteLoading are tried in that
    // order, so if both progress bars are absent only the app-loading id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
