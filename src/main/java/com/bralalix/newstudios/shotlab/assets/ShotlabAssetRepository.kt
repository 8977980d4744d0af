/*
 * Wraps three shotlab asset endpoints. The list fetch returns the request Flow for the caller to
 * collect. The collect toggle and single-asset delete are suspend calls that each wait for the
 * first emitted response.
 */
package com.bralalix.newstudios.shotlab.assets

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabAssetDeleteData
import com.ns.module.common.bean.ShotlabAssetListData
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject

class ShotlabAssetRepository {

    fun fetchAssetList(url: String): Flow<ShotlabAssetListData> {
        return ApiRequests.create2(ShotlabAssetListData::class.java)
            .withGetUrl(url)
            .asFlow()
    }

    suspend fun toggleCollect(sourceId: Long, collect: Boolean) {
        // The response body is discarded; the call only waits for the first emission.
        ApiRequests.create2(JsonElement::class.java)
            .withPostUrl("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/collect_source?source_id=$sourceId")
            .withJsonBody(JSONObject().put("op_type", if (collect) "collect" else "uncollect"))
            .asFlow()
            .first()
    }

    /**
     * The asset id is sent as a one-element asset_ids array to the batch delete endpoint.
     */
    suspend fun deleteAssets(assetId: Long) {
        val data = ApiRequests.create2(ShotlabAssetDeleteData::class.java)
            .withPostUrl("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/assets/batch/delete")
            .withJsonBody(JSONObject().put("asset_ids", JSONArray().put(assetId)))
            .asFlow()
            .first()
            ?: error("删除响应为空")

        // A null response, any reported failure, or zero removed items all end in error(), which
        // throws IllegalStateException.
        val failures = data.failed
        if (!failures.isNullOrEmpty()) {
            error(failures.firstOrNull()?.message ?: "删除失败")
        }
        // A skipped item counts as removed, so updatedCount null with skippedCount 1 passes.
        val removed = (data.updatedCount ?: 0) + (data.skippedCount ?: 0)
        if (removed == 0) {
            error("资源未从资产列表移除")
        }
    }
}
