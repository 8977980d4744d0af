/*
 * Wraps the zpt_statistic_honour_item_layout layout: a ConstraintLayout root with an icon
 * ImageView and timer and title TextViews. Both inflate overloads end in bind. bind looks up each
 * required child, fails with the absent view's resource name, and otherwise builds the instance
 * through the private constructor.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ZptStatisticHonourItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout shareLayoutContent;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  private ZptStatisticHonourItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ConstraintLayout shareLayoutContent,
      @NonNull TextView timer, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.shareLayoutContent = shareLayoutContent;
    this.timer = timer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZptStatisticHonourItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZptStatisticHonourItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. A true attachToParent requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.zpt_statistic_honour_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZptStatisticHonourItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // shareLayoutContent is the root itself, not a looked-up child, so it and rootView are the
      // same ConstraintLayout. Any other root type fails the cast with ClassCastException.
      ConstraintLayout shareLayoutContent = (ConstraintLayout) rootView;

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ZptStatisticHonourItemLayoutBinding((ConstraintLayout) rootView, icon,
          shareLayoutContent, timer, title);
    }
    // Resolves the ID to its resource name for the message. For example, a missing timer produces
    // a message ending in the full resource name of R.id.timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
