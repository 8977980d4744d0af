/*
 * Fills one point-log card: the first position gets its own background, the remark becomes the
 * title with 积分 wording swapped to 创作币, blank fields show "--", the expiry line hides when absent,
 * and the coin amount is signed and colored by its sign. Both onBindData and the adapter call bind
 * with position zero marked as first.
 */
package com.bralalix.newstudios.shotlab.point

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemShotlabPointLogBinding
import com.bralalix.newstudios.shotlab.FloatFormatter

class ShotlabPointLogHolder(
    private val binding: ItemShotlabPointLogBinding
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<ShotlabPointLogItem> {

    override fun onBindData(position: Int, data: ShotlabPointLogItem) {
        bind(data, position == 0)
    }

    fun bind(item: ShotlabPointLogItem, isFirst: Boolean) {
        binding.root.setBackgroundResource(
            if (isFirst) R.drawable.shotlab_point_log_first_card_bg else R.drawable.shotlab_point_log_card_bg
        )
        // Older remarks still say "积分"; show them with the current coin wording.
        binding.logTitle.text = item.remark
            ?.replace("创作积分", "创作币")
            ?.replace("积分", "创作币")
            ?.takeIf { it.isNotBlank() }
            ?: "--"
        binding.logTime.text = item.createdAt?.takeIf { it.isNotBlank() } ?: "--"
        bindExpiredTime(item.expiredTime)
        bindPoints(item.opCreationCoin)
    }

    private fun bindExpiredTime(expiredTime: String?) {
        val value = expiredTime?.takeIf { it.isNotBlank() }
        // A null or blank expiry hides the view; the text is set only when visible, so a hidden
        // view keeps its previous text.
        binding.expiredTime.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (binding.expiredTime.visibility == View.VISIBLE) {
            binding.expiredTime.text = "到期时间：$value"
        }
    }

    private fun bindPoints(points: Float?) {
        if (points == null) {
            binding.logPoint.text = "--"
            binding.logPoint.setTextColor(Color.parseColor("#9AA3AF"))
            return
        }
        // Only positive amounts get an added +; zero and negative amounts show whatever
        // formatPlain returns.
        binding.logPoint.text = if (points > 0f) {
            "+${FloatFormatter.formatPlain(points)}"
        } else {
            FloatFormatter.formatPlain(points)
        }
        // Negative amounts use the fixed green, while zero and positive use red500 from resources;
        // null already returned above with grey.
        binding.logPoint.setTextColor(
            if (points < 0f) {
                Color.parseColor("#10B981")
            } else {
                ContextCompat.getColor(itemView.context, R.color.red500)
            }
        )
    }

}
