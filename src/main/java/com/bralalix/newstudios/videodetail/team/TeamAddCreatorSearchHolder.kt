/*
 * Shows one added creator row with avatar, name and role names, and reports edit and remove taps
 * to the creator listener. The props from the latest bind are kept so that the click handlers, set
 * once in init, report whatever the row currently shows along with its layout position.
 */
package com.bralalix.newstudios.videodetail.team

import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.databinding.ItemTeamAddCreatorLayoutBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.videodetail.team.ITeamCreatorListener.OnCreatorItemListener
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps

class TeamAddCreatorSearchHolder(
    val binding: ItemTeamAddCreatorLayoutBinding,
    val creatorListener: OnCreatorItemListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<TeamCreatorRoleProps> {

    private var roleProps: TeamCreatorRoleProps? = null

    /**
     * Edit taps send true in the third argument and remove taps send true in the fourth, with null
     * in the other slot, so the listener tells the two actions apart by which flag is set.
     */
    init {
        binding.edit.setOnClickListener {
            creatorListener?.onCreatorItemClick(
                layoutPosition,
                roleProps,
                true,
                null
            )
        }

        binding.remove.setOnClickListener {
            creatorListener?.onCreatorItemClick(
                layoutPosition,
                roleProps,
                null,
                true
            )
        }
    }

    override fun onBindData(position: Int, props: TeamCreatorRoleProps?) {
        roleProps = props
        val creator: TeamAddCreatorBean? = props?.creator
        // With no creator, the avatar and name keep whatever a previous bind put there.
        if (creator != null) {
            // A missing author_type falls back to -1 before being mapped to avatar flags.
            binding.avatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_40_V_12,
                    UserInfoFormatter.getFlagsForLevel(creator.user_info?.author_type ?: -1)
                )
            )
            ImageLoader2.loadAvatar(
                itemView.context,
                creator.user_info?.avatar,
                binding.avatar.avatar
            )
            binding.name.text = creator.user_info?.username
        }
        // Role names are joined with " / ", so roles named A and B show as "A / B"; a null or
        // empty list hides the label.
        if (props?.roleList?.isNotEmpty() == true) {
            binding.role.visibility = View.VISIBLE
            binding.role.text = props.roleList!!.map { it.name }.joinToString(" / ")
        } else {
            binding.role.visibility = View.GONE
        }
    }
}
