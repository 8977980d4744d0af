/*
 * Keeps preview items keyed by identity in first-insertion order and returns sorted or filtered
 * views of them. It also holds a weak reference to one ImageView. The store can hide that view
 * (remembering its alpha), restore it, or capture its bounds as a GroupMediaPreviewTarget when it
 * is laid out and drawn. pendingAction is handed out once by takePendingAction.
 */
package com.bralalix.newstudios.main.message.group

import android.widget.ImageView
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.bean.IMMessageBean
import java.lang.ref.WeakReference

internal class GroupMessageStore(
    initialItems: List<GroupMediaPreviewItem>,
    private var pendingAction: GroupMediaPreviewEnterTransition? = null,
    view: ImageView? = null,
    val enabled: Boolean = false,
    val header: GroupMediaPreviewConversation? = null,
) {
    /**
     * Re-putting an existing key keeps its original position in iteration order.
     */
    private val items = LinkedHashMap<String, GroupMediaPreviewItem>()
    /**
     * Weak so the store does not keep the view alive. The view methods return quietly once it has
     * been collected.
     */
    private val viewRef = view?.let(::WeakReference)
    /**
     * Null means no alpha has been saved since the last restore.
     */
    private var originalAlpha: Float? = null

    init {
        for (item in initialItems) {
            // When initialItems contains duplicate identities, the first one wins.
            if (!items.containsKey(keyOf(item))) {
                items[keyOf(item)] = item
            }
        }
    }

    private fun keyOf(item: GroupMediaPreviewItem): String = item.identity

    fun addMessages(messages: List<IMMessageBean>) {
        val newItems = messages.map {
            GroupMediaPreviewItem(
                identity = getMessageKey(it.timMessage),
                message = it,
            )
        }
        // Every merged item is put by identity, so an existing identity keeps its position but may
        // get the merged value.
        for (item in mergeDistinctByIdentity(items.values.toList(), newItems, ::keyOf)) {
            items[keyOf(item)] = item
        }
    }

    fun hideView(view: ImageView? = viewRef?.get()) {
        val targetView = view ?: return
        // Only the first hide records the alpha, so a second hide does not save 0 as the original.
        if (originalAlpha == null) {
            originalAlpha = targetView.alpha
        }
        // Cancelling first stops a running animation from overwriting the alpha set next.
        targetView.animate().cancel()
        targetView.alpha = 0f
    }

    /**
     * Items without a message, or with a blank msgID, are dropped. Ties on timestamp are broken by
     * seq, then msgID.
     */
    fun getSortedMessages(): List<V2TIMMessage> {
        val serialized = items.values
            .mapNotNull { it.message?.timMessage }
            .filter { !it.msgID.isNullOrBlank() }
        return serialized.sortedWith(
            compareBy<V2TIMMessage> { it.timestamp }
                .thenBy { it.seq }
                .thenBy { it.msgID },
        )
    }

    /**
     * Returns the item's source, not the map key. Returns null for an unknown identity.
     */
    fun getMsgIdByIdentity(identity: String): String? {
        val item = items[identity] ?: return null
        return item.source
    }

    fun getPendingItems(): List<GroupMediaPreviewItem> {
        return items.values
            .filter { item ->
                val messageBean = item.message
                // Because && binds tighter than ||, an item with no message is always kept. Other
                // items must pass all three checks. Items without a message sort as timestamp 0,
                // so they come first.
                messageBean == null || messageBean.timMessage.status != 6 &&
                    messageBean.isLivePhotoMessage() &&
                    GroupTipsFilter.isVisibleGroupTips(messageBean.timMessage)
            }
            .sortedWith(
                compareBy<GroupMediaPreviewItem> { it.message?.timMessage?.timestamp ?: 0L }
                    .thenBy { it.message?.timMessage?.seq ?: 0L }
                    .thenBy { it.identity },
            )
    }

    fun restoreView() {
        val targetView = viewRef?.get() ?: return
        targetView.animate().cancel()
        // Falls back to 1 if hide never recorded an alpha. Clearing it lets the next hide record
        // again.
        targetView.alpha = originalAlpha ?: 1f
        originalAlpha = null
    }

    fun captureSnapshot(identity: String): GroupMediaPreviewTarget? {
        if (!items.containsKey(identity)) return null
        // The same view serves every known identity. It must be attached, sized and holding a
        // drawable, or the result is null.
        val candidate = viewRef?.get()?.takeIf {
            it.isAttachedToWindow &&
                it.width > 0 &&
                it.height > 0 &&
                it.drawable != null
        }
        return candidate?.let {
            GroupMediaPreviewTarget(getViewBounds(it), it)
        }
    }

    fun takePendingAction(): GroupMediaPreviewEnterTransition? {
        val action = pendingAction
        pendingAction = null
        return action
    }
}
