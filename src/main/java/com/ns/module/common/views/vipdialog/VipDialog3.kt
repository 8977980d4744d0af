/*
 * Shows a VIP prompt dialog built from a VipTipBean passed in the arguments. It has a close
 * button, an optional left button and a VIP flag entry that leads either to a web page or to
 * VipPayDialogFragment. When onCreate finds no bean, the dialog dismisses itself, and
 * onCreateView, onViewCreated and onDestroyView skip their work by checking whether data is
 * initialized. The confirmed flag starts true and is cleared by each path that hands off to
 * another screen, so dismiss and onCancel report RESULT_OK only when the dialog closes without
 * such a hand-off. Showing the view sets VisibilityState to shown, and destroying it sets it back.
 */
package com.ns.module.common.views.vipdialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.Vip3DialogLayoutBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.common.views.vipdialog.pay.VipPayDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import app.events.LiveEvents
import app.events.VisibilityState
import app.route.WebRouter
import clickaspect.ViewClickTracker as ClickTracker

class VipDialog3 : NSNormalDialogFragment() {
    /**
     * Category list and type are read from the arguments on first use, which happens in
     * onViewCreated when the show event is tracked.
     */
    private val categoriesLazy = lazy { readCategories() }
    private var positionFrom: String? = null
    private val typeLazy = lazy { readType() }
    private lateinit var binding: Vip3DialogLayoutBinding
    private lateinit var data: VipTipBean
    /**
     * Starts true and is cleared before dismiss when the bean is missing and on the navigation
     * paths; it decides whether dismiss and onCancel report RESULT_OK or RESULT_CANCELED.
     */
    private var confirmed = true

    private fun readCategories() = arguments?.getStringArrayList(KEY_INTENT_CATE)
    private val type by typeLazy
    private val categories by categoriesLazy

    /**
     * Drops every trailing newline, so "Hi\n\n" becomes "Hi". The text must not be empty or made
     * only of newlines, because indexing length - 1 of an empty sequence throws; the caller's
     * catch then falls back to the untrimmed text.
     */
    private fun CharSequence.trimLastLineEnter(): CharSequence {
        var text = this
        while (text[text.length - 1] == '\n') {
            text = text.subSequence(0, text.length - 1)
        }
        return text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the bean nothing can be shown, so the dialog closes as cancelled and returns
        // before data is assigned; later callbacks test ::data.isInitialized for this case.
        val parcelable = arguments?.getParcelable<VipTipBean>(KEY_INTENT_DATA)
        if (parcelable == null) {
            confirmed = false
            dismiss()
            return
        }
        data = parcelable
        positionFrom = arguments?.getString(KEY_INTENT_POSITION_FROM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns an empty placeholder view when onCreate found no bean, so binding stays
        // uninitialized in that case.
        if (!::data.isInitialized) return View(inflater.context)
        binding = Vip3DialogLayoutBinding.inflate(LayoutInflater.from(context), container, false).also {
            it.bean = data
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::data.isInitialized) return
        view.setBackgroundResource(ResourceIds.DrawableRes2.dialog_corner_bg)
        view.clipToOutline = true
        isCancelable = false
        setCanceledOnTouchOutside(true)
        binding.closeButton.setOnClickListener(::onCloseClick)
        if (data.subTitle.isNullOrEmpty()) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
        }
        // Only guideContentType "html" is parsed as HTML, with trailing newlines removed from the
        // Html.fromHtml result. Any failure while trimming falls back to the plain fromHtml
        // result, and every other type shows guide as raw text.
        val description = if (data.guideContentType == "html") {
            try {
                Html.fromHtml(data.guide).trimLastLineEnter()
            } catch (e: Exception) {
                e.printStackTrace()
                Html.fromHtml(data.guide)
            }
        } else {
            data.guide
        }
        binding.descriptionText.text = description
        val leftButtonText = data.leftButtonText
        // The left button is shown only when its text is non-empty; otherwise it is hidden and
        // gets no listener.
        if (leftButtonText.isNullOrEmpty().not()) {
            binding.left.visibility = View.VISIBLE
            binding.left.text = leftButtonText
            binding.left.setOnClickListener(::onLeftButtonClick)
        } else {
            binding.left.visibility = View.GONE
        }
        binding.vipFlagText.setOnClickListener(::onVipFlagClick)
        StatisticsManager.trackShowVipAlert(data.guide, positionFrom, type, categories?.toTypedArray(), data.title, data.subTitle)
        // Paired with setShow(false) in onDestroyView, which runs only when data was set, the same
        // condition that lets this line run.
        VisibilityState.setShow(true)
    }

    override fun onStart() {
        super.onStart()
        baseProxy.run {
            // Width is the screen width minus 80dp in pixels, centred, with height wrapping
            // content; on a 1080px screen where 80dp is 240px, the dialog is 840px wide.
            setDialogAttr(
                DensityUtil2.getScreenWidth(context) - DensityUtil2.dip2px(context, 80f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            setTransitionAnim(ResourceIds.TransitionAnim.DialogFragmentBottom)
        }
    }

    @SensorsDataInstrumented
    private fun onVipFlagClick(view: View) {
        ClickTracker.onViewClick(view)
        // A vipFlag of 7 opens data.link through the startImitationNativeWeb live event and closes
        // as cancelled; any other value, null included, goes to the pay dialog.
        if (data.vipFlag?.toInt() == 7) {
            LiveEvents.startImitationNativeWeb.value = LiveEvents.StartWebEvent(data.link)
            confirmed = false
            dismiss()
        } else {
            showVipDetailPage()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onLeftButtonClick(view: View) {
        ClickTracker.onViewClick(view)
        WebRouter.openNormalWeb(data.leftButtonLink)
        confirmed = false
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun showVipDetailPage() {
        // With no activity nothing happens, not even dismiss. Otherwise it shows
        // VipPayDialogFragment with request code 200 and the bean under "vip_tip_message", then
        // closes as cancelled.
        activity?.let {
            val bundle = Bundle().apply {
                putParcelable("vip_tip_message", data)
            }
            VipPayDialogFragment().also { dialog ->
                dialog.arguments = bundle
            }.showForResult(it, 200, false)
            StatisticsManager.trackJumpToVipDetail("弹窗", data.guide, data.title, data.subTitle)
            confirmed = false
            dismiss()
        }
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        ClickTracker.onViewClick(view)
        // confirmed is left untouched here, so a close-button tap reports RESULT_OK.
        dismiss()
        StatisticsManager.trackVipAlertClick(data.guide)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun readType() = arguments?.getString(KEY_INTENT_TYPE)

    override fun dismiss() {
        // The result follows confirmed, so callers must set that flag before calling dismiss.
        setResult(
            this,
            if (confirmed) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            null
        )
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel uses the same confirmed rule as dismiss, so an outside-touch cancel with no
        // prior hand-off reports RESULT_OK.
        setResult(
            this,
            if (confirmed) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            null
        )
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        if (::data.isInitialized) VisibilityState.setShow(false)
        super.onDestroyView()
    }

    companion object {
        const val KEY_INTENT_DATA = "data"
        const val KEY_INTENT_TYPE = "type"
        const val KEY_INTENT_CATE = "category_list"
        const val KEY_INTENT_POSITION_FROM = "position_from"
    }
}
