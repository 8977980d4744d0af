/*
 * Wraps the callback-based MagicApiRequest builder in a fluent Builder that stores request
 * settings and replays them either as a suspending call or as a Flow. Callers get a Builder from
 * the companion, pick the method and URL with a with*Url call, add body, params and headers, and
 * then call await or asFlow. Each of those calls creates a fresh MagicApiRequest builder, copies
 * the stored values onto it and sends it. The request is cancelled if the caller is cancelled.
 * Results arrive as the response's data field and failures as exceptions.
 */
package com.ns.module.common.http

import android.content.ContentResolver
import android.net.Uri
import com.android.volley.Request
import com.google.gson.GsonBuilder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ApiRequests {

    companion object {
        /**
         * Every factory returns a new Builder, so settings are never shared between requests.
         */
        fun <T> create2(clazz: Class<T>): Builder<T> {
            return Builder(clazz)
        }

        /** The same as create2: most callers use this name. */
        fun <T> create(clazz: Class<T>): Builder<T> = create2(clazz)

        /** Further names callers use for create2. */
        fun <T> builder(clazz: Class<T>): Builder<T> = create2(clazz)

        fun <T> newBuilder(clazz: Class<T>): Builder<T> = create2(clazz)

        fun <T> getBuilder(clazz: Class<T>): Builder<T> = create2(clazz)

        fun <T> request(clazz: Class<T>): Builder<T> = create2(clazz)

        fun <T> of(clazz: Class<T>): Builder<T> = create2(clazz)
    }

    class Builder<T>(val clazz: Class<T>) {
        /**
         * -1 matches no branch in await or asFlow, so if no with*Url call was made, no method or
         * URL is applied.
         */
        var requestMethod = -1
        /**
         * Read only by asFlow, where it becomes retryOnFailure.
         */
        var useCache = false
        var url: String? = null
        var jsonBody: JSONObject? = null
        var jsonString: String? = null
        var form: String? = null
        /**
         * Holds only String, File, JSONObject or Uri values, which asFlow dispatches by runtime
         * type; reusing a key replaces the earlier value.
         */
        private val params: MutableMap<String, Any> = mutableMapOf()
        private val headers: MutableMap<String, String> = mutableMapOf()
        var gsonBuilder: GsonBuilder? = null

        fun withGsonBuilder(gsonBuilder: GsonBuilder): Builder<T> {
            this.gsonBuilder = gsonBuilder
            return this
        }

        /**
         * Each with*Url call overwrites both url and requestMethod, so the last one wins.
         */
        fun withGetUrl(url: String): Builder<T> {
            this.url = url
            requestMethod = Request.Method.GET
            return this
        }

        fun withPostUrl(url: String): Builder<T> {
            this.url = url
            requestMethod = Request.Method.POST
            return this
        }

        fun withPutUrl(url: String): Builder<T> {
            this.url = url
            requestMethod = Request.Method.PUT
            return this
        }

        fun withDeleteUrl(url: String): Builder<T> {
            this.url = url
            requestMethod = Request.Method.DELETE
            return this
        }

        fun withFile(key: String, file: File?): Builder<T> {
            // A null or nonexistent file is skipped, leaving any earlier value for the key in
            // place.
            if (file != null && file.exists()) {
                params[key] = file
            }
            return this
        }

        fun withUri(key: String, uri: Uri?): Builder<T> {
            uri?.let {
                // Only content and file schemes are kept; a Uri with any other scheme, such as
                // http, is dropped.
                if (it.scheme == ContentResolver.SCHEME_CONTENT || it.scheme == ContentResolver.SCHEME_FILE) {
                    params[key] = uri
                }
            }
            return this
        }

        fun withJsonString(json: String): Builder<T> {
            jsonString = json
            return this
        }

        fun withForm(form: String): Builder<T> {
            this.form = form
            return this
        }

        fun withJsonBody(json: JSONObject): Builder<T> {
            jsonBody = json
            return this
        }

        fun withParam(key: String, value: String?): Builder<T> {
            // Null is ignored and does not remove an existing entry.
            if (value != null) {
                params[key] = value
            }
            return this
        }

        fun withJsonParam(key: String, jsonObject: JSONObject?): Builder<T> {
            // jsonObject must be non-null, since null throws NullPointerException here.
            params[key] = jsonObject!!
            return this
        }

        fun withJsonField(key: String, value: Any?): Builder<T> {
            if (value != null) {
                try {
                    // Creates the body on first use; otherwise it adds to the same object stored
                    // by withJsonBody, which changes the caller's JSONObject.
                    if (jsonBody == null) {
                        jsonBody = JSONObject()
                    }
                    jsonBody!!.put(key, value)
                } catch (e: JSONException) {
                    // put throws for values org.json rejects, such as NaN; the field is then
                    // skipped and the builder is still returned.
                    e.printStackTrace()
                }
            }
            return this
        }

        fun withHeader(key: String, value: String?): Builder<T> {
            // Null is ignored; a repeated key replaces the earlier header.
            if (value != null) {
                headers[key] = value
            }
            return this
        }

        /**
         * Applies only the Gson builder, method and URL before sending; the response data resumes
         * the caller, and an error is thrown from await.
         */
        suspend fun await(): T = suspendCancellableCoroutine { continuation ->
            var builder = MagicApiRequest.builder(clazz)
            gsonBuilder?.let {
                builder = builder.setGsonBuilder(gsonBuilder)
            }
            when (requestMethod) {
                Request.Method.GET -> {
                    builder = builder.get(url!!)
                }

                Request.Method.POST -> {
                    builder = builder.post(url!!)
                }

                Request.Method.PUT -> {
                    builder = builder.put(url!!)
                }

                Request.Method.DELETE -> {
                    builder = builder.delete(url)
                }
            }

            builder.setResponseListener {
                continuation.resume(it.data)
            }

            builder.setErrorListener {
                continuation.resumeWithException(it)
            }
            val request = builder.send()

            // Registered after send, so a cancelled coroutine also cancels the request that is in
            // flight.
            continuation.invokeOnCancellation {
                request.cancel()
            }
        }

        @ExperimentalCoroutinesApi
        fun asFlow(tag: Any? = null): Flow<T> = callbackFlow<T> {
            var builder = MagicApiRequest.builder(clazz)
            gsonBuilder?.let {
                builder = builder.setGsonBuilder(gsonBuilder)
            }
            when (requestMethod) {
                Request.Method.GET -> {
                    builder = builder.get(url!!)
                }

                Request.Method.POST -> {
                    builder = builder.post(url!!)
                }

                Request.Method.PUT -> {
                    builder = builder.put(url!!)
                }

                Request.Method.DELETE -> {
                    builder = builder.delete(url)
                }
            }
            jsonBody?.let {
                builder.setJsonEntity(jsonBody)
            }
            jsonString?.let {
                builder.setJson(it)
            }
            form?.let {
                builder.setForm(it)
            }

            headers.forEach {
                builder.addHeader(it.key, it.value)
            }

            // Entries of any other type are ignored.
            params.forEach {
                when (it.value) {
                    is String -> {
                        builder.addParam(it.key, it.value as String)
                    }

                    is File -> {
                        builder.addFile(it.key, it.value as File)
                    }

                    is JSONObject -> {
                        builder.addJsonBody(it.key, it.value as JSONObject)
                    }

                    is Uri -> {
                        builder.addUri(it.key, it.value as Uri)
                    }
                }
            }

            builder.retryOnFailure = useCache

            builder.setResponseListener {
                // Closing after the send makes the flow complete normally once the single value
                // has been delivered.
                trySendBlocking(it.data)
                close()
            }

            builder.setErrorListener {
                // Closing with the error makes the collector throw it.
                close(it)
            }
            val request = if (tag == null) {
                builder.send()
            } else {
                builder.sendWithTag(tag)
            }

            // Keeps the producer alive until a listener closes the flow or the collector cancels;
            // the request is then cancelled in both cases.
            awaitClose {
                request.cancel()
            }

        }

        fun withUseCache(useCache: Boolean): Builder<T> {
            this.useCache = useCache
            return this
        }
    }
}
