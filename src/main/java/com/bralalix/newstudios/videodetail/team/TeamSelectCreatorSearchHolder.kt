/*
 * Displays one user in the search results for adding team members, and forwards taps on the row to
 * the listener. Binding stores the bean and sets the avatar mode from the user's author type. It
 * then loads the avatar and name and shows or hides a status label depending on the invite status.
 */
package com.bralalix.newstudios.videodetail.team

import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.databinding.ItemTeamSearchCreatorLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView

/**
 * 添加团队成员 查询Item
 */
class TeamSelectCreatorSearchHolder(
    val binding: ItemTeamSearchCreatorLayoutBinding,
    val listener: ITeamCreatorListener.OnSearchItemListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<TeamAddCreatorBean> {

    /**
     * Holds the last bound bean, which the click handler reads when the row is tapped.
     */
    private var creatorBean: TeamAddCreatorBean? = null

    init {
        // The listener is attached once per holder. layoutPosition and creatorBean are read at
        // click time, so the callback gets the current row and bean, or null if the last bind was
        // null.
        itemView.setOnClickListener {
            listener?.onSearchItemClick(layoutPosition, creatorBean)
        }
    }

    override fun onBindData(position: Int, bean: TeamAddCreatorBean?) {
        creatorBean = bean
        // A null bean updates no views, so a recycled holder keeps the content from its previous
        // binding.
        if (null != bean) {
            // A missing author_type is passed to getFlagsForLevel as -1.
            val authorType = bean.user_info?.author_type ?: -1
            binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_28_V_8, UserInfoFormatter.getFlagsForLevel(authorType)))

            ImageLoader2.loadAvatar(itemView.context, bean.user_info?.avatar, binding.avatar.getAvatar())
            binding.name.text = bean.user_info?.username

            // "invited" and "inviting" each show the label with their own fixed text. Any other
            // value, null included, hides the label with GONE so it takes no space.
            when (bean.intvite_status) {
                "invited" -> {
                    binding.state.visibility = View.VISIBLE
                    binding.state.text = "\u5df2\u9080\u8bf7"
                }

                "inviting" -> {
                    binding.state.visibility = View.VISIBLE
                    binding.state.text = "\u9080\u8bf7\u4e2d"
                }

                else -> {
                    binding.state.visibility = View.GONE
                }
            }
        }
    }
}
