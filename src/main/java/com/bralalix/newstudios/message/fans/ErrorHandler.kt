/*
 * On a failed load, clears the activity's dataLoaded flag, logs the stack trace and toasts a
 * message derived from the error.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.http.HttpErrors

class ErrorHandler(private val activity: AddFansListV2Activity) {

    fun handle(throwable: Throwable) {
        activity.dataLoaded = false
        throwable.printStackTrace()
        activity.showToast(HttpErrors.getErrorMessage(throwable))
    }

}
