/*
 * Acts as the presenter for both the followee and the follower list. It builds the first-page URL
 * from the user id, asks the repository for pages, and reports results and view states back to the
 * bound View. Between calls it keeps the next page URL, which decides hasMore and is the request
 * URL for loadMore, along with a flag recording whether the last page request succeeded. Each
 * repository callback first checks that the module is still alive.
 */
package com.bralalix.newstudios.list.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.FollowUserListBean;
import com.ns.module.common.bean.FollowUserListResult;
import com.ns.module.common.http.HttpErrors;

import java.util.List;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

/**
 * 描述: 关注/粉丝列表共用一个Module
 */
public class FollowUserListModule extends LifeCycleModule implements FollowUserListContract.Presenter {

    /**
     * Set by get() and cleared in onDestroy.
     */
    private FollowUserListContract.View mFollowListContractView;
    private IFollowUserListRepository mFollowListRepository;
    /**
     * An empty string means there is no further page.
     */
    private String mNextPageUrl;
    private boolean mIsDataValidSinceLastCalled;

    protected FollowUserListModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    /**
     * Treats a missing wrapper, or a wrapper without a view, as destroyed, so responses that
     * arrive late do nothing.
     */
    private boolean isModuleDestroy() {
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    /**
     * Both accepted view kinds are loaded through ModuleLoader with the saved state, and each call
     * binds the given view and a new HTTP repository. Any other view throws
     * IllegalArgumentException.
     */
    public static FollowUserListModule get(FollowUserListContract.View view, Bundle savedInstanceState) {
        if (view instanceof FragmentActivity) {
            FollowUserListModule module = ModuleLoader.get(view, savedInstanceState, FollowUserListModule.class);
            module.mFollowListContractView = view;
            module.mFollowListRepository = new FollowUserListHttpRepository();
            return module;
        }

        if (view instanceof BaseMagicFragment) {
            FollowUserListModule module = ModuleLoader.get(view, savedInstanceState, FollowUserListModule.class);
            module.mFollowListContractView = view;
            module.mFollowListRepository = new FollowUserListHttpRepository();
            return module;
        }

        throw new IllegalArgumentException("iView must be instanceof FragmentActivity");
    }

    /**
     * 刷新
     */
    @Override
    public void refresh(String userId, boolean isFollower) {
        // Hides the empty and error views before the request, so a retry does not leave the
        // previous state showing.
        mFollowListContractView.setEmptyViewVisibility(false);
        mFollowListContractView.setErrorViewVisibility(false, null);
        performRequestFirstPage(userId, isFollower);
    }

    @Override
    public void loadMore() {
        if (mFollowListContractView != null) {
            performRequestNextPage();
        }
    }

    @Override
    public void cancel() {
        if (mFollowListRepository != null) {
            mFollowListRepository.cancel();
        }
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public boolean hasMore() {
        return !TextUtils.isEmpty(mNextPageUrl);
    }

    /**
     * 获取用户列表(第一次加载)
     */
    private void performRequestFirstPage(String userId, boolean isFollower) {
        // The id is formatted into the endpoint template; isFollower true selects FOLLOWER_LIST
        // and false selects FOLLOWEE_LIST.
        String url = String.format(isFollower ? ApiConfig.FOLLOWER_LIST : ApiConfig.FOLLOWEE_LIST, userId);
        mFollowListRepository.performRequestFirstPageHttp(url, (e, followUserListResult) -> {
            if (isModuleDestroy()) return;
            // The loading view is hidden on both success and error.
            mFollowListContractView.setLoadingViewVisibility(false);
            if (e != null) {
                // An error leaves the current list untouched, and the View shows the error view
                // only when it has no cards.
                mIsDataValidSinceLastCalled = false;
                mFollowListContractView.setErrorViewVisibility(true, e);
            } else {
                mIsDataValidSinceLastCalled = true;
                List<FollowUserListBean> moreList = null;
                HttpUrl nextPageUrl = null;
                if (followUserListResult != null) {
                    moreList = followUserListResult.getList();
                    nextPageUrl = followUserListResult.getNext_page_url();
                }
                // bindRefreshData runs even when the result is null, which empties the shown list.
                // The next URL is then updated, and a missing or empty list also raises the empty
                // view.
                mFollowListContractView.bindRefreshData(moreList);
                configNextPageRequestUrl(nextPageUrl);
                if (moreList == null || moreList.isEmpty()) {
                    mFollowListContractView.setEmptyViewVisibility(true);
                }
            }
        }, () -> {
            // The finish callback ends the spinner whether the request succeeded or failed.
            if (isModuleDestroy()) return;
            mFollowListContractView.stopRefreshLoading();
        });
    }

    private void performRequestNextPage() {
        // Requests the stored next page URL as it is.
        mFollowListRepository.performRequestNextPageHttp(mNextPageUrl, (e, followUserListResult) -> {
            if (isModuleDestroy()) return;
            if (e == null) {
                mIsDataValidSinceLastCalled = true;
                List<FollowUserListBean> moreList = null;
                HttpUrl nextPageUrl = null;
                if (followUserListResult != null) {
                    moreList = followUserListResult.getList();
                    nextPageUrl = followUserListResult.getNext_page_url();
                }
                mFollowListContractView.bindMoreData(moreList);
                configNextPageRequestUrl(nextPageUrl);
            } else {
                mIsDataValidSinceLastCalled = false;
                // A failed next page shows a toast rather than the error view, so loaded cards
                // stay. mNextPageUrl is unchanged, so hasMore still reports true.
                Toast.makeText(getApplicationContext(), HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            }
        }, () -> {
            if (isModuleDestroy()) return;
            mFollowListContractView.stopRefreshLoading();
        });
    }

    /**
     * A missing or empty URL becomes "" so that hasMore returns false; otherwise the URL's string
     * form is stored.
     */
    private void configNextPageRequestUrl(HttpUrl nextPageUrl) {
        if (nextPageUrl == null || TextUtils.isEmpty(nextPageUrl.toString())) {
            mNextPageUrl = "";
            return;
        }
        mNextPageUrl = nextPageUrl.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests and drops the repository and the view, so the module must
        // be obtained through get() again before further use.
        if (mFollowListRepository != null) {
            mFollowListRepository.cancel();
            mFollowListRepository = null;
        }
        mFollowListContractView = null;
    }

    /**
     * 获取关注/粉丝列表(第一次/刷新)
     */
    public interface OnFetchFollowListFirstPageDataCallback {
        /**
         * From the HTTP repository, a non-null e means failure with a null result; on success e is
         * null and result is whatever the response carried.
         */
        void onFetchFirstPageData(Exception e, FollowUserListResult result);
    }

    /**
     * 获取关注/粉丝列表(下一页)
     */
    public interface OnFetchFollowListNextPageDataCallback {
        void onFetchNextPageData(Exception e, FollowUserListResult result);
    }

    /**
     * 请求结束时调用
     */
    public interface OnStopRefreshLoadingCallback {
        void onStopRefreshLoading();
    }
}
