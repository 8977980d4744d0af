package com.ns.module.common.views.dialog

import android.os.Bundle

/**
 * Implemented by an activity or fragment that opened a dialog with showForResult: it hears the
 * request code it gave, the result code the dialog set and the dialog's result bundle.
 */
interface IFragmentResultListener {
    fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?)
}
