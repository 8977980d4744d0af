package com.bralalix.newstudios.shotlab.source

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageOptions
import com.ns.module.common.image.ImageLoader2
import com.bralalix.newstudios.databinding.ItemShotlabSourceSelectedBinding

/**
 * One chosen item in the selected strip: cover (none for audio, which shows its label instead),
 * a play badge for videos, and a remove button.
 */
class ShotlabSelectedSourceHolder(
    private val binding: ItemShotlabSourceSelectedBinding
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<ShotlabSourceSelectItem> {

    private var removeListener: ((ShotlabSourceSelectItem) -> Unit)? = null
    private var clickListener: ((ShotlabSourceSelectItem) -> Unit)? = null

    fun setRemoveListener(listener: ((ShotlabSourceSelectItem) -> Unit)?) {
        removeListener = listener
    }

    fun setClickListener(listener: ((ShotlabSourceSelectItem) -> Unit)?) {
        clickListener = listener
    }

    override fun onBindData(position: Int, item: ShotlabSourceSelectItem) {
        val isAudio = item.mediaType == ShotlabSourceSelectItem.MEDIA_TYPE_AUDIO
        binding.audioLabel.isVisible = isAudio
        binding.audioLabel.text = if (isAudio) item.resolveTitle().orEmpty() else ""
        binding.playBadge.isVisible = item.mediaType == ShotlabSourceSelectItem.MEDIA_TYPE_VIDEO
        if (isAudio) {
            GlideUtils.withView(binding.selectedCover).clear(binding.selectedCover)
            binding.selectedCover.setImageDrawable(null)
        } else {
            GlideUtils.withView(binding.selectedCover)
                .load(ImageLoader2.buildGlideUrl(item.resolveCoverUrl()))
                .apply(ImageOptions.sCoverGlideOptions)
                .into(binding.selectedCover)
        }
        // Listeners are read at click time, so the adapter's latest ones apply.
        binding.removeButton.setOnClickListener { removeListener?.invoke(item) }
        binding.root.setOnClickListener { clickListener?.invoke(item) }
    }
}
