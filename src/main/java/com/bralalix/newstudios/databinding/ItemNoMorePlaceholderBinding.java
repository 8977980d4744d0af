/*
 * Binds the item_no_more_placeholder layout, a ConstraintLayout with one title text view. inflate
 * builds the view tree and bind looks up the title, throwing if it is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemNoMorePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, after confirming the title exists.
   */
  private ItemNoMorePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMorePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMorePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives correct layout params without attaching; addView then
    // attaches on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_no_more_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMorePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path with
    // id still set.
    missingId: {
      id = R.id.item_no_more_placeholder_title;
      TextView titleTv = rootView.findViewById(R.id.item_no_more_placeholder_title);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemNoMorePlaceholderBinding((ConstraintLayout) rootView, titleTv);
    }
    // The message carries the resource name, which ends in id/item_no_more_placeholder_title when
    // the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
