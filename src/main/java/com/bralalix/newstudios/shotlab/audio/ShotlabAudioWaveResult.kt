/*
 * Pairs a list of waveform values with the source they came from.
 */
package com.bralalix.newstudios.shotlab.audio

data class ShotlabAudioWaveResult(
    val data: List<Float>,
    val source: WaveSource,
) {
    enum class WaveSource {
        MEMORY,
        DISK,
        DECODE,
        FALLBACK_RANDOM,
    }
}
