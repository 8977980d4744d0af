/*
 * Shows a bottom sheet with switches for whether normal comments and AI comments are allowed on an
 * article, sends each user change to the server, and hands the resulting flags back to the caller.
 * The starting flags come from the arguments, and each switch shows the inverse of its flag, so
 * checked means not allowed. A touch marks the change as user-made; the listener then snaps the
 * switch back to the current flag, posts to COMMENT_ALLOW, and only a successful reply updates the
 * flag and the switch. Both dismiss() and onCancel put the flags into the result bundle under the
 * same keys the arguments use.
 */
package com.bralalix.newstudios.videodetail.comment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.rich.select.AiCommentConfigManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleDetailCommentSettingLayoutBinding

class ArticleDetailCommentSettingDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogArticleDetailCommentSettingLayoutBinding

    private var allowComment = false
    private var allowAiComment = false

    /**
     * Null when the dialog has no arguments, and -1 when the arguments lack KEY_ARTICLE_ID.
     */
    private val articleId: Long? by lazy {
        arguments?.getLong(KEY_ARTICLE_ID, -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleDetailCommentSettingLayoutBinding.inflate(
            LayoutInflater.from(context), container, false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key or missing arguments both count as not allowed.
        allowComment = arguments?.getBoolean(BACK_ALLOW_COMMENT, false) == true
        allowAiComment = arguments?.getBoolean(BACK_ALLOW_AI_COMMENT, false) == true
        // The AI row and its divider are shown only when AiCommentConfigManager reports AI
        // comments as available; the row takes the divider's visibility.
        binding.aiCommentDivider.isVisible = AiCommentConfigManager.isAiCommentAvailable()
        binding.aiCommentLayout.isVisible = binding.aiCommentDivider.isVisible

        // The switches are set before their listeners are attached, so this first sync sends no
        // request.
        updateCommentSwitch()
        updateAiCommentSwitch()

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.commentSwitch.let { switch ->
            // only user touches trigger a request; the switch is reverted until the server confirms
            var onTouch = false
            // Returning false leaves the touch unconsumed, so the switch still toggles itself and
            // fires the checked listener below.
            switch.setOnTouchListener { _: View, _: MotionEvent ->
                onTouch = true
                false
            }
            switch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                if (onTouch) {
                    // The flag is cleared first. The isChecked writes in updateCommentSwitch(),
                    // here and after the reply, fire this listener again, and they must not send
                    // another request.
                    onTouch = false
                    updateCommentSwitch()
                    // A checked switch means comments are off, so checking sends "cancel" and
                    // unchecking sends "allow". Example: allowComment is true, so the switch
                    // starts unchecked; the user checks it, isChecked is true, "cancel" is sent,
                    // and on success allowComment becomes false and the switch ends up checked.
                    MagicApiRequest.jsonBuilder()
                        .post(ApiConfig.COMMENT_ALLOW.format(articleId))
                        .addParam(
                            "operate_type",
                            if (isChecked) "cancel"
                            else "allow"
                        )
                        .addParam("comment_type", "normal")
                        .setResponseListener { result ->
                            if (this@ArticleDetailCommentSettingDialog.view != null) {
                                // The reply can arrive after the view is gone, and then the
                                // switches are not touched.
                                when {
                                    !result.isSuccess -> {
                                        // The switch was already reverted before the request, so
                                        // on failure it stays at the old setting.
                                        toast(result.message)
                                    }

                                    else -> {
                                        allowComment = !isChecked
                                        updateCommentSwitch()

                                        // A change to normal comments also sets the AI flag to the
                                        // same value and redraws the AI switch, so closing
                                        // comments shows AI comments as closed too.
                                        allowAiComment = allowComment
                                        updateAiCommentSwitch()

                                        if (!allowComment) {
                                            toast("评论已关闭")
                                        }
                                    }
                                }
                            }
                        }
                        .setErrorListener {
                            // The generic message is shown only when ApiErrorHandler.handleError
                            // returns false.
                            if (this@ArticleDetailCommentSettingDialog.view != null && !ApiErrorHandler.handleError(it, activity)) {
                                toast(HttpErrors.getErrorMsg(it))
                            }
                        }
                        .send()
                }
            }
        }

        binding.aiCommentSwitch.let { switch ->
            var onTouch = false
            switch.setOnTouchListener { _: View, _: MotionEvent ->
                onTouch = true
                false
            }
            switch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                if (onTouch) {
                    // Same pattern as the comment switch: clear the flag, revert, then wait for
                    // the server.
                    onTouch = false
                    updateAiCommentSwitch()
                    MagicApiRequest.jsonBuilder()
                        .post(ApiConfig.COMMENT_ALLOW.format(articleId))
                        .addParam(
                            "operate_type",
                            if (isChecked) "cancel"
                            else "allow"
                        )
                        .addParam("comment_type", "ai")
                        .setResponseListener { result ->
                            if (this@ArticleDetailCommentSettingDialog.view != null) {
                                when {
                                    !result.isSuccess -> {
                                        toast(result.message)
                                    }

                                    else -> {
                                        // This path changes only the AI flag and leaves
                                        // allowComment as it is.
                                        allowAiComment = !isChecked
                                        updateAiCommentSwitch()

                                        if (!allowAiComment) {
                                            toast("AI 机器人评论已关闭")
                                        }
                                    }
                                }
                            }
                        }
                        .setErrorListener {
                            if (this@ArticleDetailCommentSettingDialog.view != null && !ApiErrorHandler.handleError(it, activity)) {
                                toast(HttpErrors.getErrorMsg(it))
                            }
                        }
                        .send()
                }
            }
        }
    }

    /**
     * Cancelling with back or an outside touch goes through onCancel rather than the dismiss()
     * override, so both paths return the flags with result code -1.
     */
    override fun onCancel(dialog: DialogInterface) {
        val back = Bundle()
        back.putBoolean(BACK_ALLOW_COMMENT, allowComment)
        back.putBoolean(BACK_ALLOW_AI_COMMENT, allowAiComment)
        setResult(this, -1, back)
        super.onCancel(dialog)
    }

    /**
     * Also reached from the close button, which calls this override.
     */
    override fun dismiss() {
        val back = Bundle()
        back.putBoolean(BACK_ALLOW_COMMENT, allowComment)
        back.putBoolean(BACK_ALLOW_AI_COMMENT, allowAiComment)
        setResult(this, -1, back)
        super.dismiss()
    }

    private fun updateCommentSwitch() {
        // The switch shows the inverse of the allow flag.
        binding.commentSwitch.isChecked = !allowComment
    }

    /**
     * Writing isChecked fires the checked listener, but by then onTouch is false, so no request is
     * sent.
     */
    private fun updateAiCommentSwitch() {
        binding.aiCommentSwitch.isChecked = !allowAiComment
    }

    /**
     * The BACK_ALLOW_* keys are read from the arguments on open and written into the result on
     * close, so a caller can pass back the flags it received.
     */
    companion object {
        const val KEY_ARTICLE_ID = "article_id"
        const val BACK_ALLOW_COMMENT = "allow_comment"
        const val BACK_ALLOW_AI_COMMENT = "allow_ai_comment"
    }
}
