package com.ns.module.note.rich

import java.util.regex.Pattern

/**
 * Group 1 of AT_REGEX is the digit run, e.g. "##42#" gives "42".
 */
class AtPatterns {
    companion object {
        // 抽取配对本地@ ##\d+#
        val AT_REGEX: Pattern = Pattern.compile("##(\\d+)#")

        // # 后跟至多 30 个非 # 字符，并以空格结尾
        val UI_AT_REGEX_ALL: Pattern = Pattern.compile("#[^#]{0,30} ")

        // # 后跟至多 30 个非 # 字符，不要求结尾空格
        val UI_AT_REGEX_EDIT: Pattern = Pattern.compile("#[^#]{0,30}")
    }
}
