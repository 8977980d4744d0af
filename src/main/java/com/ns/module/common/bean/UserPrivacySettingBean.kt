package com.ns.module.common.bean

/**
 * 用户隐私设置
 */
data class UserPrivacySettingBean(
        /** 合作伙伴全部可点赞、评论、转发文章 */
        val cooperatorCanComment: Boolean? = null,
        /** 我不关注的人可以评论我的文章 */
        val mutualAttentionCanComment: Boolean? = null,
        /** 允许同行及以上发起合作 */
        val cooperateEnable: Boolean? = null,
        /** 接推品牌 */
        val cooperationBrands: Boolean? = null,
        /** 隐藏访问记录 */
        val visitHide: Boolean? = null,
        /** 私密访问首页 */
        val isPrivateVisitPersonalHome: Boolean? = null,
        /** 隐藏点赞收藏 */
        val hideLikeArticle: Boolean? = null,
        /** 隐藏帖子 */
        val hideNotes: Boolean? = null,
        /** 接受微博等站外添加 */
        val allowContactRecommend: Boolean? = null,
        /** 允许私信付费 */
        val allowPayTalk: Boolean? = null
)
