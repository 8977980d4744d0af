/*
 * A bottom sheet that collects a submission reason for the article whose id comes from the
 * ARTICLE_ID argument, and posts it to the recommend-submit endpoint. On start it sizes itself to
 * full width and most of the screen height. Outside-touch and back cancellation are turned off,
 * and the input is focused after a delay. On submit it checks the text, shows progress, and on a
 * successful response hides the keyboard, reports -1 through notifyResult and closes. Every
 * dismissal goes through the overridden dismiss, so the keyboard is hidden first.
 */
package com.bralalix.newstudios.videodetail.description

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.ns.module.common.views.dialog.notifyResult
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleRecommendSubmitLayoutBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 投稿弹窗
 *
 */
class ArticleRecommendSubmitDialog : NSBottomDialogFragment() {
    private lateinit var binding: DialogArticleRecommendSubmitLayoutBinding
    private val articleId by lazy {
        arguments?.getString(ARTICLE_ID)
    }

    private fun focusInput() {
        showInputMethod(binding.input)
    }

    private fun onSubmitClick(view: View) {
        // Because the text is trimmed, a reason made only of spaces counts as empty and no request
        // is sent.
        val input = binding.input.text.trim()
        if (TextUtils.isEmpty(input)) {
            toast("请输入投稿理由")
            return
        }
        showProgressDialog()
        // The request runs in the fragment's lifecycle scope, so it is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            ApiRequests.create(JsonElement::class.java)
                .withPostUrl(
                    String.format(ApiConfig.ARTICLE_SUBMIT_RECOMMEND, articleId)
                )
                .withJsonField("reason", input)
                .asFlow()
                .onCompletion {
                    // Runs whether the flow completes, fails or is cancelled, so the progress
                    // dialog is always closed.
                    dismissProgressDialog()
                }
                .catch {
                    toast(HttpErrors.getErrorMsg(it))
                }
                .collect {
                    // Only reached when the request emits a value. On an error, catch shows the
                    // message and the dialog stays open.
                    hideInputMethod()
                    this@ArticleRecommendSubmitDialog.notifyResult(this@ArticleRecommendSubmitDialog, -1)
                    dismiss()
                }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleRecommendSubmitLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val screenHeight = DensityUtil2.getScreenHeight(context)
        // Leaves 132dp uncovered above the sheet. For example, a 2400px screen at density 3 gives
        // 2400 - 396 = 2004px.
        val height = screenHeight - DensityUtil2.dp2px(context, 132f)
        val width = DensityUtil2.getScreenWidth(context)
        baseProxy.apply {
            setDialogAttr(width, height, Gravity.BOTTOM)
            setTransitionAnim(R.style.DialogFragmentBottom)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.postDelayed({ focusInput() }, 300)
        setCanceledOnTouchOutside(false)
        // With this off, the dialog closes only through the close button or a successful submit.
        isCancelable = false

        binding.ok.setOnClickListener { onSubmitClick(it) }
        binding.close.setOnClickListener { onCancelClick(it) }
    }

    companion object {
        const val ARTICLE_ID = "article_id"
    }
}
