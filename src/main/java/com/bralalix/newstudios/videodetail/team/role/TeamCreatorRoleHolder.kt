/*
 * Shows one role as a selectable name. onBindData caches the bean so that a click can pass the
 * current position and that bean to the optional listener.
 */
package com.bralalix.newstudios.videodetail.team.role

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.TeamCreatorRoleBean
import com.ns.module.common.databinding.ItemArticleCreatorSelectRoleBinding
import com.bralalix.newstudios.videodetail.team.ITeamCreatorListener

class TeamCreatorRoleHolder(
    val binding: ItemArticleCreatorSelectRoleBinding,
    val listener: ITeamCreatorListener.OnRoleItemListener?
) :
    BaseViewHolder(binding.root),
    OnHolderBindDataListener<TeamCreatorRoleBean> {

    /**
     * Read by the click handler and null before the first bind.
     */
    private var roleBean: TeamCreatorRoleBean? = null

    init {

        itemView.setOnClickListener {
            listener?.onRoleItemClick(layoutPosition, roleBean)
        }
    }


    override fun onBindData(position: Int, data: TeamCreatorRoleBean?) {
        roleBean = data
        // Null data clears the cached bean but leaves the old name and selection on screen.
        data?.let {
            binding.name.text = it.name
            // A null selected flag counts as unselected.
            binding.name.isSelected = it.selected == true
        }
    }
}
