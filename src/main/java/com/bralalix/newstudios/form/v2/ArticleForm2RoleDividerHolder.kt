/*
 * Holds the binding for a divider row and adds no binding logic of its own.
 */
package com.bralalix.newstudios.form.v2

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.databinding.ItemArticleForm2RoleDividerBinding

class ArticleForm2RoleDividerHolder(val binding: ItemArticleForm2RoleDividerBinding) : BaseViewHolder(binding.root) {
}
