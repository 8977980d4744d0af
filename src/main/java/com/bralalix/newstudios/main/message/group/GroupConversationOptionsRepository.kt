/*
 * Keeps per-group conversation options, parsed as JSON from IM conversation customData, in two
 * caches keyed by buildCacheKey(login user, groupId): an in-memory map and a SharedPreferences
 * file. Reads try memory, then prefs, then a default GroupConversationOptions. A refresh fetches
 * the conversation through GroupChatService, prefers non-blank customData over the cache, and
 * saves the result to both caches. An update refreshes first, applies the caller's change to a
 * copy, uploads it as customData, and writes it locally only after the upload succeeds.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import com.google.gson.Gson
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.GroupConversationOptions
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * 群聊条该配置。
 *
 * 以服务端 conversation customData 为准。
 * 本地 SP 只做“当前账号下、最近一次解析结果”的缓存。
 */
object GroupConversationOptionsRepository {

    /**
     * Each entry is keyed by the cache key and holds Gson JSON of the options.
     */
    private const val SP_NAME = "group_conversation_options"

    /**
     * Only MODE_ALL maps to flag 0 in modeToFlag; the other two modes, like any other string, map
     * to 2.
     */
    const val MODE_ALL = "all"
    const val MODE_IMPORTANT = "important"
    const val MODE_NONE = "none"

    private val gson = Gson()
    /**
     * Entries are only put or replaced here, never removed, so a group's options stay in memory
     * for the process lifetime.
     */
    private val cache = ConcurrentHashMap<String, GroupConversationOptions>()

    /** 同步读当前账号下的条该缓存。没有缓存时返回默认配置。 */
    @JvmStatic
    fun getConversationOptions(groupId: String): GroupConversationOptions {
        return resolveOptions(groupId, currentAccountId())
    }

    /**
     * 刷新群条该。
     * - 成功：更新内存缓存和本地缓存
     * - 失败：保留旧缓存
     */
    fun refreshOptions(
        groupId: String,
        callback: (options: GroupConversationOptions, error: Exception?) -> Unit
    ) {
        fetchOptionsAsync(groupId, currentAccountId(), callback)
    }

    /**
     * 从 conversation 实例里的 customData 解析条该。
     * customData 非空时直接解析，不读旧缓存；为空时回退缓存。
     */
    @JvmStatic
    fun getOptionsFromCustomData(groupId: String, customData: String?): GroupConversationOptions {
        return resolveOptionsFromCustomData(groupId, customData, currentAccountId())
    }

    /**
     * 读写服务端条该。
     * 调用方只描述“要怎么改这个 options”，写回服务端并同步本地缓存由仓库统一完成。
     */
    fun updateOptions(
        groupId: String,
        change: (GroupConversationOptions) -> Unit,
        callback: (options: GroupConversationOptions, error: Exception?) -> Unit
    ) {
        // The account is read once, before the async fetch, so the later save uses the account
        // that was current when the call was made.
        val accountId = currentAccountId()
        fetchOptionsAsync(groupId, accountId) { loaded, error ->
            applyOptionChange(change, groupId, accountId, callback, loaded, error)
        }
    }

    private fun currentAccountId(): String {
        // A throw or a null login user both give "", so with no login the key is "0::groupId" and
        // all such reads share one slot per group.
        return runCatching { V2TIMManager.getInstance().loginUser }.getOrNull().orEmpty()
    }

    private fun resolveOptions(groupId: String, accountId: String): GroupConversationOptions {
        val key = buildCacheKey(accountId, groupId)
        cache[key]?.let { return it }

        val prefs = NSApplication.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // A missing or blank entry returns a default that is not cached, so the next call reads
        // prefs again.
        val raw = prefs.getString(key, null)?.takeIf { it.isNotBlank() } ?: return GroupConversationOptions()
        // The parsed value is cached even when parseOptions fell back to a default.
        return parseOptions(raw).also { cache[key] = it }
    }

    private fun fetchOptionsAsync(
        groupId: String,
        accountId: String,
        callback: (options: GroupConversationOptions, error: Exception?) -> Unit
    ) {
        GroupChatService.getInstance().getConversation(groupId) { conv, error ->
            onConversationFetched(groupId, accountId, callback, conv, error)
        }
    }

    private fun onConversationFetched(
        groupId: String,
        accountId: String,
        callback: (options: GroupConversationOptions, error: Exception?) -> Unit,
        conv: V2TIMConversation?,
        error: Exception?
    ) {
        val parsed = parseOptions(conv?.customData)
        // Non-blank but malformed customData parses to a default, which then replaces the cached
        // options.
        val options = if (conv != null && !conv.customData.isNullOrBlank()) {
            parsed
        } else {
            // 服务端结果为空时沿用旧缓存。
            resolveOptions(groupId, accountId)
        }
        // The fallback is saved too, which writes a default into prefs when nothing was cached.
        saveOptions(groupId, accountId, options)
        callback(options, error)
    }

    private fun saveOptions(groupId: String, accountId: String, options: GroupConversationOptions) {
        val key = buildCacheKey(accountId, groupId)
        // Memory is updated at once; the prefs write is asynchronous through apply().
        cache[key] = options
        NSApplication.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, gson.toJson(options))
            .apply()
    }

    private fun parseOptions(raw: String?): GroupConversationOptions {
        // Null, blank, JSON that parses to null, and any parse exception all give a default
        // instance.
        val text = raw?.takeIf { it.isNotBlank() } ?: return GroupConversationOptions()
        return try {
            gson.fromJson(text, GroupConversationOptions::class.java) ?: GroupConversationOptions()
        } catch (e: Exception) {
            GroupConversationOptions()
        }
    }

    /**
     * 按指定账号解析 customData。
     * customData 非空时直接采用并写入内存缓存，不回退旧 SP。
     */
    fun resolveOptionsFromCustomData(
        groupId: String,
        customData: String?,
        accountId: String
    ): GroupConversationOptions {
        val raw = customData?.takeIf { it.isNotBlank() }
            ?: return resolveOptions(groupId, accountId)
        // Only the memory cache is updated here; prefs keep their previous value until a
        // saveOptions call.
        return parseOptions(raw).also { cache[buildCacheKey(accountId, groupId)] = it }
    }

    private fun applyOptionChange(
        change: (GroupConversationOptions) -> Unit,
        groupId: String,
        accountId: String,
        callback: (options: GroupConversationOptions, error: Exception?) -> Unit,
        loaded: GroupConversationOptions,
        loadError: Exception?
    ) {
        // The change is applied to a copy so that loaded can still be reported if the upload
        // fails. It does not run when the fetch failed, so fallback options are never uploaded.
        if (loadError != null) {
            callback(loaded, loadError)
            return
        }
        val updated = loaded.copy()
        change(updated)

        // The whole object is serialized, so the upload replaces all of customData, not only the
        // changed field.
        val jsonOut = gson.toJson(updated)
        GroupChatService.getInstance().setConversationCustomData(groupId, jsonOut) { _, error ->
            onOptionsUploaded(groupId, accountId, updated, callback, loaded, error)
        }
    }

    private fun onOptionsUploaded(
        groupId: String,
        accountId: String,
        updated: GroupConversationOptions,
        callback: (options: GroupConversationOptions, error: Exception?) -> Unit,
        loaded: GroupConversationOptions,
        error: Exception?
    ) {
            // On failure no cache is touched; the loaded value was already saved when the fetch
            // finished.
            if (error == null) {
                saveOptions(groupId, accountId, updated)
                callback(updated, null)
            } else {
                // 上传失败时把“最新读到的服务端状态”同步给调用方。
                callback(loaded, error)
            }
        }
}
