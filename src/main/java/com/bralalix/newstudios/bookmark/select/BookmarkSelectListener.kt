/*
 * Callback for a chosen bookmark. onSelected must be implemented, onEditTags does nothing unless
 * overridden, and Defaults.dispatchSelected forwards to BookmarkSelectUtils.dispatchSelection.
 */
package com.bralalix.newstudios.bookmark.select

import com.ns.module.common.bean.BookmarkBean

interface BookmarkSelectListener {

    /**
     * @param data 选中的数据
     */
    fun onSelected(data: BookmarkBean)

    /**
     * 编辑标签
     * @param data 点击编辑标签的数据
     */
    fun onEditTags(data: BookmarkBean) {}

    object Defaults {
        fun dispatchSelected(listener: BookmarkSelectListener, data: BookmarkBean) =
            BookmarkSelectUtils.dispatchSelection(listener, data)
    }
}
