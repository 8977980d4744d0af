/*
 * Binds one audio asset to a player card in a RecyclerView row and routes the card's play and
 * collect events to callbacks the adapter sets. onPlayRequested must be assigned before
 * onBindData, because binding hands its current value to the card. The collect lambda reads
 * onCollectClick only when tapped and passes along the bean from that bind. pause and release
 * forward to the card's pause and reset.
 */
package com.bralalix.newstudios.shotlab.assets

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ShotlabAssetBean
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.databinding.ItemShotlabAudioAssetBinding
import com.bralalix.newstudios.shotlab.audio.ShotlabAudioPlayerCardView

class ShotlabAudioAssetsHolder(private val binding: ItemShotlabAudioAssetBinding) : RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<ShotlabAssetBean> {

    var onPlayRequested: ((ShotlabAudioPlayerCardView) -> Unit)? = null
    var onCollectClick: ((ShotlabAssetBean, Boolean, ShotlabAudioPlayerCardView) -> Unit)? = null

    /**
     * Prefers source_id and falls back to id; the card enables liking only when one of them
     * exists.
     */
    private fun resolveSourceId(bean: ShotlabAssetBean): Long? = bean.source_id ?: bean.id

    /**
     * Truncates toward zero and treats null, NaN, infinite, zero or sub-second values as unknown,
     * so 0.8 gives null and 12.7 gives 12.
     */
    private fun durationSeconds(bean: ShotlabAssetBean): Int? {
        val raw = bean.duration ?: return null
        if (!raw.isFinite()) return null
        val sec = raw.toInt()
        return sec.takeIf { it > 0 }
    }

    override fun onBindData(position: Int, bean: ShotlabAssetBean) {
        // The same non-blank origin_url serves as both the playback URL and the sample URL; a
        // blank value becomes null.
        val audioUrl = bean.origin_url?.takeIf { it.isNotBlank() }
        val duration = durationSeconds(bean)
        Logger2.log(
            TAG,
            "holder bind position=$position, originUrl=$audioUrl, playUrl=$audioUrl, sampleUrl=$audioUrl, duration=$duration",
        )

        binding.audioCard.setOnPlayRequested(onPlayRequested)
        binding.audioCard.setOnCollectClick { card, isCollect ->
            onCollectClick?.invoke(bean, isCollect, card)
        }
        binding.audioCard.bindAsset(
            audioUrl = audioUrl,
            durationSeconds = duration,
            sampleUrl = audioUrl,
            title = bean.description,
            isCollect = bean.is_collect == 1,
            likeEnabled = resolveSourceId(bean) != null,
        )
    }

    fun pause() {
        binding.audioCard.pausePlayback()
    }

    fun release() {
        binding.audioCard.resetState()
    }

    companion object {
        private const val TAG = "ShotlabAudioWave"
    }
}
