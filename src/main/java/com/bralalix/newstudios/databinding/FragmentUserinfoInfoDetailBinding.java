/*
 * Wraps the fragment_userinfo_info_detail layout, a FrameLayout root holding a RecyclerView list
 * and a FrameLayout error state, and exposes both as final fields. inflate inflates the layout and
 * hands the root to bind, which resolves the two views by ID and throws if either is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class FragmentUserinfoInfoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Found under user_info_detail_error_state, an ID that lacks the fragment_userinfo_info_detail
   * prefix carried by the list's ID.
   */
  @NonNull
  public final FrameLayout errorState;

  private FragmentUserinfoInfoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView list, @NonNull FrameLayout errorState) {
    this.rootView = rootView;
    this.list = list;
    this.errorState = errorState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserinfoInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserinfoInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_userinfo_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserinfoInfoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked first, so if both views are absent the exception names the list's ID.
      id = R.id.fragment_userinfo_info_detail_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.user_info_detail_error_state;
      FrameLayout errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new FragmentUserinfoInfoDetailBinding((FrameLayout) rootView, list, errorState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
