/*
 * Typed holder for the dialog's single required "message" argument, with conversions to and from a
 * Bundle and a SavedStateHandle. Both parsing paths throw IllegalArgumentException when the key is
 * absent or holds null, so a built instance always has a non-null message. Every conversion uses
 * the same "message" key, so toBundle pairs with fromBundle and toSavedStateHandle with
 * fromSavedStateHandle.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AccountCancellationDialogArgs(val message: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("message", this.message)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["message"] = this.message
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCancellationDialogArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader =
                AccountCancellationDialogArgs::class.java.classLoader
            // Checking the key apart from the value gives an absent key and a key holding null
            // their own error messages.
            if (!bundle.containsKey("message")) {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val content: String?
            content = bundle.getString("message")
            // A key present with a null string, such as putString("message", null), ends here
            // rather than building the args.
            if (content == null) {
                throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
            }
            return AccountCancellationDialogArgs(content)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccountCancellationDialogArgs {
            // Same checks as fromBundle, but the values are read straight from the handle without
            // a class loader step.
            if (!savedStateHandle.contains("message")) {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val content: String?
            content = savedStateHandle["message"]
            if (content == null) {
                throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value")
            }
            return AccountCancellationDialogArgs(content)
        }
    }
}
