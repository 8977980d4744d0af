/*
 * A Glide transformation that blurs the decoded cover with RenderScript's intrinsic blur into a
 * same-sized bitmap taken from Glide's pool. Each call creates its own RenderScript context and
 * destroys it in finally, even if the blur throws. All instances compare equal and share ID for
 * the hash and the disk cache key, so Glide treats them as one transformation.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 用 RenderScript 对英雄区封面做高斯模糊的 Glide 变换，输出位图取自位图池。
 */
internal class HeroBlurTransformation(
    context: Context,
) : BitmapTransformation() {
    private val appContext = context.applicationContext

    override fun transform(
        pool: BitmapPool,
        source: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        // The output keeps the source's size; outWidth and outHeight are not used.
        val output = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val renderScript = RenderScript.create(appContext)
        try {
            val input = Allocation.createFromBitmap(renderScript, source)
            val target = Allocation.createFromBitmap(renderScript, output)
            ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).run {
                // 模糊半径固定为 7.5。
                setRadius(7.5f)
                setInput(input)
                forEach(target)
            }
            // forEach writes only into the allocation, so its pixels must be copied back into
            // output.
            target.copyTo(output)
        } finally {
            renderScript.destroy()
        }
        return output
    }

    override fun equals(other: Any?): Boolean = other is HeroBlurTransformation

    override fun hashCode(): Int = ID.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    private companion object {
        /**
         * Changing this string changes the disk cache key, so earlier cached blurred results stop
         * being reused.
         */
        const val ID = "dnd.share.hero.blur.30dp.v1"
    }
}
