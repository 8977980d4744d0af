/*
 * Binds the fragment_follow layout to typed fields. inflate turns the layout resource into a view
 * tree and hands its root to bind. bind finds every required child by id and only then calls the
 * private constructor, so a binding object exists only when all of its views were found; otherwise
 * it throws a NullPointerException naming the first missing id. The included sub-layout is exposed
 * as an ItemFollowNotLoginBinding rather than as a raw view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterArticle;

  @NonNull
  public final TextView filterBookmarkNewArticle;

  @NonNull
  public final TextView filterFollowEachOther;

  @NonNull
  public final TextView filterNotes;

  @NonNull
  public final TextView filterRecommend;

  @NonNull
  public final LinearLayout followFilter;

  @NonNull
  public final FrameLayout followFilterContainer;

  @NonNull
  public final LinearLayout followFilterContent;

  @NonNull
  public final HorizontalScrollView followFilterScroll;

  /**
   * Holds the binding object that ItemFollowNotLoginBinding.bind returns for the included view,
   * not the view itself.
   */
  @NonNull
  public final ItemFollowNotLoginBinding followNotLogin;

  @NonNull
  public final LoadMoreRecyclerView followRecyclerView;

  @NonNull
  public final MagicRefreshLayout followRefreshLayout;

  private FragmentFollowBinding(@NonNull FrameLayout rootView, @NonNull TextView filterAll,
      @NonNull TextView filterArticle, @NonNull TextView filterBookmarkNewArticle,
      @NonNull TextView filterFollowEachOther, @NonNull TextView filterNotes,
      @NonNull TextView filterRecommend, @NonNull LinearLayout followFilter,
      @NonNull FrameLayout followFilterContainer, @NonNull LinearLayout followFilterContent,
      @NonNull HorizontalScrollView followFilterScroll,
      @NonNull ItemFollowNotLoginBinding followNotLogin,
      @NonNull LoadMoreRecyclerView followRecyclerView,
      @NonNull MagicRefreshLayout followRefreshLayout) {
    this.rootView = rootView;
    this.filterAll = filterAll;
    this.filterArticle = filterArticle;
    this.filterBookmarkNewArticle = filterBookmarkNewArticle;
    this.filterFollowEachOther = filterFollowEachOther;
    this.filterNotes = filterNotes;
    this.filterRecommend = filterRecommend;
    this.followFilter = followFilter;
    this.followFilterContainer = followFilterContainer;
    this.followFilterContent = followFilterContent;
    this.followFilterScroll = followFilterScroll;
    this.followNotLogin = followNotLogin;
    this.followRecyclerView = followRecyclerView;
    this.followRefreshLayout = followRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without layout params from any
    // parent and left detached; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching is
    // forced off here and done by the explicit addView below, so the returned view is the layout's
    // own root.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_follow, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return, so control
    // reaches the error code below with id still holding the first missing id. Example: if
    // filter_all is found but filter_article is not, id equals ResourceIds.Id.filter_article, and
    // later ids are never searched.
    missingId: {
      id = ResourceIds.Id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_article;
      TextView filterArticle = ViewBindings.findChildViewById(rootView, id);
      if (filterArticle == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_bookmark_new_article;
      TextView filterBookmarkNewArticle = ViewBindings.findChildViewById(rootView, id);
      if (filterBookmarkNewArticle == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_follow_each_other;
      TextView filterFollowEachOther = ViewBindings.findChildViewById(rootView, id);
      if (filterFollowEachOther == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_notes;
      TextView filterNotes = ViewBindings.findChildViewById(rootView, id);
      if (filterNotes == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_recommend;
      TextView filterRecommend = ViewBindings.findChildViewById(rootView, id);
      if (filterRecommend == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_filter;
      LinearLayout followFilter = ViewBindings.findChildViewById(rootView, id);
      if (followFilter == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_filter_container;
      FrameLayout followFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (followFilterContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_filter_content;
      LinearLayout followFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (followFilterContent == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_filter_scroll;
      HorizontalScrollView followFilterScroll = ViewBindings.findChildViewById(rootView, id);
      if (followFilterScroll == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_not_login;
      // Typed as plain View because it is only passed on to the nested binding below.
      View followNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (followNotLogin == null) {
        break missingId;
      }
      // Runs before follow_recyclerView and followRefreshLayout are searched, so this nested bind
      // happens even if one of those is missing and bind then throws.
      ItemFollowNotLoginBinding binding_followNotLogin = ItemFollowNotLoginBinding.bind(followNotLogin);

      id = ResourceIds.Id.follow_recyclerView;
      LoadMoreRecyclerView followRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (followRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.followRefreshLayout;
      MagicRefreshLayout followRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (followRefreshLayout == null) {
        break missingId;
      }

      // rootView is cast rather than searched because it is the layout root, and
      // ViewBindings.findChildViewById looks only at descendants.
      return new FragmentFollowBinding((FrameLayout) rootView, filterAll, filterArticle,
          filterBookmarkNewArticle, filterFollowEachOther, filterNotes, filterRecommend,
          followFilter, followFilterContainer, followFilterContent, followFilterScroll,
          binding_followNotLogin, followRecyclerView, followRefreshLayout);
    }
    // getResourceName turns the stored integer id into its package:type/entry name, so the message
    // names the XML id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
