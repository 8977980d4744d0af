/*
 * Receives the result of one image upload started by NotePrintActivity.onImageUpload. It records
 * the outcome on the upload entry: done (3) with the server path, or failed (4) with a message. If
 * a submit is in progress, it re-runs validateAndSubmit so the waiting submission resumes or
 * reports the failure.
 */
package com.ns.module.note.print

import com.ns.module.common.http.HttpErrors
import me.galterix.utils.async.resolver.DirectResolver
import org.jetbrains.annotations.Nullable
import model.PrintImage as PrintImageData

/**
 * 图片上传回调
 */
internal class ImageUploadResolver(
    private val item: PrintImageData,
    private val activity: NotePrintActivity,
) : DirectResolver<String, Void> {

    @Nullable
    override fun reject(exception: Exception?): Void? {
        // 4: 上传失败
        item.step = 4
        item.errorMessage = HttpErrors.getErrorMessage(exception)

        if (activity.uploading) {
            activity.validateAndSubmit()
        }
        return null
    }

    @Nullable
    override fun resolve(serverPath: String?): Void? {
        item.image = serverPath
        // 3: 上传完成
        item.step = 3

        // Adapter rows are separate objects from upload entries, so they are matched by local
        // path, and only local image rows are updated.
        for (adapterItem in activity.imageItems) {
            if (adapterItem.viewType == 101) {
                val printItem = adapterItem.data as PrintImageData
                if (printItem.localIsImage && item.localPath == printItem.localPath) {
                    printItem.image = serverPath
                }
            }
        }
        if (activity.uploading) {
            activity.validateAndSubmit()
        }
        return null
    }
}
