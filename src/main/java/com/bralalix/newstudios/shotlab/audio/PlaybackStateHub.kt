/*
 * Stores the last playback position and duration for each audio URL and pushes every update to the
 * listeners registered for that URL. Callers and listeners refer to a track by its raw URL, and
 * each URL is reduced to a key by AudioWaveRepository.sampleKeyFromUrl. A blank or null key makes
 * reads return a zeroed state and makes writes and registrations do nothing. Listeners run
 * synchronously on the thread that calls updateState or clearAll.
 */
package com.bralalix.newstudios.shotlab.audio

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object PlaybackStateHub {
    data class PlaybackState(
        val positionMs: Int = 0,
        val durationMs: Int = 0,
    )

    private val states = ConcurrentHashMap<String, PlaybackState>()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArraySet<(PlaybackState) -> Unit>>()

    fun getState(rawUrl: String?): PlaybackState = rawUrl.normalizeKey()?.let { states[it] } ?: PlaybackState()

    fun updateState(rawUrl: String?, positionMs: Int, durationMs: Int) {
        val key = rawUrl.normalizeKey() ?: return
        val duration = durationMs.coerceAtLeast(0)
        // The duration is floored at zero, and the position is clamped to it when it is known. For
        // example, position 7000 with duration 5000 gives 5000, and position -3 with duration 0
        // gives 0.
        val position = if (duration > 0) positionMs.coerceIn(0, duration) else positionMs.coerceAtLeast(0)
        val state = PlaybackState(position, duration)
        states[key] = state
        listeners[key]?.forEach { it.invoke(state) }
    }

    fun rewind(rawUrl: String?) {
        val current = getState(rawUrl)
        updateState(rawUrl, 0, current.durationMs)
    }

    fun addListener(rawUrl: String?, listener: (PlaybackState) -> Unit): () -> Unit {
        val key = rawUrl.normalizeKey() ?: return {}
        val set = listeners.getOrPut(key) { CopyOnWriteArraySet() }
        set.add(listener)
        // The returned function removes only this listener and leaves an empty set in the map.
        return { listeners[key]?.remove(listener) }
    }

    fun clearAll() {
        states.clear()
        // Listeners stay registered here, and each one receives a zeroed state.
        listeners.forEach { (_, set) ->
            set.forEach { it.invoke(PlaybackState()) }
        }
    }

    private fun String?.normalizeKey(): String? =
        AudioWaveRepository.sampleKeyFromUrl(this).takeIf { it.isNotBlank() }
}
