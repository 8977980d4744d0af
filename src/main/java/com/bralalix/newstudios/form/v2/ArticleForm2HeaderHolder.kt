/*
 * Binds a header item by placing its string data into the title view of the item's binding, with
 * no other state or formatting.
 */
package com.bralalix.newstudios.form.v2

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemArticleForm2HeaderBinding

class ArticleForm2HeaderHolder(val binding: ItemArticleForm2HeaderBinding)
    : BaseViewHolder(binding.root), OnHolderBindDataListener<String> {

    override fun onBindData(position: Int, data: String) {
        binding.title.text = data
    }
}
