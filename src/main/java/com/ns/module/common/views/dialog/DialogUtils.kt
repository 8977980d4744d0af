package com.ns.module.common.views.dialog

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

/**
 * Result helpers for dialogs that implement IResultFragment. The five-argument forms take the
 * Kotlin default-argument mask from Java: a set bit 0x4 means the third argument was left out
 * (useChildFragmentManager / result), which then falls back to null.
 */
object DialogUtils {

    private const val MASK_THIRD_ARGUMENT = 0x4

    @JvmStatic
    fun showForResult(
        fragment: IResultFragment,
        owner: LifecycleOwner?,
        requestCode: Int,
        useChildFragmentManager: Boolean?,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") unused: Any?,
    ) {
        val child = if (mask and MASK_THIRD_ARGUMENT != 0) null else useChildFragmentManager
        fragment.showForResult(owner, requestCode, child)
    }

    @JvmStatic
    fun setResult(
        fragment: IResultFragment,
        owner: LifecycleOwner,
        resultCode: Int,
        result: Bundle?,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") unused: Any?,
    ) {
        val bundle = if (mask and MASK_THIRD_ARGUMENT != 0) null else result
        fragment.setResult(owner, resultCode, bundle)
    }

    @JvmStatic
    fun setFragmentResult(fragment: IResultFragment, owner: LifecycleOwner, resultCode: Int, result: Bundle?) {
        fragment.setResult(owner, resultCode, result)
    }

    /** A result with a code and no bundle. */
    @JvmStatic
    fun sendResult(fragment: IResultFragment, owner: LifecycleOwner, resultCode: Int) {
        fragment.setResult(owner, resultCode, null)
    }
}

/** Sends resultCode, with no bundle, to whoever opened this dialog with showForResult. */
fun IResultFragment.notifyResult(owner: LifecycleOwner, resultCode: Int) {
    setResult(owner, resultCode, null)
}

/** Same as notifyResult. */
fun IResultFragment.sendDialogResult(owner: LifecycleOwner, resultCode: Int) {
    setResult(owner, resultCode, null)
}
