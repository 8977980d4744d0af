/*
 * Handles the outcome of obtaining a cover image file path for a bookmark detail screen. On
 * success it checks the file's size and MIME type, uploads the image, then sends a favorites
 * update carrying the uploaded URL, and once that succeeds it shows the new cover. Every step
 * reports back to the same fragment, which owns the progress dialog, and each branch past the view
 * check dismisses that dialog. Each callback first returns early if the fragment's view is gone,
 * so no toast or dialog call touches a destroyed view.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.upload.core.img.ImageUploader
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FileUtil
import com.bralalix.newstudios.bookmark.BookmarkApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

class CoverFileResolver(private val fragment: BookmarkDetailNormalFragment): DirectResolver<String, String>{
    /**
     * Called when producing the file path fails. After the view check it dismisses the dialog and
     * shows a storage error toast.
     */
    override fun reject(e: Exception?): String? {
        if(fragment.view == null){
            return null
        }
        fragment.dismissProgressDialog()
        fragment.toast("封面图存储发生异常")
        return null
    }

    override fun resolve(result: String?): String? {
        if(fragment.view == null){
            return null
        }
        // cover images are limited to 10 MB
        if (FileUtil.getFileSize(result) <= 10485760L) {
            val mimeType = FileUtil.getMimeType(result)
            // This is a case-sensitive suffix match on the MIME string. "image/jpeg" and
            // "image/png" pass, while a type ending in "gif" goes to the else branch.
            if (mimeType.endsWith("jpg") || mimeType.endsWith("jpeg") || mimeType.endsWith("png")) {
                // Uploads with the "backdrop" tag. The resolver passed to then handles either the
                // uploaded URL or the upload error.
                ImageUploader.getInstance().uploadImage(result, "backdrop").clone(Looper.getMainLooper()).then(object :
                    DirectResolver<String, Void> {

                    override fun resolve(url: String?): Void? {
                        if(fragment.view == null){
                            return null
                        }
                        // A null URL is handled like an upload failure, with the same dismiss and
                        // retry toast as reject.
                        if (url == null) {
                            fragment.dismissProgressDialog()
                            fragment.toast("上传封面图发生失败，请重试")
                        } else {
                            // Resends the bookmark's current id, name, permission, description and
                            // apply flag unchanged, with only the cover replaced by the new URL.
                            // If detailResult is null, each of these is null.
                            val id = fragment.detailResult?.id
                            val name = fragment.detailResult?.name
                            val grade = fragment.detailResult?.permission
                            val info = fragment.detailResult?.desc_detail
                            val apply = fragment.detailResult?.allow_apply
                            val flow = BookmarkApi.updateFavorites("收藏夹详情", id, name, grade, info, url, apply)
                            // The flow is collected in the fragment's lifecycleScope, so the
                            // request is cancelled along with that scope.
                            fragment.lifecycleScope.launch {
                                flow
                                    .onCompletion {
                                        fragment.dismissProgressDialog()
                                    }
                                    .catch {
                                        fragment.toast(HttpErrors.getErrorMessage(it))
                                    }.collect {
                                        // Reached only when the update emits without error. The
                                        // cover shown is the uploaded URL, not a value taken from
                                        // the response.
                                        fragment.toast("修改成功")
                                        fragment.updateCoverImage(url)
                                    }
                            }

                        }
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if(fragment.view == null){
                            return null
                        }
                        fragment.dismissProgressDialog()
                        fragment.toast("上传封面图发生异常，请重试")
                        return null
                    }
                })
            } else {
                fragment.dismissProgressDialog()
                fragment.toast("封面图仅支持JPG/JPEG/PNG格式")
            }
        } else {
            fragment.dismissProgressDialog()
            fragment.toast(
                String.format(
                    "封面图需小于%s",
                    CommonUtils.formatFileSize(10485760L)
                )
            )
        }
        return null
    }
}
