/*
 * Dialog fragment with two buttons. Left dismisses it. Right calls learnCourse for the course id
 * in its arguments, showing the fragment's progress dialog while the request runs. The right
 * button's text is painted with a two-color gradient.
 */
package com.bralalix.newstudios.edu

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope

import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.edu.databinding.EduDialogDetailLcRyBinding

class EduYearVipDialog : NSNormalDialogFragment() {
    private lateinit var binding: EduDialogDetailLcRyBinding
    /**
     * Lazy, so the arguments are first read on the first click, when the fragment is attached; the
     * id is -1 when the key is missing.
     */
    private val courseId by lazy { readCourseId() }

    private fun readCourseId(): Long {
        return arguments?.getLong(COURSE_ID, -1L) ?: -1L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set here before onViewCreated uses it, since lateinit throws if it
        // is read earlier.
        binding = EduDialogDetailLcRyBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.right.apply {
            val paint = paint
            // The gradient runs along x from 0 to character count times textSize; for example, 4
            // chars at 40px span 160px, and CLAMP holds the end color beyond that.
            paint.shader = LinearGradient(
                0f, 0f, text.length * paint.textSize, height.toFloat(),
                Color.parseColor("#F9E4B2"), Color.parseColor("#CB8D40"),
                Shader.TileMode.CLAMP
            )
            // The plain text color is the same as the gradient's start color.
            setTextColor(Color.parseColor("#F9E4B2"))
        }

        binding.left.setOnClickListener {
            dismiss()
        }
        binding.right.setOnClickListener {
            // The dialog itself is the lifecycle owner for the pay dialog's result, with
            // refreshOnClose passed as true.
            learnCourse(requireActivity(), this@EduYearVipDialog, lifecycleScope, courseId, true, object : EduLearnBridge {
                override fun showLoading() {
                    showProgressDialog()
                }

                override fun hideLoading() {
                    dismissProgressDialog()
                }

                // Nothing happens on success, so this dialog stays open.
                override fun onCourseLearned() {
                }
            })
        }
    }

    companion object {
        const val COURSE_ID = "course_id"
    }
}
