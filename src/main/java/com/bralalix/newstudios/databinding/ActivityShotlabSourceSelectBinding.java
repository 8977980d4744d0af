/*
 * Inflates or wraps the activity_shotlab_source_select layout, whose root is a FrameLayout, and
 * exposes eleven descendant views as typed final fields. Each inflate overload ends in bind, and
 * bind alone calls the private constructor. bind stops at the first view it cannot find and throws
 * a NullPointerException that names the resource id, so an instance never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;

public final class ActivityShotlabSourceSelectBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the view it is given to FrameLayout, so a root of another
   * type throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView selectLabel;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final RecyclerView selectedRecycler;

  @NonNull
  public final ConstraintLayout sourceToolbar;

  @NonNull
  public final ViewPager sourceViewpager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View toolbarDivider;

  /**
   * Reached only from bind, once every view was found; it stores references and does no further
   * checks.
   */
  private ActivityShotlabSourceSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout bottomBar,
      @NonNull FrameLayout contentRoot, @NonNull TextView nextButton,
      @NonNull TextView selectLabel, @NonNull TextView selectedCountText,
      @NonNull RecyclerView selectedRecycler, @NonNull ConstraintLayout sourceToolbar,
      @NonNull ViewPager sourceViewpager, @NonNull TabLayout tabLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.contentRoot = contentRoot;
    this.nextButton = nextButton;
    this.selectLabel = selectLabel;
    this.selectedCountText = selectedCountText;
    this.selectedRecycler = selectedRecycler;
    this.sourceToolbar = sourceToolbar;
    this.sourceViewpager = sourceViewpager;
    this.tabLayout = tabLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is built without layout params from
   * a container.
   */
  @NonNull
  public static ActivityShotlabSourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; with
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_shotlab_source_select, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids from back_button to toolbar_divider in this order; a missing back_button is
   * reported even if later views are missing too. A view found with the wrong class throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityShotlabSourceSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
         break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
         break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
         break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
         break missingId;
      }

      id = R.id.select_label;
      TextView selectLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectLabel == null) {
         break missingId;
      }

      id = R.id.selected_count_text;
      TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
         break missingId;
      }

      id = R.id.selected_recycler;
      RecyclerView selectedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecycler == null) {
         break missingId;
      }

      id = R.id.source_toolbar;
      ConstraintLayout sourceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sourceToolbar == null) {
         break missingId;
      }

      id = R.id.source_viewpager;
      ViewPager sourceViewpager = ViewBindings.findChildViewById(rootView, id);
      if (sourceViewpager == null) {
         break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
         break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
         break missingId;
      }

      // The root cast comes after the lookups, so missing children are reported before a wrong
      // root type.
      return new ActivityShotlabSourceSelectBinding((FrameLayout) rootView, backButton, bottomBar,
          contentRoot, nextButton, selectLabel, selectedCountText, selectedRecycler, sourceToolbar,
          sourceViewpager, tabLayout, toolbarDivider);
    }
    // id holds the value set just before the failed check, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
