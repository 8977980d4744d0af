/*
 * Binds the activity_shotlab layout to typed fields. inflate builds the view tree from
 * R.layout.activity_shotlab, optionally adds it to a parent, and hands the root to bind. bind
 * looks up twenty required child views by id and returns an instance that holds them, with no
 * setters to change them afterwards. Callers read the public fields and use getRoot() for the
 * whole tree. bind fails fast with a NullPointerException naming the first absent id, so the
 * layout must contain every listed id with a compatible view class under a FrameLayout root.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.views.TouchSensitiveAppBarLayout;
import com.dorrono.libs.banner.BannerView;
import com.bralalix.newstudios.R;

public final class ActivityShotlabBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which returns it
   * typed as FrameLayout rather than View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with id appbar must be assignable to this custom app bar class. Otherwise the
   * assignment in bind throws a ClassCastException rather than taking the missing-view path.
   */
  @NonNull
  public final TouchSensitiveAppBarLayout appbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final CollapsingToolbarLayout collapsingHeader;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView memberText;

  @NonNull
  public final TextView modelMore;

  @NonNull
  public final RecyclerView modelRecycler;

  @NonNull
  public final ConstraintLayout modelSection;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final LinearLayout shortcutCard;

  @NonNull
  public final ImageView shotlabTitle;

  /**
   * Unlike the other ids in this class, this one is written in camelCase (R.id.shotlabToolbar),
   * and the field name matches it as written.
   */
  @NonNull
  public final Toolbar shotlabToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores the references and runs no checks of its own.
   */
  private ActivityShotlabBinding(@NonNull FrameLayout rootView,
      @NonNull TouchSensitiveAppBarLayout appbar, @NonNull ImageView backButton,
      @NonNull BannerView banner, @NonNull ConstraintLayout bannerContainer,
      @NonNull TextView coinCount, @NonNull CollapsingToolbarLayout collapsingHeader,
      @NonNull FrameLayout contentRoot, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout headerContent, @NonNull LinearLayout memberContainer,
      @NonNull TextView memberText, @NonNull TextView modelMore,
      @NonNull RecyclerView modelRecycler, @NonNull ConstraintLayout modelSection,
      @NonNull TextView modelTitle, @NonNull LinearLayout shortcutCard,
      @NonNull ImageView shotlabTitle, @NonNull Toolbar shotlabToolbar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backButton = backButton;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.coinCount = coinCount;
    this.collapsingHeader = collapsingHeader;
    this.contentRoot = contentRoot;
    this.coordinator = coordinator;
    this.headerContent = headerContent;
    this.memberContainer = memberContainer;
    this.memberText = memberText;
    this.modelMore = modelMore;
    this.modelRecycler = modelRecycler;
    this.modelSection = modelSection;
    this.modelTitle = modelTitle;
    this.shortcutCard = shortcutCard;
    this.shotlabTitle = shotlabTitle;
    this.shotlabToolbar = shotlabToolbar;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  /**
   * Returns exactly the view passed to bind, narrowed from the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, LayoutInflater creates no
   * LayoutParams for the root from its XML layout attributes.
   */
  @NonNull
  public static ActivityShotlabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // Passing parent still lets the root receive LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.activity_shotlab, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. The
    // root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a freshly inflated tree gets the same checks as a view
    // bound directly.
    return bind(root);
  }

  /**
   * Resolves the required views in a fixed order, and that order decides which id is reported when
   * several are absent. For example, if both back_button and banner are absent, the error names
   * back_button, because it is checked first.
   */
  @NonNull
  public static ActivityShotlabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so after any break it still holds the id that failed. The
    // return at the end of the block is the only way out on success.
    missingId: {
      id = R.id.appbar;
      // Searches the views under rootView for this id. A found view of a different class fails at
      // this assignment with a ClassCastException instead of producing null.
      TouchSensitiveAppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.coin_count;
      TextView coinCount = ViewBindings.findChildViewById(rootView, id);
      if (coinCount == null) {
        break missingId;
      }

      id = R.id.collapsing_header;
      CollapsingToolbarLayout collapsingHeader = ViewBindings.findChildViewById(rootView, id);
      if (collapsingHeader == null) {
        break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.member_container;
      LinearLayout memberContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.member_text;
      TextView memberText = ViewBindings.findChildViewById(rootView, id);
      if (memberText == null) {
        break missingId;
      }

      id = R.id.model_more;
      TextView modelMore = ViewBindings.findChildViewById(rootView, id);
      if (modelMore == null) {
        break missingId;
      }

      id = R.id.model_recycler;
      RecyclerView modelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (modelRecycler == null) {
        break missingId;
      }

      id = R.id.model_section;
      ConstraintLayout modelSection = ViewBindings.findChildViewById(rootView, id);
      if (modelSection == null) {
        break missingId;
      }

      id = R.id.model_title;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      id = R.id.shortcut_card;
      LinearLayout shortcutCard = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCard == null) {
        break missingId;
      }

      id = R.id.shotlab_title;
      ImageView shotlabTitle = ViewBindings.findChildViewById(rootView, id);
      if (shotlabTitle == null) {
        break missingId;
      }

      id = R.id.shotlabToolbar;
      Toolbar shotlabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shotlabToolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a FrameLayout. Any other root class throws a
      // ClassCastException, even when every child view was found.
      return new ActivityShotlabBinding((FrameLayout) rootView, appbar, backButton, banner,
          bannerContainer, coinCount, collapsingHeader, contentRoot, coordinator, headerContent,
          memberContainer, memberText, modelMore, modelRecycler, modelSection, modelTitle,
          shortcutCard, shotlabTitle, shotlabToolbar, tabLayout, viewpager);
    }
    // Turns the numeric id back into its full resource name, of the form package:id/appbar, so the
    // message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull contract: callers never receive a half-filled binding or
    // a null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
