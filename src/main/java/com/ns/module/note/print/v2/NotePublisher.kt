/*
 * Drives two flows for notes: a first publish, and an edit of an existing note. Both report
 * progress and results through LiveData events that observers watch. A publish picks one path by
 * content: video first, then images, then plain text. It uploads any cover bitmap, video file or
 * images before calling NoteApi with the resulting upload number or URLs. Edits branch on
 * publishInfo.status, and for images they splice freshly uploaded URLs into a caller-supplied
 * order. Asynchronous steps are chained through small resolver classes: publish results go to
 * publishEvent, and edit results go to updateEvent tagged with noteId.
 */
package com.ns.module.note.print.v2

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ns.module.common.bean.Note2PublishBean
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.bean.UploadCompleteBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.task.AppTaskExecutor
import com.ns.module.note.NoteApi
import com.ns.module.note.detail.v2.NoteUploader
import com.ns.module.note.detail.v2.ProgressState
import com.ns.module.note.detail.v2.UploadItem
import com.ns.module.note.detail.v2.UploadTaskCache
import com.zalnenex.libs.task.NSTaskError
import com.zalnenex.libs.task.Task
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Listener
import java.util.UUID
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

object NotePublisher {

    private const val TAG = "note_publish"
    /**
     * Delay in milliseconds before the image and text paths start, posted on the main looper in
     * both the publish and the edit flow.
     */
    private const val DELAY_INTERVAL = 500L

    /**
     * Raised by publish, then lowered on every publish failure branch and on publish success; the
     * edit flow never reads or writes it. Volatile so that a change made on one thread is visible
     * on others.
     */
    @Volatile
    private var isPublishing = false

    /**
     * Lets the nested resolver classes clear the flag when a publish ends; outside callers can
     * also set it directly.
     */
    fun setPublishing(publishing: Boolean) {
        isPublishing = publishing
    }

    fun isPublishing(): Boolean = isPublishing

    /**
     * Single NoteApi instance shared by publishNote and updateNote.
     */
    private val repository = NoteApi()

    /**
     * Publish-flow status: success null means in progress, with a percent, cover bitmap or cover
     * path; false carries an error message; true carries the new note id.
     */
    val publishEvent = MutableLiveData<NotePublishEventInfo>(null)

    /**
     * Same status shape for the edit flow, but every event here also carries publishInfo.noteId so
     * observers can tell which note it concerns.
     */
    val updateEvent = MutableLiveData<NotePublishEventInfo>(null)

    /**
     * Receives publishInfo.draftId only after a publish succeeds; the edit flow never posts to it.
     */
    val deleteDraftEvent = SingleLiveData<Long>(null)

    val startDraftList = SingleLiveData<Context>(null)

    val startHomeTab = SingleLiveData<Boolean>(null)

    /** Set to true after publishing from the draft box or the user page, so their note/draft lists reload. */
    val draftRefresh = SingleLiveData<Boolean>(null)

    /**
     * 发表页：首次发布（无 noteId）
     */
    fun publish(publishInfo: NotePublishInfo, context: Context? = null) {
        // Set before branching; the early failure return below, and every publish resolver's
        // reject or resolve, clear it again.
        isPublishing = true
        // A non-empty videoPath takes precedence over images and text, so a note is published as
        // exactly one type.
        if (!publishInfo.videoPath.isNullOrEmpty()) {
            Logger2.log(TAG, "上传视频: videoPath: ${publishInfo.videoPath}")
            Logger2.log(TAG, "上传视频: videoPath: ${publishInfo.tempVideoCoverBitmap}")
            // The video upload is wrapped so it can run either at once or after the cover has been
            // saved and uploaded.
            val work = Runnable { startVideoUpload(publishInfo) }
            // Without a cover bitmap the video upload starts immediately, and publishNote later
            // receives whatever publishInfo.videoCover already holds.
            if (publishInfo.tempVideoCoverBitmap == null) {
                work.run()
                return
            }
            // context may be null; a null file ends the publish here with a failure event and a
            // cleared flag.
            val file = FileUtil.createImageFile(context)
            if (file == null) {
                isPublishing = false
                publishEvent.value = NotePublishEventInfo(type = "video", success = false, message = "文件读取异常")
                return
            }
            // This in-progress event carries the cover, so the UI can show the thumbnail before
            // any upload finishes.
            publishEvent.value = NotePublishEventInfo(type = "video", success = null, coverBitmap = publishInfo.tempVideoCoverBitmap)
            // A mutable ARGB_8888 copy is saved, while the original bitmap stays referenced by
            // publishInfo for the progress events sent during the video upload.
            val publishBitmap = publishInfo.tempVideoCoverBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
            // The save promise is cloned with the main looper and its result goes to
            // VideoCoverSaveResolver, which uploads the saved file and only then runs work. The
            // video upload therefore starts after the cover URL is known.
            FileUtil.saveBitmapAsync(context, file, publishBitmap, false)
                .clone(Looper.getMainLooper())
                .then(VideoCoverSaveResolver(publishInfo, work))
            return
        }

        // image
        val images = publishInfo.images
        // Images are checked only when there is no video; an empty or null list falls through to a
        // text publish.
        if (!images.isNullOrEmpty()) {
            Logger2.log(TAG, "上传的图片")
            val win = Runnable { uploadImages(publishInfo) }
            // The upload is posted 500 ms later on the main thread instead of running inline, so
            // publish returns before any image upload begins.
            Handler(Looper.getMainLooper()).postDelayed(win, DELAY_INTERVAL)
            return
        }
        // Text-only notes reach publishNote with no image list, upload number or cover, again
        // after the same delay.
        Logger2.log(TAG, "上传的文本")

        // text
        Handler(Looper.getMainLooper()).postDelayed({ publishText(publishInfo) }, DELAY_INTERVAL)
    }

    /**
     * First link of the publish-side cover chain: takes the saved cover file path, uploads it, and
     * hands the result to the nested resolver.
     */
    private class VideoCoverSaveResolver(
        private val publishInfo: NotePublishInfo,
        private val runnable: Runnable,
    ) : DirectResolver<String, String> {
        /**
         * A save failure ends the publish: the flag is cleared and a video failure event is
         * posted, and the video itself is never uploaded.
         */
        override fun reject(reason: Exception): String? {
            setPublishing(false)
            publishEvent.postValue(NotePublishEventInfo(type = "video", success = false, message = "保存视频封面到文件失败"))
            return null
        }

        /**
         * videoCover briefly holds the local file path so it can be passed to uploadImage; a
         * successful upload overwrites it. The title is a random UUID, and mime type and size are
         * left at their defaults.
         */
        override fun resolve(value: String): String? {
            publishInfo.videoCover = value
            uploadImage(publishInfo.videoCover, UUID.randomUUID().toString())
                .then(VideoCoverUploadResolver(publishInfo, runnable))
            return null
        }

        /**
         * Second link: on success it stores the uploaded cover and runs the deferred video upload;
         * on failure it clears the flag and reports the HTTP error message.
         */
        private class VideoCoverUploadResolver(
            private val publishInfo: NotePublishInfo,
            private val runnable: Runnable,
        ) : DirectResolver<String, Void?> {
            override fun reject(reason: Exception): Void? {
                setPublishing(false)
                publishEvent.postValue(NotePublishEventInfo(type = "video", success = false, message = HttpErrors.getErrorMessage(reason)))
                return null
            }

            /**
             * The cover is stored before the runnable runs because onVideoUploadSuccess later
             * reads publishInfo.videoCover when it calls publishNote.
             */
            override fun resolve(value: String?): Void? {
                Logger2.log(TAG, "上传视频的封面图是: $value")
                publishInfo.videoCover = value
                runnable.run()
                return null
            }
        }
    }

    /**
     * 发表页：拾取视频，开启上传任务，完成后发布
     */
    private fun startVideoUpload(publishInfo: NotePublishInfo) {
        // An unknown size is sent as 0, which also turns off progress events in
        // updateVideoProgress.
        val uploadTask = NoteUploader.getInstance().startUpload(
            publishInfo.videoPath,
            publishInfo.title,
            publishInfo.videoMimeType,
            publishInfo.videoFileSize ?: 0L,
            UploadItem()
        )
        uploadTask.start(true)
        // Cached under the task's own id; this object never removes it.
        UploadTaskCache.getInstance().put(uploadTask.id, uploadTask)
        // Each listener only hops to the main thread; the real handling lives in the matching
        // handle or update method below.
        uploadTask.onResult.on(Listener { uploadNo -> onVideoUploaded(publishInfo, uploadNo) })
        uploadTask.onError.on(Listener { error -> onVideoUploadError(error) })
        uploadTask.onStateChange.on(Listener { change -> onVideoProgress(publishInfo, change) })
    }

    private fun onVideoUploaded(publishInfo: NotePublishInfo, uploadNo: UploadCompleteBean) {
        // LiveData.setValue must run on the main thread, which is why the success, error and
        // progress callbacks are re-posted through the main-thread executor.
        AppTaskExecutor.getMainThreadExecutor().execute {
            onVideoUploadSuccess(publishInfo, uploadNo)
        }
    }

    /**
     * Publishes with the upload number from the finished task and with the cover stored earlier by
     * the cover chain, or whatever publishInfo already held.
     */
    private fun onVideoUploadSuccess(publishInfo: NotePublishInfo, uploadNo: UploadCompleteBean) {
        Logger2.log(TAG, "视频文件上传成功")
        publishNote("video", publishInfo, uploadNo = uploadNo.uploadNo, videoCover = publishInfo.videoCover)
    }

    private fun onVideoUploadError(error: NSTaskError?) {
        AppTaskExecutor.getMainThreadExecutor().execute {
            handleVideoUploadError(error)
        }
    }

    /**
     * Clears the publish flag and reports the error text; no retry is attempted.
     */
    private fun handleVideoUploadError(error: NSTaskError?) {
        Logger2.log(TAG, "视频文件上传出错了: ${error?.message}")
        isPublishing = false
        publishEvent.value = NotePublishEventInfo(type = "video", success = false, message = HttpErrors.getErrorMessage(error))
    }

    private fun onVideoProgress(publishInfo: NotePublishInfo, change: Task.StateChange<*>) {
        AppTaskExecutor.getMainThreadExecutor().execute {
            updateVideoProgress(publishInfo, change)
        }
    }

    /**
     * Converts bytes uploaded into a 0–1000 scale value for the UI.
     */
    private fun updateVideoProgress(publishInfo: NotePublishInfo, change: Task.StateChange<*>) {
        val totalSize = publishInfo.videoFileSize ?: 0L
        // A zero or unknown size skips progress entirely, which avoids a division by zero.
        if (totalSize != 0L) {
            val progress = change.to as ProgressState?
            if (progress != null) {
                // Float division, then truncation: 30,000,000 of 120,000,000 bytes gives 0.25 ×
                // 1000 = 250.
                val percent = (progress.position * 1.0f / totalSize * 1000).toInt()
                Logger2.log(TAG, "视频上传进度为: $percent")
                publishEvent.value = NotePublishEventInfo(type = "video", success = null, percent = percent, coverBitmap = publishInfo.tempVideoCoverBitmap)
            }
        }
    }

    /**
     * 发表页：拾取图片/视频，开启上传任务，完成后发布
     */
    private fun uploadImages(publishInfo: NotePublishInfo) {
        // The first picked image's path becomes the cover preview; it is null if that image has no
        // path.
        val firstImagePath = publishInfo.images?.firstOrNull()?.path
        // Posted before any upload so the UI enters its in-progress state at once, with the fixed
        // percent 890.
        publishEvent.value = NotePublishEventInfo(type = "image", success = null, percent = 890, coverPath = firstImagePath)
        val promises = ArrayList<Promise<String>>()
        // One upload promise per image in list order, so Promise.all's result array lines up with
        // publishInfo.images. A missing mime type becomes image/jpeg, and a missing title becomes
        // the current millisecond timestamp.
        publishInfo.images?.forEach { image ->
            val mime = image.mimeType ?: "image/jpeg"
            val title = image.title ?: System.currentTimeMillis().toString()
            promises.add(uploadImage(image.path, title, mime, image.size))
        }
        // The combined promise's result array goes to ImageListResolver.resolve, and its failure
        // goes to reject.
        Promise.all(promises).then(ImageListResolver(publishInfo))
    }

    /**
     * Ends an image publish: on success the URLs go to publishNote as type image; on failure the
     * flag is cleared and an image error event is posted.
     */
    private class ImageListResolver(
        private val publishInfo: NotePublishInfo,
    ) : DirectResolver<Array<Any?>, Void?> {

        override fun reject(reason: Exception): Void? {
            setPublishing(false)
            publishEvent.postValue(
                NotePublishEventInfo(
                    type = "image",
                    success = false,
                    message = HttpErrors.getErrorMessage(reason)
                )
            )
            return null
        }

        override fun resolve(value: Array<Any?>): Void? {
            // Non-String results are dropped, so urls can be shorter than images.
            val urls = value.toList().mapNotNull { it as? String }
            Logger2.log(TAG, urls.toString())
            publishNote("image", publishInfo, imageList = urls)
            return null
        }
    }

    /**
     * A text publish sends only the type; publishNote reads title and content from publishInfo
     * itself.
     */
    private fun publishText(publishInfo: NotePublishInfo) =
        publishNote(type = "text", publishInfo = publishInfo)

    /**
     * 上传单张图片
     */
    fun uploadImage(path: String? = null, title: String? = null, mimeType: String? = null, fileSize: Long? = null): Promise<String> {
        // Wraps ImageUploader's promise in a fresh Promise whose locker is settled by
        // LockerForwardResolver, so callers receive a Promise<String> with the upload's result
        // string. Every upload is tagged "note", and a null size is sent as 0.
        return Promise.make(Promise.DirectFunction<String> { locker ->
            com.ns.module.common.upload.core.img.ImageUploader
                .getInstance()
                .uploadImageWithMeta(
                    path,
                    title,
                    mimeType,
                    fileSize ?: 0L,
                    "note"
                ).then(LockerForwardResolver(locker))
        })
    }

    /**
     * Passes both outcomes straight to the outer promise's locker, with no mapping or logging.
     */
    private class LockerForwardResolver(
        private val locker: Promise.Locker<String>,
    ) : DirectResolver<String, Void?> {
        override fun reject(reason: Exception): Void? {
            locker.reject(reason)
            return null
        }

        override fun resolve(value: String?): Void? {
            locker.resolve(value)
            return null
        }
    }

    /**
     * Edit-flow counterpart of uploadImages: same defaults per image, but it yields a plain list
     * of strings instead of publishing.
     */
    private fun uploadImageList(images: List<PickImageData>): Promise<List<String>> {
        return Promise.make(ImageUploadFunction(images))
    }

    private class ImageUploadFunction(
        private val images: List<PickImageData>,
    ) : Promise.DirectFunction<List<String>> {

        /**
         * Runs when the promise is made; uploads start in list order, and Promise.all keeps that
         * order in its result.
         */
        override fun run(locker: Promise.Locker<List<String>>) {
            val promises = ArrayList<Promise<String>>()
            images.forEach { image ->
                val mime = image.mimeType ?: "image/jpeg"
                val title = image.title ?: System.currentTimeMillis().toString()
                promises.add(uploadImage(image.path, title, mime, image.size))
            }
            // The combined result or failure settles this function's locker through
            // ImageUploadAllResolver.
            Promise.all(promises).then(ImageUploadAllResolver(locker))
        }

        private class ImageUploadAllResolver(
            private val locker: Promise.Locker<List<String>>,
        ) : DirectResolver<Array<Any?>, Void?> {
            override fun reject(reason: Exception): Void? {
                locker.reject(reason)
                return null
            }

            override fun resolve(value: Array<Any?>): Void? {
                // Non-String entries are dropped, so the list can be shorter than images;
                // ImageUrlMappingResolver reads it with getOrNull.
                val array = value.mapNotNull { it as? String }
                locker.resolve(array)
                return null
            }
        }
    }

    /**
     * Edit-flow chain for a video note whose video is unchanged but whose cover bitmap is new.
     * After the save, the file is uploaded and the note is updated with the existing upload
     * number.
     */
    private class ThumbnailSaveResolver(
        val publishInfo: NotePublishInfo,
    ) : DirectResolver<String, String> {
        override fun reject(reason: Exception): String? {
            updateEvent.postValue(NotePublishEventInfo(type = "video", success = false, message = "保存视频封面到文件失败", noteId = publishInfo.noteId))
            return null
        }

        /**
         * As in the publish chain, videoCover holds the local path until ThumbnailUploadResolver
         * replaces it with the uploaded result.
         */
        override fun resolve(value: String): String? {
            publishInfo.videoCover = value
            uploadImage(publishInfo.videoCover, UUID.randomUUID().toString())
                .then(ThumbnailUploadResolver(publishInfo))
            return null
        }
    }

    /**
     * Final link of a cover-only edit: failures post to updateEvent with noteId, and success calls
     * updateNote straight away with no video upload.
     */
    private class ThumbnailUploadResolver(
        val publishInfo: NotePublishInfo,
    ) : DirectResolver<String, Void?> {
        override fun reject(reason: Exception): Void? {
            updateEvent.postValue(NotePublishEventInfo(type = "video", success = false, message = HttpErrors.getErrorMessage(reason), noteId = publishInfo.noteId))
            return null
        }

        override fun resolve(value: String?): Void? {
            Logger2.log(TAG, "上传视频的封面图是: $value")
            publishInfo.videoCover = value
            updateNote("video", publishInfo, videoCover = publishInfo.videoCover, uploadNo = publishInfo.uploadNo)
            return null
        }
    }

    /**
     * Edit-flow twin of VideoCoverSaveResolver, used when a new video is also chosen. It follows
     * the same save, upload and run order, but failures go to updateEvent with noteId and the
     * publish flag is untouched.
     */
    private class UpdateVideoCoverSaveResolver(
        private val publishInfo: NotePublishInfo,
        private val runnable: Runnable,
    ) : DirectResolver<String, String> {
        override fun reject(reason: Exception): String? {
            updateEvent.postValue(NotePublishEventInfo(type = "video", success = false, message = "保存视频封面到文件失败", noteId = publishInfo.noteId))
            return null
        }

        override fun resolve(value: String): String? {
            publishInfo.videoCover = value
            uploadImage(publishInfo.videoCover, UUID.randomUUID().toString())
                .then(UpdateVideoCoverUploadResolver(publishInfo, runnable))
            return null
        }

        /**
         * On success the uploaded cover is stored before runnable starts startVideoUpdate, whose
         * success handler reads it.
         */
        private class UpdateVideoCoverUploadResolver(
            private val publishInfo: NotePublishInfo,
            private val runnable: Runnable,
        ) : DirectResolver<String, Void?> {
            override fun reject(reason: Exception): Void? {
                updateEvent.postValue(NotePublishEventInfo(type = "video", success = false, message = HttpErrors.getErrorMessage(reason), noteId = publishInfo.noteId))
                return null
            }

            override fun resolve(value: String?): Void? {
                Logger2.log(TAG, "上传视频的封面图是: $value")
                publishInfo.videoCover = value
                runnable.run()
                return null
            }
        }
    }

    // --------------------------------------------------------------------
    // Update
    // --------------------------------------------------------------------

    /**
     * 更新页：调用发布接口
     */
    fun dispatchPublish(publishInfo: NotePublishInfo, context: Context? = null) {
        // Fixed percent used by the in-progress events of this dispatch, the same value the image
        // publish posts.
        val percent = 890
        // status selects the branch: 1 video, 2 images, 3 text. Any other value returns without
        // posting an event.
        when (publishInfo.status) {
            // 视频
            1 -> {
                // A new local video path means the video is uploaded again before the note is
                // updated.
                if (!publishInfo.videoPath.isNullOrEmpty()) {
                    Logger2.log(TAG, "上传视频: videoPath: ${publishInfo.videoPath}")
                    Logger2.log(TAG, "上传视频: videoPath: ${publishInfo.tempVideoCoverBitmap}")
                    val work = Runnable { startVideoUpdate(publishInfo) }
                    // With a new cover, the save, the cover upload and the video upload run in
                    // that order through UpdateVideoCoverSaveResolver; without one, the video
                    // upload starts at once.
                    if (publishInfo.tempVideoCoverBitmap != null) {
                        val file = FileUtil.createImageFile(context)
                        if (file == null) {
                            updateEvent.value = NotePublishEventInfo(
                                type = "video",
                                success = false,
                                message = "文件读取异常",
                                noteId = publishInfo.noteId
                            )
                            return
                        }
                        updateEvent.value = NotePublishEventInfo(
                            type = "video",
                            success = null,
                            coverBitmap = publishInfo.tempVideoCoverBitmap,
                            noteId = publishInfo.noteId
                        )
                        FileUtil.saveBitmapAsync(
                            context,
                            file,
                            publishInfo.tempVideoCoverBitmap!!.copy(Bitmap.Config.ARGB_8888, true),
                            false
                        ).clone(Looper.getMainLooper()).then(UpdateVideoCoverSaveResolver(publishInfo, work))
                        return
                    }
                    work.run()
                    return
                }
                // No new video but a new cover bitmap: only the cover is saved and uploaded, and
                // then ThumbnailSaveResolver updates the note with publishInfo.uploadNo.
                if (publishInfo.tempVideoCoverBitmap != null) {
                    // Two in-progress events go out in this branch: first one with the fixed
                    // percent, then one with the cover bitmap once a file exists.
                    updateEvent.value = NotePublishEventInfo(
                        type = "image",
                        success = null,
                        percent = percent,
                        noteId = publishInfo.noteId
                    )
                    val file = FileUtil.createImageFile(context)
                    if (file == null) {
                        updateEvent.value = NotePublishEventInfo(
                            type = "video",
                            success = false,
                            message = "文件读取异常",
                            noteId = publishInfo.noteId
                        )
                        return
                    }
                    updateEvent.value = NotePublishEventInfo(
                        type = "video",
                        success = null,
                        coverBitmap = publishInfo.tempVideoCoverBitmap,
                        noteId = publishInfo.noteId
                    )
                    FileUtil.saveBitmapAsync(
                        context,
                        file,
                        publishInfo.tempVideoCoverBitmap!!.copy(Bitmap.Config.ARGB_8888, true),
                        false
                    ).clone(Looper.getMainLooper()).then(ThumbnailSaveResolver(publishInfo))
                    return
                }
                // Nothing new for the video: the existing upload number and cover are resubmitted
                // with the edited title and content.
                updateEvent.value = NotePublishEventInfo(
                    type = "image",
                    success = null,
                    percent = percent,
                    noteId = publishInfo.noteId
                )
                updateNote("video", publishInfo, uploadNo = publishInfo.uploadNo, videoCover = publishInfo.videoCover)
                return
            }
            // 图片
            2 -> {
                // Both lists empty means there is nothing to submit, so it returns without posting
                // any event.
                if (publishInfo.images.isNullOrEmpty() && publishInfo.orderedImageRefs.isNullOrEmpty()) {
                    return
                }
                // images: 本地新图片，orderedImageRefs: 最终排序（本地 path / 远端 url）
                val newImages = publishInfo.images ?: emptyList()
                val orderedRefs = publishInfo.orderedImageRefs ?: emptyList()
                // With no new local images, orderedRefs is submitted unchanged after the usual
                // delay.
                if (newImages.isEmpty()) {
                    updateEvent.value = NotePublishEventInfo(
                        type = "image",
                        success = null,
                        percent = percent,
                        noteId = publishInfo.noteId
                    )
                    Handler(Looper.getMainLooper()).postDelayed({
                        updateImagesAfterUpload(publishInfo, orderedRefs)
                    }, DELAY_INTERVAL)
                    return
                }
                // New images are uploaded first; afterwards their local paths inside orderedRefs
                // are replaced by the returned results.
                val work = Runnable { uploadImagesForUpdate(publishInfo, newImages, orderedRefs) }
                Handler(Looper.getMainLooper()).postDelayed(work, DELAY_INTERVAL)
                return
            }
            // 文本
            3 -> {
                // Text edits post the same in-progress event and then update after the delay.
                updateEvent.value = NotePublishEventInfo(
                    type = "image",
                    success = null,
                    percent = percent,
                    noteId = publishInfo.noteId
                )
                Handler(Looper.getMainLooper()).postDelayed({ updateText(publishInfo) }, DELAY_INTERVAL)
                return
            }
        }
    }

    /**
     * 更新页：编辑草稿，拾取图片/视频，开启上传任务，完成后发布
     */
    private fun startVideoUpdate(publishInfo: NotePublishInfo) {
        // Same upload setup as startVideoUpload; only the listeners differ, routing results to
        // updateNote and updateEvent.
        val uploadTask = NoteUploader.getInstance().startUpload(
            publishInfo.videoPath,
            publishInfo.title,
            publishInfo.videoMimeType,
            publishInfo.videoFileSize ?: 0L,
            UploadItem()
        )
        uploadTask.start(true)
        UploadTaskCache.getInstance().put(uploadTask.id, uploadTask)
        uploadTask.onResult.on(Listener { uploadNo -> onVideoUpdateUploaded(publishInfo, uploadNo) })
        uploadTask.onError.on(Listener { error -> onVideoUpdateError(publishInfo, error) })
        uploadTask.onStateChange.on(Listener { change -> onVideoUpdateProgress(publishInfo, change) })
    }

    private fun onVideoUpdateUploaded(publishInfo: NotePublishInfo, uploadNo: UploadCompleteBean) {
        AppTaskExecutor.getMainThreadExecutor().execute {
            handleVideoUpdateSuccess(publishInfo, uploadNo)
        }
    }

    /**
     * Uses the fresh upload number rather than publishInfo.uploadNo, together with the cover
     * stored by the cover chain if one ran.
     */
    private fun handleVideoUpdateSuccess(publishInfo: NotePublishInfo, uploadNo: UploadCompleteBean) {
        Logger2.log(TAG, "视频文件上传成功")
        updateNote("video", publishInfo, uploadNo = uploadNo.uploadNo, videoCover = publishInfo.videoCover)
    }

    private fun onVideoUpdateError(publishInfo: NotePublishInfo, error: NSTaskError?) {
        AppTaskExecutor.getMainThreadExecutor().execute {
            handleVideoUpdateError(error, publishInfo)
        }
    }

    /**
     * Reports only through updateEvent; unlike the publish path there is no flag to reset.
     */
    private fun handleVideoUpdateError(error: NSTaskError?, publishInfo: NotePublishInfo) {
        Logger2.log(TAG, "视频文件上传出错了: ${error?.message}")
        updateEvent.value = NotePublishEventInfo(
            type = "video",
            success = false,
            message = HttpErrors.getErrorMessage(error),
            noteId = publishInfo.noteId
        )
    }

    private fun onVideoUpdateProgress(publishInfo: NotePublishInfo, change: Task.StateChange<*>) {
        AppTaskExecutor.getMainThreadExecutor().execute {
            updateVideoUpdateProgress(publishInfo, change)
        }
    }

    private fun updateVideoUpdateProgress(publishInfo: NotePublishInfo, change: Task.StateChange<*>) {
        val totalSize = publishInfo.videoFileSize ?: 0L
        // Same 0–1000 computation as updateVideoProgress: 5,000,000 of 20,000,000 bytes gives 250.
        if (totalSize != 0L) {
            val progress = change.to as ProgressState?
            if (progress != null) {
                val percent = (progress.position * 1.0f / totalSize * 1000).toInt()
                Logger2.log(TAG, "视频上传进度为: $percent")
                updateEvent.value = NotePublishEventInfo(
                    type = "video",
                    success = null,
                    percent = percent,
                    coverBitmap = publishInfo.tempVideoCoverBitmap,
                    noteId = publishInfo.noteId
                )
            }
        }
    }

    /**
     * 更新页：无新图片，直接按最终排序提交
     */
    private fun updateImagesAfterUpload(publishInfo: NotePublishInfo, orderedRefs: List<String>) {
        // orderedRefs is passed through unchanged as the final image list.
        updateNote("image", publishInfo, imageList = orderedRefs)
    }

    /**
     * 更新页：编辑草稿，拾取图片/视频，开启上传任务，完成后发布
     */
    private fun uploadImagesForUpdate(
        publishInfo: NotePublishInfo,
        newImages: List<PickImageData>,
        orderedRefs: List<String>,
    ) {
        // Falls back to the first ordered ref when the first new image has no path.
        val firstImagePath = newImages.firstOrNull()?.path ?: orderedRefs.firstOrNull()
        updateEvent.value = NotePublishEventInfo(
            type = "image",
            success = null,
            percent = 890,
            coverPath = firstImagePath,
            noteId = publishInfo.noteId
        )
        // Uploads only the new images; the mapping resolver then rebuilds the full list in
        // orderedRefs order.
        uploadImageList(newImages)
            .then(ImageUrlMappingResolver(newImages, orderedRefs, publishInfo))
    }

    /**
     * 更新页：编辑草稿
     */
    private fun updateText(publishInfo: NotePublishInfo) =
        updateNote(type = "text", publishInfo = publishInfo)

    /**
     * 更新页：编辑草稿
     *
     * @param imageList 最终排序的图片列表
     */
    private fun updateNote(
        type: String,
        publishInfo: NotePublishInfo,
        imageList: List<String?>? = null,
        uploadNo: String? = null,
        videoCover: String? = null,
    ) {
        Logger2.log(TAG, "update note: imageList: $imageList")
        Logger2.log(TAG, "update note: uploadNo: $uploadNo")
        // Unlike publishNote, relateArticleId and relateFolderId are passed as they are, and the
        // note is addressed by publishInfo.noteId; NoteEditResolver reports the outcome.
        repository.modifyNote(
            type,
            imageList,
            publishInfo.title,
            publishInfo.content,
            uploadNo,
            publishInfo.relateArticleId,
            videoCover,
            publishInfo.relateFolderId,
            publishInfo.noteId
        ).then(NoteEditResolver(publishInfo, type))
    }

    /**
     * Reports an edit's outcome on updateEvent with the request type and noteId; it touches
     * neither deleteDraftEvent nor the publish flag.
     */
    private class NoteEditResolver(
        private val publishInfo: NotePublishInfo,
        private val noteType: String,
    ) : DirectResolver<Note2PublishBean?, Void?> {

        override fun reject(reason: Exception): Void? {
            reason.printStackTrace()
            val msg = com.ns.module.common.http.HttpErrors.getErrorMessage(reason)
            updateEvent.postValue(NotePublishEventInfo(type = noteType, success = false, message = msg, noteId = publishInfo.noteId))
            return null
        }

        /**
         * The response body is not read; success reports the noteId the edit targeted.
         */
        override fun resolve(result: Note2PublishBean?): Void? {
            Logger2.log(TAG, "编辑手记成功: ${publishInfo.noteId}")
            updateEvent.postValue(NotePublishEventInfo(type = noteType, success = true, noteId = publishInfo.noteId))
            return null
        }
    }

    /**
     * Turns uploaded results into the final image list while keeping the order given by
     * orderedRefs.
     */
    private class ImageUrlMappingResolver(
        private val images: List<PickImageData>,
        private val orderedRefs: List<String>,
        private val publishInfo: NotePublishInfo,
    ) : DirectResolver<List<String>, Void?> {

        /**
         * An upload failure reports an image error for this note, and no update request is sent.
         */
        override fun reject(reason: Exception?): Void? {
            val msg = com.ns.module.common.http.HttpErrors.getErrorMessage(reason)
            updateEvent.postValue(
                NotePublishEventInfo(
                    type = "image",
                    success = false,
                    message = msg,
                    noteId = publishInfo.noteId
                )
            )
            return null
        }

        override fun resolve(uploadUrl: List<String>): Void? {
            // images 按原始顺序上传，uploadUrl 与之一一对应，用"本地路径 -> 远端 URL"
            // 的映射关系把 orderedRefs 中的本地 path 项替换成远端 URL，保留原有顺序。
            val pathToUrl = images.mapIndexedNotNull { index, image ->
                val path = image.path ?: return@mapIndexedNotNull null
                // Images without a path, or without a result at their index, are left out of the
                // map.
                val url = uploadUrl.getOrNull(index) ?: return@mapIndexedNotNull null
                path to url
            }.toMap()

            // Refs that are not keys in the map pass through unchanged. Example: images [a.jpg,
            // b.jpg] and uploadUrl [u1, u2] give {a.jpg→u1, b.jpg→u2}, so orderedRefs [old1,
            // b.jpg, a.jpg] becomes [old1, u2, u1].
            val finalImages = orderedRefs.map { ref -> pathToUrl[ref] ?: ref }
            updateNote("image", publishInfo, imageList = finalImages)
            return null
        }
    }

    // region publishNote

    /**
     * 发表页：调用发布接口
     */
    private fun publishNote(
        type: String,
        publishInfo: NotePublishInfo,
        imageList: List<String?>? = null,
        uploadNo: String? = null,
        videoCover: String? = null,
    ) {
        // The related article and folder ids are normalized: null or non-positive values become 0,
        // so -1 and null both send 0L, while 42 is sent as is.
        repository.publishNote(
            type,
            imageList,
            publishInfo.title,
            publishInfo.content,
            uploadNo,
            if (publishInfo.relateArticleId != null && publishInfo.relateArticleId!! > 0) {
                publishInfo.relateArticleId
            } else {
                0L
            },
            videoCover,
            if (publishInfo.relateFolderId != null && publishInfo.relateFolderId!! > 0) {
                publishInfo.relateFolderId
            } else {
                0L
            }
        ).then(NotePublishResolver(publishInfo, type))
    }

    /**
     * 发表页：调用发布接口
     */
    private class NotePublishResolver(
        private val publishInfo: NotePublishInfo,
        private val noteType: String,
    ) : DirectResolver<Note2PublishBean?, Void?> {
        /**
         * Prints the stack trace, clears the flag and reports the HTTP error text; no draft event
         * is sent, so the draft is kept.
         */
        override fun reject(reason: Exception): Void? {
            reason.printStackTrace()
            setPublishing(false)
            val msg = HttpErrors.getErrorMessage(reason)
            publishEvent.postValue(NotePublishEventInfo(type = noteType, success = false, message = msg))
            return null
        }

        /**
         * The flag is cleared before the success events are posted.
         */
        override fun resolve(result: Note2PublishBean?): Void? {
            setPublishing(false)
            // The draft id goes out on deleteDraftEvent only after a confirmed publish.
            deleteDraftEvent.postValue(publishInfo.draftId)
            publishEvent.postValue(NotePublishEventInfo(
                type = noteType,
                success = true,
                noteId = result?.note_id ?: 0,
            ))
            // A missing response id is reported and tracked as 0.
            sendPublishStat(result?.note_id ?: 0, publishInfo)
            return null
        }
    }

    // endregion

    private fun sendPublishStat(noteId: Long?, info: NotePublishInfo?) {
        // Each guard returns silently: with no info, no id, no logged-in session or no user
        // object, no statistic is sent.
        info ?: return
        if (noteId == null || !MagicSession.getInstance().isLoggedIn) return
        val user = MagicSession.getInstance().user ?: return
        val uid = user.id
        val targetId = noteId
        // A missing related article id is tracked as 0; the folder id is not part of this
        // statistic.
        val related = info.relateArticleId ?: 0L
        StatisticsManager.trackPostNote(targetId, related, uid, info.sourceUrl)
    }
}
