/*
 * Gives typed access to the views of the fragment_relation_follow_a layout, so callers avoid their
 * own lookups. Both inflate methods end in bind, and a caller can also pass an already inflated
 * root straight to bind. bind searches below the root for 32 IDs in a fixed order and builds an
 * instance only when every one is found, so every public field of a returned object is non-null.
 * The first absent ID ends the search, and a NullPointerException reports it by name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.ForbidRecyclerView;
import com.bralalix.newstudios.R;

/**
 * All fields are final and set once by the private constructor, so a binding keeps the same view
 * references for its whole life even if the view tree changes later; a fresh inflate or bind is
 * needed to get new ones.
 */
public final class FragmentRelationFollowABinding implements ViewBinding {

  /**
   * Kept private and reached through getRoot; it is the very view passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public fields follow the same order as the lookups in bind, the constructor parameters and
   * the constructor call, which passes views by position. Swapping two arguments of the same type,
   * such as btnCreator and btnTopic, would still compile but would bind each field to the other's
   * view, so a new view needs a field, parameter, assignment and lookup added in matching places.
   */
  @NonNull
  public final FrameLayout activityFilterCreatorContainer;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final TextView btnCreator;

  @NonNull
  public final TextView btnEnterprise;

  @NonNull
  public final TextView btnTopic;

  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final TextView filterAdvancedBubble;

  @NonNull
  public final TextView filterAdvancedButton;

  @NonNull
  public final ImageView filterAdvancedButtonArrow;

  @NonNull
  public final LinearLayout filterAdvancedContainer;

  @NonNull
  public final TextView filterAdvancedOk;

  @NonNull
  public final LinearLayout filterAdvancedOption;

  /**
   * The three ForbidRecyclerView fields need that class, or a subclass, in the layout for their
   * IDs; any other view type there makes the assignment in bind fail with a ClassCastException.
   */
  @NonNull
  public final ForbidRecyclerView filterAdvancedRecyclerView;

  @NonNull
  public final TextView filterAdvancedReset;

  @NonNull
  public final TextView filterBtn;

  @NonNull
  public final TextView filterCategoryButton;

  @NonNull
  public final ImageView filterCategoryButtonArrow;

  @NonNull
  public final ConstraintLayout filterCategoryButtonLayout;

  @NonNull
  public final ForbidRecyclerView filterCategoryRecyclerView;

  @NonNull
  public final FrameLayout filterCategoryRecyclerViewEnterprise;

  @NonNull
  public final FrameLayout filterContainerBg;

  @NonNull
  public final TextView filterOrderButton;

  @NonNull
  public final ImageView filterOrderButtonArrow;

  @NonNull
  public final ConstraintLayout filterOrderButtonLayout;

  @NonNull
  public final ForbidRecyclerView filterOrderRecyclerView;

  @NonNull
  public final ConstraintLayout filterTopLayout;

  /**
   * Typed as plain View, so any view class declared under this ID satisfies the lookup.
   */
  @NonNull
  public final View filterTopLayoutDivider;

  @NonNull
  public final FrameLayout searchBar;

  @NonNull
  public final FrameLayout sectionTitleContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topTabs;

  @NonNull
  public final LinearLayout topTranslationContainer;

  private FragmentRelationFollowABinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityFilterCreatorContainer, @NonNull TextView btnAll,
      @NonNull TextView btnCreator, @NonNull TextView btnEnterprise, @NonNull TextView btnTopic,
      @NonNull FrameLayout childContainer, @NonNull TextView filterAdvancedBubble,
      @NonNull TextView filterAdvancedButton, @NonNull ImageView filterAdvancedButtonArrow,
      @NonNull LinearLayout filterAdvancedContainer, @NonNull TextView filterAdvancedOk,
      @NonNull LinearLayout filterAdvancedOption,
      @NonNull ForbidRecyclerView filterAdvancedRecyclerView,
      @NonNull TextView filterAdvancedReset, @NonNull TextView filterBtn,
      @NonNull TextView filterCategoryButton, @NonNull ImageView filterCategoryButtonArrow,
      @NonNull ConstraintLayout filterCategoryButtonLayout,
      @NonNull ForbidRecyclerView filterCategoryRecyclerView,
      @NonNull FrameLayout filterCategoryRecyclerViewEnterprise,
      @NonNull FrameLayout filterContainerBg, @NonNull TextView filterOrderButton,
      @NonNull ImageView filterOrderButtonArrow,
      @NonNull ConstraintLayout filterOrderButtonLayout,
      @NonNull ForbidRecyclerView filterOrderRecyclerView,
      @NonNull ConstraintLayout filterTopLayout, @NonNull View filterTopLayoutDivider,
      @NonNull FrameLayout searchBar, @NonNull FrameLayout sectionTitleContainer,
      @NonNull TextView title, @NonNull LinearLayout topTabs,
      @NonNull LinearLayout topTranslationContainer) {
    // Plain assignment with no validation or copying; the argument order must match the field
    // meanings because the caller passes views by position.
    this.rootView = rootView;
    this.activityFilterCreatorContainer = activityFilterCreatorContainer;
    this.btnAll = btnAll;
    this.btnCreator = btnCreator;
    this.btnEnterprise = btnEnterprise;
    this.btnTopic = btnTopic;
    this.childContainer = childContainer;
    this.filterAdvancedBubble = filterAdvancedBubble;
    this.filterAdvancedButton = filterAdvancedButton;
    this.filterAdvancedButtonArrow = filterAdvancedButtonArrow;
    this.filterAdvancedContainer = filterAdvancedContainer;
    this.filterAdvancedOk = filterAdvancedOk;
    this.filterAdvancedOption = filterAdvancedOption;
    this.filterAdvancedRecyclerView = filterAdvancedRecyclerView;
    this.filterAdvancedReset = filterAdvancedReset;
    this.filterBtn = filterBtn;
    this.filterCategoryButton = filterCategoryButton;
    this.filterCategoryButtonArrow = filterCategoryButtonArrow;
    this.filterCategoryButtonLayout = filterCategoryButtonLayout;
    this.filterCategoryRecyclerView = filterCategoryRecyclerView;
    this.filterCategoryRecyclerViewEnterprise = filterCategoryRecyclerViewEnterprise;
    this.filterContainerBg = filterContainerBg;
    this.filterOrderButton = filterOrderButton;
    this.filterOrderButtonArrow = filterOrderButtonArrow;
    this.filterOrderButtonLayout = filterOrderButtonLayout;
    this.filterOrderRecyclerView = filterOrderRecyclerView;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
    this.searchBar = searchBar;
    this.sectionTitleContainer = sectionTitleContainer;
    this.title = title;
    this.topTabs = topTabs;
    this.topTranslationContainer = topTranslationContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationFollowABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationFollowABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching, since with true LayoutInflater returns the parent
    // rather than the layout's root, and bind needs the root; the parent is still given so the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_relation_follow_a, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing ID the inflated
      // tree stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationFollowABinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Every successful path returns inside this block, so reaching the code after it means a
    // lookup returned null and broke out.
    missingId: {
      // findChildViewById searches only below rootView, so an ID set on the root itself is not
      // found here.
      id = R.id.activity_filter_creator_container;
      FrameLayout activityFilterCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterCreatorContainer == null) {
        break missingId;
      }

      // Checks run in field order and stop at the first miss: if btn_all is absent, id still holds
      // R.id.btn_all when the break happens, and btn_creator and every later ID are never
      // searched.
      id = R.id.btn_all;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_creator;
      TextView btnCreator = ViewBindings.findChildViewById(rootView, id);
      if (btnCreator == null) {
        break missingId;
      }

      id = R.id.btn_enterprise;
      TextView btnEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterprise == null) {
        break missingId;
      }

      id = R.id.btn_topic;
      TextView btnTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnTopic == null) {
        break missingId;
      }

      id = R.id.childContainer;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.filter_advanced_bubble;
      TextView filterAdvancedBubble = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedBubble == null) {
        break missingId;
      }

      id = R.id.filter_advanced_button;
      TextView filterAdvancedButton = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedButton == null) {
        break missingId;
      }

      id = R.id.filter_advanced_button_arrow;
      ImageView filterAdvancedButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedButtonArrow == null) {
        break missingId;
      }

      id = R.id.filter_advanced_container;
      LinearLayout filterAdvancedContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedContainer == null) {
        break missingId;
      }

      id = R.id.filter_advanced_ok;
      TextView filterAdvancedOk = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedOk == null) {
        break missingId;
      }

      id = R.id.filter_advanced_option;
      LinearLayout filterAdvancedOption = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedOption == null) {
        break missingId;
      }

      id = R.id.filter_advanced_recyclerView;
      ForbidRecyclerView filterAdvancedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_advanced_reset;
      TextView filterAdvancedReset = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedReset == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      TextView filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.filter_category_button;
      TextView filterCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButton == null) {
        break missingId;
      }

      id = R.id.filter_category_button_arrow;
      ImageView filterCategoryButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButtonArrow == null) {
        break missingId;
      }

      id = R.id.filter_category_button_layout;
      ConstraintLayout filterCategoryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButtonLayout == null) {
        break missingId;
      }

      id = R.id.filter_category_recyclerView;
      ForbidRecyclerView filterCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_category_recyclerView_enterprise;
      FrameLayout filterCategoryRecyclerViewEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryRecyclerViewEnterprise == null) {
        break missingId;
      }

      id = R.id.filter_container_bg;
      FrameLayout filterContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (filterContainerBg == null) {
        break missingId;
      }

      id = R.id.filter_order_button;
      TextView filterOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButton == null) {
        break missingId;
      }

      id = R.id.filter_order_button_arrow;
      ImageView filterOrderButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButtonArrow == null) {
        break missingId;
      }

      id = R.id.filter_order_button_layout;
      ConstraintLayout filterOrderButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButtonLayout == null) {
        break missingId;
      }

      id = R.id.filter_order_recyclerView;
      ForbidRecyclerView filterOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_top_layout;
      ConstraintLayout filterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayout == null) {
        break missingId;
      }

      id = R.id.filter_top_layout_divider;
      View filterTopLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayoutDivider == null) {
        break missingId;
      }

      id = R.id.search_bar;
      FrameLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.section_title_container;
      FrameLayout sectionTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topTabs;
      LinearLayout topTabs = ViewBindings.findChildViewById(rootView, id);
      if (topTabs == null) {
        break missingId;
      }

      id = R.id.top_translation_container;
      LinearLayout topTranslationContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTranslationContainer == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all 32 lookups succeed, so a root of another
      // type gives a ClassCastException rather than the missing-view message.
      return new FragmentRelationFollowABinding((FrameLayout) rootView, activityFilterCreatorContainer,
          btnAll, btnCreator, btnEnterprise, btnTopic, childContainer, filterAdvancedBubble,
          filterAdvancedButton, filterAdvancedButtonArrow, filterAdvancedContainer, filterAdvancedOk,
          filterAdvancedOption, filterAdvancedRecyclerView, filterAdvancedReset, filterBtn,
          filterCategoryButton, filterCategoryButtonArrow, filterCategoryButtonLayout,
          filterCategoryRecyclerView, filterCategoryRecyclerViewEnterprise, filterContainerBg,
          filterOrderButton, filterOrderButtonArrow, filterOrderButtonLayout, filterOrderRecyclerView,
          filterTopLayout, filterTopLayoutDivider, searchBar, sectionTitleContainer, title, topTabs,
          topTranslationContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // filter_btn gives a message ending in id/filter_btn rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is named, so when several are absent, fixing that one can reveal
    // the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
