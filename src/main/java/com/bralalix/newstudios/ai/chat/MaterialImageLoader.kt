/*
 * Loads a material thumbnail into an ImageView with Glide. When both the url and the material id
 * are non-blank, it adds a Referer header built from the id. Otherwise it falls back to
 * ImageLoader2's URL builder. Both paths share the cover options and the cross-fade transition.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageOptions

object MaterialImageLoader {

    private const val REFERER_PREFIX = "https://stock.example/footage/details/"
    private const val REFERER_SUFFIX = ".html"

    fun buildRefererUrl(materialId: String): String {
        // The id is inserted between the prefix and the suffix as given, with no escaping.
        return "$REFERER_PREFIX$materialId$REFERER_SUFFIX"
    }

    fun loadMaterialImage(
        context: Context,
        url: String,
        materialId: String,
        imageView: ImageView
    ) {
        val requestBuilder = if (url.isNotBlank() && materialId.isNotBlank()) {
            val headers = LazyHeaders.Builder()
                .addHeader("Referer", buildRefererUrl(materialId))
                .build()
            GlideUtils.withContext(context)
                .load(GlideUrl(url, headers))
        } else {
            GlideUtils.withContext(context)
                .load(ImageLoader2.buildGlideUrl(url))
        }

        requestBuilder
            .apply(ImageOptions.sCoverGlideOptions)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }
}
