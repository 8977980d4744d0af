/*
 * Bottom-sheet dialog that confirms sending or forwarding content to one chat target chosen in the
 * hosting SelectCreatorActivity, either a single creator or a group. It reads what to send from
 * its argument Bundle and draws the target's avatar and name, a preview of any image or article,
 * and a message box. The confirm button picks one IMNotificationHelper send call, or the
 * activity's own sendMessage when forwarding, then handles the returned promise. Mute checks
 * through NoteDraftStore run before sending and again when the send resolves. Group avatars come
 * from a process-wide cache that an asynchronous member lookup fills.
 */
package com.bralalix.newstudios.main.message.v2.select.creator

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.events.LiveEvents
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ForwardGroupTarget
import com.ns.module.common.databinding.DialogMessageSelectCreatorBinding
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.ShareGroupAvatarView
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.main.message.group.GroupChatService
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import me.galterix.utils.async.resolver.DirectResolver
import java.io.File

class DialogMessageSelectCreatorDialog : NSNormalDialogFragment() {
    private lateinit var binding: DialogMessageSelectCreatorBinding
    /**
     * Registered with NoteDraftStore while the view exists, so mute changes re-run
     * updateForwardViews; the same instance must be passed to removeListener.
     */
    private val refreshRunnable = Runnable { updateForwardViews() }

    /**
     * Used only to switch the counter display; text longer than this is not cut or blocked here.
     */
    private val maxInputLength = 1000
    /**
     * Kept as one instance so each keystroke can cancel the pending run before posting a new one.
     */
    private val showInputMethodTask = Runnable { showInputMethod(binding.input) }

    /**
     * Arguments are read lazily on first access; a missing Bundle or key gives null for these
     * three, false for the flags and an empty string for the forward texts.
     */
    private val url: String? by lazy { arguments?.getString(KEY_URL) }
    private val imageUrl: String? by lazy { arguments?.getString(KEY_IMAGE_URL) }
    private val localImagePath: String? by lazy { arguments?.getString(KEY_LOCAL_IMAGE_PATH) }
    private val deleteLocalImageAfterSend: Boolean by lazy {
        arguments?.getBoolean(KEY_DELETE_LOCAL_IMAGE_AFTER_SEND, false) == true
    }

    private val imForward: Boolean by lazy { arguments?.getBoolean(KEY_IM_FORWARD, false) == true }
    private val forwardImageUrl: String by lazy { arguments?.getString(KEY_FORWARD_IMAGE_URL) ?: "" }
    private val forwardArticle: Boolean by lazy { arguments?.getBoolean(KEY_FORWARD_ARTICLE, false) == true }
    private val forwardArticleCover: String by lazy { arguments?.getString(KEY_FORWARD_ARTICLE_COVER) ?: "" }
    private val forwardArticleTitle: String by lazy { arguments?.getString(KEY_FORWARD_ARTICLE_TITLE) ?: "" }
    private val forwardArticleAuthor: String by lazy { arguments?.getString(KEY_FORWARD_ARTICLE_AUTHOR) ?: "" }

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_IMAGE_URL = "key_image_url"
        const val KEY_LOCAL_IMAGE_PATH = "key_local_image_path"
        const val KEY_DELETE_LOCAL_IMAGE_AFTER_SEND = "key_delete_local_image_after_send"
        const val KEY_IM_FORWARD = "key_im_forward"
        const val KEY_FORWARD_IMAGE_URL = "key_forward_image_url"
        const val KEY_FORWARD_ARTICLE = "key_forward_article"
        const val KEY_FORWARD_ARTICLE_COVER = "key_forward_article_cover"
        const val KEY_FORWARD_ARTICLE_TITLE = "key_forward_article_title"
        const val KEY_FORWARD_ARTICLE_AUTHOR = "key_forward_article_author"
        private const val LOCAL_IMAGE_PREVIEW_HEIGHT_DP = 56
        /**
         * Shared by every dialog instance for the life of the process and keyed by group id; only
         * non-empty lists of up to four members are stored, so a group whose lookup failed is
         * fetched again next time.
         */
        private val groupAvatarCache = HashMap<String, List<ShareGroupAvatarView.Member>>()
    }

    /**
     * Read from the activity on every access rather than stored, so it follows the current
     * selection and is null when the host is not a SelectCreatorActivity.
     */
    private val creatorCard: CreatorCardBean?
        get() = selectCreatorActivity?.selectedCreator

    private val forwardGroupTarget: ForwardGroupTarget?
        get() = selectCreatorActivity?.selectedGroup

    private val selectCreatorActivity: SelectCreatorActivity?
        get() = activity as? SelectCreatorActivity

    /**
     * Deserialized from the activity intent's extra on each access; null when the extra is missing
     * or not a V2TIMMessage.
     */
    private val forwardMessage: V2TIMMessage?
        get() = activity?.intent?.getSerializableExtra("forward_message") as? V2TIMMessage

    // Refreshes the forwarded-content preview; muted content is replaced by a notice
    private fun updateForwardViews() {
        // The store listener can fire at any time, so this returns early before onCreateView has
        // set binding, once the view is gone, or when not forwarding.
        if (!::binding.isInitialized || !imForward || view == null) return
        val muted = NoteDraftStore.isMessageMuted(forwardMessage)
        // Mute overrides every other case: a muted forward with an image url hides the image
        // preview, while the article card is forced visible to carry the notice in place of the
        // title, with cover and author hidden.
        binding.forwardImagePreview.visibility = when {
            muted -> View.GONE
            forwardImageUrl.isNotEmpty() -> View.VISIBLE
            !localImagePath.isNullOrBlank() -> View.VISIBLE
            else -> View.GONE
        }
        binding.forwardArticleCard.visibility = if (forwardArticle || muted) View.VISIBLE else View.GONE
        binding.forwardArticleCover.visibility = if (muted) View.GONE else View.VISIBLE
        binding.forwardArticleTitle.text = if (muted) "[系统已为您屏蔽无效信息]" else forwardArticleTitle
        binding.forwardArticleAuthor.visibility = if (muted || forwardArticleAuthor.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun resizeLocalImagePreview(imagePath: String) {
        // Fits the image inside a 72 dp by LOCAL_IMAGE_PREVIEW_HEIGHT_DP box, keeping aspect
        // ratio; at density 2 the box is 144 by 112 px, and a 1000 by 500 image gets scale
        // min(0.144, 0.224) = 0.144, giving 144 by 72 px. Small images are scaled up the same way.
        val maxWidth = (72 * resources.displayMetrics.density).toInt()
        val maxHeight = (LOCAL_IMAGE_PREVIEW_HEIGHT_DP * resources.displayMetrics.density).toInt()
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated; an unreadable file leaves them non-positive and the layout size is left
        // untouched.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        val imageWidth = options.outWidth
        val imageHeight = options.outHeight
        if (imageWidth <= 0 || imageHeight <= 0) return
        val scale = minOf(maxWidth / imageWidth.toFloat(), maxHeight / imageHeight.toFloat())
        binding.forwardImagePreview.updateLayoutParams<ViewGroup.LayoutParams> {
            // coerceAtLeast(1) keeps a very thin image from truncating to a zero size.
            width = (imageWidth * scale).toInt().coerceAtLeast(1)
            height = (imageHeight * scale).toInt().coerceAtLeast(1)
        }
        binding.forwardImagePreview.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun dismiss() {
        // The keyboard is hidden before the fragment goes; the close button, the empty-selection
        // exit and a finished send all come through here.
        hideInputMethod()
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMessageSelectCreatorBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with addListener in onViewCreated so the store stops calling into a destroyed
        // view.
        NoteDraftStore.removeListener(refreshRunnable)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start: a full-width, content-height window at the bottom with the
        // bottom transition style.
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val creator = creatorCard
        val groupTarget = forwardGroupTarget
        // With no creator and no group there is nothing to send, so the dialog closes before
        // touching any other view.
        if (creator == null && groupTarget == null) {
            dismiss()
            return
        }
        if (creator != null) {
            binding.groupAvatar.isVisible = false
            binding.avatar.avatar.isVisible = true
            binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_28_V_8, UserInfoFormatter.getFlagsForLevel(creator.vuiType)))
            ImageLoader2.loadAvatar(this.view?.context, creator.avatar, binding.avatar.avatar)
            binding.name.text = creator.username
            binding.role.text = creator.occupation
            binding.role.isVisible = true
        } else if (groupTarget != null) {
            binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_28_V_8, AvatarWithVView.V_NONE))
            binding.name.text = groupTarget.name
            binding.role.isVisible = false
            // A group without a face url gets a composite of member avatars; otherwise its own
            // picture loads with the default group drawable as placeholder.
            if (groupTarget.faceUrl.isNullOrBlank()) {
                loadGroupAvatars(groupTarget)
            } else {
                binding.groupAvatar.isVisible = false
                binding.avatar.avatar.isVisible = true
                ImageLoader2.loadAvatarWithPlaceholder(
                    this.view?.context,
                    groupTarget.faceUrl,
                    binding.avatar.avatar,
                    R.drawable.group_conversation_default_avatar
                )
            }
        }

        binding.messageInputContainer.isVisible = true
        binding.limit.isVisible = !imForward
        if (imForward) {
            binding.input.hint = "说点什么吧"
        }

        // Forwarding can preview a remote image url or a local file; plain sends preview only a
        // local file, so imageUrl alone never shows a preview.
        val hasPreviewImage = when {
            imForward -> forwardImageUrl.isNotEmpty() || !localImagePath.isNullOrBlank()
            else -> !localImagePath.isNullOrBlank()
        }
        binding.forwardImagePreview.isVisible = hasPreviewImage
        if (hasPreviewImage) {
            binding.input.hint = "跟朋友说点什么吧"
            // A local file wins over forwardImageUrl when both exist; the view is sized to the
            // file's aspect before Glide loads it.
            if (!localImagePath.isNullOrBlank()) {
                resizeLocalImagePreview(localImagePath!!)
            }
            if (!localImagePath.isNullOrBlank()) {
                GlideUtils.withContext(view.context)
                    .load(File(localImagePath!!))
                    .fitCenter()
                    .placeholder(R.color.img_place_holder)
                    .error(R.color.img_place_holder)
                    .into(binding.forwardImagePreview)
            } else {
                ImageLoader2.loadCoverContext(view.context, forwardImageUrl, binding.forwardImagePreview)
            }
        }
        // Extra right padding is reserved while a preview is shown; at density 3 this is 288 px
        // with a preview and 36 px without.
        val inputPaddingRight = (if (hasPreviewImage) 96 else 12) * resources.displayMetrics.density
        binding.input.setPadding(binding.input.paddingLeft, binding.input.paddingTop, inputPaddingRight.toInt(), binding.input.paddingBottom)

        // Initial article state; updateForwardViews below may override visibility and title when
        // the forwarded message is muted.
        binding.forwardArticleCard.isVisible = imForward && forwardArticle
        if (binding.forwardArticleCard.isVisible) {
            ImageLoader2.loadCoverContext(view.context, forwardArticleCover, binding.forwardArticleCover)
            binding.forwardArticleTitle.text = forwardArticleTitle
            binding.forwardArticleAuthor.text = forwardArticleAuthor
            binding.forwardArticleAuthor.isVisible = forwardArticleAuthor.isNotEmpty()
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Past the limit the counter shows the limit itself, coloured through an HTML font
                // tag, instead of the real count; 1005 characters shows the limit value, 20 shows
                // 20.
                val textCount = s?.length ?: 0
                if (textCount > maxInputLength) {
                    val numStr = "<font color=#E74B3B>$maxInputLength</font>"
                    binding.limit.text = Html.fromHtml(String.format(getString(R.string.video_detail_form_input_num), numStr, 1000))
                } else {
                    binding.limit.text = String.format(getString(R.string.video_detail_form_input_num), "$textCount", 1000)
                }
                // Removing the pending task first means only the latest one runs, 150 ms after the
                // last change.
                binding.input.removeCallbacks(showInputMethodTask)
                binding.input.postDelayed(showInputMethodTask, 150)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        NoteDraftStore.addListener(refreshRunnable)
        // Called once directly so the preview reflects the current mute state without waiting for
        // a store change.
        updateForwardViews()

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.ok.setOnClickListener {
            // First the forwarded message itself is checked, then whether this creator or group
            // can be messaged; either check stops before the progress dialog appears.
            if (imForward && NoteDraftStore.isMessageMuted(forwardMessage)) {
                NoteDraftStore.showBlockedToast(it.context)
                return@setOnClickListener
            }
            if (NoteDraftStore.toastIfMuted(it.context, creator?.id?.toString(), groupTarget != null)) {
                return@setOnClickListener
            }
            val msg = binding.input.text.toString()
            showProgressDialog()
            // Precedence is activity forward, then local image file, then image url, then plain
            // text; in the last three the group is tried before the creator. Plain text is the
            // message with url appended directly, so "hi" and "x" send "hix".
            val sendPromise = when {
                imForward -> selectCreatorActivity?.sendMessage(msg)
                !localImagePath.isNullOrBlank() -> groupTarget?.let {
                    IMNotificationHelper.sendGroupImagePath(it.groupId, localImagePath!!, msg)
                } ?: creator?.let {
                    IMNotificationHelper.sendPeerImagePath(it.id, localImagePath!!, msg)
                }
                !imageUrl.isNullOrEmpty() -> groupTarget?.let {
                    IMNotificationHelper.sendGroupImageUrl(it.groupId, imageUrl, msg)
                } ?: creator?.let {
                    IMNotificationHelper.sendPeerImageUrl(it.id, imageUrl, msg)
                }
                else -> groupTarget?.let {
                    IMNotificationHelper.sendGroupText(it.groupId, msg + url.orEmpty())
                } ?: creator?.let {
                    IMNotificationHelper.sendPeerText(it.id, msg + url.orEmpty())
                }
            }
            // A null promise means no target matched or the activity is gone.
            if (sendPromise == null) {
                dismissProgressDialog()
                toast(if (imForward) "转发失败" else "发送失败")
                return@setOnClickListener
            }
            sendPromise.then(object : DirectResolver<Boolean, Boolean> {
                override fun resolve(value: Boolean?): Boolean {
                    // Mute is checked again after the send completes; in that case the local image
                    // is kept and the dialog stays open.
                    if (NoteDraftStore.isMutedFor(creator?.id?.toString(), groupTarget != null)) {
                        dismissProgressDialog()
                        toast("您已被系统禁言")
                        return false
                    }
                    // Runs before the view check, so the file is removed even when the view is
                    // already gone.
                    deleteLocalImageFile()
                    if (this@DialogMessageSelectCreatorDialog.view == null) return false
                    dismissProgressDialog()
                    // Only forwards treat a non-true result as failure; for plain sends the result
                    // is passed on in the SendIMEvent and the dialog still closes.
                    if (imForward && value != true) {
                        toast("转发失败")
                        return false
                    }
                    if (imForward) {
                        toast("已转发")
                    } else if (groupTarget != null) {
                        // The group event carries the group id and an extra true flag; the creator
                        // event carries the numeric id as a string.
                        LiveEvents.sendIMEvent.postValue(LiveEvents.SendIMEvent(groupTarget.groupId, value == true, true))
                    } else if (creator != null) {
                        LiveEvents.sendIMEvent.postValue(LiveEvents.SendIMEvent(creator.id.toString(), value == true))
                    }
                    dismiss()
                    // Finishing the host activity ends the whole selection flow after a send.
                    activity?.finish()
                    return false
                }

                override fun reject(exception: Exception): Boolean {
                    dismissProgressDialog()
                    // A rejection whose message equals the muted-user text shows that text; any
                    // other error shows the generic forward or send failure.
                    toast(
                        if (exception.message == "您已被系统禁言") "您已被系统禁言" else if (imForward) "转发失败" else "发送失败"
                    )
                    return false
                }
            })
        }
    }

    private fun deleteLocalImageFile() {
        // Nothing is deleted without a local path or when the flag is false; the result of delete
        // is ignored.
        val path = localImagePath ?: return
        if (deleteLocalImageAfterSend) {
            File(path).delete()
        }
    }

    private fun loadGroupAvatars(target: ForwardGroupTarget) {
        // The tag records which group this view last asked for, so a late callback for another
        // group does not replace the avatar.
        binding.groupAvatar.tag = target.groupId
        val cached = groupAvatarCache[target.groupId]
        // A cache hit shows the composite at once; otherwise the default drawable stays up while
        // members load.
        if (!cached.isNullOrEmpty()) {
            showGroupAvatars(cached)
            return
        }
        binding.groupAvatar.isVisible = false
        binding.avatar.avatar.isVisible = true
        binding.avatar.avatar.setImageResource(R.drawable.group_conversation_default_avatar)
        GroupChatService.getInstance().getAllMembers(target.groupId) { list, e -> onGroupMembersLoaded(target, list, e) }
    }

    private fun onGroupMembersLoaded(target: ForwardGroupTarget, list: List<V2TIMGroupMemberFullInfo>?, e: Exception?) {
        // Errors and empty lists leave the default avatar in place and add nothing to the cache.
        if (e != null || list.isNullOrEmpty()) return
        // sortedWith is stable, so members of equal rank keep the lookup's order; at most the
        // first four are kept.
        val members = list
            .sortedWith(RoleComparator())
            .take(4)
            .map { ShareGroupAvatarView.Member(it.resolveDisplayName(), it.faceUrl) }
        if (members.isNotEmpty()) {
            groupAvatarCache[target.groupId] = members
            // Cached even when the view is gone, so the next dialog for this group shows avatars
            // immediately.
            if (view != null && binding.groupAvatar.tag == target.groupId) {
                showGroupAvatars(members)
            }
        }
    }

    private fun showGroupAvatars(members: List<ShareGroupAvatarView.Member>) {
        binding.groupAvatar.setMembers(members)
        binding.groupAvatar.isVisible = true
        binding.avatar.avatar.isVisible = false
    }

    private fun V2TIMGroupMemberFullInfo.resolveDisplayName(): String {
        // First non-blank of name card, friend remark and nickname, falling back to userID.
        return nameCard?.takeIf { it.isNotBlank() }
            ?: friendRemark?.takeIf { it.isNotBlank() }
            ?: nickName?.takeIf { it.isNotBlank() }
            ?: userID
    }

    private inner class RoleComparator : Comparator<V2TIMGroupMemberFullInfo> {
        override fun compare(left: V2TIMGroupMemberFullInfo, right: V2TIMGroupMemberFullInfo): Int {
            return roleOrder(left).compareTo(roleOrder(right))
        }

        // Lower values come first when picking the members whose avatars are shown
        private fun roleOrder(member: V2TIMGroupMemberFullInfo): Int {
            // Role value 400 ranks first, 300 second, every other value last.
            return when (member.role) {
                400 -> 0
                300 -> 1
                else -> 2
            }
        }
    }
}
