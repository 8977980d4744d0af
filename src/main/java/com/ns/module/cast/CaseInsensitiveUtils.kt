package com.ns.module.cast

import java.util.Locale

/**
 * Lowercases with Locale.ROOT so the result doesn't depend on device language; a null expected
 * gives false.
 */
fun String.equalsIgnoreCase(expected: String?): Boolean {
    return this.lowercase(Locale.ROOT) == expected?.lowercase(Locale.ROOT)
}

/**
 * The same comparison for callers that name the utility, as in
 * CaseInsensitiveUtils.equalsIgnoreCase(selected, label).
 */
object CaseInsensitiveUtils {
    @JvmStatic
    fun equalsIgnoreCase(value: String, expected: String?): Boolean = value.equalsIgnoreCase(expected)
}
