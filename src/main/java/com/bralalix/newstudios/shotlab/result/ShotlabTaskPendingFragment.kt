/*
 * Shows either a loading spinner or an error panel, chosen by a PendingState. create stores the
 * state name and an optional message in the arguments bundle, and onCreate reads them back before
 * inflating the layout. setState can run at any point: it always stores the values, but redraws
 * only once the binding exists, and onViewCreated applies whatever was stored last. Tapping the
 * error panel asks the host ShotlabTaskResultActivity to reload.
 */
package com.bralalix.newstudios.shotlab.result

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.ns.module.common.base.BaseMagicFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabTaskPendingBinding

class ShotlabTaskPendingFragment : BaseMagicFragment() {
    enum class PendingState {
        LOADING,
        ERROR;

        companion object {
            /**
             * A null or unknown name falls back to LOADING; matching is case-sensitive, so "ERROR"
             * gives ERROR but "error" gives LOADING.
             */
            fun fromName(name: String?): PendingState {
                return entries.firstOrNull { it.name == name } ?: LOADING
            }
        }
    }

    companion object {
        fun create(
            state: PendingState,
            message: String? = null
        ): ShotlabTaskPendingFragment {
            return ShotlabTaskPendingFragment().apply {
                arguments = bundleOf(
                    "state" to state.name,
                    "message" to message
                )
            }
        }
    }

    private lateinit var binding: FragmentShotlabTaskPendingBinding
    private var state: PendingState = PendingState.LOADING
    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabTaskPendingBinding.inflate(layoutInflater)
        state = PendingState.fromName(arguments?.getString("state"))
        message = arguments?.getString("message")
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        // If the host is not a ShotlabTaskResultActivity, the cast yields null and the tap does
        // nothing.
        binding.errorState.setOnClickListener {
            (activity as? ShotlabTaskResultActivity)?.reloadData()
        }
        updateViews()
    }

    fun setState(state: PendingState, message: String? = null) {
        this.state = state
        this.message = message
        // setState may be called before onCreate, and reading the lateinit binding then would
        // throw.
        if (::binding.isInitialized) {
            updateViews()
        }
    }

    private fun updateViews() {
        val loading = state == PendingState.LOADING
        binding.loadingState.isVisible = loading
        binding.errorState.isVisible = !loading
        binding.resultProgress.indeterminateTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.shotlab_secondary_text)
        )
        // A null or blank message, such as "  ", falls back to the fixed default text.
        binding.errorText.text = message?.takeIf { it.isNotBlank() } ?: "生成失败"
    }
}
