/*
 * Serves as the RecyclerView adapter for a chat screen: it maps each AdapterData item's type to a
 * row layout and view holder, binds the item's data through OnHolderBindDataListener, and wraps
 * every create and bind in a trace section plus a timing log line. Callers register listeners and
 * callbacks through the setters. Click and handle-item listeners are captured when a holder is
 * created, while the name resolver and creation callbacks are read again on each use. Partial
 * rebinds with the two known payload strings update holders in place. Three private holders render
 * group invitation cards, group system tips and group application notices.
 */
package com.bralalix.newstudios.main.message.v2

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.GroupInvitationPayload
import com.ns.module.common.databinding.ItemMessageChatRevokeBinding
import com.ns.module.common.image.ImageLoader2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemGroupCreationWelcomeBinding
import com.bralalix.newstudios.databinding.ItemGroupMessageTimeDividerBinding
import com.bralalix.newstudios.main.message.group.GroupApplicationMessage
import com.bralalix.newstudios.main.message.group.GroupApplicationsActivity
import com.bralalix.newstudios.main.message.group.GroupAvatarView
import com.bralalix.newstudios.main.message.group.GroupInvitationCodec
import com.bralalix.newstudios.main.message.group.GroupInvitationPreviewLauncher
import com.bralalix.newstudios.main.message.group.GroupTipsText
import com.bralalix.newstudios.main.message.v2.holder.BaseMessageChatViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.GroupCreationWelcomeViewHolder
import com.bralalix.newstudios.main.message.v2.holder.GroupMessageTimeViewHolder
import com.bralalix.newstudios.main.message.v2.holder.PeerMessageChatArticleViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.PeerMessageChatAudioViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.PeerMessageChatCreatorViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.PeerMessageChatStockViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.PeerNormalMessageChatViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.RevokeMessageChatViewHolder
import com.bralalix.newstudios.main.message.v2.holder.SelfMessageChatArticleViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.SelfMessageChatAudioViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.SelfMessageChatCreatorViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.SelfMessageChatStockViewHolderV2
import com.bralalix.newstudios.main.message.v2.holder.SelfNormalMessageChatViewHolderV2
import com.bralalix.newstudios.util.AppRouter

/**
 * Items are AdapterData wrappers; the item's type field chooses the row and getData() supplies
 * what the holder binds.
 */
class MessageChatAdapterV2 : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * View type codes 1 to 17; getItemViewType returns one of these, and onCreateViewHolder throws
     * for any code it does not list.
     */
    companion object {
        const val SELF_NORMAL = 1
        const val SELF_ARTICLE = 2
        const val SELF_CREATOR = 3
        const val SELF_STOCK = 4
        const val SELF_AUDIO = 5

        const val PEER_NORMAL = 6
        const val PEER_ARTICLE = 7
        const val PEER_CREATOR = 8
        const val PEER_STOCK = 9
        const val PEER_AUDIO = 10
        const val REVOKE_TYPE = 11
        const val GROUP_SYSTEM = 12
        const val GROUP_INVITATION = 13
        const val GROUP_APPLICATION = 14
        const val GROUP_TIME = 15
        const val GROUP_CREATION_WELCOME = 16
        /**
         * Returned for muted beans whatever their stored type; it is inflated with the peer layout
         * and the peer normal holder.
         */
        const val SYSTEM_HIDDEN = 17
        /**
         * Payload markers compared by equality in the payload bind; any other payload object
         * forces a full bind.
         */
        const val PAYLOAD_SEND_STATE = "send_state"
        const val PAYLOAD_GROUP_SENDER_IDENTITY = "group_sender_identity"
    }

    /**
     * Passed by value into holder constructors, so a listener set after holders exist does not
     * reach those holders.
     */
    private var clickListener: OnMessageChaClickListenerV2? = null
    /**
     * Set when the adapter attaches to a RecyclerView and cleared on detach; only the revoke row
     * inflates with it.
     */
    private var recyclerContext: Context? = null
    /**
     * Read through a lambda each time a system row resolves a user id, so replacing it also
     * affects holders that already exist; with no resolver the lambda yields null.
     */
    private var memberNameResolver: ((String) -> String?)? = null
    /**
     * Both actions are looked up at click time through lambdas given to the welcome holder, so
     * they may be set or changed after that row is created.
     */
    private var inviteAction: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null

    fun setCreationCallbacks(onInviteFriend: () -> Unit, onDismiss: () -> Unit) {
        inviteAction = onInviteFriend
        dismissAction = onDismiss
    }

    fun setMemberNameResolver(resolver: ((String) -> String?)?) {
        memberNameResolver = resolver
    }

    fun setClickListener(listener: OnMessageChaClickListenerV2?) {
        clickListener = listener
    }

    /**
     * Like clickListener, this is handed to holders at creation time only.
     */
    private var handleItemListener: OnMessageChatHandleItemListenerV2? = null
    fun setHandleItemListener(listener: OnMessageChatHandleItemListenerV2?) {
        handleItemListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerContext = recyclerView.context
    }

    /**
     * Holders that do not implement OnHolderBindDataListener are left unbound. The timing sits in
     * finally, so it is logged even if onBindData throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        android.os.Trace.beginSection("chat:row_bind")
        val beginNs = android.os.SystemClock.elapsedRealtimeNanos()
        try {
            @Suppress("UNCHECKED_CAST")
            (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].getData())
        } finally {
            android.os.Trace.endSection()
            // Integer division truncates, so 1,234,567 ns is logged as 1234 µs.
            val durationUs = (android.os.SystemClock.elapsedRealtimeNanos() - beginNs) / 1000
            com.dorrono.libs.basiclib.Logger2.log(
                "ChatEntryTrace",
                "event=row_bind durationUs=$durationUs",
            )
        }
    }

    /**
     * The mute check runs before the type switch, so a muted message always gets SYSTEM_HIDDEN.
     * Otherwise article, creator and stock types collapse to the normal type of their side: an
     * item of type 3 (SELF_CREATOR) yields 1 and gets SelfNormalMessageChatViewHolderV2.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position].getData()
        if (com.bralalix.newstudios.main.message.NoteDraftStore.isBeanMuted((data as? ChatMessageWrapper)?.messageBean)) {
            return SYSTEM_HIDDEN
        }
        val type: Int = items[position].type
        return when (items[position].type) {
            SELF_ARTICLE, SELF_CREATOR, SELF_STOCK -> SELF_NORMAL
            PEER_CREATOR, PEER_ARTICLE, PEER_STOCK -> PEER_NORMAL
            else -> type
        }
    }

    /**
     * The trace section name includes the view type. Both return and throw pass through finally,
     * so the section is always closed and the duration is logged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        android.os.Trace.beginSection("chat:row_create:$viewType")
        val beginNs = android.os.SystemClock.elapsedRealtimeNanos()
        try {
            return when (viewType) {
                // All five self types share one layout; the inner when picks the holder, and any
                // self type not listed falls to the normal holder.
                SELF_NORMAL, SELF_AUDIO, SELF_ARTICLE, SELF_CREATOR, SELF_STOCK -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_message_chat_self, parent, false)
                    when (viewType) {
                        SELF_AUDIO -> SelfMessageChatAudioViewHolderV2(itemView, clickListener, handleItemListener)
                        SELF_STOCK -> SelfMessageChatStockViewHolderV2(itemView, clickListener, handleItemListener)
                        SELF_ARTICLE -> SelfMessageChatArticleViewHolderV2(itemView, clickListener, handleItemListener)
                        SELF_CREATOR -> SelfMessageChatCreatorViewHolderV2(itemView, clickListener, handleItemListener)
                        else -> SelfNormalMessageChatViewHolderV2(itemView, clickListener, handleItemListener)
                    }
                }

                // SYSTEM_HIDDEN matches none of the inner cases, so it gets
                // PeerNormalMessageChatViewHolderV2 on the peer layout.
                PEER_NORMAL, PEER_AUDIO, PEER_ARTICLE, PEER_CREATOR, PEER_STOCK, SYSTEM_HIDDEN -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_message_chat_peer, parent, false)
                    when (viewType) {
                        PEER_AUDIO -> PeerMessageChatAudioViewHolderV2(itemView, clickListener, handleItemListener)
                        PEER_STOCK -> PeerMessageChatStockViewHolderV2(itemView, clickListener, handleItemListener)
                        PEER_ARTICLE -> PeerMessageChatArticleViewHolderV2(itemView, clickListener, handleItemListener)
                        PEER_CREATOR -> PeerMessageChatCreatorViewHolderV2(itemView, clickListener, handleItemListener)
                        else -> PeerNormalMessageChatViewHolderV2(itemView, clickListener, handleItemListener)
                    }
                }

                // This inflates with the stored recyclerContext rather than parent.context, so it
                // depends on onAttachedToRecyclerView having run first.
                REVOKE_TYPE -> {
                    val viewBinding = ItemMessageChatRevokeBinding.inflate(
                        LayoutInflater.from(recyclerContext), parent, false)
                    RevokeMessageChatViewHolder(viewBinding.root)
                }
                GROUP_SYSTEM -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_group_system_message, parent, false)
                    // The resolver is wrapped rather than passed directly, so the holder always
                    // sees the adapter's current memberNameResolver.
                    SystemMessageViewHolder(itemView) { userId -> memberNameResolver?.invoke(userId) }
                }
                GROUP_INVITATION -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_group_invitation_message, parent, false)
                    GroupInvitationViewHolder(itemView)
                }
                GROUP_APPLICATION -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_group_application_message, parent, false)
                    GroupApplicationViewHolder(itemView)
                }
                GROUP_TIME -> {
                    val viewBinding = ItemGroupMessageTimeDividerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                    GroupMessageTimeViewHolder(viewBinding)
                }
                GROUP_CREATION_WELCOME -> {
                    val viewBinding = ItemGroupCreationWelcomeBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                    // The invite and dismiss lambdas defer to the adapter fields, so callbacks set
                    // later still fire for this holder.
                    GroupCreationWelcomeViewHolder(
                        viewBinding,
                        { inviteAction?.invoke() },
                        { dismissAction?.invoke() },
                    )
                }
                else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
            }
        } finally {
            android.os.Trace.endSection()
            val durationUs = (android.os.SystemClock.elapsedRealtimeNanos() - beginNs) / 1000
            com.dorrono.libs.basiclib.Logger2.log(
                "ChatEntryTrace",
                "event=row_create type=$viewType durationUs=$durationUs",
            )
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerContext = null
    }

    /**
     * Only BaseViewHolder subclasses receive attach notices; other holders just get the default
     * behaviour.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? BaseViewHolder)?.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? BaseViewHolder)?.onViewDetached()
    }

    /**
     * Content is reset before super runs, while the holder still carries its bound state.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseMessageChatViewHolderV2)?.onContentReset()
        super.onViewRecycled(holder)
    }

    /**
     * The fast path needs every payload to be one of the two markers. A send-state payload also
     * needs rebindInPlace to return true; a sender-identity-only payload skips that call. For
     * example, [send_state, group_sender_identity] with rebindInPlace returning true refreshes the
     * sender and returns, but returning false leads to a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Known payloads are applied in place when the holder supports it; anything else falls back to a full bind.
        if (payloads.isNotEmpty() && !payloads.any {
                it != PAYLOAD_SEND_STATE && it != PAYLOAD_GROUP_SENDER_IDENTITY
            }
        ) {
            val wrapper = items.getOrNull(position)?.getData() as? ChatMessageWrapper
            // Evaluation stops at the first false term, so rebindInPlace is called only for a
            // BaseMessageChatViewHolderV2, a non-null wrapper and a send-state payload.
            val reboundInPlace = holder is BaseMessageChatViewHolderV2 && wrapper != null &&
                (!payloads.contains(PAYLOAD_SEND_STATE) ||
                    (holder as? BaseMessageChatViewHolderV2)?.rebindInPlace(wrapper) == true)
            if (reboundInPlace) {
                // wrapper is non-null here because reboundInPlace is only true when wrapper !=
                // null.
                if (payloads.contains(PAYLOAD_GROUP_SENDER_IDENTITY)) {
                    (holder as? BaseMessageChatViewHolderV2)?.refreshGroupSender(wrapper!!)
                }
                return
            }
        }
        // Reached for an empty payload list, any unknown payload, a non-wrapper item or a failed
        // in-place rebind.
        onBindViewHolder(holder, position)
    }

    /**
     * Renders a parsed group invitation as a card aligned to the sender's side. Tapping the row or
     * the action opens the invitation preview, and tapping the sender avatar opens that user's
     * list.
     */
    private class GroupInvitationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        OnHolderBindDataListener<ChatMessageWrapper> {

        private val senderText: TextView = itemView.findViewById(R.id.invitation_sender)
        private val nameText: TextView = itemView.findViewById(R.id.invitation_name)
        private val avatarImage: ImageView = itemView.findViewById(R.id.invitation_avatar)
        private val defaultAvatar: GroupAvatarView = itemView.findViewById(R.id.invitation_avatar_default)
        private val senderAvatarContainer: View = itemView.findViewById(R.id.invitation_sender_avatar_container)
        private val senderAvatarFallback: TextView = itemView.findViewById(R.id.invitation_sender_avatar_fallback)
        private val senderAvatarImage: ImageView = itemView.findViewById(R.id.invitation_sender_avatar)
        private val card: View = itemView.findViewById(R.id.invitation_card)
        private val cardAction: TextView = itemView.findViewById(R.id.invitation_card_action)
        /**
         * Replaced on every bind and read by the init click listeners at tap time; a message that
         * fails to parse leaves it null, and then taps do nothing.
         */
        private var invitation: GroupInvitationPayload? = null
        private var inviterUserId: String? = null

        init {
            itemView.setOnClickListener {
                invitation?.let { GroupInvitationPreviewLauncher.showInvitationPreview(itemView.context, it) }
            }
            cardAction.setOnClickListener {
                invitation?.let { GroupInvitationPreviewLauncher.showInvitationPreview(itemView.context, it) }
            }
            senderAvatarContainer.setOnClickListener {
                openSenderProfile()
            }
        }

        /**
         * This needs an Activity context and a positive numeric id; ids such as "0", "-3" or "abc"
         * make it return without navigating.
         */
        private fun openSenderProfile() {
            val activity = itemView.context as? Activity ?: return
            val uid = inviterUserId?.toLongOrNull()?.takeIf { it > 0L } ?: return
            AppRouter.openUserList(activity, uid, "群聊邀请")
        }

        /**
         * Every view is set on each bind, including visibility and constraints, so a recycled row
         * keeps nothing from its previous message.
         */
        override fun onBindData(position: Int, data: ChatMessageWrapper?) {
            val message = data?.messageBean?.timMessage
            val payload: GroupInvitationPayload? = GroupInvitationCodec.parseFromMessage(message)
            invitation = payload
            val inviterName = payload?.inviterName?.takeIf { it.isNotBlank() }
            senderText.text = inviterName?.let { "$it 邀请你加入群聊" } ?: "邀请你加入群聊"

            // A count of 5 with group name "Team" shows "Team (5)"; a null or non-positive count
            // adds no suffix, and a blank name shows the generic invitation title.
            val memberCount = payload?.memberCount?.takeIf { it > 0 }?.let { " ($it)" } ?: ""
            val groupName = payload?.groupName?.takeIf { it.isNotBlank() } ?: "群聊邀请"
            nameText.text = "$groupName$memberCount"

            // Without member face URLs the default avatar gets a preview from the group name and
            // count (1 when the count is null); otherwise each URL becomes a Member with an empty
            // first field.
            val memberFaceUrls = payload?.memberFaceURLs.orEmpty()
            if (memberFaceUrls.isEmpty()) {
                defaultAvatar.setPreview(payload?.groupName, payload?.memberCount ?: 1)
            } else {
                defaultAvatar.setMembers(memberFaceUrls.map { GroupAvatarView.Member("", it) })
            }

            val groupAvatarUrl = payload?.faceURL
            // The group image is shown and loaded only for a non-blank URL; otherwise it is hidden
            // and the default avatar view stays in place.
            avatarImage.isVisible = !groupAvatarUrl.isNullOrBlank()
            if (avatarImage.isVisible) {
                ImageLoader2.loadAvatarWithPlaceholder(
                    itemView.context,
                    groupAvatarUrl,
                    avatarImage,
                    R.drawable.group_conversation_default_avatar,
                )
            }

            // The payload's inviter id is preferred, and the message sender is used when that id
            // is blank or missing.
            val inviter = payload?.inviterUserID?.takeIf { it.isNotBlank() } ?: message?.sender
            inviterUserId = inviter
            val isSelf = message?.isSelf == true
            // Own messages show "我". Others show the first character of the trimmed inviter name,
            // so "  Alice" gives "A"; a blank name gives "群".
            val fallbackName = if (isSelf) "我" else (payload?.inviterName.orEmpty().trim().take(1).ifBlank { "群" })
            senderAvatarFallback.text = fallbackName
            // The face URL falls back to the message's own faceUrl, and the image view is shown
            // only when a URL remains.
            val senderFaceUrl = payload?.inviterFaceURL?.takeIf { it.isNotBlank() } ?: message?.faceUrl
            senderAvatarImage.isVisible = !senderFaceUrl.isNullOrBlank()
            if (senderAvatarImage.isVisible) {
                ImageLoader2.loadAvatar(itemView.context, senderFaceUrl, senderAvatarImage)
            }
            alignBubble(isSelf)
        }

        /**
         * Self rows pin the avatar to the parent end and place the card end-to-start of the
         * avatar; peer rows mirror this. Every start and end constraint is reassigned, so
         * constraints from the other side never linger on a recycled row.
         */
        private fun alignBubble(isSelf: Boolean) {
            val avatarParams = senderAvatarContainer.layoutParams as ConstraintLayout.LayoutParams
            avatarParams.startToStart = if (isSelf) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
            avatarParams.endToEnd = if (isSelf) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
            avatarParams.marginStart = if (isSelf) 0 else dpToPx(16)
            avatarParams.marginEnd = if (isSelf) dpToPx(16) else 0
            // Assigning the params back is what applies the changed constraints and margins to the
            // view.
            senderAvatarContainer.layoutParams = avatarParams

            val cardParams = card.layoutParams as ConstraintLayout.LayoutParams
            cardParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            cardParams.startToEnd = if (isSelf) ConstraintLayout.LayoutParams.UNSET else R.id.invitation_sender_avatar_container
            cardParams.endToStart = if (isSelf) R.id.invitation_sender_avatar_container else ConstraintLayout.LayoutParams.UNSET
            cardParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            cardParams.marginStart = if (isSelf) 0 else dpToPx(8)
            cardParams.marginEnd = if (isSelf) dpToPx(8) else 0
            card.layoutParams = cardParams
        }

        /**
         * Rounds to the nearest pixel: 8 dp at density 1.33 is 10.64, plus 0.5 gives 11.14, which
         * truncates to 11.
         */
        private fun dpToPx(dp: Int): Int {
            val density = itemView.resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }
    }

    /**
     * Delegates all rendering to GroupTipsText, passing the resolver so member ids in the tips can
     * be shown as names.
     */
    private class SystemMessageViewHolder(
        itemView: View,
        private val memberNameResolver: (String) -> String?
    ) :
        RecyclerView.ViewHolder(itemView),
        OnHolderBindDataListener<ChatMessageWrapper> {

        private val textView: TextView = itemView.findViewById(R.id.system_message_text)

        override fun onBindData(position: Int, data: ChatMessageWrapper?) {
            val message = data?.messageBean?.timMessage
            GroupTipsText.showGroupTips(textView, message, memberNameResolver)
        }
    }

    /**
     * Builds one line of spannable text: the sender name (clickable when it has a positive user
     * id), an optional source text, then a "去查看" link to the group's applications. Tapping the
     * whole row opens the same screen.
     */
    private class GroupApplicationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        OnHolderBindDataListener<GroupApplicationMessage> {

        private val textView: TextView = itemView.findViewById(R.id.application_message_text)
        /**
         * Kept so openGroupApplications can read the group id at click time.
         */
        private var message: GroupApplicationMessage? = null

        init {
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            itemView.setOnClickListener { openGroupApplications() }
        }

        override fun onBindData(position: Int, data: GroupApplicationMessage?) {
            message = data
            // A null item clears the text and leaves message null, so taps on the row do nothing.
            if (data == null) {
                textView.text = ""
                return
            }
            val nameColor = itemView.context.resources.getColor(R.color.rich_text_blue500)
            val text = SpannableStringBuilder()
            val senderName = data.senderName
            text.append(senderName)
            // An empty sender name gets no span, because the span would cover zero characters.
            if (senderName.isNotEmpty()) {
                val senderUserId = data.application.fromUser?.toLongOrNull()?.takeIf { it > 0L }
                // A missing, non-numeric or non-positive fromUser still colours the name, but the
                // name is not clickable.
                val span = if (senderUserId != null) {
                    ColorClickableSpan(nameColor) {
                        openSenderUserList(senderUserId)
                    }
                } else {
                    ForegroundColorSpan(nameColor)
                }
                text.setSpan(
                    span,
                    0,
                    senderName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // Source text is added with a leading space only when it has non-space content.
            data.sourceText
                .takeIf { it.isNotBlank() }
                ?.let { content ->
                    text.append(" ").append(content)
                }
            text.append(" ")
            // For sender "Bob" and source "applied", the text is "Bob applied " with length 12, so
            // the action span covers 12 to 15.
            val actionStart = text.length
            text.append("去查看")
            text.setSpan(
                ColorClickableSpan(nameColor) { openGroupApplications() },
                actionStart,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            textView.text = text
        }

        /**
         * Returns without navigating when no message is bound or the application has no group id.
         */
        private fun openGroupApplications() {
            val groupId = message?.application?.groupID ?: return
            itemView.context.startActivity(
                GroupApplicationsActivity.createIntentForGroup(itemView.context, groupId),
            )
        }

        private fun openSenderUserList(userId: Long) {
            val activity = itemView.context as? Activity ?: return
            AppRouter.openUserList(activity, userId, "群聊")
        }

        /**
         * Draws the link in the given colour without an underline and runs the action on tap.
         */
        private class ColorClickableSpan(
            private val color: Int,
            private val action: () -> Unit,
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }
    }
}
