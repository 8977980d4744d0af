/*
 * Binds the item_personal_info_title layout, a ConstraintLayout with one title text view exposed
 * as titleTv. inflate builds the tree and passes it to bind, which resolves the title or throws
 * naming the missing ID.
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

public final class ItemPersonalInfoTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only by bind after the title lookup succeeds.
   */
  private ItemPersonalInfoTitleBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemPersonalInfoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInfoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; addView runs only when asked and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_info_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInfoTitleBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error path can report item_personal_info_title_tv if it is
    // missing.
    int id;
    missingId: {
      id = R.id.item_personal_info_title_tv;
      TextView titleTv = rootView.findViewById(R.id.item_personal_info_title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ItemPersonalInfoTitleBinding((ConstraintLayout) rootView, titleTv);
    }
    // Turns the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
