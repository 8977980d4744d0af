/*
 * Turns a chat item being quoted into JSON cloud data attached to an outgoing IM message, and
 * reads that JSON back into a quote object. prepareQuoteAsync wraps resolveQuoteData in a Promise.
 * resolveQuoteData gathers text, card, image, video, file or sound details from the quoted item.
 * For video, file and sound it waits on SDK URL callbacks, then writes the JSON with toJsonString
 * and resolves the locker. parseQuote reverses this, and createLivePhotoMessage rebuilds a
 * displayable live-photo bean from parsed data.
 */
package com.bralalix.newstudios.main.message

import com.google.gson.Gson
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.bean.NSIMQuoteCloudData.CardInfo
import com.ns.module.common.bean.NSIMQuoteCloudData.FileInfo
import com.ns.module.common.bean.NSIMQuoteCloudData.ImageInfo
import com.ns.module.common.bean.NSIMQuoteCloudData.SoundInfo
import com.ns.module.common.bean.NSIMQuoteCloudData.VideoInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.bean.NSIMLocalImageBean
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper
import me.galterix.utils.async.Promise
import org.json.JSONObject

object QuoteMessageUtils {

    /**
     * Returns the quoted item's formData.origin, or null when the item or its formData is missing.
     */
    private fun getQuoteText(item: ChatMessageWrapper?): String? {
        if (item == null) {
            return null
        }
        val formData = item.formData ?: return null
        return formData.origin
    }

    @JvmStatic
    fun createLivePhotoMessage(data: NSIMQuoteCloudData?): IMMessageBean? {
        val videoInfo = data?.video ?: return null
        if (videoInfo.type != "live_photo") {
            return null
        }

        val cover = videoInfo.cover
        if (cover.isNullOrBlank()) {
            return null
        }

        val url = videoInfo.url
        if (url.isNullOrBlank()) {
            return null
        }

        // Missing dimensions fall back to 0 rather than rejecting the quote.
        val width = videoInfo.width ?: 0
        val height = videoInfo.height ?: 0

        val v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(cover) ?: return null

        val localImageBean = NSIMLocalImageBean().apply {
            setPath(cover)
            setWidth(width)
            setHeight(height)
        }

        return IMMessageBean(v2TIMMessage).apply {
            // 3: image content
            contentType = 3

            isLivePhoto = true
            setVideoUrl(url)
            setVideoWidth(width)
            setVideoHeight(height)

            setLocalImageBean(localImageBean)
        }
    }

    @JvmStatic
    fun isLivePhoto(data: NSIMQuoteCloudData?): Boolean {
        // True only when a video block exists and its type is exactly "live_photo"; null data or a
        // null video gives false.
        return data?.video?.type == "live_photo"
    }

    /**
     * Every path through this method, including each SDK callback branch, ends by resolving the
     * locker with true, so the promise never resolves false. Callers cannot tell from the result
     * whether cloud data was attached.
     */
    private fun resolveQuoteData(
        quoteText: String?,
        message: V2TIMMessage?,
        quoteItem: ChatMessageWrapper?,
        locker: Promise.Locker<Boolean>
    ) {
        // Each of these early exits resolves without touching the message, so it is sent with no
        // quote data.
        if (quoteText == null) {
            locker.resolve(true)
            return
        }

        if (message == null) {
            locker.resolve(true)
            return
        }

        if (quoteItem == null) {
            locker.resolve(true)
            return
        }

        val bean = quoteItem.messageBean
        val quoteMessage = bean?.getTimMessage()

        if (quoteMessage == null) {
            locker.resolve(true)
            return
        }

        // The quote text comes from the quoted item's formData.origin, not from the quoteText
        // argument, which is only checked for null.
        val quoteTextX = getQuoteText(quoteItem)

        if (quoteTextX == null) {
            locker.resolve(true)
            return
        }

        val formData = quoteItem.formData

        val isLivePhoto = quoteItem.messageBean?.isLivePhoto == true

        // The branches are checked in order, so an item with both an article and a creator becomes
        // an "article" card; with none of the three the card is null.
        val card = when {
            formData?.article != null -> {
                val article = formData.article!!
                CardInfo(
                    "article",
                    article.getTitle(),
                    article.getCover(),
                    article.getWeb_url()
                )
            }
            formData?.creator != null -> {
                val creator = formData.creator!!
                CardInfo(
                    "creator",
                    creator.getUsername(),
                    creator.getAvatar(),
                    creator.getWebUrl()
                )
            }
            formData?.stock != null -> {
                val stock = formData.stock!!
                CardInfo(
                    "stock",
                    stock.getNickname(),
                    stock.getAvatar(),
                    stock.getStockUrl()
                )
            }
            else -> null
        }

        var imageInfo: ImageInfo? = null
        // element type 3: image message
        if (quoteMessage.getElemType() == 3) {
            val imageElem = quoteMessage.getImageElem()
            var thumbUrl = ""
            var originUrl = ""
            val v2TimImages = imageElem?.getImageList()
            // Each image's URL goes to originUrl for type 0 or thumbUrl for type 1, and other
            // types are ignored. If a type repeats, the later entry wins. A URL with no matching
            // entry stays "", while an empty or missing list leaves imageInfo null.
            if (v2TimImages != null && v2TimImages.isNotEmpty()) {
                for (image in v2TimImages) {
                    val type = image.getType()
                    if (type == 0) {
                        originUrl = image.getUrl()
                    } else if (type == 1) {
                        thumbUrl = image.getUrl()
                    }
                }
                imageInfo = ImageInfo(thumbUrl, originUrl)
            }
        }

        // The object is built before any asynchronous lookup, so the callbacks below only add a
        // video, file or sound block to it before serializing.
        val nsimQuoteCloudData = NSIMQuoteCloudData(
            "quote",
            quoteMessage.getMsgID(),
            quoteMessage.getNickName(),
            quoteMessage.getSender(),
            quoteTextX, imageInfo, card
        )

        // Video, then file, then sound are tried in that order; the first element that is present
        // takes the asynchronous path and returns early.
        val videoElem = quoteItem.messageBean?.getTimMessage()?.getVideoElem()
        if (videoElem != null) {
            // The snapshot URL is fetched first and the video URL only after it succeeds. If the
            // snapshot lookup fails, both URLs are stored as "" but duration and size are still
            // kept.
            videoElem.getSnapshotUrl(object : V2TIMValueCallback<String?> {
                override fun onSuccess(snapshotUrl: String?) {
                    videoElem.getVideoUrl(object : V2TIMValueCallback<String?> {
                        override fun onSuccess(videoUrl: String?) {
                            applyVideoInfo(
                                nsimQuoteCloudData, snapshotUrl ?: "",
                                videoUrl ?: "",
                                videoElem.getDuration(),
                                videoElem.getSnapshotWidth(),
                                videoElem.getSnapshotHeight(), isLivePhoto
                            )
                            // The cloud data is set before resolving, so anyone awaiting the
                            // promise sees the message already carrying the quote JSON.
                            message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
                            locker.resolve(true)
                        }

                        override fun onError(code: Int, desc: String?) {
                            applyVideoInfo(
                                nsimQuoteCloudData, snapshotUrl ?: "",
                                "", videoElem.getDuration(),
                                videoElem.getSnapshotWidth(), videoElem.getSnapshotHeight(),
                                isLivePhoto
                            )
                            message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
                            locker.resolve(true)
                        }
                    })
                }

                override fun onError(code: Int, desc: String?) {
                    applyVideoInfo(
                        nsimQuoteCloudData, "", "",
                        videoElem.getDuration(), videoElem.getSnapshotWidth(),
                        videoElem.getSnapshotHeight(), isLivePhoto
                    )
                    message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
                    locker.resolve(true)
                }
            })
            return
        }

        // On a failed URL lookup the file block is still added with its name and size and an empty
        // URL.
        val fileElem = quoteItem.messageBean?.getTimMessage()?.getFileElem()
        if (fileElem != null) {
            fileElem.getUrl(object : V2TIMValueCallback<String?> {
                override fun onSuccess(url: String?) {
                    val fileInfo = FileInfo(
                        fileElem.getFileName() ?: "",
                        url ?: "",
                        fileElem.getFileSize().toLong()
                    )
                    nsimQuoteCloudData.file = fileInfo
                    message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
                    locker.resolve(true)
                }

                override fun onError(code: Int, desc: String?) {
                    val fileInfo = FileInfo(
                        fileElem.getFileName() ?: "",
                        "",
                        fileElem.getFileSize().toLong()
                    )
                    nsimQuoteCloudData.file = fileInfo
                    message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
                    locker.resolve(true)
                }
            })
            return
        }

        val soundElem = quoteItem.messageBean?.getTimMessage()?.getSoundElem()
        if (soundElem != null) {
            soundElem.getUrl(object : V2TIMValueCallback<String> {
                override fun onSuccess(t: String) {
                    val sound = SoundInfo(t, soundElem.getDuration())
                    nsimQuoteCloudData.sound = sound
                    message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
                    locker.resolve(true)
                }

                // When the sound URL lookup fails, no sound block is added, but the rest of the
                // quote is still attached.
                override fun onError(code: Int, msg: String?) {
                    message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
                    locker.resolve(true)
                }
            })
            return
        }
        // Reached only when none of the three elements is present, so the message is written and
        // resolved synchronously.
        message.setCloudCustomData(toJsonString(nsimQuoteCloudData))
        locker.resolve(true)
    }

    private fun applyVideoInfo(
        data: NSIMQuoteCloudData,
        snapshotUrl: String,
        videoUrl: String,
        duration: Int,
        width: Int,
        height: Int,
        isLivePhoto: Boolean
    ) {
        // The type is "live_photo" only when the quoted bean is flagged as a live photo, otherwise
        // null. This is the value isLivePhoto and createLivePhotoMessage later test on the
        // receiving side.
        val videoInfo = VideoInfo(
            if (isLivePhoto) "live_photo" else null,
            snapshotUrl,
            videoUrl,
            duration,
            width,
            height
        )
        data.video = videoInfo
    }

    fun toJsonString(data: NSIMQuoteCloudData?): String? {
        if (data == null) {
            return null
        }
        // Gson serializes the object, and the output is then passed through JSONObject and
        // re-stringified before being returned.
        return JSONObject(Gson().toJson(data, NSIMQuoteCloudData::class.java)).toString()
    }

    /**
     * Returns null for null or empty input, for text that is not valid JSON, or when "type" is not
     * "quote". For example {"type":"quote",...} is parsed with Gson, while {"type":"image"} gives
     * null.
     */
    fun parseQuote(cloudJson: String?): NSIMQuoteCloudData? {
        if (cloudJson == null || cloudJson.isEmpty()) {
            return null
        }
        return runCatching {
            // The returns inside runCatching leave parseQuote itself, because the lambda is
            // inline; any parse exception is turned into null by getOrNull.
            val type = JSONObject(cloudJson).optString("type") ?: return null
            if ("quote" != type) {
                return null
            }
            Gson().fromJson(cloudJson, NSIMQuoteCloudData::class.java)
        }.getOrNull()
    }

    fun prepareQuoteAsync(
        quoteText: String?,
        message: V2TIMMessage?,
        quoteItem: ChatMessageWrapper?
    ): Promise<Boolean> {
        // The locker passed in is resolved by resolveQuoteData, possibly later from an SDK
        // callback thread.
        return Promise.make<Boolean> {
            resolveQuoteData(quoteText, message, quoteItem, it)
        }
    }
}
