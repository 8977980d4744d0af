/*
 * Supplies the window and feedback helpers that the dialog fragments delegate to: input method
 * handling, window size and animation, a shared progress dialog and toasts. Every method except
 * setDialog and dismissProgressDialog reads the dialog through the lateinit field. So setDialog
 * must run first, or Kotlin throws an UninitializedPropertyAccessException. NSNormalDialogFragment
 * calls it from onCreateDialog.
 */
package com.ns.module.common.views.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.ns.module.common.views.NSDelayProgressDialog

class BaseDialogProxy : IBaseDialogFragment {
    /**
     * Created on first request and reused, so every show and dismiss call acts on the same
     * instance.
     */
    private var progressDialog: NSDelayProgressDialog? = null

    private lateinit var dialog: Dialog

    fun setDialog(dialog: Dialog) {
        this.dialog = dialog
    }

    override fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun hideInputMethod() {
        // Only the view focused inside this dialog's window is used, and with no focus the call
        // does nothing.
        val view = dialog.window?.currentFocus
        view?.let {
            val inputMethodManager =
                it.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    override fun setCanceledOnTouchOutside(canceled: Boolean) {
        dialog.setCanceledOnTouchOutside(canceled)
    }

    override fun setDialogAttr(width: Int, height: Int, gravity: Int?) {
        dialog.window?.let {
            // The window background is made transparent so that only the content view's own
            // background shows.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = WindowManager.LayoutParams().apply {
                // Copying the current attributes keeps every field not set below, such as flags
                // and animations.
                copyFrom(it.attributes)
                this.width = width
                this.height = height
                // A null gravity leaves the window's existing gravity as it is.
                gravity?.let {
                    this.gravity = gravity
                }
            }
            it.attributes = layoutParams
        }
    }

    override fun setTransitionAnim(@StyleRes anim: Int) {
        dialog.window?.setWindowAnimations(anim)
    }

    override fun showInputMethod(it: View) {
        // A view that cannot take focus gets no keyboard.
        if (it.isFocusable) {
            val inputMethodManager =
                it.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus first: the input method ignores a request for a view that is not focused.
            it.requestFocus()
            inputMethodManager.showSoftInput(
                it,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    override fun showProgressDialog(): NSDelayProgressDialog? {
        if (progressDialog == null) {
            progressDialog = NSDelayProgressDialog(dialog.context)
        }
        progressDialog?.show()
        return progressDialog
    }

    override fun showProgressDialogImmediately(): NSDelayProgressDialog? {
        if (progressDialog == null) {
            progressDialog = NSDelayProgressDialog(dialog.context)
        }
        // A delay time of 0 is set on the shared instance before showing it.
        progressDialog?.setDelayTime(0)
        progressDialog?.show()
        return progressDialog
    }

    override fun showProgressDialogUnCancelable(): NSDelayProgressDialog? {
        // The flags are set on the reused instance, and nothing in this class sets them back.
        return showProgressDialog()?.also {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun toast(msg: String) {
        Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun toast(@StringRes resId: Int) {
        Toast.makeText(dialog.context, resId, Toast.LENGTH_SHORT).show()
    }
}
