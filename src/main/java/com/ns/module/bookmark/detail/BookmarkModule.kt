/*
 * Loads a bookmark's detail list page by page and drives a BookmarkContract.View. create wires in
 * the view, the bookmark id and a BookmarkDetailRepository. refresh fetches the first page and
 * loadMore follows the stored next-page URL; each result updates mResource, the validity flag and
 * the next URL before reaching the view. Each repository callback first checks that the wrapper's
 * view still exists, and onViewDestroyed cancels the repository and drops the view.
 */
package com.ns.module.bookmark.detail

import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.ns.module.common.ApiConfig as ApiConstants
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.http.HttpErrors
import me.galterix.sbeauty.container.UIWrapperBase
import me.galterix.sbeauty.lifecycle.LifeCycleModule
import me.galterix.sbeauty.lifecycle.ModuleLoader
import android.os.Bundle

class BookmarkModule(fragmentManager: FragmentManager?) : LifeCycleModule(fragmentManager),BookmarkContract.Presenter{

    private var remote: BookmarkDetailRepository? = null

    /**
     * Absolute URL of the next page, or an empty string when there is none; hasMore reads it.
     */
    private var mNextPageUrl: String? = null


    /**
     * Starts false, and each request result sets it to whether that request succeeded.
     */
    private var isDataValidSinceLastCalled: Boolean = false

    private var mResource: BookmarkDetailListResult? = null

    private var bookmarksId : Long = 0

    private var view : BookmarkContract.View? = null

    private fun configNextPageRequestUrl(nextPageUrl: String?){
        // A relative next_page_url gets HTTP_BASE_URL in front of it, while null or empty gives
        // "", which makes hasMore return false.
        mNextPageUrl = if (nextPageUrl == null || TextUtils.isEmpty(nextPageUrl)) "" else ApiConstants.HTTP_BASE_URL + nextPageUrl
    }

    /**
     * Treats a missing wrapper or wrapper view as destroyed, so callbacks that arrive after
     * teardown return at once.
     */
    private fun isModuleDestroy(): Boolean {
        val wrapperView = wrapperBase?.view
        return wrapperView == null
    }

    private fun performRequestFirstPage(){
        remote?.performRequestFirstDataHttp(bookmarksId,object:OnFetchFirstDataCallback{
            override fun onFetchFirstPageData(e: Exception?, result: BookmarkDetailListResult?) {
                if (isModuleDestroy()) return
                if (e == null){
                    isDataValidSinceLastCalled = true
                    mResource = result
                    // An empty list still goes to bindRefreshData after the empty view is shown,
                    // and a null result with no error is reported as an error.
                    if (result != null){
                        configNextPageRequestUrl(result.next_page_url)
                        val list = result.list
                        if (list == null || list.isEmpty()) {
                            view?.setEmptyViewVisibility(true)
                        }
                        view?.bindRefreshData(result)
                    }else{
                        view?.setErrorViewVisibility(true, Exception("data is null"))
                    }
                }else{
                    isDataValidSinceLastCalled = false
                    view?.setErrorViewVisibility(true,e)
                }
            }

        },object : OnFetchDataFinishCallback{
            override fun onFetchDataFinish() {
                if (isModuleDestroy()) return
                view?.setLoadingViewVisibility(false)
                view?.stopRefreshLoading()
            }
        })
    }

    private fun performRequestNextPage(){
        remote?.performRequestMoreDataHttp(mNextPageUrl,object : OnFetchNextPageDataCallback{
            override fun onFetchNextPageData(e: Exception?, result: BookmarkDetailListResult?) {
                if (isModuleDestroy()) return
                if (null == e) {
                    // A success with a null result leaves the next URL unchanged and never calls
                    // bindMoreData.
                    mResource = result
                    isDataValidSinceLastCalled = true
                    result?.let {
                        configNextPageRequestUrl(it.next_page_url)
                        view?.bindMoreData(it)
                    }
                } else {
                    // On failure the view still gets bindMoreData, with null, after a short toast
                    // of the error message.
                    Toast.makeText(applicationContext, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show()
                    view?.bindMoreData(null)
                    isDataValidSinceLastCalled = false
                }
            }
        },object : OnFetchDataFinishCallback{
            // Unlike the first-page finish, this does not hide the loading view, which only
            // refresh shows.
            override fun onFetchDataFinish() {
                if (isModuleDestroy()) return
                view?.stopRefreshLoading()
            }
        })
    }






    override fun loadMore() {
        // Does nothing once the view has been cleared by onViewDestroyed or was never set.
        view?.let {
            performRequestNextPage()
        }
    }

    override fun hasMore(): Boolean {
        // Needs a stored result, so this is false before any page has loaded even if a URL were
        // set.
        return null != mResource && !TextUtils.isEmpty(mNextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return isDataValidSinceLastCalled
    }

    fun setDataValidSinceLastCalled(dataValidSinceLastCalled: Boolean) {
        this.isDataValidSinceLastCalled = dataValidSinceLastCalled
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // With remote cancelled and cleared, later refresh or loadMore calls make no request.
        remote?.cancel()
        remote = null
        view = null
    }

    override fun getWrapperBase(): UIWrapperBase? {
        return super.getWrapperBase() as? UIWrapperBase
    }

    /**
     * Hides the empty and error views and shows loading before the request; the first-page finish
     * callback hides loading again.
     */
    override fun refresh() {
        view?.setEmptyViewVisibility(false)
        view?.setErrorViewVisibility(false, null)
        view?.setLoadingViewVisibility(true)
        performRequestFirstPage()
    }

    companion object {
        /**
         * Create the BookmarkModule
         *
         * @param iView              the contract view
         * @param savedInstanceState the saved bundle
         * @param userId             the bookmark id
         * @return the BookmarkModule
         */
        fun create(iView : BookmarkContract.View?, savedInstanceState: Bundle?, userId : Long): BookmarkModule {
            // The instance comes from ModuleLoader, and each call sets its id and view and gives
            // it a new repository, replacing any earlier ones.
            val instance = ModuleLoader.get(iView, savedInstanceState, BookmarkModule::class.java)
            instance.bookmarksId = userId
            instance.view = iView
            instance.remote = BookmarkDetailRepository()
            return instance
        }
    }

    interface OnFetchFirstDataCallback {
        /**
         * Fetch first page data result
         *
         * @param e      the error message
         * @param result the bean response
         */
        fun onFetchFirstPageData(e: Exception?, result: BookmarkDetailListResult?)
    }

    interface OnFetchDataFinishCallback {
        /**
         * On fetch data finish
         */
        fun onFetchDataFinish()
    }

    interface OnFetchNextPageDataCallback {
        /**
         * On fetch next page data
         *
         * @param e      is error
         * @param result the bean response
         */
        fun onFetchNextPageData(e: Exception?, result: BookmarkDetailListResult?)
    }

}
