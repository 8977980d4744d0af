/*
 * Acts as the presenter for the video list and survives with the fragment through LifeCycleModule.
 * refresh clears the empty and error views, then asks the repository for the first page. On
 * success it records the next-page URL, rebuilds the playlist source and binds categories and
 * videos to the view. loadMore fetches mNextPageUrl and appends both to the playlist and to the
 * view. Every callback first checks isModuleDestroy, and onDestroy cancels the repository and
 * drops the view.
 */
package com.bralalix.newstudios.list.videolist;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.ns.module.common.bean.CateFilterBean;
import com.bralalix.newstudios.bean.MagicPageHeaderBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoListResult;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.play.ArticlePlaylistSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class VideoListModule extends LifeCycleModule implements VideoListContract.Presenter {
    private static final String TAG = "VideoListModule";
    /**
     * Set by get and cleared in onDestroy; refresh uses it without a null check.
     */
    private VideoListContract.View mHomeContractView;
    private IVideoListRepository mHomeListRepository;
    /**
     * An empty string means no further pages, and hasMore reads exactly that.
     */
    private String mNextPageUrl;
    private ArticlePlaylistSource playlistSource;

    protected VideoListModule(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null URL, or one whose text is empty, becomes "", which ends paging.
     */
    private void configNextPageRequestUrl(HttpUrl url) {
        if (url == null || TextUtils.isEmpty(url.toString())) {
            mNextPageUrl = "";
        } else {
            mNextPageUrl = url.toString();
        }
    }

    /**
     * Throws unless the view is a Fragment. The view and a fresh VideoListRepositoryImpl are
     * assigned on every call, including when ModuleLoader returns a module restored from
     * savedInstanceState.
     */
    public static VideoListModule get(VideoListContract.View view, Bundle savedInstanceState) {
        if (!(view instanceof Fragment)) {
            throw new IllegalArgumentException("iView must be instanceof FragmentActivity");
        }
        VideoListModule module = ModuleLoader.get(view, savedInstanceState, VideoListModule.class);
        module.mHomeContractView = view;
        module.mHomeListRepository = new VideoListRepositoryImpl();
        return module;
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    private boolean mIsDataValidSinceLastCalled;

    /**
     * The module counts as destroyed once its wrapper or the wrapper's view is gone. Callbacks
     * that arrive after that point do nothing.
     */
    private boolean isModuleDestroy() {
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    private void performRequestFirstPage(String url) {
        mHomeListRepository.performRequestFirstPageHttp(url, (e, result) -> {
            if (isModuleDestroy()) return;

            // The loading view is hidden before the outcome is checked, so it goes away on both
            // success and failure.
            mHomeContractView.setLoadingViewVisibility(false);
            if (e == null) {
                mIsDataValidSinceLastCalled = true;
                List<CateFilterBean> cateBeanList = null;
                List<VideoCardBean> videoCardBeanList = null;
                if (result != null) {
                    //header
                    MagicPageHeaderBean magicPageHeaderBean = result.getHeader();
                    //video list
                    videoCardBeanList = result.getList();

                    // The next-page URL changes only when a result object exists; a null result
                    // leaves the previous value in place.
                    configNextPageRequestUrl(result.getNext_page_url());
                    if (videoCardBeanList == null || videoCardBeanList.isEmpty()) {
                        //显示空列表布局
                        mHomeContractView.setEmptyViewVisibility(true);
                    }
                    cateBeanList = magicPageHeaderBean == null ? null : magicPageHeaderBean.getCategories();
                } else {
                    //显示空列表布局
                    mHomeContractView.setEmptyViewVisibility(true);
                }
                // The playlist source is rebuilt for each first page under "category" and the
                // request URL, with an empty list when no videos came back.
                playlistSource = new ArticlePlaylistSource("category", url);
                playlistSource.update(videoCardBeanList == null ? Collections.emptyList() : videoCardBeanList, mNextPageUrl, true);


                // Binding happens even for an empty or missing list, so the category filters still
                // reach the activity.
                mHomeContractView.bindRefreshData(cateBeanList, videoCardBeanList);
            } else {
                mIsDataValidSinceLastCalled = false;
                //显示刷新错误的布局
                mHomeContractView.setErrorViewVisibility(true, e);
            }
        }, () -> {
            if (isModuleDestroy()) return;

            //停止刷新状态
            mHomeContractView.stopRefreshLoading();
        });
    }

    /**
     * Uses whatever mNextPageUrl holds, with no hasMore check here.
     */
    private void performRequestNextPage() {
        mHomeListRepository.performRequestNextPageHttp(mNextPageUrl, (e, result) -> {
            if (isModuleDestroy()) return;

            if (e == null) {
                mIsDataValidSinceLastCalled = true;
                List<VideoCardBean> videoCardBeanList = null;
                HttpUrl next_page_url = null;
                if (result != null) {
                    videoCardBeanList = result.getList();
                    next_page_url = result.getNext_page_url();
                }

                // A null result leaves next_page_url null, which clears mNextPageUrl and stops
                // further paging.
                configNextPageRequestUrl(next_page_url);

                if (playlistSource != null) {
                    // The playlist is rebuilt from a copy of its current items plus the new page,
                    // together with the updated next-page URL.
                    List<VideoCardBean> items = new ArrayList<>(playlistSource.items);
                    if (videoCardBeanList != null) {
                        items.addAll(videoCardBeanList);
                    }
                    playlistSource.update(items, mNextPageUrl, true);
                }
                mHomeContractView.bindMoreData(videoCardBeanList);
            } else {
                mIsDataValidSinceLastCalled = false;

                // For a 401, the "message" field of the response body is shown in the list footer
                // and silent retry is turned off. A parse failure skips both steps. The toast
                // below is shown for every error, including a 401.
                String message = "";
                if (e instanceof VolleyError) {
                    NetworkResponse response = ((VolleyError) e).networkResponse;
                    if (response != null && response.statusCode == 401) {
                        try {
                            String content = MagicApiResponse.parseContent(response);
                            JSONObject jsonObject = new JSONObject(content);
                            message = jsonObject.getString("message");
                            mHomeContractView.bindUnAuthorized(message);
                            mHomeListRepository.setSilenceRetry(false);
                        } catch (Exception es) {
                            es.printStackTrace();
                        }
                    }
                }

                Toast.makeText(getApplicationContext(), HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            }
        }, () -> {
            if (isModuleDestroy()) return;

            mHomeContractView.stopRefreshLoading();
        });
    }

    @Override
    public void cancel() {
        if (mHomeListRepository != null) {
            mHomeListRepository.cancel();
        }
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
        if (mHomeContractView != null) {
            performRequestNextPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The repository is cancelled before its reference is dropped, so pending requests are
        // stopped.
        if (mHomeListRepository != null) {
            mHomeListRepository.cancel();
            mHomeListRepository = null;
        }
        mHomeContractView = null;
    }

    @Override
    public void refresh(String url) {
        // The empty and error views are cleared first, so a new outcome starts from a blank state.
        mHomeContractView.setEmptyViewVisibility(false);
        //清扫一下错误状态的view
        mHomeContractView.setErrorViewVisibility(false, null);
        performRequestFirstPage(url);
    }

    public interface OnFetchVideoListFirstPageDataCallback {
        /**
         * e is null on success; videoListResult may still be null, which the module treats as an
         * empty page.
         */
        void onFetchFirstPageData(Exception e, VideoListResult videoListResult);
    }

    public interface OnStopRefreshLoadingCallback {
        void onStopRefreshLoading();
    }

    public interface OnFetchVideoListNextPageDataCallback {
        void onFetchNextPageData(Exception e, VideoListResult result);
    }
}
