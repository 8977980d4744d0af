/*
 * Binds one recycle-bin entry to its row: name, last updater, a meta line of update date, size and
 * days left, a thumbnail, and a check icon. bindItem stores the checked state and then calls
 * onBindData, which reads it, so the state must be set first. Click and long click both report the
 * item through onSelect, and the adapter decides how the selection changes.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Outline
import android.text.format.DateUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareRecycleItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndRecycleBinding
import clickaspect.ViewClickTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@StabilityInferred(parameters = 0)
class DndShareRecycleViewHolder(
    private val binding: ItemDndRecycleBinding,
    private val onSelect: (DndShareRecycleItem) -> Unit
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareRecycleItem> {

    /**
     * Set by bindItem just before onBindData runs. It drives the check icon, the row's selected
     * state and the accessibility text.
     */
    private var checked: Boolean = false

    /**
     * Tries each pattern in turn and returns the first successful parse; null, blank or
     * unparseable input gives null. Patterns ending in XXX take the offset from the text, and the
     * other two are read as Asia/Shanghai time.
     */
    private fun parseDate(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        val formats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        formats.forEach { pattern ->
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                return format.parse(value)
            } catch (_: Exception) {
            }
        }
        return null
    }

    /**
     * Clips the thumbnail to a 6dp-cornered rectangle, recomputed from the view's current size on
     * each outline request.
     */
    class RoundOutlineProvider internal constructor() : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radius = DndShareUi.dpToPx(view.context, 6)
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    init {
        binding.recycleThumb.outlineProvider = RoundOutlineProvider()
        binding.recycleThumb.clipToOutline = true
    }

    fun bindItem(item: DndShareRecycleItem, multiSelect: Boolean, checked: Boolean) {
        this.checked = checked
        onBindData(bindingAdapterPosition, item)
    }

    override fun onBindData(position: Int, item: DndShareRecycleItem) {
        binding.recycleName.text = item.name
        binding.recycleOwner.text = item.updateUser?.nickname ?: ""

        val updateDate = parseDate(item.updateAt)
        val updateDateText = updateDate?.let { SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(it) } ?: ""
        // Falls back to the device clock when the entry carries no usable server time.
        val nowTime = parseDate(item.nowTime)?.time ?: System.currentTimeMillis()
        // Entries count down 30 days from their last update.
        val deadlineDate = updateDate?.time?.plus(30L * 24L * 60L * 60L * 1000L)
        val daysRemaining = if (deadlineDate != null) {
            // Example: with 36 hours left, 1.5 days rounds up to 2. Once the deadline has passed,
            // the remainder is clamped to 0, so the row shows a zero day count instead of a
            // negative one.
            val remainingMs = (deadlineDate - nowTime).coerceAtLeast(0)
            val days = (remainingMs / DateUtils.DAY_IN_MILLIS.toDouble()).let { kotlin.math.ceil(it).toInt() }
            "${days}天"
        } else ""

        val sizeText = DndShareUi.formatFileSize(item.fsize)
        // Blank parts are dropped so that a missing date or size leaves no stray separator. The
        // day count is appended only when an update date was parsed.
        val firstRowParts = listOf(updateDateText, sizeText).filter { it.isNotBlank() }
        val firstRow = firstRowParts.joinToString(" · ")
        binding.recycleMeta.text = if (daysRemaining.isNotEmpty()) firstRow + " · " + daysRemaining else firstRow

        binding.recycleDays.isVisible = false
        binding.recycleAvatar.isVisible = false

        // The extension check ignores case. A name with no dot gives an empty extension and is not
        // treated as a document.
        val isDoc = setOf("doc", "docx").contains(item.name.substringAfterLast('.', "").lowercase())
        // Folders and fallback icons are centered without cropping, while real thumbnails fill the
        // frame.
        binding.recycleThumb.scaleType = if (item.type == "folder" || item.thumbImg.isNullOrBlank()) {
            ImageView.ScaleType.CENTER_INSIDE
        } else {
            ImageView.ScaleType.CENTER_CROP
        }
        when {
            item.type == "folder" -> {
                // Clearing the Glide request first stops an earlier image load for a recycled row
                // from replacing the icon set next.
                Glide.with(binding.recycleThumb).clear(binding.recycleThumb)
                binding.recycleThumb.setImageResource(R.drawable.dnd_recycle_folder_3x)
            }
            !item.thumbImg.isNullOrBlank() -> DndShareUi.loadImage(binding.recycleThumb, item.thumbImg)
            else -> {
                Glide.with(binding.recycleThumb).clear(binding.recycleThumb)
                binding.recycleThumb.setImageResource(if (isDoc) R.drawable.dnd_recycle_doc_3x else R.drawable.dnd_file_fallback)
            }
        }

        // Items without delete permission still show the check icon, only dimmed; taps are not
        // blocked here.
        binding.recycleCheck.alpha = if (item.permission.contains("delete")) 1f else 0.35f
        binding.recycleCheck.setImageResource(if (checked) R.drawable.dnd_recycle_checked_3x else R.drawable.dnd_recycle_unchecked_3x)
        binding.root.isSelected = checked
        binding.recycleCheck.contentDescription = (if (checked) "取消选择 " else "选择 ") + item.name

        // Listeners are reset on every bind so that a recycled row reports its current item.
        binding.root.setOnClickListener { view ->
            ViewClickTracker.trackClick(view)
            onSelect(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.root.setOnLongClickListener {
            onSelect(item)
            true
        }
    }
}
