/*
 * Collects a cooperation contact request for one target, whose id comes from the launching intent,
 * and posts it to the server. The form fields cannot be typed into directly. Tapping a row opens
 * an input dialog for a result. That dialog's text is held in pendingResults by onFragmentResult
 * and is only written into the field when onFragmentDismiss arrives. The period dialog's choice is
 * written straight into its field. Submitting checks the agreement toggle and that all five fields
 * are filled, then sends one POST, guarded by the submitting flag, and closes the screen on
 * success.
 */
package com.bralalix.newstudios.userinfo.communication

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.common.views.dialog.OnFragmentDismissListener
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityCreatorCommunicationConfirmBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class CreatorCommunicationConfirmActivity : BaseMagicActivity(), IFragmentResultListener, OnFragmentDismissListener {
    private lateinit var binding: ActivityCreatorCommunicationConfirmBinding
    /**
     * Resolves to -1 when the intent or the extra is missing; onCreate finishes for any value of
     * zero or below.
     */
    private val targetId by lazy { intent?.getLongExtra(INTENT_TARGET_ID, -1L) ?: -1L }
    /**
     * Set before the request starts and cleared in onCompletion, so extra taps during a request
     * are ignored and a failed request can be retried.
     */
    private var submitting = false
    /**
     * Maps a request code to the text an input dialog returned, until that dialog is dismissed.
     */
    private val pendingResults = mutableMapOf<Int, String>()

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(f: Boolean) {
        super.setStatusBarTheme(f)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatorCommunicationConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "合作详情"
        // Finishing here skips all binding, so no listeners are attached for an invalid target.
        if (targetId <= 0) {
            finish()
            return
        }

        bindFormFields()
        bindClickListeners()
        bindSubmitButton()
    }

    private fun bindFormFields() {
        // Budget uses plain text input, while the other three input rows use the default type with
        // sentence capitalisation.
        bindInputRow(
            row = binding.budgetRow,
            input = binding.budgetInput,
            requestCode = REQUEST_BUDGET,
            hint = binding.budgetInput.hint?.toString().orEmpty(),
            helper = "填写预算范围，让合作沟通更高效",
            inputType = InputType.TYPE_CLASS_TEXT,
            required = false
        )
        bindInputRow(
            row = binding.requirementRow,
            input = binding.requirementInput,
            requestCode = REQUEST_REQUIREMENT,
            hint = binding.requirementInput.hint?.toString().orEmpty(),
            helper = "清晰描述你的项目内容、要求和目标，便于精准了解需求",
        )
        bindInputRow(
            row = binding.identityRow,
            input = binding.identityInput,
            requestCode = REQUEST_IDENTITY,
            hint = "例如：导演/工作室/个人创作者/甲方公司等",
            helper = "填写你的真实身份，便于更好地了解合作背景",
        )
        bindInputRow(
            row = binding.phoneRow,
            input = binding.phoneInput,
            requestCode = REQUEST_PHONE,
            hint = binding.phoneInput.hint?.toString().orEmpty(),
            helper = "请输入你的联系方式，方便及时联系",
            required = true
        )
        // Period has no free-text dialog; both the row and the field open a selection dialog
        // instead.
        binding.periodRow.setOnClickListener { showPeriodDialog() }
        binding.periodInput.setOnClickListener { showPeriodDialog() }
    }

    private fun bindClickListeners() {
        // The agreement starts selected, and both the guide and the toggle flip it.
        binding.select.isSelected = true
        binding.guide.setOnClickListener { toggleAgreement() }
        binding.select.setOnClickListener { toggleAgreement() }
        binding.agreeText.setOnClickListener {
            CommunicationLauncher().openPayTalkProtocol(this)
        }
    }
    private fun bindSubmitButton() {
        binding.ok.setOnClickListener {
            if (submitting) return@setOnClickListener
            if (!binding.select.isSelected) {
                showToast("请先阅读协议并同意")
                return@setOnClickListener
            }

            val budget = binding.budgetInput.text?.toString()?.trim().orEmpty()
            val cooperateNeed = binding.requirementInput.text?.toString()?.trim().orEmpty()
            val identity = binding.identityInput.text?.toString()?.trim().orEmpty()
            val phone = binding.phoneInput.text?.toString()?.trim().orEmpty()
            val period = binding.periodInput.text?.toString()?.trim().orEmpty()
            // Each value is trimmed first, so a field holding only spaces counts as empty, and
            // budget is required here like the rest.
            if (listOf(budget, cooperateNeed, identity, phone, period).any { it.isEmpty() }) {
                showToast("请填写完整信息")
                return@setOnClickListener
            }

            submitContact(budget, cooperateNeed, identity, phone, period)
        }
    }

    private fun bindInputRow(
        row: View,
        input: TextView,
        requestCode: Int,
        hint: String,
        helper: String,
        inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
        required: Boolean = false
    ) {
        // Turning off focus, cursor, soft keyboard and key listener means the text changes only
        // through the dialog result; a plain TextView needs none of this.
        if (input is EditText) {
            input.isFocusable = false
            input.isFocusableInTouchMode = false
            input.isCursorVisible = false
            input.showSoftInputOnFocus = false
            input.keyListener = null
        }
        input.setOnClickListener {
            showInputDialog(input, requestCode, hint, helper, inputType, required)
        }
        row.setOnClickListener {
            showInputDialog(input, requestCode, hint, helper, inputType, required)
        }
    }

    private fun showInputDialog(
        input: TextView,
        requestCode: Int,
        hint: String,
        helper: String,
        inputType: Int,
        required: Boolean
    ) {
        // The current field text is passed in, so the dialog opens with the previous entry filled
        // in.
        CreatorCommunicationInputDialog.newInstance(
            hint = hint,
            helper = helper,
            value = input.text?.toString().orEmpty(),
            inputType = inputType
        ).showForResult(this, requestCode, false)
    }

    private fun showPeriodDialog() {
        // The current period is handed over under the "period" argument key.
        CreatorCommunicationPeriodDialog().apply {
            arguments = Bundle().apply {
                putString("period", binding.periodInput.text?.toString().orEmpty())
            }
        }.showForResult(this, REQUEST_PERIOD, false)
    }

    private fun toggleAgreement() {
        binding.select.isSelected = !binding.select.isSelected
    }

    private fun submitContact(
        budget: String,
        cooperateNeed: String,
        identity: String,
        phone: String,
        period: String
    ) {
        submitting = true
        // lifecycleScope cancels the request if the activity is destroyed, and onCompletion still
        // clears the flag on cancellation.
        lifecycleScope.launch {
            // onCompletion sits before catch, so it runs on success, on error and on cancellation.
            // catch shows the mapped error message. Each emitted response shows the success toast
            // and finishes the activity.
            ApiRequests.create(JsonElement::class.java)
                .withPostUrl(ApiConfig.HTTP_BASE_URL + "/v2/pay_talk/${targetId}/contact")
                .withParam("budget", budget)
                .withParam("cooperate_need", cooperateNeed)
                .withParam("identity", identity)
                .withParam("phone", phone)
                .withParam("period", period)
                .asFlow()
                .onCompletion { submitting = false }
                .catch { cause ->
                    showToast(HttpErrors.getErrorMessage(cause))
                }
                .collect {
                    showToast("提交申请后，示例平台小助手将尽快与你取得联系")
                    finish()
                }
        }
    }

    /**
     * remove makes each stored value apply once. A dismissal with no stored result, such as a
     * cancel, leaves the field unchanged. Period never appears here because its result is applied
     * directly.
     */
    override fun onFragmentDismiss(requestCode: Int) {
        pendingResults.remove(requestCode)?.let { value ->
            when (requestCode) {
                REQUEST_BUDGET -> binding.budgetInput.text = value
                REQUEST_REQUIREMENT -> binding.requirementInput.text = value
                REQUEST_IDENTITY -> binding.identityInput.text = value
                REQUEST_PHONE -> binding.phoneInput.text = value
            }
        }
    }



    override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {
        // Any resultCode other than -1 (the Activity.RESULT_OK value), or a missing bundle, is
        // ignored.
        if (resultCode != -1 || bundle == null) {
            return
        }
        if (requestCode == REQUEST_PERIOD) {
            // Takes the selected item's value, falling back to its text when the value is null,
            // and to an empty string when there is no item.
            val value = (bundle.getParcelable<BottomShowItem<*>>("bottom_show_back_data")?.value as String?)
                ?: bundle.getParcelable<BottomShowItem<*>>("bottom_show_back_data")?.text.orEmpty()
            binding.periodInput.text = value
            return
        }
        // Input dialog results are read from "result_value", defaulting to an empty string, and
        // held until dismissal.
        val value = bundle.getString("result_value").orEmpty()
        pendingResults[requestCode] = value
    }

    /**
     * The request codes are distinct, so each result and dismissal is routed to exactly one field.
     */
    companion object {
        const val INTENT_TARGET_ID = "target_id"
        private const val REQUEST_BUDGET = 1101
        private const val REQUEST_REQUIREMENT = 1102
        private const val REQUEST_IDENTITY = 1103
        private const val REQUEST_PHONE = 1104
        private const val REQUEST_PERIOD = 1105
    }
}
