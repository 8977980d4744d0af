/*
 * Keeps the print page's observable state (loading flag starting at false, note and topic ids,
 * error text, topic result) and its list of images. uploadImage starts ImageUploader's upload
 * inside Promise.make and routes its outcome through a LockerResolver, so the returned promise
 * settles with the upload's string result or its exception.
 */
package com.ns.module.note.print

import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.TopicResult
import com.ns.module.common.upload.core.img.ImageUploader
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.note.NoteApi
import me.galterix.utils.async.Promise
import model.PrintImage

/**
 * 图文打印 view model
 *
 */
class NotePrintViewModel : ViewModel() {
    private val repository: NoteApi = NoteApi()
    val loadingState: SingleLiveData<Boolean?> = SingleLiveData<Boolean?>(false)
    val noteId: SingleLiveData<Long?> = SingleLiveData<Long?>()
    val topicId: SingleLiveData<Long?> = SingleLiveData<Long?>()
    val errorMsg: SingleLiveData<String?> = SingleLiveData<String?>()
    val items: MutableList<PrintImage> = ArrayList<PrintImage>()

    val topicResult: SingleLiveData<TopicResult?> = SingleLiveData<TopicResult?>()

    fun uploadImage(
        sourcePath: String?, targetPath: String?, bizId: String?,
        metaId: Long?
    ): Promise<String?>? {
        return Promise.make<String?>(Promise.DirectFunction { locker ->
            ImageUploader.getInstance()
                .uploadImageWithMeta(sourcePath, targetPath, bizId, metaId ?: 0L, "note")
                .then(LockerResolver(locker))
        })
    }
}
