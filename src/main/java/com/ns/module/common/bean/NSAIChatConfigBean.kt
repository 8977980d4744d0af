/*
 * Describes the ai_chat_config payload as nested data classes that Gson fills from JSON, with
 * @SerializedName mapping snake_case keys such as default_provider and xpc_new onto camelCase
 * properties. Every constructor parameter has a default, so a key absent from the JSON keeps its
 * default: an empty list, false, null or the string "disabled". Code reading the config goes from
 * the top-level bean into the dify, eino and xpc_new sections, and these share the toggle, model
 * and option types.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * ai_chat_config 顶层结构：
 * - providers: Provider 列表
 * - dify: Dify 相关配置（key/搜索/深度思考开关与默认值）
 * - eino: Eino 相关配置
 */
data class NSAIChatConfigBean(
    val providers: List<ProviderConfig> = emptyList(),
    @SerializedName("default_provider")
    val defaultProvider: String? = null,
    val dify: DifyConfig? = null,
    val eino: EinoConfig? = null,
    // Xpc AI 对话功能配置，嵌套在 ai_chat_config 下
    @SerializedName("xpc_new")
    val xpcNew: XpcNewConfig? = null
) {
    /**
     * All three fields are nullable, so a provider entry missing type, name or keys parses to null
     * fields instead of an empty list.
     */
    data class ProviderConfig(
        val type: String? = null,
        val name: String? = null,
        val keys: List<String>? = null
    )

    /**
     * keys defaults to an empty list, while defaultKey is a separate nullable string that this
     * class does not check against keys.
     */
    data class DifyConfig(
        val enabled: Boolean = false,
        val keys: List<String> = emptyList(),
        @SerializedName("default_key")
        val defaultKey: String? = null,
        val search: ToggleBoolConfig? = null,
        val thinking: ToggleBoolConfig? = null
    )

    /**
     * A missing mode_options gives an empty list and a missing default_mode gives null, and the
     * two are not linked here.
     */
    data class EinoConfig(
        val enabled: Boolean = false,
        @SerializedName("default_mode")
        val defaultMode: String? = null,
        @SerializedName("mode_options")
        val modeOptions: List<String> = emptyList(),
        @SerializedName("reasoning_effort")
        val reasoningEffort: EinoReasoningEffortConfig? = null
    )

    /**
     * Read from eino.reasoning_effort, where the JSON key default fills defaultValue and a missing
     * enabled leaves the switch off.
     */
    data class EinoReasoningEffortConfig(
        val enabled: Boolean = false,
        @SerializedName("default")
        val defaultValue: String? = null,
        val options: List<String> = emptyList()
    )

    /**
     * Xpc AI 对话功能配置，对应 ai_chat_config.xpc_new 节点。
     * 包含：是否启用 | 深度思考 | 联网搜索 | 模型（默认值+选项+VIP标记）
     */
    data class XpcNewConfig(
        // AI 对话功能是否开启
        val enabled: Boolean = false,
        // 深度思考：字符串枚举配置
        val thinking: ToggleStringConfig? = null,
        // 联网搜索开关
        @SerializedName("web_search")
        val webSearch: ToggleBoolConfig? = null,
        // 模型配置：默认值 + 选项列表（含 VIP 标记）
        val model: ModelConfig? = null
    )

    /** 布尔开关配置：是否启用 + 默认值 */
    data class ToggleBoolConfig(
        val enabled: Boolean = false,
        @SerializedName("default")
        val defaultValue: Boolean = false
    )

    /** 字符串枚举配置：是否启用 + 默认值 + 可选项 */
    data class ToggleStringConfig(
        val enabled: Boolean = false,
        @SerializedName("default")
        val defaultValue: String = "disabled",
        val options: List<String> = emptyList()
    )

    /** 模型配置：默认值 + 可选模型列表 */
    data class ModelConfig(
        val enabled: Boolean = false,
        @SerializedName("default")
        val defaultValue: String? = null,
        val options: List<ModelOptionConfig> = emptyList()
    )

    /** 单个模型选项：key+name+vip 标记 */
    data class ModelOptionConfig(
        val key: String? = null,
        val name: String? = null,
        @SerializedName("vip_required")
        val vipRequired: Boolean = false
    )
}
