package com.bralalix.newstudios.main.message.group

import java.nio.charset.Charset
import java.text.Collator
import java.util.Locale

object PinyinSortHelper {

    private val chineseCollator = Collator.getInstance(Locale.CHINA)

    // First GB2312 code of each initial letter A..Z; the index is the letter offset.
    private val areaCodes = intArrayOf(
        45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 48119,
        49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218,
        52698, 52698, 52698, 52980, 53689, 54481
    )

    fun compareChinese(first: String, second: String): Int {
        // The initial letter decides first, so "#" entries sort before "A". The collator only
        // orders names that share a letter.
        val groupCompare = getInitialLetter(first).compareTo(getInitialLetter(second))
        if (groupCompare != 0) return groupCompare
        return chineseCollator.compare(first, second)
    }

    fun getSortKey(value: String): String {
        return getInitialLetter(value) + value.lowercase(Locale.CHINA)
    }

    fun getInitialLetter(value: String): String {
        val first = value.trim().firstOrNull() ?: return "#"
        // ASCII letters use their own uppercase form; everything else goes through GB2312.
        if (first.isLetter() && first.code < 128) {
            return first.uppercaseChar().toString()
        }

        val bytes = first.toString().toByteArray(Charset.forName("GB2312"))
        // A character with no double-byte GB2312 code encodes to one byte and is filed under "#".
        if (bytes.size < 2) return "#"

        // Bytes are masked to 0..255 before combining, e.g. 0xC4, 0xE3 give 196*256+227 = 50403.
        val areaCode = 256 * (bytes[0].toInt() and 0xFF) + (bytes[1].toInt() and 0xFF)
        // Scanning from Z down returns the highest letter whose start code is not above areaCode.
        // Codes below the first entry or past the last level-1 code (0xD7F9) fall to "#".
        if (areaCode > 0xD7F9) return "#"
        for (index in areaCodes.indices.reversed()) {
            if (areaCode >= areaCodes[index]) {
                return ('A' + index).toString()
            }
        }
        return "#"
    }
}
