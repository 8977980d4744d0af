/*
 * Reads an options array whose elements are either objects, parsed as ShotlabSkuOptionBean, or
 * bare strings and numbers, wrapped into a bean holding that text; other elements are skipped. A
 * JSON null gives null and an empty array gives an empty list. Writing serializes each bean
 * through a plain Gson.
 */
package com.ns.module.common.bean

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 后端 options 兼容两种形态: `["MIT-0"] `(纯文本/数字) 或 `[{"name":"1K","value":"1K"}]`。
 * 纯文本/数字元素归一为 ShotlabSkuOptionBean(value=...)，其他类型的元素跳过。
 */
class ShotlabOptionsAdapter : TypeAdapter<List<ShotlabSkuOptionBean>?>() {
    override fun read(reader: JsonReader): List<ShotlabSkuOptionBean>? {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null }
        val result = mutableListOf<ShotlabSkuOptionBean>()
        reader.beginArray()
        // A new plain Gson is built on each call to parse object elements.
        val gson = Gson()
        while (reader.hasNext()) {
            when (reader.peek()) {
                JsonToken.BEGIN_OBJECT -> result.add(gson.fromJson(reader, ShotlabSkuOptionBean::class.java))
                JsonToken.STRING, JsonToken.NUMBER -> {
                    val v = reader.nextString()
                    // A bare element such as "MIT-0" or 1 becomes a bean with null, true and value
                    // set to its text, keeping the number's JSON spelling.
                    result.add(ShotlabSkuOptionBean(null, true, value = v))
                }
                else -> reader.skipValue()
            }
        }
        reader.endArray()
        return result
    }

    override fun write(out: JsonWriter, value: List<ShotlabSkuOptionBean>?) {
        if (value == null) { out.nullValue(); return }
        out.beginArray()
        val gson = Gson()
        for (it in value) gson.toJson(it, ShotlabSkuOptionBean::class.java, out)
        out.endArray()
    }
}
