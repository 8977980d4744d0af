/*
 * Maps a video card's display badge name to a badge drawable and to a click destination. Both
 * public functions call buildBadgeFlags, which turns the name into one Boolean per known badge,
 * then take the first true flag in a when chain. bindBadge shows or hides an ImageView from the
 * resulting drawable id, where 0 means no badge. The BadgeHelper object forwards to these
 * functions for static callers, and no state is kept between calls.
 */
@file:JvmName("BadgeHelperKt")

package com.ns.module.common.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.route.ActionRouter
import app.route.WebRouter
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.RankBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.DeepLinkUtils
import com.dorrono.libs.basiclib.Logger2

/**
 * Opens the page for the card's badge: a web page, a rank list, or an app deep link built from the
 * scheme and host string resources. An unknown or missing badge only logs.
 */
fun handleBadgeClick(context: Context, bean: VideoCardBean?) {
    val scheme =
        context.getString(ResourceIds.StringRes2.uri_scheme)
    val host = context.getString(ResourceIds.StringRes2.uri_host)
    // badge and ranks are passed but never read by buildBadgeFlags. At most one flag can be true,
    // since each compares the same string against a different literal, so the order of the
    // branches below does not change the outcome.
    val converter = buildBadgeFlags(bean?.badge, bean?.ranks, bean)
    val rank_pick = converter.hasRankPick
    val rank_cate = converter.hasRankCate
    val rank_creative = converter.hasRankCreative
    val rank_month = converter.hasRankMonth
    val video_card_r = converter.hasR
    val videocard_v = converter.hasV
    val videocard_cr = converter.hasCR
    val videocard_jinque = converter.jinQue
    val video_card_cate_pick = converter.hasCatePick
    when {
        videocard_jinque -> {
            val url = "https://www.shortfilm.example/activity/commercial/jinque?utm_source=mobileApp&from=articleHonor"
            WebRouter.openNormalWeb(url)
        }

        rank_pick -> {
            ActionRouter.openRankList("staffPicks", null, null, null)
        }

        rank_creative -> {
            ActionRouter.openRankList("creative", null, null, null)

        }

        video_card_r -> {
            DeepLinkUtils.openScheme(
                null,
                "$scheme://$host/category?system_tags=editRecommend", "编辑精选"
            )

        }

        videocard_cr -> {
            DeepLinkUtils.openScheme(
                null,
                "$scheme://$host/category?system_tags=creatorRecommend", "创意精选"
            )

        }

        rank_month -> {
            ActionRouter.openRankList("monthlyRanking", null, null, null)

        }

        videocard_v -> {
            DeepLinkUtils.openScheme(
                null,
                "$scheme://$host/category?system_tags=vmRecommend", "全球精选"
            )
        }

        rank_cate -> {
            ActionRouter.openRankList("ad", null, null, null)
        }

        // The category_recommend badge gets an icon in resolveBadgeResource, but a click on it
        // does nothing here.
        video_card_cate_pick -> {
            //空实现
        }

        else -> {
            // Reached when the badge name is missing or unrecognised, for example when the bean is
            // null.
            Logger2.log("click badge", "不认识，无点击事件")
        }
    }
}


/**
 * Returns the drawable id for the display badge, or 0 when nothing matches. Example: badge_name
 * "monthly_rank" yields rank_month, and a null bean yields 0.
 */
fun resolveBadgeResource(
    badgeType: String? = null,
    list: List<RankBean>? = null,
    bean: VideoCardBean? = null
): Int {
    val converter = buildBadgeFlags(badgeType, list, bean)

    val rank_pick = converter.hasRankPick
    val rank_cate = converter.hasRankCate
    val rank_month = converter.hasRankMonth
    val rank_creative = converter.hasRankCreative

    val videocard_v = converter.hasV
    val video_card_r = converter.hasR

    val videocard_cr = converter.hasCR
    val videocard_jinque = converter.jinQue
    val video_card_cate_pick = converter.hasCatePick

    return when {

        videocard_jinque -> ResourceIds.DrawableIds.videocard_jinque
        rank_month -> ResourceIds.DrawableIds.rank_month
        rank_pick -> ResourceIds.DrawableIds.rank_pick
        rank_creative -> ResourceIds.DrawableIds.rank_creative

        video_card_r -> ResourceIds.DrawableIds.videocard_r

        videocard_cr -> ResourceIds.DrawableIds.videocard_cr
        videocard_v -> ResourceIds.DrawableIds.videocard_v
        rank_cate -> ResourceIds.DrawableIds.rank_cate
        video_card_cate_pick ->ResourceIds.DrawableIds.video_card_cate_pick
        else -> 0
    }
}


// Only the bean's display badge decides the flags; badgeType and list are not consulted.
private fun buildBadgeFlags(
    badgeType: String? = null,
    list: List<RankBean>? = null,
    bean: VideoCardBean? = null
): ItemConverter {
    // orEmpty turns a null bean, display_badge or badge_name into an empty string that equals none
    // of the literals below, so every flag is false. Matching is exact and case-sensitive.
    val inputBadge = (bean?.display_badge)?.badge_name.orEmpty()
    return ItemConverter(
        hasRankPick = inputBadge == "weekly_rank_staff_pick",
        hasRankCate = inputBadge == "weekly_rank",
        hasRankMonth = inputBadge == "monthly_rank",
        hasRankCreative = inputBadge == "weekly_rank_creative",
        hasR = inputBadge == "editor_recommend",
        hasV = inputBadge == "from_dorrono",
        hasCR = inputBadge == "creative_recommend",
        jinQue = inputBadge == "jinque",
        hasCatePick = inputBadge == "category_recommend",
    )
}

/**
 * 显示
 * */

fun ImageView.bindBadge(
    badgeType: String? = null,
    list: List<RankBean>? = null,
    bean: VideoCardBean? = null,

    ) {
    // A result of 0 means there is no badge. GONE also frees the view's layout space, unlike
    // INVISIBLE.
    val res = resolveBadgeResource(badgeType,list,bean)
    if (res == 0) {
        visibility = View.GONE
    } else {
        // Visibility is set on both paths, so a recycled view that was hidden for an earlier card
        // is shown again when the new card has a badge.
        setVisibility(View.VISIBLE)
        setImageResource(res)
    }
}

/**
 * Static entry point for callers that name the class (Java, and Kotlin written as BadgeHelper.x);
 * each member hands over to the top-level function of this file. showBadge, getBadgeIcon and
 * openBadgePage are the names some callers use for bindBadge, resolveBadgeResource and
 * handleBadgeClick.
 */
object BadgeHelper {
    @JvmStatic
    fun bindBadge(view: ImageView, badgeType: String?, list: List<RankBean>?, bean: VideoCardBean?) =
        view.bindBadge(badgeType, list, bean)

    @JvmStatic
    fun showBadge(view: ImageView, badgeType: String?, list: List<RankBean>?, bean: VideoCardBean?) =
        view.bindBadge(badgeType, list, bean)

    @JvmStatic
    fun resolveBadgeResource(badgeType: String?, list: List<RankBean>?, bean: VideoCardBean?): Int =
        com.ns.module.common.views.resolveBadgeResource(badgeType, list, bean)

    @JvmStatic
    fun getBadgeIcon(badgeType: String?, list: List<RankBean>?, bean: VideoCardBean?): Int =
        com.ns.module.common.views.resolveBadgeResource(badgeType, list, bean)

    @JvmStatic
    fun handleBadgeClick(context: Context, bean: VideoCardBean?) = com.ns.module.common.views.handleBadgeClick(context, bean)

    @JvmStatic
    fun openBadgePage(context: Context, bean: VideoCardBean?) = com.ns.module.common.views.handleBadgeClick(context, bean)
}
