/*
 * Serializes org.json values to text with object keys sorted, so equal content gives identical
 * strings.
 */
package com.bralalix.newstudios.shotlab.create

import org.json.JSONArray
import org.json.JSONObject

fun Any?.toJson(): String {
    if (this is JSONObject) {
        return keys().asSequence().toList().sorted().joinToString(",", "{", "}") { key ->
            "${JSONObject.quote(key)}:${get(key).toJson()}"
        }
    }
    if (this is JSONArray) {
        return (0 until length()).joinToString(",", "[", "]") { index ->
            get(index).toJson()
        }
    }
    if (this is String) {
        return JSONObject.quote(this)
    }
    // Numbers, booleans and null fall back to their own toString output.
    return toString()
}
