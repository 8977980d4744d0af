/*
 * Orders upload part beans by ascending part_number, counting a null part_number as 0 so such
 * parts sort before part 1.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabUploadPartBean

internal class PartNumberComparator : Comparator<ShotlabUploadPartBean> {
    override fun compare(o1: ShotlabUploadPartBean, o2: ShotlabUploadPartBean): Int {
        // Kotlin 空安全语法 ?: 数据为null时获取默认值
        val p1 = o1.part_number ?: 0
        val p2 = o2.part_number ?: 0
        return compareValues(p1, p2)
    }
}
