package com.ns.module.bookmark

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.bralalix.newstudios.bookmark.BookmarkRequestKeys
import com.google.gson.JsonElement
import com.ns.module.bookmark.input.InputBookmarkDialogFragment
import com.ns.module.bookmark.select.SelectBookmarkDialogFragment
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.FavoritesSubscribeRequest
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.SimpleProgressDialog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import me.galterix.utils.async.Promise

/**
 * Opens the bookmark (favorites folder) dialogs of this module and holds their shared loading
 * dialog.
 */
object BookmarkDialogHelper {

    /**
     * One loading dialog for every caller; showing again first dismisses the one shown before.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Shows or hides the loading dialog. Nothing is shown for a finishing activity.
     */
    @JvmStatic
    fun setLoading(activity: FragmentActivity?, isShow: Boolean) {
        val host = activity ?: return
        if (isShow && host.isFinishing) return
        if (isShow) {
            if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
            loadingDialog = SimpleProgressDialog(host, com.ns.module.common.R.style.CommentLoadingDialog).also {
                it.setCanceledOnTouchOutside(false)
                val destroyObserver = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) it.dismiss()
                }
                // Dismissal removes the observer, so repeated shows do not pile them up.
                it.setOnDismissListener { d ->
                    host.lifecycle.removeObserver(destroyObserver)
                    if (loadingDialog === d) loadingDialog = null
                }
                host.lifecycle.addObserver(destroyObserver)
                it.show()
            }
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /** The same as [setLoading]. */
    @JvmStatic
    fun showLoading(activity: FragmentActivity?, isShow: Boolean) = setLoading(activity, isShow)

    /**
     * Opens the dialog that names a new folder. [fromType] 2 means it was opened to collect
     * [article], which goes into the new folder once it exists.
     */
    @JvmStatic
    @JvmOverloads
    fun showSelectDialog(from: String?, activity: FragmentActivity, fromType: Int, article: VideoCardBean? = null) {
        val dialog = InputBookmarkDialogFragment()
        dialog.arguments = Bundle().also {
            it.putInt(InputBookmarkDialogFragment.FROM_TYPE, fromType)
            it.putParcelable(InputBookmarkDialogFragment.ARTICLE, article)
            it.putString(InputBookmarkDialogFragment.FROM, from)
        }
        dialog.show(activity.supportFragmentManager, InputBookmarkDialogFragment::class.java.simpleName)
    }

    /**
     * Opens the dialog that edits [bookmark] (from_type 4).
     */
    @JvmStatic
    fun showCollectDialog(from: String?, activity: FragmentActivity, bookmark: BookmarkBean) {
        val dialog = InputBookmarkDialogFragment()
        dialog.arguments = Bundle().also {
            it.putParcelable(InputBookmarkDialogFragment.BOOKMARKS_DATA, bookmark)
            it.putInt(InputBookmarkDialogFragment.FROM_TYPE, 4)
            it.putString(InputBookmarkDialogFragment.FROM, from)
        }
        dialog.show(activity.supportFragmentManager, InputBookmarkDialogFragment::class.java.simpleName)
    }

    /**
     * Lets the user put [article] into folders: loads the user's folders and opens the select
     * dialog on them, or, with no folder yet, the dialog that names a first one (from_type 2).
     */
    @JvmStatic
    fun collectArticle(from: String?, activity: FragmentActivity, article: VideoCardBean) {
        // Counted before the request, so the tap is recorded even if the list fails to load.
        StatisticsManager.trackCollectArticleClick(article, from)
        val flow = BookmarkCollectRequests.getSimpleBookmarkList(from, article.id)
        setLoading(activity, true)
        activity.lifecycleScope.launch {
            flow.catch {
                if (!activity.isFinishing) {
                    setLoading(activity, false)
                    Toast.makeText(activity, HttpErrors.getErrorMessage(it), Toast.LENGTH_SHORT).show()
                    it.printStackTrace()
                }
            }.collect { result ->
                if (activity.isFinishing) return@collect
                setLoading(activity, false)
                if (!result.list.isNullOrEmpty()) {
                    val dialog = SelectBookmarkDialogFragment()
                    dialog.arguments = Bundle().also {
                        it.putParcelable(SelectBookmarkDialogFragment.BOOKMARK, result)
                        it.putParcelable(SelectBookmarkDialogFragment.ARTICLE, article)
                        it.putString(SelectBookmarkDialogFragment.FROM, from)
                    }
                    dialog.showForResult(activity, BookmarkRequestKeys.REQUEST_KEY_FROM_SELECT_BOOKMARK, false)
                } else {
                    showSelectDialog(from, activity, 2, article)
                }
            }
        }
    }

    /**
     * Subscribes to the folder [folderId] ([subscribe] true) or cancels the subscription.
     */
    @JvmStatic
    fun subscribeBookmark(folderId: Long, subscribe: Boolean, from: String?): Promise<MagicApiResponse<JsonElement>> =
        FavoritesSubscribeRequest.requestFavoritesSubscribe(folderId, subscribe, from)

    /** The same as [subscribeBookmark]. */
    @JvmStatic
    fun changeSubscribe(folderId: Long, subscribe: Boolean, from: String?): Promise<MagicApiResponse<JsonElement>> =
        subscribeBookmark(folderId, subscribe, from)
}
