package com.bralalix.newstudios.userinfo.privates.pan

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.bralalix.newstudios.databinding.DialogPrivatePanCreateBinding

/**
 * Asks for the name of a new space (at the root) or folder (inside a space) and hands it to the
 * activity's PrivatePanViewModel. Names are 1 to 30 characters after trimming.
 */
class PrivatePanCreateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val atSpace = requireArguments().getBoolean(KEY_AT_SPACE)
        val viewModel = ViewModelProvider(requireActivity())[PrivatePanViewModel::class.java]
        val binding = DialogPrivatePanCreateBinding.inflate(layoutInflater)
        binding.createTitle.text = if (atSpace) "新建空间" else "新建文件夹"
        binding.createName.hint = if (atSpace) "输入空间名称，最多30个字符" else "请输入文件夹名称"
        binding.createName.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        val update = {
            val length = binding.createName.text?.toString()?.trim()?.length ?: 0
            binding.createCount.text = "$length/$MAX_LENGTH"
            binding.createConfirm.isEnabled = length in 1..MAX_LENGTH
            binding.createConfirm.alpha = if (binding.createConfirm.isEnabled) 1f else 0.45f
        }
        binding.createName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = update()
        })
        update()
        binding.createClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.createConfirm.setOnClickListener {
            viewModel.createFolder(binding.createName.text?.toString().orEmpty(), atSpace)
            dismissAllowingStateLoss()
        }
        return AppCompatDialog(requireContext()).apply {
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        private const val KEY_AT_SPACE = "atSpace"
        private const val MAX_LENGTH = 30

        fun newInstance(atSpace: Boolean) = PrivatePanCreateDialog().apply {
            arguments = bundleOf(KEY_AT_SPACE to atSpace)
        }
    }
}
