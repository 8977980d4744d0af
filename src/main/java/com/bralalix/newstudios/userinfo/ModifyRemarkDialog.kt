/*
 * Lets the user edit the remark name shown for another user, whose uid and current remark arrive
 * in the arguments bundle, and saves it with a POST request. On confirm the input is trimmed and a
 * blank value becomes null. The uid and a 20-character limit are checked before the request goes
 * out. On success the listener and RemarkCache get the new value and the dialog closes; on failure
 * an error toast shows and the confirm button is re-enabled. The dialog closes only through its
 * cancel button or a successful save.
 */
package com.bralalix.newstudios.userinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import remark.RemarkCache
import com.android.volley.VolleyError
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.databinding.DialogModifyRemarkBinding

class ModifyRemarkDialog : NSNormalDialogFragment() {

    companion object {
        const val INPUT_NAME = "input_name"
        const val TARGET_ID = "input_target_id"
        const val OUT_NAME = "out_name"

        /**
         * Checked in submitRemark against String.length, which counts UTF-16 units: 20 characters
         * pass, 21 are rejected before any request is sent.
         */
        private const val MAX_REMARK_NAME_LENGTH = 20

        /**
         * Puts both inputs into the fragment arguments so they survive re-creation; a null
         * remarkName shows an empty field.
         */
        fun newInstance(targetUid: Long, remarkName: String?): ModifyRemarkDialog {
            return ModifyRemarkDialog().apply {
                arguments = bundleOf(
                    TARGET_ID to targetUid,
                    INPUT_NAME to remarkName,
                )
            }
        }
    }

    fun interface OnRemarkChangedListener {
        fun onRemarkChanged(remark: String?)
    }

    private lateinit var binding: DialogModifyRemarkBinding

    private val inputName: String? by lazy {
        arguments?.getString(INPUT_NAME)
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so -1 appears only when arguments is null;
     * submitRemark rejects both values because it requires targetId > 0.
     */
    private val targetId: Long by lazy {
        arguments?.getLong(TARGET_ID) ?: -1
    }

    /**
     * Receives the saved remark, or null when the user cleared it.
     */
    private var listener: OnRemarkChangedListener? = null

    fun setOnRemarkChangedListener(listener: OnRemarkChangedListener?): ModifyRemarkDialog {
        this.listener = listener
        return this
    }

    /**
     * Hides the keyboard before closing so it is not left open over the host screen; every close
     * in this class goes through here.
     */
    override fun dismiss() {
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogModifyRemarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Opens the keyboard together with the window and resizes the window so its content fits
        // above the keyboard.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches are ignored, so only the cancel button or a successful
        // save closes the dialog.
        isCancelable = false
        setCanceledOnTouchOutside(false)

        binding.remarkInput.setText(inputName ?: "")
        val length = binding.remarkInput.text?.length ?: 0
        // Puts the cursor after the prefilled text, e.g. at index 5 for a 5-character remark.
        binding.remarkInput.setSelection(length)

        // The clear button is visible only while the field has text; the watcher below keeps this
        // in step with each edit.
        binding.clearButton.visibility = if (length == 0) View.GONE else View.VISIBLE
        binding.remarkInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                binding.clearButton.visibility = if (length == 0) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.clearButton.setOnClickListener(::onClearClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)

        binding.remarkInput.requestFocus()
        // Shows the keyboard 150 ms after the focus request instead of immediately.
        binding.remarkInput.postDelayed({ focusAndShowKeyboard(view) }, 150)
    }

    private fun onClearClick(view: View) {
        binding.remarkInput.setText(null)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Trimming turns "  " into "", which becomes null below and is then posted as an empty
        // remark_name.
        val remark = binding.remarkInput.text?.toString()?.trim()

        submitRemark(remark?.takeIf { it.isNotEmpty() })
    }

    private fun focusAndShowKeyboard(view: View) {
        showInputMethod(binding.remarkInput)
    }

    private fun submitRemark(remark : String?) {
        // Rejects a missing or invalid uid, such as 0 or -1 from targetId, before any network
        // call.
        if ((targetId <= 0)) {
            toast("操作失败")
            return
        }

        if (!remark.isNullOrEmpty() && remark.length > MAX_REMARK_NAME_LENGTH) {
            toast("备注最多20个字")
            return
        }

        // The button stays disabled while the request runs so repeated taps cannot send
        // duplicates; both callbacks re-enable it if the view still exists.
        binding.confirmButton.isEnabled = false
        showProgressDialog()
        // The uid is formatted into the endpoint template, and a null remark is sent as an empty
        // remark_name.
        MagicApiRequest.jsonBuilder()
            .post(String.format(ApiConfig.USER_SET_REMARK_NAME, targetId))
            .addParam("remark_name", remark ?: "")
            .setResponseListener { response: MagicApiResponse<JsonElement> ->
                onRemarkSuccess(remark, response)
            }
            .setErrorListener { error: VolleyError ->
                onRemarkError(error)
            }
            .send()
    }

    private fun onRemarkSuccess(remark : String?, response : MagicApiResponse<JsonElement>) {
        // If the view was destroyed during the request, the UI steps are skipped but the listener
        // and cache still get the new value; the response body is never read.
        if (view == null) {
            listener?.onRemarkChanged(remark)
            RemarkCache.save(targetId, remark)
            return
        }
        dismissProgressDialog()
        binding.confirmButton.isEnabled = true
        hideInputMethod()
        listener?.onRemarkChanged(remark)
        RemarkCache.save(targetId, remark)
        dismiss()
    }

    private fun onRemarkError(error : VolleyError) {
        // Once the view is gone there is nothing to update, so the error is dropped without a
        // toast.
        if (view == null) {
            return
        }
        dismissProgressDialog()
        binding.confirmButton.isEnabled = true
        val message = HttpErrors.getErrorMessage(error)
        toast(message)
    }

}
