/*
 * Binds a text-only note draft to a card with the author's avatar and name, then the title and
 * body text, each hidden when empty. A divider is shown only when both the title and the body are
 * visible. Card and delete-icon taps are wired once in init and report the layout position at tap
 * time to the optional listener, as edit or delete. onBindData accepts a null item. Every helper
 * reads noteDetail through safe calls, so a null item yields hidden texts and level-0 avatar
 * flags.
 */
package com.bralalix.newstudios.draft.note

import clickaspect.ViewClickTracker
import android.annotation.SuppressLint
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.databinding.ItemNote2DraftTextCardBinding

/**
 * 文字笔记草稿 Item 的 ViewHolder。
 *
 * @see Note2DraftListAdapter
 */
@SuppressLint("ClickableViewAccessibility")
@StabilityInferred(parameters = 0)
class ItemNote2DraftTextViewHolder(
    val binding: ItemNote2DraftTextCardBinding,
    val listener: Note2DraftListAdapter.Note2DraftListener?
) : BaseViewBindingViewHolder<ItemNote2DraftTextCardBinding>(binding),
    OnHolderBindDataListener<NoteDetailBean> {

    companion object {

        /**
         * Tracks the tap, then asks the listener to edit the row at the layoutPosition read at tap
         * time. If the listener is null, only the tracking happens.
         */
        private fun onEditClick(draftViewHolder: ItemNote2DraftTextViewHolder, view: View) {
            ViewClickTracker.trackClick(view)
            draftViewHolder.listener?.onEdit(draftViewHolder.layoutPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        private fun onDeleteClick(draftViewHolder: ItemNote2DraftTextViewHolder, view: View) {
            ViewClickTracker.trackClick(view)
            draftViewHolder.listener?.onDelete(draftViewHolder.layoutPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    init {
        binding.root.setOnClickListener {
            onEditClick(this, it)
        }

        binding.deleteIcon.setOnClickListener {
            onDeleteClick(this, it)
        }

    }

    private var noteDetail: NoteDetailBean? = null

    private fun bindTextContent() {
        binding.description.apply {
            // The description text is set only when it is visible. A hidden description keeps
            // whatever text an earlier bind left, and only its visibility changes.
            visibility = if (noteDetail?.display?.text_content.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
            if (visibility == View.VISIBLE) {
                text = noteDetail?.display?.text_content
            }
        }

        binding.title.apply {
            visibility = if (noteDetail?.display?.text_title.isNullOrEmpty()) View.GONE
            else View.VISIBLE
            text = noteDetail?.display?.text_title
        }

        // Must run after both visibilities above are set. The divider shows only when title and
        // description are both visible; for example, a title with an empty body hides it.
        binding.titleDivider.visibility =
            if (binding.description.visibility == View.VISIBLE && binding.title.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }


    private fun bindAvatarMode() {
        binding.userAvatar.apply {
            this.setMode(AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,
                UserInfoFormatter.getFlagsForLevel(noteDetail?.user_info?.vuiType ?: 0)
            ))
            ImageLoader2.loadAvatar(this.context, noteDetail?.user_info?.avatar, this.avatar)
        }
    }

    private fun bindUserName() {
        binding.userName.bindCreatorCard(noteDetail?.user_info, null, null)
    }


    /**
     * noteDetail is assigned first because the three helpers read the item from that field, not
     * from the parameter.
     */
    override fun onBindData(position: Int, item: NoteDetailBean?) {
        noteDetail = item

        bindAvatarMode()

        bindUserName()

        bindTextContent()

    }
}
