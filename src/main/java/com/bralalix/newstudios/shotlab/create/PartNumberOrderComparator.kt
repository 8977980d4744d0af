/*
 * Sorts upload part beans ascending by part_number with null counted as 0; for example parts 3,
 * null, 1 sort as null, 1, 3.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabUploadPartBean

/**
 * 描述：按 part_number 升序排序。
 */
internal class PartNumberOrderComparator : Comparator<ShotlabUploadPartBean> {
    override fun compare(o1: ShotlabUploadPartBean, o2: ShotlabUploadPartBean): Int {
        // Kotlin 空安全语法 ?: 数据为null时获取默认值
        val p1 = o1.part_number ?: 0
        val p2 = o2.part_number ?: 0
        return compareValues(p1, p2)
    }
}
