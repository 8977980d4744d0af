package com.ns.module.common.rich.select

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.AiCommentConfigBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.rich.buildMentionTag

/**
 * AI 评论配置管理器（单例 object）。
 *
 * - 首次调用 [isAiCommentAvailable] 时自动发起配置请求，缓存结果供全局使用
 * - [findUsernameInText] 用于从原始文本中匹配 @id 标签，[hasCreatorWithId] 按 ID 判断
 */
object AiCommentConfigManager {

    /** 缓存的 AI 评论配置 */
    private var sConfig: AiCommentConfigBean? = null

    /** 配置请求成功回调 */
    private fun handleConfigResponse(response: MagicApiResponse<*>) {
        // A null body clears the cache, so the next availability check requests again. A non-null
        // body of another type throws ClassCastException.
        sConfig = response.data as AiCommentConfigBean?
    }

    /**
     * 判断 AI 评论功能是否可用
     *
     * 已登录：用 can_use 判断
     * 未登录：用 app_show_not_login 判断
     * 无 AI 用户时一律 false。
     *
     * @return true 表示 AI 功能可用
     */
    fun isAiCommentAvailable(): Boolean {
        val config = sConfig
        if (config == null) {
            // 配置未拉取，发起请求
            loadConfig()
            // Until a response is cached, every call returns false and starts another request.
            // Callers must check again later to get a real answer.
            return false
        }
        val loggedIn = MagicSession.getInstance().isLoggedIn()
        val functionAvailable = if (loggedIn) {
            // 已登录：用 can_use 判断
            config.can_use == true
        } else {
            // 未登录：用 app_show_not_login 判断
            config.app_show_not_login == true
        }
        // A null list and an empty list both count as having no AI users.
        val hasAiUsers = !config.ai_user_infos?.toList().isNullOrEmpty()
        return functionAvailable && hasAiUsers
    }

    /**
     * 获取 AI 用户列表（用于 AT 匹配等场景）。
     *
     * @return AI 用户列表，未加载时为 null
     */
    fun getAiUserInfos(): List<CreatorCardBean>? = sConfig?.ai_user_infos?.toList()

    /**
     * 从**原始文本**（含 @id 标签）中查找 AI 创作者姓名
     *
     * 检查文本是否包含 AI 用户列表中某个用户的 @id 标签，
     * 找到则返回匹配到的用户名，未找到返回 null。
     *
     * @param text 含 @id 标签的原始文本
     * @return 匹配到的用户名 或 null
     */
    fun findUsernameInText(text: String?): String? {
        if (text == null) return null
        for (creator in getAiUserInfos().orEmpty()) {
            // The trimmed tag still matches when no space follows it in the text. Users are
            // checked in list order, and the first match wins.
            val tag = buildMentionTag(creator.id).trim()
            if (text.contains(tag)) return creator.username
        }
        return null
    }

    /**
     * 根据创作者 ID 判断是否为 AI 创作者（精确 ID 匹配）
     *
     * @param uid 创作者 ID
     * @return true 表示该创作者是 AI 创作者
     */
    fun hasCreatorWithId(uid: Long): Boolean {
        // This is false while the config is not loaded.
        return getAiUserInfos()?.any { it.id == uid } == true
    }

    /**
     * 主动拉取 AI 配置。
     *
     * @param force true 时强制重新拉取（先清缓存），false 时仅在未加载时拉取
     */
    fun loadConfig(force: Boolean = false) {
        // Clearing first makes isAiCommentAvailable return false until the new response arrives.
        if (force) sConfig = null
        if (sConfig != null) return
        MagicApiRequest.builder(AiCommentConfigBean::class.java)
            .url(ApiConfig.COMMENT_AI_CONFIG)
            .setResponseListener { this.handleConfigResponse(it) }
            .send()
    }
}
