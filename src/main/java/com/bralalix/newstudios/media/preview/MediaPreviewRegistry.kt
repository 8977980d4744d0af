/*
 * Launches MediaPreviewActivity with the usable items and options packed as Intent extras, and
 * keeps any click handlers in a process-wide map under a random UUID. Only that id goes into the
 * Intent, and findCallback returns the handlers for it. Entries stay in the map until
 * removeCallback is called with the same id.
 */
package com.bralalix.newstudios.media.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object MediaPreviewRegistry {

    const val EXTRA_ITEMS = "media_preview_items"
    const val EXTRA_POSITION = "media_preview_position"
    const val EXTRA_AUTO_PLAY = "media_preview_auto_play"
    const val EXTRA_MUTED = "media_preview_muted"
    const val EXTRA_CALLBACK_ID = "media_preview_callback_id"

    private val callbacks = ConcurrentHashMap<String, Callbacks>()

    /**
     * A null id, which is sent when no handlers were registered, yields null.
     */
    fun findCallback(id: String?): Callbacks? {
        if (id == null) return null
        return callbacks[id]
    }

    fun removeCallback(id: String?) {
        if (id == null) return
        callbacks.remove(id)
    }

    fun startPreview(
        context: Context,
        items: List<MediaPreviewItem>,
        requestedPosition: Int = 0,
        autoPlay: Boolean = true,
        muted: Boolean = false,
        onImageClick: ((Context, MediaPreviewItem, Int) -> Unit)? = null,
        onImageLongClick: ((Context, MediaPreviewItem, Int) -> Unit)? = null
    ) {
        // Items with blank urls are dropped first; if none remain, nothing is launched and no
        // handlers are stored.
        val valid = items.filter { it.url.isNotBlank() }
        if (valid.isEmpty()) return

        // Callbacks are kept here and looked up by id from the preview screen.
        val callbackId = if (onImageClick == null && onImageLongClick == null) {
            null
        } else {
            val id = UUID.randomUUID().toString()
            callbacks[id] = Callbacks(
                 onImageClick = onImageClick,
                 onImageLongClick = onImageLongClick
            )
            id
        }

        // The position indexes the filtered list, so dropped blank items shift later positions.
        // Out-of-range values are clamped: with 3 valid items, 7 becomes 2 and -1 becomes 0.
        val safePos = requestedPosition.coerceIn(0, valid.lastIndex)
        val intent = Intent(context, MediaPreviewActivity::class.java)
        intent.putParcelableArrayListExtra(EXTRA_ITEMS, ArrayList(valid))
        intent.putExtra(EXTRA_POSITION, safePos)
        intent.putExtra(EXTRA_AUTO_PLAY, autoPlay)
        intent.putExtra(EXTRA_MUTED, muted)
        intent.putExtra(EXTRA_CALLBACK_ID, callbackId)

        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    data class Callbacks(
        val onImageClick: ((Context, MediaPreviewItem, Int) -> Unit)? = null,
        val onImageLongClick: ((Context, MediaPreviewItem, Int) -> Unit)? = null
    )
}
