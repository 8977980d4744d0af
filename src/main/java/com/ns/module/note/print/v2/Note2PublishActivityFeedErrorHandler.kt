/*
 * Reports a failed publish check by logging its stack trace, then showing the message HttpErrors
 * gives as a toast.
 */
package com.ns.module.note.print.v2

import com.ns.module.common.http.HttpErrors

/**
 * 发布错误处理函数
 * 处理发布失败的情况并显示错误提示
 *
 * @param throwable 异常对象
 */
internal fun Note2PublishActivity.handleFeedError(throwable: Throwable) {
    throwable.printStackTrace()
    showToast(HttpErrors.getErrorMessage(throwable))
}
