package com.bralalix.newstudios.media.livephoto

/**
 * The two halves of a split live (motion) photo: the still JPEG and the video that followed it.
 */
data class LivePhotoAssets(
    val imagePath: String,
    val videoPath: String
)
