/*
 * Maps a generation type string to the matching part of the cached model configuration and
 * provides POST helpers that return the parsed response as a Flow. isTypeSupported accepts exactly
 * the seven type strings that skuListFlow branches on, and only once ShotlabModelConfigRepository
 * reports a cached config. Callers should check it before collecting skuListFlow, which reads
 * getConfig when it is collected. The POST helpers differ only in the response class passed to
 * create2.
 */
package com.bralalix.newstudios.shotlab.create

import com.google.gson.JsonElement
import com.ns.module.common.bean.ShotlabGenerateImageData
import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * 从模型配置缓存获取各生成类型的 SKU 列表，并提供生成接口的 POST 请求。
 */
internal class ShotlabGenerateService {

    // ── SKU 分发 ──

    fun isTypeSupported(type: String): Boolean = ShotlabModelConfigRepository.isCached() && type in setOf(
        "frame_to_video", "image_to_image", "image_to_video", "text_to_audio",
        "text_to_image", "text_to_video", "reference_to_audio",
    )

    // ── API POST 助手 ──
    //
    // 下面的每个请求都经由 create2 -> withPostUrl -> withJsonBody -> asFlow 构建。

    fun postJsonElement(url: String, body: JSONObject): Flow<JsonElement> =
        ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(url)
            .withJsonBody(body)
            .asFlow()

    fun postGenerateImage(
        url: String,
        body: JSONObject,
    ): Flow<ShotlabGenerateImageData> =
        ApiRequests.create2(ShotlabGenerateImageData::class.java)
            .withPostUrl(url)
            .withJsonBody(body)
            .asFlow()

    fun postGenerateImageRetry(
        url: String,
        body: JSONObject,
    ): Flow<ShotlabGenerateImageData> =
        ApiRequests.create2(ShotlabGenerateImageData::class.java)
            .withPostUrl(url)
            .withJsonBody(body)
            .asFlow()

    fun postGenerateImageAlt(
        url: String,
        body: JSONObject,
    ): Flow<ShotlabGenerateImageData> =
        ApiRequests.create2(ShotlabGenerateImageData::class.java)
            .withPostUrl(url)
            .withJsonBody(body)
            .asFlow()

    /**
     * 每种生成类型的 SKU 列表（图像/视频/音频）。
     * 跳过 type、vendor 或 model 为空白的条目；未知类型发射空列表。
     */
    fun skuListFlow(type: String): Flow<List<ShotlabSkuBean>> = flow {
        // getConfig runs inside the flow builder, so the config is read each time the flow is
        // collected, not when skuListFlow is called.
        val cfg = ShotlabModelConfigRepository.getConfig()
        // text_to_image and image_to_image share cfg.images, text_to_video and image_to_video
        // share videos.almighty, and both audio types share cfg.audio. A null videos section
        // yields null here, which orEmpty below turns into an empty list.
        val raw = when (type) {
            "frame_to_video" -> cfg.videos?.frame
            "image_to_image" -> cfg.images
            "image_to_video" -> cfg.videos?.almighty
            "text_to_audio" -> cfg.audio
            "text_to_image" -> cfg.images
            "text_to_video" -> cfg.videos?.almighty
            "reference_to_audio" -> cfg.audio
            else -> emptyList()
        }
        // Emits exactly one list per collection, and that list may be empty.
        emit(
            raw.orEmpty()
                .filterNotNull()
                .filter {
                    // Entries missing any of type, vendor or model are dropped before normalizeSku
                    // runs. For example, three entries where one has a blank vendor emit a list of
                    // two.
                    !it.type.isNullOrBlank() && !it.vendor.isNullOrBlank() && !it.model.isNullOrBlank()
                }
                .map { it.normalizeSku() },
        )
    }
}
