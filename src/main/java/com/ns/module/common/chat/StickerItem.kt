package com.ns.module.common.chat

/**
 * One entry of a sticker pack as the input panels list it. stickerIdentifier is the text sent for
 * the sticker; rawSourceString is the address of its image, and emojiIconPath the icon a picker
 * shows. A pack's header entry has no image (rawSourceString or emojiIconPath null), and clicks on
 * it are ignored. Items with the same stickerIdentifier are the same sticker.
 */
data class StickerItem(
    val description: String? = null,
    val source: StickerSource? = null,
    val isBigSticker: Boolean = false,
    val stickerIdentifier: String? = null,
    val rawSourceString: String? = null,
    val nameForDisplay: String? = null,
    val emojiIconPath: String? = null,
)
