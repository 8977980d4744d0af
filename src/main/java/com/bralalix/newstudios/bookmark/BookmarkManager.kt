/*
 * Entry points for bookmark actions: opening the input, edit and select dialogs, and sending
 * delete, list and subscribe requests. Delete and list requests are wrapped in Promises, whose
 * lockers are resolved by the request's response listener and rejected by its error listener. Each
 * of these requests is tagged with a LoginFromEvent built from the caller's from value.
 * selectBookmark chains a loading dialog, a flow of the article's simple bookmark list, and then
 * either the select dialog or the input dialog. Every caller of showLoading shares the single
 * loadingDialog field.
 */
package com.bralalix.newstudios.bookmark

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.FavoritesSubscribeRequest
import com.ns.module.common.views.SimpleProgressDialog
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.input.InputBookmarkDialogFragment
import com.bralalix.newstudios.bookmark.select.SelectBookmarkDialogFragment
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import me.galterix.utils.async.Promise

object BookmarkManager {

    /**
     * Holds the last dialog created by showLoading. Hiding dismisses it but keeps the reference,
     * and selectBookmark's completion handler relies on that to clear it.
     */
    private var loadingDialog: Dialog? = null
    /**
     * 展示输入WatchLater名称弹窗
     */
    @JvmStatic
    fun showInputDialog(
        from: String?,
        activity: FragmentActivity,
        fromType: Int,
        article: VideoCardBean? = null
    ) {
        val dialog = InputBookmarkDialogFragment()
        // selectBookmark passes fromType 2 here when the article's list is empty. showEditBookmark
        // opens the same dialog with 4 and bookmarks_data instead.
        dialog.arguments = Bundle().also {
            it.putInt("from_type", fromType)
            it.putParcelable("article", article)
            it.putString("from", from)
        }
        dialog.show(
            activity.supportFragmentManager,
            InputBookmarkDialogFragment::class.java.simpleName
        )
    }

    /**
     * 删除WatchLater
     */
    @JvmStatic
    fun deleteBookmark(
        from: String?,
        id: Long
    ): Promise<MagicApiResponse<JsonElement>> = Promise.make { locker ->
        sendDeleteRequest(id, from, locker)
    }

    /**
     * The id is substituted into the FAVORITES_DELETE format string. The promise settles through
     * the response listener or the error listener below.
     */
    private fun sendDeleteRequest(
        id: Long,
        from: String?,
        locker: Promise.Locker<MagicApiResponse<JsonElement>>
    ) {

        MagicApiRequest.builder(JsonElement::class.java)
            .post(String.format(ApiConfig.FAVORITES_DELETE, id))
            .setResponseListener { response -> resolveDeleteResponse(locker, response) }
            .setErrorListener { e -> rejectDeleteError(locker, e) }
            .sendWithTag(LoginFromEvent(from, null))
    }

    private fun resolveDeleteResponse(
        locker: Promise.Locker<MagicApiResponse<JsonElement>>,
        response: MagicApiResponse<JsonElement>
    ) {
        locker.resolve(response)
    }

    private fun rejectDeleteError(
        locker: Promise.Locker<MagicApiResponse<JsonElement>>,
        e: VolleyError
    ) {
        locker.reject(e)
    }

    /**
     * 获取WatchLater简单列表
     */
    @JvmStatic
    fun fetchBookmarkList(from: String?, id: Long): Promise<MagicApiResponse<BookmarkListResult>> =
        Promise.make<MagicApiResponse<BookmarkListResult>> { locker ->
            sendListRequest(id, from, locker)
        }

    private fun sendListRequest(
        id: Long,
        from: String?,
        locker: Promise.Locker<MagicApiResponse<BookmarkListResult>>
    ) {

        // The only parameter is the article id, sent as a string. The raw response resolves the
        // promise without any check of its content.
        MagicApiRequest.builder(BookmarkListResult::class.java)
            .post(ApiConfig.FAVORITES_SIMPLE_LIST)
            .addParam("article_id", id.toString())
            .setResponseListener { response -> resolveListResponse(locker, response) }
            .setErrorListener { e -> rejectListError(locker, e) }
            .sendWithTag(LoginFromEvent(from, null))
    }

    private fun resolveListResponse(
        locker: Promise.Locker<MagicApiResponse<BookmarkListResult>>,
        response: MagicApiResponse<BookmarkListResult>
    ) {
        locker.resolve(response)
    }

    private fun rejectListError(locker: Promise.Locker<MagicApiResponse<BookmarkListResult>>, e: VolleyError) {
        locker.reject(e)
    }

    /**
     * 选择WatchLater
     */
    @JvmStatic
    fun selectBookmark(
        from: String?,
        activity: FragmentActivity,
        article: VideoCardBean
    ) {
        // The click is reported before any request is made, so it is counted even if the list
        // fetch fails.
        BookmarkStatistics.reportVideoClick(article, from)

        val flow = BookmarkApi.getSimpleBookmarkList(from, article.id)
        // Shown before launching. Both the catch and collect paths hide it while the activity is
        // not finishing; the job's completion releases it in any case.
        showLoading(activity, true)
        // Captures the dialog this call created, so the completion handler dismisses and clears
        // only that one. If a later showLoading has replaced it, the field no longer matches and
        // is left alone.
        val shownDialog = loadingDialog

        activity.lifecycleScope.launch {
            // On error, the loading dialog is hidden and a toast shows the mapped message. Nothing
            // is collected, so no dialog opens.
            flow.catch {
                if (!activity.isFinishing) {
                    showLoading(activity, false)
                    Toast.makeText(activity, HttpErrors.getErrorMessage(it), Toast.LENGTH_SHORT)
                        .show()
                    it.printStackTrace()
                }
            }.collect {
                if (!activity.isFinishing) {
                    showLoading(activity, false)
                    // A null or empty list opens the input dialog with fromType 2. A non-empty
                    // result is passed whole to the select dialog, which reports back under
                    // REQUEST_KEY_FROM_SELECT_BOOKMARK.
                    if (!it.list.isNullOrEmpty()) {
                        val dialog = SelectBookmarkDialogFragment()
                        dialog.arguments = Bundle().also { bundle ->
                            bundle.putParcelable("bookmark", it)
                            bundle.putParcelable("article", article)
                            bundle.putString("from", from)
                        }
                        dialog.showForResult(
                            activity, BookmarkRequestKeys.REQUEST_KEY_FROM_SELECT_BOOKMARK,
                            false
                        )
                    } else {
                        showInputDialog(from, activity, 2, article)
                    }
                }
            }
        }.invokeOnCompletion {
            // Runs on success, on failure, and on cancellation when the activity's lifecycle scope
            // ends.
            if (loadingDialog === shownDialog) {
                shownDialog?.dismiss()
                loadingDialog = null
            }
        }
    }

    /**
     * 显示/隐藏Loading框
     */
    @JvmStatic
    fun showLoading(activity: FragmentActivity?, isShow: Boolean) {
        activity?.apply {
            if (!isFinishing) {
                if (isShow) {
                    // A dialog that is still showing is dismissed before it is replaced, so at
                    // most one loading dialog from here is visible.
                    if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
                    loadingDialog = SimpleProgressDialog(this, R.style.CommentLoadingDialog)
                    loadingDialog?.setCanceledOnTouchOutside(false)
                    loadingDialog?.show()
                } else {
                    // Hiding keeps the reference. A null or finishing activity makes both show and
                    // hide do nothing.
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    /**
     * 将作品添加至WatchLater
     * 将作品从WatchLater移除
     * @param subscribe true已添加 false未添加
     * @param articleId 作品ID
     */
    @JvmStatic
    fun toggleBookmark(
        articleId: Long,
        subscribe: Boolean,
        from: String?
    ): Promise<MagicApiResponse<JsonElement>> {
        // Per the doc comment, subscribe is the current state. The request and its promise come
        // entirely from FavoritesSubscribeRequest.
        return FavoritesSubscribeRequest.requestFavoritesSubscribe(
            articleId,
            subscribe,
            loginFrom = from
        )
    }

    /**
     * 编辑书签
     */
    @JvmStatic
    fun showEditBookmark(activity: FragmentActivity, bookmarksBean: BookmarkBean) {
        val dialog = InputBookmarkDialogFragment()

        dialog.arguments = Bundle().also {
            it.putParcelable("bookmarks_data", bookmarksBean)
            // from_type 4 and bookmarks_data pass the existing bookmark to the same input dialog
            // that showInputDialog opens.
            it.putInt("from_type", 4)
        }
        dialog.show(
            activity.supportFragmentManager,
            InputBookmarkDialogFragment::class.java.simpleName
        )
    }
}
