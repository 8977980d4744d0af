/*
 * Turns DndShareTask fields into Chinese UI text: ISO 8601 timestamps become a local date-time
 * string, server type and status codes become fixed labels with fallbacks, and buildTaskSummary
 * joins the resulting label with the formatted creation time, leaving out empty parts.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareTask
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * DndShare 任务的时间、类型与状态文案格式化。
 */
object DndShareFormatter {
    /**
     * 把服务端 ISO 8601 时间格式化为 UI 文案，无法解析时返回空串。
     */
    fun formatTimestamp(value: String?): String {
        if (value.isNullOrBlank()) return ""
        // The pattern with milliseconds is tried first, so a value without fractional seconds
        // falls through to the second one; XXX accepts either Z or an offset such as +08:00.
        val formats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")
        for (format in formats) {
            val parsed = runCatching {
                // runCatching turns a parse failure into null, so the loop moves on to the next
                // pattern instead of throwing.
                SimpleDateFormat(format, Locale.US).parse(value)
            }.getOrNull()
            // The output uses the device's default time zone, because the formatter is given no
            // zone of its own.
            if (parsed != null) return SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(parsed)
        }
        return ""
    }

    /** 把服务端任务类型映射为业务动作文案。 */
    fun describeTaskType(task: DndShareTask): String = when (task.type) {
        "recycleFileSystem" -> "删除到回收站"
        "moveFolder", "moveFiles" -> "移动"
        "restoreFileSystem" -> "恢复"
        "deleteFileSystem" -> "永久删除"
        "copyFolder", "copyFiles" -> "复制"
        else -> "文件操作"
    }

    /**
     * Several server spellings collapse into one label, and any other value gets the
     * to-be-confirmed label.
     */
    fun describeTaskStatus(task: DndShareTask): String = when (task.status) {
        "completed" -> "已完成"
        "failed", "error" -> "失败"
        "pending", "processing", "running" -> "处理中"
        else -> "状态待确认"
    }

    /** 由动作、状态和创建时间拼出任务摘要，空项不参与拼接。 */
    fun buildTaskSummary(task: DndShareTask): String {
        val type = describeTaskType(task)
        val status = describeTaskStatus(task)
        // A completed copy or move gets the success wording, and other completed actions show only
        // the action label; an unfinished task shows the action with its status, e.g. a failed
        // moveFiles gives 移动（失败）.
        val text = if (task.status == "completed") {
            when (type) {
                "复制" -> "复制成功"
                "移动" -> "移动成功"
                else -> type
            }
        } else "$type（$status）"
        // An unparseable or blank createAt formats to "", so the filter drops it and the summary
        // is only the label, with no trailing separator.
        return listOf(text, formatTimestamp(task.createAt)).filter { it.isNotEmpty() }.joinToString(" · ")
    }

}
