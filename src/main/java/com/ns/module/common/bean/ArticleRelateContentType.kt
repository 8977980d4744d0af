/*
 * Lists the kinds of related content, each pairing a display title with the string used when
 * logging.
 */
package com.ns.module.common.bean

enum class ArticleRelateContentType(
    val title: String,
    val logType: String
) {
    ARTICLE("作品", "article"),
    FAV_FOLDER("收藏夹", "folder"),
    NOTE("手记", "note"),
    CANVAS("画布", "canvas");

    companion object {
        @JvmStatic
        fun fromLogType(logType: String?): ArticleRelateContentType? {
            return values().firstOrNull { it.logType == logType }
        }
    }
}
