/*
 * Binds one share-list entry into a row. The name's colour depends on whether the entry's share
 * status is invalid, and the expiry text is shown beneath it. Glide loads the thumbnail, with a
 * document or folder icon as the fallback. Taps on the row and on the more button each pass the
 * bound item to a callback supplied by the creator.
 */
package com.bralalix.newstudios.dndshare

import helper.AudioPermissionHelper
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareShareListItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndLinkBinding

class DndShareLinkViewHolder(
    private val binding: ItemDndLinkBinding,
    private val type: String,
    private val onClick: (DndShareShareListItem) -> Unit,
    private val onMore: (DndShareShareListItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareShareListItem> {
    override fun onBindData(position: Int, data: DndShareShareListItem) {
        // The status is computed once per bind through the formatter's extension on the item, and
        // both the name colour and the meta text read from that one result.
        val shareStatus = with(DndShareStatusFormatter) { data.getShareStatus() }

        binding.thumb.apply {
            // Clipping to the background outline cuts the loaded image to the background's shape.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
        }
        binding.name.text = data.name
        binding.name.setTextColor(
            binding.root.context.getColor(
                if (shareStatus.isInvalid) {
                    R.color.dnd_secondary_label
                } else {
                    R.color.grey800
                }
            )
        )
        binding.meta.text = shareStatus.expireText

        // Only the name's suffix picks the fallback. For example, "Report.DOCX" matches
        // case-insensitively and gets the document icon, while any other name, including one
        // without an extension, gets the folder icon.
        val isDocument = data.name.endsWith(".doc", ignoreCase = true) || data.name.endsWith(".docx", ignoreCase = true)
        val fallbackThumb = if (isDocument) {
            R.drawable.dnd_recycle_doc_3x
        } else {
            R.drawable.dnd_recycle_folder_3x
        }
        // A blank thumbImg falls back to firstThumbImg, and the fallback drawable is shown both
        // while loading and when loading fails.
        Glide.with(binding.thumb)
            .load(data.thumbImg.ifBlank { data.firstThumbImg })
            .placeholder(fallbackThumb)
            .error(fallbackThumb)
            .into(binding.thumb)

        // Listeners are replaced on every bind, so a recycled holder reports the item it currently
        // shows.
        binding.root.setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            onClick(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.more.setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            onMore(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
