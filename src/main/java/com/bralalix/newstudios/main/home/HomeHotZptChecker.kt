/*
 * Asks the server whether hot videos changed since the last stored hot-tab click, and passes the
 * answer as a Boolean to a callback. The click time is kept in CacheManager2 under one key.
 * setHotClickTimestamp writes that time and checkHotZpt reads it into the request URL, so the
 * answer depends on the most recent write.
 */
package com.bralalix.newstudios.main.home

import androidx.lifecycle.LifecycleCoroutineScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.HotZptCheckResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.CacheManager2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 用于检查是否有热门视频更新
 */
object HomeHotZptChecker {

    private const val KEY_HOT_CLICK_TIMESTAMP = "home:key_hot_click_timestamp"

    /**
     * Reads 0 when no click time has been saved yet.
     */
    private val hotClickTimestamp: Long
        get() = CacheManager2.getInstance().getLong(KEY_HOT_CLICK_TIMESTAMP, 0L)

    fun setHotClickTimestamp(value: Long) {
        CacheManager2.getInstance().putLong(KEY_HOT_CLICK_TIMESTAMP, value)
    }

    /**
     * 检查是否有热门视频更新,结果会抛到 callback
     */
    fun checkHotZpt(life: LifecycleCoroutineScope, callback: (hasHotZpt: Boolean) -> Unit) {
        life.launch {
            val url = String.format(ApiConfig.USER_HOT_ZPT_CHECK, hotClickTimestamp)

            val flow = ApiRequests.create2(HotZptCheckResult::class.java)
                .withGetUrl(url)
                .withUseCache(true)
                .asFlow()
                .catch {
                    // On a request error the callback receives false, so callers treat a failure
                    // as no update.
                    it.printStackTrace()
                    callback.invoke(false)
                }

            flow.collect { data ->
                callback.invoke(data.is_carousel == true)
            }
        }
    }
}
