/*
 * Merges a refreshed custom-cover review state into an existing file item, and checks an image's
 * type, byte size, pixel size and optional aspect ratio before it is used as a cover. Both helpers
 * are stateless, and validation reports the first failing rule by throwing IOException.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem
import java.io.IOException

internal object CoverHelper {

    /** Copies the custom cover state of [fresh] onto [old]; null when the state is unknown or a passed cover has no thumbnail. */
    fun mergeCoverState(
        old: DndShareFileItem,
        fresh: DndShareFileItem
    ): DndShareFileItem? {
        val customCover = fresh.customCover
        val state = customCover?.state
        // A null customCover gives a null state, which is not in the set, so no merge happens.
        if (state !in setOf("PENDING", "PASS", "REJECT")) return null
        if (state == "PASS" && fresh.thumbImg.isNullOrBlank()) return null
        // Only PASS takes the fresh thumbnail, while PENDING and REJECT keep the old one.
        return old.copy(
            customCover = fresh.customCover,
            thumbImg = if (state == "PASS") fresh.thumbImg else old.thumbImg,
        )
    }

    @Throws(IOException::class)
    fun validateCover(
        mimeType: String?,
        size: Long,
        width: Int,
        height: Int,
        exactRatio: Boolean = false,
    ) {
        if (mimeType !in setOf("image/jpeg", "image/png")) {
            throw IOException("封面仅支持 JPEG 或 PNG")
        }
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes, and a zero or negative size is
        // refused.
        if (size <= 0L || size > 10L * 1024L * 1024L) {
            throw IOException("封面图片不能超过 10 MB")
        }
        if (width < 320 || height < 180) {
            throw IOException("封面至少需要 320×180 像素")
        }
        // Cross-multiplying in Long avoids division: 1920 × 9 = 17280 = 1080 × 16 passes, but
        // 1920×1081 fails.
        if (exactRatio && width.toLong() * 9L != height.toLong() * 16L) {
            throw IOException("封面必须为 16:9")
        }
    }
}
