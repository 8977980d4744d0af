/*
 * Shows a confirmation dialog before a course is learned, with a description of the user's
 * remaining quota. The course id, remaining count and yearly flag are read lazily from the
 * fragment arguments under the companion keys. The left button just closes the dialog. The right
 * button calls learnCourse with a bridge: the bridge shows a progress dialog while it works and,
 * once the course is learned, sends a result to the caller and dismisses.
 */
package com.bralalix.newstudios.edu

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.views.dialog.DialogUtils
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.edu.databinding.EduDialogDetailLcRlBinding

/**
 * 教育模块 课程学习确认框
 */
class EduLearnConfirmDialog : NSNormalDialogFragment() {

    /**
     * Falls back to -1 when arguments are missing or have no course id.
     */
    private val courseId by lazy {
        arguments?.getLong(COURSE_ID, -1) ?: -1
    }

    private val remainingAmount by lazy {
        arguments?.getInt(REMAINING_AMOUNT) ?: 0
    }

    private val year by lazy {
        arguments?.getBoolean(YEAR) ?: false
    }

    /**
     * Assigned in onCreateView, so it may only be used from onViewCreated onward.
     */
    private lateinit var binding: EduDialogDetailLcRlBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EduDialogDetailLcRlBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the yearly flag is set, it takes precedence and remainingAmount is not shown.
        binding.description.text = if (year) {
            "年度会员不限量学习"
        } else {
            "您本月还可以学习 $remainingAmount 门课程"
        }
        binding.left.setOnClickListener {
            dismiss()
        }
        binding.right.setOnClickListener {
            learnCourse(
                requireActivity(), this, lifecycleScope,
                courseId, true, object : EduLearnBridge {
                    override fun onCourseLearned() {
                        // The result is sent before dismiss, while the fragment is still attached.
                        DialogUtils.sendResult(this@EduLearnConfirmDialog, this@EduLearnConfirmDialog, -1)
                        dismiss()
                    }

                    override fun showLoading() {
                        showProgressDialog()
                    }

                    override fun hideLoading() {
                        dismissProgressDialog()
                    }

                }
            )
        }
    }

    /**
     * These keys must match the ones the caller uses to fill the arguments bundle.
     */
    companion object {
        const val COURSE_ID = "course_id"
        const val REMAINING_AMOUNT = "remainingAmount"
        const val YEAR = "year"
    }
}
