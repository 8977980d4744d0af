/*
 * Keeps a process-wide in-memory map from a key to a claim. Each claim holds an owner token, a
 * lease token and an optional recorded operation state. Every method is synchronized on the
 * object. beginOperation needs an existing claim whose owner and lease both match.
 * completeOperation and getOperationState check only the owner, not the lease.
 */
package com.bralalix.newstudios.main.message.group

object OperationClaims {
    private data class Claim(
        val ownerToken: String,
        val leaseToken: String,
        val operation: OperationState? = null,
    )

    enum class ClaimKind {
        APPLICATION,
        DIRECT_JOIN,
    }

    enum class ClaimOutcome {
        IN_FLIGHT,
        SUCCEEDED,
        FAILED,
    }

    data class OperationState(val kind: ClaimKind, val outcome: ClaimOutcome)

    private val claims = HashMap<String, Claim>()

    // Takes nextKey for the owner, dropping the owner's claim on previousKey and keeping any recorded operation.
    @Synchronized
    fun claim(nextKey: String, ownerToken: String, leaseToken: String, previousKey: String? = null): Boolean {
        val existing = claims[nextKey]
        /**
         * Another owner's claim blocks the call. The same owner may re-claim with a new lease
         * token, which replaces the old lease.
         */
        if (existing != null && existing.ownerToken != ownerToken) {
            return false
        }
        if (previousKey != null && previousKey != nextKey) {
            // The previous key is dropped only when this owner holds it, and another owner's claim
            // there is left alone.
            if (claims[previousKey]?.ownerToken == ownerToken) {
                claims.remove(previousKey)
            }
        }
        /**
         * An operation state carries over from an existing claim on nextKey, but never from
         * previousKey.
         */
        claims[nextKey] = Claim(ownerToken, leaseToken, existing?.operation)
        return true
    }

    @Synchronized
    fun beginOperation(key: String, ownerToken: String, leaseToken: String, kind: ClaimKind): Boolean {
        val current = claims[key] ?: return false
        if (current.ownerToken != ownerToken || current.leaseToken != leaseToken) {
            return false
        }
        // Only one operation may be in flight per key. A SUCCEEDED or FAILED outcome is simply
        // overwritten by a new begin.
        if (current.operation?.outcome == ClaimOutcome.IN_FLIGHT) {
            return false
        }
        claims[key] = current.copy(operation = OperationState(kind, ClaimOutcome.IN_FLIGHT))
        return true
    }

    @Synchronized
    fun release(key: String, ownerToken: String, leaseToken: String) {
        val current = claims[key] ?: return
        if (current.ownerToken != ownerToken || current.leaseToken != leaseToken) {
            return
        }
        // Release keeps the claim itself and clears only its operation state.
        claims[key] = current.copy(operation = null)
    }

    @Synchronized
    fun completeOperation(key: String, ownerToken: String, kind: ClaimKind, succeeded: Boolean) {
        val current = claims[key] ?: return
        // The lease is not checked, so an outcome can still be recorded after the owner re-claims
        // with a new lease. A claim with no operation, or one of another kind, is left unchanged.
        if (current.ownerToken != ownerToken || current.operation?.kind != kind) {
            return
        }
        claims[key] = current.copy(
            operation = OperationState(
                kind = kind,
                outcome = if (succeeded) ClaimOutcome.SUCCEEDED else ClaimOutcome.FAILED,
            ),
        )
    }

    @Synchronized
    fun isHeldBy(key: String, ownerToken: String, leaseToken: String): Boolean {
        val current = claims[key] ?: return false
        return current.ownerToken == ownerToken && current.leaseToken == leaseToken
    }

    @Synchronized
    fun isOwnedBy(key: String, ownerToken: String): Boolean {
        return claims[key]?.ownerToken == ownerToken
    }

    @Synchronized
    fun getOperationState(key: String, ownerToken: String): OperationState? {
        val current = claims[key] ?: return null
        // A claim held by another owner yields null, the same as a missing claim or a missing
        // operation.
        return current.takeIf { it.ownerToken == ownerToken }?.operation
    }

    @Synchronized
    fun removeClaim(key: String?, ownerToken: String, leaseToken: String) {
        // A null key makes the call a no-op.
        val resolvedKey = key ?: return
        val current = claims[resolvedKey] ?: return
        if (current.ownerToken == ownerToken && current.leaseToken == leaseToken) {
            claims.remove(resolvedKey)
        }
    }
}
