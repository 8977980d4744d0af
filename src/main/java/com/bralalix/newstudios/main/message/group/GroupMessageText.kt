/*
 * Returns GroupApplicationUtils.resolveRequestText for the given source code and request message.
 */
package com.bralalix.newstudios.main.message.group

fun sourceText2(source: Int, requestMsg: String?): String {
    return GroupApplicationUtils.resolveRequestText(source, requestMsg)
}
