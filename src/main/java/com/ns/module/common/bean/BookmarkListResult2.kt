/*
 * Parcelable BookmarkBean list built on BaseListResultV2, adding no fields.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class BookmarkListResult2() : BaseListResultV2<BookmarkBean>(), Parcelable
