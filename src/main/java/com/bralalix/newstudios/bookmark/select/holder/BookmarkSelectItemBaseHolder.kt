/*
 * Shared base for bookmark-picker rows: onBindData pushes the selected flag, name and a
 * privacy/count summary into the data binding, wires a row click to the listener, then flushes
 * bindings. Subclasses call super first, then extend it and narrow getBinding to their concrete
 * binding. Clicks report nothing until setListener has been called.
 */
package com.bralalix.newstudios.bookmark.select.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.AppConfigManager
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.bralalix.newstudios.bookmark.select.BookmarkSelectListener

/**
 * 收藏夹选择Item基类
 */
open class BookmarkSelectItemBaseHolder(
    private val binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<BookmarkBean> {

    // 回调
    private var selectListener: BookmarkSelectListener? = null

    protected val listener: BookmarkSelectListener?
        get() = selectListener

    protected fun updateListener(b: BookmarkSelectListener?) {
        selectListener = b
    }

    open fun getBinding(): ViewDataBinding {
        return binding
    }

    override fun onBindData(position: Int, data: BookmarkBean?) {
        // 数据绑定变量：选中状态、名称、描述文字
        getBinding().setVariable(17, data?.selected == true)
        getBinding().setVariable(12, data?.name ?: "")

        // Permission 1 with 5 articles gives "公开 · 5/N", where N is the normal max count; any
        // other permission gives "私密收藏" and uses the default max. A null article_count shows 0.
        val textDisplay = if (data != null) {
            val privacyText = if (data.permission == 1) "公开" else "私密收藏"
            val articleCount = data.article_count ?: 0L
            String.format(
                "%s · %d/%d", privacyText, articleCount,
                if (data.permission == 1) AppConfigManager.getBookmarkCollectNormalMaxCount() else AppConfigManager.getBookmarkCollectDefaultMaxCount()
            )
        } else {
            ""
        }
        getBinding().setVariable(10, textDisplay)

        binding.root.setOnClickListener {
            if (data != null) {
                listener?.onSelected(data)
            }
        }
        // Applies the variables immediately rather than on the next frame, so the row shows this
        // bookmark's values before it is drawn.
        getBinding().executePendingBindings()
    }

    fun setListener(l: BookmarkSelectListener) {
        updateListener(l)
    }
}
