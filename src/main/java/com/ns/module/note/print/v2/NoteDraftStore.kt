/*
 * Keeps local note drafts as one JSON array string in private SharedPreferences. Every change
 * loads the whole list, edits a mutable copy and writes the whole list back, newest first. The
 * add, update and remove methods are @Synchronized, so their read-modify-write steps do not
 * interleave. Reads and clearAll are not synchronized.
 */
package com.ns.module.note.print.v2

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.LocalNoteDraftBean

/**
 * 描述: 笔记草稿管理
 */
class NoteDraftStore private constructor(context: Context) {

    companion object {
        private const val PREF_NAME = "ns:draft_box_prefs"
        private const val KEY_DRAFTS = "ns:drafts_json"

        // 单例实例
        private var instance: NoteDraftStore? = null

        fun getInstance(context: Context): NoteDraftStore {
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton does not hold on to an
                // Activity.
                instance ?: NoteDraftStore(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The subclass captures the generic element type, which Gson needs for parsing because
     * List<LocalNoteDraftBean> is erased at runtime.
     */
    private class NoteDraftListType : TypeToken<List<LocalNoteDraftBean>>()

    // --- 核心CRUD操作 ---

    // 1. 新增草稿
    @Synchronized
    fun addDraft(newDraft: LocalNoteDraftBean): Long {
        val drafts = loadDrafts().toMutableList()
        if (drafts.isEmpty()) {
            // This clears the caller's own bitmap before serializing, so no bitmap is written into
            // the JSON.
            newDraft.videoData?.coverBitmap = null
            drafts.add(newDraft)
        } else {
            newDraft.videoData?.coverBitmap = null
            drafts.add(0, newDraft)  // 将最新的草稿放到栈顶
        }
        saveDrafts(drafts)
        // No id is assigned here and duplicates are not checked; with a repeated id, the lookups
        // below act on the newest match.
        return newDraft.id  // 返回新草稿的 ID
    }

    // 2. 根据 ID 获取草稿
    fun findDraftById(id: Long): LocalNoteDraftBean? {
        val drafts = loadDrafts()
        return drafts.firstOrNull { it.id == id }
    }

    // 3. 更新草稿
    @Synchronized
    fun updateDraft(updatedDraft: LocalNoteDraftBean): Boolean {
        val drafts = loadDrafts().toMutableList()
        val index = drafts.indexOfFirst { it.id == updatedDraft.id }

        if (index != -1) {
            // The draft is replaced in place, so it keeps its list position; an unknown id writes
            // nothing and returns false.
            drafts[index] = updatedDraft
            saveDrafts(drafts)
            return true
        }
        return false
    }

    /**
     * 根据草稿 ID 删除草稿
     */
    @Synchronized
    fun removeDraft(id: Long): Boolean {
        val drafts = loadDrafts().toMutableList()

        // 移除第一个匹配 ID 的条目
        var removed = false
        val index = drafts.indexOfFirst { it.id == id }
        if (index != -1) {
            drafts.removeAt(index)
            removed = true
        }

        if (removed) {
            saveDrafts(drafts)
        }
        return removed
    }

    /**
     * 清空草稿
     */
    fun clearAll() {
        prefs.edit().remove(KEY_DRAFTS).apply()
    }

    /**
     * 获取草稿总数
     */
    fun getDraftCount(): Int {
        return loadDrafts().count()
    }

    // --- 存储读写 ---

    /**
     * 从 SharedPreferences 加载 JSON 字符串并解析成 List<LocalNoteDraftBean>，解析失败时返回空列表
     */
    fun loadDrafts(): List<LocalNoteDraftBean> {
        // A missing key, for example after clearAll, yields an empty list.
        val json = prefs.getString(KEY_DRAFTS, null) ?: return emptyList()
        val type = NoteDraftListType().type
        return try {
            // The !! turns a null parse result, as from the text "null", into an exception, so
            // that case also returns an empty list; the next save then overwrites the unreadable
            // string.
            gson.fromJson<List<LocalNoteDraftBean>>(json, type)!!
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 将 List<LocalNoteDraftBean> 转换为 JSON 字符串并保存到 SharedPreferences
     */
    private fun saveDrafts(drafts: List<LocalNoteDraftBean>) {
        val json = gson.toJson(drafts)
        // apply() updates the in-memory prefs at once and writes to disk in the background, so the
        // next loadDrafts already sees the change.
        prefs.edit().putString(KEY_DRAFTS, json).apply()
    }
}
