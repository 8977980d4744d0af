/*
 * Binds the header row above a note's comment list, showing a comment count passed in as bind data
 * and the avatar of the user held by the current session. The click listeners are set once in init
 * and read the fields that onBindData last stored, so they always act on the most recent bind. A
 * tap on the avatar opens that user's page, or starts login when the session has no user. A tap on
 * the hint forwards this row's layout position and a null target to the comment listener.
 */
package com.ns.module.note.comment.holder

import android.view.View
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.User
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.note.CommentActionListener
import com.ns.module.note.databinding.NoteCommentTopLayoutBinding
import app.stats.LoginNavigator
import app.route.ActionRouter

class NoteCommentTopHolder(
    private val binding: NoteCommentTopLayoutBinding,
) : BaseViewBindingViewHolder<NoteCommentTopLayoutBinding>(binding),
    OnHolderBindDataListener<Long> {

    private var commentActionListener: CommentActionListener? = null
    private var user: User? = null
    private var commentCount: Long? = null

    init {
        binding.selfUserAvatar.setOnClickListener {
            // also returns the non-null user, so the elvis branch runs only when no user is
            // cached.
            user?.also { user ->
                ActionRouter.openUserPage(user.id, from = "手记详情页")
            } ?: LoginNavigator.startLogin(null)
        }

        binding.commentHint.setOnClickListener {
            // Stays silent when no listener has been attached by the time of the tap.
            commentActionListener?.onCommentSend(layoutPosition, null)
        }
    }

    override fun onBindData(position: Int, data: Long?) {
        commentCount = data
        // Read again on every bind, so a login or logout shows up the next time the row is
        // rebound.
        user = MagicSession.getInstance().getUser()

        updateCommentCount()
        updateAvatar()
    }

    fun getBinding(): NoteCommentTopLayoutBinding {
        return binding
    }

    private fun updateCommentCount() {
        binding.commentTotal.apply {
            // A null count and a zero count both show the plain label; a count of 5 gives "共 5
            // 条评论".
            text = if ((commentCount ?: 0L) > 0) {
                "共 $commentCount 条评论"
            } else {
                "评论"
            }
        }.setVisibility(View.VISIBLE)
    }

    private fun updateAvatar() {
        binding.selfUserAvatar.run {
            // With no user, vuiType falls back to 0 when the level flags are chosen.
            setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_36_V_10,
                    UserInfoFormatter.getFlagsForLevel(user?.vuiType ?: 0)
                )
            )
            ImageModels.loadAvatar(context, user?.avatar, avatar)
        }
    }

    fun setCommentActionListener(commentActionListener: CommentActionListener) {
        this.commentActionListener = commentActionListener
    }
}
