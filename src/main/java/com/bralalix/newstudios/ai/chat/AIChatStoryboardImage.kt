package com.bralalix.newstudios.ai.chat

/**
 * AI 分镜图数据
 */
data class AIChatStoryboardImage(
    val url: String,
    val aspectRatio: Float,
    val imageId: String? = null
)
