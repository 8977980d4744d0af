/*
 * Binds a layout made of a single TextView, which serves as both the root and the title field.
 * inflate builds the view from the layout resource and delegates to bind, which checks the root
 * for null and casts it, with no child lookups.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ActivitySearchTotalTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ActivitySearchTotalTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTotalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTotalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterward, so bind gets the TextView
    // rather than the parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_search_total_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTotalTitleBinding bind(@NonNull View rootView) {
    // Guards the casts below, which would let null through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same view, and a root that is not a TextView fails this cast.
    TextView title = (TextView) rootView;

    return new ActivitySearchTotalTitleBinding((TextView) rootView, title);
  }
}
