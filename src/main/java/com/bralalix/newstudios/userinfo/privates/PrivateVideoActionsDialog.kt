/*
 * A bottom sheet for one private video that offers edit, download, delete, share and copy actions
 * above a row of recent chat targets. Tapping an action closes the sheet and passes the article id
 * and action code to the host activity. Picking a target replaces the action list with a message
 * composer. Sending runs startShare, which checks the share status, then forwardShare, which
 * fetches the link and password and posts an IM event. The fields binding, recentTarget, recipient
 * and sending are shared by these steps, and the sheet closes once the session user no longer
 * matches the account stored when it was created.
 */
package com.bralalix.newstudios.userinfo.privates

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.bean.PrivateShareStatusBean
import com.ns.module.common.bean.PrivateVideoShareBean
import com.ns.module.common.bean.SendGroupIMInfo
import com.ns.module.common.bean.ShareRecentTarget
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageModels
import com.ns.module.common.share.BaseShareDialog
import com.ns.module.common.share.EmojiController
import com.ns.module.common.share.RecentShareTargets
import com.ns.module.common.share.ShareIMEvents
import com.ns.module.common.utils.ArticleRequests
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogPrivateVideoActionsBinding
import com.bralalix.newstudios.userinfo.privates.pan.PanDisplayUtils
import com.bralalix.newstudios.videodetail.VideoDetailActivity2
import me.galterix.utils.async.resolver.DirectResolver
import app.status.StatusBus

/**
 * Instances should come from newInstanceWithCover, because requireArguments() is called throughout
 * and the account id is only stored there.
 */
class PrivateVideoActionsDialog : NSBottomDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; async callbacks compare against it by
     * identity to detect a recreated or destroyed view.
     */
    private var binding: DialogPrivateVideoActionsBinding? = null
    /**
     * The target object matched from the latest list; whether it is null decides if the composer
     * or the action list is shown.
     */
    private var recentTarget: ShareRecentTarget? = null
    /**
     * Key of the chosen target in the form "isGroup:targetId" (group 42 gives "true:42"); it
     * outlives list refreshes and view recreation, unlike recentTarget.
     */
    private var recipient: String? = null
    /**
     * True from setSending(true) until a response is handled; it blocks a second send and any
     * change of target.
     */
    private var sending = false

    /**
     * Implemented by the host activity; action is one of the EDIT..COPY constants below.
     */
    fun interface Listener {
        fun onPrivateVideoAction(articleId: Long, action: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogPrivateVideoActionsBinding.inflate(inflater, container, false)
        this.binding = binding
        // Restored before any list arrives so setRecentTargets can reselect the same target by
        // key.
        recipient = savedInstanceState?.getString(STATE_RECIPIENT)

        val arguments = requireArguments()
        val manage = arguments.getBoolean(ARG_MANAGE)
        val download = arguments.getBoolean(ARG_DOWNLOAD)
        binding.actionEdit.isVisible = manage
        binding.actionDelete.isVisible = manage
        binding.actionDownload.isVisible = download
        // With manage false and download true, the top row shows only download and the bottom row
        // is hidden; with both false, only the empty placeholder shows.
        binding.actionsTop.isVisible = manage || download
        binding.actionsBottom.isVisible = manage
        binding.actionsEmpty.isVisible = !manage && !download
        // Clears download's start margin when the manage buttons are hidden.
        if (!manage) {
            (binding.actionDownload.layoutParams as LinearLayout.LayoutParams).marginStart = 0
        }

        // Share and copy are wired regardless of the flags; hidden buttons simply cannot be
        // tapped.
        listOf(
            binding.actionEdit to EDIT,
            binding.actionDownload to DOWNLOAD,
            binding.actionDelete to DELETE,
            binding.actionShare to SHARE,
            binding.actionCopy to COPY
        ).forEach { (view, action) ->
            view.setOnClickListener { onActionClicked(arguments, action, view) }
        }
        return binding.root
    }

    /**
     * After this, in-flight responses see a different binding and are dropped by isStillActive;
     * resetting sending lets a recreated view start unlocked.
     */
    override fun onDestroyView() {
        binding?.recentShareList?.adapter = null
        binding = null
        recentTarget = null
        sending = false
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.also { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The navigation bar takes the sheet's surface colour, with dark icons only outside
            // night mode.
            window.navigationBarColor = requireContext().getColor(R.color.private_video_actions_surface)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
                !PanDisplayUtils.isNightMode(requireContext())
        }
        (dialog as? BottomSheetDialog)?.also { sheet ->
            sheet.behavior.apply {
                // skipCollapsed with STATE_EXPANDED opens the sheet fully, and a downward drag
                // hides it instead of stopping at the collapsed height.
                removeBottomSheetCallback(bottomSheetCallback)
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Clearing the container's background and elevation leaves only this layout's own
            // surface visible.
            sheet.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                background = ColorDrawable(Color.TRANSPARENT)
                elevation = 0f
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // An account id of 0 means the sheet was created while logged out, so the check is
        // skipped; otherwise a user switch while paused closes it.
        if (requireArguments().getLong(ARG_ACCOUNT_ID) != 0L && !isCurrentAccount()) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.recentShareList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recentShareList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Gives every item except the last a 16dp right gap; with 3 items, positions 0 and
                // 1 get it and position 2 does not.
                if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.right = PanDisplayUtils.dpToPx(view.context, 16)
                }
            }
        })

        EmojiController(binding.recentShareInput)
            .showRecommendEmojis(binding.recentShareEmoji)

        val cover = requireArguments().getString(ARG_COVER)
        binding.recentShareCover.isVisible = !cover.isNullOrEmpty()
        // An empty or missing cover hides the image instead of loading it.
        if (!cover.isNullOrEmpty()) ImageModels.loadCoverFragment(this, cover, binding.recentShareCover)

        binding.recentShareSend.setOnClickListener { onShareClicked() }
        // Runs again whenever the keyboard shows or hides, keeping the emoji row in sync.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets -> onApplyInsets(binding, insets) }

        // Targets are only loaded for the account the sheet was made for; otherwise the section
        // stays as inflated.
        if (!isCurrentAccount()) return
        RecentShareTargets.recentTargetEvent.apply {
            // Seeding from the cached value shows the restored selection at once, before the
            // refresh below produces a new emission.
            setRecentTargets(value ?: emptyList())
            observe(viewLifecycleOwner, ::onRecentTargetsChanged)
        }
        RecentShareTargets.refreshRecentTargets()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves only the key of the selected or still pending target; null when nothing is
        // selected, which reopens with the action list.
        outState.putString(STATE_RECIPIENT, recipient)
        super.onSaveInstanceState(outState)
    }

    /**
     * Dismisses first; if the host is not a Listener, the action is silently dropped.
     */
    private fun onActionClicked(arguments: Bundle, action: Int, @Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
        (activity as? Listener)?.onPrivateVideoAction(arguments.getLong(ARG_ARTICLE_ID), action)
    }

    // The emoji row is only shown above the keyboard while composing a share message.
    private fun onApplyInsets(binding: DialogPrivateVideoActionsBinding, insets: WindowInsetsCompat): WindowInsetsCompat {
        // With no emoji items, the row stays hidden even while the keyboard is up.
        val imeVisible = binding.recentShareComposer.isVisible &&
            insets.isVisible(WindowInsetsCompat.Type.ime()) &&
            (binding.recentShareEmoji.adapter?.itemCount ?: 0) > 0
        binding.recentShareEmoji.isVisible = imeVisible
        // Insets are returned unconsumed so child views still receive them.
        return insets
    }

    /**
     * Any emission after a user switch closes the sheet instead of showing the other account's
     * targets.
     */
    private fun onRecentTargetsChanged(targets: List<ShareRecentTarget>?) {
        if (isCurrentAccount()) {
            setRecentTargets(targets ?: emptyList())
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun onShareClicked() {
        startShare()
    }

    private fun setRecentTargets(targets: List<ShareRecentTarget>) {
        val binding = binding ?: return
        // Installing a new adapter resets scrolling, so the position is saved here and restored
        // below.
        val layoutState = binding.recentShareList.layoutManager?.onSaveInstanceState()
        // List objects are new on each emission, so the target is matched by key; if it has
        // disappeared, recentTarget becomes null and the action list returns.
        recentTarget = targets.firstOrNull { it.targetKey() == recipient }
        binding.recentShareList.adapter = BaseShareDialog.RecentUserAdapter(targets).apply {
            setSelectedTarget(recentTarget)
            setListener { target ->
                if (sending) {
                    setSelectedTarget(recentTarget)
                    return@setListener
                }
                recentTarget = target
                // A null target, meaning deselection, also clears the saved key.
                recipient = target?.targetKey()
                refreshComposer()
            }
        }
        binding.recentShareList.layoutManager?.onRestoreInstanceState(layoutState)
        // An empty list hides the whole recent-share section.
        binding.recentShareSection.isVisible = targets.isNotEmpty()
        refreshComposer()
    }

    /**
     * The composer and the action list are shown mutually exclusively.
     */
    private fun refreshComposer() {
        val binding = binding ?: return
        val selected = recentTarget != null
        binding.recentShareComposer.isVisible = selected
        binding.actionsContent.isVisible = !selected
        if (!selected) {
            // Dropping focus and hiding the keyboard keeps the IME from staying open over the
            // action list.
            binding.recentShareInput.clearFocus()
            binding.recentShareEmoji.isVisible = false
            dialog?.window?.also { window ->
                WindowInsetsControllerCompat(window, binding.root).hide(WindowInsetsCompat.Type.ime())
            }
        }
    }

    private fun startShare() {
        val binding = binding ?: return
        // Guards run in order: no view, no target, already sending, then an account change, which
        // closes the sheet.
        val target = recentTarget ?: return
        if (sending) return
        if (!isCurrentAccount()) {
            dismissAllowingStateLoss()
            return
        }
        val articleId = requireArguments().getLong(ARG_ARTICLE_ID)
        // The text is captured now, so edits made during the requests do not change what is sent.
        val message = binding.recentShareInput.text.toString().trim()
        setSending(true)
        ArticleRequests.getPrivateShareStatus(articleId).then(object : DirectResolver<MagicApiResponse<PrivateShareStatusBean?>, Void> {
            override fun resolve(response: MagicApiResponse<PrivateShareStatusBean?>): Void? {
                if (!isStillActive(binding)) {
                    // For a stale response, only the same still-attached view is unlocked; a
                    // recreated view may be running its own send and is left alone.
                    if (this@PrivateVideoActionsDialog.binding === binding) setSending(false)
                    return null
                }
                val status = response.data
                if (response.isSuccess && status != null) {
                    // The fetched status is posted even when sharing is refused.
                    StatusBus.postPrivateShare(articleId, status.share_status, status.transcode_status)
                    when {
                        // A null, empty or "closed" share status shows the closed message, and
                        // unfinished transcoding shows the hint; only otherwise does sending stay
                        // locked and continue in forwardShare.
                        status.share_status.isNullOrEmpty() || status.share_status == "closed" -> showMessage(getString(R.string.private_video_share_close))
                        !status.isTranscodeSuccess() -> showMessage(getString(R.string.private_share_transcoding_hint))
                        else -> forwardShare(binding, target, message, articleId)
                    }
                } else {
                    // showMessage also unlocks the send button and substitutes a default text for
                    // a blank message.
                    showMessage(response.message)
                }
                return null
            }

            override fun reject(e: Exception): Void? {
                if (isStillActive(binding)) showMessage(e.message)
                else if (this@PrivateVideoActionsDialog.binding === binding) setSending(false)
                return null
            }
        })
    }

    private fun forwardShare(binding: DialogPrivateVideoActionsBinding, target: ShareRecentTarget, message: String, articleId: Long) {
        VideoDetailActivity2.getPrivateShareInfo(articleId.toString())
            .then(object : DirectResolver<MagicApiResponse<PrivateVideoShareBean?>, Void> {
                override fun resolve(response: MagicApiResponse<PrivateVideoShareBean?>): Void? {
                    if (!isStillActive(binding)) {
                        if (this@PrivateVideoActionsDialog.binding === binding) setSending(false)
                        return null
                    }
                    val data = response.data
                    if (response.isSuccess && data != null && !data.link.isNullOrEmpty()) {
                        // The link gets share parameters appended, and a null pwd becomes an empty
                        // string in the formatted text.
                        val link = StatisticsManager.appendShareParams(data.link, -1)
                        var security = getString(R.string.share_private_content, link, data.pwd ?: "")
                        // A user message goes on its own line before the link text; "hi" gives
                        // "hi\n" followed by the formatted text.
                        if (message.isNotEmpty()) security = "$message\n$security"
                        // Groups are addressed by targetId; direct shares need the creator's id,
                        // and a missing creator shows the default failure toast.
                        if (target.isGroup) {
                            ShareIMEvents.sendGroupIMEvent.value = SendGroupIMInfo(target.targetId, security)
                        } else {
                            val creator = target.creator
                            if (creator == null) {
                                showMessage(null)
                                return null
                            }
                            ShareIMEvents.sendIMEvent.value = ShareIMEvents.SendIMInfo(creator.id, security)
                        }
                        // Sending is not reset here; onDestroyView does that when the sheet goes
                        // away.
                        dismissAllowingStateLoss()
                    } else {
                        showMessage(response.message)
                    }
                    return null
                }

                override fun reject(e: Exception): Void? {
                    if (isStillActive(binding)) showMessage(e.message)
                    else if (this@PrivateVideoActionsDialog.binding === binding) setSending(false)
                    return null
                }
            })
    }

    private fun isCurrentAccount(): Boolean {
        // False whenever logged out, so a sheet created while logged out never loads targets, and
        // any send attempt closes it.
        return MagicSession.getInstance().isLoggedIn && MagicSession.getInstance().userId == requireArguments().getLong(ARG_ACCOUNT_ID)
    }

    // Drops responses that arrive after the view was recreated, the dialog closed or the account changed.
    private fun isStillActive(binding: DialogPrivateVideoActionsBinding): Boolean {
        // Identity comparison, so a view recreated after rotation counts as inactive for old
        // callbacks.
        return this.binding === binding && dialog?.isShowing == true && isCurrentAccount()
    }

    private fun ShareRecentTarget.targetKey(): String = "$isGroup:$targetId"

    private fun setSending(sending: Boolean) {
        this.sending = sending
        binding?.recentShareSend?.apply {
            isEnabled = !sending
            // The button is disabled and relabelled while a request is in flight.
            text = if (sending) "发送中…" else "发送"
        }
    }

    private fun showMessage(message: String?) {
        setSending(false)
        // A null or blank message falls back to a default failure text.
        Toast.makeText(context, message?.takeUnless { it.isBlank() } ?: "分享失败，请重试", Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val TAG = "privateVideoActions"
        /**
         * Action codes delivered to Listener.onPrivateVideoAction.
         */
        const val EDIT = 1
        const val DOWNLOAD = 2
        const val DELETE = 3
        const val SHARE = 4
        const val COPY = 5

        /**
         * Key for the saved recipient in the instance state; the ARG_ keys below name the
         * arguments bundle entries.
         */
        private const val STATE_RECIPIENT = "recipient"
        private const val ARG_ARTICLE_ID = "articleId"
        private const val ARG_MANAGE = "manage"
        private const val ARG_DOWNLOAD = "download"
        private const val ARG_COVER = "cover"
        private const val ARG_ACCOUNT_ID = "accountId"

        @JvmStatic
        fun newInstance(articleId: Long, manage: Boolean, download: Boolean): PrivateVideoActionsDialog {
            // Same as newInstanceWithCover with no cover, so the cover image is hidden.
            return newInstanceWithCover(articleId, manage, download, null)
        }

        @JvmStatic
        @JvmOverloads
        fun newInstanceWithCover(
            articleId: Long,
            manage: Boolean,
            download: Boolean,
            cover: String? = null
        ): PrivateVideoActionsDialog {
            return PrivateVideoActionsDialog().apply {
                arguments = Bundle().apply {
                    putLong(ARG_ARTICLE_ID, articleId)
                    putBoolean(ARG_MANAGE, manage)
                    putBoolean(ARG_DOWNLOAD, download)
                    putString(ARG_COVER, cover)
                    // The current account is captured here, or 0 when logged out, which turns off
                    // the user-switch check in onResume.
                    putLong(ARG_ACCOUNT_ID, MagicSession.getInstance().run { if (isLoggedIn) userId else 0L })
                }
            }
        }
    }
}
