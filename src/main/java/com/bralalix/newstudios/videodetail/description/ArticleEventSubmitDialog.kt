/*
 * Shows a bottom-sheet dialog where the user types a reason and submits an article to an event.
 * The article ID, event ID and event title come from the fragment arguments. The submit button
 * posts the trimmed reason, and on success sends the event ID and title back through setResult and
 * closes. On failure it either shows a toast or, when the error body has status 1049, opens
 * ArticlePublishVerifyDialog with the tip's title and subtitle. Every dismissal hides the keyboard
 * first.
 */
package com.bralalix.newstudios.videodetail.description

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CheckVerifyForArticlePublishTipResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleEventSubmitLayoutBinding
import com.bralalix.newstudios.views.ArticlePublishVerifyDialog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ArticleEventSubmitDialog : NSBottomDialogFragment() {
    companion object {
        /** 文章的 ID。 */
        const val ARTICLE_ID = "article_id"

        /** 活动的 ID。 */
        const val EVENT_ID = "event_id"

        /** 活动的主题。 */
        const val EVENT_TITLE = "event_title"
    }

    /**
     * Each argument is read once, on first use, so the arguments bundle must be set before the
     * dialog runs. getLong yields 0 for a missing key, so eventId is null only when there are no
     * arguments at all.
     */
    private val articleId: String? by lazy { arguments?.getString(ARTICLE_ID) }
    private val eventId: Long? by lazy { arguments?.getLong(EVENT_ID) }
    private val eventTitle: String? by lazy { arguments?.getString(EVENT_TITLE) }
    private lateinit var binding: DialogArticleEventSubmitLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogArticleEventSubmitLayoutBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onStart() {
        super.onStart()
        // Caps the height at the screen height less 132dp. On a 2400px-tall screen at density 3
        // that is 2400 - 396 = 2004px.
        val maxPreferHeight = DensityUtil2.getScreenHeight(context) - DensityUtil2.dp2px(context, 132f)
        val proxy = baseProxy
        proxy.setDialogAttr(DensityUtil2.getScreenWidth(context), maxPreferHeight, Gravity.BOTTOM)
        proxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the keyboard open, together with the focus requested at the end of this method.
        // Outside taps and back presses are disabled, so only the close button or a successful
        // submit ends the dialog.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        setCanceledOnTouchOutside(false)
        isCancelable = false

        binding.apply {
            ok.setOnClickListener {
                // Whitespace-only input trims to empty and is rejected with a toast before any
                // request is made.
                val result = input.text.trim()
                if (TextUtils.isEmpty(result)) {
                    toast("请输入报名理由")
                    return@setOnClickListener
                }

                showProgressDialog()
                lifecycleScope.launch {
                    val url = String.format(ApiConfig.ARTICLE_DETAIL_EVENT_SUBMIT, articleId, eventId)
                    ApiRequests.builder(JsonElement::class.java)
                        .withPostUrl(url)
                        .withJsonField("reason", result)
                        .asFlow()
                        .onCompletion {
                            // This sits upstream of catch, so the progress dialog is gone before
                            // any error toast or verify dialog appears. It also runs on success
                            // and on cancellation.
                            dismissProgressDialog()
                        }
                        .catch { exception ->
                            if (exception is MagicException) {
                                try {
                                    // If the error body is not JSON of the expected shape, Gson
                                    // throws and the outer catch shows that parse error as a toast
                                    // instead.
                                    val content = MagicApiResponse.parseContent(exception.networkResponse)
                                    val data = Gson().fromJson(content, CheckVerifyForArticlePublishTipResult::class.java)
                                    // Only status 1049 opens the verify dialog. A null parse
                                    // result or any other status falls back to the generic error
                                    // toast.
                                    if (data != null && data.status == 1049) {
                                        val tipMessage = data.getData()?.tipMessage

                                        val title = tipMessage?.title
                                        val subTitle = tipMessage?.subTitle
                                        ArticlePublishVerifyDialog().also {
                                            it.arguments = Bundle().apply {
                                                putString("title", title)
                                                putString("sub_title", subTitle)
                                            }
                                        }
                                            .showForResult(this@ArticleEventSubmitDialog, 100002243, false)
                                    } else {
                                        toast(HttpErrors.getErrorMsg(exception))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    toast(HttpErrors.getErrorMsg(e))
                                }
                            } else {
                                toast(HttpErrors.getErrorMsg(exception))
                            }
                        }
                        .collect {
                            hideInputMethod()
                            setResult(this@ArticleEventSubmitDialog, Activity.RESULT_OK, Bundle().apply {
                                putLong(EVENT_ID, eventId ?: 0L)
                                putString(EVENT_TITLE, eventTitle)
                            })
                            dismiss()
                        }
                }
            }
            close.setOnClickListener {
                dismiss()
            }
            input.requestFocus()
        }
    }

    /**
     * Both the close button and the success path end here, so the keyboard is hidden on every
     * dismissal.
     */
    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }
}
