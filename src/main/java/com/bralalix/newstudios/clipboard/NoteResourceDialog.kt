/*
 * Shows a card dialog for one Note2ListCardBean, which show() turns into a Gson JSON string stored
 * in the fragment arguments. onViewCreated decodes it, then fills the author avatar, title, cover
 * and text title. The primary button, and a tap on the cover that is routed through it, closes the
 * dialog and opens the note detail. The secondary button only closes it.
 */
package com.bralalix.newstudios.clipboard

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.ns.module.common.bean.Note2ListCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogNoteResourceBinding
import app.route.ActionRouter

class NoteResourceDialog : NSNormalDialogFragment() {
    private lateinit var binding: DialogNoteResourceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogNoteResourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val ctx = context ?: return
        // Width is the screen width less 100dp, e.g. 1080px at density 3 gives 1080 - 300 = 780px,
        // centered.
        setDialogAttr(DensityUtil2.screenWidth(ctx) - DensityUtil2.dp2px(ctx, 100f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clips children to the root's outline; no background is set here.
        view.clipToOutline = true

        val noteJson = arguments?.getString(KEY_NOTE)
        // A missing JSON argument, or a decode that yields null, closes the dialog before any view
        // is bound.
        if (noteJson == null) {
            dismissAllowingStateLoss()
            return
        }

        val note = Gson().fromJson(noteJson, Note2ListCardBean::class.java)
        if (note == null) {
            dismissAllowingStateLoss()
            return
        }

        // The avatar shows only when user_info exists and the user is not flagged as migrated; the
        // image and badge mode are set only in that visible case.
        note.note?.user_info?.let { userInfo ->
            binding.avatar.isVisible = !userInfo.isIs_dorrono_migrate_user
            if (binding.avatar.isVisible) {
                ImageLoader2.loadAvatarForFragment(this, userInfo.avatar, binding.avatar.avatar)
                binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE, UserInfoFormatter.getFlagsForLevel(userInfo.vuiType)))
            }
        } ?: run {
            binding.avatar.isVisible = false
        }

        // Each nested field is read null-safely, so a missing note, display or user_info passes
        // null into the binders instead of throwing.
        binding.titleText.bindCreatorCardWithType(note.note?.user_info)
        ClipboardCoverLoader.loadCover(this, note.note?.display?.image, binding.cover)
        binding.descText.text = note.note?.display?.text_title

        binding.primaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
            ActionRouter.openNoteDetailAuto(note.note?.id, note.note)
        }
        binding.secondaryBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The cover reuses the primary button's handler through performClick, so both paths
        // dismiss and open the same detail.
        binding.cover.setOnClickListener {
            binding.primaryBtn.performClick()
        }
    }

    companion object {
        private const val KEY_NOTE = "key_note"

        @JvmStatic
        fun show(
            activity: FragmentActivity,
            note: Note2ListCardBean,
        ) {
            val dialog = NoteResourceDialog()
            val arguments = Bundle()
            arguments.putString(KEY_NOTE, Gson().toJson(note, Note2ListCardBean::class.java))
            dialog.arguments = arguments
            dialog.showForResult(activity, 1, false)
        }
    }
}
