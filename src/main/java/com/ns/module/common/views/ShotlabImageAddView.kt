package com.ns.module.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * The reference row of the shotlab create screens: one tile per uploaded reference (image, video or
 * audio) with its upload state, and an add tile at the end while more references are allowed.
 * The screen keeps the list and hands it over with [setImageItems]; taps are reported with the
 * tile's index and item.
 */
class ShotlabImageAddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var items: List<ShotlabImageAddItem> = emptyList()
    private var showAddItem = true
    private var uploadText: String = ""
    private val progressViews = mutableListOf<TextView>()

    private var onAddClick: (() -> Unit)? = null
    private var onDeleteClick: ((Int, ShotlabImageAddItem) -> Unit)? = null
    private var onRetryClick: ((Int, ShotlabImageAddItem) -> Unit)? = null
    private var onItemClick: ((Int, ShotlabImageAddItem) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        render()
    }

    fun setOnAddClickListener(listener: (() -> Unit)?) {
        onAddClick = listener
    }

    fun setOnDeleteClickListener(listener: ((Int, ShotlabImageAddItem) -> Unit)?) {
        onDeleteClick = listener
    }

    fun setOnRetryClickListener(listener: ((Int, ShotlabImageAddItem) -> Unit)?) {
        onRetryClick = listener
    }

    fun setOnItemClickListener(listener: ((Int, ShotlabImageAddItem) -> Unit)?) {
        onItemClick = listener
    }

    fun setUploadText(text: String) {
        if (uploadText == text) return
        uploadText = text
        render()
    }

    fun setShowAddItem(show: Boolean) {
        if (showAddItem == show) return
        showAddItem = show
        render()
    }

    fun setImageItems(list: List<ShotlabImageAddItem>) {
        items = list.toList()
        render()
    }

    /** Updates one uploading tile's percentage without rebuilding the row. */
    fun updateUploadProgress(index: Int, progress: Int) {
        val item = items.getOrNull(index) ?: return
        if (item.status != UploadStatus.Uploading) return
        progressViews.getOrNull(index)?.text = "$progress%"
    }

    private fun render() {
        removeAllViews()
        progressViews.clear()
        items.forEachIndexed { index, item -> addView(createItemTile(index, item), tileParams()) }
        if (showAddItem) addView(createAddTile(), tileParams())
    }

    private fun createItemTile(index: Int, item: ShotlabImageAddItem): FrameLayout {
        val tile = FrameLayout(context)
        tile.setBackgroundColor(Color.parseColor("#F2F2F2"))
        if (item.isAudio) {
            val title = TextView(context)
            title.gravity = Gravity.CENTER
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            title.maxLines = 2
            title.text = item.title ?: item.path.substringAfterLast('/')
            tile.addView(title, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            tile.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (item.path.isNotEmpty()) Glide.with(this).load(item.path).centerCrop().into(image)
        }

        val state = TextView(context)
        state.gravity = Gravity.CENTER
        state.setTextColor(Color.WHITE)
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        when (item.status) {
            UploadStatus.Uploading -> {
                state.setBackgroundColor(Color.parseColor("#80000000"))
                state.text = "${item.progressPercent}%"
            }
            UploadStatus.Failed -> {
                state.setBackgroundColor(Color.parseColor("#80000000"))
                state.text = item.errorText?.takeIf { it.isNotBlank() } ?: "上传失败，点击重试"
                state.setOnClickListener { onRetryClick?.invoke(index, item) }
            }
            UploadStatus.Success -> state.visibility = GONE
        }
        tile.addView(state, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        progressViews += state

        val delete = TextView(context)
        delete.text = "×"
        delete.gravity = Gravity.CENTER
        delete.setTextColor(Color.WHITE)
        delete.setBackgroundColor(Color.parseColor("#99000000"))
        delete.setOnClickListener { onDeleteClick?.invoke(index, item) }
        tile.addView(delete, FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP or Gravity.END))

        tile.setOnClickListener { onItemClick?.invoke(index, item) }
        return tile
    }

    private fun createAddTile(): TextView {
        val add = TextView(context)
        add.gravity = Gravity.CENTER
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        add.setBackgroundColor(Color.parseColor("#F2F2F2"))
        add.text = if (uploadText.isEmpty()) "+" else "+\n$uploadText"
        add.setOnClickListener { onAddClick?.invoke() }
        return add
    }

    private fun tileParams(): LayoutParams = LayoutParams(dp(72), dp(72)).also { it.marginEnd = dp(8) }

    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()
}
