/*
 * When invoked, marks the shared flag as handled so the listener's closing and closed guards skip
 * it, cancels any open WebSocket, then passes the reference to closeSocketRef.
 */
package com.bralalix.newstudios.shotlab.create

import com.bralalix.newstudios.shotlab.create.UploadManager.UploadSession
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import okhttp3.WebSocket

internal class WebSocketCancelHandler(
    private val handled: AtomicBoolean,
    private val webSocketRef: Ref.ObjectRef<WebSocket?>,
    private val session: UploadSession
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handled.set(true)
        webSocketRef.element?.cancel()
        session.closeSocketRef(webSocketRef)
    }
}
