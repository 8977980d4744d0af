/*
 * Reads a JSON string, number or boolean as its text, and a null or any other token as null;
 * writing emits the string or a JSON null.
 */
package com.ns.module.common.bean

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 原生 Gson adapter：把异构后端的字符串字段统一归一为 `String?`。
 *
 * 后端可能把同一字段塞成字符串（`"1"`）也可能塞成数字（`1` / `1.5`）或布尔值，
 * 客户端拿到的永远是统一的 `String?`；其他类型跳过并返回 null。
 */
class ShotlabNullableStringAdapter : TypeAdapter<String>() {
    /**
     * Peek leaves the token unread, so each branch must consume exactly one value; skipValue
     * consumes a whole array or object.
     */
    override fun read(reader: JsonReader): String? = when (reader.peek()) {
        JsonToken.NULL -> { reader.nextNull(); null }
        JsonToken.STRING -> reader.nextString()
        JsonToken.NUMBER -> reader.nextString()   // 后端可能用 1 / 1.5 代替 "1" / "1.5"
        JsonToken.BOOLEAN -> reader.nextBoolean().toString()
        else -> { reader.skipValue(); null }
    }

    override fun write(out: JsonWriter, value: String?) {
        if (value == null) out.nullValue() else out.value(value)
    }
}
