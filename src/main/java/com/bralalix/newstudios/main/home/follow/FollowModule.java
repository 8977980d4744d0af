/*
 * Presenter for the follow list: it pages data through an IFollowRepository and pushes each
 * response into the view. get binds the module to a Fragment view with a fresh
 * FollowHttpRepository. refresh requests the first page, and loadMore requests the page at the
 * stored next-page URL. Each response updates mLastResult, the next-page URL and the validity flag
 * read by hasMore and isDataValidSinceLastCalled. Callbacks stop early once the wrapper view is
 * gone, and onViewDestroyed cancels requests and drops the view.
 */
package com.bralalix.newstudios.main.home.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FollowListBean;
import com.ns.module.common.bean.FollowResult;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.utils.StatisticsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

/**
 * 关注的模型层
 */

class FollowModule extends LifeCycleModule implements FollowContract.Presenter {
    private static final String TAG = "FollowModule";

    /**
     * Absolute URL of the next page, or empty when the last response gave none; an empty value
     * makes hasMore return false.
     */
    private String mNextPageUrl;

    /**
     * True after the latest response arrived without an exception and false after one; it starts
     * false, so nothing counts as valid before the first load.
     */
    private boolean mIsDataValidSinceLastCalled = false;

    /**
     * Last result from a call that had no exception, possibly null; hasMore needs it to be
     * non-null.
     */
    private FollowResult mLastResult;

    private IFollowRepository mHomeListRepository;

    private FollowContract.View mHomeContractView;

    private final String FIRST_PAGE_URL = ApiConfig.MAIN_FOLLOW_LIST;

    /**
     * Instantiates a new Life cycle module.
     *
     * @param supportFragmentManager the support fragment manager
     */
    protected FollowModule(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    /**
     * A null URL, or one whose text is empty, sets mNextPageUrl to the empty string, which ends
     * paging.
     */
    private void configNextPageRequestUrl(HttpUrl httpUrl) {
        if (httpUrl == null || TextUtils.isEmpty(httpUrl.toString())) {
            mNextPageUrl = "";
        } else {
            mNextPageUrl =  httpUrl.toString();
        }
    }

    /**
     * Throws IllegalArgumentException unless the view is a Fragment; the view and a fresh
     * repository are set on every call, replacing earlier ones.
     */
    public static FollowModule get(FollowContract.View view, Bundle savedInstanceState) {
        if (!(view instanceof Fragment)) {
            throw new IllegalArgumentException();
        }
        FollowModule superModule;
        superModule = ModuleLoader.get(view, savedInstanceState, FollowModule.class);
        superModule.mHomeContractView = view;
        superModule.mHomeListRepository = new FollowHttpRepository();
        return superModule;
    }

    /**
     * Treated as destroyed when the wrapper or its view is null; callbacks check this so that a
     * late response never touches mHomeContractView after onViewDestroyed has cleared it.
     */
    private boolean isModuleDestroy() {
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    private void performRequestFirstPage(String link) {
        String params ="filterType";
        String values ="all";
        Map<String, String> map = new HashMap<>();
        map.put(params,values);
        // Adds filterType=all to the query string of whatever link refresh passed in.
        link = StatisticsManager.appendQueryParams(link,map);

        mHomeListRepository.performRequestFirstPageHttp(link, new OnFetchHomeListFirstPageDataCallback() {
            @Override
            public void onFetchFirstPageData(Exception ex, FollowResult result) {
                if (isModuleDestroy()) {
                    return;
                }
                if (ex == null) {
                    mLastResult = result;
                    mIsDataValidSinceLastCalled = true;
                    if (result != null) {
                        final List<FollowListBean> data = result.getList();
                        //拿到url
                        configNextPageRequestUrl(result.getNext_page_url());
                        if (data == null || data.isEmpty()) {
                            //加载为空时，显示空的图片
                            mHomeContractView.setEmptyViewVisibility(true);
                        }
                        //获取不为空的数据显示不为空时的列表
                        mHomeContractView.bindRefreshData(data, result.getDynamic_total(), result.getFollowee_total());
                    } else {
                        //显示错误
                        mHomeContractView.setErrorViewVisibility(true, new Exception("data is null"));
                        //绑定为空
                        mHomeContractView.bindRefreshData(null, 0, 0);
                    }
                } else {
                    mIsDataValidSinceLastCalled = false;
                    mHomeContractView.setErrorViewVisibility(true, ex);
                    mHomeContractView.bindRefreshData(null, 0, 0);
                }
            }
        }, new OnStopRefreshLoadingCallback() {
            @Override
            public void onStopRefreshLoading() {
                if (isModuleDestroy()) {
                    return;
                }

                // The loading view is hidden only after the first page; the next-page stop
                // callback only ends the refresh indicator.
                mHomeContractView.setLoadingViewVisibility(false);
                mHomeContractView.stopRefreshLoading();
            }
        });
    }

    private void performRequestNextPage() {
        mHomeListRepository.performRequestNextPageHttp(mNextPageUrl, new OnFetchHomeListNextPageDataCallback() {
            @Override
            public void onFetchNextPageData(Exception ex, FollowResult result) {
                if (isModuleDestroy()) {
                    return;
                }
                if (ex != null) {
                    // A failed next page shows a toast instead of the error view and binds null as
                    // the extra data.
                    Toast.makeText(getApplicationContext(), HttpErrors.getErrorMessage(ex), Toast.LENGTH_SHORT).show();
                    mHomeContractView.bindMoreData(null);
                    mIsDataValidSinceLastCalled = false;
                } else {
                    mLastResult = result;
                    mIsDataValidSinceLastCalled = true;

                    // A successful call with a null result binds nothing and leaves the next-page
                    // URL unchanged.
                    if (result != null) {
                        configNextPageRequestUrl(result.getNext_page_url());
                        mHomeContractView.bindMoreData(result.getList());
                    }
                }
            }
        }, new OnStopRefreshLoadingCallback() {
            @Override
            public void onStopRefreshLoading() {
                if (isModuleDestroy()) {
                    return;
                }
                mHomeContractView.stopRefreshLoading();
            }
        });
    }

    public FollowResult getLastResult() {
        return mLastResult;
    }

    @Override
    public boolean hasMore() {
        // Example: after a last page whose next_page_url is null, mNextPageUrl becomes empty and
        // this returns false even though mLastResult is set.
        if (mLastResult == null || TextUtils.isEmpty(mNextPageUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public void loadMore() {
        // Skips the request once onViewDestroyed has cleared the view, when the repository is also
        // null.
        if (mHomeContractView == null) {
            return;
        }
        performRequestNextPage();
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        if (mHomeListRepository != null) {
            mHomeListRepository.cancel();
            mHomeListRepository = null;
        }
        mHomeContractView = null;
    }

    @Override
    public void refresh(String link) {
        // Hides the empty and error views first, so that a successful reload leaves no stale state
        // showing.
        mHomeContractView.setEmptyViewVisibility(false);
        mHomeContractView.setErrorViewVisibility(false, null);
        performRequestFirstPage(link);
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    public interface OnFetchHomeListFirstPageDataCallback {
        void onFetchFirstPageData(Exception ex, FollowResult result);
    }

    public interface OnFetchHomeListNextPageDataCallback {
        void onFetchNextPageData(Exception ex, FollowResult result);
    }

    public interface OnStopRefreshLoadingCallback {
        void onStopRefreshLoading();
    }
}
