/*
 * Holds four shared Glide RequestOptions. All of them center-crop, and each shows one image as its
 * placeholder, error and fallback. applyPlaceholderOptions builds all four. The fields are
 * lateinit, so reading one before the first call throws UninitializedPropertyAccessException.
 */
package com.ns.module.common.image

import com.bumptech.glide.request.RequestOptions
import com.ns.module.common.ResourceIds.ColorRes
import com.ns.module.common.ResourceIds.DrawableIds
import app.theme.ThemeSettings as ThemeStore

/**
 * 图片加载选项
 *
 */
class ImageOptions {

    companion object {
        lateinit var sCoverGlideOptions: RequestOptions

        lateinit var sAvatarGlideOptions: RequestOptions

        lateinit var sBackgroundOptions: RequestOptions

        lateinit var sCoverWithNewGlideOptions: RequestOptions

        /**
         * Calling this again rebuilds all four options. The cover options then reflect the theme
         * at that moment, so after a theme change this must run again before they are used.
         */
        fun applyPlaceholderOptions(){
            sCoverGlideOptions = RequestOptions()
                .centerCrop()
                .placeholder(if (ThemeStore.isDarkTheme.value == true) ColorRes.img_place_holder_dark else ColorRes.img_place_holder)
                .error(if (ThemeStore.isDarkTheme.value == true) ColorRes.img_place_holder_dark else ColorRes.img_place_holder)
                .fallback(if (ThemeStore.isDarkTheme.value == true) ColorRes.img_place_holder_dark else ColorRes.img_place_holder)

            sAvatarGlideOptions = RequestOptions()
                .centerCrop()
                .placeholder(DrawableIds.avatar_placeholder)
                .error(DrawableIds.avatar_placeholder)
                .fallback(DrawableIds.avatar_placeholder)

            sBackgroundOptions = RequestOptions()
                .centerCrop()
                .placeholder(DrawableIds.personal_header_bg)
                .error(DrawableIds.personal_header_bg)
                .fallback(DrawableIds.personal_header_bg)

            sCoverWithNewGlideOptions = RequestOptions()
                .centerCrop()
                .placeholder(DrawableIds.xpc_cover_failed_callback_icon)
                .error(DrawableIds.xpc_cover_failed_callback_icon)
                .fallback(DrawableIds.xpc_cover_failed_callback_icon)

        }

    }
}
