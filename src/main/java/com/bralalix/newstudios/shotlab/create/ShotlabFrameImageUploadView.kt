package com.bralalix.newstudios.shotlab.create

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ns.module.common.image.ImageLoader2

/**
 * The first-frame and last-frame slots of the frame-to-video mode, with a swap button between
 * them. An empty slot offers "add"; a filled one shows its image with a delete button, the upload
 * progress while uploading, and "retry" after a failed upload. Tapping a filled image previews it.
 */
class ShotlabFrameImageUploadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private inner class Slot(val edge: ShotEdge, label: String) {
        val root = FrameLayout(context)
        val image = ImageView(context)
        val hint = TextView(context)
        val status = TextView(context)
        val delete = TextView(context)
        var item: ShotlabFrameImageItem? = null

        init {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(image, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            hint.text = "+ $label"
            hint.gravity = Gravity.CENTER
            root.addView(hint, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            status.gravity = Gravity.CENTER
            status.setTextColor(Color.WHITE)
            status.setBackgroundColor(0x66000000)
            root.addView(status, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            delete.text = "×"
            delete.gravity = Gravity.CENTER
            delete.setTextColor(Color.WHITE)
            delete.setBackgroundColor(0x99000000.toInt())
            val deleteSize = dp(20)
            root.addView(delete, FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP or Gravity.END))
            root.setOnClickListener { onSlotClick(this) }
            delete.setOnClickListener { onDeleteClick?.invoke(edge) }
        }

        fun bind(next: ShotlabFrameImageItem?) {
            item = next
            if (next == null) {
                image.setImageDrawable(null)
                image.visibility = View.GONE
                hint.visibility = View.VISIBLE
                status.visibility = View.GONE
                delete.visibility = View.GONE
                return
            }
            hint.visibility = View.GONE
            image.visibility = View.VISIBLE
            delete.visibility = View.VISIBLE
            // The uploaded preview is shown once there is one, the local file before that.
            val source = next.previewUrl?.takeIf { it.isNotBlank() } ?: next.path
            ImageLoader2.loadUrl(context, source, image)
            when (next.status) {
                UploadOutcome.Uploading -> {
                    status.visibility = View.VISIBLE
                    status.text = "${next.progressPercent.coerceIn(0, 100)}%"
                }
                UploadOutcome.Failed -> {
                    status.visibility = View.VISIBLE
                    status.text = next.errorMsg?.takeIf { it.isNotBlank() }?.let { "$it\n点击重试" } ?: "点击重试"
                }
                UploadOutcome.Success -> status.visibility = View.GONE
            }
        }
    }

    private var onAddClick: ((ShotEdge) -> Unit)? = null
    private var onDeleteClick: ((ShotEdge) -> Unit)? = null
    private var onRetryClick: ((ShotEdge) -> Unit)? = null
    private var onPreviewClick: ((ShotEdge) -> Unit)? = null
    private var onSwapClick: (() -> Unit)? = null

    private val firstSlot: Slot
    private val lastSlot: Slot
    private val swapButton = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        firstSlot = Slot(ShotEdge.First, "首帧")
        lastSlot = Slot(ShotEdge.Last, "尾帧")
        val slotSize = dp(96)
        addView(firstSlot.root, LayoutParams(slotSize, slotSize))
        swapButton.text = "⇄"
        swapButton.gravity = Gravity.CENTER
        swapButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        swapButton.setOnClickListener { onSwapClick?.invoke() }
        addView(swapButton, LayoutParams(dp(40), slotSize))
        addView(lastSlot.root, LayoutParams(slotSize, slotSize))
        setFrameItems(null, null)
    }

    fun setOnAddClick(listener: (ShotEdge) -> Unit) {
        onAddClick = listener
    }

    fun setOnDeleteClick(listener: (ShotEdge) -> Unit) {
        onDeleteClick = listener
    }

    fun setOnRetryClick(listener: (ShotEdge) -> Unit) {
        onRetryClick = listener
    }

    fun setOnPreviewClick(listener: (ShotEdge) -> Unit) {
        onPreviewClick = listener
    }

    fun setOnSwapClick(listener: () -> Unit) {
        onSwapClick = listener
    }

    /**
     * Null leaves the slot empty. Swapping makes sense only when at least one slot is filled.
     */
    fun setFrameItems(first: ShotlabFrameImageItem?, last: ShotlabFrameImageItem?) {
        firstSlot.bind(first)
        lastSlot.bind(last)
        swapButton.isEnabled = first != null || last != null
        swapButton.alpha = if (swapButton.isEnabled) 1f else 0.4f
    }

    private fun onSlotClick(slot: Slot) {
        val current = slot.item
        when {
            current == null -> onAddClick?.invoke(slot.edge)
            current.status == UploadOutcome.Failed -> onRetryClick?.invoke(slot.edge)
            current.status == UploadOutcome.Success -> onPreviewClick?.invoke(slot.edge)
            else -> Unit
        }
    }

    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()
}
