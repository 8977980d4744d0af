/*
 * Caches one account's recent share targets behind a version counter. Every read or write first
 * checks the current account and resets on a switch. An update is accepted only if its version
 * still matches the counter. reset bumps the counter and calls onChanged with an empty list.
 */
package com.ns.module.common.share

import com.ns.module.common.bean.ShareRecentTarget
import java.util.Collections

class ShareTargetCache(
    private val currentAccount: () -> Long?,
    private val onChanged: (List<ShareRecentTarget>) -> Unit
) {
    private var version: Long = 0
    private var cachedAccountId: Long? = null
    private var targets: List<ShareRecentTarget> = emptyList()

    private fun validateAccount() {
        val accountId = currentAccount()
        if (cachedAccountId != accountId) {
            reset()
        }
    }

    /**
     * Example: at version 2, if the account changed, reset makes it 3, then this returns 4.
     */
    fun nextVersion(): Long {
        validateAccount()
        return ++version
    }

    fun reset() {
        cachedAccountId = currentAccount()
        ++version
        targets = emptyList()
        onChanged(targets)
    }

    fun update(expectedVersion: Long, updated: List<ShareRecentTarget>) {
        validateAccount()
        val current = cachedAccountId
        // Drop the update when no account is active or the version is stale.
        if (current == null || expectedVersion != version) return
        // The list is copied, so later changes to the caller's list do not reach the cache.
        val safe = Collections.unmodifiableList(ArrayList(updated))
        targets = safe
        onChanged(safe)
    }

    fun getTargets(): List<ShareRecentTarget> {
        validateAccount()
        return targets
    }
}
