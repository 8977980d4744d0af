/*
 * A page of canvas projects with a next_id cursor; both default to null.
 */
package com.ns.module.common.bean

data class ShotlabCanvasListData(
        /** 项目列表 */
        val project_list: List<ShotlabCanvasBean>? = null,
        /** 下一页 */
        val next_id: String? = null
)
