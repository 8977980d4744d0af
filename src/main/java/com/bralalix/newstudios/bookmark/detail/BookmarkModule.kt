/*
 * A presenter module for one bookmark folder's detail list. It asks a repository for the first
 * page, switches the empty, error and loading views, and fetches later pages through a stored
 * next-page URL. The create() factory in the companion must run first, because it sets the folder
 * id, the view and the repository, and every request and view call is null-safe, so without it
 * they do nothing. Each repository callback first checks whether the wrapper or its view is gone
 * and drops the result if so. First-page and next-page results both update mResource and
 * mNextPageUrl, which hasMore reads, and onViewDestroyed cancels and clears the repository and the
 * view.
 */
package com.bralalix.newstudios.bookmark.detail

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.http.HttpErrors
import me.galterix.sbeauty.container.UIWrapperBase
import me.galterix.sbeauty.lifecycle.LifeCycleModule
import me.galterix.sbeauty.lifecycle.ModuleLoader

/**
 * 收藏夹详情模块
 * 本模块提供以下功能
 * 1,第一步请求数据，以及设置 view 可以正确的显示
 * 2,加载下一页数据，判断是否需要加载更多
 */
class BookmarkModule(fragmentManager: FragmentManager?) : LifeCycleModule(fragmentManager),
    BookmarkContract.Presenter {
    /**
     * Holds an absolute URL for the next page, or an empty string when the last response gave
     * none; it is null only before the first successful response, and hasMore treats null and
     * empty alike as no more pages.
     */
    private var mNextPageUrl: String? = null
    private var mResource: BookmarkDetailListResult? = null
    private var remote: BookmarkDetailRepositoryImpl? = null
    private var view: BookmarkContract.View? = null
    /**
     * Set to true after a successful first-page or next-page response and to false after a failed
     * one; a successful response with a null result also sets it to true.
     */
    private var isDataValidSinceLastCalled = false
    override fun isDataValidSinceLastCalled(): Boolean {
        return isDataValidSinceLastCalled
    }

    fun setDataValidSinceLastCalled(dataValidSinceLastCalled: Boolean) {
        isDataValidSinceLastCalled = dataValidSinceLastCalled
    }

    /**
     * Stays 0 until create() assigns it, and is sent with every first-page request.
     */
    private var bookmarksId: Long = 0

    /**
     * For example, a relative value like "/list?page=2" becomes HTTP_BASE_URL followed by that
     * path, while null or "" is stored as "", which makes hasMore return false.
     */
    private fun configNextPageRequestUrl(next_page_url: String?) {
        mNextPageUrl = if (next_page_url == null || TextUtils.isEmpty(
                next_page_url.toString()
            )
        ) "" else ApiConfig.HTTP_BASE_URL + next_page_url
    }

    /**
     * Narrows the inherited wrapper to UIWrapperBase and returns null for any other type, which
     * isModuleDestroy then treats as destroyed.
     */
    override fun getWrapperBase(): UIWrapperBase? {
        val wrapperBase = super.getWrapperBase()
        return if (wrapperBase is UIWrapperBase) {
            wrapperBase
        } else null
    }

    /**
     * Each request callback uses this as its guard, so a result that arrives after the wrapper or
     * its view has gone is ignored.
     */
    private fun isModuleDestroy(): Boolean {
        val wrapperBase = wrapperBase
        return wrapperBase == null || wrapperBase.view == null
    }

    /**
     * Clears the empty and error views and shows the loading view before the request; the loading
     * view is hidden again only in the finish callback.
     */
    override fun refresh(next_page_url: String?) {
        view?.setEmptyViewVisibility(false)
        view?.setErrorViewVisibility(false, null)
        view?.setLoadingViewVisibility(true)
        performRequestFirstPage(next_page_url)
    }

    /**
     * load first page data
     */
    private fun performRequestFirstPage(next_page_url: String? = null) {
        remote?.performRequestFirstDataHttp(
            bookmarksId,
            object : OnFetchFirstDataCallback {
                override fun onFetchFirstPageData(
                    e: Exception?,
                    result: BookmarkDetailListResult?
                ) {
                    if (isModuleDestroy()) return
                    if (e == null) {
                        setDataValidSinceLastCalled(true)
                        mResource = result
                        // A result whose list is null or empty shows the empty view but is still
                        // bound, and a null result is reported as an error even though no
                        // exception was given.
                        if (result != null) {
                            configNextPageRequestUrl(result.next_page_url)
                            if (result.list.isNullOrEmpty()) view?.setEmptyViewVisibility(true)
                            view?.bindRefreshData(result)
                        } else {
                            view?.setErrorViewVisibility(true, Exception("data is null"))
                        }
                    } else {
                        // On failure the earlier mResource and mNextPageUrl are kept, so hasMore
                        // keeps its previous answer.
                        setDataValidSinceLastCalled(false)
                        view?.setErrorViewVisibility(true, e)
                    }
                }
            },
            object : OnFetchDataFinishCallback {
                // The finish callback is separate from the data callback, so loading is hidden and
                // refresh stopped whether the data callback reported success or failure.
                override fun onFetchDataFinish() {
                    if (isModuleDestroy()) return
                    view?.setLoadingViewVisibility(false)
                    view?.stopRefreshLoading()
                }
            }, next_page_url
        )
    }

    /**
     * Requests whatever mNextPageUrl holds, because neither this method nor loadMore checks
     * hasMore first.
     */
    private fun performRequestNextPage() {
        remote?.performRequestMoreDataHttp(
            mNextPageUrl,
            object : OnFetchNextPageDataCallback {
                override fun onFetchNextPageData(
                    e: Exception?,
                    result: BookmarkDetailListResult?
                ) {
                    if (isModuleDestroy()) return
                    // On failure mResource and mNextPageUrl are left as they were, so a retry asks
                    // for the same page again.
                    if (e != null) {
                        Toast.makeText(
                            applicationContext,
                            HttpErrors.getErrorMessage(e),
                            Toast.LENGTH_SHORT
                        ).show()
                        view?.bindMoreData(null)
                        setDataValidSinceLastCalled(false)
                        return
                    }
                    // mResource is replaced even by a null result, and hasMore then returns false
                    // while mNextPageUrl keeps its old value.
                    mResource = result
                    setDataValidSinceLastCalled(true)
                    if (result != null) {
                        configNextPageRequestUrl(result.next_page_url)
                        view?.bindMoreData(result)
                    }
                }
            },
            object : OnFetchDataFinishCallback {
                override fun onFetchDataFinish() {
                    if (isModuleDestroy()) return
                    view?.stopRefreshLoading()
                }
            })
    }

    override fun hasMore(): Boolean {
        return mResource != null && !TextUtils.isEmpty(mNextPageUrl)
    }

    /**
     * Does nothing once onViewDestroyed has cleared the view.
     */
    override fun loadMore() {
        if (view != null) {
            performRequestNextPage()
        }
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Once remote is null, later calls to refresh or loadMore skip the repository entirely.
        if (remote != null) {
            remote!!.cancel()
            remote = null
        }
        view = null
    }

    /**
     * 数据请求结果回调
     */
    fun interface OnFetchFirstDataCallback {
        /**
         * 请求结束返回数据只允许成功和失败，必须 2 选 1
         *
         * @param result 数据为空，反馈失败，否则反馈成功
         */
        fun onFetchFirstPageData(e: Exception?, result: BookmarkDetailListResult?)
    }

    /**
     * 数据请求结果回调
     */
    fun interface OnFetchNextPageDataCallback {
        /**
         * 请求结束返回数据只允许成功和失败，必须 2 选 1
         */
        fun onFetchNextPageData(e: Exception?, result: BookmarkDetailListResult?)
    }

    /**
     * 数据请求结束
     */
    fun interface OnFetchDataFinishCallback {
        /**
         * 数据请求成功，失败都会有的一个回调，注意这里
         */
        fun onFetchDataFinish()
    }

    companion object {
        /**
         * The !! throws if ModuleLoader returns null. The fields set here are not saved by this
         * class, so callers must pass them again on every create call.
         */
        fun create(
            view: BookmarkContract.View?,
            savedInstanceState: Bundle?,
            bookmarksId: Long
        ): BookmarkModule {
            val module = ModuleLoader.get(
                view, savedInstanceState,
                BookmarkModule::class.java
            )!!
            module.bookmarksId = bookmarksId
            module.view = view
            module.remote = BookmarkDetailRepositoryImpl()
            return module
        }
    }
}
