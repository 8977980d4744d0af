package com.ns.module.common.chat

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * 表情源数据封装
 */
sealed class StickerSource {
    /**
     * 资源ID
     *
     * @param resId 资源ID
     */
    data class Res(@DrawableRes val resId: Int) : StickerSource()

    /**
     * Drawable对象
     *
     * @param drawable Drawable对象
     */
    data class DrawableSrc(val drawable: Drawable) : StickerSource()
}
