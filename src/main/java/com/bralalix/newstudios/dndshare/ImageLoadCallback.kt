package com.bralalix.newstudios.dndshare

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Calls onLoaded once per request outcome, whether it succeeded or failed.
 */
internal class ImageLoadCallback(private val onLoaded: () -> Unit) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Failures are reported too, so the caller is notified either way.
        onLoaded()
        // Returning false lets Glide carry on with its own failure handling, such as the error
        // request.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Return false to keep Glide setting the image.
        onLoaded()
        return false
    }
}
