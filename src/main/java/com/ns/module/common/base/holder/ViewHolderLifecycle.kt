/*
 * Optional row callbacks for bind, attach, detach and recycle; each one does nothing unless
 * overridden.
 */
package com.ns.module.common.base.holder

import androidx.viewbinding.ViewBinding

interface ViewHolderLifecycle {
    fun onBindData(binding: ViewBinding) {
    }

    fun onViewHolderAttached() {
    }

    fun onViewHolderDetached() {
    }


    fun onViewRecycled() {
    }
}
