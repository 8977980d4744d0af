/*
 * Measures a VideoView so it keeps the video's aspect ratio inside the space its parent offers,
 * shrinking one side. Until setVideoSize supplies a positive size, measuring falls back to
 * VideoView's own.
 */
package com.bralalix.newstudios.media.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

/**
 * 按视频宽高比以 fit center 方式测量的 VideoView。
 */
class FitCenterVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    private var videoWidth = 0
    private var videoHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)

        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            val aspectRatio = videoWidth.toFloat() / videoHeight.toFloat()
            val viewAspectRatio = width.toFloat() / height.toFloat()
            // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.56) is
            // relatively wider, so height becomes 1080 / 1.78 = 607 and width stays 1080.
            if (aspectRatio > viewAspectRatio) {
                height = (width / aspectRatio).toInt()
            } else {
                width = (height * aspectRatio).toInt()
            }
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setVideoSize(width: Int, height: Int) {
        // Non-positive sizes are ignored, so the previous size stays in effect.
        if (width > 0 && height > 0) {
            videoWidth = width
            videoHeight = height
            requestLayout()
        }
    }
}
