/*
 * Stores each group's invitation application status in private SharedPreferences, with keys scoped
 * to the logged-in IM user and the group id. The mark methods go through saveState, and clear
 * removes the entries. Either way, any listeners that are still alive are then told which group
 * changed. getState reads the string status first, then an older boolean key that it treats as
 * APPLIED, and otherwise returns PENDING. A blank group id is never written and always reads as
 * PENDING.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import com.tencent.imsdk.v2.V2TIMManager
import java.lang.ref.WeakReference

object GroupInvitationApplicationState {
    /**
     * PENDING is what getState returns when nothing is stored or the stored name cannot be parsed.
     */
    enum class ApplicationStatus {
        PENDING,
        APPLIED,
        JOINED,
        DECLINED
    }

    private const val PREFERENCES = "group_invitation_applications"

    interface Listener {
        fun onInvitationApplicationChanged(groupId: String)
    }

    /**
     * Held weakly so registering does not keep a listener alive; every access synchronizes on this
     * list.
     */
    private val listeners = mutableListOf<WeakReference<Listener>>()

    fun markApplied(
        context: Context,
        groupId: String
    ) {
        saveState(context, groupId, ApplicationStatus.APPLIED)
    }

    fun markDeclined(
        context: Context,
        groupId: String
    ) {
        saveState(context, groupId, ApplicationStatus.DECLINED)
    }

    fun markJoined(
        context: Context,
        groupId: String
    ) {
        saveState(context, groupId, ApplicationStatus.JOINED)
    }

    fun isApplied(
        context: Context,
        groupId: String
    ): Boolean {
        return getState(context, groupId) == ApplicationStatus.APPLIED
    }

    fun clear(
        context: Context,
        groupId: String
    ) {
        if (groupId.isBlank()) {
            return
        }
        // Both key forms are removed, so getState falls back to PENDING afterwards.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .remove(stateKey(groupId))
            .remove(legacyKey(groupId))
            .apply()
        notifyListeners(groupId)
    }

    fun addListener(listener: Listener) {
        synchronized(listeners) {
            // Dropping an existing entry for the same instance means adding a listener twice still
            // leaves one entry.
            listeners.removeAll { it.get() == null || it.get() === listener }
            listeners += WeakReference(listener)
        }
    }

    fun getState(
        context: Context,
        groupId: String
    ): ApplicationStatus {
        if (groupId.isBlank()) {
            return ApplicationStatus.PENDING
        }

        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val rawState = preferences.getString(stateKey(groupId), null)
        // An unreadable stored name yields PENDING without checking the older boolean key.
        if (!rawState.isNullOrBlank()) {
            return runCatching {
                ApplicationStatus.valueOf(rawState)
            }.getOrDefault(ApplicationStatus.PENDING)
        }

        if (preferences.getBoolean(legacyKey(groupId), false)) {
            return ApplicationStatus.APPLIED
        }

        return ApplicationStatus.PENDING
    }

    private fun saveState(
        context: Context,
        groupId: String,
        status: ApplicationStatus
    ) {
        if (groupId.isBlank()) {
            return
        }
        // The older key is removed in the same edit, so the string status is the only one left for
        // this group.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(stateKey(groupId), status.name)
            .remove(legacyKey(groupId))
            .apply()
        notifyListeners(groupId)
    }

    private fun notifyListeners(groupId: String) {
        // Listeners are collected under the lock but called after it is released, so a callback
        // can call addListener.
        val activeListeners = mutableListOf<Listener>()
        synchronized(listeners) {
            listeners.forEach { listener ->
                listener.get()?.let { activeListeners += it }
            }
            listeners.removeAll { it.get() == null }
        }
        activeListeners.forEach { it.onInvitationApplicationChanged(groupId) }
    }

    // Keys are scoped to the currently logged-in IM user.
    private fun userScopedKey(groupId: String): String {
        val loginUser = V2TIMManager.getInstance().loginUser.orEmpty()
        return "$loginUser:$groupId"
    }

    private fun stateKey(groupId: String): String {
        // For user "u1" and group "g9" this gives "state:u1:g9", while the older key is "u1:g9".
        return "state:${userScopedKey(groupId)}"
    }

    private fun legacyKey(groupId: String): String {
        return userScopedKey(groupId)
    }
}
