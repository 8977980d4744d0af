/*
 * Turns a share list item into a LinkPresentation of an expired flag and a status text, based on
 * the expiry text from ExpireTextFormatter.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareShareListItem

internal object DndShareStatusFormatter {
    private fun DndShareShareListItem.formatExpireText(nowMillis: Long): String =
        ExpireTextFormatter.formatExpireText(
            expireDay, expireDayFormat, expireAt, nowTime, expireAtFormat, nowMillis
        )

    fun DndShareShareListItem.getShareStatus(nowMillis: Long = System.currentTimeMillis()): LinkPresentation {
        // These item states count as expired whatever the dates say.
        if (disable == true || isDelete == true || space == null || insufficientPermissions == true) {
            return LinkPresentation(true, "已失效")
        }
        val text = formatExpireText(nowMillis)
        // Expiry is recognized only when the formatted text equals "已失效" exactly.
        val expired = text == "已失效"
        return LinkPresentation(
            expired,
            if (expired) "已失效"
            else when {
                // Blank expiry text falls back to the creation time; text already starting with
                // "正常" is kept, any other text gets the "正常 · " prefix.
                text.isBlank() -> createAtFormat
                text.startsWith("正常") -> text
                else -> "正常 · $text"
            }
        )
    }

}
