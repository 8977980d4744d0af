/*
 * Binds a plain string into the title view of a title row, with no click handling.
 */
package com.bralalix.newstudios.form.v2

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemArticleForm2RoleTitleBinding

class ArticleForm2RoleTitleHolder(val binding: ItemArticleForm2RoleTitleBinding) : BaseViewHolder(binding.root),
    OnHolderBindDataListener<String> {
    override fun onBindData(position: Int, data: String) {
        binding.title.text = data
    }

}
