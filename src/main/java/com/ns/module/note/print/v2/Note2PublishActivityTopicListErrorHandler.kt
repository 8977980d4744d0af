package com.ns.module.note.print.v2

/**
 * 话题列表错误处理函数
 * 处理话题列表加载失败的情况
 *
 * @param throwable 异常对象
 */
internal fun handleTopicListError(throwable: Throwable) {
    // Search failures are only printed; the current search list stays as it is.
    throwable.printStackTrace()
}
