/*
 * Rewrites JSON before Gson binds it: each string in image_url_list becomes an object holding
 * preview_url and origin_url, plus s3_url taken from the same index of image_s3_urls when that
 * entry is a string. The factory returns a wrapping adapter for every type it is asked about. It
 * reads the whole value as a tree, edits that tree in place, and then passes it to the next
 * adapter, while writing goes straight to that adapter.
 */
package com.ns.module.common.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ShotlabTaskDetailAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // The delegate skips this factory, so binding the edited tree does not loop back into
        // read.
        val delegate = gson.getDelegateAdapter(this, type)
        val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T {
                // Reading the whole element first lets the array change before binding; non-object
                // values pass through untouched.
                val jsonElement = jsonElementAdapter.read(reader)
                if (jsonElement.isJsonObject) {
                    val obj = jsonElement.asJsonObject

                    val imageUrls = obj.get("image_url_list")
                        ?.takeIf { it.isJsonArray }
                        ?.asJsonArray

                    val imageS3Urls = obj.get("image_s3_urls")
                        ?.takeIf { it.isJsonArray }
                        ?.asJsonArray

                    if (imageUrls != null) {
                        // Entries that are not strings, such as objects already in the new shape,
                        // are left as they are.
                        imageUrls.forEachIndexed { index, element ->
                            if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                                val originUrl = element.asString

                                val newObj = JsonObject().apply {
                                    addProperty("preview_url", originUrl)
                                    addProperty("origin_url", originUrl)

                                    // Example: three URLs and two S3 entries give s3_url to
                                    // indices 0 and 1, and index 2 gets none.
                                    val s3Url = imageS3Urls?.takeIf { index < it.size() }
                                        ?.get(index)
                                        ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                                        ?.asString

                                    if (s3Url != null) {
                                        addProperty("s3_url", s3Url)
                                    }
                                }

                                // 用新对象替换原 string
                                imageUrls[index] = newObj
                            }
                        }
                    }
                }
                return delegate.fromJsonTree(jsonElement)
            }
        }
    }
}
