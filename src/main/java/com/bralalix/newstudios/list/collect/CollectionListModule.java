/*
 * Presenter for the collection list, kept in the activity's lifecycle and driving the view through
 * the contract. refresh fetches the first page and loadMore the next, each through the repository
 * with one result callback and one finish callback. The next-page URL from each response is stored
 * and decides whether more pages exist; a validity flag records whether the last request
 * succeeded. Every callback first checks that the module still has a live view, and onDestroy
 * cancels pending requests and drops the view.
 */
package com.bralalix.newstudios.list.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.bean.CollectionBean;
import com.ns.module.common.bean.CollectionListResult;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;

import java.util.List;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

public class CollectionListModule extends LifeCycleModule
        implements CollectionListContract.Presenter {

    private ICollectionListRepository mRepository;

    private CollectionListContract.View mContractView;

    /**
     * True after a successful page load and false after a failed one; starts false.
     */
    private boolean mIsDataValidSinceLastCalled = false;

    /**
     * Null before the first response and empty when the server gives no next page; hasMore treats
     * both as no more pages.
     */
    private String mNextPageUrl;

    protected CollectionListModule(FragmentManager manager) {
        super(manager);
    }

    /**
     * Stores the next-page URL as a string, using an empty string when the response has none.
     */
    private void configNextPageRequestUrl(HttpUrl urlPath) {
        if (urlPath == null || TextUtils.isEmpty(urlPath.toString())) {
            mNextPageUrl = "";
        } else {
            mNextPageUrl = urlPath.toString();
        }
    }

    /**
     * Only accepts a view that is a FragmentActivity, otherwise it throws. Each call rebinds the
     * view and installs a new repository on the module returned by ModuleLoader.
     */
    public static CollectionListModule get(CollectionListContract.View view, Bundle savedInstanceState) {
        if (!(view instanceof FragmentActivity)) {
            throw new IllegalArgumentException("iView must be instanceof FragmentActivity");
        }
        CollectionListModule module = ModuleLoader.get(view, savedInstanceState, CollectionListModule.class);
        module.mContractView = view;

        module.mRepository = new CollectionListRepositoryImpl();
        return module;
    }

    private boolean isModuleDestroy() {
        // The module counts as destroyed when its wrapper or the wrapper's view is gone; callbacks
        // then return without touching the view.
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    /**
     * On success, rows are bound before the next URL is stored, and the empty view is shown when
     * the page is null or empty. On failure, the error view is shown, which the activity only does
     * when it has no rows. Loading is hidden in both cases.
     */
    private void performRequestFirstPage() {
        mRepository.performRequestFirstPageHttp(ApiConfig.COLLECT, (exception, data) -> {
            if (isModuleDestroy()) {
                return;
            }
            mContractView.setLoadingViewVisibility(false);
            if (exception != null) {
                mIsDataValidSinceLastCalled = false;
                mContractView.setErrorViewVisibility(true, exception);
            } else {
                mIsDataValidSinceLastCalled = true;
                //绑定数据
                List<CollectionBean> list = null;
                HttpUrl nextPageUrl = null;
                if (data != null) {
                    list = data.getList();
                    nextPageUrl = data.getNext_page_url();
                }
                mContractView.bindRefreshData(list);
                //更新加载更多的参数
                configNextPageRequestUrl(nextPageUrl);
                //判断是否显示空布局.若刷新后数据为空.显示空布局
                if (list == null || list.isEmpty()) {
                    mContractView.setEmptyViewVisibility(true);
                }
            }
        }, () -> {
            if (isModuleDestroy()) {
                return;
            }
            // Runs after the result callback and stops the refresh spinner.
            mContractView.stopRefreshLoading();
        });
    }

    private void performRequestNextPage() {
        // Uses the URL saved from the previous response, so it needs an earlier page to have given
        // a non-empty next URL.
        mRepository.performRequestNextPageHttp(mNextPageUrl, (exception, data) -> {
            if (isModuleDestroy()) {
                return;
            }
            if (exception == null) {
                mIsDataValidSinceLastCalled = true;

                List<CollectionBean> list = null;
                HttpUrl nextPageUrl = null;
                if (data != null) {
                    list = data.getList();
                    nextPageUrl = data.getNext_page_url();
                }
                mContractView.bindMoreData(list);

                configNextPageRequestUrl(nextPageUrl);
            } else {
                mIsDataValidSinceLastCalled = false;
                // A failed next page is shown as a short toast instead of the error view, so rows
                // already loaded stay on screen.
                Toast.makeText(getApplicationContext(), HttpErrors.getErrorMessage(exception), Toast.LENGTH_SHORT).show();
            }
        }, () -> {
            if (isModuleDestroy()) {
                return;
            }
            mContractView.stopRefreshLoading();
        });
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写CollectionListContract.Presenter.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/


    @Override
    public void cancel() {
        if (mRepository != null) {
            mRepository.cancel();
        }
    }

    @Override
    public boolean hasMore() {
        // More pages exist only while the stored next-page URL is not null or empty.
        return !TextUtils.isEmpty(mNextPageUrl);
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public void loadMore() {
        if (mContractView != null) {
            performRequestNextPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending page requests and drops the repository and view, so loadMore becomes
        // a no-op afterwards.
        if (mRepository != null) {
            mRepository.cancel();
            mRepository = null;
        }
        mContractView = null;
    }

    @Override
    public void refresh() {
        // Hides the empty and error views before asking again; the activity only applies this when
        // the list is empty.
        mContractView.setEmptyViewVisibility(false);
        mContractView.setErrorViewVisibility(false, null);
        performRequestFirstPage();
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        // Narrows the base wrapper to UIWrapperBase so isModuleDestroy can reach its view.
        return (UIWrapperBase) super.getWrapperBase();
    }

    /**
     * Receives either an exception with null data, or a null exception with the response data.
     */
    public interface OnFetchNextPageDataCallback {

        void onFetchNextPageData(Exception exception, CollectionListResult data);

    }

    public interface OnFetchFirstPageDataCallback {

        void onFetchFirstPageData(Exception exception, CollectionListResult data);

    }

    /**
     * Called once a request ends, after its result callback, to stop the spinners.
     */
    public interface OnStopRefreshLoadingCallback {

        void onStopRefreshLoading();

    }
}
