/*
 * Holds one AI chat tool call: its name, plus result and arguments kept as raw Gson JsonElement
 * trees. convert reads only name and turns it into a display label paired with an icon resource
 * id. Several internal names map to the same pair, and each label also appears as a key. A name
 * that is already a label therefore resolves to itself. A name that is null or not listed gets the
 * default label and the default search drawable.
 */
package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.ns.module.common.AppResources

/**
 * All three properties default to null, so Kotlin also gives the class a no-argument constructor,
 * and any property may be absent; callers must handle null for each.
 */
data class NSAIChatToolBean(val name: String? = null,
                            val result: JsonElement? = null,
                            val arguments: JsonElement? = null) {

    /**
     * Returns label to icon id. Depending on the branch, the Int comes from DrawableIds or from
     * MipmapIds, so it may be a drawable or a mipmap resource; for example, the director quote and
     * knowledge base branches use mipmaps.
     */
    fun convert(): Pair<String, Int> {
        // Matching is exact, case-sensitive equality, and each branch returns at once. For
        // example, "Director_cost" and "direct_cost" both give the director quote pair, but
        // "director_cost" matches nothing and falls through to the default. Adding a tool means
        // adding both its internal name and its label, as the existing pairs do.
        when (name) {
            "zhipuai_web_search" -> return "联网搜索" to AppResources.DrawableIds.item_ai_chat_tool_search_web
            "webSearchPro" -> return "联网搜索" to AppResources.DrawableIds.item_ai_chat_tool_search_web
            "webSearchStd" -> return "联网搜索" to AppResources.DrawableIds.item_ai_chat_tool_search_web
            "web_search" -> return "联网搜索" to AppResources.DrawableIds.item_ai_chat_tool_search_web
            "联网搜索" -> return "联网搜索" to AppResources.DrawableIds.item_ai_chat_tool_search_web
            "BochaWebSearch" -> return "联网搜索" to AppResources.DrawableIds.item_ai_chat_tool_search_web
            "UserAgent" -> return "搜索创作人" to AppResources.DrawableIds.item_ai_chat_tool_search_user
            "get_hot_keywords" -> return "获取素材热搜词" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "discover_creators" -> return "搜索创作人" to AppResources.DrawableIds.item_ai_chat_tool_search_user
            "搜索创作人" -> return "搜索创作人" to AppResources.DrawableIds.item_ai_chat_tool_search_user
            "获取素材热搜词" -> return "获取素材热搜词" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "get_storyboard_image_detail" -> return "查看画面详情" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "查看画面详情" -> return "查看画面详情" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "get_stock_detail" -> return "查看素材详情" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "查看素材详情" -> return "查看素材详情" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "search_users" -> return "搜索创作人" to AppResources.DrawableIds.item_ai_chat_tool_search_user
            "search_video" -> return "搜索作品" to AppResources.DrawableIds.item_ai_chat_tool_search_article
            "搜索作品" -> return "搜索作品" to AppResources.DrawableIds.item_ai_chat_tool_search_article
            "ArticleAgent" -> return "搜索作品" to AppResources.DrawableIds.item_ai_chat_tool_search_article
            "search_creator" -> return "搜索创作人" to AppResources.DrawableIds.item_ai_chat_tool_search_user
            "search_articles" -> return "搜索作品" to AppResources.DrawableIds.item_ai_chat_tool_search_article
            "discover_enterprises" -> return "搜索机构" to AppResources.DrawableIds.item_ai_chat_tool_search_enterprise
            "搜索机构" -> return "搜索机构" to AppResources.DrawableIds.item_ai_chat_tool_search_enterprise
            "search_enterprises" -> return "搜索机构" to AppResources.DrawableIds.item_ai_chat_tool_search_enterprise
            "search_storyboard_images" -> return "搜索画面" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "搜索画面" -> return "搜索画面" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "get_timestamp" -> return "时间解析" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "时间解析" -> return "时间解析" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "get_similar_storyboard_images" -> return "搜索相似画面" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "搜索相似画面" -> return "搜索相似画面" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "search_stock" -> return "搜索素材" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "搜索素材" -> return "搜索素材" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "Director_cost" -> return "导演合作报价" to AppResources.MipmapIds.item_ai_chat_tool_search_director_quotes
            "direct_cost" -> return "导演合作报价" to AppResources.MipmapIds.item_ai_chat_tool_search_director_quotes
            "search_director_quotes" -> return "导演合作报价" to AppResources.MipmapIds.item_ai_chat_tool_search_director_quotes
            "RankAgent" -> return "查询榜单" to AppResources.DrawableIds.item_ai_chat_tool_search_rank
            "get_rank_terms" -> return "查询榜单" to AppResources.DrawableIds.item_ai_chat_tool_search_rank
            "get_rank_data" -> return "查询榜单" to AppResources.DrawableIds.item_ai_chat_tool_search_rank
            "查询榜单" -> return "查询榜单" to AppResources.DrawableIds.item_ai_chat_tool_search_rank
            "导演合作报价" -> return "导演合作报价" to AppResources.MipmapIds.item_ai_chat_tool_search_director_quotes
            "doubao_ir_search_shots" -> return "搜索镜头" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "搜索镜头" -> return "搜索镜头" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "doubao_ir_get_shot" -> return "读取镜头" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "读取镜头" -> return "读取镜头" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "doubao_ir_get_overview" -> return "视频理解" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "视频理解" -> return "视频理解" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "doubao_ir_count_shots" -> return "统计镜头" to AppResources.DrawableIds.item_ai_chat_tool_search_default
            "统计镜头" -> return "统计镜头" to AppResources.DrawableIds.item_ai_chat_tool_search_default

            "search_knowledge_base" -> return "知识库检索" to AppResources.MipmapIds.item_ai_chat_tool_search_knowledge_base
            "知识库检索" -> return "知识库检索" to AppResources.MipmapIds.item_ai_chat_tool_search_knowledge_base
            "search_jinque_awards" -> return "金雀奖检索" to AppResources.MipmapIds.item_ai_chat_tool_search_jinque_awards
            "金雀奖检索" -> return "金雀奖检索" to AppResources.MipmapIds.item_ai_chat_tool_search_jinque_awards


        }
        // Reached when name is null or matches no branch; a null name never equals a string
        // constant, so it always lands here rather than throwing.
        return "默认工具" to AppResources.DrawableIds.item_ai_chat_tool_search_default
    }
}
