/*
 * Turns a JSON feed tree into BannerItem nodes through a Gson type adapter, then maps the children
 * of a "uiFeed" root to card ViewModels. Parsing recurses: a node whose type starts with "m"
 * becomes a leaf with a typed model bean, and any other node becomes a group that holds its parsed
 * children. buildViewModels writes each child's position into the shared CardFromData before
 * building that child's card, and the same `from` object is passed to every card. Banner groups
 * consult BannerRefreshPolicy to decide whether they appear and which banner is moved to the
 * front.
 */
package com.ns.module.card.export

import app.keys.BannerItem
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ns.module.card.holder.item.AdCardItem
import com.ns.module.card.holder.item.BannerCardViewModel
import com.ns.module.card.holder.item.BookmarkArticleItemViewModel
import com.ns.module.card.holder.item.BookmarkCardItem
import com.ns.module.card.holder.item.CreatorListItem
import com.ns.module.card.holder.item.FunctionListItemViewModel
import com.ns.module.card.holder.item.TitleCardViewModel
import com.ns.module.card.holder.item.VideoCardItem2
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.AdCardResourceDataBean
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.CreatorCardResourceDataBean
import com.ns.module.common.bean.FunctionBean
import com.ns.module.common.bean.ResourceAttributes
import com.ns.module.common.bean.TitleCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CreatorHelperProvider
import java.lang.reflect.Type

/**
 * 将根节点（如 **`uiFeed`**）通过 [Gson] 反序列化为树，再按 **子节点 `type`** 映射为竖拉列表中的卡片 ViewModel。
 *
 * 设计要点：
 * - 反序列化入口为 [BannerItem]（表示通用树节点，含 [ResourceAttributes]、`children` 等）。
 * - **非 `m` 开头**的 `type` 表示一般容器节点，具备 `children`（及分页用 `loadMoreURL`）。
 * - **`m` 开头**的 `type` 表示业务段落，`model` 为对应 resource 数据节点；未注册的 `type` 其 `model` 为空。
 * - [buildViewModels] 仅处理 **根节点 type == `uiFeed`** 的情况；`from.index` 在每个 child 上写入后再选卡片子类。
 */
object FeedNodeParser {

    /**
     * A plain Gson instance without the BannerItem adapter, used only to bind model and attribute
     * objects to their bean classes.
     */
    private val gson = Gson()

    /** 注册了 [BannerItem] 反序列化器的 [GsonBuilder]。 */
    fun createGsonBuilder(): GsonBuilder {
        // Any BannerItem read by a Gson built from this builder goes through parseNode. The type
        // token and context are ignored.
        return GsonBuilder().registerTypeAdapter(BannerItem::class.java, JsonDeserializer { json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext? ->
            deserializeFeedNode(json, typeOfT, context)
        })
    }

    /** 将 JSON 节点转为 [BannerItem]。 */
    private fun deserializeFeedNode(
        json: JsonElement,
        @Suppress("unused") typeOfT: Type?,
        @Suppress("unused") context: JsonDeserializationContext?
    ): BannerItem = parseNode(json.asJsonObject)

    // ── 解析 ────────────────────────────────────────────────────────────

    private fun parseNode(node: JsonObject): BannerItem {
        // The type prefix selects leaf or group parsing, and group parsing calls back into this
        // method for each child.
        val type = node.get("type").asString!!
        return if (isModelType(type)) parseModelNode(node) else parseGroupNode(node)
    }

    /** 中间节点：`children`、`loadMoreURL`，`model` 为空。 */
    private fun parseGroupNode(node: JsonObject): BannerItem {
        // Gives "" when the field is missing or JSON null.
        val type = node.getString("type")
        val loadMoreURL = node.getString("loadMoreURL")
        // A missing or non-object "attribute" yields null, and Gson's fromJson returns null for a
        // null element.
        val attrObj = objectOrNull(node, "attribute")
        // Children stays null when "children" is absent or not an array. Each element is parsed as
        // an object.
        val children = node.getArray("children")?.map { child ->
            parseNode(child.asJsonObject)
        }
        return BannerItem(
            type = type,
            children = children,
            attributes = gson.fromJson(attrObj, ResourceAttributes::class.java),
            loadMoreURL = loadMoreURL
        )
    }

    /** 业务段：`model` 为具体 resource，`children` 与 `loadMoreURL` 取默认值。 */
    private fun parseModelNode(node: JsonObject): BannerItem {
        val type = node.getString("type")
        val modelObj = objectOrNull(node, "model")
        val attrObj = objectOrNull(node, "attribute")
        // Only these seven types get a model. Any other "m" type, for example "mVideo", keeps a
        // null model but still becomes a node.
        val modelTypeClass: Class<*>? = when (type) {
            "mBookmark" -> BookmarkBean::class.java
            "mTitle" -> TitleCardBean::class.java
            "mCreator" -> CreatorCardResourceDataBean::class.java
            "mBanner" -> BannerBean::class.java
            "mAdvertisement" -> AdCardResourceDataBean::class.java
            "mArticle" -> VideoCardResourceDataBean::class.java
            "mFunction" -> FunctionBean::class.java
            else -> null
        }
        return BannerItem(
            type = type,
            model = modelTypeClass?.let { gson.fromJson(modelObj, it) },
            attributes = gson.fromJson(attrObj, ResourceAttributes::class.java)
        )
    }

    /** `type` 以字符 `m` 开头即视为 `m` 前缀业务 `type`。 */
    private fun isModelType(type: String): Boolean =
        type.startsWith("m")

    // ── 构建 ViewModel ──────────────────────────────────────────────────

    /**
     * 仅当 `root.type == "uiFeed"` 时遍历根节点的每个 `child`：
     *
     * - 将 `startIndex + indexInList + 1` 写入 `from.index`；
     * - 再根据 `child.type` 选择对应 ViewModel；无对应分支或数据不符的子节点不产出卡片。
     *
     * @param from 每个子节点处理前写入其 `index`。
     * @param startIndex 本段 `uiFeed.children` 在整表中的起始全局下标（0-based）。
     * @return 按 [root] 中 `children` 顺序产出的有效卡片
     */
    fun buildViewModels(root: BannerItem?, from: CardFromData, startIndex: Int = 0): List<ItemViewModel<*>> {
        val result = arrayListOf<ItemViewModel<*>>()
        // Any other root type, or a null root, yields an empty list rather than null.
        if (root == null || "uiFeed" != root.type) {
            return result
        }

        // from.index is 1-based and global: with startIndex 10, the second child (indexInList 1)
        // gets index 12.
        root.children?.forEachIndexed { indexInList, child ->
            from.index = startIndex + indexInList + 1
            // A null child matches no branch and produces no card.
            val vm : ItemViewModel<*>? = when (child?.type) {
                "uiFunction" -> child?.children?.let { FunctionListItemViewModel(it, from) }
                "mTitle" -> child?.model
                    ?.let { it as? TitleCardBean }
                    ?.let { TitleCardViewModel(it, from) }
                "uiBanner" -> {
                    var view : ItemViewModel<*>? = null
                    child?.children.let { list ->
                        val banners = list?.filterNotNull()
                        // No card is produced when children is null or every child is null.
                        if(!banners.isNullOrEmpty()) {
                            val user = MagicSession.getInstance().getUser()
                            // Administrators get every banner in the original order, without the
                            // daily limit or the disabled flag being checked.
                            if (user != null && user.isAdministrator()) {
                                view = BannerCardViewModel(banners.toMutableList(), from)
                            } else {
                                // Outside the recommend feed, banners always show. In the
                                // recommend feed, the card is dropped once the policy disallows
                                // refreshing.
                                if (!from.isRecommend() || BannerRefreshPolicy.canRefreshBanner()) {
                                    val finalList = banners.toMutableList()
                                    if (banners.size > 1) {
                                        // Example: for [A, B, C] with picked index 2, the list
                                        // becomes [C, A, B]. Before the first counted refresh of
                                        // the day, the index is 0 and the order is unchanged.
                                        val selectedBanner =
                                            banners[BannerRefreshPolicy.pickBannerIndex(banners)]
                                        // 选中的 banner 放到第一个；只有一条时保持原样
                                        finalList.remove(selectedBanner)
                                        finalList.add(0, selectedBanner)
                                    }

                                    view = BannerCardViewModel(finalList, from)
                                }
                            }
                        }
                    }
                    view
                }
                "uiBigCardTop" -> {
                    var view : ItemViewModel<*>? = null
                    // Only the first child is inspected: it must be an "mArticle" with a video
                    // model, and then the card uses item type 108.
                    child?.children?.takeIf { it.isNotEmpty() }?.apply {
                        if ("mArticle" == this[0]?.type) {
                            view = (this[0]?.model as? VideoCardResourceDataBean)?.let { VideoCardItem2(108, it, from) }
                        }
                    }
                    view
                }
                "uiMiddleCard" -> {
                    var view : ItemViewModel<*>? = null
                    // Same first-child rule as the big top card, with item type 102.
                    child?.children?.takeIf { it.isNotEmpty() }?.apply {
                        if ("mArticle" == this[0]?.type) {
                            view = (this[0]?.model as? VideoCardResourceDataBean)?.let { VideoCardItem2(102, it, from) }
                        }
                    }
                    view
                }
                "uiBigCard" -> {
                    var view : ItemViewModel<*>? = null
                    child?.children?.let { list ->
                        val type = list.getOrNull(0)?.type
                        // getOrNull lets an empty children list fall through without a card. An
                        // article gives item type 101, and an advertisement gives an AdCardItem.
                        when (type) {
                            "mArticle" -> {
                                view = (list[0]?.model as? VideoCardResourceDataBean)
                                    ?.let { VideoCardItem2(101, it, from) }
                            }
                            "mAdvertisement" -> {
                                view = (list[0]?.model as? AdCardResourceDataBean)?.let { AdCardItem(it, from) }
                            }
                        }
                    }
                    view
                }
                "uiBookmark" -> {
                    var view : ItemViewModel<*>? = null
                    child?.children?.takeIf { it.isNotEmpty() }?.apply {
                        if ("mBookmark" == this[0]?.type) {
                            view = (this[0]?.model as? BookmarkBean)?.let {
                                // The leaf's attributes are copied onto the bean before item type
                                // 109 is built.
                                it.attr = this[0]?.attributes
                                BookmarkCardItem(109, it, from)
                            }
                        }
                    }
                    view
                }
                "uiBigCardBookmark" -> {
                    var view: ItemViewModel<*>? = null
                    // Same rule as the bookmark card, but with item type 112.
                    if (child?.children?.getOrNull(0)?.type == "mBookmark") {
                        (child?.children?.get(0)?.model as? BookmarkBean)?.let { bookmarkBean ->
                            bookmarkBean.attr = child?.children?.get(0)?.attributes
                            view = BookmarkCardItem(112, bookmarkBean, from)
                        }
                    }
                    view
                }
                "uiCollectionSlideOneNonVerify", "uiCollectionSlideOne" -> {
                    var view: ItemViewModel<*>? = null
                    child?.children?.let { children ->
                        val header = child?.attributes?.header
                        // Exceptions while setting the follow-recommend flag are printed and
                        // swallowed, so the creator card is still built.
                        try {
                            // The flag is set on each creator resource, so its value matches the
                            // creators helper at parse time.
                            children.filterNotNull()
                                .filter { "mCreator" == it.type }
                                .mapNotNull { (it.model as? CreatorCardResourceDataBean)?.resource }
                                .forEach { resource ->
                                    resource.isWithFollowRecommendCreators = !CreatorHelperProvider.creatorsHelper.isFollowRecommendHidden()
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The card receives the unfiltered children list, including null and
                        // non-creator entries.
                        view = CreatorListItem(header, children, from)
                    }
                    view
                }
                "uiBigCardBookmarkRight", "uiBigCardBookmarkLeft" -> { // 左右文章
                    var view: ItemViewModel<*>? = null
                    // The card needs exactly two non-null children: a bookmark model first and a
                    // video article model last. The left variant uses item type 113, and the right
                    // variant uses 114.
                    child?.children?.filterNotNull()?.let { children ->
                        if (children.size == 2) {
                            val itemType = if (child?.type == "uiBigCardBookmarkLeft") 113 else 114
                            view = BookmarkArticleItemViewModel(
                                itemType,
                                (children.first().model as BookmarkBean).let { Pair(109, it) },
                                (children.last().model as VideoCardResourceDataBean).let { Pair(102, it) },
                                fromData = from
                            )
                        }
                    }
                    view
                }
                else -> null
            }
            // Children without a card are skipped, but their from.index values were still
            // consumed, so the indexes of the cards built can have gaps.
            vm?.let { result.add(it) }
        }

        return result
    }

    // ── 极小 JSON 辅助 ──────────────────────────────────────────────────
    private fun JsonObject.getString(name: String): String =
        get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
    /**
     * Returns null for a missing field, a JSON null, or a non-array value.
     */
    private fun JsonObject.getArray(name: String): JsonArray? =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray
    /**
     * Returns null for a missing field or any non-object value, including JSON null.
     */
    private fun objectOrNull(parent: JsonObject, name: String): JsonObject? =
        parent.get(name)?.let { node -> if (node.isJsonObject) node.asJsonObject else null }
}
