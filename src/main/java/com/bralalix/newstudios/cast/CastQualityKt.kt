/*
 * Turns player sources into cast quality items and picks a default stream. buildQualityItems
 * derives each source's label from its width and height through QualityUtils and matches it
 * against optional CastConfigBean entries to choose a membership icon. pickDefaultQuality then
 * scans those items in list order against a label whitelist chosen from the session user's
 * vipFlag.
 */
@file:JvmName("CastQualityKt")

package com.bralalix.newstudios.cast

import com.ns.module.cast.equalsIgnoreCase
import com.ns.module.common.bean.CastConfigBean
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.player2.player.QualityLevel
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.utils.QualityUtils
import com.bralalix.newstudios.R
import java.util.Locale

/**
 * 解析清晰度标签
 * 按空格拆分原始清晰度文本，取出第二部分作为标签
 *
 * @param label 原始清晰度文本
 * @return 若能拆分则返回第二部分，否则返回原文本；为 null 时返回空字符串
 */
internal fun parseQualityLabel(label: String?): String {
    // Splits on single spaces: "A B" returns "B", "720p" comes back unchanged, and with three or
    // more parts only the second is kept.
    if (label == null) return ""
    val parts = label.split(" ")
    return if (parts.size >= 2) parts[1] else label
}

/**
 * 选择默认清晰度：按用户会员状态选取可用的最高清晰度
 */
internal fun pickDefaultQuality(progressiveBean: List<NSPlayerSource>): Pair<String, String>? {
    // Items keep the source order, so each firstOrNull below returns the earliest source whose
    // label is listed, not the highest listed label.
    val items = buildQualityItems(progressiveBean)
    val userBean = MagicSession.getInstance().user

    // 默认：未登录、无登录会员
    var defaultQuality = items.firstOrNull {
        val label = parseQualityLabel(it.quality)
        "720p".equalsIgnoreCase(label) || "540p".equalsIgnoreCase(label) || "360p".equalsIgnoreCase(label)
    }

    // 登录用户，且会员未过期
    if (userBean != null && !userBean.isVipExpired) {
        when (userBean.vipFlag) {
            // Flags 3, 7, 15, 33 and 67 add 4k and 2k, and flag 1 adds 1080p. Any other flag, a
            // null user or an expired membership keeps the 720p/540p/360p pick.
            3, 7, 15, 33, 67 -> {
                defaultQuality = items.firstOrNull {
                    val label = parseQualityLabel(it.quality)
                    "4k".equalsIgnoreCase(label) || "2k".equalsIgnoreCase(label) ||
                        "1080p".equalsIgnoreCase(label) || "720p".equalsIgnoreCase(label) ||
                        "540p".equalsIgnoreCase(label) || "360p".equalsIgnoreCase(label)
                }
            }
            1 -> {
                defaultQuality = items.firstOrNull {
                    val label = parseQualityLabel(it.quality)
                    "1080p".equalsIgnoreCase(label) || "720p".equalsIgnoreCase(label) ||
                        "540p".equalsIgnoreCase(label) || "360p".equalsIgnoreCase(label)
                }
            }
        }
    }

    // Yields null when no item matches, including for an empty source list.
    return defaultQuality?.let { it.url to parseQualityLabel(it.quality) }
}

/**
 * 将供片源列表映射为清晰度展示项
 * @param progressiveBean 供片源列表
 * @return 清晰度展示列表
 */
fun buildQualityItems(progressiveBean: List<NSPlayerSource>, list: List<CastConfigBean>? = null): List<CastQualityItem> {
    return progressiveBean.map { source ->
        val level = QualityLevel()
        level.width = source.width
        level.height = source.height
        level.id = source.url
        val txt = QualityUtils.getQualityLabel(level)
        val label = parseQualityLabel(txt)

        // An entry matches when the first space-separated word of its quality equals the label, so
        // config "1080p x" matches label "1080p". Without a list, config stays null and no icon is
        // set.
        val config = list?.firstOrNull {  it.quality?.split(" ")?.firstOrNull()?.equalsIgnoreCase(label) == true }
        // Keeps the allowed role whose VipTier compares lowest, with unknown roles ranked as
        // LOGIN_USER. An empty allow_roles gives null.
        val roleAllowedLowest = config?.allow_roles?.minByOrNull { role ->
            // 角色等级，未知角色按登录用户处理
            when (role) {
                "login_user" -> VipTier.LOGIN_USER
                "vip" -> VipTier.VIP
                "svip" -> VipTier.SVIP
                "black_vip" -> VipTier.BLACK_VIP
                else -> VipTier.LOGIN_USER
            }
        }

        val iconRes = when (roleAllowedLowest) {
            "vip" -> R.drawable.ic_cast_quality_vip
            "black_vip", "svip" -> R.drawable.ic_cast_quality_svip
            else -> -1
        }

        // The quality text is the whole QualityUtils label uppercased, not the parsed part, and
        // the url is the source url carried through level.id.
        CastQualityItem(
            quality = txt!!.uppercase(Locale.ROOT),
            vip = iconRes,
            url = level.id
        )
    }
}
