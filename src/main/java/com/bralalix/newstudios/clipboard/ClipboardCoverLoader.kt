/*
 * Loads a cover image from a possibly null URL into an ImageView with Glide. The request is tied
 * to the fragment's lifecycle and uses the shared cover options and a cross-fade.
 */
package com.bralalix.newstudios.clipboard

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageOptions
import com.bralalix.newstudios.R

object ClipboardCoverLoader {
    fun loadCover(fragment: Fragment, url: String?, view: ImageView) {
        // One placeholder drawable is used in three cases: while loading, after a load error, and
        // when the model given to load is null.
        val placeholder = ContextCompat.getDrawable(
            view.context,
            R.drawable.clipboard_dialog_cover_placeholder
        )
        Glide.with(fragment)
            .load(ImageLoader2.buildGlideUrl(url))
            .apply(ImageOptions.sCoverGlideOptions)
            .placeholder(placeholder)
            .error(placeholder)
            .fallback(placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }
}
