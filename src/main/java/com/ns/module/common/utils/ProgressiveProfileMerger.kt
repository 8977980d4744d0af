/*
 * Reorders progressive streams by profile code, FHD first, then HD, SD and LD, keeping input order
 * within each code; beans with any other code are dropped.
 */
package com.ns.module.common.utils

import com.ns.module.common.bean.ProgressiveBean

fun mergeProgressiveByProfile(machineList: ArrayList<ProgressiveBean>): List<ProgressiveBean> {
    val size = machineList.size
    val beans: Array<ProgressiveBean> =
        machineList.toTypedArray()

    // Makes exactly four buckets, so reduce never gets an empty list. Example: [SD a, FHD b, HD c,
    // other d] becomes [b, c, a].
    return buildList(4) {
        val endCode = arrayOf("mp4-FHD", "mp4-HD", "mp4-SD", "mp4-LD")

        for (code in endCode) {
            val matched: MutableCollection<ProgressiveBean> =
                ArrayList()

            for (index in 0..<size) {
                val element = beans[index]
                if (element.profile_code == code) {
                    matched.add(element)
                }
            }

            add(matched as List<ProgressiveBean>)
        }
    }.reduce { o: List<ProgressiveBean>, element: List<ProgressiveBean> -> o + element }
}
