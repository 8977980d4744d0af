/*
 * Turns a float into plain decimal text, for example 1.50f to "1.5", and any non-finite value to
 * "--".
 */
package com.bralalix.newstudios.shotlab

import java.math.BigDecimal

object FloatFormatter {

fun formatPlain(value: Float): String {
    if (!value.isFinite()) {
        return "--"
    }
    return BigDecimal(value.toString())
        .stripTrailingZeros()
        .toPlainString()
}
}
