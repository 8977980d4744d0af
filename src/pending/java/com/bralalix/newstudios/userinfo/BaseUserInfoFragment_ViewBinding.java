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
import com.bralalix.newstudios.R;

/**
 * Finds the fragment's views by id in source and stores them in the fragment's fields. It also
 * wires the error-state click. unbind reverses both steps. One instance serves one fragment view
 * and can be unbound only once.
 */
public class BaseUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind. That null is how a second unbind is detected.
   */
  private BaseUserInfoFragment target;

  /**
   * Kept only so unbind can remove the listener. The listener reaches the fragment through target.
   */
  private View errorStateClickView;

  /**
   * Must run on the main thread because it reads views and sets listeners. Every lookup is
   * required: a missing id or a view of another type throws. The quoted description names the
   * field in that error.
   */
  @UiThread
  public BaseUserInfoFragment_ViewBinding(final BaseUserInfoFragment target, View source) {
    this.target = target;

    target.mSwitchOrderView = Utils.findRequiredViewAsType(source, R.id.userInfo_order_title, "field 'mSwitchOrderView'", TextView.class);
    target.mSwitchArticlePublicView = Utils.findRequiredViewAsType(source, R.id.userInfo_article_public_type_title, "field 'mSwitchArticlePublicView'", TextView.class);
    target.mSwitchBadgeView = Utils.findRequiredViewAsType(source, R.id.userInfo_badge_title, "field 'mSwitchBadgeView'", TextView.class);
    target.mSwitchRoleTitleView = Utils.findRequiredViewAsType(source, R.id.userInfo_role_title, "field 'mSwitchRoleTitleView'", TextView.class);
    target.mSwitchRoleVipView = Utils.findRequiredView(source, R.id.userInfo_role_title_vip, "field 'mSwitchRoleVipView'");
    target.mSwitchRoleView = Utils.findRequiredView(source, R.id.userInfo_role_layout, "field 'mSwitchRoleView'");
    target.mSwitchArticleContainer = Utils.findRequiredView(source, R.id.userInfo_article_switch_container, "field 'mSwitchArticleContainer'");
    target.typeScrollView = Utils.findRequiredViewAsType(source, R.id.userInfo_type_scroll, "field 'typeScrollView'", HorizontalScrollView.class);
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.userInfo_type_container, "field 'typeContainer'", ViewGroup.class);
    target.mSwitchBookmarkContainer = Utils.findRequiredView(source, R.id.userInfo_bookmark_switch_container, "field 'mSwitchBookmarkContainer'");
    target.mSwitchBookmarkTitleView = Utils.findRequiredViewAsType(source, R.id.userInfo_bookmark_switch_title_container, "field 'mSwitchBookmarkTitleView'", ViewGroup.class);
    target.mSwitchBookmarkCreateView = Utils.findRequiredViewAsType(source, R.id.userInfo_bookmark_create_title, "field 'mSwitchBookmarkCreateView'", TextView.class);
    target.mSwitchBookmarkSubscribedView = Utils.findRequiredViewAsType(source, R.id.userinfo_bookmark_subscribed_title, "field 'mSwitchBookmarkSubscribedView'", TextView.class);
    target.mSwitchInBookmarkView = Utils.findRequiredViewAsType(source, R.id.userinfo_in_bookmark_title, "field 'mSwitchInBookmarkView'", TextView.class);
    target.mCreateBookmarkView = Utils.findRequiredViewAsType(source, R.id.userInfo_bookmark_create, "field 'mCreateBookmarkView'", TextView.class);
    target.cooperateCreatorFilterView = Utils.findRequiredViewAsType(source, R.id.userInfo_cooperate_creator_filter, "field 'cooperateCreatorFilterView'", TextView.class);
    target.mBrandTitleView = Utils.findRequiredViewAsType(source, R.id.userInfo_brands_title, "field 'mBrandTitleView'", TextView.class);
    target.mBookmarkCreatePreDividerView = Utils.findRequiredView(source, R.id.userInfo_bookmark_create_pre_divider, "field 'mBookmarkCreatePreDividerView'");
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.userInfo_content_container, "field 'mContentContainer'", FrameLayout.class);
    target.mEmptyState = Utils.findRequiredView(source, R.id.user_info_empty_state, "field 'mEmptyState'");
    // The local is named View, the same as the type. Java keeps variable and type names apart, so
    // View clickedView below still means the type. This one view fills both the field and the
    // listener holder.
    View View = Utils.findRequiredView(source, R.id.user_info_error_state, "field 'mErrorState' and method 'onErrorClick'");
    target.mErrorState = View;
    errorStateClickView = View;
    // Debounced: once a debounced click fires, further clicks on any debounced view are ignored
    // until the reset runs on the main thread. Rapid taps therefore call onErrorClick once.
    View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onErrorClick();
      }
    });
    target.mErrorTextState = Utils.findRequiredViewAsType(source, R.id.user_info_error_state_text, "field 'mErrorTextState'", TextView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.user_info_empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mStateLayout = Utils.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.userInfoRefreshLayout, "field 'mRefreshLayout'", MagicRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.userInfoRefreshView, "field 'mRecyclerView'", CanForbidRecyclerView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.video_detail_share_layout, "field 'mShareLayout'", ViewGroup.class);
    target.mSearchView = Utils.findRequiredView(source, R.id.userInfo_search, "field 'mSearchView'");
    target.cooperateCreatorErrorStateView = Utils.findRequiredView(source, R.id.user_info_cooperate_error_state, "field 'cooperateCreatorErrorStateView'");
  }

  /**
   * Overrides must call super. target is cleared before anything else, so a second call throws
   * IllegalStateException instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchOrderView = null;
    target.mSwitchArticlePublicView = null;
    target.mSwitchBadgeView = null;
    target.mSwitchRoleTitleView = null;
    target.mSwitchRoleVipView = null;
    target.mSwitchRoleView = null;
    target.mSwitchArticleContainer = null;
    target.typeScrollView = null;
    target.typeContainer = null;
    target.mSwitchBookmarkContainer = null;
    target.mSwitchBookmarkTitleView = null;
    target.mSwitchBookmarkCreateView = null;
    target.mSwitchBookmarkSubscribedView = null;
    target.mSwitchInBookmarkView = null;
    target.mCreateBookmarkView = null;
    target.cooperateCreatorFilterView = null;
    target.mBrandTitleView = null;
    target.mBookmarkCreatePreDividerView = null;
    target.mContentContainer = null;
    target.mEmptyState = null;
    target.mErrorState = null;
    target.mErrorTextState = null;
    target.mEmptyTv = null;
    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mShareLayout = null;
    target.mSearchView = null;
    target.cooperateCreatorErrorStateView = null;

    // Removing the listener drops the view's reference to the fragment. The holder is never null
    // here because the constructor always sets it.
    errorStateClickView.setOnClickListener(null);
    errorStateClickView = null;
  }
}
