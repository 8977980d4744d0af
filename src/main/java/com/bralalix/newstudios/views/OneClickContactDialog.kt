/*
 * Shows a bottom dialog with the contact number for the user whose id is passed in the arguments,
 * and lets the viewer copy it or open the dialer with it. Once the view exists, the dialog closes
 * if there is no logged-in user; otherwise it wires the three click handlers and then requests the
 * page setting. The reply either fills the phone field or closes the dialog with a message. Copy
 * and dial read the number back from the field, so they act only on what the request put there.
 */
package com.bralalix.newstudios.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.EnterpriseHomePageSettingBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.databinding.DialogOneClickContactBinding
import clicktrack.ClickTracker

/**
 * 一键对接弹框
 */
class OneClickContactDialog : NSBottomDialogFragment() {

	private lateinit var binding: DialogOneClickContactBinding

	/**
	 * 目标用户Id
	 */
	private val targetUserId: String? by lazy { readTargetUserId() }

	/**
	 * Returns null when the fragment has no arguments or the key is absent; through the lazy
	 * delegate it is read once, on first use.
	 */
	private fun readTargetUserId() = arguments?.getString(TARGET_USER_ID)

	/**
	 * 加载联系方式
	 */
	private fun loadContactNumber() {
		showProgressDialog()
		// The id is substituted into the endpoint template, so the arguments must already hold it
		// by the time the view is created.
		val url = String.format(ApiConfig.ENTERPRISE_HOME_PAGE_SETTING, targetUserId)
		MagicApiRequest.builder(EnterpriseHomePageSettingBean::class.java)
			.get(url)
			.setResponseListener { this.handleContactResponse(it) }
			.setErrorListener { this.handleContactError(it) }
			.setFinishListener { this.hideProgress() }
			.send()
	}

	private fun handleContactResponse(response: MagicApiResponse<EnterpriseHomePageSettingBean>) {
		// A null body, contact object or number all end up as a null number here.
		val contact_number = (response.data as EnterpriseHomePageSettingBean?)?.contact?.contact_number
		// Null and blank numbers are treated the same: the viewer gets a toast and the dialog
		// closes instead of showing an empty field.
		if (contact_number.isNullOrBlank().not()) {
			binding.currentPhone.setText(contact_number)
		} else {
			toast("未获取到联系方式")
			dismiss()
		}
	}

	private fun handleContactError(e: VolleyError) {
		// Any request failure ends the dialog after showing the mapped error text.
		val message = HttpErrors.getErrorMsg(e)
		toast(message)
		dismiss()
	}

	private fun hideProgress() {
		dismissProgressDialog()
	}

	/**
	 * 复制联系方式
	 */
	@SensorsDataInstrumented
	private fun copyContactNumber(view: View) {
		ClickTracker.trackClick(view)
    // The number is taken from the view, not the response, so an empty field copies nothing and
    // shows no toast.
    val currentPhone = binding.currentPhone.text.toString()
    if (currentPhone.isNotBlank()) {
      CommonUtils.copyToClipboard(requireContext(), currentPhone)
      toast("联系电话复制成功")
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
	}

	/**
	 * 取消
	 */

	@SensorsDataInstrumented
	private fun onCloseClick(view: View) {
		ClickTracker.trackClick(view)
		dismiss()
		SensorsDataAutoTrackHelper.trackViewOnClick(view)
	}

	@SensorsDataInstrumented
	private fun dialContactNumber(view: View) {
		ClickTracker.trackClick(view)
		val currentPhone = binding.currentPhone.text.toString()
		// The early return still reports the click, so each click is tracked once on both paths.
		if (currentPhone.isBlank()) {
			toast("未获取到联系方式")
			SensorsDataAutoTrackHelper.trackViewOnClick(view)
			return
		}
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$currentPhone"))
		startActivity(intent)
		dismiss()
		SensorsDataAutoTrackHelper.trackViewOnClick(view)
	}

	companion object {

		const val TARGET_USER_ID = "target_user_id"
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DialogOneClickContactBinding.inflate(LayoutInflater.from(context), container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Without a session user, the dialog closes before any listener is set or request sent.
		if (MagicSession.getInstance().user == null) {
			dismiss()
			return
		}

		binding.currentPhone.setOnClickListener { this.copyContactNumber(it) }

		binding.cancel.setOnClickListener { this.onCloseClick(it) }

		binding.toPhone.setOnClickListener { this.dialContactNumber(it) }

		// The request goes out last, after the buttons are wired, so a fast reply finds the
		// binding ready.
		loadContactNumber()
	}
}
