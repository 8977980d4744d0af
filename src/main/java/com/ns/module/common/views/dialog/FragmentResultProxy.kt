/*
 * Links a dialog to the Fragment or AppCompatActivity that opened it through the FragmentManager
 * result API. showForResult records the owner, turns the request code into the request key,
 * records the child-manager choice and registers a listener on that manager. setResult later posts
 * a bundle under the same key, with its own code stored at RESULT_KEY. So showForResult must come
 * first; without it setResult returns without doing anything.
 */
package com.ns.module.common.views.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

class FragmentResultProxy: IResultFragment {
    private var requestKey: String? = null

    private var useChildFragmentManager: Boolean? = null

    private var resultOwner: LifecycleOwner? = null

    override fun getFragmentManager(
        owner: LifecycleOwner?,
        useChildFragmentManager: Boolean?
    ): FragmentManager {
        return if (owner is Fragment) {
            // A Fragment owner uses its parent manager unless useChildFragmentManager is exactly
            // true, so null acts like false.
            if (useChildFragmentManager == true) owner.childFragmentManager else owner.parentFragmentManager
        } else if (owner is AppCompatActivity) {
            owner.supportFragmentManager
        } else {
            // Any other owner, such as a plain ComponentActivity, is rejected.
            throw IllegalArgumentException("lifecycleOwner must be Fragment or AppCompatActivity")
        }
    }

    override fun getLifecycleOwnerOrNull(): LifecycleOwner? {
        return resultOwner
    }

    override fun getRequestKeyOrNull(): Int? {
        // This is null until showForResult runs, because the key is only ever a number's string
        // form.
        return requestKey?.toIntOrNull()
    }

    override fun setResult(lifecycleOwner: LifecycleOwner, requestCode: Int, result: Bundle?) {
        val key = requestKey ?: return
        // The manager comes from the owner passed here, so it must resolve to the manager the
        // listener was registered on, or the result is not delivered.
        val manager = getFragmentManager(lifecycleOwner, useChildFragmentManager)
        val newResult = result ?: Bundle()
        // A passed bundle is changed in place. For example, after showForResult(owner, 7, false),
        // setResult(x, 3, null) posts a new bundle with result:key=3 under key "7".
        newResult.putInt(RESULT_KEY, requestCode)
        manager.setFragmentResult(key, newResult)
    }

    override fun showForResult(
        lifecycleOwner: LifecycleOwner?,
        requestCode: Int,
        useChildFragmentManager: Boolean?
    ) {
        val owner = lifecycleOwner ?: return
        resultOwner = lifecycleOwner
        this.requestKey = requestCode.toString()
        this.useChildFragmentManager = useChildFragmentManager
        getFragmentManager(lifecycleOwner, useChildFragmentManager)
            .setFragmentResultListener(requestKey.toString(), lifecycleOwner) { _, result ->
                dispatchResult(owner, requestCode, requestKey.toString(), result)
            }
    }

    companion object {
        val TAG = FragmentResultProxy::class.java.simpleName
        const val RESULT_KEY = "result:key"

        private fun dispatchResult(
            owner: LifecycleOwner,
            requestCode: Int,
            requestKey: String,
            result: Bundle
        ) {
            if (owner is IFragmentResultListener) {
                // A bundle without RESULT_KEY reports code 0. Continuing the example, the owner
                // receives onFragmentResult(7, 3, bundle).
                val code = result.getInt(RESULT_KEY, 0)
                owner.onFragmentResult(requestCode, code, result)
            }
        }
    }
}
