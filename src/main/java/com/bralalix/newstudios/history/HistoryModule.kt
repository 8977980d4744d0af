/*
 * Drives the paged history list for a HistoryContract view, fetching pages through
 * HistoryRepositoryImpl and pushing results, empty, error and VIP-tip states back to the view. The
 * companion create supplies the view and repository, and must run before refresh or loadMore,
 * because both send nothing while the repository is null. refresh asks for the first page, and
 * loadMore asks for the page at the next-page URL kept from the previous response. Every callback
 * first checks isModuleDestroy, so responses that arrive after the UI is gone change nothing.
 */
package com.bralalix.newstudios.history

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.ns.module.common.bean.HistoryGroupListResult
import com.ns.module.common.bean.VipTipResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import me.galterix.sbeauty.container.UIWrapperBase
import me.galterix.sbeauty.lifecycle.LifeCycleModule
import me.galterix.sbeauty.lifecycle.ModuleLoader
import okhttp3.HttpUrl

class HistoryModule(manager: FragmentManager?) :
    LifeCycleModule(manager), HistoryContract.Presenter {
    /**
     * Written only by configNextPageRequestUrl, and an empty string marks the last page.
     */
    private var nextPageUrl: String? = null
    private var view: HistoryContract.View? = null
    /**
     * Set to true after each successful page response and false after each failed one, so it only
     * reflects the most recent request.
     */
    private var dataValidSinceLastCalled = false
    /**
     * Replaced by every successful response, so a successful next-page call with a null body
     * leaves it null and makes hasMore false.
     */
    private var resource: HistoryGroupListResult? = null
    /**
     * While this is null, refresh and loadMore do nothing, because both call through remote?.
     */
    private var remote: HistoryRepositoryImpl? = null


    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValidSinceLastCalled
    }

    fun setDataValidSinceLastCalled(isDataValidSinceLastCalled: Boolean) {
        dataValidSinceLastCalled = isDataValidSinceLastCalled
    }

    /**
     * Returns the wrapper from super only when it is a UIWrapperBase, and null otherwise, which
     * isModuleDestroy treats as destroyed.
     */
    override fun getWrapperBase(): UIWrapperBase? {
        val wrapper = super.getWrapperBase()
        return if (wrapper is UIWrapperBase) {
            wrapper
        } else null
    }

    fun interface OnFetchFirstDataCallback {
        fun onFetchFirstPageData(e1: Exception?, result: HistoryGroupListResult?)
    }

    fun interface OnFetchDataFinishCallback {
        fun onFetchDataFinish()
    }

    fun interface OnFetchNextPageDataCallback {
        fun onFetchNextPageData(e1: Exception?, result: HistoryGroupListResult?)
    }

    /**
     * Cancels in-flight requests and drops the view. Callbacks that still arrive are ignored
     * through isModuleDestroy and the null view.
     */
    override fun onViewDestroyed() {
        super.onViewDestroyed()
        remote?.let {
            it.cancel()
            remote = null
        }
        view = null
    }

    /**
     * Reads the error body of a MagicException as a VipTipResult. When it marks a VIP tip, it
     * shows the tip instead of the normal error and returns true so the caller skips its own error
     * handling.
     */
    fun showVipFooter(e: Exception?): Boolean {
        if (e is MagicException) {
            try {
                val originData = MagicApiResponse.parseContent(e.networkResponse)
                val baseResource = Gson().fromJson(originData, VipTipResult::class.java)
                // Either the "VIP_TIP" code or a status of 1024 alone is enough to take the VIP
                // path.
                if ("VIP_TIP" == baseResource?.code || baseResource != null && baseResource.status == 1024) {
                    val result = baseResource.data
                    val tip = result?.vipTipMessage
                    view?.apply {
                        setEmptyViewVisibility(false)
                        bindVipTipData(tip)
                        // The dialog shows only while the view still allows it, and the flag is
                        // cleared first so later VIP errors only bind the tip.
                        if (canShowVipTipDialog()) {
                            setCanShowVipTipDialog(false)
                            showVipTipDialog(tip)
                        }
                    }
                    return true
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return false
    }


    //首次刷新
    override fun refresh() {
        // Clears empty, error and VIP states left by the previous result so that only the new
        // response decides what is shown.
        view?.setEmptyViewVisibility(false)
        view?.setErrorViewVisibility(false, null)
        view?.removeVipView()
        performRequestFirstPage()
    }

    /**
     * 刷新
     */
    private fun performRequestFirstPage() {
        remote?.performRequestFirstDataHttp(object : OnFetchFirstDataCallback {
            override fun onFetchFirstPageData(e1: Exception?, result: HistoryGroupListResult?) {
                if (!isModuleDestroy) {
                    if (e1 == null) {
                        setDataValidSinceLastCalled(true)
                        resource = result
                        if (result != null) {
                            configNextPageRequestUrl(result.next_page_url)
                            view?.bindRefreshData(result)
                            // A successful but empty first page still binds the result and then
                            // shows the empty view on top of it.
                            if (result.list.isNullOrEmpty()) {
                                view?.setEmptyViewVisibility(true)
                            }
                        } else {
                            view?.setErrorViewVisibility(true, Exception("data is null"))
                        }
                    } else {
                        setDataValidSinceLastCalled(false)
                        if (!showVipFooter(e1)) {
                            view?.setErrorViewVisibility(true, e1)
                        }
                    }
                }
            }
        }, object : OnFetchDataFinishCallback {
            // Runs in addition to the data callback. Only the first-page path hides the full
            // loading view, while next-page loading just stops the refresh indicator.
            override fun onFetchDataFinish() {
                if (!isModuleDestroy) {
                    view?.setLoadingViewVisibility(false)
                    view?.stopRefreshLoading()
                }
            }
        })
    }

    /**
     * True when there is no wrapper or the wrapper has no view, meaning results have nowhere to
     * go.
     */
    private val isModuleDestroy: Boolean
        get() {
            val wrapperBase = wrapperBase
            return wrapperBase == null || wrapperBase.view == null
        }

    private fun performRequestNextPage() {
        remote?.performRequestMoreDataHttp(nextPageUrl, object : OnFetchNextPageDataCallback {
            override fun onFetchNextPageData(e1: Exception?, result: HistoryGroupListResult?) {
                if (!isModuleDestroy) {
                    if (e1 == null) {
                        // Unlike the first-page path, a null result here binds nothing.
                        resource = result
                        setDataValidSinceLastCalled(true)
                        if (result != null) {
                            configNextPageRequestUrl(result.next_page_url)
                            view?.bindMoreData(result)
                        }
                    } else {
                        setDataValidSinceLastCalled(false)
                        view?.bindMoreData(null)
                        if (!showVipFooter(e1)) {
                            val applicationContext = applicationContext
                            Toast.makeText(
                                applicationContext,
                                HttpErrors.getErrorMessage(e1),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }, object : OnFetchDataFinishCallback {
            override fun onFetchDataFinish() {
                if (!isModuleDestroy) {
                    view?.stopRefreshLoading()
                }
            }
        })
    }

    override fun loadMore() {
            if (view != null) {
                performRequestNextPage()
            }

    }

    private fun configNextPageRequestUrl(url: HttpUrl?) {
        nextPageUrl = if (url == null || TextUtils.isEmpty(url.toString())) {
            ""
        } else {
            url.toString()
        }
    }

    /**
     * Needs both a received page and a non-empty next URL, so it stays false before the first
     * success.
     */
    override fun hasMore(): Boolean {
        return resource != null && !TextUtils.isEmpty(nextPageUrl)
    }

    companion object {
        /**
         * Fetches the module instance from ModuleLoader, then gives it this view and a new
         * repository, replacing any that the instance held.
         */
        fun create(view: HistoryContract.View?, savedInstanceState: Bundle?): HistoryModule {
            val module =
                ModuleLoader.get(view, savedInstanceState, HistoryModule::class.java)
            module.view = view
            module.remote = HistoryRepositoryImpl()
            return module
        }
    }
}
