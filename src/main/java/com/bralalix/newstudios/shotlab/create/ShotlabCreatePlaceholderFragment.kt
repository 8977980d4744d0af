/*
 * A fragment that shows one line of text, passed in through its arguments, with a fixed fallback
 * text when none was given.
 */
package com.bralalix.newstudios.shotlab.create

import android.os.Bundle
import android.view.View
import com.ns.module.common.base.BaseMagicFragment
import com.bralalix.newstudios.databinding.FragmentShotlabCreatePlaceholderBinding

class ShotlabCreatePlaceholderFragment : BaseMagicFragment() {

    companion object {
        private const val ARG_TEXT = "arg_text"

        /**
         * The text travels in the arguments bundle, so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(text: String): ShotlabCreatePlaceholderFragment {
            return ShotlabCreatePlaceholderFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT, text)
                }
            }
        }
    }

    private lateinit var binding: FragmentShotlabCreatePlaceholderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabCreatePlaceholderBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.bindView(false)
        // A missing argument or a null string both fall back to the default text.
        binding.placeholderText.text = arguments?.getString(ARG_TEXT) ?: "敬请期待"
    }

}
