package com.bralalix.newstudios.shotlab.create

internal fun validateReferenceLimit(
    type: String,
    existingTypes: List<String>,
    newCount: Int,
    modelLimit: Int?,
    imageLimit: Int?,
    videoLimit: Int?,
    audioLimit: Int?
): String? {
    // A null model limit means no total cap. Only exceeding the limit is rejected: 3 existing plus 1 new
    // with limit 4 passes.
    if (existingTypes.size + newCount > (modelLimit ?: Int.MAX_VALUE)) {
        return "参考内容数量超过模型限制"
    }
    // Returns null when allowed. A null video or image limit rejects every addition, a null audio
    // limit allows any, and unknown types are always rejected.
    return when (type) {
        "video" -> (existingTypes.count { it == "video" } >= (videoLimit ?: 0))
            .takeIf { it }
            ?.let { "参考视频数量超过模型限制" }

        "image" -> (existingTypes.count { it == "image" } >= (imageLimit ?: 0))
            .takeIf { it }
            ?.let { "最多添加${imageLimit ?: 0}张参考图片" }

        "audio" -> (existingTypes.count { it == "audio" } >= (audioLimit ?: Int.MAX_VALUE))
            .takeIf { it }
            ?.let { "参考音频数量超过模型限制" }

        else -> "不支持的参考内容类型"
    }
}
