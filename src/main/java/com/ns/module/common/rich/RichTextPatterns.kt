package com.ns.module.common.rich

import java.util.regex.Pattern

/**
 *
 * 匹配规则
 *
 * A_REGEX: 匹配站内域名的链接，https:// 可选
 * AT_REGEX: 匹配 @#数字# 形式的 @标签，分组 1 为数字 id
 * UI_AT_REGEX_ALL: 匹配 @ 开头、其后 1 到 30 个非 @ 字符的文本
 * */
class RichTextPatterns {

    companion object {
        val A_REGEX: Pattern = Pattern.compile("(https://)?((\\w+)?(-)?(\\w+)?)\\.videosite\\.example[0-9a-zA-Z\\\\/\\-.?=+_&#%~]*")

        val AT_REGEX: Pattern = Pattern.compile("@#(\\d+)#")

        /**
         * Stops before the next @, so adjacent mentions split apart.
         */
        val UI_AT_REGEX_ALL: Pattern = Pattern.compile("@[^@]{1,30}")
    }


}
