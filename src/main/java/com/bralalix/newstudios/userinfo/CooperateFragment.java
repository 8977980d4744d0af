/*
 * Hosts the cooperation section of a user page as three switchable tabs: brands, creators and
 * comments. Each tab is backed by a child fragment placed in contentContainer. onViewCreated
 * decides which tab titles are visible from the user's flags, picks a default tab, subscribes to
 * three shared count events and then shows the default child. Title clicks and the delayed
 * sub-type jump detach the current child through hideCurrentTab before showTab attaches or creates
 * the next one, so tabType, currentTag and the title styling stay in step. App bar state changes
 * received from the page bridge are forwarded to every created child that listens for them.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.android.material.appbar.AppBarLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.CooperateCommentBean;
import com.ns.module.common.bean.CooperateCommentListResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.views.AppBarStateListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.cooperate.CooperateCountEvents;
import com.bralalix.newstudios.userinfo.detail.OnUserDetailAppBarStateChangeListener;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;

import java.util.ArrayList;
import java.util.List;

import clicktrack.ClickTracker;

public class CooperateFragment extends BaseUserInfoFragment<CooperateCommentListResult, CooperateCommentBean> implements OnUserDetailAppBarStateChangeListener {

    private static final String TAG = "CooperateFragment";

    /**
     * Tab identifiers stored in tabType. A tabType of -1 means no tab has been chosen yet; then
     * updateTabTitles styles nothing and onViewCreated shows no child.
     */
    private static class TabType{
        private static final int BRAND = 1;
        private static final int CREATOR = 2;
        private static final int COMMENT = 3;
    }

    /**
     * Set in onViewCreated from the visibility rules, and changed afterwards only by the title
     * click listeners.
     */
    private int tabType = -1;
    /**
     * Tag of the child last passed to showTab; hideCurrentTab uses it to find the child to detach.
     */
    private String currentTag;

    /**
     * Rebuilds all three title labels from the counts and highlights the selected one while
     * dimming the others. A count of zero leaves the bare label; otherwise the count follows a
     * middle dot, e.g. brandsCount 5 gives 合作品牌·5. Html.fromHtml renders the bold and font color
     * tags.
     */
    private void updateTabTitles() {
        String tmpStr;

        if (brandsCount == 0) {
            tmpStr = "合作品牌";
        } else {
            tmpStr = "合作品牌" + "·" + brandsCount;
        }
        String brandTitle = tmpStr;

        if (creatorsCount == 0) {
            tmpStr = "合作创作人";
        } else {
            tmpStr = "合作创作人" + "·" + creatorsCount;
        }
        String creatorTitle = tmpStr;

        if (commentsCount == 0) {
            tmpStr = "合作评价";
        } else {
            tmpStr = "合作评价" + "·" + commentsCount;
        }
        String commentTitle = tmpStr;
        // While tabType is still -1 no branch matches, and the title views keep their previous
        // text.
        String coopStr;
        if (tabType == TabType.BRAND) {
            coopStr = highlightTitle(brandTitle);
            brandsTitle.setText(Html.fromHtml(coopStr));
            coopStr = dimTitle(creatorTitle);
            bookmarkCreateTitle.setText(Html.fromHtml(coopStr));
            coopStr = dimTitle(commentTitle);
            bookmarkSubscribedTitle.setText(Html.fromHtml(coopStr));
        } else if (tabType == TabType.CREATOR) {
            coopStr = dimTitle(brandTitle);
            brandsTitle.setText(Html.fromHtml(coopStr));
            coopStr = highlightTitle(creatorTitle);
            bookmarkCreateTitle.setText(Html.fromHtml(coopStr));
            coopStr = dimTitle(commentTitle);
            bookmarkSubscribedTitle.setText(Html.fromHtml(coopStr));
        } else if (tabType == TabType.COMMENT) {
            coopStr = dimTitle(brandTitle);
            brandsTitle.setText(Html.fromHtml(coopStr));
            coopStr = dimTitle(creatorTitle);
            bookmarkCreateTitle.setText(Html.fromHtml(coopStr));
            coopStr = highlightTitle(commentTitle);
            bookmarkSubscribedTitle.setText(Html.fromHtml(coopStr));
        }
    }

    /**
     * Makes the child for tag visible. A child detached by hideCurrentTab is reattached, a missing
     * child is created and added under tag, and an already attached child is left as is.
     * commitAllowingStateLoss lets this run after the host state was saved, though such a
     * transaction may then be lost on restore.
     */
    private void showTab(String tag) {
        setEmptyVisibility(false);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment commentFragment = manager.findFragmentByTag(tag);
        Fragment fragment = null;
        if (commentFragment != null) {
            if (commentFragment.isDetached()) {
                transaction.attach(commentFragment);
            }
        } else {
            fragment = createTabFragment(tag);
            transaction.add(contentContainer.getId(), fragment, tag);
        }

        transaction.commitAllowingStateLoss();

        // Recorded so the next hideCurrentTab targets this child.
        currentTag = tag;
    }

    /**
     * Detaches rather than removes the current child, so the instance stays in the child
     * FragmentManager and showTab can reattach it with its state. Does nothing before the first
     * showTab, or when the child is already detached.
     */
    private void hideCurrentTab() {
        if (currentTag == null) {
            return;
        }

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment = manager.findFragmentByTag(currentTag);
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            transaction.detach(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Selected-tab style: bold plus the highlight color; dimTitle below gives the grey style for
     * the other tabs.
     */
    private String highlightTitle(String title) {
        return "<b><font color=#E74B3B>" + title + "</font></b>";
    }

    private String dimTitle(String title) {
        return "<font color=#5C5C5C>" + title + "</font>" ;
    }

    /**
     * Latest totals from CooperateCountEvents; the observers in onViewCreated write them and
     * updateTabTitles reads them.
     */
    private long creatorsCount = 0;
    private long commentsCount = 0;
    private long brandsCount = 0;

    /**
     * Reports whether any child of the title row is currently visible. onViewCreated calls it just
     * before showing a tab title, so a divider appears only when something is already shown before
     * that title.
     */
    private boolean hasVisibleChild() {
        if (bookmarkSwitchTitleContainer == null) {
            return false;
        }

        for (int i=0; i<bookmarkSwitchTitleContainer.getChildCount(); i++) {
            View child = bookmarkSwitchTitleContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the child for one of the three tab tags, passing the user id, auth type, ownership
     * flag and a page_type. The page_type values 13 and 14 match the selectSubType values that
     * jump to the comment and creator tabs. Children implementing the app bar listener join
     * appBarListeners so onStateChanged reaches them.
     */
    @NonNull
    private Fragment createTabFragment(String tag) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        if (CooperateCommentFragment.class.getSimpleName().equals(tag)) {
            fragment = new CooperateCommentFragment();
            args.putInt("page_type", 13);
        } else if (CooperateCreatorFragment.class.getSimpleName().equals(tag)) {
            fragment = new CooperateCreatorFragment();
            args.putInt("page_type", 14);
        } else if (CooperateBrandFragment.class.getSimpleName().equals(tag)) {
            fragment = new CooperateBrandFragment();
            args.putInt("page_type", 16);
        }
        args.putLong("user_id", userId);
        args.putInt("auth_type", authType);
        args.putBoolean("is_mine",isMine);
        fragment.setArguments(args);
        if(fragment instanceof OnUserDetailAppBarStateChangeListener) {
            appBarListeners.add((OnUserDetailAppBarStateChangeListener) fragment);
        }
        return fragment;
    }

    private View dividerView;

    @Override
    String getSourceName() {
        return null;
    }

    @Override
    MagicApiRequest.RequestBuilder<CooperateCommentListResult> createRefreshRequest() {
        return null;
    }

    @Override
    MagicApiRequest.RequestBuilder<CooperateCommentListResult> createLoadMoreRequest() {
        return null;
    }

    @Override
    List<AdapterData<?>> createItems(List<CooperateCommentBean> resourceList, boolean isLoadMore) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG,"CooperateFragment: onResume");
    }

    /**
     * Holds one entry per created child, because showTab reuses existing children instead of
     * creating new ones.
     */
    private final List<OnUserDetailAppBarStateChangeListener> appBarListeners = new ArrayList<>();

    /**
     * Passes a state change from the page app bar to each registered child, in creation order.
     */
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.AppBarState state) {
        for(OnUserDetailAppBarStateChangeListener l: appBarListeners) {
            l.onStateChanged(appBarLayout,state);
        }
    }

    /**
     * Runs, in order: tab visibility, default tab, count observers, first title styling, showing
     * the default child, click handlers, the delayed sub-type jump and bridge registration.
     * showTab runs only after tabType is settled.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CooperateFragment thiz = this;
        dividerView = view.findViewById(R.id.userinfo_bookmark_subscribed_pre_divider);

        // Visitor view: every title-row child is hidden first, and tabs are then shown from the
        // user's flags. With no user info nothing is shown, and tabType stays -1.
        if (!isMine) {
            FetchUserInfo info = getUser();
            if (info != null) {
                // 合作创作人、合作评价 权限
                final boolean isCooperateLand = info.isIs_cooperator_can_comment();
                final boolean isFollowing = info.isIs_mutual_attention_can_comment();
                boolean isCreatedVisibility = info.isIs_cooperator_enabled();
                // 合作品牌：公司认证 & 开启合作品牌 & VIP 等级满足
                final boolean isVisibility = info.isCompanyVerify() && info.isCooperationBrands() && NSNameViewUtil.isStockOrMaxVip(info.getVip_flag());
                bookmarkSwitchContainer.setVisibility(View.VISIBLE);
                for (int i=0; i<bookmarkSwitchTitleContainer.getChildCount(); i++) {
                    View child = bookmarkSwitchTitleContainer.getChildAt(i);
                    child.setVisibility(View.GONE);
                }
                // The brand tab is checked first, so when shown it becomes the default.
                if(isVisibility) {
                    brandsTitle.setVisibility(View.VISIBLE);
                    tabType = TabType.BRAND;
                } else {
                    brandsTitle.setVisibility(View.GONE);
                }

                // The creator tab becomes the default only if the brand tab did not take that
                // role. If the creator tab is hidden and no default exists yet, the comment tab is
                // chosen.
                if(isCreatedVisibility) {
                    if (hasVisibleChild()) {
                        bookmarkCreatePreDivider.setVisibility(View.VISIBLE);
                    }
                    bookmarkCreateTitle.setVisibility(View.VISIBLE);
                    if(tabType == -1) {
                        tabType = TabType.CREATOR;
                    }
                } else {
                    bookmarkCreateTitle.setVisibility(View.GONE);
                    if(tabType == -1){
                        tabType = TabType.COMMENT;
                    }
                }

                // The comment tab is hidden only when both comment permissions are off. The other
                // three branches all show it, with a divider when an earlier title is visible.
                if ((!isCooperateLand && !isFollowing)){
                    bookmarkSubscribedTitle.setVisibility(View.GONE);
                } else if (!isCooperateLand && isFollowing) {
                    if (hasVisibleChild()) {
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    bookmarkSubscribedTitle.setVisibility(View.VISIBLE);
                } else if (isCooperateLand && !isFollowing) {
                    if (hasVisibleChild()) {
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    bookmarkSubscribedTitle.setVisibility(View.VISIBLE);
                } else {
                    if (hasVisibleChild()) {
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    bookmarkSubscribedTitle.setVisibility(View.VISIBLE);
                }
            }
        } else {

            // Own view: the brand tab depends on company verification or ESVip, while the creator
            // and comment tabs are always shown. The default is therefore brand when it is shown
            // and creator otherwise.
            CreatorCardBean creatorCard = getUser();
            // 合作品牌：公司认证 或 ESVip
            final boolean isVisibility = creatorCard != null && (creatorCard.isCompanyVerify() || creatorCard.isESVip());
            if(isVisibility) {
                brandsTitle.setVisibility(View.VISIBLE);
                tabType = TabType.BRAND;
            } else {
                brandsTitle.setVisibility(View.GONE);
                tabType = -1;
            }

            if(tabType == -1) {
                tabType = TabType.CREATOR;
            }

            if (hasVisibleChild()) {
                bookmarkCreatePreDivider.setVisibility(View.VISIBLE);
            }
            bookmarkCreateTitle.setVisibility(View.VISIBLE);

            if (hasVisibleChild()) {
                dividerView.setVisibility(View.VISIBLE);
            }
            bookmarkSubscribedTitle.setVisibility(View.VISIBLE);
        }
        
        // 合作创作人更新观察
        Observer<Long> cooperateCreatorObserver = new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long integer) {
                // Skips events that arrive while no view exists. A null value keeps the previous
                // count but still restyles the titles.
                if (thiz.getView() == null) return;
                if (integer != null) creatorsCount = integer;
                updateTabTitles();
            }
        };
        // observeForever is not bound to a lifecycle, so the matching removeObserver is queued in
        // viewDisposables. The comment and brand observers below follow the same pattern.
        CooperateCountEvents.cooperateCreatorsCountEvent.observeForever(cooperateCreatorObserver);
        viewDisposables.add(Disposables.onDispose(() -> CooperateCountEvents.cooperateCreatorsCountEvent.removeObserver(cooperateCreatorObserver)));

        // 合作评价更新观察
        Observer<Long> cooperateCommentsObserver = new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long integer) {
                if (thiz.getView() == null) return;
                if (integer != null) commentsCount = integer;
                updateTabTitles();
            }
        };
        CooperateCountEvents.cooperateCommentsCountEvent.observeForever(cooperateCommentsObserver);
        viewDisposables.add(Disposables.onDispose(() -> CooperateCountEvents.cooperateCommentsCountEvent.removeObserver(cooperateCommentsObserver)));

        // 合作品牌更新观察
        Observer<Long> cooperateBrandsObserver = new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long integer) {
                if (thiz.getView() == null) return;
                if (integer != null) brandsCount = integer;
                updateTabTitles();
            }
        };
        CooperateCountEvents.cooperateBrandsCountEvent.observeForever(cooperateBrandsObserver);
        viewDisposables.add(Disposables.onDispose(() -> CooperateCountEvents.cooperateBrandsCountEvent.removeObserver(cooperateBrandsObserver)));

        // Styles the titles once with the current counts, then shows the child for the default
        // tab.
        updateTabTitles();
        if (tabType == TabType.BRAND) {
            showTab(CooperateBrandFragment.class.getSimpleName());
        } else if (tabType == TabType.COMMENT) {
            showTab(CooperateCommentFragment.class.getSimpleName());
        } else if (tabType == TabType.CREATOR) {
            showTab(CooperateCreatorFragment.class.getSimpleName());
        }
        // A click on the already selected tab only records tracking. Otherwise the old child is
        // detached while currentTag still names it; then tabType changes, the titles are restyled
        // and the new child is shown.
        brandsTitle.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (tabType == TabType.BRAND) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentTab();
            tabType = TabType.BRAND;
            updateTabTitles();
            showTab(CooperateBrandFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bookmarkCreateTitle.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (tabType == TabType.CREATOR) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentTab();
            tabType = TabType.CREATOR;
            updateTabTitles();
            showTab(CooperateCreatorFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bookmarkSubscribedTitle.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (tabType == TabType.COMMENT) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            hideCurrentTab();
            tabType = TabType.COMMENT;
            updateTabTitles();
            showTab(CooperateCommentFragment.class.getSimpleName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 按传入的子页类型切换到对应 Tab
        getView().postDelayed(() -> {
            // Runs 500 ms after setup. A selectSubType of 13 opens the comment tab and 14 the
            // creator tab, each only if that title is visible, by performing its click so the
            // normal switch path runs. A value of -1 or any other value leaves the default tab.
            if (thiz.getView() != null) {
                if (thiz.selectSubType != -1) {
                    if (13 == thiz.selectSubType) {
                        if (bookmarkSubscribedTitle.getVisibility() == View.VISIBLE)
                            bookmarkSubscribedTitle.performClick();
                    } else if (14 == thiz.selectSubType) {
                        if (bookmarkCreateTitle.getVisibility() == View.VISIBLE)
                            bookmarkCreateTitle.performClick();
                    }
                }
            }
        }, 500);

        // Registers with the page host so its app bar changes arrive in onStateChanged and reach
        // the children.
        IUserDetailBridge userDetailBridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        if(userDetailBridge != null) {
            userDetailBridge.addOnAppBarStateChangeListener(this);
        }
    }
}
