/*
 * Binds one selectable source item into a grid cell: a cover image for non-audio items, a waveform
 * and duration for audio items, and selection marks for all. setSelection must run before
 * onBindData or updateSelection for the marks to reflect the current selection. onBindData cancels
 * any pending waveform load, records the audio path, and calls loadWaveform. loadWaveform tries a
 * synchronous cached lookup before launching a main-thread coroutine, and the stored path lets a
 * late result be dropped after a rebind.
 */
package com.bralalix.newstudios.shotlab.source

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageOptions
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.bralalix.newstudios.databinding.ItemShotlabSourceMediaBinding
import com.bralalix.newstudios.shotlab.assets.formatDuration
import com.bralalix.newstudios.shotlab.audio.AudioWaveRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShotlabSourceMediaHolder(
    private val binding: ItemShotlabSourceMediaBinding
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<ShotlabSourceSelectItem> {

    /**
     * Held so that a rebind or cancelWaveJob can stop a load that is still running.
     */
    private var waveJob: Job? = null
    /**
     * Null for non-audio items, and compared with the captured path when the async wave arrives.
     */
    private var audioPath: String? = null
    private var selectedKeys: Set<String> = emptySet()
    private var selectedIndexMap: Map<String, Int> = emptyMap()

    init {
        binding.audioWave.setPreviewMode()
    }

    fun setSelection(selectedKeys: Set<String>, selectedIndexMap: Map<String, Int>) {
        this.selectedKeys = selectedKeys
        this.selectedIndexMap = selectedIndexMap
    }

    fun updateSelection(item: ShotlabSourceSelectItem) {
        val selected = selectedKeys.contains(item.key)
        binding.selectedStroke.isVisible = selected
        binding.selectedIndex.isVisible = selected
        // An item that is selected but missing from the map shows 0.
        binding.selectedIndex.text = (selectedIndexMap[item.key] ?: 0).toString()
    }

    fun loadWaveform() {
        // Cancels first so that two loads never race to write into the same view.
        cancelWaveJob()
        if (binding.audioWave.isVisible) {
            val path = audioPath
            val appContext = itemView.context.applicationContext
            // 32 is passed to both the sync and the async lookups, and when the cached lookup
            // returns data no coroutine starts.
            val syncData = AudioWaveRepository.getWaveSync(appContext, path, 32)
            if (syncData != null) {
                binding.audioWave.setWaveData(syncData.data)
                return
            }
            binding.audioWave.setLoading(true)
            // Runs on Main so that setWaveData touches the view on the UI thread, and because this
            // scope is not tied to a lifecycle, the holder relies on cancelWaveJob to stop it.
            waveJob = CoroutineScope(Dispatchers.Main).launch {
                val wave = AudioWaveRepository.getWaveAsync(
                    appContext,
                    path,
                    path,
                    32
                )
                // Skip the result if this holder has been rebound to another item meanwhile
                if (audioPath == path) {
                    binding.audioWave.setWaveData(wave.data)
                }
            }
        }
    }

    fun cancelWaveJob() {
        waveJob?.cancel()
        waveJob = null
    }

    override fun onBindData(position: Int, item: ShotlabSourceSelectItem) {
        cancelWaveJob()
        audioPath = if (item.mediaType == "audio") item.resolvePath() else null

        val coverUrl = item.resolveCoverUrl()
        GlideUtils.withView(binding.sourceCover)
            .load(ImageLoader2.buildGlideUrl(if (item.mediaType == "audio") null else coverUrl))
            .apply(ImageOptions.sCoverGlideOptions)
            .into(binding.sourceCover)

        val isAudio = item.mediaType == "audio"
        binding.audioWave.isVisible = isAudio
        binding.audioDuration.isVisible = isAudio
        // The fractional duration wins, so preciseDurationSeconds 12.5 beats durationSeconds 12,
        // while 12 alone becomes 12.0 before formatting.
        val duration = item.preciseDurationSeconds ?: item.durationSeconds?.toDouble()
        binding.audioDuration.text = formatDuration(duration?.toString())
        // Clears the Glide request and the drawable so that a recycled cell does not keep an
        // earlier cover behind the waveform.
        if (isAudio) {
            GlideUtils
                .withView(binding.sourceCover)
                .clear(binding.sourceCover)
            binding.sourceCover.setImageDrawable(null)
            loadWaveform()
        }

        updateSelection(item)

        val isVideo = item.mediaType == "video"
        binding.playBadge.isVisible = isVideo
        binding.videoDuration.isVisible = isVideo
        // Set even for non-video cells, where it stays hidden, and a null duration formats as 0.
        binding.videoDuration.text = CommonUtils.formatDuration(item.durationSeconds ?: 0L)
    }
}
