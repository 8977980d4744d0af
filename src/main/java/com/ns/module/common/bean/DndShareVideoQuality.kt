/*
 * Maps video quality tags between wire strings and enum entries, with Gson using the annotations
 * and fromWireValue matching raw strings by hand.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 *  画质枚举
 */
enum class DndShareVideoQuality(val wireValue: String) {
    @SerializedName("VIDEO_1080P")
    VIDEO_1080P("VIDEO_1080P"),

    @SerializedName("VIDEO_4K")
    VIDEO_4K("VIDEO_4K"),

    @SerializedName("VIDEO_ORIGIN")
    VIDEO_ORIGIN("VIDEO_ORIGIN"),
    ;

    companion object {
        /**
         * Returns null for null or unmatched input, so "VIDEO_8K" yields null.
         */
        fun fromWireValue(value: String?): DndShareVideoQuality? =
            entries.firstOrNull { it.wireValue == value }
    }
}
