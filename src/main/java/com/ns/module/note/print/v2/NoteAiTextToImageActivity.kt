/*
 * Lets the user type text, posts it to a text-to-image endpoint, downloads the returned image into
 * app storage, and returns the local path and input text to the caller with RESULT_OK. Either
 * submit button trims the input and bumps requestId. requestImage then shows a loading dialog
 * driven by a timed progress animation and races the request chain against a 60-second timeout.
 * Every settled result is checked against the requestId captured at start, so results of cancelled
 * or superseded requests are dropped. Keyboard visibility decides which submit button shows and
 * how much bottom margin the content gets.
 */
package com.ns.module.note.print.v2

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.Note2AiText2ImageResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.ImeVisibilityMonitor
import com.ns.module.common.utils.OkHttpDownloadUtil
import com.ns.module.note.databinding.ActivityNoteAiTextToImageBinding
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2

import java.io.File
import java.util.concurrent.TimeoutException

import kotlin.random.Random

import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

class NoteAiTextToImageActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityNoteAiTextToImageBinding

    /**
     * Token of the current request: incremented on each submit and overwritten with the current
     * time on cancel, so callbacks of older requests compare unequal and return early.
     */
    private var requestId: Long = 0L
    /**
     * Trimmed text of the latest submission, sent back to the caller as "ai_input_text".
     */
    private var inputText: String? = null
    /**
     * Progress animation of the live loading dialog; cancelled on pause, on cancel, and before a
     * new one replaces it.
     */
    private var animatorSet: AnimatorSet? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNoteAiTextToImageBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        mToolbar.visibility = View.GONE

        val activity = this

        // 返回键
        binding.noteBack.setOnClickListener {
            showExitDialog(activity, it)
        }

        // 提交
        binding.publishBottom.setOnClickListener {
            onSubmitClick(activity, it)
        }
        binding.publishTop.setOnClickListener {
            onPublishTopClick(activity, it)
        }

        // 输入框
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input still enables both buttons; onSubmitClick trims it and
                // shows a toast instead of sending.
                val enabled = !(s.isNullOrEmpty())
                binding.publishBottom.isEnabled = enabled
                binding.publishTop.isEnabled = enabled
                val length = s?.length ?: 0
                // The counter only updates while shown, e.g. 37 characters gives "37/100".
                if (binding.limit.visibility == View.VISIBLE) {
                    binding.limit.text = "${length}/100"
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        val monitor = ImeVisibilityMonitor(this)
        monitor.install()
        monitor.setOnVisibilityChange { isShow ->
            onKeyboardVisibilityChanged(activity, isShow)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the animation stops; the network request keeps running and can still finish the
        // activity.
        animatorSet?.cancel()
    }

    private fun onSubmitClick(activity: NoteAiTextToImageActivity, view: View) {
        ui.hideInputMethod()
        val text = binding.input.text.toString().trim()
        if (text.isEmpty()) {
            showToast("请输入文字")
            return
        }
        // Incremented before the request starts, so any earlier request still in flight fails the
        // id check when it settles.
        ++requestId
        inputText = text
        requestImage(text)
    }

    private fun requestImage(text: String) {
        // Local copy captured for this request; the callbacks compare it with the field to spot
        // stale results.
        val requestId = this.requestId

        // 加载一个Loading
        val loading = Note2AiTextImageLoading(this)
        loading.show()
        loading.setCancelable(false)
        loading.setCanceledOnTouchOutside(false)
        val activity = this
        loading.cancelButton.setOnClickListener {
            // Cancel does not abort the network call. It only changes the id, so the pending
            // result is ignored once it arrives.
            this.requestId = System.currentTimeMillis()
            animatorSet?.cancel()
            loading.dismiss()
        }

        // 进度动画：先加速到一个随机值，再减速走到 999
        val firstEnd = Random.nextInt(600, 700)
        val animator1 = ValueAnimator.ofInt(0, firstEnd)
        animator1.duration = 10000L
        animator1.interpolator = AccelerateInterpolator()
        animator1.addUpdateListener {
            val value = it.animatedValue as Int
            loading.setProgress(value)
        }

        val animator2 = ValueAnimator.ofInt(
            firstEnd + 1, 999)
        animator2.duration = 18000L
        animator2.interpolator = DecelerateInterpolator()
        animator2.addUpdateListener {
            val value = it.animatedValue as Int
            loading.setProgress(value)
        }
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        animatorSet?.playSequentially(
            animator1, animator2)
        animatorSet?.start()


        // Settled through locker. ImageUrlResolver passes it on to the download listener, which
        // resolves it with the downloaded file's absolute path.
        val requestImageTask = Promise.make<Any> { locker ->
            JsonPoster.postJson(ApiConfig.NOTE2_TEXT_2_IMAGE_AI, text)
                .then(ImageUrlResolver(activity, locker))
        }
        // Rejects with this message once 60 000 ms have passed.
        val timeoutTask = Promise.timeout(60000L,
            TimeoutException("生成图片超时，请重试")
        ) // 60秒超时
        Promise.race(requestImageTask, timeoutTask)
            .then(object : DirectResolver<Any, Void> {
                override fun reject(e: Exception?): Void? {
                    e?.printStackTrace()
                    // end() jumps the animators to their final values before the stale check, so
                    // the bar reads 999 even when the result is then discarded.
                    animatorSet?.end()
                    Logger2.log(TAG, "reject: $e")
                    if (requestId != this@NoteAiTextToImageActivity.requestId) {
                        Logger2.log(TAG, "不是当前请求")
                        return null
                    }
                    // The loading dialog is dismissed only for the current request; a cancelled
                    // one has already closed it.
                    showToast(HttpErrors.getErrorMessage(e))
                    loading.dismiss()
                    return null
                }

                override fun resolve(item: Any?): Void? {
                    // A non-String result leaves the dialog and the animation state unchanged.
                    if (item is String) {
                        val localPath = item
                        Logger2.log(TAG, localPath)
                        animatorSet?.end()
                        if (requestId != activity.requestId) {
                            Logger2.log(TAG, "不是当前请求")
                            return null
                        }
                        val data = Intent()
                        data.putExtra("ai_path", localPath)
                        data.putExtra("ai_input_text", inputText)
                        setResult(RESULT_OK, data)
                        // Shows the full bar and finishes 100 ms later, so the completed bar is
                        // briefly visible.
                        loading.setProgress(1000)
                        binding.publishTop.postDelayed({
                            finish()
                        }, 100)
                    }
                    return null
                }
            })
    }

    /**
     * Parses the endpoint JSON, downloads data.url into filesDir/note_ai_image under a name taken
     * from the current millis, and settles locker with the outcome. A parse failure or a missing
     * data field throws inside the try and rejects locker.
     */
    class ImageUrlResolver(
        private val activity: NoteAiTextToImageActivity,
        private val locker: Promise.Locker<Any>
    ) :
        DirectResolver<String, Void> {
        override fun resolve(json: String?): Void? {
            try {
                val result =
                    Gson().fromJson(json, Note2AiText2ImageResult::class.java)
                val aiImageUrl = result.data.url
                Logger2.log(TAG, "aiImageUrl: $aiImageUrl")
                val filesDir = activity.filesDir
                OkHttpDownloadUtil
                    .getInstance()
                    .download(
                        aiImageUrl,
                        filesDir.absolutePath + "/note_ai_image",
                        "" + System.currentTimeMillis(),
                        ImageDownloadListener(locker)
                    );
            } catch (e: Exception) {
                e.printStackTrace()
                locker.reject(e)
            }
            return null
        }

        /**
         * A failure of the POST itself is forwarded unchanged.
         */
        override fun reject(exception: Exception): Void? {
            locker.reject(exception)
            return null
        }


        /**
         * Maps download callbacks onto the locker: success resolves with the file's absolute path,
         * failure rejects; progress is not reported.
         */
        class ImageDownloadListener(private val locker: Promise.Locker<Any>) :
            OkHttpDownloadUtil.OnDownloadListener {
            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadSuccess(file: File) {
                val localPath = file.absolutePath
                Logger2.log(TAG, "localPath: ${"下载成功后：" + localPath}")
                locker.resolve(localPath)
            }

            override fun onDownloadFailed(e: Exception) {
                Logger2.log(TAG, "cache failed...")
                e.printStackTrace()
                locker.reject(e)
            }
        }
    }

    private fun showExitDialog(activity: NoteAiTextToImageActivity, view: View) {
        // Not cancelable, so only the two buttons close it.
        val dialog = AlertDialog.Builder(activity)
            .setMessage("确定要退出吗?")
            .setPositiveButton("确定") { dialog, _ ->
                onExitConfirmed(activity, dialog)
            }
            .setNegativeButton("取消") { dialog, _ ->
                onExitCancelled(dialog)
            }.setCancelable(false)
            .create()
        dialog.show()

    }

    private fun onExitConfirmed(activity: NoteAiTextToImageActivity, dialog: DialogInterface) {
        activity.finish()
    }

    private fun onExitCancelled(dialog: DialogInterface) {
        dialog.cancel()
    }

    private fun onPublishTopClick(activity: NoteAiTextToImageActivity, view: View) {
        // Delegates to the bottom button's listener, which performClick invokes even while that
        // button is GONE, so both buttons share one submit path.
        binding.publishBottom.performClick()
    }

    private fun onKeyboardVisibilityChanged(
        activity: NoteAiTextToImageActivity,
        isShow: Boolean
    ) {
        Logger2.log(TAG, "isShow: $isShow")
        // With the keyboard shown the margin is a third of 176 dp, using integer division; e.g.
        // 528 px becomes 176 px.
        val contentMinHeight = DensityUtil2.dp2px(activity, 176f)
        if (isShow) {
            binding.publishBottom.visibility = View.GONE
            binding.publishTop.visibility = View.VISIBLE
            binding.contentContainer.layoutParams =
                (binding.contentContainer.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = contentMinHeight / 3
                }
        } else {
            binding.publishBottom.visibility = View.VISIBLE
            binding.publishTop.visibility = View.GONE
            binding.contentContainer.layoutParams =
                (binding.contentContainer.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = contentMinHeight
                }
        }
    }

    companion object {
        private const val TAG = "note_ai"
    }

}
