/*
 * Binds the layout_home_shorts_tab_item resource, whose LinearLayout root holds a plain View, an
 * ImageView, a FrameLayout and a TextView. The holder is built only through bind, reached either
 * directly or through an inflate overload. Each field refers to the live child view found under
 * the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class LayoutHomeShortsTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under the tab_dot id.
   */
  @NonNull
  public final View tabDot;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final FrameLayout tabIconContainer;

  @NonNull
  public final TextView tabTitle;

  private LayoutHomeShortsTabItemBinding(@NonNull LinearLayout rootView, @NonNull View tabDot,
      @NonNull ImageView tabIcon, @NonNull FrameLayout tabIconContainer,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabDot = tabDot;
    this.tabIcon = tabIcon;
    this.tabIconContainer = tabIconContainer;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeShortsTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root carries no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeShortsTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. addView below does it, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_shorts_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeShortsTabItemBinding bind(@NonNull View rootView) {
    // If tab_icon is missing, tab_dot has already been found, id is left at R.id.tab_icon and the
    // exception names tab_icon. tab_icon_container and tab_title are then never checked.
    int id;
    missingId: {
      id = R.id.tab_dot;
      View tabDot = ViewBindings.findChildViewById(rootView, id);
      if (tabDot == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_icon_container;
      FrameLayout tabIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabIconContainer == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new LayoutHomeShortsTabItemBinding((LinearLayout) rootView, tabDot, tabIcon,
          tabIconContainer, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
