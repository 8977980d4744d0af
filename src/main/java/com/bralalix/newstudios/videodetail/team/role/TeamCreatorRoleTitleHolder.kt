/*
 * View holder that puts a string section title into the role list's title view.
 */
package com.bralalix.newstudios.videodetail.team.role

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemArticleCreatorRoleTitleBinding

class TeamCreatorRoleTitleHolder(val binding: ItemArticleCreatorRoleTitleBinding) :
    BaseViewHolder(binding.root),
    OnHolderBindDataListener<String> {
    /**
     * Data is non-null, so each bind replaces the title text.
     */
    override fun onBindData(position: Int, data: String) {
        binding.title.text = data
    }
}
