/*
 * Carries a card's source, tab code and position across Parcel boundaries; fields marked
 * IgnoredOnParcel live only in memory and are lost when the object is recreated from a Parcel.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.ns.module.common.play.VerticalSharedPlayer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardFromData(
    var from: String = "",
    var tabCode: String = "",
    var index: Int = 0
):Parcelable {
    /**
     * Exact, case-sensitive match, so an empty tabCode is neither follow nor recommend.
     */
    fun isFollow(): Boolean {
        return "home_feed" == tabCode
    }
    fun isRecommend(): Boolean {
        return "home_personalized_recommend" == tabCode
    }

    @IgnoredOnParcel
    var isHomeEmbeddedVertical: Boolean = false

    /** 全屏竖视频移交用的标识，不写入 Parcel */
    @IgnoredOnParcel
    var verticalFullscreenHandoffToken: String? = null

    /** 全屏竖视频移交的共享播放器，不写入 Parcel */
    @IgnoredOnParcel
    var verticalFullscreenSharedPlayer: VerticalSharedPlayer? = null

    /**
     * Not parceled, so after unparceling these come back as fresh PageStackType instances.
     */
    @IgnoredOnParcel
    var pageStack: PageStackType? = PageStackType()

    @IgnoredOnParcel
    var lastPageStack: PageStackType? = PageStackType()

}
