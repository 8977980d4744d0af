/*
 * Presenter for the portfolio detail screen, tied to the host activity's lifecycle. get builds it
 * from a FragmentActivity view and a fresh HTTP repository. refresh loads the first page, and
 * loadMore loads further pages from the URL saved from the last response. Callbacks return early
 * once the module's view is gone, and onDestroy cancels requests and releases the view and
 * repository.
 */
package com.bralalix.newstudios.userinfo.portfolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.BaseListBean;
import com.ns.module.common.bean.PortfolioDetailResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.HttpErrors;

import java.util.List;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

public class PortfolioDetailModule extends LifeCycleModule implements PortfolioDetailContract.Presenter{
    /**
     * Exactly one argument is non-null: exception on failure, data on success.
     */
    public interface OnFetchFirstPageDataCallback{
        void onFetchFirstPageData(Exception exception , PortfolioDetailResult data);
    }


    public interface OnFetchNextPageDataCallback{
        void onFetchNextPageData(Exception exception , BaseListBean<VideoCardBean> data);
    }

    public interface OnStopRefreshLoadingCallback{
        void onStopRefreshLoading();
    }

    private IPortfolioDetailRepository mRepository;
    private PortfolioDetailContract.View mContractView;

    /**
     * Next page URL from the last successful response; an empty string means there are no more
     * pages.
     */
    private String mNextPageUrl;
    /**
     * True after the latest request succeeded, false after it failed.
     */
    private boolean mIsDataValidSinceLastCalled;
    protected PortfolioDetailModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    private void configNextPageRequestUrl(HttpUrl nextPageUrl) {
        // A null URL, or one whose text is empty, is stored as "" so that hasMore reports false.
        if (nextPageUrl == null || TextUtils.isEmpty(nextPageUrl.toString())) {
            mNextPageUrl = "";
        } else {
            mNextPageUrl = nextPageUrl.toString();
        }
    }

    public String getPlaylistNextUrl() {
        return mNextPageUrl;
    }

    public static PortfolioDetailModule get(PortfolioDetailContract.View iView, Bundle savedInstanceState) {
        Object host = iView;
        // Throws IllegalArgumentException unless the view is a FragmentActivity.
        if (!(host instanceof FragmentActivity)) {
            throw new IllegalArgumentException("iView must be instanceof FragmentActivity");
        }

        PortfolioDetailModule module = ModuleLoader.get(iView, savedInstanceState, PortfolioDetailModule.class);

        // The view and a new repository are assigned on every get call, replacing any earlier
        // ones.
        module.mContractView = iView;
        module.mRepository = new PortfolioDetailHttpRepository();
        return module;
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }


    private boolean isModuleDestroy() {
        // The module counts as destroyed when the wrapper or its view is null; every callback
        // checks this before touching the view.
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    private void performRequestFirstPage(long portfolioId) {
        // The portfolio id is put into the PORTFOLIO_DETAIL template.
        String httpUrl = String.format(ApiConfig.PORTFOLIO_DETAIL , portfolioId);
        mRepository.performRequestFirstPageHttp(httpUrl, (e, result) -> {
            if (isModuleDestroy()) {
                return;
            }

            // The loading view is hidden on both success and failure.
            mContractView.setLoadingViewVisibility(false);
            if (e == null) {
                mIsDataValidSinceLastCalled = true;
                mContractView.bindRefreshData(result);
                HttpUrl nextPageUrl = null;
                if(result != null) {
                    BaseListBean<VideoCardBean> cardListBean = result.getArticles();
                    if(cardListBean != null) {
                        nextPageUrl = cardListBean.getNext_page_url();
                    }
                }
                // The next URL comes from result.getArticles(); if the result or its article list
                // is missing, it is stored as "".
                configNextPageRequestUrl(nextPageUrl);
            } else {
                mIsDataValidSinceLastCalled = false;
                mContractView.setErrorViewVisibility(true, e);
            }
        }, () -> {

            if (isModuleDestroy()) {
                return;
            }

            mContractView.stopRefreshLoading();
        });
    }

    private void performRequestNextPage() {
        // Requests whatever URL mNextPageUrl holds at the time of the call.
        mRepository.performRequestNextPageHttp(mNextPageUrl, (e, data) -> {
            if (isModuleDestroy()) {
                return;
            }

            if (e == null) {
                mIsDataValidSinceLastCalled = true;
                List<VideoCardBean> videoCardBeanList = null;
                HttpUrl nextPageUrl = null;
                if (data != null) {
                    videoCardBeanList = data.getList();
                    nextPageUrl = data.getNext_page_url();
                }

                // bindMoreData can receive null when the response body is missing.
                mContractView.bindMoreData(videoCardBeanList);
                configNextPageRequestUrl(nextPageUrl);
            } else {
                mIsDataValidSinceLastCalled = false;
                // A failed next page only shows a toast; the error view is kept for the first
                // page, so items already shown stay visible.
                Toast.makeText(getApplicationContext(), HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            }
        }, () -> {
            if (isModuleDestroy()) {
                return;
            }

            mContractView.stopRefreshLoading();
        });
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public void refresh(long portfolioId) {
        // Empty and error views are cleared before the new request, so a failed earlier attempt
        // does not stay on screen.
        mContractView.setEmptyViewVisibility(false);
        mContractView.setErrorViewVisibility(false , null);
        performRequestFirstPage(portfolioId);
    }

    @Override
    public boolean hasMore() {
        return !TextUtils.isEmpty(mNextPageUrl);
    }

    @Override
    public void loadMore() {
        // Nothing is requested once onDestroy has released the view.
        if (mContractView != null) {
            performRequestNextPage();
        }
    }

    @Override
    public void cancel() {
        if (mRepository != null) {
            mRepository.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancelling, the repository and view are released; loadMore then does nothing, and
        // cancel skips the null repository.
        if (mRepository != null) {
            mRepository.cancel();
            mRepository = null;
        }
        mContractView = null;
    }

}
