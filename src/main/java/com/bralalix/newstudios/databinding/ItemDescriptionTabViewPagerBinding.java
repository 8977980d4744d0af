/*
 * Holds a layout whose root is a NestedScrollableHost wrapping a ViewPager2, and exposes both. The
 * root appears twice, through getRoot and through tabPagerRoot. The inflate overloads pass the new
 * tree to bind. bind casts the root, then requires the description_tab_view_pager child, throwing
 * with its resource name if it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.description.NestedScrollableHost;

public final class ItemDescriptionTabViewPagerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  /**
   * The same object as rootView, kept as a public field so callers can reach the host without
   * calling getRoot.
   */
  @NonNull
  public final NestedScrollableHost tabPagerRoot;

  @NonNull
  public final ViewPager2 tabViewPager;

  private ItemDescriptionTabViewPagerBinding(@NonNull NestedScrollableHost rootView,
      @NonNull NestedScrollableHost descriptionTabPagerRoot, @NonNull ViewPager2 descriptionTabViewPager) {
    this.rootView = rootView;
    this.tabPagerRoot = descriptionTabPagerRoot;
    this.tabViewPager = descriptionTabViewPager;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDescriptionTabViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDescriptionTabViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so bind always
    // receives the host view and not the parent.
    View root = inflater.inflate(R.layout.item_description_tab_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDescriptionTabViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException, not with the missing-view message.
      NestedScrollableHost descriptionTabPagerRoot = (NestedScrollableHost) rootView;

      id = R.id.description_tab_view_pager;
      // This is the only required child. If it is absent, the block is left with id still holding
      // its value for the error message.
      ViewPager2 descriptionTabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTabViewPager == null) {
        break missingId;
      }

      return new ItemDescriptionTabViewPagerBinding((NestedScrollableHost) rootView,
          descriptionTabPagerRoot, descriptionTabViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
