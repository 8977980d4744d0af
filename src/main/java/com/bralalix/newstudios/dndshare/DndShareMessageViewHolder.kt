package com.bralalix.newstudios.dndshare

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareUser
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.ClickableLinkMovementMethod
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndMessageBinding
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener

/**
 * One comment in the message list: author, the space and file it was left on, the time point,
 * the text with tappable mentions, and its first image. Long text is cut to a few lines until the
 * row is expanded; the expanded state lives in the adapter (isExpanded / toggleExpanded).
 */
class DndShareMessageViewHolder(
    private val binding: ItemDndMessageBinding,
    private val onClick: (DndShareComment) -> Unit,
    private val onMentionClick: (DndShareUser) -> Unit,
    private val isExpanded: (String) -> Boolean,
    private val toggleExpanded: (DndShareComment) -> Unit,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareComment> {

    override fun onBindData(position: Int, data: DndShareComment) {
        val context = binding.root.context
        val user = data.createUser
        DndShareUi.bindAvatar(binding.messageAvatar, user.headerImg, AvatarWithVView.AVATAR_40_V_12)
        binding.messageAvatar.setOnClickListener { onMentionClick(user) }
        binding.messageName.setUser(user)
        binding.messageName.setOnClickListener { onMentionClick(user) }
        binding.messageTime.text = data.createdAtFormat?.takeUnless { it.isBlank() }
            ?: DndShareUi.formatDate(data.createAt)
        val spaceName = data.space?.name.orEmpty()
        binding.messageSpace.text = spaceName
        binding.messageSpace.visibility = if (spaceName.isBlank()) View.GONE else View.VISIBLE
        val fileName = data.fileSystem?.name.orEmpty()
        binding.messageFile.text = fileName
        binding.messageFile.visibility = if (fileName.isBlank()) View.GONE else View.VISIBLE
        val point = data.formatFrameRange()
        binding.messagePoint.text = point
        binding.messagePoint.visibility = if (point.isBlank()) View.GONE else View.VISIBLE

        binding.messageContent.text = DndCommentMentionFormatter.buildCommentText(
            data, null, context.getColor(R.color.dnd_green)
        ) { user -> user?.let(onMentionClick) }
        binding.messageContent.highlightColor = Color.TRANSPARENT
        binding.messageContent.movementMethod = ClickableLinkMovementMethod.getInstance()
        val expanded = isExpanded(data.id)
        binding.messageContent.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        binding.messageExpand.text = if (expanded) "收起" else "展开"
        binding.messageExpand.visibility = View.GONE
        // The line count is known only after layout; the toggle shows when the text is longer
        // than the collapsed height, or when the row is already expanded.
        binding.messageContent.post {
            val longText = binding.messageContent.layout?.let { layout ->
                layout.lineCount > COLLAPSED_LINES ||
                    (layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0)
            } ?: false
            binding.messageExpand.visibility = if (expanded || longText) View.VISIBLE else View.GONE
        }
        binding.messageExpand.setOnClickListener { toggleExpanded(data) }

        val image = data.images.firstOrNull()
        binding.messageImage.visibility = if (image.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!image.isNullOrBlank()) DndShareUi.loadImage(binding.messageImage, image)

        binding.root.setOnClickListener { onClick(data) }
        binding.messageContentRow.setOnClickListener { onClick(data) }
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
