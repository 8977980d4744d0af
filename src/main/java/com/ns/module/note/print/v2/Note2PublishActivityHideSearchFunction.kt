/*
 * Hides topic search suggestions by switching back to showTopicRecommend.
 */
package com.ns.module.note.print.v2

/**
 * 隐藏搜索建议函数
 * 隐藏搜索建议界面
 */
private fun Note2PublishActivity.invokeHideSearch() {
    this.showTopicRecommend()
}
