/*
 * dispatchSelection only forwards to checkData, whose body is empty, so neither the listener nor
 * the bean is used.
 */
package com.bralalix.newstudios.bookmark.select

import com.ns.module.common.bean.BookmarkBean

object BookmarkSelectUtils {

    fun dispatchSelection(listener: BookmarkSelectListener?, bean: BookmarkBean) {
        checkData(listener, bean)
    }

    fun checkData(listener: BookmarkSelectListener?, data: BookmarkBean) {
        // 默认不做处理
    }
}
