/*
 * Maps each group id to a weakly held preview host, so callers can reach the live host without
 * keeping it alive. Hide and restore do nothing when there is no live host.
 */
package com.bralalix.newstudios.main.message.group

import android.widget.ImageView
import com.bralalix.newstudios.bean.IMMessageBean
import java.lang.ref.WeakReference
import java.util.HashMap

internal object GroupMediaPreviewRegistry {

    private val hosts = HashMap<String, WeakReference<GroupMediaPreviewHost>>()

    fun register(groupId: String, host: GroupMediaPreviewHost) {
        hosts[groupId] = WeakReference(host)
    }

    fun unregister(groupId: String, host: GroupMediaPreviewHost) {
        val current = hosts[groupId]?.get()
        // This identity check means an old host that unregisters late cannot drop a newer host's
        // entry.
        if (current === host) {
            hosts.remove(groupId)
        }
    }

    fun hidePreviewSourceFor(groupId: String, sourceView: ImageView) {
        hosts[groupId]?.get()?.hidePreviewSource(sourceView)
    }

    fun restorePreviewSourcesFor(groupId: String) {
        hosts[groupId]?.get()?.restorePreviewSources()
    }

    fun routeReturnPreview(
        groupId: String,
        message: IMMessageBean,
        onTargetReady: (GroupMediaPreviewTarget?) -> Unit,
    ) {
        val host = hosts[groupId]?.get()
        // Drops the stale entry and still answers null, so the callback always runs.
        if (host == null) {
            hosts.remove(groupId)
            onTargetReady(null)
            return
        }
        host.preparePreviewReturn(message, onTargetReady)
    }
}
