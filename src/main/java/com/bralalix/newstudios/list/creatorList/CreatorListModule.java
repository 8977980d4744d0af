/*
 * Presenter between the creator list fragment and the repository: it builds the first-page URL,
 * follows next-page URLs and turns each result into calls on the contract View. get() attaches it
 * to a Fragment through ModuleLoader and sets the view, a new CreatorListRepository, the page
 * label and the role. Every callback first checks isModuleDestroy() and returns when the wrapper
 * or its view is gone. The next-page URL taken from each response is the only paging state; an
 * empty string means there is no further page.
 */
package com.bralalix.newstudios.list.creatorList;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.CreatorListResult;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.http.HttpErrors;

import java.util.List;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

public class CreatorListModule extends LifeCycleModule implements CreatorListContract.Presenter{

    private static final String TAG = CreatorListModule.class.getSimpleName();

    private String mNextPageUrl;
    private CreatorListContract.View mHomeContractView;
    private ICreatorListRepository mHomeListRepository;
    private String mFrom;
    private String mRoleType;
    /**
     * True after the last first- or next-page request succeeded and false after it failed; it
     * starts false.
     */
    private boolean mIsDataValidSinceLastCalled;

    protected CreatorListModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Null or empty URLs collapse to "", which hasMore() reads as the end of the list.
     */
    private void configNextPageRequestUrl(HttpUrl nextPageUrl){
        if (nextPageUrl != null && !TextUtils.isEmpty(nextPageUrl.toString())) {
            mNextPageUrl = nextPageUrl.toString();
        } else {
            mNextPageUrl = "";
        }
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    public interface OnFetchVideoListFirstPageDataCallback {
        void onFetchFirstPageData(Exception e, CreatorListResult data, boolean onlyFetchFilter);
    }

    public interface OnFetchVideoListNextPageDataCallback {
        void onFetchNextPageData(Exception e, CreatorListResult data);
    }

    public interface OnStopRefreshLoadingCallback {
        void onStopRefreshLoading();
    }

    /**
     * Only a Fragment view is accepted; anything else throws. The view, a fresh repository, the
     * page label and the role are set on every call, replacing any earlier ones on the loaded
     * module.
     */
    public static CreatorListModule get(CreatorListContract.View iView, Bundle saveInstanceState, String from, String roleType) {
        if (iView instanceof Fragment) {
            CreatorListModule module = ModuleLoader.get(iView, saveInstanceState, CreatorListModule.class);
            module.mHomeContractView = iView;
            module.mHomeListRepository = new CreatorListRepository();
            module.mFrom = from;
            module.mRoleType=roleType;
            return module;
        } else {
            throw new IllegalArgumentException("iView must be instanceof FragmentActivity");
        }
    }

    private boolean isModuleDestroy(){
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    @Override
    public void cancel() {
        if (mHomeListRepository!=null)mHomeListRepository.cancel();
    }

    @Override
    public boolean hasMore() {
        return !TextUtils.isEmpty(mNextPageUrl);
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public void loadMore() {
        // Needs the view set by get(); hasMore() is not checked here, because the fragment checks
        // it through canContentLoadMore first.
        if(mHomeContractView!=null)performRequestNextPage();
    }

    @Override
    public void onDestroy() {
        // The repository is cancelled and dropped here, after the base teardown.
        super.onDestroy();
        if(mHomeListRepository!=null){
            mHomeListRepository.cancel();
            mHomeListRepository=null;
        }
    }

    @Override
    public void refresh(String path) {
        // The empty and error views are hidden before the new request, so a previous load's state
        // does not linger while page one loads.
        mHomeContractView.setEmptyViewVisibility(false);
        mHomeContractView.setErrorViewVisibility(false,null);
        performRequestFirstPage(path,mFrom,mRoleType);
    }

    private void performRequestFirstPage(String path,String from,String roleType) {
        // An empty path falls back to the role alone: roleType "person" gives CREATOR_LIST +
        // "?creator_type=person". A non-empty path is used as the whole query, and the result is
        // normalized by CreatorUrlHelper.
        String url=CreatorUrlHelper.normalizeQuery(ApiConfig.CREATOR_LIST+"?"+(TextUtils.isEmpty(path)?"creator_type="+roleType:path));
        mHomeListRepository.performRequestFirstPageHttp(url, (e, data, onlyFetchFilter) -> {
            //若已经不用展示，则不用管返回
            if (isModuleDestroy()) {
                return;
            }
            // The loading view is hidden first, so it goes away whatever the outcome.
            mHomeContractView.setLoadingViewVisibility(false);
            if (e == null) {
                mIsDataValidSinceLastCalled = true;
                List<CreatorCardBean> datalist=null;
                FilterBean filterBean=null;
                if (data!=null) {
                    datalist=data.getList();
                    filterBean=data.getFilter();
                    configNextPageRequestUrl(data.getNext_page_url());
                    // The empty view is raised before bindRefreshData, which skips it while old
                    // cards are shown; a filter-only result (onlyFetchFilter) never raises it.
                    if (!onlyFetchFilter && (datalist==null||datalist.isEmpty())) {
                        mHomeContractView.setEmptyViewVisibility(true);
                    }
                } else {
                    mHomeContractView.setEmptyViewVisibility(true);
                }
                mHomeContractView.bindRefreshData(filterBean, datalist);

            } else {
                mIsDataValidSinceLastCalled = false;
                mHomeContractView.setErrorViewVisibility(true, e);
            }
        }, () -> {
            //若已经不用展示，则不用管返回
            if (isModuleDestroy()) {
                return;
            }
            mHomeContractView.stopRefreshLoading();
        },from,roleType);
    }

    private void performRequestNextPage() {
        // Uses the stored next-page URL. On success the new cards are bound before the URL is
        // replaced. On failure the URL is kept, so the next load-more asks for the same page
        // again.
        mHomeListRepository.performRequestNextPageHttp(mNextPageUrl, (e, data) -> {
            //若已经不用展示，则不用管返回
            if (isModuleDestroy()) {
                return;
            }
            if (e == null) {
                mIsDataValidSinceLastCalled = true;
                List<CreatorCardBean> datalist=null;
                HttpUrl next_page_url=null;
                if (data!=null) {
                    datalist=data.getList();
                    next_page_url=data.getNext_page_url();
                }
                mHomeContractView.bindMoreData(datalist);
                configNextPageRequestUrl(next_page_url);
            } else {
                mIsDataValidSinceLastCalled = false;
                // Load-more errors only show a toast; the cards already shown stay.
                Toast.makeText(getApplicationContext(), HttpErrors.getErrorMessage(e),Toast.LENGTH_SHORT).show();
            }
        }, () -> {
            //若已经不用展示，则不用管返回
            if (isModuleDestroy()) {
                return;
            }
            mHomeContractView.stopRefreshLoading();
        });
    }
}
