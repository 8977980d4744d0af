/*
 * Turns group tip messages from the IM SDK (membership events, group setting changes and member
 * mute changes) into display text. The three public entry points check the message and its tips
 * element first; if either is null they show the generic notification text, otherwise they call
 * buildTipsText. buildTipsText picks a builder by the numeric tip type: membership types go to
 * buildEventParts, type 7 to buildChangeTips and type 8 to appendMemberChanges. Each builder
 * returns GroupSystemNotice parts, and toSpannable turns those parts into text. A part carrying a
 * user id gets a UserLinkSpan only when clickable is true and a view is present.
 */
package com.bralalix.newstudios.main.message.group

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupTipsElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.main.message.group.GroupEventType as GroupMemberChangeType
import com.bralalix.newstudios.main.message.group.GroupChangeType2 as GroupSettingItem

object GroupTipsText {
    /**
     * A link span for one user's name. It recolours the text and removes the underline. A click
     * opens the user list only when userId parses as a Long and the widget's context leads to an
     * Activity; in any other case the click does nothing.
     */
    private class UserLinkSpan(
        view: TextView,
        private val userId: String
    ) : ClickableSpan() {
        /**
         * The colour is read once from the view's resources when the span is created, not each
         * time it is drawn.
         */
        private val linkColor = view.resources.getColor(R.color.rich_text_blue500)

        override fun onClick(widget: View) {
            // A non-numeric id such as "abc" makes toLongOrNull return null, so the click is
            // ignored.
            val userNumericId = userId.toLongOrNull() ?: return
            val activity = widget.context.unwrapActivity() ?: return
            AppRouter.openUserList(activity, userNumericId, "群聊")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = linkColor
            ds.isUnderlineText = false
        }
    }

    /**
     * Walks down the baseContext chain. An Activity is itself a ContextWrapper, so the Activity
     * check has to sit inside the loop. Returns null when the chain ends at a context that is not
     * an Activity.
     */
    private fun Context.unwrapActivity(): Activity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return current as? Activity
    }

    fun showGroupTips(
        view: TextView,
        message: V2TIMMessage?,
        memberNameResolver: (String) -> String? = { null }
    ) {
        // ClickableSpans only receive taps when LinkMovementMethod is set. A transparent highlight
        // hides the pressed-link background.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
        val elem = message?.groupTipsElem
        if (message == null || elem == null) {
            view.text = IMNotificationHelper.getNotificationText(message)
            return
        }
        view.text = buildTipsText(
            view = view,
            message = message,
            elem = elem,
            memberNameResolver = memberNameResolver,
            loginUser = V2TIMManager.getInstance().loginUser,
            clickable = true
        )
    }

    fun showGroupTipsGrey(
        view: TextView,
        message: V2TIMMessage?,
        memberNameResolver: (String) -> String? = { null }
    ) {
        // Clears any movement method a recycled view may still carry. This variant builds its text
        // with clickable = false, so no link spans are produced.
        view.movementMethod = null
        view.setTextColor(ContextCompat.getColor(view.context, R.color.grey400))
        val elem = message?.groupTipsElem
        if (message == null || elem == null) {
            view.text = IMNotificationHelper.getNotificationText(message)
            return
        }
        view.text = buildTipsText(
            view = view,
            message = message,
            elem = elem,
            memberNameResolver = memberNameResolver,
            loginUser = V2TIMManager.getInstance().loginUser,
            clickable = false
        )
    }

    /**
     * Returns plain or spanned text. view may be null, for example in plain-text mode, and then no
     * links are attached.
     */
    private fun buildTipsText(
        view: TextView?,
        message: V2TIMMessage?,
        elem: V2TIMGroupTipsElem,
        memberNameResolver: (String) -> String?,
        loginUser: String?,
        clickable: Boolean
    ): CharSequence {
        // Types 1 to 6 map to a membership action, and those tips return early here; the when
        // block below only handles the remaining types.
        toTipsAction(elem.type)?.let { action ->
            return toSpannable(
                buildEventParts(
                    type = action,
                    currentUserKey = loginUser,
                    actor = elem.opMember?.let { member -> toMemberName(member, memberNameResolver) },
                    targets = elem.memberList.orEmpty().map { member ->
                        toMemberName(member, memberNameResolver)
                    }
                ),
                view,
                clickable
            )
        }
        // This builder is used only by the branches below, including the fallbacks to the generic
        // notification text.
        val textBuilder = SpannableStringBuilder()
        return when (elem.type) {
            // group info changed
            7 -> {
                // Returns null when no change entry has a recognised type, and the generic
                // notification text is used instead.
                val changeTips = buildChangeTips(elem, memberNameResolver, loginUser)
                if (changeTips != null) {
                    toSpannable(changeTips, view, clickable)
                } else {
                    textBuilder.append(IMNotificationHelper.getNotificationText(message))
                    textBuilder
                }
            }

            // member info changed
            8 -> {
                // Returns false only when the tip has no member change entries; in that case the
                // generic notification text is appended instead.
                if (!appendMemberChanges(textBuilder, view, elem, memberNameResolver, loginUser, clickable)) {
                    textBuilder.append(IMNotificationHelper.getNotificationText(message))
                }
                textBuilder
            }

            else -> {
                textBuilder.append(IMNotificationHelper.getNotificationText(message))
                textBuilder
            }
        }
    }

    private fun buildChangeTips(
        elem: V2TIMGroupTipsElem,
        memberNameResolver: (String) -> String?,
        loginUser: String?
    ): GroupSystemNotice? {
        val op = elem.opMember?.let { member -> toMemberName(member, memberNameResolver) }
        // Only the first entry whose type is recognised is used. For example, in a list with types
        // 6 then 1, type 6 is skipped and the name change (type 1) is rendered. Later entries are
        // ignored.
        val changeInfo = elem.groupChangeInfoList.orEmpty().firstOrNull { info -> toSettingItem(info.type) != null }
            ?: return null
        val item = toSettingItem(changeInfo.type) ?: return null
        // The value is treated as a user id only for an owner change with a non-blank value.
        // newName below still receives the raw value whatever the setting type.
        val value = changeInfo.value?.takeIf { item == GroupSettingItem.OWNER && it.isNotBlank() }
        // The owner's card name and nickname come from the memberList entry with a matching id. If
        // there is no match, both are null and the user id serves as the final fallback name.
        val valueMember = value?.let { userId ->
            val memberInfo = elem.memberList.orEmpty().firstOrNull { member -> member.userID == userId }
            GroupSystemNoticeMember(
                userId = userId,
                displayName = resolveDisplayName(
                    remark = memberNameResolver(userId),
                    nickname = memberInfo?.nameCard,
                    fillName = memberInfo?.nickName,
                    displayName = userId
                )
            )
        }
        return buildChangeParts(
            type = item,
            currentUserKey = loginUser,
            actor = op,
            newName = changeInfo.value,
            muteAll = changeInfo.boolValue,
            newOwner = valueMember
        )
    }

    private fun appendMemberChanges(
        textBuilder: SpannableStringBuilder,
        view: TextView?,
        elem: V2TIMGroupTipsElem,
        memberNameResolver: (String) -> String?,
        loginUser: String?,
        clickable: Boolean
    ): Boolean {
        // An empty or null list makes the function return false, which tells the caller to use the
        // fallback text.
        val changes = elem.memberChangeInfoList.orEmpty()
        if (changes.isEmpty()) return false
        // If two members share a userID, associateBy keeps the last one.
        val memberMap = elem.memberList.orEmpty().associateBy { member -> member.userID }
        val opUserId = elem.opMember?.userID
        val muteChanges = changes.map { change ->
            val userId = change.userID.orEmpty()
            val info = memberMap[userId]
            // A change counts as a mute when muteTime is above 0; a value of 0 or below means the
            // member was unmuted.
            GroupMuteNoticeChange(
                targetUserId = userId.ifBlank { null },
                targetName = resolveDisplayName(
                    remark = userId.takeIf { it.isNotBlank() }?.let(memberNameResolver),
                    nickname = info?.nameCard,
                    fillName = info?.nickName,
                    displayName = userId
                ),
                muted = change.muteTime > 0
            )
        }
        // Notices are separated by a full-width comma, with none before the first. Two notices A
        // and B give "A，B".
        buildMuteNoticePresentations(
            myUserId = loginUser,
            operatorId = opUserId,
            changes = muteChanges
        ).forEachIndexed { index, notice ->
            if (index > 0) {
                textBuilder.append("，")
            }
            // Each notice becomes up to three parts: prefix, member name and suffix. Empty or null
            // pieces are dropped, and only the name part can carry a clickable user id.
            val parts = buildList {
                if (notice.prefix.isNotEmpty()) {
                    add(GroupSystemNoticePart(notice.prefix))
                }
                notice.memberName?.let { memberName ->
                    add(
                        GroupSystemNoticePart(
                            text = memberName,
                            clickableUserId = notice.memberUserId
                        )
                    )
                }
                if (notice.suffix.isNotEmpty()) {
                    add(GroupSystemNoticePart(notice.suffix))
                }
            }
            textBuilder.append(toSpannable(GroupSystemNotice(parts), view, clickable))
        }
        return true
    }

    /**
     * Only types 1 to 6 are membership actions; every other type returns null so the setting and
     * mute branches can handle it.
     */
    private fun toTipsAction(type: Int): GroupMemberChangeType? {
        return when (type) {
            2 -> GroupMemberChangeType.INVITE
            3 -> GroupMemberChangeType.QUIT
            4 -> GroupMemberChangeType.KICKED
            5 -> GroupMemberChangeType.SET_ADMIN
            6 -> GroupMemberChangeType.CANCEL_ADMIN
            1 -> GroupMemberChangeType.JOIN
            else -> null
        }
    }

    /**
     * Types 11 and 12 both map to the join rule. Unlisted types such as 6, 7, 9 and 10 return null
     * and are skipped by buildChangeTips.
     */
    private fun toSettingItem(type: Int): GroupSettingItem? {
        return when (type) {
            1 -> GroupSettingItem.NAME
            2 -> GroupSettingItem.INTRODUCTION
            3 -> GroupSettingItem.NOTIFICATION
            4 -> GroupSettingItem.AVATAR
            5 -> GroupSettingItem.OWNER
            8 -> GroupSettingItem.MUTE_ALL
            11,
            12 -> GroupSettingItem.JOIN_RULE

            else -> null
        }
    }

    /**
     * Passes, in order, the resolver's remark, the group card name, the nickname and the raw user
     * id as candidates for the display name.
     */
    private fun toMemberName(
        member: V2TIMGroupMemberInfo,
        memberNameResolver: (String) -> String?
    ): GroupSystemNoticeMember {
        return GroupSystemNoticeMember(
            userId = member.userID,
            displayName = resolveDisplayName(
                remark = member.userID?.let(memberNameResolver),
                nickname = member.nameCard,
                fillName = member.nickName,
                displayName = member.userID
            )
        )
    }

    /**
     * The default loginUser is read from the SDK on each call. view is null, so no links are
     * attached, and toString drops any spans.
     */
    fun getTipsPlainText(
        message: V2TIMMessage?,
        memberNameResolver: (String) -> String? = { null },
        loginUser: String? = V2TIMManager.getInstance().loginUser
    ): String {
        val elem = message?.groupTipsElem
        if (message == null || elem == null) {
            return IMNotificationHelper.getNotificationText(message)
        }
        return buildTipsText(
            view = null,
            message = message,
            elem = elem,
            memberNameResolver = memberNameResolver,
            loginUser = loginUser,
            clickable = false
        ).toString()
    }

    private fun toSpannable(notice: GroupSystemNotice, view: TextView?, clickable: Boolean): CharSequence {
        val builder = SpannableStringBuilder()
        // Parts are joined with spaces only in clickable mode; grey and plain-text output
        // concatenate them directly.
        val parts = if (clickable) joinWithSpaces(notice.parts) else notice.parts
        parts.forEach { part ->
            val userId = part.clickableUserId
            // A name becomes a link only when all three hold: clickable mode, a view to build the
            // span from, and a non-blank user id.
            if (clickable && view != null && !userId.isNullOrBlank()) {
                appendClickableName(builder, view, part.text, userId)
            } else {
                builder.append(part.text)
            }
        }
        return builder
    }

    private fun appendClickableName(
        builder: SpannableStringBuilder,
        view: TextView,
        text: String,
        userId: String
    ) {
        // The span covers exactly the appended name. SPAN_EXCLUSIVE_EXCLUSIVE stops text appended
        // later from joining the link.
        val start = builder.length
        builder.append(text)
        builder.setSpan(
            UserLinkSpan(view, userId),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
