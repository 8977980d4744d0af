/*
 * Connects the layout fragment_dnd_links to typed fields. Its LinearLayout root holds three groups
 * named collection, myShare and recent. Each group is found as an indicator View, a TextView tab
 * and a FrameLayout target. The root also holds a LinearLayout named linkFilterTabs, a FrameLayout
 * named linkFilterTabsContainer and a ViewPager2. inflate builds the tree and passes it to bind.
 * bind looks up all twelve ids in a fixed order and builds the binding only when each one is
 * present. Otherwise it throws a NullPointerException that names the first id not found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

public final class FragmentDndLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed only as View, so any widget with id collectionIndicator passes the lookup.
   * Callers get no narrower type.
   */
  @NonNull
  public final View collectionIndicator;

  @NonNull
  public final TextView collectionTab;

  /**
   * The myShare and recent groups have the same three-part shape: a View indicator, a TextView tab
   * and a FrameLayout target.
   */
  @NonNull
  public final FrameLayout collectionTabTarget;

  @NonNull
  public final LinearLayout linkFilterTabs;

  @NonNull
  public final FrameLayout linkFilterTabsContainer;

  /**
   * The binding only holds this ViewPager2 reference. Nothing here sets an adapter or a current
   * page.
   */
  @NonNull
  public final ViewPager2 linkPager;

  @NonNull
  public final View myShareIndicator;

  @NonNull
  public final TextView myShareTab;

  @NonNull
  public final FrameLayout myShareTabTarget;

  @NonNull
  public final View recentIndicator;

  @NonNull
  public final TextView recentTab;

  @NonNull
  public final FrameLayout recentTabTarget;

  /**
   * The constructor is private. bind passes the twelve views in declaration order after every
   * lookup succeeds, so no field is ever null.
   */
  private FragmentDndLinksBinding(@NonNull LinearLayout rootView, @NonNull View collectionIndicator,
      @NonNull TextView collectionTab, @NonNull FrameLayout collectionTabTarget,
      @NonNull LinearLayout linkFilterTabs, @NonNull FrameLayout linkFilterTabsContainer,
      @NonNull ViewPager2 linkPager, @NonNull View myShareIndicator, @NonNull TextView myShareTab,
      @NonNull FrameLayout myShareTabTarget, @NonNull View recentIndicator,
      @NonNull TextView recentTab, @NonNull FrameLayout recentTabTarget) {
    this.rootView = rootView;
    this.collectionIndicator = collectionIndicator;
    this.collectionTab = collectionTab;
    this.collectionTabTarget = collectionTabTarget;
    this.linkFilterTabs = linkFilterTabs;
    this.linkFilterTabsContainer = linkFilterTabsContainer;
    this.linkPager = linkPager;
    this.myShareIndicator = myShareIndicator;
    this.myShareTab = myShareTab;
    this.myShareTabTarget = myShareTabTarget;
    this.recentIndicator = recentIndicator;
    this.recentTab = recentTab;
    this.recentTabTarget = recentTabTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDndLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDndLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params. attachToRoot is always false here, so the root is added to
    // parent only through the branch below.
    View root = inflater.inflate(R.layout.fragment_dnd_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDndLinksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The ids are checked in the same order as the fields. That order decides which id is
      // reported when several are missing.
      id = R.id.collectionIndicator;
      View collectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (collectionIndicator == null) {
        break missingId;
      }

      id = R.id.collectionTab;
      // If the view with this id has a type other than TextView, the assignment throws
      // ClassCastException, not the missing-view error.
      TextView collectionTab = ViewBindings.findChildViewById(rootView, id);
      if (collectionTab == null) {
        break missingId;
      }

      id = R.id.collectionTabTarget;
      FrameLayout collectionTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (collectionTabTarget == null) {
        break missingId;
      }

      id = R.id.linkFilterTabs;
      LinearLayout linkFilterTabs = ViewBindings.findChildViewById(rootView, id);
      if (linkFilterTabs == null) {
        break missingId;
      }

      id = R.id.linkFilterTabsContainer;
      FrameLayout linkFilterTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkFilterTabsContainer == null) {
        break missingId;
      }

      id = R.id.linkPager;
      // The pager is checked after both filter-tab lookups. A layout that lacks the filter tabs
      // reports them first.
      ViewPager2 linkPager = ViewBindings.findChildViewById(rootView, id);
      if (linkPager == null) {
        break missingId;
      }

      id = R.id.myShareIndicator;
      View myShareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (myShareIndicator == null) {
        break missingId;
      }

      id = R.id.myShareTab;
      TextView myShareTab = ViewBindings.findChildViewById(rootView, id);
      if (myShareTab == null) {
        break missingId;
      }

      id = R.id.myShareTabTarget;
      FrameLayout myShareTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (myShareTabTarget == null) {
        break missingId;
      }

      id = R.id.recentIndicator;
      View recentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recentIndicator == null) {
        break missingId;
      }

      id = R.id.recentTab;
      TextView recentTab = ViewBindings.findChildViewById(rootView, id);
      if (recentTab == null) {
        break missingId;
      }

      id = R.id.recentTabTarget;
      FrameLayout recentTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (recentTabTarget == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentDndLinksBinding((LinearLayout) rootView, collectionIndicator,
          collectionTab, collectionTabTarget, linkFilterTabs, linkFilterTabsContainer, linkPager,
          myShareIndicator, myShareTab, myShareTabTarget, recentIndicator, recentTab,
          recentTabTarget);
    }
    // Example: if recentTab and recentTabTarget are both missing, the break at recentTab leaves id
    // equal to R.id.recentTab. The message then ends with the package:id/recentTab name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
