/*
 * Listens on the upload-status WebSocket and turns its events into a single outcome for the
 * waiting coroutine. Text frames that match the session's non-retryable policy end the wait as
 * unavailable. A running status keeps the socket open, and any other parsed status ends the wait
 * with an error or that result. Failure, closing and closed events end the wait as unavailable or
 * as an error, but closing and closed are ignored once the shared handled flag or the session's
 * cancelled flag is set. The handled flag, continuation and socket reference are shared with the
 * cancel handler, and every ending goes through the session's completeConnection or
 * failConnection.
 */
package com.bralalix.newstudios.shotlab.create

import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadResult
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadResult.Error
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadResult.RunningResult
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadResult.UnavailableResult
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadSession
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class ShotlabWebSocketListener(
    private val uploadNo: String,
    private val wsUrl: String,
    private val session: UploadSession,
    private val handled: AtomicBoolean,
    private val continuation: CancellableContinuation<UploadResult>,
    private val webSocketRef: Ref.ObjectRef<WebSocket?>
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Logger2.log(
            "shotlab_ref_upload",
            "ws open upload_no=$uploadNo, url=$wsUrl, response_code=${response.code}"
        )
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // The decoded text is used only for the policy check and logging; parseSocketMessage
        // receives the raw text.
        val decodedText = session.decodeMessage(text)
        if (session.isNonRetryableMessage(decodedText)) {
            Logger2.log(
                "shotlab_ref_upload",
                "ws message policy violation upload_no=$uploadNo, text=$decodedText, handled=${handled.get()}"
            )
            reportPolicyViolation(decodedText)
            return
        }
        // 解析上传状态结果，进行中时继续等待
        val result = session.parseSocketMessage(text, uploadNo)
        when (result) {
            // Running means the upload is still in progress, so nothing is resumed and later
            // messages are awaited.
            RunningResult -> return
            is UploadResult.Error -> {
                session.failConnection(
                    continuation,
                    handled,
                    webSocketRef,
                    IOException(result.message ?: "上传状态查询失败")
                )
            }

            else -> {
                session.completeConnection(continuation, handled, webSocketRef, result)
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // A null throwable message is logged as empty.
        val msg = t.message?.let { session.decodeMessage(it) }.orEmpty()
        Logger2.log(
            "shotlab_ref_upload",
            "ws failure upload_no=$uploadNo, error=$msg, response_code=${response?.code}, handled=${handled.get()}"
        )
        when {
            // A policy error anywhere in the throwable chain resolves the wait as unavailable
            // instead of failing it.
            session.isNonRetryableChain(t) -> reportPolicyViolation(msg)
            else -> session.failConnection(continuation, handled, webSocketRef, t)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        val decodedReason = session.decodeMessage(reason)
        Logger2.log(
            "shotlab_ref_upload",
            "ws closing upload_no=$uploadNo, code=$code, reason=$decodedReason, handled=${handled.get()}"
        )
        // Leave the wait alone once it was handled elsewhere or the session was cancelled.
        if (handled.get() || session.cancelled.get()) {
            return
        }
        // Echo the peer's close code (normal closure when the peer sent none) with no reason, then
        // report the upload as unavailable.
        webSocket.close(if (code == 1005) 1000 else code, null)
        session.completeConnection(continuation, handled, webSocketRef, UnavailableResult)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        val decodedReason = session.decodeMessage(reason)
        Logger2.log(
            "shotlab_ref_upload",
            "ws closed upload_no=$uploadNo, code=$code, reason=$decodedReason, handled=${handled.get()}"
        )
        // Same guard as onClosing, so a close arriving after the outcome was settled or after
        // cancellation changes nothing.
        if (handled.get() || session.cancelled.get()) {
            return
        }
        when {
            // A close code and reason classed as non-retryable take the policy path; any other
            // close reports unavailable.
            session.isNonRetryable(code, decodedReason) -> reportPolicyViolation(
                decodedReason
            )

            else -> session.completeConnection(continuation, handled, webSocketRef, UnavailableResult)
        }
    }

    /**
     * 处理策略关闭或策略关键字命中时的统一回退逻辑
     */
    private fun reportPolicyViolation(reason: String) {
        Logger2.log(
            "shotlab_ref_upload",
            "ws policy violation fallback upload_no=$uploadNo, reason=$reason"
        )
        // Policy hits never fail the wait; they always resolve it as unavailable.
        session.completeConnection(continuation, handled, webSocketRef, UnavailableResult)
    }
}
