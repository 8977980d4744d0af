/*
 * Sends a GET request for a canvas list page at the given url and exposes the parsed
 * ShotlabCanvasListData as a flow.
 */
package com.bralalix.newstudios.shotlab.home

import com.ns.module.common.bean.ShotlabCanvasListData
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

/**
 * 画布列表 repository。
 */
class ShotlabCanvasListRepository {
    fun fetchCanvasList(url: String): Flow<ShotlabCanvasListData> =
        ApiRequests
            .create(ShotlabCanvasListData::class.java)
            .withGetUrl(url)
            .asFlow()
}
