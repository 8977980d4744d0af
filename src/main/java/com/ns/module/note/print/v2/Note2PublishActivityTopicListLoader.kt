/*
 * Searches topics for the key and passes each response to handleTopicList. Upstream failures are
 * only logged, so the current list stays unchanged.
 */
package com.ns.module.note.print.v2

import com.ns.module.note.NoteApi
import kotlinx.coroutines.flow.catch

/**
 * 话题列表加载函数
 * 根据关键词搜索话题
 *
 * @param key 搜索关键词
 */
internal suspend fun Note2PublishActivity.loadTopicList(key: String) {
    NoteApi().searchTopics(key)
        .catch { throwable -> handleTopicListError(throwable) }
        .collect { jsonElement -> handleTopicList(key, jsonElement) }
}
