/*
 * Shows one selectable role cell. onBindData stores the bean and sets its name and selected look.
 * A click reports the current layout position and the stored bean to the listener, which may
 * toggle the bean's selected flag and ask for a rebind.
 */
package com.bralalix.newstudios.form.v2

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.TeamCreatorRoleBean
import com.ns.module.common.databinding.ItemArticleForm2SelectRoleBinding
import com.bralalix.newstudios.videodetail.team.ITeamCreatorListener

class ArticleForm2RoleHolder(val binding: ItemArticleForm2SelectRoleBinding, val listener: ITeamCreatorListener.OnRoleItemListener?) : BaseViewHolder(binding.root),
    OnHolderBindDataListener<TeamCreatorRoleBean> {

    private var role: TeamCreatorRoleBean? = null

    init {
        // The role is read at click time, so the click refers to the last bound bean, or to null
        // before the first bind.
        itemView.setOnClickListener{
            listener?.onRoleItemClick(layoutPosition, role)
        }
    }

    override fun onBindData(position: Int, data: TeamCreatorRoleBean?) {

        this.role = data

        data?.apply {
            binding.name.text = name
            binding.name.isSelected = selected ?: false
        }

    }
}
