/*
 * Tracks whether the first-open consent step is still waiting, and records the first open time in
 * seconds once it happens. `fromValues` builds this state from a stored key/value map and derives
 * the first-install flag beside it. After that, `consume` is called with the current time. It
 * closes the pending state once, and later calls return false.
 */
package com.ns.module.common.startup

class FirstOpenConsent(
    firstOpenSeconds: Long,
    consentPending: Boolean?,
    hasGuidanceSource: Boolean,
) {
    // Non-positive values mean the first open time is unknown.
    var firstOpenSeconds: Long = if (firstOpenSeconds > 0) firstOpenSeconds else -1L
        private set

    /**
     * Pending is only possible while the first open time is unknown. A stored `consentPending`
     * decides it, and otherwise the state is pending when there is no guidance source. For
     * example, 0, null and false give true.
     */
    var pending: Boolean = this.firstOpenSeconds <= 0 &&
        (consentPending ?: !hasGuidanceSource)
        private set

    var triggered: Boolean = false
        private set

    fun consume(currentEpochMillis: Long): Boolean {
        // A time under 1000 ms would yield zero seconds, which the constructor treats as unknown.
        if (!pending || currentEpochMillis < 1000L) {
            return false
        }
        firstOpenSeconds = currentEpochMillis / 1000L
        pending = false
        triggered = true
        return true
    }

    companion object {
        const val KEY_FIRST_CONSENT_PENDING = "first_consent_pending_v2"
        private const val KEY_IS_FIRST_INSTALL = "app_first_install"
        private const val KEY_FIRST_OPEN = "first_open_app_time"

        fun fromValues(
            values: MutableMap<String, *>,
            privacyPolicyAgreed: Boolean,
        ): Snapshot {
            // Any stored value, or an agreed policy, counts as initialized.
            val initialized = values.isNotEmpty() || privacyPolicyAgreed
            val firstOpenSeconds = values[KEY_FIRST_OPEN] as? Long ?: -1L
            val consentPending = values[KEY_FIRST_CONSENT_PENDING] as? Boolean
            return Snapshot(
                firstInstall = values[KEY_IS_FIRST_INSTALL] as? Boolean
                    ?: !((consentPending != true || firstOpenSeconds > 0) && initialized),
                firstConsent = FirstOpenConsent(
                    firstOpenSeconds = firstOpenSeconds,
                    consentPending = consentPending,
                    hasGuidanceSource = initialized,
                ),
            )
        }

        data class Snapshot(
            val firstInstall: Boolean,
            val firstConsent: FirstOpenConsent,
        )
    }
}
