/*
 * Presenter for the discovery page, created through ModuleLoader and tied to a Fragment view.
 * refresh clears the empty and error states and asks the repository for the first page; the result
 * callback then shows an error, an empty view or the bound data, and the finish callback stops the
 * loading indicators. Both callbacks return early once the wrapper or its view is gone, and
 * onViewDestroyed cancels the request and drops the view reference.
 */
package com.bralalix.newstudios.main.discovery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.bean.DiscoveryListResult;
import com.ns.module.common.ApiConfig;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class DiscoveryModule extends LifeCycleModule implements DiscoveryContract.Presenter {

    public static final String TAG = "DiscoveryModule";

    private final String FIRST_PAGE_URL = ApiConfig.MAIN_DISCOVERY_LIST;
    private DiscoveryContract.View mDiscoveryView;
    private IDiscoveryRepository mDiscoveryRepository;

    protected DiscoveryModule(FragmentManager manager) {
        super(manager);
    }

    /**
     * The view must be a Fragment, otherwise IllegalArgumentException; each call sets the view and
     * a fresh repository on whatever instance ModuleLoader returns.
     */
    public static DiscoveryModule get(DiscoveryContract.View iView, Bundle savedInstanceState) {
        if (!(iView instanceof Fragment)) {
            throw new IllegalArgumentException();
        }
        DiscoveryModule fragmentModule = ModuleLoader.get(iView, savedInstanceState, DiscoveryModule.class);
        fragmentModule.mDiscoveryView = iView;
        fragmentModule.mDiscoveryRepository = new DiscoveryRepositoryImpl();
        return fragmentModule;
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    /**
     * Callbacks check this before touching mDiscoveryView, so a response arriving after the view
     * is gone is ignored.
     */
    private boolean isModuleDestroy() {
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    /**
     * 加载第一页 (也可能是刷新)
     */
    private void performRequestFirstPage() {
        // An exception shows the error view; a successful call with a null result shows the empty
        // view; otherwise the data is bound.
        mDiscoveryRepository.performRequestFirstPageHttp(FIRST_PAGE_URL, (e, result) -> {
            if (isModuleDestroy()) {
                return;
            }
            if (e == null) {
                if (result == null) {
                    mDiscoveryView.setEmptyViewVisibility(true);
                } else {
                    mDiscoveryView.bindRefreshData(result);
                }
            } else {
                mDiscoveryView.setErrorViewVisibility(true, e);
            }
        }, () -> {
            if (isModuleDestroy()) {
                return;
            }
            mDiscoveryView.stopRefreshLoading();
            mDiscoveryView.setLoadingViewVisibility(false);
        });
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Cancelling here keeps the pending request from delivering callbacks, and nulling both
        // references lets the view be collected.
        if (mDiscoveryRepository != null) {
            mDiscoveryRepository.cancel();
            mDiscoveryRepository = null;
        }
        mDiscoveryView = null;
    }

    @Override
    public void refresh() {
        mDiscoveryView.setEmptyViewVisibility(false);
        mDiscoveryView.setErrorViewVisibility(false, null);
        performRequestFirstPage();
    }

    /**
     * 完成第一页加载的回调
     */
    public interface OnFetchDiscoveryListFirstPageDataCallback {
        void onFetchFirstPageData(Exception e, DiscoveryListResult homeFeedResult);
    }

    /**
     * 全部加载 (页面加载处成功或者失败)
     */
    public interface OnFetchDataFinishCallback {

        void onFetchFinish();
    }
}
