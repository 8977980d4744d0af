package com.ns.module.common.rich.select

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.AtSelectCreatorResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

/*
 * @ 创作者接口统一封装。
 *
 * - fetchRecommendCreators(): 推荐列表（GET）
 * - searchCreators(keyword): 搜索（GET，含 type/from 参数）
 */

/** 拉取推荐创作者列表（Flow 异步） */
fun fetchRecommendCreators(): Flow<AtSelectCreatorResult> =
    ApiRequests.create2(AtSelectCreatorResult::class.java)
        .withGetUrl(ApiConfig.AT_SELECT_CREATOR_RECOMMEND)
        .asFlow()

/** 统一抓取接口，用于根据后端分页 URL 拉取数据 */
fun fetchCreatorsByUrl(url: String): Flow<AtSelectCreatorResult> =
    ApiRequests.create2(AtSelectCreatorResult::class.java)
        .withGetUrl(url)
        .asFlow()

/** 搜索 @ 创作者列表（GET 参数：type=creator, kw, from） */
fun searchCreators(keyword: String?): Flow<AtSelectCreatorResult> =
    ApiRequests.create2(AtSelectCreatorResult::class.java)
        .withGetUrl(ApiConfig.SEARCH)
        .withParam("type", "creator")
        .withParam("kw", keyword)
        .withParam("from", "comment_at_user_search")
        .asFlow()
