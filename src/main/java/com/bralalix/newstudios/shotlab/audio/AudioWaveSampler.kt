package com.bralalix.newstudios.shotlab.audio

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteOrder
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Decodes an audio URL into a short amplitude outline for AudioWaveRepository: the file is
 * downloaded into the cache (once per key), its first audio track decoded to 16-bit PCM, and the
 * peaks of POINT_COUNT equal slices (0..1) returned with the duration. Null when the URL is
 * missing or the audio can't be read or decoded.
 */
object AudioWaveSampler {
    private const val POINT_COUNT = 24
    private const val TIMEOUT_US = 10_000L
    private const val MAX_IDLE_POLLS = 50
    private val client by lazy { OkHttpClient() }

    fun loadWaveform(context: Context, key: String, url: String?): AudioAmplitudeSample? {
        if (url.isNullOrBlank()) return null
        return runCatching {
            val dir = File(context.cacheDir, "shotlab_wave_audio").apply { mkdirs() }
            val file = File(dir, key.hashCode().toUInt().toString(16))
            if (!file.exists() || file.length() == 0L) download(url, file)
            decode(file)
        }.getOrNull()
    }

    private fun download(url: String, file: File) {
        val tmp = File(file.parentFile, file.name + ".part")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            check(response.isSuccessful && body != null) { "HTTP ${response.code}" }
            tmp.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        check(tmp.length() > 0L && tmp.renameTo(file)) { "empty audio" }
    }

    private fun decode(file: File): AudioAmplitudeSample? {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        try {
            extractor.setDataSource(file.absolutePath)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return null
            extractor.selectTrack(track)
            val format = extractor.getTrackFormat(track)
            val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            if (durationUs <= 0L) return null
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec.configure(format, null, null, 0)
            codec.start()
            val peaks = FloatArray(POINT_COUNT)
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var outputDone = false
            // a decoder that never reports the end after all input is given up on after a while
            var idleAfterInput = 0
            while (!outputDone) {
                if (!inputDone) {
                    val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(inIndex)!!, 0)
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outIndex >= 0) {
                    val slice = ((info.presentationTimeUs * POINT_COUNT) / durationUs).toInt().coerceIn(0, POINT_COUNT - 1)
                    val shorts = codec.getOutputBuffer(outIndex)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    while (shorts.hasRemaining()) {
                        val value = Math.abs(shorts.get().toInt()) / 32768f
                        if (value > peaks[slice]) peaks[slice] = value
                    }
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) outputDone = true
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone && ++idleAfterInput > MAX_IDLE_POLLS) {
                    outputDone = true
                }
            }
            return AudioAmplitudeSample(durationUs / 1000L, peaks.toList())
        } finally {
            runCatching { codec?.stop() }
            codec?.release()
            extractor.release()
        }
    }
}
