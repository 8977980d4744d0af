/*
 * Acts as presenter for the video card list. It asks a repository for the first or next page and
 * turns each callback into calls on the view. Instances come from get, which attaches the view and
 * creates the repository after ModuleLoader supplies the module. Every result and stop-loading
 * handler first checks that the hosting wrapper still has a view and returns otherwise. The last
 * result and next-page URL survive between calls and decide hasMore, while onViewDestroyed cancels
 * requests and drops both the view and the repository.
 */
package com.bralalix.newstudios.main.home.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bralalix.newstudios.bean.BaseResource;
import com.bralalix.newstudios.bean.HomeListResult;
import com.bralalix.newstudios.bean.VideoDetailUserStatusBean;
import com.ns.module.common.http.HttpErrors;

import java.util.List;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

/**
 * <p/>
 * 视频卡片子模块的 Presenter 层
 **/

public class VideoCardModule extends LifeCycleModule implements VideoCardContract.Presenter {
    private VideoCardContract.View mView;
    private IVideoCardRepository mRepository;

    /**
     * Last response delivered without an exception; it may itself be null, and it stays null
     * before any response, which keeps hasMore false.
     */
    private HomeListResult mLastResult;
    /**
     * Next page URL from the latest response, or empty when none was given.
     */
    private String mNextPageUrl;
    /**
     * Set true by any response without an exception and false by any exception; reading it through
     * isDataValidSinceLastCalled does not reset it.
     */
    private boolean mIsDataValidSinceLastCalled = false;

    /**
     * On success with a body, the next URL is stored and the first page bound. A null body or an
     * exception shows the error view and then binds null, clearing the list; only the exception
     * case marks the data invalid.
     */
    private void handleRefreshResult(Exception e, HomeListResult homeListResult) {
        if (isModuleDestroy()) {
            return;
        }
        if (e == null) {
            this.mLastResult = homeListResult;
            mIsDataValidSinceLastCalled = true;
            if (null != homeListResult) {
                final List<BaseResource> featuredListFirstPage = homeListResult.getList();
                configNextPageRequestUrl(homeListResult.getNext_page_url());
                if (null == featuredListFirstPage || featuredListFirstPage.isEmpty()) {
                    // The empty view is shown in addition to binding, so the adapter still
                    // receives the null or empty list on the next line.
                    mView.setEmptyViewVisibility(true);
                }
                //可供 UI 层 RV 调用更新 Adapter 数据
                mView.bindRefreshData(featuredListFirstPage);
                return;
            } else {
                mView.setErrorViewVisibility(true, new Exception("data is null"));
            }
        } else {
            mIsDataValidSinceLastCalled = false;
            mView.setErrorViewVisibility(true, e);
        }
        //刷新失败时清空数据
        mView.bindRefreshData(null);
    }

    /**
     * Stop-refresh callback for first-page requests; it hides the loading view as well as the
     * pull-to-refresh animation.
     */
    private void hideLoadingAndStopRefresh() {
        if (isModuleDestroy()) {
            return;
        }
        mView.setLoadingViewVisibility(false);
        mView.stopRefreshLoading();
    }

    /**
     * Turns a missing or blank URL into empty, so hasMore can test it with TextUtils.isEmpty.
     */
    private void configNextPageRequestUrl(HttpUrl nextPageUrl) {
        if (nextPageUrl == null || TextUtils.isEmpty(nextPageUrl.toString())) {
            mNextPageUrl = "";
            return;
        }
        mNextPageUrl = nextPageUrl.toString();
    }

    /**
     * A success stores the new next URL before binding, so the following loadMore asks for the
     * page after this one. A failure shows a short toast and binds null. A null body without an
     * exception binds nothing and keeps the old URL.
     */
    private void handleNextPageResult(Exception e, HomeListResult homeListResult) {
        if (isModuleDestroy()) {
            return;
        }
        if (e == null) {
            this.mLastResult = homeListResult;
            mIsDataValidSinceLastCalled = true;
            if (homeListResult != null) {
                configNextPageRequestUrl(homeListResult.getNext_page_url());
                mView.bindMoreData(homeListResult.getList());
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            mView.bindMoreData(null);
            mIsDataValidSinceLastCalled = false;
        }

    }

    /**
     * Stop-refresh callback for next-page requests; unlike the first-page path it leaves the
     * loading view alone.
     */
    private void stopRefreshLoadingIfAlive() {
        if(isModuleDestroy()) {
            return ;
        }
        mView.stopRefreshLoading();
    }

    protected VideoCardModule(FragmentManager fm) {
        super(fm);
    }

    public static VideoCardModule get(VideoCardContract.View viewFragment, Bundle bundle) {
        // A view that is not a Fragment is rejected with IllegalArgumentException before
        // ModuleLoader is called.
        if (!(viewFragment instanceof Fragment)) {
            throw new IllegalArgumentException();
        }
        VideoCardModule cardModule = ModuleLoader.get(
                viewFragment,
                bundle,
                VideoCardModule.class
        );
        // Each call replaces the held view and repository with the arguments given and a new
        // VideoCardRepository.
        cardModule.mView = viewFragment;
        cardModule.mRepository = new VideoCardRepository();
        return cardModule;
    }

    /**
     * Every callback handler checks this before touching mView.
     */
    private boolean isModuleDestroy () {
        return null == getWrapperBase() || null == getWrapperBase().getView();
    }

    private void performRequestFirstPage(String requestUrl) {
        mRepository.performRequestFirstPageHttp(requestUrl, (e, homeListResult) -> {
           handleRefreshResult(e, homeListResult);
        }, () -> {
            hideLoadingAndStopRefresh();
        });
    }

    private void performRequestNextPage() {
        // Sends the stored mNextPageUrl, which the last result handler set.
        mRepository.performRequestNextPageHttp(mNextPageUrl, (e, homeListResult) -> {
            handleNextPageResult(e, homeListResult);
        }, () -> {
            stopRefreshLoadingIfAlive();
        });
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    @Override
    public boolean hasMore() {
        // Needs both a stored response and a non-empty next URL; before any response arrives this
        // is false.
        return null != mLastResult && !TextUtils.isEmpty(mNextPageUrl);
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public void loadMore() {
        // mView is null after onViewDestroyed, so no next-page request is sent then.
        if(null != mView) {
            performRequestNextPage();
        }
    }

    /**
     * Cancels the repository and drops it, and drops the view too; after this, loadMore sends
     * nothing until get attaches a view again.
     */
    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        //取消当前 Fragment 或 Activity 创建的未完成的视频卡片请求
        if(null != mRepository) {
            mRepository.cancel();
            mRepository = null;
        }
        mView = null;
    }

    @Override
    public void refresh(String requestUrl) {
        // Clears the empty and error views before the request, so the new result sets them again
        // from a hidden state.
        mView.setEmptyViewVisibility(false);
        mView.setErrorViewVisibility(false, null);
        performRequestFirstPage(requestUrl);
    }

    public interface OnFetchHomeListUserStatusDataCallback {
        void onFetchUserStatusData(@Nullable Exception e,
                                   @Nullable VideoDetailUserStatusBean userStatusBean);
    }


    /**
     * Receives the first-page outcome: an exception, a result, or neither, since both arguments
     * are nullable.
     */
    public interface OnFetchHomeListFirstPageDataCallback {
        void onFetchFirstPageData(@Nullable Exception e,
                             @Nullable HomeListResult featuredListFirstPage);
    }


    public interface OnFetchHomeListNextPageDataCallback {
        void onFetchNextPageData(@Nullable Exception e,
                                 @Nullable HomeListResult homeListNextPage);
    }

    /**
     * Passed to the repository with each data callback; this module uses it to stop the refresh
     * indicators.
     */
    public interface OnStopRefreshLoadingCallback {
        void onStopRefreshLoading();
    }
}
