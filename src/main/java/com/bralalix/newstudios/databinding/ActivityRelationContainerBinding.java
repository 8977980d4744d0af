/*
 * Binds the relation container layout. inflate produces a FrameLayout root, and bind looks up six
 * views under it: an ImageView, two TabLayouts, a TextView, a FrameLayout top bar and a ViewPager.
 * Each is stored in a public final field. Lookups run in a fixed order, and the first one that
 * returns null ends binding with an exception naming that id, so a returned instance never holds a
 * null view.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;

public final class ActivityRelationContainerBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout to match the cast in bind; it is exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView relationBack;

  @NonNull
  public final TabLayout relationTabLayout;

  /**
   * A second TabLayout kept separately from relationTabLayout; bind requires both ids to be
   * present in the inflated layout.
   */
  @NonNull
  public final TabLayout relationTabLayoutOther;

  @NonNull
  public final TextView relationTitleOther;

  @NonNull
  public final FrameLayout relationTopbar;

  @NonNull
  public final ViewPager relationViewpager;

  private ActivityRelationContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView relationBack, @NonNull TabLayout relationTabLayout,
      @NonNull TabLayout relationTabLayoutOther, @NonNull TextView relationTitleOther,
      @NonNull FrameLayout relationTopbar, @NonNull ViewPager relationViewpager) {
    this.rootView = rootView;
    this.relationBack = relationBack;
    this.relationTabLayout = relationTabLayout;
    this.relationTabLayoutOther = relationTabLayoutOther;
    this.relationTitleOther = relationTitleOther;
    this.relationTopbar = relationTopbar;
    this.relationViewpager = relationViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the layout root, not the parent, comes back for bind; parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.activity_relation_container, parent, false);
    // Only valid with a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // For example, if relation_back and relation_tab_layout are found but
    // relation_tab_layout_other is missing, the break leaves id = R.id.relation_tab_layout_other
    // and the remaining three lookups never run.
    missingId: {
      id = R.id.relation_back;
      ImageView relationBack = ViewBindings.findChildViewById(rootView, id);
      if (relationBack == null) {
        break missingId;
      }

      id = R.id.relation_tab_layout;
      TabLayout relationTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationTabLayout == null) {
        break missingId;
      }

      id = R.id.relation_tab_layout_other;
      TabLayout relationTabLayoutOther = ViewBindings.findChildViewById(rootView, id);
      if (relationTabLayoutOther == null) {
        break missingId;
      }

      id = R.id.relation_title_other;
      TextView relationTitleOther = ViewBindings.findChildViewById(rootView, id);
      if (relationTitleOther == null) {
        break missingId;
      }

      id = R.id.relation_topbar;
      FrameLayout relationTopbar = ViewBindings.findChildViewById(rootView, id);
      if (relationTopbar == null) {
        break missingId;
      }

      id = R.id.relation_viewpager;
      ViewPager relationViewpager = ViewBindings.findChildViewById(rootView, id);
      if (relationViewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityRelationContainerBinding((FrameLayout) rootView, relationBack,
          relationTabLayout, relationTabLayoutOther, relationTitleOther, relationTopbar,
          relationViewpager);
    }
    // getResourceName converts the last attempted id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
