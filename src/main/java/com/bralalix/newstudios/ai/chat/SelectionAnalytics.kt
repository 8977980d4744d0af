/*
 * Single hook for selection events; logEvent discards every argument.
 */
package com.bralalix.newstudios.ai.chat

/**
 * 文字选择相关事件的埋点入口，目前不输出任何内容。
 */
object SelectionAnalytics {

    fun logEvent(source: Any, event: String, detail: String = "") {
    }
}
