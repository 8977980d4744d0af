/*
 * Binds the tag section of the video-detail layout: a LinearLayout root holding article-info and
 * related-content areas, two award containers, an event image, a related-search entry and a title.
 * inflate builds the tree from item_video_detail_tag and hands it to bind, which looks up twelve
 * child views in a fixed order and stops at the first id it cannot find. The root is exposed
 * twice, as the private rootView returned by getRoot and as the public detailTagRoot field, both
 * holding the same object. A binding is built only after every lookup succeeds, so all thirteen
 * public fields are usable immediately.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ai.AIChatRelatedSearchEntryView;
import com.ns.module.common.views.FlexLayout;
import com.bralalix.newstudios.R;

public final class ItemVideoDetailTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articleInfoLayout;

  @NonNull
  public final LinearLayout articleRelateContentLayout;

  @NonNull
  public final RecyclerView articleRelateContentList;

  @NonNull
  public final TextView articleRelateContentTitle;

  @NonNull
  public final FlexLayout awardContainer;

  @NonNull
  public final LinearLayout awardLayout;

  @NonNull
  public final TextView awardTitle;

  /**
   * Holds the root LinearLayout itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout detailTagRoot;

  @NonNull
  public final ImageView event;

  @NonNull
  public final FlexLayout rankAwardContainer;

  @NonNull
  public final AIChatRelatedSearchEntryView relatedSearch;

  @NonNull
  public final FrameLayout relatedSearchRoot;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in; it does no checks because bind calls it only after every
   * lookup has succeeded.
   */
  private ItemVideoDetailTagBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleInfoLayout,
      @NonNull LinearLayout articleRelateContentLayout,
      @NonNull RecyclerView articleRelateContentList,
      @NonNull TextView articleRelateContentTitle, @NonNull FlexLayout awardContainer,
      @NonNull LinearLayout awardLayout, @NonNull TextView awardTitle,
      @NonNull LinearLayout detailTagRoot, @NonNull ImageView event,
      @NonNull FlexLayout rankAwardContainer,
      @NonNull AIChatRelatedSearchEntryView relatedSearch,
      @NonNull FrameLayout relatedSearchRoot, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleInfoLayout = articleInfoLayout;
    this.articleRelateContentLayout = articleRelateContentLayout;
    this.articleRelateContentList = articleRelateContentList;
    this.articleRelateContentTitle = articleRelateContentTitle;
    this.awardContainer = awardContainer;
    this.awardLayout = awardLayout;
    this.awardTitle = awardTitle;
    this.detailTagRoot = detailTagRoot;
    this.event = event;
    this.rankAwardContainer = rankAwardContainer;
    this.relatedSearch = relatedSearch;
    this.relatedSearchRoot = relatedSearchRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to generate the root's layout params from, so the
    // root's layout_ attributes are dropped; inside a RecyclerView or other ViewGroup the
    // three-argument form keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the tag root itself, which bind
    // needs to cast to LinearLayout; attaching to a non-null parent at this point would return the
    // parent instead.
    View root = inflater.inflate(R.layout.item_video_detail_tag, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The block can end only by a break or by the return at its bottom, so reaching the code after
    // it means id still holds the view that failed to resolve.
    missingId: {
      id = R.id.article_info_layout;
      LinearLayout articleInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleInfoLayout == null) {
        break missingId;
      }

      id = R.id.article_relate_content_layout;
      LinearLayout articleRelateContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleRelateContentLayout == null) {
        break missingId;
      }

      id = R.id.article_relate_content_list;
      // findChildViewById casts to the declared type without a check, so a view with this id that
      // is not a RecyclerView fails here with ClassCastException rather than reporting a missing
      // id.
      RecyclerView articleRelateContentList = ViewBindings.findChildViewById(rootView, id);
      if (articleRelateContentList == null) {
        break missingId;
      }

      id = R.id.article_relate_content_title;
      TextView articleRelateContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleRelateContentTitle == null) {
        break missingId;
      }

      id = R.id.award_container;
      FlexLayout awardContainer = ViewBindings.findChildViewById(rootView, id);
      if (awardContainer == null) {
        break missingId;
      }

      id = R.id.award_layout;
      LinearLayout awardLayout = ViewBindings.findChildViewById(rootView, id);
      if (awardLayout == null) {
        break missingId;
      }

      id = R.id.award_title;
      TextView awardTitle = ViewBindings.findChildViewById(rootView, id);
      if (awardTitle == null) {
        break missingId;
      }

      // No lookup is done because findChildViewById searches only the children of rootView and
      // could never match the root's own id; the cast fails with ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout detailTagRoot = (LinearLayout) rootView;

      id = R.id.event;
      ImageView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.rank_award_container;
      FlexLayout rankAwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankAwardContainer == null) {
        break missingId;
      }

      // The entry view and its FrameLayout holder are looked up separately and are both required,
      // so a layout without either makes bind throw naming that id.
      id = R.id.related_search;
      AIChatRelatedSearchEntryView relatedSearch = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearch == null) {
        break missingId;
      }

      id = R.id.related_search_root;
      FrameLayout relatedSearchRoot = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchRoot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemVideoDetailTagBinding((LinearLayout) rootView, articleInfoLayout,
          articleRelateContentLayout, articleRelateContentList, articleRelateContentTitle,
          awardContainer, awardLayout, awardTitle, detailTagRoot, event, rankAwardContainer,
          relatedSearch, relatedSearchRoot, title);
    }
    // For example, if award_title is absent, the break happens with id equal to R.id.award_title,
    // and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
