/*
 * Handles the result of the first-page load that refreshData starts for
 * HomeFollowInternalFragment. On failure it hides the loading indicator and shows the error state.
 * On success it replaces the fragment's item list with cards built from the result and stores the
 * next-page URL. It also arms a one-shot layout listener that schedules auto-play. For the "all"
 * filter it first notifies the parent FollowFragment, and when the dynamic total is zero it hands
 * the result to the parent instead of filling the list. Both callbacks do nothing once the
 * fragment's view is gone.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.FollowListBean;
import com.ns.module.common.bean.FollowResult;
import com.bralalix.newstudios.main.home.follow.FollowFragment;

import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * 刷新数据结果处理
 */
class FollowLoadResolver implements DirectResolver<FollowResult, Void> {
    /**
     * Package-visible fields of this fragment (items, adapter, layoutManager, handler, binding)
     * are read and changed directly here, so this resolver must run on the thread that owns them.
     */
    final HomeFollowInternalFragment fragment;

    FollowLoadResolver(final HomeFollowInternalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void reject(Exception exception) {
        // A load can finish after the view has been destroyed, and setLoadingVisible would then
        // reach a dead binding, so the error is dropped.
        if (fragment.getView() == null) {
            return null;
        }
        fragment.setLoadingVisible(false);
        fragment.showErrorState(true, exception);
        exception.printStackTrace();
        return null;
    }

    @Override
    public Void resolve(FollowResult followResult) {
        if (fragment.getView() == null) {
            return null;
        }
        fragment.setLoadingVisible(false);
        // Recorded before clearing. onViewCreated never sets the adapter on the RecyclerView, so
        // an empty list means the adapter may still be unattached; in that case it is attached at
        // the end instead of being notified.
        final boolean notify = fragment.items.isEmpty();
        if (!fragment.items.isEmpty()) {
            fragment.items.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.setNextPageUrl(followResult.getNext_page_url());
        if (fragment.isAllFilter()) {
            if (fragment.getParentFragment() instanceof FollowFragment) {
                ((FollowFragment) fragment.getParentFragment()).notifyParentRefresh();
            }
            // With zero dynamics the list stays empty and the parent renders the result through
            // bindRefreshData. This path returns before the empty state or the auto-play listener
            // is touched.
            if (followResult.getDynamic_total() == 0) {
                Fragment parentFragment = fragment.getParentFragment();
                FollowFragment parent = (fragment.getParentFragment() instanceof FollowFragment) ? (FollowFragment) parentFragment : null;
                if (parent == null) {
                    return null;
                }
                parent.bindRefreshData(followResult.getList(), followResult.getDynamic_total(), followResult.getFollowee_total());
                return null;
            }
        }
        final List<FollowListBean> list = followResult.getList();
        if (list != null && !list.isEmpty()) {
            for (FollowListBean cardBean : list) {
                // The do/while(false) lets break skip one card without leaving the for loop. Null
                // cards, cards without data, and types that getFollowViewType maps to -1 are
                // dropped.
                do {
                    if (cardBean == null || cardBean.getData() == null) {
                        break;
                    }
                    int viewType = HomeFollowInternalFragment.getFollowViewType(cardBean.getData());
                    if (viewType == -1) {
                        break;
                    }
                    // Flags the card's user for VIP colouring. A missing user throws here, which
                    // is only logged, so the card is still added.
                    try {
                        cardBean.getData().getUser().setWithVipColor(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.items.add(new AdapterData<>(viewType, cardBean.getData()));
                } while (false);
            }
        }
        if (fragment.layoutManager != null) {
            // 列表布局完成后开始自动播放
            fragment.layoutManager.setLayoutCompleteListener(() -> {
                this.fragment.layoutManager.setLayoutCompleteListener(null);
                if (this.fragment.getUIHelper().isResumed()) {
                    this.fragment.handler.removeCallbacks(this.fragment.playEnteredTask);
                    this.fragment.handler.postDelayed(this.fragment.playEnteredTask, 250);
                }
            });
        }
        if (notify) {
            fragment.binding.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        // For the bookmark filter with no next page, prepareLoadMore swaps in the
        // recommended-folder URL and starts loading more. Other filters show or hide the empty
        // view based on items.
        if (fragment.isBookmarkFilter()) {
            if (TextUtils.isEmpty(fragment.nextPageUrl)) {
                fragment.prepareLoadMore();
            }
        } else {
            fragment.updateEmptyState();
        }
        return null;
    }
}
