/*
 * Turns a CreatorCardBean into display text for creator cards. Each builder first maps the bean
 * through buildCardState, then picks fields, formats counts with CommonUtils.formatPlayCount and
 * joins them with a separator. The "|" separators are HTML entities plus a font colour tag, so the
 * text has to go through an HTML renderer, and the "·" variants use only &nbsp;. The separator
 * colour comes from getDividerColor, which reads the theme at each call. buildStatsSpanned runs
 * the HTML through Html.fromHtml itself and can append a gender icon.
 */
@file:JvmName("CreatorInfoFormatter")

package com.ns.module.common.utils

import app.theme.ThemeSettings
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.views.VerticalCenteredImageSpan

// 预定义可用的 key
const val DESCRIPTION_KEY_POPULARITY = "popularity"
const val DESCRIPTION_KEY_OCCUPATION = "occupation"
const val DESCRIPTION_KEY_LOCATION = "location"
/**
 * 组合信息
 * @param creator 原始数据
 * @param elements 自定义需要展示的信息List, 可选值: [DESCRIPTION_KEY_POPULARITY, DESCRIPTION_KEY_OCCUPATION, DESCRIPTION_KEY_LOCATION]
 * @param separatorColor 分隔符颜色: 默认跟随主题, 见 getDividerColor()
 * @return 组合后的信息, elements 为空时返回 null
 */
fun joinCreatorInfo(creator: CreatorCardBean,elements: List<String>,separatorColor: String = getDividerColor()): String? {
    // Only an empty key list gives null; keys that all produce nothing still give an empty string.
    if (elements.isEmpty()) return null
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    for (key in elements) {
        // Unknown keys are skipped, and a repeated key adds its entry again.
        when (key) {
            DESCRIPTION_KEY_POPULARITY -> {
                // Popularity is read from the userId field (see buildCardState); a missing count
                // is formatted as 0.
                infoList += "${CommonUtils.formatPlayCount(state.userId ?: 0)} 人气"
            }
            DESCRIPTION_KEY_OCCUPATION -> {
                state.tipMessage?.let { if (it.isNotEmpty()) infoList.add(it) }
            }
            DESCRIPTION_KEY_LOCATION -> {
                state.fromPage?.let { if (it.isNotEmpty()) infoList.add(it) }
            }
        }
    }
    val separator = "&nbsp;&nbsp;<font color='$separatorColor'>|</font>&nbsp;&nbsp;"
    // Example in light theme, with elements [occupation, location], occupation "A" and location
    // name "B": "A&nbsp;&nbsp;<font color='#E5E7EB'>|</font>&nbsp;&nbsp;B".
    return infoList.joinToString(separator = separator)
}

/**
 * Reuses CreatorFollowParams fields as a carrier: tipMessage holds occupation, fromPage holds the
 * location name, recommendString holds the city-or-location text, creatorId holds the follower
 * count and userId holds popularity. Every builder below relies on this mapping.
 */
private fun buildCardState(bean: CreatorCardBean): CreatorFollowParams {
    return CreatorFollowParams().run {
        // 职业
        tipMessage = bean.occupation
        // IP
        fromPage = UserInfoFormatter.getLocationName(FetchUserInfo().apply {
            location = bean.location
        })
        recommendString =  UserInfoFormatter.getCityOrLocation(FetchUserInfo().apply {
            location = bean.location
        })
        creatorId =  bean.count?.count_follower
        userId = bean.count?.count_popularity
        this
    }
}
/**
 * 获取分隔符颜色
 * @return 分隔符颜色
 */
fun getDividerColor(): String {
    // The value may be null, and only true picks the dark colour; null or false falls back to the
    // light one.
    val isDarkTheme = ThemeSettings.isDarkTheme.value
    val dividerColor = if (isDarkTheme == true) {
        "#27272A"
    } else {
        "#E5E7EB"
    }
    return dividerColor
}

/**
 * 构建 职业和粉丝数信息
 * @param creator 原始数据
 * @return 职业和粉丝数信息
 */
fun buildOccupationAndFans(creator: CreatorCardBean): String {
    // Occupation is optional, but the follower entry is always added, so the result is never
    // empty.
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    // 添加职业信息
    state.tipMessage?.let { occupation ->
        if (occupation.isNotEmpty()) {
            infoList.add(occupation)
        }
    }
    // 添加粉丝数
    val followerCount = CommonUtils.formatPlayCount(state.creatorId ?: 0)
    infoList.add("$followerCount 粉丝")
    val dividerColor = getDividerColor()
    // 使用分隔符连接
    val separator = "&nbsp;&nbsp;<font color='$dividerColor'>|</font>&nbsp;&nbsp;"
    return infoList.joinToString(separator = separator)
}

/**
 * 构建 职业和人气信息
 * @param creator 原始数据
 * @return 职业和人气信息
 */
fun buildOccupationAndPopularity(creator: CreatorCardBean): String {
    // Same shape as buildOccupationAndFans, with popularity in place of followers.
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    // 添加职业信息
    state.tipMessage?.let { occupation ->
        if (occupation.isNotEmpty()) {
            infoList.add(occupation)
        }
    }
    // 添加人气
    val popularity = CommonUtils.formatPlayCount(state.userId ?: 0)
    infoList.add("$popularity 人气")
    val dividerColor = getDividerColor()
    // 使用分隔符连接
    val separator = "&nbsp;&nbsp;<font color='$dividerColor'>|</font>&nbsp;&nbsp;"
    return infoList.joinToString(separator = separator)
}

/**
 * 构建 粉丝数、人气和IP信息
 * @param creator 原始数据
 * @return 粉丝数、人气和IP信息
 */
fun buildFansAndPopularityWithLocation(creator: CreatorCardBean): String {
    // Followers and popularity are always present; the location name is added whenever it is
    // non-null, even when it is empty.
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    // 添加粉丝数
    val followerCount = CommonUtils.formatPlayCount(state.creatorId ?: 0)
    infoList.add("$followerCount 粉丝")
    // 添加人气
    val popularity = CommonUtils.formatPlayCount(state.userId ?: 0)
    infoList.add("$popularity 人气")
    // 添加IP信息
    state.fromPage?.let { infoList.add(it) }
    val dividerColor = getDividerColor()
    val separator = "&nbsp;&nbsp;<font color='$dividerColor'>|</font>&nbsp;&nbsp;"
    return infoList.joinToString(separator = separator)
}

/**
 * 构建 职业和IP信息
 * @param creator 原始数据
 * @return 职业和IP信息
 */
fun buildOccupationAndLocation(creator: CreatorCardBean): String {
    // Uses a plain dot separator with no colour markup, and gives an empty string when both fields
    // are null.
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    // 添加职业信息
    state.tipMessage?.let { infoList.add(it) }
    // 添加IP信息
    state.fromPage?.let { infoList.add(it) }
    val separator = "&nbsp;&nbsp;·&nbsp;&nbsp;"
    return infoList.joinToString(separator = separator)
}

/**
 * 构建IP信息
 * @param creator 原始数据
 * @return IP信息
 */
fun buildLocationSummary(creator: CreatorCardBean): String {
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    // 添加IP信息
    state.fromPage?.let { infoList.add(it) }
    // 添加城市或地区信息
    state.recommendString?.let { infoList.add(it) }
    if (infoList.isEmpty()) return ""
    val separator = "&nbsp;&nbsp;·&nbsp;&nbsp;"
    return infoList.joinToString(separator = separator)
}

/**
 * 构建粉丝数、人气和IP信息
 * @param creator 原始数据
 * @return 粉丝数、人气和IP信息
 */
fun buildStatsWithIp(creator: CreatorCardBean): String {
    // The IP text here comes straight from user_last_active, not from the location used by
    // buildCardState.
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    // 添加粉丝数
    val followerCount = CommonUtils.formatPlayCount(state.creatorId ?: 0)
    infoList.add("$followerCount 粉丝")
    // 添加人气
    val popularity = CommonUtils.formatPlayCount(state.userId ?: 0)
    infoList.add("$popularity 人气")
    // 添加IP信息：优先级 last_active_city -> last_active_province -> 无
    val ip = creator.user_last_active?.last_active_city
        ?: creator.user_last_active?.last_active_province
    if (!ip.isNullOrEmpty()) {
        infoList.add("IP：$ip")
    }
    val dividerColor = getDividerColor()
    val separator = "&nbsp;&nbsp;<font color='$dividerColor'>|</font>&nbsp;&nbsp;"
    return infoList.joinToString(separator = separator)
}

/**
 * 构建SpannableString形式的内容，包含粉丝数|人气|ip信息和性别icon
 * @param context Context
 * @param creator 原始数据
 * @return 粉丝数、人气和IP信息
 */
fun buildStatsSpanned(context: Context, creator: CreatorCardBean): CharSequence {
    // Builds the same entries as buildStatsWithIp before converting them to spans.
    val infoList = mutableListOf<String>()
    val state = buildCardState(creator)
    // 添加粉丝数
    val followerCount = CommonUtils.formatPlayCount(state.creatorId ?: 0)
    infoList.add("$followerCount 粉丝")
    // 添加人气
    val popularity = CommonUtils.formatPlayCount(state.userId ?: 0)
    infoList.add("$popularity 人气")
    // 添加IP信息：优先级 last_active_city -> last_active_province -> 无
    val ip = creator.user_last_active?.last_active_city
        ?: creator.user_last_active?.last_active_province
    if (!ip.isNullOrEmpty()) {
        infoList.add("IP：$ip")
    }

    val dividerColor = getDividerColor()
    val separator = "&nbsp;&nbsp;<font color='$dividerColor'>|</font>&nbsp;&nbsp;"
    val combined = infoList.joinToString(separator = separator)
    // Html.fromHtml turns the entities and font tags into characters and colour spans.
    val spannable = SpannableStringBuilder(Html.fromHtml(combined))

    val sex = creator.sex
    // Any other sex value returns the text without a trailing separator or icon.
    if (sex == 1 || sex == 2) {
        // 在文本后面补一个分隔符
        if (infoList.isNotEmpty()) {
            // This separator is appended as plain text, so its colour is set with a
            // ForegroundColorSpan instead of a font tag.
            spannable.append("  ")
            val sepStart = spannable.length
            spannable.append("|")
            spannable.setSpan(ForegroundColorSpan(Color.parseColor(getDividerColor())), sepStart, sepStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.append("  ")
        }

        // 预留空位：在末尾添加一个占位空格并为其设置 ImageSpan
        val renderStart = spannable.length
        spannable.append("  ")
        val drawableId = if (sex == 1) ResourceIds.DrawableIds.creator_male else ResourceIds.DrawableIds.creator_female
        // If the drawable cannot be loaded, the spaces stay with no icon.
        ContextCompat.getDrawable(context, drawableId)?.let { d ->
            // 统一基准为 12dp/12dp
            val sizePx = (12 * context.resources.displayMetrics.density).toInt()
            d.setBounds(0, 0, sizePx, sizePx)
            spannable.setSpan(VerticalCenteredImageSpan(d), renderStart, renderStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}
