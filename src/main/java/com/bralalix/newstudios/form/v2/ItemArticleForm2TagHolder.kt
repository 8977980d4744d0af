package com.bralalix.newstudios.form.v2

import android.view.View
import com.bralalix.newstudios.databinding.ItemArticleForm2TagNameBinding
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener

/**
 * 文章表单标签行：显示标签名，选中时显示勾选图标；点击把当前行交给 listener。
 */
class ItemArticleForm2TagHolder(
    binding: ItemArticleForm2TagNameBinding,
    private val listener: ArticleForm2TagAdapter.ArticleForm2TagListener?
) : BaseViewBindingViewHolder<ItemArticleForm2TagNameBinding>(binding),
    OnHolderBindDataListener<FormFilterItem?> {

    private var item: FormFilterItem? = null

    init {
        itemView.setOnClickListener {
            val current = item ?: return@setOnClickListener
            listener?.onTagSelected(layoutPosition, current)
        }
    }

    override fun onBindData(position: Int, data: FormFilterItem?) {
        item = data
        binding.title.text = data?.title.orEmpty()
        binding.selected.visibility = if (data?.selected == true) View.VISIBLE else View.GONE
    }
}
