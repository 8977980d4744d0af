/*
 * startRecording checks the RECORD_AUDIO permission, creates a file under cacheDir/im and sets up
 * the recorder, the encoder and an MPEG-4 muxer. It then starts AudioReadRunnable on its own
 * thread. That thread reads 16 kHz mono samples, posts a 0–1 volume level to the main looper and
 * feeds each chunk to encodeAndDrain. stopRecording clears the shared recording flag, which makes
 * the thread send end-of-stream and release everything, and so finishes the file. It then returns
 * the path and elapsed time, or null when cancelled or nothing was written.
 */
package com.bralalix.newstudios.main.message

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import java.io.File
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.log10

/**
 * IM 语音：AudioRecord 读 PCM + MediaCodec/MediaMuxer 编码为 AAC 封装 .m4a。
 */
class AudioRecordHelper(
    private val context: Context,
    private val callback: Callback,
) {

    /**
     * onError is called only synchronously from startRecording. onVolumeChanged is posted to the
     * main looper by the read thread, and is also called directly when the output file is
     * discarded.
     */
    interface Callback {
        fun onError(message: String)
        fun onVolumeChanged(volume: Float)
    }

    /**
     * durationMs is the time between startRecording and stopRecording as measured by the clock,
     * not the length of the encoded audio.
     */
    data class RecordResult(
        val path: String,
        val durationMs: Long,
    )

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared between the caller and the read thread. Setting it to false is the only thing that
     * ends the read loop.
     */
    private val recording = AtomicBoolean(false)
    private var recordThread: Thread? = null
    private var audioRecord: AudioRecord? = null
    private var encoder: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    private var outputFile: File? = null
    private var startTimeMs = 0L
    /**
     * Timestamp in microseconds for the next chunk queued to the encoder, advanced by that chunk's
     * sample count.
     */
    private var presentationTimeUs = 0L
    /**
     * -1 means the muxer has no track yet and has not been started.
     */
    private var trackIndex = -1

    fun startRecording(): Boolean {
        // A second start while already recording does nothing and reports success.
        if (recording.get()) return true
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            callback.onError("录音权限未开启")
            return false
        }
        val file = createOutputFile() ?: run {
            callback.onError("创建录音文件失败")
            return false
        }
        return try {
            presentationTimeUs = 0L
            setupRecorders(file)
            audioRecord?.startRecording()
            // The flag is set before the thread starts, so its loop does not exit at once.
            recording.set(true)
            startTimeMs = SystemClock.elapsedRealtime()
            outputFile = file
            recordThread = Thread(
                AudioReadRunnable(),
                "AudioRecordThread",
            ).apply { start() }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure in setup or start tears down whatever was created and removes the file.
            releaseResources()
            file.delete()
            callback.onError("开始录音失败")
            false
        }
    }

    fun cancelRecording() {
        stopRecording(cancel = true)
    }

    /**
     * Returns null when not recording, when cancel is true, or when the file is missing or empty.
     * Otherwise the file stays in the cache for the caller.
     */
    fun stopRecording(cancel: Boolean): RecordResult? {
        if (!recording.get()) return null
        recording.set(false)
        try {
            // The wait, capped at one second, lets the thread queue end-of-stream and stop the
            // muxer so the file is complete before it is checked.
            recordThread?.join(1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val file = outputFile
        if (cancel) {
            deleteOutputFile()
            return null
        }
        return if (file != null && file.exists() && file.length() > 0L) {
            // Example: started at 10000 ms and stopped at 13500 ms gives 3500 ms.
            val durationMs = (SystemClock.elapsedRealtime() - startTimeMs).coerceAtLeast(0L)
            RecordResult(path = file.absolutePath, durationMs = durationMs)
        } else {
            deleteOutputFile()
            null
        }
    }

    private inner class AudioReadRunnable : Runnable {
        override fun run() {
            val pcmBuffer = ShortArray(BUFFER_SIZE)
            val bufferInfo = MediaCodec.BufferInfo()
            while (recording.get()) {
                // A null recorder reads as 0, so nothing is encoded on that pass.
                val readResult = audioRecord?.read(pcmBuffer, 0, pcmBuffer.size) ?: 0
                if (readResult > 0) {
                    val volume = calculateVolume(pcmBuffer, readResult)
                    mainHandler.post { callback.onVolumeChanged(volume) }
                    encodeAndDrain(pcmBuffer, readResult, bufferInfo, endOfStream = false)
                }
            }
            // After the loop, end-of-stream is drained before resources are released. Releasing
            // stops the muxer, which completes the file.
            encodeAndDrain(pcmBuffer, 0, bufferInfo, endOfStream = true)
            releaseResources()
        }
    }

    private fun createOutputFile(): File? {
        val audioDir = File(context.cacheDir, "im")
        // Returns null when the im directory neither exists nor can be created. The file name uses
        // the current millisecond time.
        if (!audioDir.exists() && !audioDir.mkdirs()) return null
        return File(audioDir, "audio_${System.currentTimeMillis()}.m4a")
    }

    private fun deleteOutputFile() {
        // Also resets the start time and reports zero volume on the calling thread.
        outputFile?.takeIf { it.exists() }?.delete()
        outputFile = null
        startTimeMs = 0L
        callback.onVolumeChanged(0f)
    }

    private fun setupRecorders(file: File) {
        val minBufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            minBufferSize.coerceAtLeast(BUFFER_SIZE * 2),
        )
        val format = MediaFormat.createAudioFormat(
            MediaFormat.MIMETYPE_AUDIO_AAC,
            SAMPLE_RATE,
            CHANNEL_COUNT,
        ).apply {
            setInteger(
                MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC,
            )
            setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
            // 4096 bytes, twice the 2048 bytes queued per full read.
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, BUFFER_SIZE * 4)
        }
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        encoder?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder?.start()
        muxer = MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        trackIndex = -1
    }

    /**
     * Each object has its own try so that one failure does not skip the rest. The muxer's stop is
     * kept apart from its release because stop throws when the muxer was never started, and
     * release must still run.
     */
    private fun releaseResources() {
        try {
            audioRecord?.stop()
            audioRecord?.release()
        } catch (_: Exception) {
        }
        audioRecord = null
        try {
            encoder?.stop()
            encoder?.release()
        } catch (_: Exception) {
        }
        encoder = null
        try {
            muxer?.stop()
        } catch (_: Exception) {
        }
        try {
            muxer?.release()
        } catch (_: Exception) {
        }
        muxer = null
        trackIndex = -1
    }

    /**
     * Queues one chunk of samples, or end-of-stream, and then writes every encoded frame the
     * encoder has ready. pcm is ignored when endOfStream is true.
     */
    private fun encodeAndDrain(
        pcm: ShortArray?,
        length: Int,
        bufferInfo: MediaCodec.BufferInfo,
        endOfStream: Boolean,
    ) {
        val codec = encoder ?: return
        val muxerInstance = muxer ?: return
        if (!endOfStream && pcm != null) {
            val inputIndex = codec.dequeueInputBuffer(TIMEOUT_US)
            // If no input buffer frees up within TIMEOUT_US, this chunk is not queued and
            // presentationTimeUs does not advance.
            if (inputIndex >= 0) {
                val inputBuffer = codec.getInputBuffer(inputIndex)
                inputBuffer?.run {
                    clear()
                    // The shorts are written in native byte order. The byte count given to the
                    // codec is length * 2.
                    order(ByteOrder.nativeOrder())
                    asShortBuffer().put(pcm, 0, length)
                    codec.queueInputBuffer(
                        inputIndex,
                        0,
                        length * 2,
                        presentationTimeUs,
                        0,
                    )
                    // Example: 1024 samples at 16000 Hz advance the timestamp by 1024 * 1000000 /
                    // 16000 = 64000 µs.
                    presentationTimeUs += (length.toLong() * 1_000_000L) / SAMPLE_RATE
                }
            }
        } else if (endOfStream) {
            val inputIndex = codec.dequeueInputBuffer(TIMEOUT_US)
            if (inputIndex >= 0) {
                // An empty buffer carrying only the end-of-stream flag tells the encoder to flush
                // its remaining frames.
                codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            }
        }

        while (true) {
            val outputIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A track can be added only once, and the muxer must be started before
                // writeSampleData, so both happen on the first format change.
                if (trackIndex == -1) {
                    trackIndex = muxerInstance.addTrack(codec.outputFormat)
                    muxerInstance.start()
                }
            } else if (outputIndex >= 0) {
                val encodedBuffer = codec.getOutputBuffer(outputIndex)
                // Frames are written only once the track exists and only when they hold data. The
                // buffer is released back to the codec either way.
                if (encodedBuffer != null && trackIndex != -1 && bufferInfo.size > 0) {
                    encodedBuffer.position(bufferInfo.offset)
                    encodedBuffer.limit(bufferInfo.offset + bufferInfo.size)
                    muxerInstance.writeSampleData(trackIndex, encodedBuffer, bufferInfo)
                }
                codec.releaseOutputBuffer(outputIndex, false)
                // Draining stops at the encoder's end-of-stream frame or when no output is ready
                // within TIMEOUT_US. Other negative indexes loop again.
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    break
                }
            } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break
            }
        }
    }

    private fun calculateVolume(buffer: ShortArray, length: Int): Float {
        if (length <= 0) return 0f
        var max = 0
        for (i in 0 until length) {
            val value = abs(buffer[i].toInt())
            if (value > max) max = value
        }
        if (max <= 0) return 0f
        // The dB value of the peak sample is divided by 90.3, about 20 * log10(32767). A peak of
        // 32767 gives 1.0, and a peak of 100 gives 40 / 90.3 ≈ 0.44.
        val db = 20.0 * log10(max.toDouble()) / 90.3
        return db.toFloat().coerceIn(0f, 1f)
    }

    companion object {
        private const val TIMEOUT_US = 5_000L
        private const val SAMPLE_RATE = 16_000
        private const val CHANNEL_COUNT = 1
        private const val BIT_RATE = 32_000
        private const val BUFFER_SIZE = 1024
    }
}
