/*
 * Shows an asset cover with rounded corners and takes its height from its measured width in a
 * fixed 3:4 width-to-height ratio. It falls back to normal measuring when no width is available
 * yet.
 */
package com.bralalix.newstudios.shotlab.assets

import android.content.Context
import android.util.AttributeSet
import com.dorrono.libs.views.RoundRectImageView
import kotlin.math.roundToInt

class ShotlabAssetCoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RoundRectImageView(context, attrs, defStyleAttr) {
    // Keeps a 3:4 (width:height) aspect ratio based on the measured width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A zero width, as under an UNSPECIFIED spec, cannot define a height, so the parent class
        // measures normally.
        if (width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // For example, a 300px width gives 300 × 4 / 3 = 400px height.
        val height = (width * ASSET_HEIGHT_RATIO / ASSET_WIDTH_RATIO).roundToInt()
        // The height is forced EXACTLY, so the parent's height constraint is ignored.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }

    private companion object {
        private const val ASSET_WIDTH_RATIO = 3f
        private const val ASSET_HEIGHT_RATIO = 4f
    }
}
