package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Holds transient exclusive audio focus for one speech session. requestFocus fails while another
 * app keeps the microphone's audio (a call); a later loss of focus calls onLost once. cancel gives
 * the focus back and silences onLost.
 */
class NSSpeechAudioGuard(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var onLost: (() -> Unit)? = null
    private var focusRequest: AudioFocusRequest? = null

    private val listener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            val callback = onLost
            onLost = null
            callback?.invoke()
        }
    }

    fun requestFocus(onLost: () -> Unit): Boolean {
        val manager = audioManager ?: return true
        this.onLost = onLost
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setOnAudioFocusChangeListener(listener)
                .build()
            focusRequest = request
            manager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            manager.requestAudioFocus(listener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
        }
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.onLost = null
            return false
        }
        return true
    }

    fun cancel() {
        onLost = null
        val manager = audioManager ?: return
        val request = focusRequest
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
            manager.abandonAudioFocusRequest(request)
        } else {
            @Suppress("DEPRECATION")
            manager.abandonAudioFocus(listener)
        }
        focusRequest = null
    }
}
