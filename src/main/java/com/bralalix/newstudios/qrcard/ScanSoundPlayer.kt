/*
 * Plays a scan-success sound through one lazily created SoundPool. play starts loading if needed,
 * then either plays at once or records a pending request. SoundPool's load-complete callback marks
 * the sample loaded and plays any pending request. play, loadSound and the callback share all
 * state under the object's lock.
 */
package com.bralalix.newstudios.qrcard

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.bralalix.newstudios.R

/**
 * 扫码成功音效播放器。
 *
 * 维护 SoundPool 及其状态，使 play 调用在需要时异步加载资源，并在加载完成后立刻播放。
 */
object ScanSoundPlayer {

    /** 单例 SoundPool，首次加载时才创建。 */
    private var soundPool: SoundPool? = null

    /** 保存已加载音效的 id。 */
    private var soundId: Int = 0

    /** 标记资源是否加载完成。 */
    private var isLoaded = false

    /**
     * 如果资源尚未加载，则等到加载成功后自动播放；加载失败时不会播放。
     */
    private var playWhenLoaded = false

    @Synchronized
    fun play(context: Context) {
        loadSound(context)
        if (isLoaded) {
            playSound()
        } else {
            // 资源还未准备好，记录用户意图，等加载完成后再播
            playWhenLoaded = true
        }
    }

    @Synchronized
    fun loadSound(context: Context) {
        // Only the first call builds the pool; later calls do nothing, whatever context they pass.
        if (soundPool != null) return

        // 最多同时播放 1 路音效
        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
            .apply {
                setOnLoadCompleteListener { _, sampleId, status ->
                    onSoundLoaded(this, sampleId, status)
                }
                // Loads with the application context. The returned id is what onSoundLoaded
                // matches the callback's sampleId against.
                soundId = load(context.applicationContext, R.raw.scan_success, 1)
            }
    }

    private fun onSoundLoaded(soundPool: SoundPool, sampleId: Int, status: Int) {
        synchronized(this) {
            // Status 0 means a successful load. After a failed load isLoaded stays false, so later
            // play calls only set playWhenLoaded again.
            if (sampleId == soundId && status == 0) {
                isLoaded = true
                if (playWhenLoaded) {
                    playWhenLoaded = false
                    playSound()
                }
            }
        }
    }

    private fun playSound() {
        // 以原音量、优先级 1 播放一次
        soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }
}
