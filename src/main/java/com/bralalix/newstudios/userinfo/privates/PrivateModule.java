/*
 * Presenter for the private videos list that requests pages through PrivateRemoteRepository and
 * pushes results to the view. refresh requests the first page, and loadMore follows the next-page
 * URL saved from the previous response. Each response callback first checks that the hosting view
 * still exists, then updates mResource, mNextPageUrl and the validity flag before calling the
 * view. onViewDestroyed cancels the pending request and drops the view and repository, and any
 * callbacks that arrive afterwards are ignored.
 */
package com.bralalix.newstudios.userinfo.privates;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.bean.PrivateVideoResult;
import com.ns.module.common.http.HttpErrors;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

public class PrivateModule extends LifeCycleModule implements PrivateContract.PrivatePresenter {

    private PrivateContract.PrivateView mView;
    private PrivateRemoteRepository mRemote;

    private PrivateVideoResult mResource;
    private String mNextPageUrl;
    /**
     * Set true on each successful page response and false on each failed one.
     */
    private boolean mIsDataValidSinceLastCalled = false;

    private long mUserId;

    protected PrivateModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Binds the module from ModuleLoader to the given view and user, and creates a fresh
     * repository on every call.
     */
    public static PrivateModule get(PrivateContract.PrivateView view, Bundle mSavedInstanceState, long mUserId) {
        PrivateModule privateModule = ModuleLoader.get(view, mSavedInstanceState, PrivateModule.class);
        privateModule.mUserId = mUserId;
        privateModule.mView = view;
        privateModule.mRemote = new PrivateRemoteRepository();
        return privateModule;
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    /**
     * Callbacks check this before touching mView, because onViewDestroyed sets mView to null.
     */
    private boolean isModuleDestroy() {
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    /**
     * An empty string means there are no further pages, and hasMore relies on this.
     */
    private void configNextPageRequestUrl(HttpUrl httpUrl) {
        if (httpUrl == null || TextUtils.isEmpty(httpUrl.toString())) {
            this.mNextPageUrl = "";
            return;
        }
        this.mNextPageUrl = httpUrl.toString();
    }

    private void performRequestFirstPage() {
        PrivateModule privateModule = this;
        mRemote.performRequestFirstDataHttp(mUserId, (exception, result) -> {
            if (privateModule.isModuleDestroy()) return;
            if (exception == null) {
                privateModule.mIsDataValidSinceLastCalled = true;
                privateModule.mResource = result;
                if (result != null) {
                    privateModule.configNextPageRequestUrl(result.getNext_page_url());
                    if (result.getList() == null || result.getList().isEmpty()) {//list is empty
                        privateModule.mView.setEmptyViewVisibility(true);
                    } else {//first page loaded
                        privateModule.mView.onFirstPageLoaded(result);
                    }
                } else {//data is null
                    // A successful response with no body is shown to the user as an error.
                    exception = new Exception("data is null");
                    privateModule.mView.setErrorViewVisibility(true, exception);
                }
            } else {
                privateModule.mIsDataValidSinceLastCalled = false;
                privateModule.mView.setErrorViewVisibility(true, exception);
            }
        }, () -> {
            if (privateModule.isModuleDestroy()) return;
            privateModule.mView.setLoadingViewVisibility(false);
            privateModule.mView.stopRefreshLoading();
        });
    }

    private void performRequestNextPage() {
        PrivateModule privateModule = this;
        mRemote.performRequestMoreDataHttp(mNextPageUrl, (exception, result) -> {
            if (privateModule.isModuleDestroy()) return;
            if (exception != null) {//failed
                Toast.makeText(privateModule.getApplicationContext(), HttpErrors.getErrorMessage(exception), Toast.LENGTH_SHORT).show();
                // Passing null lets the view end its load-more state without new items.
                privateModule.mView.onNextPageLoaded(null);
                privateModule.mIsDataValidSinceLastCalled = false;
                return;
            }
            // A null result clears mResource, so hasMore returns false afterwards and the view
            // gets no onNextPageLoaded call.
            privateModule.mResource = result;
            privateModule.mIsDataValidSinceLastCalled = true;
            if (result != null) {
                privateModule.configNextPageRequestUrl(result.getNext_page_url());
                privateModule.mView.onNextPageLoaded(result);
            }
        }, () -> {
            if (privateModule.isModuleDestroy()) return;
            privateModule.mView.stopRefreshLoading();
        });
    }

    @Override
    public boolean hasMore() {
        // Both the first page and a non-empty next URL are required. For example, a response with
        // next_page_url null leaves mNextPageUrl as "" and returns false.
        return mResource != null && !TextUtils.isEmpty(this.mNextPageUrl);
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return this.mIsDataValidSinceLastCalled;
    }

    @Override
    public void loadMore() {
        // mView and mRemote are cleared together in onViewDestroyed, so this check also keeps a
        // destroyed module from sending a request.
        if (this.mView != null) {
            performRequestNextPage();
        }
    }

    @Override
    public void refresh() {
        // Empty and error states are cleared before the request, so a stale state is not left
        // visible while loading.
        this.mView.setEmptyViewVisibility(false);
        this.mView.setErrorViewVisibility(false, null);
        performRequestFirstPage();
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Cancelling first means the repository stops the pending request before the references
        // are dropped.
        if (this.mRemote != null) {
            this.mRemote.cancel();
            this.mRemote = null;
        }
        this.mView = null;
    }

    /**
     * Exactly one of exception and result is non-null, as PrivateRemoteRepository sends them.
     */
    public interface OnFetchFirstDataCallback {
        void onFetchFirstPageData(Exception exception, PrivateVideoResult result);
    }

    public interface OnFetchNextPageDataCallback {
        void onFetchNextPageData(Exception exception, PrivateVideoResult result);
    }

    public interface OnFetchDataFinishCallback {
        void onFetchDataFinish();
    }
}
