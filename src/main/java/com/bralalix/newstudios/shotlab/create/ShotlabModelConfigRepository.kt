/*
 * Fetches the model config from the CMS base URL on the IO dispatcher and parses it with Gson.
 * Results are cached per base URL. Calling invalidate raises the generation, so the next getConfig
 * loads again. A failed reload still serves any earlier config.
 */
package com.bralalix.newstudios.shotlab.create

import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabModelConfigBean
import com.ns.module.common.bean.ShotlabModelConfigEnvelope
import com.ns.module.common.utils.HttpClientHolder
import com.ns.module.common.utils.ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

object ShotlabModelConfigRepository {
    private val cache = ShotlabModelConfigCache()
    private var generation = 0L

    fun invalidate() {
        generation += 1
    }

    fun isCached(): Boolean = cache.hasConfig(ApiConfig.CMS_BASE_URL)

    suspend fun getConfig(): ShotlabModelConfigBean {
        val environment = ApiConfig.CMS_BASE_URL
        // The generation is read before the cache lock is taken, so an invalidate while this call
        // waits affects only later calls.
        val currentGeneration = generation
        return cache.loadConfig(environment, currentGeneration) {
            withContext(Dispatchers.IO) {
                val code = ResourceUtils.getStringByName("cms_config_ai_model_config")
                val request = Request.Builder()
                    .url(environment + code)
                    .build()

                HttpClientHolder.client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // A response outside the 2xx range fails the load and is recorded as this
                        // generation's failure.
                        throw IllegalStateException("模型配置加载失败（${response.code}）")
                    }

                    val body = response.body?.string()
                    // The body is an array of envelopes. The one whose code matches the resource
                    // string supplies the config; if none does, a format error is thrown.
                    val config = Gson().fromJson(body, Array<ShotlabModelConfigEnvelope>::class.java)
                        ?.firstOrNull { it.code == code }
                        ?.value
                        ?: throw IllegalStateException("模型配置格式错误")

                    // A config without images, videos or audio groups fails like any other load
                    // error.
                    check(config.images != null && config.videos != null && config.audio != null) {
                        "模型配置缺少必要分组"
                    }
                    config
                }
            }
        }
    }
}
