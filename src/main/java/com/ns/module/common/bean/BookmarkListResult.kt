/*
 * Bookmark list response that adds an optional folder list read from JSON allow_folder_list.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so just allowFolderList is parcelled.
 */
@Parcelize
class BookmarkListResult(
    @SerializedName("allow_folder_list")
    var allowFolderList: List<BookmarkBean>? = null
) : BaseListBean<BookmarkBean>(), Parcelable
