package com.ns.module.note.detail.v2

import android.graphics.Rect
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.export.ICardRecyclerViewProvider
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.views.PlayerTimeBar
import com.ns.module.note.databinding.ItemNote2VideoDetailBinding

class Note2VideoWithRecDetailActivity {

    /**
     * Gives the card module this activity's lifecycle, list, refresh signal and adapter data.
     */
    class CardRecyclerViewProvider(private val activity: Note2VideoWithRecDetailActivity) :
        ICardRecyclerViewProvider {
        override fun getLifecycleOwner(): LifecycleOwner = activity

        override fun getRecyclerView(): RecyclerView = activity.binding.videoList

        /**
         * A null pageFrom is reported as an empty string.
         */
        override fun getLogFrom(): String = activity.pageFrom.orEmpty()

        /**
         * This value is fixed whatever pageFrom holds; only getLogFrom follows pageFrom.
         */
        override fun getFrom(): String = "home_list"

        override fun getRequestUrl(): String? = null

        override fun getRefreshData(): MutableLiveData<Boolean> = activity.refreshData

        override fun getAdapterData(): List<ItemViewModel<*>> = activity.listAdapter.adapterData
    }

    /**
     * Each wrapper forwards to one activity method through a bound reference, so callers get a
     * plain function type. The reference captures the activity, so a wrapper keeps it alive for as
     * long as the wrapper lives.
     */
    private class BindNotePageFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (ItemNote2VideoDetailBinding, NoteDetailBean) -> Unit by activity::bindNotePage

    private class RecycleNotePageFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (ItemNote2VideoDetailBinding) -> Unit by activity::recycleNotePage

    private class RootSeekGestureBoundsFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> Rect by activity::getRootSeekGestureBounds

    private class FindCurrentVideoSeekBarFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> PlayerTimeBar? by activity::findCurrentVideoSeekBar

    private class MoveToNextItemFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> Unit {
        /**
         * Stored as a field and called from invoke instead of delegated with `by`. The call
         * reaches the same activity method either way.
         */
        private val moveToNextItem = activity::moveToNextItem

        override fun invoke() = moveToNextItem()
    }

    private class MoveToFirstRecommendationFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> Boolean {
        /**
         * The Boolean from moveToFirstRecommendationAfterNoteEnded is returned unchanged.
         */
        private val moveToFirstRecommendation = activity::moveToFirstRecommendationAfterNoteEnded

        override fun invoke(): Boolean = moveToFirstRecommendation()
    }

    private class EnterLandscapeModeFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (String) -> Unit by activity::enterLandscapeMode

    private class OpenCommentPanelFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (Note2VideoWithRecListAdapter.ItemData) -> Unit by activity::openCommentPanel

    private class RecommendedCommentSentFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (Long) -> Unit by activity::onRecommendedCommentSent

    private class CancelOriginalTouchTargetFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (MotionEvent) -> Unit by activity::cancelOriginalTouchTarget
}
