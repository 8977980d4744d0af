/*
 * Glide listener for the second-floor cover image: a successful load posts true to
 * SecondFloorManager.hasSecondFloorEvent, while a failed load adds nothing of its own.
 */
package com.ns.module.home

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SecondFloorImageListener : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide's default path.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // postValue is usable from any thread; returning false still lets Glide put the drawable
        // into the target.
        SecondFloorManager.hasSecondFloorEvent.postValue(true)
        return false
    }
}
