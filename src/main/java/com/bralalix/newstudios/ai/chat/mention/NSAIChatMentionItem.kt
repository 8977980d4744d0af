/*
 * Builds a parcelable mention candidate, either a creator or an article, from one of four sources:
 * server search results, creator cards, video cards, or previously stored referenced entities.
 * Each companion factory returns null when the id or name is unusable. It also normalizes the
 * display fields: subtitle, count text with a unit suffix, duration and upper-case resolution.
 * Items built from cards also keep the source bean. An item converts back to a referenced entity
 * or a creator card, so a stored reference can pass through fromReferencedEntity and
 * toReferencedEntity again. The private helpers at the end are shared by the factories for count,
 * duration and vuiType formatting.
 */
package com.bralalix.newstudios.ai.chat.mention

import android.os.Parcelable
import com.ns.module.common.bean.CategoryBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NSAIChatMentionSearchResult
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import kotlinx.parcelize.Parcelize

/**
 * @-提及项模型。
 * 可由服务端搜索结果、创作者卡片、视频卡片或已引用实体构建。
 */
@Parcelize
data class NSAIChatMentionItem(
    val type: String,
    val id: String,
    val displayName: String,
    val subtitle: String = "",
    val description: String = "",
    val avatar: String? = null,
    val cover: String? = null,
    val meta: String = "",
    val verified: Boolean = false,
    val authorType: Int = 0,
    val vipFlag: Int = 0,
    val stockVerifyType: String? = null,
    val duration: String = "",
    val resolution: String = "",
    val vuiType: Int = 0,
    // 来源卡片数据
    val creatorBean: CreatorCardBean? = null,
    val videoBean: VideoCardBean? = null
) : Parcelable {

    /** 由 type 与 id 组成的标识键 */
    val key: String get() = "$type:$id"


    /** 转换为引用实体，id 或名称为空时返回 null */
    fun toReferencedEntity(): NSAIChatReferencedEntity? {
        // This uses the same blank checks as fromReferencedEntity, so any entity produced here can
        // be rebuilt by it. The fourth argument depends only on type: creator maps to the user
        // search string, and every other type maps to the article one.
        if (id.isBlank() || displayName.isBlank()) return null
        return NSAIChatReferencedEntity(
            type,
            id,
            displayName,
            if (type == TYPE_CREATOR) {
                "xpc_search_user"
            } else {
                "xpc_search_article"
            }
        )
    }

    /** 转换为创作者卡片模型 */
    fun toCreatorCardBean(): CreatorCardBean {
        // Only identity and badge fields are copied into a fresh bean. An id that is not numeric,
        // such as one from a search result, becomes 0 instead of throwing.
        return CreatorCardBean().also { bean ->
            bean.id = id.toLongOrNull() ?: 0L
            bean.username = displayName
            bean.avatar = avatar
            bean.author_type = authorType
            bean.stock_verify_type = stockVerifyType
            bean.vip_flag = vipFlag
        }
    }

    companion object {
        /**
         * These constants are also the only two types that fromReferencedEntity accepts.
         */
        const val TYPE_CREATOR = "creator"
        const val TYPE_ARTICLE = "article"

        // 从创作者卡片构建提及项
        fun fromCreator(creator: CreatorCardBean): NSAIChatMentionItem? {
            val id = creator.id
            // Ids of zero or below are rejected, so a card without a real id never becomes an
            // item.
            if (id <= 0L) return null

            // The name falls back from remark name to username to the id text, so displayName is
            // never blank here.
            val name = creator.remarkName?.takeIf { it.isNotBlank() }
                ?: creator.username?.takeIf { it.isNotBlank() }
                ?: id.toString()

            // 构建 subtitle: "ID · occupation"
            val occupation = creator.occupation?.takeIf { it.isNotBlank() }
            // listOfNotNull drops a missing occupation, giving "123" alone or "123 · 导演" when an
            // occupation exists.
            val subtitleParts = listOfNotNull(id.toString(), occupation)
            val subtitle = subtitleParts.joinToString(" · ")

            val avatar = creator.avatar
            val followerCount = creator.count?.count_follower ?: 0L

            // format: "1.2千万粉丝" 或 ""
            val fansText = formatCountWithSuffix(followerCount, "粉丝")

            // Any non-blank stock_verify_type marks the item verified, even a value that the next
            // filter discards.
            val verified = if (creator.author_type > 0) true else !creator.stock_verify_type.isNullOrBlank()
            val authorType = creator.author_type
            val vipFlag = creator.vip_flag
            // Only "company" and "creator" are kept; any other value becomes null. vuiType comes
            // straight from the card instead of resolveVuiType.
            val stockVerifyType = creator.stock_verify_type?.takeIf { it == "company" || it == "creator" }
            val vuiType = creator.vuiType

            return NSAIChatMentionItem(
                type = TYPE_CREATOR,
                id = id.toString(),
                displayName = name,
                subtitle = subtitle,
                description = "",
                avatar = avatar,
                cover = null,
                meta = fansText,
                verified = verified,
                authorType = authorType,
                vipFlag = vipFlag,
                stockVerifyType = stockVerifyType,
                duration = "",
                resolution = "",
                vuiType = vuiType,
                creatorBean = creator,
                videoBean = null
            )
        }

        // 从视频卡片构建提及项
        fun fromVideo(video: VideoCardBean): NSAIChatMentionItem? {
            val id = video.id
            if (id <= 0L) return null
            // A blank title rejects the whole video, whereas creators fall back to the id.
            val title = video.title?.takeIf { it.isNotBlank() } ?: return null

            // 构建 subtitle: 分类名称用 " | " 分隔
            val categoryNames = video.categories?.filterIsInstance<CategoryBean>()?.joinToString(" | ") { category ->
                val main = category.category_name?.trim().orEmpty()
                // Each category becomes "main-sub" with blank parts dropped. For example,
                // categories 动画/短片 and 广告 yield "动画-短片 | 广告". An all-blank join becomes "".
                val sub = category.sub?.category_name?.trim().orEmpty()
                listOf(main, sub).filter { it.isNotBlank() }.joinToString("-")
            }?.takeIf { it.isNotBlank() }.orEmpty()

            // meta: 播放量 + "播放"
            val playCount = video.count?.count_view ?: 0L
            val meta = formatCountWithSuffix(playCount, "播放")

            // duration: 格式化时长
            val durationStr = video.duration
            // Video cards format duration through CommonUtils with "" as the default, while search
            // results use formatDuration2.
            val formattedDuration = CommonUtils.formatDurationOrDefault(durationStr, "")

            // resolution: 需要转为大写
            val resolution = video.resolution_type?.uppercase().orEmpty()

            return NSAIChatMentionItem(
                type = TYPE_ARTICLE,
                id = id.toString(),
                displayName = title,
                subtitle = categoryNames,
                description = "",
                avatar = null,
                cover = video.cover,
                meta = meta,
                verified = false,
                authorType = 0,
                vipFlag = 0,
                stockVerifyType = null,
                duration = formattedDuration,
                resolution = resolution,
                vuiType = 0,
                creatorBean = null,
                videoBean = video
            )
        }

        // 从已存储的引用实体构建提及项
        fun fromReferencedEntity(entity: NSAIChatReferencedEntity): NSAIChatMentionItem? {
            if (entity.id.isBlank() || entity.displayName.isBlank()) return null
            if (entity.type != TYPE_CREATOR && entity.type != TYPE_ARTICLE) return null
            return NSAIChatMentionItem(
                type = entity.type,
                id = entity.id,
                displayName = entity.displayName,
                subtitle = if (entity.type == TYPE_CREATOR) entity.id else ""
            )
        }

        /**
         * 从搜索结果构建提及项。
         */
        fun fromSearchResult(bean: NSAIChatMentionSearchResult.Item): NSAIChatMentionItem? {
            val id = bean.id
            if (id.isNullOrBlank()) return null
            val name = bean.display_name
            if (name.isNullOrBlank()) return null

            // A missing or blank type defaults to article; any other unknown value passes through
            // unchanged.
            val type = bean.type.orEmpty().ifBlank { TYPE_ARTICLE }

            // 基础字段
            val subtitle = bean.subtitle.orEmpty()
            val description = bean.description.orEmpty()
            val avatar = bean.avatar
            val cover = bean.cover
            val meta = bean.meta.orEmpty()
            // A null verified flag counts as not verified.
            val verified = bean.verified ?: false

            // 创作者专属字段
            val authorType = bean.author_type ?: 0
            val vipFlag = bean.vip_flag ?: 0
            // The filtered value is stored, but resolveVuiType receives the raw field. Since it
            // only matches these same two strings, the result is the same.
            val stockVerifyType = bean.stock_verify_type?.takeIf {
                it == "company" || it == "creator"
            }

            // 便利转换: duration 从秒数转为 "分:秒" 格式
            val duration = formatDuration2(bean.duration)

            // 便利转换: resolution 需要转为大写
            val resolution = bean.resolution.orEmpty().uppercase()

            // 从创作者字段解析 VUIType
            val vuiType = resolveVuiType(authorType, bean.stock_verify_type, vipFlag)

            return NSAIChatMentionItem(
                type = type,
                id = id,
                displayName = name,
                subtitle = subtitle,
                description = description,
                avatar = avatar,
                cover = cover,
                meta = meta,
                verified = verified,
                authorType = authorType,
                vipFlag = vipFlag,
                stockVerifyType = stockVerifyType,
                duration = duration,
                resolution = resolution,
                vuiType = vuiType
            )
        }

        /**
         * 从认证/类型/VIP 字段解析 VUIType 整数。
         * Svip 优先级高于普通认证。
         */
        private fun resolveVuiType(authorType: Int, stockVerifyType: String?, vipFlag: Int): Int {
            var type = when {
                // authorType wins over stockVerifyType, so authorType 0 with "creator" gives 2,
                // while authorType 1 with "creator" gives 1.
                authorType == 1 -> 1
                authorType == 2 -> 2
                stockVerifyType == "company" -> 1
                stockVerifyType == "creator" -> 2
                else -> 0
            }
            // Svip 覆盖认证类型
            if (NSNameViewUtil.isSvip(vipFlag)) {
                // Svip raises 1 to 3 and 2 to 4. An unverified 0 stays 0 even for Svip members.
                type = when (type) {
                    1 -> 3
                    2 -> 4
                    else -> type
                }
            }
            return type
        }

        /** 辅助方法: 格式化带单位后缀的数字。例如 formatCountWithSuffix(11700000, "粉丝") => "1.2千万粉丝" */
        private fun formatCountWithSuffix(count: Long, suffix: String): String {
            // Counts of zero or below produce "", which leaves meta empty instead of showing
            // "0粉丝".
            return if (count > 0) {
                "${formatCount(count)}$suffix"
            } else {
                ""
            }
        }

        /** 辅助方法: 将数字格式化为 "x.x千万"、"x.x万" 或 "x.xK" 形式 */
        private fun formatCount(count: Long): String {
            return when {
                // Thresholds are checked from largest to smallest. For example, 11,700,000 gives
                // 1.17, which rounds to "1.2千万"; 15,300 gives "1.5万"; 1,250 gives "1.3K"; 999
                // stays "999". String.format uses the default locale, so the decimal separator can
                // differ by device.
                count >= 10_000_000 -> String.format("%.1f千万", count / 10_000_000f)
                count >= 10_000 -> String.format("%.1f万", count / 10_000f)
                count >= 1_000 -> String.format("%.1fK", count / 1_000f)
                else -> count.toString()
            }
        }

        /** 辅助方法: 将秒数字符串转换为 "分:秒" 格式 */
        private fun formatDuration2(rawDuration: String?): String {
            // A non-numeric string is returned unchanged, and null becomes "". Only parseable
            // values are reformatted.
            val totalSeconds = rawDuration?.toLongOrNull() ?: return rawDuration.orEmpty()
            if (totalSeconds <= 0L) return ""
            val minutes = totalSeconds / 60L
            val seconds = totalSeconds % 60L
            // Minutes are not capped at an hour, so "125" gives "2:05" and "3700" gives "61:40".
            return "$minutes:${String.format("%02d", seconds)}"
        }
    }
}
