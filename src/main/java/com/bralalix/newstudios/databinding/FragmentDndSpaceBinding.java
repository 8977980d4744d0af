/*
 * Holds direct references to the ten child views of the fragment_dnd_space layout that the class
 * looks up, plus its FrameLayout root. Both inflate overloads inflate that layout and hand the
 * root to bind. bind checks each id in a fixed order and builds the binding only when all ten are
 * found; otherwise it throws, naming the first absent id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

public final class FragmentDndSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView createSpaceButton;

  /**
   * Declared as a plain View, so bind accepts any view class under this id without a
   * ClassCastException; mySpaceIndicator is declared the same way.
   */
  @NonNull
  public final View joinedSpaceIndicator;

  @NonNull
  public final TextView joinedSpaceTab;

  @NonNull
  public final FrameLayout joinedSpaceTabTarget;

  @NonNull
  public final View mySpaceIndicator;

  @NonNull
  public final TextView mySpaceTab;

  @NonNull
  public final FrameLayout mySpaceTabTarget;

  /**
   * spacePager is stored as found. No adapter or page setup happens here, so that is left to the
   * code using the binding.
   */
  @NonNull
  public final ViewPager2 spacePager;

  @NonNull
  public final LinearLayout spaceTabBar;

  @NonNull
  public final FrameLayout spaceTabBarContainer;

  /**
   * Parameters follow the order bind passes them. Several share a type (three FrameLayout
   * children, two Views and two TextViews), so a swapped argument would still compile and store
   * the wrong view.
   */
  private FragmentDndSpaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView createSpaceButton, @NonNull View joinedSpaceIndicator,
      @NonNull TextView joinedSpaceTab, @NonNull FrameLayout joinedSpaceTabTarget,
      @NonNull View mySpaceIndicator, @NonNull TextView mySpaceTab,
      @NonNull FrameLayout mySpaceTabTarget, @NonNull ViewPager2 spacePager,
      @NonNull LinearLayout spaceTabBar, @NonNull FrameLayout spaceTabBarContainer) {
    this.root = rootView;
    this.createSpaceButton = createSpaceButton;
    this.joinedSpaceIndicator = joinedSpaceIndicator;
    this.joinedSpaceTab = joinedSpaceTab;
    this.joinedSpaceTabTarget = joinedSpaceTabTarget;
    this.mySpaceIndicator = mySpaceIndicator;
    this.mySpaceTab = mySpaceTab;
    this.mySpaceTabTarget = mySpaceTabTarget;
    this.spacePager = spacePager;
    this.spaceTabBar = spaceTabBar;
    this.spaceTabBarContainer = spaceTabBarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDndSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDndSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the call returns the inflated root rather than the parent;
    // here the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dnd_space, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDndSpaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set to the failing id, which skips the return and
    // reaches the exception below.
    missingId: {
      id = R.id.createSpaceButton;
      ImageView createSpaceButton = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceButton == null) {
        break missingId;
      }

      id = R.id.joinedSpaceIndicator;
      View joinedSpaceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (joinedSpaceIndicator == null) {
        break missingId;
      }

      id = R.id.joinedSpaceTab;
      TextView joinedSpaceTab = ViewBindings.findChildViewById(rootView, id);
      if (joinedSpaceTab == null) {
        break missingId;
      }

      id = R.id.joinedSpaceTabTarget;
      FrameLayout joinedSpaceTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (joinedSpaceTabTarget == null) {
        break missingId;
      }

      id = R.id.mySpaceIndicator;
      View mySpaceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceIndicator == null) {
        break missingId;
      }

      id = R.id.mySpaceTab;
      TextView mySpaceTab = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceTab == null) {
        break missingId;
      }

      id = R.id.mySpaceTabTarget;
      FrameLayout mySpaceTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceTabTarget == null) {
        break missingId;
      }

      id = R.id.spacePager;
      ViewPager2 spacePager = ViewBindings.findChildViewById(rootView, id);
      if (spacePager == null) {
        break missingId;
      }

      id = R.id.spaceTabBar;
      LinearLayout spaceTabBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabBar == null) {
        break missingId;
      }

      id = R.id.spaceTabBarContainer;
      FrameLayout spaceTabBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabBarContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentDndSpaceBinding((FrameLayout) rootView, createSpaceButton,
          joinedSpaceIndicator, joinedSpaceTab, joinedSpaceTabTarget, mySpaceIndicator, mySpaceTab,
          mySpaceTabTarget, spacePager, spaceTabBar, spaceTabBarContainer);
    }
    // Turns the failing id into its resource name, so the message shows, for example, the
    // spacePager entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
