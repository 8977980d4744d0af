/*
 * Receives the BookmarkBean chosen in the bookmark selection list.
 */
package com.ns.module.bookmark.select

import com.ns.module.common.bean.BookmarkBean

/**
 * 收藏夹选择回调
 */
interface BookmarkSelectListener {
  fun onSelected(bean: BookmarkBean)
}
