/*
 * Sends a POST check for one of three form options. Each public call puts its option keyword into
 * the ApiConfig.ARTICLE_FORM2_CHECK format string and returns the pending response as a Promise.
 */
package com.bralalix.newstudios.form.v2

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import me.galterix.utils.async.Promise

object ArticleFormCheckApi {

    private const val KEEP_ORIGIN_SOURCE = "keepOriginSource"
    private const val PUBLISH_IN_FEATURED = "publishInFeatured"
    private const val COMMENT = "comment"

    /**
     * The keyword is inserted with String.format, so it only appears in the URL where the config
     * string has a format placeholder.
     */
    private fun requestCheck(url: String): Promise<MagicApiResponse<JsonElement>> =
        MagicApiRequest.jsonBuilder()
            .post(String.format(ApiConfig.ARTICLE_FORM2_CHECK, url))
            .promise()

    fun checkKeepOriginSource() = requestCheck(KEEP_ORIGIN_SOURCE)

    fun checkPublishInFeatured() = requestCheck(PUBLISH_IN_FEATURED)

    fun checkComment() = requestCheck(COMMENT)
}
