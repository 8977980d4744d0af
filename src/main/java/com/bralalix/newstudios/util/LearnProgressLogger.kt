/*
 * Reports course playback progress to the player log API, tagging each start, continue, pause and
 * end event with a per-session request id. beginSession must run first; before that and after
 * reset, every event is silently dropped.
 */
package com.bralalix.newstudios.util

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.MagicApiRequest
import java.util.UUID

object LearnProgressLogger {

    private const val ACTION_START = "start"
    private const val ACTION_CONTINUE = "continue"
    private const val ACTION_PAUSE = "pause"
    private const val ACTION_END = "end"

    /**
     * Null means there is no active session; all four event methods read this value.
     */
    private var requestId: String? = null

    fun beginSession() {
        // A UUID without dashes has 32 hex characters, so the id is its first 16.
        requestId = UUID.randomUUID().toString().replace("-", "").let {
            if (it.length >= 16) it.substring(0, 16) else it
        }
    }

    fun reset() {
        requestId = null
    }

    fun onStart(courseId: String, sectionId: String, learnTimeSeconds: Float) {
        val id = requestId ?: return
        sendEvent(courseId, sectionId, ACTION_START, id, learnTimeSeconds)
    }

    fun onResume(courseId: String, sectionId: String, learnTimeSeconds: Float) {
        val id = requestId ?: return
        sendEvent(courseId, sectionId, ACTION_CONTINUE, id, learnTimeSeconds)
    }

    fun onPause(courseId: String, sectionId: String, learnTimeSeconds: Float) {
        val id = requestId ?: return
        sendEvent(courseId, sectionId, ACTION_PAUSE, id, learnTimeSeconds)
    }

    fun onEnd(courseId: String, sectionId: String, learnTimeSeconds: Float) {
        val id = requestId ?: return
        sendEvent(courseId, sectionId, ACTION_END, id, learnTimeSeconds)
    }

    private fun sendEvent(
        courseId: String,
        sectionId: String,
        actionType: String,
        requestId: String,
        learnTimeSeconds: Float,
    ) {
        // A "-1" for either id skips the request.
        if ("-1" == courseId || "-1" == sectionId) return
        // The course and section ids fill the CC_PLAYER_LOG format. request_time is in whole
        // seconds, so 1700000000123 ms becomes 1700000000, and duration is always sent as 10.
        MagicApiRequest.builder(JsonElement::class.java).post(String.format(ApiConfig.CC_PLAYER_LOG, courseId, sectionId))
            .addJsonField("action_type", actionType)
            .addJsonField("request_id", requestId)
            .addJsonField("learn_time", learnTimeSeconds)
            .addJsonField("request_time", System.currentTimeMillis() / 1000)
            .addJsonField("duration", 10)
            .send()
    }

}
