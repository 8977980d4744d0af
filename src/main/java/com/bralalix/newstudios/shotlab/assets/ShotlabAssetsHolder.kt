/*
 * Binds one asset card and, for audio, its waveform preview. onBindData resolves the media type,
 * stores audioUrl and sets visibility, cover and labels. loadWaveform then reads audioUrl and the
 * audio panel's visibility, so binding must come first. Only one load job is tracked, and it is
 * replaced or cancelled by each bind, cancelLoad or new load.
 */
package com.bralalix.newstudios.shotlab.assets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ShotlabAssetBean
import com.ns.module.common.image.ImageModels
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemShotlabAssetBinding
import com.bralalix.newstudios.shotlab.MediaTypeNormalizer
import com.bralalix.newstudios.shotlab.audio.AudioWaveRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 资产 Item ViewHolder
 *
 * 绑定封面、音频面板、时长与描述；音频条目在显示时加载波形。
 */
class ShotlabAssetsHolder(
    private val binding: ItemShotlabAssetBinding,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<ShotlabAssetBean> {

    /**
     * Holds the pending load. audioUrl belongs to the current binding and is rechecked when a load
     * finishes so that stale results are dropped.
     */
    private var loadJob: Job? = null
    private var audioUrl: String? = null

    init {
        binding.audioWave.setPreviewMode()
    }

    /**
     * Cancels any earlier load, then, only while the audio panel is visible, tries the cache
     * synchronously with displayCount 32 before falling back to an async fetch.
     */
    fun loadWaveform() {
        loadJob?.cancel()
        if (binding.audioPanel.visibility == View.VISIBLE) {
            val url = audioUrl
            val context = itemView.context.applicationContext
            val cached = AudioWaveRepository.getWaveSync(context, url, displayCount = 32)
            if (cached != null) {
                binding.audioWave.setWaveData(cached.data)
            } else {
                binding.audioWave.setLoading(true)
                // A fresh scope is made for each load, so stopping it relies on loadJob being
                // cancelled by cancelLoad, onBindData or the next loadWaveform call.
                loadJob = CoroutineScope(Dispatchers.Main).launch {
                    val data = AudioWaveRepository.getWaveAsync(
                        itemView.context.applicationContext,
                        url,
                        url,
                        displayCount = 32,
                    )
                    // 加载期间 holder 可能已绑定到其他条目，仅在 url 未变时更新
                    if (audioUrl == url) {
                        binding.audioWave.setWaveData(data.data)
                    }
                }
            }
        }
    }

    fun cancelLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    override fun onBindData(position: Int, bean: ShotlabAssetBean) {
        loadJob?.cancel()
        val resolvedMediaType = MediaTypeNormalizer.normalizeMediaType(bean.resource_type)
            ?: MediaTypeNormalizer.normalizeMediaType(bean.source_type)
        // A null or blank origin_url falls back to preview_audio. Non-audio rows get null, so late
        // results from an earlier audio binding are discarded.
        audioUrl = when (resolvedMediaType) {
            "audio" ->
                bean.origin_url.takeUnless { it.isNullOrBlank() } ?: bean.preview_audio
            else -> null
        }
        val isAudio = resolvedMediaType == "audio"
        // The panel must become visible before loadWaveform runs, since that method does nothing
        // otherwise.
        binding.audioPanel.visibility = if (isAudio) View.VISIBLE else View.GONE
        if (isAudio) {
            loadWaveform()
        }
        binding.audioTitle.visibility = if (isAudio) View.VISIBLE else View.GONE
        binding.mediaDuration.visibility =
            if (resolvedMediaType == "video" && bean.duration != null) View.VISIBLE
            else View.GONE

        // Uses description, then prompt, skipping blank ones. model_name is used even when blank,
        // and the fixed label comes last.
        val desc = bean.description?.takeUnless { it.isBlank() }
            ?: bean.prompt?.takeUnless { it.isBlank() }
            ?: bean.model_name
            ?: "音频"
        binding.audioTitle.text = desc
        binding.audioDuration.text = formatDuration(bean.duration?.toString())
        binding.mediaDuration.text = formatDuration(bean.duration?.toString())

        binding.assetCover.setBackgroundResource(R.drawable.shotlab_assets_item_bg)

        val coverUrl = bean.preview_image.takeUnless { it.isNullOrBlank() }
            ?: if (resolvedMediaType == "image") bean.origin_url else null
        if (isAudio) {
            // Clearing the Glide target cancels any cover request left from a previous binding, so
            // it cannot overwrite the music background.
            Glide.with(itemView).clear(binding.assetCover)
            binding.assetCover.setImageResource(R.drawable.shotlab_asset_music_background)
        } else {
            ImageModels.loadCoverContext(itemView.context, coverUrl, binding.assetCover)
        }

        // Any type other than audio or video, including an unresolved one, is announced as an
        // image. Video reads the duration text even when that view is hidden.
        val contentDesc = when (resolvedMediaType) {
            "audio" -> "音频：${binding.audioTitle.text}"
            "video" -> "视频，${binding.mediaDuration.text}"
            else -> "图片"
        }
        itemView.contentDescription = contentDesc
    }
}
