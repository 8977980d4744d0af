/*
 * Binds the views of the dialog_article_detail_v2_description layout to typed final fields, so
 * callers can reach them without doing their own lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind finds each required child by id and hands the results to
 * the private constructor, and it can also be called directly on a tree inflated elsewhere. Each
 * view is looked up once, so the fields point at the same objects for the life of the binding. The
 * root must be a LinearLayout, and it is exposed both through getRoot and through the container
 * field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;

/**
 * Instances come only from bind, because the constructor is private. Every field therefore holds a
 * non-null view, since bind throws before construction when any lookup fails.
 */
public final class DialogArticleDetailV2DescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind also stores in container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articleRelateContentLayout;

  @NonNull
  public final RecyclerView articleRelateContentList;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout collectTagContainer;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionSection;

  @NonNull
  public final TextView hot;

  @NonNull
  public final FrameLayout officialStock;

  @NonNull
  public final TextView originTag;

  @NonNull
  public final FlexboxLayout rankAwardContainer;

  @NonNull
  public final LinearLayout rankAwardLayout;

  @NonNull
  public final LinearLayout recentLikeSectionContainer;

  @NonNull
  public final TextView recentSectionEmpty;

  @NonNull
  public final SwitchCompat recentSectionSwitch;

  @NonNull
  public final TextView recentSectionTitle;

  @NonNull
  public final LinearLayout recentVisitSectionContainer;

  @NonNull
  public final FrameLayout shotlabCreationBadge;

  @NonNull
  public final RecyclerView stills;

  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final TextView timeLocation;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView view;

  /**
   * Only stores what bind found and does no checks of its own, so it relies on bind having
   * rejected every null.
   */
  private DialogArticleDetailV2DescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleRelateContentLayout, @NonNull RecyclerView articleRelateContentList,
      @NonNull ImageView close, @NonNull FlexboxLayout collectTagContainer,
      @NonNull LinearLayout container, @NonNull TextView description,
      @NonNull LinearLayout descriptionSection, @NonNull TextView hot,
      @NonNull FrameLayout officialStock, @NonNull TextView originTag,
      @NonNull FlexboxLayout rankAwardContainer, @NonNull LinearLayout rankAwardLayout,
      @NonNull LinearLayout recentLikeSectionContainer, @NonNull TextView recentSectionEmpty,
      @NonNull SwitchCompat recentSectionSwitch, @NonNull TextView recentSectionTitle,
      @NonNull LinearLayout recentVisitSectionContainer, @NonNull FrameLayout shotlabCreationBadge,
      @NonNull RecyclerView stills, @NonNull FlexboxLayout tagContainer,
      @NonNull TextView timeLocation, @NonNull TextView title, @NonNull TextView titleText,
      @NonNull TextView view) {
    this.rootView = rootView;
    this.articleRelateContentLayout = articleRelateContentLayout;
    this.articleRelateContentList = articleRelateContentList;
    this.close = close;
    this.collectTagContainer = collectTagContainer;
    this.container = container;
    this.description = description;
    this.descriptionSection = descriptionSection;
    this.hot = hot;
    this.officialStock = officialStock;
    this.originTag = originTag;
    this.rankAwardContainer = rankAwardContainer;
    this.rankAwardLayout = rankAwardLayout;
    this.recentLikeSectionContainer = recentLikeSectionContainer;
    this.recentSectionEmpty = recentSectionEmpty;
    this.recentSectionSwitch = recentSectionSwitch;
    this.recentSectionTitle = recentSectionTitle;
    this.recentVisitSectionContainer = recentVisitSectionContainer;
    this.shotlabCreationBadge = shotlabCreationBadge;
    this.stills = stills;
    this.tagContainer = tagContainer;
    this.timeLocation = timeLocation;
    this.title = title;
    this.titleText = titleText;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleDetailV2DescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleDetailV2DescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent to build the root's
    // layout params, while the adding is left to the next step. With a null parent the root has no
    // such params.
    View root = inflater.inflate(R.layout.dialog_article_detail_v2_description, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes when the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogArticleDetailV2DescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. The order of lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.article_relate_content_layout;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // Its result is cast to the local's type, so a view with this id but a different class fails
      // with ClassCastException rather than the missing-view message.
      LinearLayout articleRelateContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleRelateContentLayout == null) {
        break missingId;
      }

      id = R.id.article_relate_content_list;
      RecyclerView articleRelateContentList = ViewBindings.findChildViewById(rootView, id);
      if (articleRelateContentList == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collect_tag_container;
      FlexboxLayout collectTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectTagContainer == null) {
        break missingId;
      }

      // The root needs no lookup. It is cast here, so a root that is not a LinearLayout throws
      // ClassCastException before any later id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_section;
      LinearLayout descriptionSection = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSection == null) {
        break missingId;
      }

      id = R.id.hot;
      TextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.official_stock;
      FrameLayout officialStock = ViewBindings.findChildViewById(rootView, id);
      if (officialStock == null) {
        break missingId;
      }

      id = R.id.origin_tag;
      TextView originTag = ViewBindings.findChildViewById(rootView, id);
      if (originTag == null) {
        break missingId;
      }

      id = R.id.rank_award_container;
      FlexboxLayout rankAwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankAwardContainer == null) {
        break missingId;
      }

      id = R.id.rank_award_layout;
      LinearLayout rankAwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankAwardLayout == null) {
        break missingId;
      }

      id = R.id.recent_like_section_container;
      LinearLayout recentLikeSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentLikeSectionContainer == null) {
        break missingId;
      }

      id = R.id.recent_section_empty;
      TextView recentSectionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (recentSectionEmpty == null) {
        break missingId;
      }

      id = R.id.recent_section_switch;
      SwitchCompat recentSectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recentSectionSwitch == null) {
        break missingId;
      }

      id = R.id.recent_section_title;
      TextView recentSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentSectionTitle == null) {
        break missingId;
      }

      id = R.id.recent_visit_section_container;
      LinearLayout recentVisitSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitSectionContainer == null) {
        break missingId;
      }

      id = R.id.shotlab_creation_badge;
      FrameLayout shotlabCreationBadge = ViewBindings.findChildViewById(rootView, id);
      if (shotlabCreationBadge == null) {
        break missingId;
      }

      id = R.id.stills;
      RecyclerView stills = ViewBindings.findChildViewById(rootView, id);
      if (stills == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.time_location;
      TextView timeLocation = ViewBindings.findChildViewById(rootView, id);
      if (timeLocation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root goes in twice, once as rootView and
      // once as container.
      return new DialogArticleDetailV2DescriptionBinding((LinearLayout) rootView,
          articleRelateContentLayout, articleRelateContentList, close, collectTagContainer,
          container, description, descriptionSection, hot, officialStock, originTag,
          rankAwardContainer, rankAwardLayout, recentLikeSectionContainer, recentSectionEmpty,
          recentSectionSwitch, recentSectionTitle, recentVisitSectionContainer,
          shotlabCreationBadge, stills, tagContainer, timeLocation, title, titleText, view);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, so the caller never gets a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
