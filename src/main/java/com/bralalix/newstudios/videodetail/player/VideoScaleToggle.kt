/*
 * Offers a toggle that switches the video view between its current resize mode and zoom-to-fill,
 * shown only when the stream's aspect ratio differs enough from the screen's. updateState syncs
 * the button's selection with the scale type, decides its visibility and installs the click
 * handler. Each click flips the selection and either saves the current scale type and zooms, or
 * restores the saved type. savedScaleType is the state the two paths share, with -1 meaning
 * nothing is saved.
 */
package com.bralalix.newstudios.videodetail.player

import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.view.NSVideoView
import kotlin.math.abs
import clicktrack.ClickTracker

class VideoScaleToggle(
    private val scaleView: View,
    val videoView: NSVideoView,
    val player: NSPlayer
) {

    /**
     * -1 means no scale type has been saved yet.
     */
    private var savedScaleType = -1

    private fun applyFillScale() {
        // Applying fill twice without a restore in between would save ZOOM itself as the type to
        // return to.
        savedScaleType = videoView.scaleType
        // 填充缩放模式
        videoView.scaleType = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    private fun restoreScaleType() {
        val previous = savedScaleType
        // Without an earlier fill, a restore leaves the scale type untouched.
        if (previous != -1) {
            videoView.scaleType = previous
            savedScaleType = -1
        }
    }

    private fun isScaleMismatched(isLandscape: Boolean): Boolean {
        val currentQualityLevel = player.currentQualityLevel
        var width = currentQualityLevel.width
        var height = currentQualityLevel.height
        // Swapping makes width the longer side of the video, whatever its orientation.
        if (width < height) {
            val i = width
            width = height
            height = i
        }
        val context = videoView.context
        val screenWidth: Int
        val screenHeight: Int
        if (isLandscape) {
            screenWidth = DensityUtil2.getScreenWidth(context)
            screenHeight = DensityUtil2.getScreenHeight(context)
        } else {
            screenWidth = DensityUtil2.getScreenHeight(context)
            screenHeight = DensityUtil2.getScreenWidth(context)
        }
        // Cross-multiplying compares the two ratios without dividing. For example, a 1920x1080
        // video against a 2400x1080 screen gives 2,073,600 and 2,592,000, a relative gap of 0.25,
        // which is above 0.05, so the button shows.
        val cross1 = (screenHeight * width).toFloat()
        val cross2 = (screenWidth * height).toFloat()
        return (abs((cross1 - cross2).toDouble()) / Math.min(
            cross1.toDouble(),
            cross2.toDouble()
        )).toFloat() > FILL_VIDEO_SCALE_DIF
    }

    fun updateState(isLandscape: Boolean) {
        scaleView.isSelected = videoView.scaleType == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        scaleView.visibility = if (isScaleMismatched(isLandscape)) View.VISIBLE else View.GONE
        // Each call replaces the previous listener, so repeated updates never stack handlers.
        scaleView.setOnClickListener { view ->
            ClickTracker.onClick(view)
            val selected = scaleView.isSelected
            scaleView.isSelected = !selected
            // The branch uses the selection from before the flip: unselected means switch to fill,
            // selected means restore.
            if (!selected) applyFillScale() else restoreScaleType()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    companion object {
        /**
         * 视频原比例与实际显示区域比例的相对差值大于该值时显示变形按钮，否则隐藏
         */
        const val FILL_VIDEO_SCALE_DIF = .05f
    }
}
