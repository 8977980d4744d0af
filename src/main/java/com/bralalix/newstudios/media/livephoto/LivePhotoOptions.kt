package com.bralalix.newstudios.media.livephoto

import java.io.File

/**
 * Where a composed live photo is written: outputDirectory/outputBaseName.jpg.
 */
data class LivePhotoOptions(
    val outputDirectory: File,
    val outputBaseName: String
)
