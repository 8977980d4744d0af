/*
 * Gives activities one progress dialog, created on the first showProgress2 call and reused after
 * that. Dismiss and the visibility check act only when the dialog exists and is showing.
 */
package com.ns.module.common.base

import com.ns.module.common.views.SimpleProgressDialog

open class ProgressBaseActivity : BaseMagicActivity() {
    private var progressDialog: SimpleProgressDialog? = null
    fun dismissProgress2() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    val isProgressShowing: Boolean
        get() {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    return true
                }
            }
            return false
        }

    fun showProgress2(): SimpleProgressDialog {
        if (progressDialog == null) {
            progressDialog = SimpleProgressDialog(this)
        }
        progressDialog!!.show()
        return progressDialog!!
    }

    fun showNonCancelableProgress(): SimpleProgressDialog {
        val progressDialog = showProgress2()
        // Both flags stay set on the shared instance, so later showProgress2 calls also show a
        // non-cancelable dialog.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        return progressDialog
    }
}
