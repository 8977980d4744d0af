/*
 * Sends a JSON POST request asynchronously and exposes the reply as a Promise of the body text.
 * postJson wraps the keyword as {"text": kw}, and enqueuePost builds the request and queues it on
 * one shared client that has 60-second connect and read timeouts and the interceptor from
 * MagicSession.getInstance(). ResponseCallback then passes the body string to locker.resolve, or
 * passes the exception to locker.reject.
 */
package com.ns.module.note.print.v2

import com.ns.module.common.http.MagicSession

import java.io.IOException
import java.util.concurrent.TimeUnit

import me.galterix.utils.async.Promise

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

object JsonPoster {

    private var client = OkHttpClient.Builder()
        .addInterceptor(MagicSession.getInstance())
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    class ResponseCallback(private val locker: Promise.Locker<String>) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            locker.reject(e)
        }

        // The status code is not checked, so an error response still resolves with its body; a
        // null body resolves with null.
        override fun onResponse(call: Call, response: Response) {
            try {
                // string() reads the whole body into memory, and it may throw while reading, which
                // the catch below turns into a reject.
                val str = response.body?.string()
                locker.resolve(str)
            } catch (e: Exception) {
                locker.reject(e)
                e.printStackTrace()
            }
        }
    }

    private fun enqueuePost(url: String, body: RequestBody, locker: Promise.Locker<String>) {
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .header("Content-Type", "application/json")
            .build()
        client.newCall(request).enqueue(ResponseCallback(locker))
    }

    fun postJson(url: String, kw: String): Promise<String> {
        // For example, kw "hi" produces the body {"text":"hi"}; JSONObject escapes quotes and
        // control characters in kw.
        val jsonString = JSONObject().put("text", kw).toString()
        val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The body is built before the promise, and the request is queued only when the block runs
        // with its locker.
        return Promise.make {
            enqueuePost(url, body, it)
        }
    }

}
