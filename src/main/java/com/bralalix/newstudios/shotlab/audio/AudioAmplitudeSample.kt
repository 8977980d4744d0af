/*
 * Pairs a length in milliseconds with a list of amplitude points.
 */
package com.bralalix.newstudios.shotlab.audio

data class AudioAmplitudeSample(
    val durationMs: Long,
    val points: List<Float>,
)
