/*
 * When recommendations fail to load, logs the error and hides both topic recommendation areas, as
 * the empty-result case does.
 */
package com.ns.module.note.print.v2

/**
 * 话题推荐错误处理函数
 * 处理话题推荐加载失败的情况
 *
 * @param throwable 异常对象
 */
internal fun Note2PublishActivity.handleTopicError(throwable: Throwable) {
    throwable.printStackTrace()
    binding.topicRecommend.visibility = android.view.View.INVISIBLE
    binding.topicBRecommend.visibility = android.view.View.INVISIBLE
}
