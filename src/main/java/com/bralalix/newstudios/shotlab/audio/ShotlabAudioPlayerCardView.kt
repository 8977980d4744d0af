package com.bralalix.newstudios.shotlab.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bralalix.newstudios.R
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Audio card of the shotlab screens: a play/pause button with title and subtitle, a collect and a
 * download button, the waveform (tap or drag to seek) and the elapsed / total time. Playback uses
 * one MediaPlayer per card, created on the first play and released by resetState; the position is
 * kept in PlaybackStateHub so a rebound card shows where its sample was left.
 */
class ShotlabAudioPlayerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val playButton = ImageView(context)
    private val titleText = TextView(context)
    private val subtitleText = TextView(context)
    private val collectButton = ImageView(context)
    private val downloadButton = TextView(context)
    private val waveView = ShotlabAudioWaveView(context)
    private val timeText = TextView(context)

    private var onPlayRequested: ((ShotlabAudioPlayerCardView) -> Unit)? = null
    private var onCollectClick: ((ShotlabAudioPlayerCardView, Boolean) -> Unit)? = null
    private var onDownloadClick: ((ShotlabAudioPlayerCardView) -> Unit)? = null

    private var audioUrl: String? = null
    private var sampleUrl: String? = null
    private var durationMs = 0
    private var collected = false

    private var player: MediaPlayer? = null
    private var prepared = false
    private var playing = false
    private var waveJob: Job? = null
    private var durationJob: Job? = null

    private val progressTicker = object : Runnable {
        override fun run() {
            val current = player ?: return
            if (!playing) return
            updateProgress(current.currentPosition, current.duration.takeIf { it > 0 } ?: durationMs)
            postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        orientation = VERTICAL
        val padding = DensityUtil2.dp2px(context, 12f)
        setPadding(padding, padding, padding, padding)

        val header = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val iconSize = DensityUtil2.dp2px(context, 32f)
        header.addView(playButton, LayoutParams(iconSize, iconSize))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        titleText.maxLines = 1
        subtitleText.maxLines = 1
        subtitleText.setTextColor(ContextCompat.getColor(context, R.color.shotlab_secondary_text))
        texts.addView(titleText)
        texts.addView(subtitleText)
        header.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = DensityUtil2.dp2px(context, 8f)
        })
        val smallIcon = DensityUtil2.dp2px(context, 24f)
        header.addView(collectButton, LayoutParams(smallIcon, smallIcon))
        downloadButton.text = "下载"
        downloadButton.setTextColor(ContextCompat.getColor(context, R.color.shotlab_secondary_text))
        header.addView(downloadButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = DensityUtil2.dp2px(context, 12f)
        })
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(waveView, LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(context, 48f)).apply {
            topMargin = DensityUtil2.dp2px(context, 8f)
        })
        timeText.setTextColor(ContextCompat.getColor(context, R.color.shotlab_secondary_text))
        addView(timeText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        playButton.setImageResource(R.drawable.ic_player_cast_play)
        playButton.setOnClickListener { if (playing) pausePlayback() else startPlayback() }
        // The card reports the requested state; the caller sets it through setCollectState.
        collectButton.setOnClickListener { onCollectClick?.invoke(this, !collected) }
        downloadButton.setOnClickListener { onDownloadClick?.invoke(this) }
        waveView.onProgressChanged = { fraction -> seekToFraction(fraction) }
        applyCollectIcon()
    }

    fun setOnPlayRequested(listener: ((ShotlabAudioPlayerCardView) -> Unit)?) {
        onPlayRequested = listener
    }

    fun setOnCollectClick(listener: ((ShotlabAudioPlayerCardView, Boolean) -> Unit)?) {
        onCollectClick = listener
    }

    fun setOnDownloadClick(listener: ((ShotlabAudioPlayerCardView) -> Unit)?) {
        onDownloadClick = listener
    }

    /** Asset list row: the like (collect) button shows only when the asset can be liked. */
    fun bindAsset(
        audioUrl: String?,
        durationSeconds: Int?,
        sampleUrl: String?,
        title: String?,
        isCollect: Boolean,
        likeEnabled: Boolean,
    ) {
        bindInternal(audioUrl, sampleUrl, durationSeconds, title, null, isCollect, likeEnabled, false)
    }

    /** Task result card: collect and download show when the result has a resource id. */
    fun setup(
        originAudioUrl: String?,
        durationSecondsHint: Int?,
        audioUrl: String?,
        title: String?,
        initialCollected: Boolean,
        collectEnabled: Boolean,
        downloadEnabled: Boolean,
    ) {
        bindInternal(audioUrl ?: originAudioUrl, originAudioUrl, durationSecondsHint, title, null,
            initialCollected, collectEnabled, downloadEnabled)
    }

    /** Detail page card: title plus description, no download button. */
    fun bind(
        audioUrl: String?,
        remoteDuration: Int?,
        title: String?,
        subtitle: String?,
        isCollected: Boolean,
        showCollectButton: Boolean,
    ) {
        bindInternal(audioUrl, audioUrl, remoteDuration, title, subtitle, isCollected, showCollectButton, false)
    }

    /**
     * enabled = false keeps the button from taking clicks while a collect request is in flight;
     * the result (or its rollback) calls this again with the default.
     */
    fun setCollectState(collected: Boolean, enabled: Boolean = true) {
        this.collected = collected
        collectButton.isEnabled = enabled
        applyCollectIcon()
    }

    fun pausePlayback() {
        if (!playing) return
        playing = false
        removeCallbacks(progressTicker)
        player?.takeIf { prepared }?.let {
            it.pause()
            updateProgress(it.currentPosition, durationMs)
        }
        playButton.setImageResource(R.drawable.ic_player_cast_play)
    }

    /** Stops playback, frees the player and any pending wave or duration load. */
    fun resetState() {
        playing = false
        removeCallbacks(progressTicker)
        player?.release()
        player = null
        prepared = false
        waveJob?.cancel()
        waveJob = null
        durationJob?.cancel()
        durationJob = null
        playButton.setImageResource(R.drawable.ic_player_cast_play)
    }

    override fun onDetachedFromWindow() {
        pausePlayback()
        super.onDetachedFromWindow()
    }

    private fun bindInternal(
        url: String?,
        sample: String?,
        durationSeconds: Int?,
        title: String?,
        subtitle: String?,
        isCollected: Boolean,
        collectVisible: Boolean,
        downloadVisible: Boolean,
    ) {
        // A new url drops the player of the previous one.
        if (url != audioUrl) resetState()
        audioUrl = url
        sampleUrl = sample ?: url
        titleText.text = title.orEmpty()
        titleText.isVisible = !title.isNullOrBlank()
        subtitleText.text = subtitle.orEmpty()
        subtitleText.isVisible = !subtitle.isNullOrBlank()
        collectButton.isVisible = collectVisible
        downloadButton.isVisible = downloadVisible
        setCollectState(isCollected)

        val saved = PlaybackStateHub.getState(sampleUrl)
        durationMs = durationSeconds?.takeIf { it > 0 }?.times(1000) ?: saved.durationMs
        updateProgress(saved.positionMs, durationMs)
        loadWave()
        if (durationMs <= 0) loadDuration()
    }

    private fun loadWave() {
        val appContext = context.applicationContext
        val sample = sampleUrl
        val cached = AudioWaveRepository.getWaveSync(appContext, sample)
        if (cached != null) {
            waveView.setWaveData(cached.data)
            return
        }
        waveView.setLoading(true)
        waveJob?.cancel()
        waveJob = CoroutineScope(Dispatchers.Main).launch {
            val wave = AudioWaveRepository.getWaveAsync(appContext, sample, audioUrl)
            // Dropped if the card was rebound to another sample meanwhile.
            if (sample == sampleUrl) {
                waveView.setLoading(false)
                waveView.setWaveData(wave.data)
            }
        }
    }

    private fun loadDuration() {
        val sample = sampleUrl
        durationJob?.cancel()
        durationJob = CoroutineScope(Dispatchers.Main).launch {
            val loaded = AudioWaveRepository.loadDurationMs(context.applicationContext, sample)
            if (sample == sampleUrl && loaded != null && loaded > 0L && durationMs <= 0) {
                durationMs = loaded.toInt()
                updateProgress(PlaybackStateHub.getState(sample).positionMs, durationMs)
            }
        }
    }

    private fun startPlayback() {
        val url = audioUrl?.takeIf { it.isNotBlank() } ?: return
        onPlayRequested?.invoke(this)
        playing = true
        playButton.setImageResource(R.drawable.ic_player_cast_pause)
        val current = player
        if (current != null && prepared) {
            current.start()
            post(progressTicker)
            return
        }
        if (current != null) return // still preparing; onPrepared starts it
        val created = MediaPlayer()
        player = created
        try {
            created.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            created.setDataSource(url)
            created.setOnPreparedListener { mp ->
                prepared = true
                if (mp.duration > 0) durationMs = mp.duration
                val resumeAt = PlaybackStateHub.getState(sampleUrl).positionMs
                if (resumeAt in 1 until durationMs) mp.seekTo(resumeAt)
                if (playing) {
                    mp.start()
                    post(progressTicker)
                }
            }
            created.setOnCompletionListener {
                playing = false
                removeCallbacks(progressTicker)
                PlaybackStateHub.rewind(sampleUrl)
                updateProgress(0, durationMs)
                playButton.setImageResource(R.drawable.ic_player_cast_play)
            }
            created.setOnErrorListener { _, what, extra ->
                Logger2.log(TAG, "audio card play error what=$what extra=$extra url=$url")
                resetState()
                true
            }
            created.prepareAsync()
        } catch (e: Exception) {
            Logger2.log(TAG, "audio card prepare failed url=$url: ${e.message}")
            resetState()
        }
    }

    private fun seekToFraction(fraction: Float) {
        if (durationMs <= 0) return
        val target = (durationMs * fraction.coerceIn(0f, 1f)).toInt()
        val current = player
        if (current != null && prepared) {
            current.seekTo(target)
        }
        updateProgress(target, durationMs)
    }

    private fun updateProgress(positionMs: Int, totalMs: Int) {
        PlaybackStateHub.updateState(sampleUrl, positionMs, totalMs)
        waveView.setProgress(if (totalMs > 0) positionMs.toFloat() / totalMs else 0f)
        timeText.text = if (totalMs > 0) {
            "${formatMs(positionMs)} / ${formatMs(totalMs)}"
        } else {
            formatMs(positionMs)
        }
    }

    private fun applyCollectIcon() {
        collectButton.setImageResource(
            if (collected) R.drawable.shotlab_audio_collect_filled else R.drawable.shotlab_audio_collect_outline
        )
    }

    private fun formatMs(ms: Int): String {
        val total = (ms / 1000).coerceAtLeast(0)
        return String.format("%02d:%02d", total / 60, total % 60)
    }

    companion object {
        private const val TAG = "ShotlabAudioWave"
        private const val PROGRESS_INTERVAL_MS = 200L
    }
}
