package com.ns.module.note.image

import android.content.Context
import com.ns.module.transferee.loader.ImageLoader

/**
 * The image loader the note pages hand to the image viewer: a [GlideImageLoader], which keeps the
 * fetched files in its own cache directory.
 */
object NoteImageLoader {

    @JvmStatic
    fun create(context: Context): ImageLoader = GlideImageLoader.create(context)

    /** The same as [create]. */
    @JvmStatic
    fun with(context: Context): ImageLoader = create(context)
}
