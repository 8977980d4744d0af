package dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.MagicException

/**
 * Two small jobs around API errors and paid actions:
 * - showErrorDialog/handleError: an API error whose code asks for an alert (NEED_ALERT) is shown
 *   as a dialog with the server's message; every other error is left to the caller (false).
 * - the pay success tip: the message of the product being bought is kept (showMessage) until the
 *   payment-success observer takes it (consumeMessage / getPaySuccessTip) and clears it.
 */
object ErrorDialogHelper {

    private var paySuccessTip: String? = null

    @JvmStatic
    fun showErrorDialog(
        e: Exception?,
        activity: FragmentActivity?,
        buttonText: String?,
        buttonTarget: String?,
        clickAreas: List<String>?,
    ): Boolean {
        if (activity == null || activity.isFinishing) return false
        val error = e as? MagicException ?: return false
        if (ApiErrorHandler.NEED_ALERT != error.code) return false
        val message = error.message
        if (message.isNullOrBlank()) return false
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(if (buttonText.isNullOrBlank()) "确定" else buttonText) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        return true
    }

    @JvmStatic
    fun handleError(e: Exception?, activity: FragmentActivity?): Boolean =
        showErrorDialog(e, activity, null, null, null)

    /** Keeps the tip to show once the payment succeeds. */
    @JvmStatic
    fun showMessage(message: String?) {
        paySuccessTip = message
    }

    @JvmStatic
    fun setMessage(message: String?) {
        paySuccessTip = message
    }

    @JvmStatic
    fun setPaySuccessTip(tip: String?) {
        paySuccessTip = tip
    }

    @JvmStatic
    fun getPaySuccessTip(): String? = paySuccessTip

    /** The kept tip; it stays until setMessage(null) clears it. */
    @JvmStatic
    fun consumeMessage(): String? = paySuccessTip
}
