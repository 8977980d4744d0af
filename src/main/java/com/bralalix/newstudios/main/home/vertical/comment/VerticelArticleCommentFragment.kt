/*
 * Shows a video's comments in a bottom sheet that sits below a fixed gap at the top of the screen.
 * The video arrives as a Parcelable argument under INTENT_VIDEO. onCreateView inflates the layout.
 * onViewCreated embeds a CommentFragment2 child, passes it the video once the child transaction
 * has had its turn, and lets the child's close event dismiss the whole dialog. onStart, which runs
 * after the view exists, sizes and anchors the window and the sheet behavior, then logs the
 * heights it got.
 */
package com.bralalix.newstudios.main.home.vertical.comment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogVerticelArticleCommentBinding
import com.bralalix.newstudios.videodetail.comment2.CommentFragment2

class VerticelArticleCommentFragment : NSBottomLargeDialogFragment() {

    /** 视频详情 */
    private val video by lazy {
        // Lazy and nullable: it is null when arguments are absent or hold no VideoCardBean under
        // INTENT_VIDEO, so every use goes through ?.
        arguments?.getParcelable<VideoCardBean>(INTENT_VIDEO)
    }
    /**
     * Set in onCreateView, so it may only be read from onViewCreated onward.
     */
    private lateinit var binding: DialogVerticelArticleCommentBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVerticelArticleCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Logged before super so the entry is written while the fragment still reports its view as
        // present.
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=dialog_view_destroyed articleId=${video?.id} fragment=${this.hashCode()}")
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()
        // Space left free above the sheet: 210/812 of the screen height
        val topSpace = (DensityUtil2.getScreenHeight(context) * 210 / 812f).toInt()
        // Worked example: a screen 1624 px high gives topSpace 420; with an 80 px status bar the
        // sheet is 1624 - 420 - 80 = 1124 px.
        val height = DensityUtil2.getScreenHeight(context) - topSpace -
            StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
        val width = DensityUtil2.getScreenWidth(context)
        baseProxy.setDialogAttr(width, height, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)

        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            behavior.peekHeight = height
            // With peekHeight equal to the sheet height, the collapsed state already shows the
            // whole computed height.
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }

        val dialogWindow = dialog?.window
        dialogWindow?.attributes?.let { attributes ->
            val dialogWindowHeight = attributes.height
            // The inner container gets the same height as the window, so the content fills the
            // sheet rather than wrapping.
            view?.findViewById<View>(R.id.dialog_bottom_height_container)?.layoutParams?.height = height
            Logger2.log(
                COMMENT_BIND_LOG_TAG,
                "event=dialog_started articleId=${video?.id} expectedHeight=$height windowHeight=$dialogWindowHeight viewHeight=${view?.height ?: -1}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Children are clipped to the root's outline, so nothing draws past its shape.
        view.clipToOutline = true
        Logger2.log(
            COMMENT_BIND_LOG_TAG,
            "event=dialog_view_created articleId=${video?.id} fragment=${this.hashCode()} restored=${savedInstanceState != null}"
        )
        val videoCardArticleCommentFragment = CommentFragment2().apply {
            arguments = Bundle().apply {
                // The child reads the id as a string under "video_id".
                putString("video_id", this@VerticelArticleCommentFragment.video?.id.toString())
                putBoolean("isFromFullscreenPlayer", false)
            }
        }
        // replace, not add, so a recreated view does not stack a second comment child in the same
        // container. commitAllowingStateLoss does not throw if state was already saved.
        childFragmentManager.beginTransaction()
            .replace(
                binding.verticelArticleCommentContainer.id,
                videoCardArticleCommentFragment
            )
            .commitAllowingStateLoss()

        // Commits run asynchronously, so delivery is posted to a later main-thread message. The
        // log records whether the child's view and lifecycle were ready by then.
        view.post {
            Logger2.log(
                COMMENT_BIND_LOG_TAG,
                "event=video_detail_dispatch articleId=${video?.id} childFragment=${videoCardArticleCommentFragment.hashCode()} childViewReady=${videoCardArticleCommentFragment.view != null} childState=${videoCardArticleCommentFragment.lifecycle.currentState}"
            )
            videoCardArticleCommentFragment.onVideoDetailReceived(video, -1L, "")
        }

        // Closing from inside the child removes the whole bottom sheet, not just the child.
        videoCardArticleCommentFragment.setCloseEvent {
            dismiss()
        }
    }


    companion object {
        const val INTENT_VIDEO = "video"
        private const val COMMENT_BIND_LOG_TAG = "VerticalCommentBind"
    }


}
