/*
 * Holds the one required string argument "cid" and moves it to and from a Bundle or a
 * SavedStateHandle, always under the key "cid". Both readers throw IllegalArgumentException when
 * the key is absent or maps to null, so any instance they return has a non-null cid.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AccountCancellationReasonFragmentArgs(
    val cid: String
) : NavArgs {
    /**
     * Writes under the same "cid" key that fromBundle reads, so the two calls round-trip.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cid", this.cid)
        return result
    }

    /**
     * Stores under the key that fromSavedStateHandle looks up with contains and get.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cid", this.cid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCancellationReasonFragmentArgs {
            bundle.setClassLoader(AccountCancellationReasonFragmentArgs::class.java.classLoader)
            // Declared nullable so that a present-but-null value can be told apart from a missing
            // key; each case throws with its own message.
            val __cid : String?
            if (bundle.containsKey("cid")) {
                __cid = bundle.getString("cid")
                if (__cid == null) {
                    throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            return AccountCancellationReasonFragmentArgs(__cid)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AccountCancellationReasonFragmentArgs {
            val __cid : String?
            if (savedStateHandle.contains("cid")) {
                // Reads the stored value back as String?; a null here means the key exists but
                // holds null.
                __cid = savedStateHandle["cid"]
                if (__cid == null) {
                    throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            return AccountCancellationReasonFragmentArgs(__cid)
        }
    }
}
