/*
 * Models a quoted chat message read from JSON: the outer class holds sender and message ids plus
 * one optional payload per kind (text, image, card, video, sound, file), with each nested class
 * describing one payload. Every field is nullable with a null default, so missing JSON keys leave
 * fields null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class NSIMQuoteCloudData(
    val type: String? = null,
    val msgId: String? = null,
    val senderName: String? = null,
    @SerializedName("senderId")
    val senderId: String? = null,
    val text: String? = null,
    val image: ImageInfo? = null,
    val card: CardInfo? = null,
    var video: VideoInfo? = null,
    var sound: SoundInfo? = null,
    var file: FileInfo? = null,
) {
    data class ImageInfo(
        val thumb: String? = null,
        val origin: String? = null
    )

    data class CardInfo(
        val type: String? = null,// 卡片类型 article 文章 creator 创作者 stock 股票
        val title: String? = null,
        val cover: String? = null,
        val link: String? = null
    ) {
        /**
         * Values expected in CardInfo.type; the field itself accepts any string.
         */
        companion object {
            // 文章
            const val ARTICLE = "article"

            // 创作者
            const val CREATOR = "creator"

            // 股票
            const val STOCK = "stock"
        }
    }

    data class VideoInfo(
        val type: String? = null,
        val cover: String? = null,
        val url: String? = null,
        val duration: Int? = null,
        val width: Int? = null,
        val height: Int? = null,
    )

    data class SoundInfo(
        val url: String? = null,// 语音
        val duration: Int? = null
    )

    data class FileInfo(
        val filename: String? = null,// 文件名
        val url: String? = null,
        val size: Long? = null,
    )
}
