/*
 * Builds the navigation action toward the cancellation-reason destination: the companion factory
 * wraps a cid in a private NavDirections data class that reports a LoginResources action id.
 */
package com.ns.module.account.verify

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ns.module.account.login.LoginResources

class VerifyPhoneDirections private constructor() {
    private data class VerifyPhoneToAccountCancellationReason(val cid: String) :
            NavDirections {
        private val actionIdValue: Int = LoginResources.Ids.verify_phone_to_account_cancellation_reason

        override val actionId: Int get() = actionIdValue

        /**
         * Each read builds a new Bundle holding the cid under the key "cid".
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("cid", this.cid)
            return result
        }
    }

    companion object {
        fun verifyPhoneToCancellationReason(cid: String): NavDirections {
            return VerifyPhoneToAccountCancellationReason(cid)
        }
    }
}
