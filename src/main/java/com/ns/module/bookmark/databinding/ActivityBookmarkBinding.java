/*
 * Gives typed, non-null access to the views of the activity_bookmark layout, whose
 * CoordinatorLayout root holds an app bar with a collapsing toolbar, toolbar buttons, a user
 * header, a refreshable list, and empty and state containers. The inflate overloads build the
 * layout and pass its root to bind, which finds each required child by id in a fixed order. A
 * missing id stops binding with a NullPointerException naming the first id not found. A built
 * instance only holds references: every field is final and is set once by the private constructor.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.bookmark.R;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.BrandSubscribeButtonView;

public final class ActivityBookmarkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field maps to one view id in the layout; for example, bookmark_article_appbar
   * becomes bookmarkArticleAppbar. The field type is the class that bind casts the found view to.
   */
  @NonNull
  public final AppBarLayout bookmarkArticleAppbar;

  @NonNull
  public final CollapsingToolbarLayout bookmarkArticleCollapsingToolbar;

  @NonNull
  public final FrameLayout bookmarksEmptyLayout;

  @NonNull
  public final TextView bookmarksEmptyTv;

  @NonNull
  public final CanForbidRecyclerView bookmarksRecyclerview;

  @NonNull
  public final MagicRefreshLayout bookmarksRefreshLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final LinearLayoutCompat toolbarRightView;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final BrandSubscribeButtonView toolbarSubscribe;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final FollowVMButton userFollowButton;

  @NonNull
  public final CompoundDrawablesTextView userNickname;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  /**
   * Only stores references. It is private, so an instance exists only after bind has found every
   * view.
   */
  private ActivityBookmarkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout bookmarkArticleAppbar,
      @NonNull CollapsingToolbarLayout bookmarkArticleCollapsingToolbar,
      @NonNull FrameLayout bookmarksEmptyLayout, @NonNull TextView bookmarksEmptyTv,
      @NonNull CanForbidRecyclerView bookmarksRecyclerview,
      @NonNull MagicRefreshLayout bookmarksRefreshLayout, @NonNull TextView description,
      @NonNull FrameLayout stateLayout, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull LinearLayoutCompat toolbarRightView,
      @NonNull ImageView toolbarShare, @NonNull BrandSubscribeButtonView toolbarSubscribe,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout topLayout,
      @NonNull AvatarWithVView userAvatar, @NonNull FollowVMButton userFollowButton,
      @NonNull CompoundDrawablesTextView userNickname,
      @NonNull FrameLayout videoDetailShareLayout) {
    this.rootView = rootView;
    this.bookmarkArticleAppbar = bookmarkArticleAppbar;
    this.bookmarkArticleCollapsingToolbar = bookmarkArticleCollapsingToolbar;
    this.bookmarksEmptyLayout = bookmarksEmptyLayout;
    this.bookmarksEmptyTv = bookmarksEmptyTv;
    this.bookmarksRecyclerview = bookmarksRecyclerview;
    this.bookmarksRefreshLayout = bookmarksRefreshLayout;
    this.description = description;
    this.stateLayout = stateLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarRightView = toolbarRightView;
    this.toolbarShare = toolbarShare;
    this.toolbarSubscribe = toolbarSubscribe;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.userAvatar = userAvatar;
    this.userFollowButton = userFollowButton;
    this.userNickname = userNickname;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand when asked, so a non-null parent still
    // supplies layout params in both cases. Passing attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path as calling bind on a view that already exists.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CoordinatorLayout. Any other root passes every lookup and
   * then throws ClassCastException at the cast in the constructor call.
   */
  @NonNull
  public static ActivityBookmarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that was
    // not found, and the code after the block reports it.
    missingId: {
      id = R.id.bookmark_article_appbar;
      // findChildViewById searches rootView's descendants, not rootView itself, and finds nothing
      // when rootView is not a ViewGroup. Its generic result is cast to the declared type, so an
      // id on a view of another class throws ClassCastException.
      AppBarLayout bookmarkArticleAppbar = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkArticleAppbar == null) {
        break missingId;
      }

      id = R.id.bookmark_article_collapsing_toolbar;
      CollapsingToolbarLayout bookmarkArticleCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkArticleCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.bookmarks_empty_layout;
      FrameLayout bookmarksEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksEmptyLayout == null) {
        break missingId;
      }

      id = R.id.bookmarks_empty_tv;
      TextView bookmarksEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksEmptyTv == null) {
        break missingId;
      }

      id = R.id.bookmarks_recyclerview;
      // The lookup order decides which id is reported. If the layout renames or removes several of
      // these ids, only the first one in this sequence appears in the exception.
      CanForbidRecyclerView bookmarksRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRecyclerview == null) {
        break missingId;
      }

      id = R.id.bookmarks_refresh_layout;
      MagicRefreshLayout bookmarksRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRefreshLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_right_view;
      LinearLayoutCompat toolbarRightView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightView == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      ImageView toolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.toolbar_subscribe;
      BrandSubscribeButtonView toolbarSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubscribe == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_follow_button;
      FollowVMButton userFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (userFollowButton == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      CompoundDrawablesTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have succeeded.
      return new ActivityBookmarkBinding((CoordinatorLayout) rootView, bookmarkArticleAppbar,
          bookmarkArticleCollapsingToolbar, bookmarksEmptyLayout, bookmarksEmptyTv,
          bookmarksRecyclerview, bookmarksRefreshLayout, description, stateLayout, title, toolbar,
          toolbarBack, toolbarRightView, toolbarShare, toolbarSubscribe, toolbarTitle, topLayout,
          userAvatar, userFollowButton, userNickname, videoDetailShareLayout);
    }
    // getResourceName returns the full package:type/entry name, so the message points at the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, not a checked or state exception, so a
    // caller that wants to handle a bad layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
