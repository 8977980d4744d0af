/*
 * Requests ShotlabAppConfigData from the given URL with a GET through ApiRequests and exposes the
 * result as a Flow of nullable values.
 */
package com.bralalix.newstudios.shotlab.home

import com.ns.module.common.bean.ShotlabAppConfigData
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

class ShotlabAppConfigRepository {
    fun fetchAppConfig(url: String): Flow<ShotlabAppConfigData?> {
        return ApiRequests.create(ShotlabAppConfigData::class.java)
            .withGetUrl(url)
            .asFlow()
    }
}
