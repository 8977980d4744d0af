/*
 * Holds one recommended-sticker row and looks up its sticker ImageView once per inflated view.
 */
package com.ns.module.common.share

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.ResourceIds

class RecommendStickerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val stickerImage: ImageView = v.findViewById(ResourceIds.Id.iv_sticker)
}
