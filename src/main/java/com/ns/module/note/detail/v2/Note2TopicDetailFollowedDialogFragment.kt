/*
 * Shows a bottom sheet offering to follow the note topic. Its button posts the host activity on
 * NoteEvents.startFollowNote2Topic, leaving the follow itself to whoever observes that event, and
 * then closes the dialog.
 */
package com.ns.module.note.detail.v2

import clickaspect.ViewClickTracker
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.DialogNote2TopicFollowedLayoutBinding
import com.ns.module.note.print.v2.NoteEvents
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class Note2TopicDetailFollowedDialogFragment : NSNormalDialogFragment() {
    private lateinit var binding: DialogNote2TopicFollowedLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNote2TopicFollowedLayoutBinding.inflate(
            LayoutInflater.from(context), container, false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window size, gravity and animation are set in onStart, once the dialog's window exists:
        // full width, content height, pinned to the bottom.
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(NoteResources.StyleRes.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.followBtn.setOnClickListener {
            ViewClickTracker.trackClick(it)
            // postValue delivers on a later main-thread pass, so observers may get the event after
            // dismiss. The activity value is null if the fragment is already detached.
            NoteEvents.INSTANCE.startFollowNote2Topic.postValue(activity)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
