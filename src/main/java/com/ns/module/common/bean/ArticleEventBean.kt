package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All fields default to null, so any subset may be given; the var fields let status and vote
 * counts change after creation.
 */
@Parcelize
data class ArticleEventBean(
    val id: Long? = null, // 文章id
    val title: String? = null, // 文章标题
    val url: String? = null, // 投稿链接
    val cover: String? = null, // 投稿封面
    var submit_status: String? = null, // 投稿状态 un_submit 未投稿, un_audit 未审核, audit_pass 审核通过, audit_reject 审核未通过.
    var vote_status: Boolean? = null, // 是否已投票, true 已投票, false 未投票
    var count_vote: Long? = null, // 活动承接文章投票人数计数
    var vote_index: Long? = null, // 活动承接文章投票额外参数
    var activity_folder_id: Long? = null, // 活动文件夹 id
    val vote_click_type: Int? = null, // 投票按钮点击类型, 1 禁却之旅活动投票
    val vote_click_url: String? = null // 投票按钮点击链接
) : Parcelable {
    /**
     * Known values for vote_click_type and submit_status.
     */
    companion object {
        const val VOTE_CLICK_JIN_QUE_TYPE = 1
        const val UN_SUBMIT = "un_submit"
        const val UN_AUDIT = "un_audit"
        const val AUDIT_PASS = "audit_pass"
        const val AUDIT_REJECT = "audit_reject"
    }
}
