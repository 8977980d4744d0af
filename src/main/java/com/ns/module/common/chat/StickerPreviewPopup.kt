/*
 * Popup that shows a sticker's image above an anchor view. It never takes focus, has a transparent
 * background and closes on outside touches.
 */
package com.ns.module.common.chat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.ns.module.common.ResourceIds

/**
 * 表情预览弹窗
 */
class StickerPreviewPopup(context: Context) : PopupWindow(context) {

    private val previewView: View = LayoutInflater.from(context)
        .inflate(ResourceIds.Layout2.view_sticker_preview, null)

    private val imgPreview: ImageView = previewView.findViewById(ResourceIds.Id.iv_preview)

    init {
        this.contentView = previewView
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        this.isFocusable = false
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    /**
     * 显示预览
     */
    fun showPreview(anchor: View, sticker: Sticker) {
        // 设置预览图片
        when (val src = sticker.source) {
            is StickerSource.Res -> imgPreview.setImageResource(src.resId)
            is StickerSource.DrawableSrc -> imgPreview.setImageDrawable(src.drawable)
            // With no source, the image from the previous preview stays.
            null -> {}
        }

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0]
        // Lifts the popup by the content's measured height, so the anchor at window y=500 with
        // 120px content gives y=380. Before the content has been measured, that height is 0.
        val y = location[1] - previewView.measuredHeight

        // Gravity 0 applies x and y as given, which matches the window coordinates read above.
        this.showAtLocation(anchor, 0, x, y)
    }
}
