/*
 * Holds the warm splash interval in memory, seeds it from JSON saved in private preferences, and
 * refreshes it from the network. `loadFromPreferences` must run first, because it assigns the
 * lateinit preferences that `applyConfig` writes to. `fetchConfig` runs on the main thread and
 * keeps one request at a time. A failure, a rejected response or an exception while enqueuing is
 * posted back to the main looper as null, as is a parsed response. There `applyConfig` clears the
 * in-flight flag, and only a non-null config updates the interval and the saved JSON.
 */
package com.ns.module.common.startup

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.SplashConfigBean
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.utils.HttpClientHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object SplashConfigLoader {
    private const val KEY_CONFIG = "splash_config"

    @JvmStatic
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Read and written only on the main thread, through the `check` in `fetchConfig` and the
     * handler post, so it needs no other locking.
     */
    @JvmStatic
    private var requestInFlight = false

    @JvmStatic
    private val gson = Gson()

    /**
     * -1 means no valid interval is known.
     */
    @JvmStatic
    private var intervalSeconds: Long = -1

    @JvmStatic
    private lateinit var preferences: SharedPreferences

    fun loadFromPreferences(context: Context) {
        preferences = context.getSharedPreferences("splash_policy", Context.MODE_PRIVATE)
        // A missing saved string makes Gson return null, and `parseSeconds(null)` gives -1.
        // Malformed JSON throws a runtime exception, which also becomes -1.
        intervalSeconds = try {
            SplashConfigParser.parseSeconds(
                gson.fromJson(
                    preferences.getString(KEY_CONFIG, null),
                    SplashConfigBean::class.java,
                )?.warmSplashInterval
            )
        } catch (e: RuntimeException) {
            -1
        }
    }

    @JvmStatic
    fun getIntervalSeconds(): Long {
        return intervalSeconds
    }

    @JvmStatic
    fun reset() {}

    @JvmStatic
    fun fetchConfig() {
        // Throws IllegalStateException off the main thread, because the in-flight flag relies on
        // single-thread access.
        check(Looper.myLooper() == Looper.getMainLooper())
        // Skips when a request is outstanding, or when the "user_privacy" flag is true, which is
        // also its default when unset.
        if (
            requestInFlight ||
            CacheManager2.getInstance().getBoolean("user_privacy", true)
        ) {
            return
        }
        // Set before enqueueing so later calls return early until `applyConfig` clears it.
        requestInFlight = true
        try {
            HttpClientHolder.client.newCall(
                Request.Builder()
                    .url(ApiConfig.CMS_BASE_URL + KEY_CONFIG)
                    .build(),
            ).enqueue(
                object : Callback {
                    override fun onFailure(
                        call: Call,
                        e: IOException,
                    ) {
                        postApply(null)
                    }

                    override fun onResponse(
                        call: Call,
                        response: Response,
                    ) {
                        // A non-2xx status, a missing body, a read error or an unparseable body
                        // all yield null. `use` closes the response in every case.
                        val config = try {
                            response.use {
                                if (it.isSuccessful) {
                                    it.body?.string()?.let(SplashConfigParser::parseConfig)
                                } else {
                                    null
                                }
                            }
                        } catch (e: Exception) {
                            null
                        }
                        postApply(config)
                    }
                },
            )
        } catch (e: RuntimeException) {
            // The flag must still be cleared if building or enqueuing the call throws.
            postApply(null)
        }
    }

    @JvmStatic
    private fun postApply(config: SplashConfigBean?) {
        // OkHttp callbacks run off the main thread, so state changes are moved back to the main
        // looper here.
        handler.post {
            applyConfig(config)
        }
    }

    @JvmStatic
    private fun applyConfig(config: SplashConfigBean?) {
        requestInFlight = false
        // A null config keeps the previous interval and the saved JSON.
        if (config != null) {
            intervalSeconds = SplashConfigParser.parseSeconds(config.warmSplashInterval)
            preferences.edit().putString(KEY_CONFIG, gson.toJson(config)).apply()
        }
    }
}
