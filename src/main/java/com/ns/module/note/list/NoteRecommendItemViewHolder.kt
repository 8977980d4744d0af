/*
 * Binds one recommended note to a cover image and a title, and passes taps on the whole item to a
 * NoteActionListener. onBindData stores the bean that the click handler later reports, so a click
 * always reports the bean bound last, which may be null. NoteListAdapter supplies the listener
 * through setListener when it creates the holder.
 */
package com.ns.module.note.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.NoteRecommendItemLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class NoteRecommendItemViewHolder(val binding: NoteRecommendItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<NoteRecommendBean?> {

    private var recommend: NoteRecommendBean? = null
    private var loading = false
    private var listener: NoteActionListener? = null

    init {
        binding.root.setOnClickListener {
            onItemClick(it)
        }
    }

    @SensorsDataInstrumented
    private fun onItemClick(view: View) {
        // Without a listener the click is still tracked, but no action follows.
        listener?.onRecommendClick(recommend)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBindData(position: Int, d: NoteRecommendBean?) {
        // A null bean clears the stored recommendation but leaves the recycled cover image and
        // title as they were.
        recommend = d
        d?.let {
            binding.coverImage.apply {
                loading = false
                // The bean's icon value is turned into a full note-image URL before loading.
                val url = ImageUrlUtil.BUILDER_NOTE_IMG.build(it.icon)
                ImageLoader2.loadUrl(
                    context,
                    url,
                    binding.coverImage
                )
            }
            binding.titleText.text = d.title
        }
    }

    fun setListener(listener: NoteActionListener) {
        this.listener = listener
    }
}
