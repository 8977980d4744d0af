/*
 * Saves drafts and submits the form for a video that the activity identifies through intent extras
 * holding an upload number and name. Both actions first validate the temp form entity from
 * formDelegate. With a videoPath set they defer to the base helper; otherwise the cover is saved
 * and uploaded as needed, and then request data goes to videoFormModule. The cover steps write
 * coverPath and coverUrl onto that shared entity before continuing.
 */
package com.bralalix.newstudios.form.helper

import android.widget.Toast
import com.ns.module.common.bean.FormEntity
import com.bralalix.newstudios.form.ArticleFormMapper
import com.bralalix.newstudios.form.FormRequestBuilder
import com.bralalix.newstudios.form.FormTextChecks
import com.bralalix.newstudios.form.VideoDetailFormActivity
import com.bralalix.newstudios.media.PickVideoData
import me.galterix.utils.async.resolver.SimpleResolver

class VideoDetailFormHelper(
    private val formActivity: VideoDetailFormActivity
) : BaseFormHelper() {

    /**
     * formDelegate and videoFormModule are base-class fields that every other method reads, so
     * they must be assigned here from the activity before anything else runs.
     */
    init {
        formDelegate = formActivity
        videoFormModule = formActivity.getVideoFormModule()
    }

    override fun getFormType(): Int = 6

    /**
     * With a local videoPath the base class saves the draft; otherwise the cover is handled first
     * and an uploaded-video draft is created.
     */
    override fun onCreateDraft() {
        if (!hasValidVideoInfo()) return
        if (formDelegate.getTempFormEntity().videoPath.isNotEmpty()) {
            super.onCreateDraft()
        } else {
            ensureCoverUploaded { submitCreateDraft() }
        }
    }

    override fun onRequestUploadForm() {
        if (!hasValidVideoInfo()) return
        if (formDelegate.getTempFormEntity().videoPath.isNotEmpty()) {
            super.onRequestUploadForm()
        } else {
            ensureCoverUploaded { submitUploadForm() }
        }
    }

    /**
     * Builds the initial entity from an empty-path MP4 pick, then fills it from intent extras; a
     * missing name gives an empty title, while a missing number leaves uploadNo null.
     */
    override fun onWrapFormData() {
        val pickVideoData = PickVideoData().apply {
            setPath("")
            setMimeType("video/mp4")
        }
        val formEntity = ArticleFormMapper.fromPickedVideo(pickVideoData, false, true).apply {
            uploadNo = formActivity.intent.getStringExtra("uploaded_video_no")
            title = formActivity.intent.getStringExtra("uploaded_video_name").orEmpty()
        }
        formActivity.onFetchFormData(formEntity)
    }

    /**
     * Shows a short toast and returns false when FormTextChecks.hasContent rejects videoPath and
     * uploadNo, so callers stop before any upload.
     */
    private fun hasValidVideoInfo(): Boolean {
        val entity = formDelegate.getTempFormEntity()
        if (!FormTextChecks.hasContent(entity.videoPath, entity.uploadNo)) {
            Toast.makeText(
                formActivity,
                "视频信息缺失，请重新从片场盘进入",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    private fun ensureCoverUploaded(proceedAction: () -> Unit) {
        val entity = formDelegate.getTempFormEntity()
        // Branches are tried in order: an empty or placeholder coverPath skips uploading, a bitmap
        // to save is written to a file first, and an existing path is uploaded directly; a null
        // download dir returns without calling proceedAction.
        when {
            entity.coverPath.isEmpty() || entity.coverPath == "no_cover_path" ->
                proceedAction()
            formDelegate.shouldSaveCoverBitmapToFile() -> {
                val coverDir = formDelegate.getCoverDownloadDir() ?: return
                videoFormModule
                    .saveCoverBitmapToFile(coverDir, formDelegate.getCoverBitmap())
                    .then(CoverPathResolver(entity, this, proceedAction))
            }
            entity.coverPath.isNotEmpty() && entity.coverPath != "no_cover_path" ->
                uploadCoverAndContinue(entity, proceedAction, entity.coverPath)
            else -> proceedAction()
        }
    }

    private class CoverPathResolver(
        private val entity: FormEntity,
        private val helper: VideoDetailFormHelper,
        private val proceedAction: () -> Unit
    ) : SimpleResolver<String, Void?>() {
        override fun resolve(value: String): Void? {
            entity.coverPath = value
            helper.videoFormModule.putCoverPathMap(helper.formDelegate.getCoverBitmap(), value)
            helper.uploadCoverAndContinue(entity, proceedAction, value)
            return null
        }
    }

    private fun uploadCoverAndContinue(
        entity: FormEntity,
        proceedAction: () -> Unit,
        coverPath: String
    ) {
        // coverUrl is set before proceedAction runs, so request data built afterwards carries the
        // uploaded URL.
        videoFormModule.uploadCover(coverPath).then(object : SimpleResolver<String, Void?>() {
            override fun resolve(value: String): Void? {
                entity.coverUrl = value
                proceedAction()
                return null
            }
        })
    }

    private fun submitCreateDraft() {
        val entity = formDelegate.getTempFormEntity()
        videoFormModule.createUploadedDraft(FormRequestBuilder.buildFormRequestData(entity))
    }

    private fun submitUploadForm() {
        val entity = formDelegate.getTempFormEntity()
        videoFormModule.uploadFormOnly(
            FormRequestBuilder.buildFormRequestData(entity),
            formDelegate.getTempFormEntity()
        )
    }
}
