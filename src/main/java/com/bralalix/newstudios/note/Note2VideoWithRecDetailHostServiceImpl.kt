/*
 * Wires the recommended-video detail screen to app-wide event streams and turns each event into an
 * action on the given activity: a comment dialog, a share dialog, a bookmark picker, a download
 * dialog, a short vibration, or a move to the next item. registerRecommendedActions attaches every
 * observer with observeForever and returns one disposable per subscription. The caller must
 * dispose them, because nothing else removes the observers or dismisses an open comment dialog.
 * Sharing takes two steps: a share-store value is filled in with the activity and layout, then
 * re-published on ShareEvents.share, which opens the dialog. The comment dialog and the download
 * dialog both drive the AutoPlayLimiter force-block flag, and several handlers reset their stream
 * to false after acting.
 */
package com.bralalix.newstudios.note

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.card.holder.item.play.AutoPlayLimiter
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CommentBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.note.detail.v2.Note2VideoWithRecDetailHostService
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.main.home.ShareDialogUtil
import com.bralalix.newstudios.main.home.vertical.comment.VerticelArticleCommentFragment
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.videodetail.comment.CommentDialog
import com.bralalix.newstudios.videodetail.comment.CommentDialog2
import app.events.BoringCallbacks
import app.events.VideoCardInfo
import app.events.VideoCardState
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import app.stats.LoginRouter
import resolver.VideoIdResolver
import app.share.ShareEvents
import app.handlers.VideoShareStore

@StabilityInferred(parameters = 1)
@Route(path = "/app/note_video_with_rec_host")
class Note2VideoWithRecDetailHostServiceImpl : Note2VideoWithRecDetailHostService {

    override fun init(context: Context?) {

    }

    /**
     * Returns eight disposables, one for each observer registered below; each disposable removes
     * its observer, and the first also closes any comment dialog.
     */
    override fun registerRecommendedActions(
        activity: BaseMagicActivity,
        shareLayout: ViewGroup,
        moveToNextItem: Function0<Unit>,
        onCommentSent: Function1<Long, Unit>
    ): List<IDisposable> {
        val list: MutableList<IDisposable> = ArrayList<IDisposable>()
        // Holds only the most recent comment dialog; each new comment event dismisses the previous
        // dialog before building its replacement.
        var dialog: CommentDialog2? = null
        // Events are ignored while the activity is finishing, and a logged-out user is sent to
        // login without opening a dialog.
        val commentObserver = Observer { data: VideoCardState ->
            if (activity.isFinishing()) return@Observer
            val session = MagicSession.getInstance()
            if (!session.isLoggedIn()) {
                LoginRouter.startLogin(activity)
                return@Observer
            }


            dialog?.dismiss()
            // The force-block flag is raised before the dialog is built and cleared again by its
            // dismiss listener or by disposal.
            setCommentPanelShowing(true)
            val video = data.video
            val commentId = video.getId().toString()
            val arguments = CommentDialog.createArguments(
                commentId,
                "",
                "article",
                VideoIdResolver.resolve(video.id),
                null
            )

            // The input mode is chosen with expanded taking priority over liked: expanded and
            // liked gives EMOJI, liked alone gives RANDOM_PRAISE, and neither gives KEYBOARD.
            dialog = CommentDialog2.CommentDialogBuilder(activity)
                .setArguments(arguments)
                .setFragmentManager(activity.getSupportFragmentManager())
                .setLifecycleOwner(activity)
                .setActivity(activity)
                .setInputMode(
                    if (data.isExpanded) CommentDialog2.InputMode.EMOJI else
                    if (data.isLiked) CommentDialog2.InputMode.RANDOM_PRAISE else CommentDialog2.InputMode.KEYBOARD
                )
                .setSendSuccessListener { comment ->
                    onCommentPosted(onCommentSent, video, activity, comment)
                }
                .setErrorListener { e ->
                    onCommentError(activity, e)
                }
                .build().also {
                    // The identity check stops a late dismissal of a replaced dialog from clearing
                    // the reference to the newer dialog.
                    it.setOnDismissListener { _ ->
                        if (dialog === it) dialog = null
                        setCommentPanelShowing(false)
                    }
                }

            dialog!!.show()
        }

        ShareEvents.comment.observeForever(commentObserver)
        // Disposal removes the observer, closes any open dialog and lowers the force-block flag,
        // so no dialog outlives the registration.
        list.add(Disposables.onDispose(Runnable {
            ShareEvents.comment.removeObserver(commentObserver)
            dialog?.dismiss()
            dialog = null
            setCommentPanelShowing(false)
        }))

        val shareStore = VideoShareStore

        // This is the first share step: a store value is completed with this screen's activity and
        // layout and forwarded to ShareEvents.share, where shareObserver opens the dialog.
        val shareLoadObserver = Observer { data: VideoShareController ->
            onShareDataReady(activity, shareLayout, data)
        }

        shareStore.share.observeForever(shareLoadObserver)
        list.add(Disposables.onDispose(Runnable { removeShareLoadObserver(shareLoadObserver) }))

        val shareObserver = Observer { data: VideoShareController ->
            openShareDialog(data)
        }

        ShareEvents.share.observeForever(shareObserver)
        list.add(Disposables.onDispose(Runnable { removeShareObserver(shareObserver) }))

        val bookmarkObserver = Observer { data: VideoLaunchArgs ->
            onBookmarkRequested(activity, data)
        }

        shareStore.collect.observeForever(bookmarkObserver)
        list.add(Disposables.onDispose(Runnable { removeBookmarkObserver(bookmarkObserver) }))

        val downloadObserver = Observer { data: VideoCardInfo? ->
            onDownloadRequested(activity, data!!)
        }

        ShareEvents.download.observeForever(downloadObserver)
        list.add(Disposables.onDispose(Runnable { removeDownloadObserver(downloadObserver) }))

        // downloadCallback is set to true when the download dialog opens and to false through its
        // callback, so the force-block flag tracks that dialog.
        val downloadCallbackObserver = Observer { shouldShowDownloadQuality: Boolean ->
            setCommentPanelShowing(
                shouldShowDownloadQuality
            )
        }
        ShareEvents.downloadCallback.observeForever(downloadCallbackObserver)
        list.add(Disposables.onDispose(Runnable {
            removeDownloadCallbackObserver(downloadCallbackObserver)
        }))

        val vibrateObserver = Observer { shouldVibrate: Boolean ->
            vibrateOnEvent(activity, shouldVibrate)
        }
        ShareEvents.vibrateEvent.observeForever(vibrateObserver)
        list.add(Disposables.onDispose(Runnable { removeVibrateObserver(vibrateObserver) }))

        // A true playEnd value runs moveToNextItem; runNextOnSuccess then resets the flag.
        val shareStateObserver = Observer { isPlayEnded: Boolean ->
            runNextOnSuccess(
                moveToNextItem,
                isPlayEnded
            )
        }
        shareStore.playEnd.observeForever(shareStateObserver)
        list.add(Disposables.onDispose(Runnable { removeShareStateObserver(shareStateObserver) }))

        return list
    }

    override fun showRecommendedCommentList(activity: BaseMagicActivity, video: VideoCardBean) {
        val fragment = VerticelArticleCommentFragment()
        val arguments = Bundle()
        // The fragment receives the video under the "video" argument key.
        arguments.putParcelable("video", video)
        fragment.setArguments(arguments)
        fragment.showForResult(activity, 111, false)
    }

    /**
     * This is a single global flag shared by the comment dialog, the download dialog and disposal;
     * the last call decides its value, whichever panel made it.
     */
    private fun setCommentPanelShowing(visible: Boolean) {
        AutoPlayLimiter.INSTANCE.setForceBlock(visible)
    }


    private fun removeDownloadCallbackObserver(observer: Observer<Boolean>) {
        ShareEvents.downloadCallback.removeObserver(observer)
    }

    private fun vibrateOnEvent(activity: BaseMagicActivity, value: Boolean?) {
        // Only true triggers a vibration. After the 50 ms pulse the stream is set back to false,
        // which this observer then receives and ignores here.
        if (value != true) return
        // The safe cast leaves the vibrator null if the service is not a Vibrator, and in that
        // case the vibration is skipped.
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // 以毫秒为单位的震动时长
        vibrator?.vibrate(50) // 震动50毫秒
        // 重置 vibrateEvent
        ShareEvents.vibrateEvent.setValue(false)
    }

    private fun removeVibrateObserver(observer: Observer<Boolean>) {
        ShareEvents.vibrateEvent.removeObserver(observer)
    }

    private fun runNextOnSuccess(action: Function0<Unit>, isPlayEnded: Boolean) {
        // Resetting playEnd to false after advancing means the same ended state does not advance
        // the list a second time.
        if (isPlayEnded) {
            action.invoke()
            // 重置 playEnd 状态
            VideoShareStore.playEnd.setValue(false)
        }
    }

    private fun removeShareStateObserver(observer: Observer<Boolean>) {
        VideoShareStore.playEnd.removeObserver(observer)
    }

    private fun onShareDataReady(
        activity: BaseMagicActivity,
        shareLayout: ViewGroup,
        data: VideoShareController
    ) {
        // The controller is mutated in place; openShareDialog later reads these two fields from
        // the same object when it is re-published.
        data.activity = activity
        data.container = shareLayout
        ShareEvents.share.setValue(data)
    }

    private fun removeShareLoadObserver(observer: Observer<VideoShareController>) {
        VideoShareStore.share.removeObserver(observer)
    }

    private fun openShareDialog(data: VideoShareController) {
        // The source value is read only when video is non-null. The boring callback re-publishes
        // the whole controller on BoringCallbacks.boringCallback.
        ShareDialogUtil.showShareDialogWithBoring(
            data.video,
            data.activity,
            data.container,
            null,
            (if (data.video == null) null else data.video!!.from),
            { notifyBoringCallback(data) },
            true
        )
    }

    private fun notifyBoringCallback(data: VideoShareController) {
        BoringCallbacks.boringCallback.setValue(data)
    }

    private fun removeShareObserver(observer: Observer<VideoShareController>) {
        ShareEvents.share.removeObserver(observer)
    }

    private fun onBookmarkRequested(activity: BaseMagicActivity, data: VideoLaunchArgs) {
        val session = MagicSession.getInstance()
        // Like the comment flow, bookmarking requires login; a null video is then skipped without
        // any feedback.
        if (!session.isLoggedIn()) {
            LoginRouter.startLogin(activity)
            return
        }

        val video = data.video
        if (video != null) BookmarkManager.selectBookmark(
            data.tag,
            activity,
            video
        )
    }

    private fun removeBookmarkObserver(observer: Observer<VideoLaunchArgs>) {
        VideoShareStore.collect.removeObserver(observer)
    }

    private fun onDownloadRequested(activity: BaseMagicActivity, data: VideoCardInfo) {
        if (activity.isFinishing()) return

        // Set to true before the dialog opens so the force-block flag rises; the dialog's callback
        // runs resetDownloadCallback to set it back to false.
        ShareEvents.downloadCallback.setValue(true)
        AppRouter.openDownloadDialog(
            activity,
            data.video,
            data.tag
        ) { this.resetDownloadCallback() }
    }

    private fun resetDownloadCallback() {
        ShareEvents.downloadCallback.setValue(false)
    }

    private fun removeDownloadObserver(observer: Observer<VideoCardInfo?>) {
        ShareEvents.download.removeObserver(observer)
    }

    private fun onCommentPosted(
        onCommentSent: Function1<Long, Unit>,
        data: VideoCardBean,
        activity: BaseMagicActivity,
        comment: CommentBean?
    ) {
        // The host callback receives the video id first; the statistics call then sends the
        // comment count, or 0 when the video has no count object.
        onCommentSent.invoke(data.getId())
        activity.showToast(activity.getString(R.string.comment_send_success))

        val count = data.count
        StatisticsManager.trackArticleComment(
            data,
            (if (count == null) 0L else count.count_comment),
            "竖屏模式评论框"
        )
    }

    private fun onCommentError(activity: BaseMagicActivity, e: Exception) {
        // When handleErrorWithPrompt returns false, a toast shows the message from HttpErrors
        // instead.
        if (!ApiErrorHandler.handleErrorWithPrompt(
                e,
                activity,
                "评论"
            )
        ) activity.showToast(HttpErrors.getErrorMessage(e))
    }
}
