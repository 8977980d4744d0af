package com.bralalix.newstudios.ai.chat

import com.bralalix.newstudios.search.picture.SearchPictureParams

/**
 * AI 分镜页类型，用于从聊天页跳转到分镜页。
 */
data class AIChatStoryboardDestination(
    val query: String? = null,
    val imageId: String? = null,
    val imageUrl: String? = null,
    val searchParams: SearchPictureParams = SearchPictureParams()
)
