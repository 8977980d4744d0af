package com.ns.module.note.print.v2

/**
 * 搜索话题函数
 * 根据关键词搜索话题
 *
 * @param key 搜索关键词
 * @param page 页码
 * @param pageSize 每页数量
 */
private fun Note2PublishActivity.invokeSearch(key: String, page: Int, pageSize: Int) {
    // Forwards the arguments unchanged; page and pageSize are not checked here.
    this.onTopicSelected(key, page, pageSize)
}
