/*
 * Orders SKU config beans by their key's position in the given list; keys not in the list get
 * Int.MAX_VALUE, sort after all listed ones and tie with each other.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabSkuConfigBean

private class SkuOrderComparator<T>(private val order: List<String>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val index1 = order.indexOf((o1 as ShotlabSkuConfigBean).key).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val index2 = order.indexOf((o2 as ShotlabSkuConfigBean).key).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return index1.compareTo(index2)
    }
}
