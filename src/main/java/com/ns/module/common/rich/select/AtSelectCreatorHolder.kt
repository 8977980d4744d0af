/*
 * Shows one creator search result as a row with avatar, badge and username, and reports taps on
 * the row to an optional listener. The click handler is registered once at construction and reads
 * the most recently bound bean, along with the row's current layout position.
 */
package com.ns.module.common.rich.select

import android.view.View
import com.ns.module.common.R
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.databinding.ItemTeamSearchCreatorLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView

class AtSelectCreatorHolder(val binding: ItemTeamSearchCreatorLayoutBinding, val listener: IAtSelectCreatorListener.OnSearchItemListener?) : BaseViewHolder(binding.root), OnHolderBindDataListener<TeamAddCreatorBean> {

    /**
     * Stays null until the first bind and becomes null again on a null bind, so a click then
     * reports a null bean.
     */
    private var creatorBean: TeamAddCreatorBean? = null

    init {
        binding.root.setOnClickListener {
            listener?.onSearchItemClick(layoutPosition, creatorBean)
        }
    }

    override fun onBindData(position: Int, t: TeamAddCreatorBean?) {
        creatorBean = t
        // A null bean leaves the earlier avatar, name and badge views as they were.
        if (t == null) return
        // Creators known to the AI comment config get a fixed badge icon instead of the author-type flag
        if (AiCommentConfigManager.hasCreatorWithId(creatorBean?.user_info?.id ?: -1L)) {
            // The badge here is set directly on the v image and made visible, instead of coming
            // from author-type flags.
            binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_28_V_8, -1))
            binding.avatar.v.setImageResource(R.drawable.ai_comment_user_icon)
            binding.avatar.v.visibility = View.VISIBLE
        } else {
            // A missing user or author type sends -1 to getFlagsForLevel.
            binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_28_V_8, UserInfoFormatter.getFlagsForLevel(creatorBean?.user_info?.author_type ?: -1)))
        }
        ImageLoader2.loadAvatar(itemView.context, creatorBean?.user_info?.avatar, binding.avatar.avatar)
        binding.name.text = creatorBean?.user_info?.username
        // The state view is hidden on every non-null bind.
        binding.state.visibility = View.GONE
    }
}
