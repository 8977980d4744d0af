/*
 * Binds a layout with a FrameLayout root to its three required children: two FrameLayout
 * containers and a TextView. Both inflate overloads finish in bind, which resolves the children by
 * ID in field order and throws on the first one not found. As a result, a returned binding always
 * has every field set.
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

public final class FragmentRelationFollowAOtherInternalTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView tvPlaceholder;

  private FragmentRelationFollowAOtherInternalTopicBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyLayout, @NonNull FrameLayout stateLayout,
      @NonNull TextView tvPlaceholder) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.stateLayout = stateLayout;
    this.tvPlaceholder = tvPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationFollowAOtherInternalTopicBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The caller attaches getRoot wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationFollowAOtherInternalTopicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching LayoutParams. The view is attached
    // separately below instead of by the inflater.
    View root = inflater.inflate(R.layout.fragment_relation_follow_a_other_internal_topic, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationFollowAOtherInternalTopicBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path. id then holds the ID of the
    // view that was missing.
    missingId: {
      // Example: if empty_layout is absent, id is still R.id.empty_layout at the break, and the
      // exception below names it.
      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      // Only reached after all three lookups return non-null views.
      return new FragmentRelationFollowAOtherInternalTopicBinding((FrameLayout) rootView,
          emptyLayout, stateLayout, tvPlaceholder);
    }
    // Converts the numeric ID into its package:type/entry resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
