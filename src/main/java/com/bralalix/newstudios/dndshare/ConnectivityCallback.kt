/*
 * Listens for a network becoming available and posts a control task to DndShareTransferManager
 * that resumes its paused transfer queue.
 */
package com.bralalix.newstudios.dndshare

import android.net.ConnectivityManager
import android.net.Network

// 联网回调，网络恢复后再触发一次队列继续执行。
class ConnectivityCallback internal constructor() : ConnectivityManager.NetworkCallback() {
    private fun refreshOnNetworkAvailable() {
        // 网络恢复时唤醒执行队列。
        DndShareTransferManager.resumeQueue()
    }

    override fun onAvailable(network: Network) {
        DndShareTransferManager.postControlTask { refreshOnNetworkAvailable() }
    }
}
