/*
 * Looks up the views of a user-info fragment layout, stores them in the fragment's fields, and
 * wires the error-state view to reload. The constructor fills every field from the given root view
 * and attaches one click listener. The unbind method later clears those fields and that listener.
 * Binding must happen once, before the fragment touches any of these fields, and unbind must be
 * called at most once afterwards, after which the fields read null.
 */
package com.bralalix.newstudios.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.EmptyActionCardView;
import com.bralalix.newstudios.R;

/**
 * Unbinder implementation, so callers can hold this object and release the views with a single
 * unbind call.
 */
public class BaseUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind uses it being null to detect a second call.
   */
  private BaseUserInfoFragment target;

  /**
   * Same view as target.errorState, kept here so unbind can still detach its listener after the
   * fragment's field has been nulled.
   */
  private View errorStateClickView;

  /**
   * Must run on the main thread. It assumes source already holds the whole layout, because each
   * lookup below is required and throws IllegalStateException when the id is absent or the view
   * has the wrong class. A failure part-way leaves the earlier fields set.
   */
  @UiThread
  public BaseUserInfoFragment_ViewBinding(final BaseUserInfoFragment target, View source) {
    this.target = target;

    // The quoted string is only the description Butterknife puts in the exception message when the
    // lookup fails. Its name need not match the field being assigned.
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.userInfo_order_title, "field 'mSwitchOrderView'", TextView.class);
    target.articlePublicTypeTitle = Utils.findRequiredViewAsType(source, R.id.userInfo_article_public_type_title, "field 'mSwitchArticlePublicView'", TextView.class);
    target.badgeTitle = Utils.findRequiredViewAsType(source, R.id.userInfo_badge_title, "field 'mSwitchBadgeView'", TextView.class);
    target.roleTitle = Utils.findRequiredViewAsType(source, R.id.userInfo_role_title, "field 'mSwitchRoleTitleView'", TextView.class);
    target.roleTitleVip = Utils.findRequiredView(source, R.id.userInfo_role_title_vip, "field 'mSwitchRoleVipView'");
    target.roleLayout = Utils.findRequiredView(source, R.id.userInfo_role_layout, "field 'mSwitchRoleView'");
    target.articleSwitchContainer = Utils.findRequiredView(source, R.id.userInfo_article_switch_container, "field 'mSwitchArticleContainer'");
    target.articleScrollView = Utils.findRequiredViewAsType(source, R.id.userInfo_type_scroll, "field 'typeScrollView'", HorizontalScrollView.class);
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.userInfo_type_container, "field 'typeContainer'", ViewGroup.class);
    target.bookmarkSwitchContainer = Utils.findRequiredView(source, R.id.userInfo_bookmark_switch_container, "field 'mSwitchBookmarkContainer'");
    target.bookmarkSwitchTitleContainer = Utils.findRequiredViewAsType(source, R.id.userInfo_bookmark_switch_title_container, "field 'mSwitchBookmarkTitleView'", ViewGroup.class);
    target.bookmarkCreateTitle = Utils.findRequiredViewAsType(source, R.id.userInfo_bookmark_create_title, "field 'mSwitchBookmarkCreateView'", TextView.class);
    target.bookmarkSubscribedTitle = Utils.findRequiredViewAsType(source, R.id.userinfo_bookmark_subscribed_title, "field 'mSwitchBookmarkSubscribedView'", TextView.class);
    target.inBookmarkTitle = Utils.findRequiredViewAsType(source, R.id.userinfo_in_bookmark_title, "field 'mSwitchInBookmarkView'", TextView.class);
    target.bookmarkCreate = Utils.findRequiredViewAsType(source, R.id.userInfo_bookmark_create, "field 'mCreateBookmarkView'", TextView.class);
    target.cooperateCreatorFilter = Utils.findRequiredViewAsType(source, R.id.userInfo_cooperate_creator_filter, "field 'cooperateCreatorFilterView'", TextView.class);
    target.brandsTitle = Utils.findRequiredViewAsType(source, R.id.userInfo_brands_title, "field 'mBrandTitleView'", TextView.class);
    target.bookmarkCreatePreDivider = Utils.findRequiredView(source, R.id.userInfo_bookmark_create_pre_divider, "field 'mBookmarkCreatePreDividerView'");
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.userInfo_content_container, "field 'mContentContainer'", FrameLayout.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.user_info_empty_state, "field 'mEmptyState'", EmptyActionCardView.class);
    // One lookup serves both the field and the click listener, so both refer to the same view
    // instance.
    View View = Utils.findRequiredView(source, R.id.user_info_error_state, "field 'mErrorState' and method 'onErrorClick'");
    target.errorState = View;
    errorStateClickView = View;
    // The listener captures the constructor's target parameter, not this.target, so clearing
    // this.target in unbind does not stop it. Only removing the listener there does. Butterknife's
    // debouncing listener drops further clicks until the main thread has finished handling the
    // current one.
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reload();
      }
    });
    target.errorStateText = Utils.findRequiredViewAsType(source, R.id.user_info_error_state_text, "field 'mErrorTextState'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.user_info_empty_tv, "field 'mEmptyTv'", TextView.class);
    target.stateLayout = Utils.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.userInfoRefreshLayout, "field 'mRefreshLayout'", MagicRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.userInfoRefreshView, "field 'mRecyclerView'", CanForbidRecyclerView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.video_detail_share_layout, "field 'mShareLayout'", ViewGroup.class);
    target.searchView = Utils.findRequiredView(source, R.id.userInfo_search, "field 'mSearchView'");
    target.cooperateErrorState = Utils.findRequiredView(source, R.id.user_info_cooperate_error_state, "field 'cooperateCreatorErrorStateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseUserInfoFragment target = this.target;
    // A second unbind, or one after a failed release, throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, a retry reports bindings already
    // cleared.
    this.target = null;

    // Nulling each field lets the fragment outlive its view tree without keeping those views
    // reachable.
    target.orderTitle = null;
    target.articlePublicTypeTitle = null;
    target.badgeTitle = null;
    target.roleTitle = null;
    target.roleTitleVip = null;
    target.roleLayout = null;
    target.articleSwitchContainer = null;
    target.articleScrollView = null;
    target.packageLayout = null;
    target.bookmarkSwitchContainer = null;
    target.bookmarkSwitchTitleContainer = null;
    target.bookmarkCreateTitle = null;
    target.bookmarkSubscribedTitle = null;
    target.inBookmarkTitle = null;
    target.bookmarkCreate = null;
    target.cooperateCreatorFilter = null;
    target.brandsTitle = null;
    target.bookmarkCreatePreDivider = null;
    target.contentContainer = null;
    target.emptyState = null;
    target.errorState = null;
    target.errorStateText = null;
    target.emptyTv = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.shareLayout = null;
    target.searchView = null;
    target.cooperateErrorState = null;

    // Removes the anonymous listener that still references the fragment, so a late click on this
    // view can no longer call reload.
    errorStateClickView.setOnClickListener(null);
    errorStateClickView = null;
  }
}
