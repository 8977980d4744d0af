/*
 * Gson hook for a list of image beans that accepts mixed arrays: objects are bound normally, bare
 * strings become a bean with only preview_url, and JSON nulls stay null. Serialising hands the
 * list to the context.
 */
package com.ns.module.common.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ShotlabTaskImageUrlListAdapter : JsonDeserializer<List<ShotlabTaskSourceImageBean?>>,
    JsonSerializer<List<ShotlabTaskSourceImageBean?>> {
    override fun serialize(
        list: List<ShotlabTaskSourceImageBean?>?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(list, typeOfSrc)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<ShotlabTaskSourceImageBean?>? {
        // A value that is not an array, such as an object or a string, gives a null list instead
        // of an error.
        if (!json.isJsonArray) {
            return null
        }
        return try {
            // 逐个转换数组元素，遇到不支持的元素类型时整体返回 null
            json.asJsonArray.map {
                if (it.isJsonNull) {
                    null
                } else {
                    if (it.isJsonObject) {
                        context.deserialize(it, ShotlabTaskSourceImageBean::class.java)
                    } else {
                        if (it.isJsonPrimitive && it.asJsonPrimitive.isString) {
                            ShotlabTaskSourceImageBean(preview_url = it.asString)
                        } else {
                            // This non-local return drops the whole list when one entry is a
                            // number, boolean or nested array, so ["a", 3] gives null.
                            return null
                        }
                    }

                }
            }
        } catch (e: Exception) {
            // Any exception while binding an element also gives null.
            null
        }
    }
}
