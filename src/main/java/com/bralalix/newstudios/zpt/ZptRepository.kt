package com.bralalix.newstudios.zpt

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ZptBean
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

@ExperimentalCoroutinesApi
class ZptRepository {

    fun fetchZpt(zptId: Long?): Flow<ZptBean> {
        // zptId fills the placeholder in ApiConfig.ZPT. The request is a single GET that yields a
        // ZptBean flow.
        val url = String.format(ApiConfig.ZPT, zptId)

        return ApiRequests.create2(ZptBean::class.java)
            .withGetUrl(url).asFlow()
    }
}
