/*
 * Holds the optional filters for a picture search, such as page, keyword, colour, aspect ratio,
 * image URL, shot and category tags. It is a serializable value, so a whole set can travel as one
 * extra under a fixed key. Every field defaults to null, meaning unset.
 */
package com.bralalix.newstudios.search.picture

import java.io.Serializable

//图片搜索筛选参数
data class SearchPictureParams(
    val page: Int? = null,
    val colorRgb: String? = null,
    val kw: String? = null,
    val whRate: String? = null,
    val imageUrl: String? = null,
    val shotSize: String? = null,
    val framing: String? = null,
    val cateId:String? = null,
    val duration:String? = null,
    val locationTag:String? = null,
    val year:String? = null,
    val resolution:String? = null,
    val systemTags: String? = null,
) : Serializable {

    /**
     * Prints snake_case labels, not the Kotlin property names.
     */
    override fun toString(): String {
        return "SearchPictureParms(page=$page, color_rgb=$colorRgb, kw=$kw, wh_rate=$whRate, image_url=$imageUrl" +
            ", shot_size=$shotSize, framing=$framing, cateId=$cateId, duration=$duration, location_tag=$locationTag" +
            ", year=$year, resolution=$resolution, system_tags=$systemTags)"
    }

    companion object {
        // Key for passing the initial params as an extra.
        const val EXTRA_INITIAL_PARAMS = "picture_initial_params"
    }

}
