/*
 * Describes one list row: its layout, its view type key, its data and its position. from defaults
 * to empty and index defaults to zero.
 */
package com.ns.module.common.base.holder

import androidx.annotation.LayoutRes
import com.ns.module.common.bean.CardFromData

interface ItemViewModel<T : Any?> : ViewHolderLifecycle {

    @get:LayoutRes
    val layoutId: Int

    var layoutPosition: Int
    val viewType: Int
    val dataModel: T

    val from: String
        get() = ""

    val index: Int
        get() = 0

    val fromData: CardFromData?
}
