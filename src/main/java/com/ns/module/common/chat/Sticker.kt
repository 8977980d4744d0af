package com.ns.module.common.chat

/**
 * 表情贴纸数据类
 */
data class Sticker(
    val id: String,
    val source: StickerSource? = null,
    val isBig: Boolean = false,
    val desc: String? = null,
    val sourceString: String? = null
)
