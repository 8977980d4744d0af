/*
 * Binds one followed topic to a list row: its name, its view and note counts, and a preview of the
 * first note in its note list. The last bound topic is kept so that the preview click, wired once
 * in init, opens that topic's note detail. A click on the row and a click on the preview author's
 * name both send the holder's current layout position to the listener the adapter gives it. The
 * note's card type decides the cover's size and whether the play marker shows. The whole preview
 * is hidden when the topic has no first note.
 */
package com.bralalix.newstudios.follow2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemFollowTopicListBinding
import app.route.ActionRouter

@SuppressLint("ClickableViewAccessibility")
class FollowNote2TopicViewHolder(val binding: ItemFollowTopicListBinding) :
    BaseViewBindingViewHolder<ItemFollowTopicListBinding>(binding),
    OnHolderBindDataListener<Note2TopicBean> {
    /**
     * Replaced on every bind and read by the preview click handler, so a recycled row opens the
     * note it is showing now.
     */
    private var topic: Note2TopicBean? = null
    private var clickListener: FollowNote2TopicAdapter.NoteItemClickListener? = null

    init {
        binding.root.setOnClickListener {
            // layoutPosition is read at click time, not bind time, so it follows the row if it
            // moves.
            clickListener?.onNoteItemClick(layoutPosition)
        }

        binding.noteContainer.setOnClickListener {
            // Does nothing when the topic has no notes or its first entry has no note.
            topic?.note_list?.firstOrNull()?.note?.let {
                ActionRouter.openNoteDetailAuto(
                    it.id, it, false
                )
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, detail: Note2TopicBean) {
        topic = detail
        binding.title.text = "#${detail.name}"
        // Missing counts show as 0 after formatting by formatPlayCount.
        binding.viewCount.text = "浏览${CommonUtils.formatPlayCount(detail.count?.count_view ?: 0L)}"
        binding.noteCount.text = "参与${CommonUtils.formatPlayCount(detail.count?.count_note ?: 0L)}"

        val note = detail.note_list?.firstOrNull()?.note
        // With no first note the method returns here, so the avatar, name and cover keep values
        // from an earlier bind but stay hidden.
        if (note == null) {
            binding.noteContainer.visibility = View.GONE
            return
        } else {
            binding.noteContainer.visibility = View.VISIBLE
        }

        // The avatar mode joins a fixed style with flags derived from the author's vuiType, which
        // is 0 when there is no user info.
        binding.noteUserAvatar.setMode(AvatarWithVView.withMode(
            AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE, UserInfoFormatter.getFlagsForLevel(
                note.user_info?.vuiType ?: 0
            )
        ))
        ImageLoader2.loadAvatar(
            binding.noteUserAvatar.context,
            note.user_info?.avatar,
            binding.noteUserAvatar.avatar
        )
        // The first callback reports a row click; the second is a no-op.
        binding.noteUserName.bindCreatorCard(
            note.user_info,
            {
                clickListener?.onNoteItemClick(layoutPosition)
            },
            {}
        )

        // A missing add time is formatted as 0, and a null result shows as empty text.
        binding.noteTime.text = CommonUtils.formatRelativeDate(note.add_time ?: 0L) ?: ""
        binding.noteTitle.text = note.display?.text_title ?: "暂无"

        // The cover is 54 by 72 dp converted to pixels; notes without a cover keep only the
        // height.
        val coverWidth = DensityUtil2.dpToPx(itemView.context, 54f)
        val coverHeight = DensityUtil2.dpToPx(itemView.context, 72f)
        val cover = binding.noteCover


        // Any card type other than video or image, including null, goes to the else branch.
        when (note.display?.card_type) {
            "video" -> {
                (binding.noteCoverContainer.layoutParams as ViewGroup.LayoutParams).apply {
                    width = coverWidth
                    height = coverHeight
                    // The container's params may hold sizes from an earlier bind, so every branch
                    // sets width and height again and reassigns the params to apply them.
                    binding.noteCoverContainer.layoutParams = this
                }
                ImageLoader2.loadNoteImage(
                    cover.context,
                    note.display?.image,
                    cover,
                    coverWidth,
                    coverHeight
                )
                // The play marker shows only for video cards.
                binding.noteCoverPlay.visibility = View.VISIBLE
                (binding.noteUserContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The author row keeps a 10dp end margin beside the cover, and the else branch
                    // sets it to 0.
                    marginEnd = DensityUtil2.dpToPx(cover.context, 10f)
                    binding.noteUserContainer.layoutParams = this
                }
            }

            "image" -> {
                (binding.noteCoverContainer.layoutParams as ViewGroup.LayoutParams).apply {
                    width = coverWidth
                    height = coverHeight
                    binding.noteCoverContainer.layoutParams = this
                }
                ImageLoader2.loadNoteImage(
                    cover.context,
                    note.display?.image,
                    cover,
                    coverWidth,
                    coverHeight
                )
                binding.noteCoverPlay.visibility = View.GONE
                (binding.noteUserContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginEnd = DensityUtil2.dpToPx(cover.context, 10f)
                    binding.noteUserContainer.layoutParams = this
                }
            }

            else -> {
                (binding.noteCoverContainer.layoutParams as ViewGroup.LayoutParams).apply {
                    // Narrows the cover container to one pixel while keeping the same height as
                    // cards that have a cover; no image is loaded here.
                    width = 1
                    height = coverHeight
                    binding.noteCoverContainer.layoutParams = this
                }
                binding.noteCoverPlay.visibility = View.GONE
                (binding.noteUserContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginEnd = DensityUtil2.dpToPx(cover.context, 0f)
                    binding.noteUserContainer.layoutParams = this
                }
            }
        }
    }

    /**
     * The adapter calls this when it creates the holder.
     */
    fun setClickListener(l: FollowNote2TopicAdapter.NoteItemClickListener) {
        clickListener = l
    }

}
