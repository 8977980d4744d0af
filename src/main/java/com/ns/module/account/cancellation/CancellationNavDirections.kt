/*
 * Builds the navigation action from the cancellation reason page to the result page. It carries
 * the cid, the chosen reason code and any typed reason as Bundle arguments.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ns.module.account.login.R

class CancellationNavDirections private constructor() {
    private data class AccountCancellationReasonToResult(
        val cid: String,
        val selectCode: String,
        val inputContent: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.account_cancellation_reason_to_result

        /**
         * Builds a new Bundle on each read, and a null inputContent is stored under its key as
         * null.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("cid", this@AccountCancellationReasonToResult.cid)
                putString("selectCode", this@AccountCancellationReasonToResult.selectCode)
                putString("inputContent", this@AccountCancellationReasonToResult.inputContent)
            }
    }

    companion object {
        fun reasonToResultDirections(
            cid: String,
            selectCode: String,
            inputContent: String?,
        ): NavDirections = AccountCancellationReasonToResult(cid, selectCode, inputContent)
    }
}
