/*
 * Bottom-sheet dialog with entries for publishing a note, picking a video for the publish form,
 * uploading private videos, opening shotlab, or cancelling. In onViewCreated a MediaPickerImpl is
 * created, and this fragment forwards activity and permission results to it. The picker's listener
 * sends a single picked video to the video form, using whichever public flag the button set.
 * Multiple picked videos go into the upload queue instead. Each video button first runs
 * checkArticlePublishVerify and starts picking only from its callback, so nothing is picked unless
 * that check calls back.
 */
package com.bralalix.newstudios.main.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonElement
import com.ns.module.common.AppConfigManager
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.note.databinding.DialogNote2HomeActionLayoutBinding
import com.bralalix.newstudios.R
import com.bralalix.newstudios.check.checkArticlePublishVerify
import com.bralalix.newstudios.check.VideoActionNames
import com.bralalix.newstudios.form.ArticleFormMapper
import com.bralalix.newstudios.main.me.StatisticsTracker
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl
import com.bralalix.newstudios.util.AppRouter
import app.stats.LoginRouter
import me.galterix.utils.async.resolver.Deferred
import app.route.ActionRouter
import app.publish.stats.PublishStatistics

class Note2HomeActionPublishFragment : NSNormalDialogFragment() {

    /**
     * Set in onCreateView; every listener that touches it is registered later, in onViewCreated.
     */
    private lateinit var binding: DialogNote2HomeActionLayoutBinding
    /**
     * Stays null until onViewCreated, so results arriving earlier are not forwarded; the button
     * handlers create it again if it is still null.
     */
    private var picker: MediaPickerImpl? = null
    /**
     * Written by the button just before picking and read when the picker reports a single video,
     * deciding the public flag passed to the form.
     */
    private var publicSelected = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        picker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DialogNote2HomeActionLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        picker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Full width, content height and anchored to the bottom, so the dialog appears as a sheet
        // with the bottom transition style.
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed; shotlab is shown
        // only while the value is true.
        AppConfigManager.getShotlabNativeEnabled().observe(viewLifecycleOwner) { visible ->
            applyVisibility(visible)
        }
        picker = MediaPickerImpl.fromFragment(this)
        picker?.setListener(object : EmptyMediaPickFetchListener() {
            // The dialog is dismissed before routing, and the form receives the flag set by the
            // button that started the pick.
            override fun onFetchPickVideo(data: PickVideoData) {
                dismiss()
                AppRouter.openNewVideoFormOriginal(activity, data, publicSelected)
            }

            // Each video is queued under "privateCreate" with a form built by
            // fromPickedVideo(data, true); the transport screen then opens at position 0.
            override fun onFetchMultipleVideo(dataList: List<PickVideoData>) {
                for (data in dataList) {
                    UploadControlImpl.getInstance().add("privateCreate", null, null, ArticleFormMapper.fromPickedVideo(data, true))
                }
                activity?.let {
                    AppRouter.openTransport(it, 0, "视频文件选择")
                }
                dismiss()
            }
        })
        binding.publishNote.setOnClickListener {
            dismiss()
            ActionRouter.openNotePublish(false, null, null, from = "首页", type = "直接发布")
        }

        // Only runs the given action, so the pick happens inside the verification callback.
        fun runBeforeCheckPublic(runnable: Runnable?) {
            runnable?.run()
        }
        binding.publishArticle.setOnClickListener {
            // If the picker still cannot be created or the fragment has no activity, the click
            // does nothing.
            if (picker == null) {
                picker = MediaPickerImpl.fromFragment(this)
            }
            if (activity == null || picker == null) {
                return@setOnClickListener
            }
            PublishStatistics.recordVisibility(false)
            val pickAction = Runnable {
                // Set inside the runnable, so the flag changes only when verification actually
                // calls back.
                publicSelected = true
                picker?.pickVideo("发布公开作品")
            }

            checkArticlePublishVerify(this, null, VideoActionNames.getCreatePublicVideo()) {
                runBeforeCheckPublic(pickAction)
            }
        }

        fun runBeforeCheckPrivate(runnable: Runnable?) {
            runnable?.run()
        }
        binding.publishMuseArticle.setOnClickListener {
            if (picker == null) {
                picker = MediaPickerImpl.fromFragment(this)
            }
            if (activity == null || picker == null) {
                return@setOnClickListener
            }
            PublishStatistics.recordVisibility(false)
            val pickAction = Runnable {
                // The same flow as the public button but with the flag false, so a single picked
                // video opens the form as non-public.
                publicSelected = false
                picker?.pickVideo("发布公开作品")
            }

            checkArticlePublishVerify(this, null, VideoActionNames.getCreatePublicVideo()) {
                runBeforeCheckPrivate(pickAction)
            }
        }

        fun uploadPrivateVideo(view: View?, context: FragmentActivity) {
            // Private space is checked with 0L before picking; the multi-picker opens only if this
            // fragment still has a view, and its results reach onFetchMultipleVideo.
            VideoUploader.checkPrivateSpace(0L).then(object : Deferred<MagicApiResponse<JsonElement>> {
                override fun resolve(response: MagicApiResponse<JsonElement>?): Void? {
                    if (this@Note2HomeActionPublishFragment.view == null) return null
                    val disposePicker = picker
                    disposePicker?.pickMultipleVideo("上传私密视频")
                    return null
                }

                // ApiErrorHandler gets the error first; only when it reports it unhandled is the
                // HttpErrors message shown as a toast.
                override fun reject(exception: Exception): Void? {
                    if (this@Note2HomeActionPublishFragment.view == null) return null
                    val handled = ApiErrorHandler.handleErrorWithTip(exception, context, "上传私密视频")
                    if (handled) return null
                    val msg = HttpErrors.getErrorMsg(exception)
                    this@Note2HomeActionPublishFragment.toast(msg)
                    return null
                }
            })
        }

        fun runBeforeUpload(runnable: Runnable?) {
            runnable?.run()
        }
        binding.publishPrivateArticle.setOnClickListener {
            if (picker == null) {
                picker = MediaPickerImpl.fromFragment(this)
            }
            // The activity serves as the FragmentActivity for error handling; with no activity the
            // click has no effect.
            activity?.let { context ->
                StatisticsTracker.trackEvent("上传私密视频")
                PublishStatistics.recordVisibility(true)
                val uploadAction = Runnable {
                    uploadPrivateVideo(view, context)
                }

                checkArticlePublishVerify(this, null, VideoActionNames.getCreatePrivateVideo()) {
                    runBeforeUpload(uploadAction)
                }
            }
        }

        binding.publishShotlab.setOnClickListener {
            activity ?: return@setOnClickListener
            // A user who is not logged in is sent to login and the dialog closes without opening
            // shotlab.
            if (!MagicSession.getInstance().isLoggedIn) {
                LoginRouter.startLogin(activity!!)
                dismiss()
                return@setOnClickListener
            }
            val disposeActionRouter = { ActionRouter.openShotlab() }
            // Dismissing before routing leaves no open sheet behind the shotlab screen.
            dismiss()
            disposeActionRouter()
        }

        binding.cancelText.setOnClickListener {
            dismiss()
        }
    }

    private fun applyVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden entry takes no space in the sheet.
        binding.publishShotlab.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
