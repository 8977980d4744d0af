/*
 * Holds the content of a VIP prompt as one Parcelable value, including its tags, SKUs, agreements
 * and button settings.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipTipBean(
    val vipFlag: Int?,
    val title: String?,
    val subTitle: String?,
    val guide: String?,
    val description: String?,
    val link: String?,
    val tags: List<VipTagBean>?,
    val skus: List<VipSKUBean>?,
    val remind: String?,
    val agreement: List<VipAgreementBean>?,
    val channel: String?,
    val pageGuide: String?,
    val guideContentType: String? = null,
    val leftButtonText: String? = null,
    val leftButtonLink: String? = null,
    val button_text: String? = null,
    var leftButtonSku: VipSKUBean? = null,
    val sku: VipSKUBean?= null,
    val leftButtonType: String? = null,
    val rightButtonText: String? = null
) : Parcelable {
    companion object {
        /**
         * These are the values expected in guideContentType, which defaults to null and so matches
         * neither.
         */
        const val GUIDE_CONTENT_TYPE_HTML = "html"
        const val GUIDE_CONTENT_TYPE_TEXT = "text"

        /**
         * These are the values expected in leftButtonType, which also defaults to null.
         */
        const val LEFT_BUTTON_TYPE_SKU = "sku"
        const val LEFT_BUTTON_TYPE_URL = "url"
    }
}
