/*
 * Typed holder for the three navigation arguments of the cancellation-result screen. It converts
 * them to and from a Bundle or a SavedStateHandle under the keys cid, selectCode and inputContent.
 * Parsing requires all three keys to be present. cid and selectCode must also be non-null, while
 * inputContent may map to null. Any breach throws IllegalArgumentException, so a caller must put
 * all three keys even when there is no inputContent.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AccountCancellationResultFragmentArgs(val cid: String, val selectCode: String, val inputContent: String?) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cid", this.cid)
        result.putString("selectCode", this.selectCode)
        // putString with a null inputContent still creates the key, so fromBundle accepts the
        // bundle this produces.
        result.putString("inputContent", this.inputContent)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cid", this.cid)
        result.set("selectCode", this.selectCode)
        // Setting null still records the key, so contains("inputContent") is true and
        // fromSavedStateHandle accepts the handle this produces.
        result.set("inputContent", this.inputContent)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCancellationResultFragmentArgs {
            // The class loader is set before any key is read, because containsKey may unparcel the
            // bundle.
            bundle.classLoader = AccountCancellationResultFragmentArgs::class.java.classLoader
            val __cid : String?
            if (bundle.containsKey("cid")) {
                __cid = bundle.getString("cid")
                if (__cid == null) {
                    throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            val __selectCode : String?
            if (bundle.containsKey("selectCode")) {
                __selectCode = bundle.getString("selectCode")
                if (__selectCode == null) {
                    throw IllegalArgumentException("Argument \"selectCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectCode\" is missing and does not have an android:defaultValue")
            }
            // Unlike cid and selectCode, only absence is an error here. A bundle mapping
            // inputContent to null yields inputContent == null, while a bundle lacking the key
            // throws. For example, a bundle holding only cid="7" and selectCode="2" fails at this
            // check.
            val __inputContent : String?
            if (bundle.containsKey("inputContent")) {
                __inputContent = bundle.getString("inputContent")
            } else {
                throw IllegalArgumentException("Required argument \"inputContent\" is missing and does not have an android:defaultValue")
            }
            // __cid and __selectCode are smart-cast to String, because every null path above has
            // already thrown.
            return AccountCancellationResultFragmentArgs(__cid, __selectCode, __inputContent)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AccountCancellationResultFragmentArgs {
            // Applies the same checks in the same order as fromBundle, so both sources accept and
            // reject the same inputs.
            val __cid : String?
            if (savedStateHandle.contains("cid")) {
                __cid = savedStateHandle["cid"]
                if (__cid == null) {
                    throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            val __selectCode : String?
            if (savedStateHandle.contains("selectCode")) {
                __selectCode = savedStateHandle["selectCode"]
                if (__selectCode == null) {
                    throw IllegalArgumentException("Argument \"selectCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectCode\" is missing and does not have an android:defaultValue")
            }
            val __inputContent : String?
            if (savedStateHandle.contains("inputContent")) {
                __inputContent = savedStateHandle["inputContent"]
            } else {
                throw IllegalArgumentException("Required argument \"inputContent\" is missing and does not have an android:defaultValue")
            }
            return AccountCancellationResultFragmentArgs(__cid, __selectCode, __inputContent)
        }
    }
}
