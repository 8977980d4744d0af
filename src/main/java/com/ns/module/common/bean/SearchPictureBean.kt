/*
 * Represents one picture search result whose getters choose between paired fallback fields, with
 * mutable like state toggled in place.
 */
package com.ns.module.common.bean

data class SearchPictureBean(
    val id: Long? = null,
    val image_id: Long? = null,
    val url: String? = null,
    val max_quality_url: String? = null,
    val real_wh_rate: Float? = null,
    val wh_rate: Float? = null,
    val article: VideoCardBean? = null,
    val article_info: VideoCardBean? = null,
    val colors: List<SearchPictureColorBean>? = null,
    val show_download: Boolean? = null,
    var is_liked: Boolean? = null,
    var count: SearchPictureCountBean? = null
) {
    var fromDetail = false
    fun changeLike () {
        // Attaches a new zero count when missing, so the change stays on this bean.
        val count_ = count ?: SearchPictureCountBean(count_like = 0).also { count = it }
        if (is_liked == true){
            is_liked = false
            count_.count_like = (count_.count_like ?: 0) - 1
            // Clamps at zero: unliking with a null count gives -1, stored as 0.
            if ((count_.count_like ?: 0) < 0){
                count_.count_like = 0
            }
        } else {
            is_liked = true
            count_.count_like = (count_.count_like ?: 0) + 1
        }
    }

    fun getCoverUrl(): String? {
        // A null or empty max_quality_url falls back to url.
        return if (max_quality_url?.isNotEmpty() == true) max_quality_url else url
    }

    fun getRealArticle(): VideoCardBean? {
        return article ?: article_info
    }

    fun getRealId(): Long? {
        return id ?: image_id
    }
}
