/*
 * Gates a generate action behind a balance-versus-price check that is tied to the fragment's view
 * lifecycle and to the logged-in user. guardGenerate records the user id, then hands a balance
 * fetch, the price supplier and a liveness test to GenerateDecider.start2. It maps the result to
 * generating, showing the insufficient-balance dialog, or notifying a price failure.
 * pendingCheckId and insufficientDialog are shared state that reset clears on pause, destroy,
 * login and logout. The gate must be constructed while the fragment's view exists, because
 * viewLifecycleOwner is read during construction.
 */
package com.bralalix.newstudios.shotlab.create

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.shotlab.DeepLinkHandler
import com.bralalix.newstudios.shotlab.point.ShotlabPointApi

class ShotlabPriceGate(
    private val fragment: Fragment,
    checkingChanged: (Boolean) -> Unit,
    private val notify: (String) -> Unit,
) {
    private val lifecycle = fragment.viewLifecycleOwner.lifecycle
    private val priceService = ShotlabPointApi()
    // User id the running price check was started for.
    private var pendingCheckId: Long? = null
    /**
     * Kept so that reset can dismiss the dialog and so that a second dialog is not stacked on top
     * of it.
     */
    private var insufficientDialog: AlertDialog? = null
    private val sessionListener = UserSessionListener()
    /**
     * Runs on the view's lifecycleScope and forwards checking-state changes to the caller.
     */
    private val priceGate = GenerateDecider(fragment.viewLifecycleOwner.lifecycleScope, checkingChanged)

    init {
        MagicSession.getInstance().addEventListener(sessionListener)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // Pausing cancels any running check, so a late result cannot act while the
                // fragment is off screen.
                Lifecycle.Event.ON_PAUSE -> reset()
                Lifecycle.Event.ON_DESTROY -> {
                    reset()
                    // Unregistered on destroy so the session no longer holds this gate after its
                    // view is gone.
                    MagicSession.getInstance().removeEventListener(sessionListener)
                }

                else -> Unit
            }
        })
    }

    fun reset() {
        pendingCheckId = null
        priceGate.cancel()
        insufficientDialog?.dismiss()
        insufficientDialog = null
    }

    fun showInsufficientDialog() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val checkId = pendingCheckId ?: return
        // Shows the dialog only if the same user who started the check is still logged in.
        if (checkId != MagicSession.getInstance().getUserId() ||
            !MagicSession.getInstance().isLoggedIn()
        ) return
        if (insufficientDialog?.isShowing == true) return
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("您的创作币不足，请先购买")
            .setNegativeButton("取消", null)
            .setPositiveButton("去购买") { _, _ ->
                DeepLinkHandler.handleLink(activity, ApiConfig.VIP_URL)
            }
            .setCancelable(true)
            .create()
        dialog.setCanceledOnTouchOutside(true)
        // Clears the reference on dismissal so a later check can show the dialog again.
        dialog.setOnDismissListener { insufficientDialog = null }
        dialog.show()
        insufficientDialog = dialog
    }

    fun guardGenerate(
        checkId: Long,
        price: suspend () -> Float?,
        isCurrent: () -> Boolean,
        generate: () -> Unit,
    ) {
        // Ignores the call while a check is already running or the fragment is not resumed.
        if (priceGate.checking || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        pendingCheckId = checkId
        // The balance is fetched for checkId, and every liveness test also requires that checkId
        // is still the current user.
        priceGate.start2(
            balance = { priceService.fetchPointSummary(checkId).remainPoint },
            price = price,
            isCurrent = { isAlive(checkId, isCurrent) },
        ) { result ->
            when (result) {
                GenerateCheckResult.GENERATE -> generate()
                GenerateCheckResult.INSUFFICIENT_BALANCE -> showInsufficientDialog()
                // Price failure only notifies; pendingCheckId stays set until the next reset or
                // check.
                GenerateCheckResult.PRICE_FAILED -> notify("价格获取失败，请重试")
            }
        }
    }

    /**
     * All four conditions must hold. For example, if the user switches from 42 to 43 mid-check,
     * the check is treated as stale.
     */
    private fun isAlive(checkId: Long, isCurrent: () -> Boolean): Boolean =
        lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                && MagicSession.getInstance().isLoggedIn
                && MagicSession.getInstance().getUserId() == checkId
                && isCurrent()

    /**
     * Any login or logout resets the gate, dropping the running check and any open dialog.
     */
    private inner class UserSessionListener : MagicSession.UserEventLogin,
        MagicSession.UserEventLogout {
        override fun onUserLogin() {
            reset()
        }

        override fun onUserLogout() {
            reset()
        }
    }
}
