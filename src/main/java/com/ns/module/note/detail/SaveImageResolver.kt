/*
 * Ends an asynchronous image save on the note detail activity. On success it scans the saved path
 * into the media index. Both outcomes dismiss the progress UI, clear the pending path and show a
 * toast.
 */
package com.ns.module.note.detail

import com.ns.module.common.utils.FileUtil
import me.galterix.utils.async.resolver.DirectResolver

class SaveImageResolver(private val activity: NoteDetailActivity): DirectResolver<String?, Void> {
    override fun resolve(result: String?): Void? {
        // Does nothing once the activity is finishing, so no UI is touched during teardown.
        if (activity.isFinishing) return null
        FileUtil.scanFiles(activity, result)
        activity.dismissProgress2()
        activity.pendingImagePath = null
        activity.showToast("保存成功")

        return null
    }

    override fun reject(e: Exception): Void? {
        if (activity.isFinishing) return null

        activity.dismissProgress2()
        activity.pendingImagePath = null
        activity.showToast("保存失败")
        return null
    }
}
