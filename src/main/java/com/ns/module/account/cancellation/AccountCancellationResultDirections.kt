/*
 * Builds the navigation action that opens the cancellation-result dialog. It packs the message
 * into the argument bundle under the key "message". The private constructor leaves toDirections as
 * the only way to create it.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ns.module.account.login.LoginResources

class AccountCancellationResultDirections private constructor() {
  private data class AccountCancellationResultToDialog(
    val message: String
  ) : NavDirections {
    override val actionId: Int = LoginResources.Id.account_cancellation_result_to_dialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        return result
      }
  }

  companion object {
    fun toDirections(message: String): NavDirections = AccountCancellationResultToDialog(message)
  }
}
