package com.bralalix.newstudios.media.preview

import android.net.Uri
import com.ns.module.common.image.ImageLoader2
import java.io.File

// Absolute paths are local files; anything else is loaded as a remote URL.
private fun buildModel(url: String): Any {
    val localFile = url.takeIf { it.startsWith("/") }

    return if (localFile != null) {
        File(localFile)
    } else {
        ImageLoader2.buildGlideUrl(url)
    }
}

private fun buildUri(url: String): Uri {
    // Same rule as buildModel, so the model and Uri agree for one string.
    return if (url.startsWith("/")) {
        Uri.fromFile(File(url))
    } else {
        Uri.parse(url)
    }
}

fun String.createModel(): Any {
    return buildModel(this)
}


fun String.createUri(): Uri {
    return buildUri(this)
}

/**
 * The options the preview pages load with: the whole picture, fit into the view (the preview
 * views use FIT_CENTER).
 */
fun <T> com.bumptech.glide.RequestBuilder<T>.applyDefaults(): com.bumptech.glide.RequestBuilder<T> = fitCenter()
