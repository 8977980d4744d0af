/*
 * Shows a status banner for a note being published in the background. showState does nothing when
 * the event has no noteTypeValue. Otherwise it shows the banner, updates the cover for video or
 * image notes, and renders one of three states from successFlag: null means uploading with
 * progress, true means success with a detail link that auto-hides after 8 s, false means failure
 * with a drafts link and an error toast. A main-looper Handler runs the auto-hide. Each new state
 * cancels the pending hide, and detaching from the window drops all posted work.
 */
package com.ns.module.note.print.v2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.route.ActionRouter
import com.ns.module.common.image.ImageModels
import com.ns.module.note.NoteResources
import com.dorrono.libs.views.RoundRectImageView

import kotlin.jvm.JvmOverloads

/**
 * 发布时的状态通知view
 */
class Note2PublishNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mainView: View
    private val root: ConstraintLayout
    private val cover: RoundRectImageView
    private val progressText: TextView
    private val stateText: TextView
    private val descriptionText: TextView
    private val detailText: TextView
    private val progressBar: ProgressBar
    /**
     * Created on the main looper so the posted hide changes visibility on the UI thread.
     */
    private val autoHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val autoHideTask: Runnable by lazy { Runnable { visibility = GONE } }

    init {
        LayoutInflater.from(context).inflate(NoteResources.Layout2.note2_publish_notification, this, true)
        mainView = findViewById(NoteResources.Id.note2_publish_notification_view)
        root = findViewById(NoteResources.Id.note2_publish_notification_root)
        cover = findViewById(NoteResources.Id.note2_publish_notification_cover)
        progressText = findViewById(NoteResources.Id.note2_publish_notification_progress_text)
        stateText = findViewById(NoteResources.Id.note2_publish_notification_state)
        descriptionText = findViewById(NoteResources.Id.note2_publish_notification_description)
        detailText = findViewById(NoteResources.Id.note2_publish_notification_detail)
        progressBar = findViewById(NoteResources.Id.note2_publish_notification_progress)
    }

    fun getMainView(): View {
        return mainView
    }

    override fun onDetachedFromWindow() {
        // Drops the pending hide so it cannot run after the view leaves the window.
        autoHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    @SuppressLint("SetTextI18n")
    fun showState(info: NotePublishEventInfo?) {
        info?.noteTypeValue?.let {
            visibility = VISIBLE
            if ("video" == it) {
                // Without a bitmap the cover is left as it was.
                info.coverBitmap?.let {
                    cover.visibility = VISIBLE
                    cover.setImageBitmap(it)
                }
            } else if ("image" == it) {
                info.imageFilepath?.let {
                    cover.visibility = VISIBLE
                    ImageModels.loadFileCoverImage(context, it, cover, null)
                }
            } else {
                cover.visibility = GONE
            }
            val success = info.successFlag
            // Any new state cancels the auto-hide of an earlier success; a success posts its own.
            autoHandler.removeCallbacks(autoHideTask)

            if (success == null) {
                // 发布进度显示
                var progress = info.progressValue
                // A missing progress value falls back to 33.
                if (progress == null) {
                    progress = 33
                }
                stateText.text = "正在上传"
                progressText.visibility = VISIBLE
                // The text shows progress / 10 with integer division, while the bar receives the
                // raw value. Example: 500 shows "50%", and the fallback 33 shows "3%".
                progressText.text = "${progress / 10}%"

                progressBar.visibility = VISIBLE
                progressBar.progress = progress

                detailText.visibility = GONE
            } else if (success) {
                // 发布成功
                stateText.text = "发布成功"

                // Hides the banner, then opens the video or note detail by note type; a missing
                // note id becomes -1.
                detailText.setOnClickListener {
                    visibility = GONE
                    val videoType = "video" == info.noteTypeValue
                    val noteTid = info.noteIdValue ?: -1L
                    if (videoType) {
                        ActionRouter.openVideoWithRecDetail(noteTid, null, false, null, null)
                    } else {
                        ActionRouter.openNoteDetail(noteTid, null, false, null)
                    }
                }
                progressText.visibility = GONE
                progressBar.visibility = GONE
                detailText.visibility = VISIBLE
                detailText.text = "查看详情"

                // 成功通知8s后自动消失
                autoHandler.postDelayed(autoHideTask, 8000)
            } else {
                // 发布失败
                stateText.text = "发布失败"

                progressText.visibility = GONE
                progressBar.visibility = GONE
                detailText.visibility = VISIBLE
                detailText.text = "去草稿箱"
                // Hides the banner and posts this view's context to NotePublisher.startDraftList.
                detailText.setOnClickListener {
                    visibility = GONE
                    NotePublisher.startDraftList.setValue(detailText.context)
                }

                var error = info.message
                // Falls back to a fixed message when the event carries none.
                error = error ?: "服务器异常"
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
