/*
 * Binds the activity_yong layout, whose root is a FitFrameLayout, to typed references for its
 * title, two descriptions, icon, ok view and inner main_content frame. Both inflate methods end in
 * bind, which checks each child id in turn. bind throws a NullPointerException naming the first id
 * it cannot find, so a returned binding always has every field filled.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.bralalix.newstudios.R;

public final class ActivityYongBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  /**
   * Not a child lookup: it is the root view itself, so fitContainer and getRoot return the same
   * object.
   */
  @NonNull
  public final FitFrameLayout fitContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private ActivityYongBinding(@NonNull FitFrameLayout rootView, @NonNull TextView description1,
      @NonNull TextView description2, @NonNull FitFrameLayout fitContainer,
      @NonNull ImageView icon, @NonNull FrameLayout mainContent, @NonNull TextView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description1 = description1;
    this.description2 = description2;
    this.fitContainer = fitContainer;
    this.icon = icon;
    this.mainContent = mainContent;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so bind always receives the layout's root; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_yong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYongBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.description1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a FitFrameLayout throws
      // ClassCastException once description1 and description2 have been found, before icon is
      // checked.
      FitFrameLayout fitContainer = (FitFrameLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as fitContainer.
      return new ActivityYongBinding((FitFrameLayout) rootView, description1, description2,
          fitContainer, icon, mainContent, ok, title);
    }
    // id holds the id that failed when control leaves the block by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
