package com.bralalix.newstudios.videodetail.description

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinner of the storyboard dialog's generating layout; shown only while loading.
 */
class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs) {

    fun setLoading(loading: Boolean) {
        visibility = if (loading) VISIBLE else GONE
    }
}
