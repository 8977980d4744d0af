package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareUploadPart
import com.ns.module.common.bean.DndShareUploadToken

/**
 * The steps of a team-space upload, driven on a MultipartUploadSession whose uploadPath records
 * the phase ("initializing", "uploading", "completing", "completed"), so a stopped upload resumes
 * at its step: the token is asked once, parts already sent are skipped, and a completing upload
 * only completes. The requests themselves are the Transport's (DndShareUploader).
 */
internal object DndShareUploadEngine {
    interface Transport {
        /** Starts the upload on the server and answers its token. */
        fun initialize(): DndShareUploadToken

        /** The address that part partNumber is sent to. */
        fun partUrl(partNumber: Int): String

        /** Sends part partNumber (the whole file for a small one) to url; answers its ETag. */
        fun put(url: String, partNumber: Int, onRead: (Long) -> Unit): String

        fun complete(parts: List<DndShareUploadPart>)

        /** Stops every request in flight. */
        fun cancelTransfers()
    }

    class UploadEngine internal constructor() {
        /**
         * ensureActive throws once the task is stopped; save stores the session after each step;
         * onUploaded gets the bytes sent so far.
         */
        fun upload(
            session: MultipartUploadSession,
            transport: Transport,
            ensureActive: () -> Unit,
            save: () -> Unit,
            onUploaded: (Long) -> Unit,
        ) {
            try {
                ensureActive()
                if (session.uploadPath == "completed") {
                    onUploaded(session.uploadedBytes)
                    return
                }
                if (session.uploadPath != "completing") {
                    if (session.uploadToken == null) {
                        session.uploadPath = "initializing"
                        save()
                        session.uploadToken = transport.initialize()
                    }
                    session.uploadPath = "uploading"
                    save()
                    if (session.isLargeFile) {
                        for (partNumber in 1..FileChunker.chunkCount(session.uploadedBytes)) {
                            ensureActive()
                            if (session.hasPart(partNumber)) continue
                            val url = transport.partUrl(partNumber)
                            val etag = transport.put(url, partNumber) { read ->
                                onUploaded(session.updatePendingBytes(partNumber, read))
                            }
                            onUploaded(session.markPartUploaded(partNumber, etag))
                            save()
                        }
                    } else if (!session.completed) {
                        val url = session.uploadToken?.token.orEmpty()
                        transport.put(url, 1) { read -> onUploaded(session.updatePendingBytes(1, read)) }
                        session.completed = true
                        onUploaded(session.computeUploadedTotal())
                        save()
                    }
                    ensureActive()
                    session.uploadPath = "completing"
                    save()
                }
                transport.complete(session.getParts())
                session.uploadPath = "completed"
                save()
                onUploaded(session.uploadedBytes)
            } catch (error: Throwable) {
                transport.cancelTransfers()
                throw error
            }
        }
    }

    class CleanupEngine internal constructor() {
        /** Checks the account first, then runs the server cleanup. */
        fun runCleanup(verify: () -> Unit, cleanup: () -> Unit) {
            verify()
            cleanup()
        }
    }

    private val upload = UploadEngine()
    private val cleanup = CleanupEngine()

    fun uploadEngine(): UploadEngine = upload

    fun cleanupEngine(): CleanupEngine = cleanup
}
