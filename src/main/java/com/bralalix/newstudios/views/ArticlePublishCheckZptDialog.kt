/*
 * Shows a publish-check tip dialog built from an ArticleCheckPublishZptTipBean that is passed as a
 * parcelable under KEY_INTENT_CHECK. onCreateView inflates the layout, onStart sizes the window,
 * and onViewCreated fills in the message HTML, the button texts and the click handlers. The bean
 * is read lazily on first use. When it is absent, every text falls back to empty and the OK link
 * is null.
 */
package com.bralalix.newstudios.views

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.ns.module.common.bean.ArticleCheckPublishZptTipBean
import com.ns.module.common.databinding.DialogArticlePublishCheckZptLayoutBinding
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

class ArticlePublishCheckZptDialog : NSNormalDialogFragment() {
    private lateinit var binding: DialogArticlePublishCheckZptLayoutBinding
    private val tipLazy =
        lazy {
            // The lazy read happens on the first access in onViewCreated, so the arguments must
            // already be attached by then.
            arguments?.getParcelable<ArticleCheckPublishZptTipBean>(KEY_INTENT_CHECK)
        }
    private val tipBean: ArticleCheckPublishZptTipBean? by tipLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogArticlePublishCheckZptLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus 64 dp, centred; for example, a 1080 px screen at
        // density 3 gives 1080 − 192 = 888 px.
        setDialogAttr(
            DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 64f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.drawable.dialog_article_publish_check_zpt_bg)
        // Clipping to the outline keeps the children inside the shape of the background drawable
        // set just above.
        view.clipToOutline = true
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.ok.setOnClickListener {
            // The bean's link goes to DeepLinkUtils as it is, even when null, and the dialog
            // closes after that call.
            DeepLinkUtils.handleSchemeUrl(activity, tipBean?.link)
            dismiss()
        }
        // The bean's message is inserted as raw HTML into a minimal page and loaded with a null
        // base URL; a missing message leaves an empty body.
        binding.description.loadDataWithBaseURL(
            null,
            "<html>\n  <body>\n${tipBean?.message ?: ""}  </body>\n</html>",
            "text/html; charset=utf-8",
            "UTF-8",
            null,
        )
        // Missing button text or label becomes an empty string, not null.
        binding.ok.text = tipBean?.button ?: ""
        binding.label.text = tipBean?.buttonLabel ?: ""
    }

    companion object {
        const val KEY_INTENT_CHECK = "key_intent_check"
    }
}
