/*
 * Turns a nullable video card bean and its resource attributes into display values for a
 * data-bound card, such as formatted counts, state flags, author data and card data. Each value is
 * computed lazily on first access from the bean as it is at that moment. Some values read other
 * lazy values: card data uses title, request id and video id, and author data uses request id and
 * the team author, which in turn uses the zpt user id. Values wrapped in ObservableField let
 * toggleLike, toggleCollect and incrementCommentCount change the bean first and then push fresh
 * text to bound views.
 */
package com.ns.module.card.holder.data

import android.text.Html

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.ns.module.card.CardResources
import com.ns.module.common.bean.AuthorBean
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ResourceAttributes
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils

import app.theme.ThemeSettings

/**
 * Of the constructor values, position and fromSection are used only in the CardFromData of the
 * card data, and showFriendLikes gates every friend-like flag.
 */
@Suppress("unused")
class VideoCardViewModel(
    private val cardType: Int,
    private val videoCard: VideoCardBean?,
    private val resourceAttributes: ResourceAttributes?,
    private val from: String,
    private val position: Int,
    private val fromSection: String?,
    private val showFriendLikes: Boolean = false,
) {

    /**
     * This writes into the shared bean, so anyone else holding the same VideoCardBean sees these
     * values. A null resourceAttributes overwrites any attr already on the bean with null.
     */
    init {
        videoCard?.attr = resourceAttributes
        videoCard?.from = from
    }

    /**
     * Private flag exposed through getCollected, and reset by toggleCollect after the bean
     * changes.
     */
    private val collectedFlag by lazy { createCollectedFlag(this) }

    val collectText by lazy { createCollectText(this) }

    val collectCount by lazy { createCollectCount(this) }

    val commentText by lazy { createCommentText(this) }

    val cardData by lazy { buildCardData(this) }

    val friendLikeText by lazy { createFriendLikeText(this) }

    val firstFriend by lazy { findFirstFriend(this) }

    val friendLikeUsers by lazy { createFriendLikeUsers(this) }

    /**
     * Simply mirrors hasFriendLikes, so both return the same value.
     */
    private val friendLikeAvailable by lazy { computeFriendLikeAvailable(this) }

    private val friendLikeFlag by lazy { computeHasFriendLikes(this) }

    val requestId by lazy { createRequestId(this) }

    val videoId by lazy { createVideoId(this) }

    private val zptFlag by lazy { computeHasZptTag(this) }

    val zptResourceId by lazy { findZptResourceId(this) }

    private val zptUserId by lazy { findZptUserId(this) }

    val currentTeamAuthor by lazy { findTeamAuthor(this) }

    val authorData by lazy { buildAuthorData(this) }

    val likeText by lazy { createLikeText(this) }

    val likeCount by lazy { createLikeCount(this) }

    private val approvedFlag by lazy { createApprovedFlag(this) }

    /**
     * Always starts as false and is never linked to the bean. Only callers change it.
     */
    val defaultState by lazy { createDefaultState() }

    val score by lazy { createScore(this) }

    val shareText by lazy { createShareText(this) }

    private val privateFlag by lazy { computeIsPrivate(this) }

    val title by lazy { createTitle(this) }

    private val uninterestedFlag by lazy { createUninterestedFlag(this) }

    fun getCollected(): ObservableField<Boolean> {
        return collectedFlag
    }

    fun getApproved(): ObservableField<Boolean> {
        return approvedFlag
    }

    fun getUninterested(): ObservableField<Boolean> {
        return uninterestedFlag
    }

    fun isPrivate(): Boolean {
        return privateFlag
    }

    fun isShowFriendLikes(): Boolean {
        return showFriendLikes
    }

    fun getResourceAttributes(): ResourceAttributes? {
        return resourceAttributes
    }

    fun getVideoCard(): VideoCardBean? {
        return videoCard
    }

    fun getFromSection(): String? {
        return fromSection
    }

    private fun createUninterestedFlag(model: VideoCardViewModel): ObservableField<Boolean> {
        return ObservableField(model.videoCard?.isUninterested ?: false)
    }

    private fun computeIsPrivate(model: VideoCardViewModel): Boolean {
        return model.videoCard?.isIs_private ?: false
    }

    private fun createScore(model: VideoCardViewModel): ObservableField<String> {
        // Missing counts and a score of zero or less both give "0". The scoreCount in card data
        // gives "" in those cases.
        val scoreValue = model.videoCard?.count?.let { count ->
            if (count.score > 0) CommonUtils.formatPlayCount(count.score) else "0"
        } ?: "0"
        return ObservableField(scoreValue)
    }

    private fun createApprovedFlag(model: VideoCardViewModel): ObservableField<Boolean> {
        return ObservableField(model.videoCard?.user_status?.isIs_approved ?: false)
    }

    private fun createDefaultState(): ObservableField<Boolean> {
        return ObservableField(false)
    }

    /**
     * Unlike likeText, a zero like count gives an empty string here, so a view can hide the
     * number.
     */
    private fun createLikeCount(model: VideoCardViewModel): ObservableField<String> {
        val likeCountText = model.videoCard?.count?.let { count ->
            if (count.count_like > 0) CommonUtils.formatPlayCount(count.count_like) else ""
        } ?: ""
        return ObservableField(likeCountText)
    }

    /**
     * If the count object is missing, this gives "", not the localized like label. The same rule
     * is repeated in toggleLike, so the two must be changed together.
     */
    private fun createLikeText(model: VideoCardViewModel): ObservableField<String> {
        val likeText = model.videoCard?.count?.let { count ->
            if (count.count_like > 0) CommonUtils.formatPlayCount(count.count_like) else ResourceUtils.getStringById(
                CardResources.StringRes2.like)
        } ?: ""
        return ObservableField(likeText)
    }

    fun isFriendLikeAvailable(): Boolean {
        return friendLikeAvailable
    }

    fun getFrom(): String {
        return from
    }

    fun hasFriendLikes(): Boolean {
        return friendLikeFlag
    }

    fun getPosition(): Int {
        return position
    }

    fun getCardType(): Int {
        return cardType
    }

    private fun computeFriendLikeAvailable(model: VideoCardViewModel): Boolean {
        return model.hasFriendLikes()
    }

    /**
     * Reads the receiver's own fields, not the model argument. Accessing it also triggers the
     * friendLikeUsers lazy. An empty or null user list gives false even when showFriendLikes is
     * set.
     */
    private fun computeHasFriendLikes(model: VideoCardViewModel): Boolean {
        return showFriendLikes && !friendLikeUsers.isNullOrEmpty()
    }

    /**
     * 朋友点赞文案 - 点赞的朋友 + 总数
     */
    private fun createFriendLikeText(model: VideoCardViewModel): String {
        // The display count comes from the bean, not from the size of friendLikeUsers, so the two
        // can differ.
        val totalCount = model.videoCard?.getFriendLikeDisplayCount() ?: 0
        val friendName = model.firstFriend?.getUIUsername()

        // Any total of zero or less gives an empty text, even if a first friend with a name
        // exists.
        if (totalCount <= 0) return ""

        return when {
            // Example: friend "A" with a total of 3 gives "A等 3 个朋友". A total of 1 gives just "A".
            // With no name and a total of 2, the result is "2 个朋友".
            !friendName.isNullOrEmpty() && totalCount > 1 -> "${friendName}等 $totalCount 个朋友"
            !friendName.isNullOrEmpty() -> friendName
            else -> "$totalCount 个朋友"
        }
    }

    private fun createFriendLikeUsers(model: VideoCardViewModel): List<CreatorCardBean>? {
        return model.videoCard?.getFriendLikeDisplayUsers()
    }

    private fun findFirstFriend(model: VideoCardViewModel): CreatorCardBean? {
        return model.friendLikeUsers?.firstOrNull()
    }

    private fun createCommentText(model: VideoCardViewModel): ObservableField<String> {
        val commentText = model.videoCard?.count?.let { count ->
            if (count.count_comment > 0) CommonUtils.formatPlayCount(count.count_comment) else ResourceUtils.getStringById(
                CardResources.StringRes2.comment)
        } ?: ""
        return ObservableField(commentText)
    }

    private fun createCollectCount(model: VideoCardViewModel): ObservableField<String> {
        val collectCount = model.videoCard?.count?.let { count ->
            if (count.count_collect > 0) CommonUtils.formatPlayCount(count.count_collect) else ""
        } ?: ""
        return ObservableField(collectCount)
    }

    private fun createCollectText(model: VideoCardViewModel): ObservableField<String> {
        val collectText = model.videoCard?.count?.let { count ->
            if (count.count_collect > 0) CommonUtils.formatPlayCount(count.count_collect) else ResourceUtils.getStringById(
                CardResources.StringRes2.collect)
        } ?: ""
        return ObservableField(collectText)
    }

    private fun createCollectedFlag(model: VideoCardViewModel): ObservableField<Boolean> {
        val isCollected = model.videoCard?.user_status?.isIs_collected ?: false
        return ObservableField(isCollected)
    }

    /**
     * When userinfo is missing, each field falls back to a default: user id 0, vip index 0, layout
     * type -1 and empty strings. The follow status is wrapped in ObservableInt so it can be
     * changed after construction.
     */
    private fun buildAuthorData(model: VideoCardViewModel): AuthorCardData {
        return AuthorCardData(
            videoCard = model.videoCard,
            creatorCard = model.videoCard?.author?.userinfo,
            username = model.videoCard?.author?.userinfo?.username ?: "",
            currentUserId = model.videoCard?.author?.userinfo?.id ?: 0L,
            index = model.videoCard?.author?.userinfo?.let { NSNameViewUtil.toVipType(it.vip_flag) } ?: 0,
            hideFollow = model.videoCard?.author?.userinfo?.isIs_dorrono_migrate_user ?: false,
            avatarUrl = model.videoCard?.author?.userinfo?.avatar ?: "",
            layoutType = model.videoCard?.author?.userinfo?.author_type ?: -1,
            role = model.videoCard?.author?.role ?: "",
            followStatus = ObservableInt(model.videoCard?.author?.userinfo?.user_status?.follow_status ?: 0),
            categoryOther = model.videoCard?.team_user_count?.let { userCount ->
                if (userCount == 0L) "" else run {
                    // The theme is read only once, when authorData is first accessed, so a later
                    // theme switch does not recolor this text.
                    val colorCode = if (ThemeSettings.isDarkTheme.getValue() == true) "#E5E5E5" else "#1A1A1A"
                    // Example: a team count of 3 in light theme gives "和其他 <b><font
                    // color=#1A1A1A>3</font></b> 人", which Html.fromHtml turns into styled text
                    // with a bold, colored number. A count of zero, or no count at all, gives "".
                    val text = String.format("和其他 %s 人", "<b><font color=$colorCode>$userCount</font></b>")
                    Html.fromHtml(text)
                }
            } ?: "",
            recommendedRequestId = model.requestId,
            from = model.from,
            isPinned = false,
            author = model.currentTeamAuthor,
        )
    }

    private fun findTeamAuthor(model: VideoCardViewModel): AuthorBean? {
        val zptId = model.zptUserId
        // Returns the first team member whose user id equals the id from the zpt tag. Returns null
        // when there is no team or no member matches.
        return model.videoCard?.team?.firstOrNull { it.userinfo?.id == zptId }
    }

    private fun createVideoId(model: VideoCardViewModel): Long {
        return model.videoCard?.id ?: 0L
    }

    private fun findZptResourceId(model: VideoCardViewModel): Long? {
        // Both zpt lookups take the first tag for which isZpt is true, so with several such tags
        // only the first one counts.
        return model.resourceAttributes?.tags?.find { it.isZpt() }?.resource_id
    }

    private fun findZptUserId(model: VideoCardViewModel): Long? {
        return model.resourceAttributes?.tags?.find { it.isZpt() }?.expand_info?.zpt_user_id
    }

    fun hasZptTag(): Boolean {
        return zptFlag
    }

    /**
     * Bean values go into item fields as written: the private flag goes to isEnabled, the VR flag
     * to isSelected and the advertisement flag to isPinned. isLocked is always true. viewedCount
     * is formatted even at zero, but commentCount and scoreCount become "" when zero. Resolution
     * "2K" or "4K" maps to its resource id, and any other value maps to 0.
     */
    private fun buildCardData(model: VideoCardViewModel): VideoCardItem {
        return VideoCardItem(
            typeId = model.cardType,
            videoCard = model.videoCard,
            title = model.title,
            from = model.from,
            recommendedRequestId = model.requestId,
            seqNum = model.videoId,
            mId = model.videoCard?.getVid() ?: "",
            isEnabled = model.isPrivate(),
            coverUrl = ObservableField(model.videoCard?.cover ?: ""),
            duration = model.videoCard?.let { CommonUtils.formatDuration(it.duration) } ?: "",
            viewedCount = model.videoCard?.count?.let { CommonUtils.formatPlayCount(it.count_view) } ?: "",
            commentCount = model.videoCard?.count?.let { count ->
                if (count.count_comment > 0) CommonUtils.formatPlayCount(count.count_comment) else ""
            } ?: "",
            scoreCount = model.videoCard?.count?.let { content ->
                if (content.score > 0) CommonUtils.formatPlayCount(content.score) else ""
            } ?: "",
            isPinned = model.resourceAttributes?.isIs_advertisement ?: false,
            isSelected = model.videoCard?.isVr ?: false,
            rankIndex = model.videoCard?.resolution_type?.let { type ->
                when (type) {
                    "2K" -> CardResources.ResolutionIds.videocard_2k
                    "4K" -> CardResources.ResolutionIds.videocard_4k
                    else -> 0
                }
            } ?: 0,
            zpt = model.resourceAttributes?.tags?.find { it.isZpt() }?.title ?: "",
            extraText = model.resourceAttributes?.tags?.find { it.isZpt() }?.link,
            badge = model.videoCard?.badge ?: "",
            isLocked = true,
            fromData = CardFromData(model.from, model.fromSection ?: "", model.position)
        )
    }

    /**
     * 切换点赞状态并刷新点赞文案与计数
     */
    fun toggleLike() {
        // changeLike must run first, because the flag and both texts are read back from the
        // changed bean. If likeText or likeCount was never read before, accessing it here creates
        // it from the new state and then sets it again. A null videoCard sets false and empty
        // strings.
        videoCard?.changeLike()
        approvedFlag.set(videoCard?.user_status?.isIs_approved ?: false)
        likeText.set(
            videoCard?.count?.let { count ->
                if (count.count_like > 0) CommonUtils.formatPlayCount(count.count_like)
                else ResourceUtils.getStringById(CardResources.StringRes2.like)
            } ?: "")
        likeCount.set(
            videoCard?.count?.let { count ->
                if (count.count_like > 0) CommonUtils.formatPlayCount(count.count_like) else ""
            } ?: "")
    }

    /**
     * Works like toggleLike: the bean changes first, then collectedFlag, collectText and
     * collectCount are set again using the same rules as their create methods.
     */
    fun toggleCollect() {
        videoCard?.changeCollect()
        collectedFlag.set(videoCard?.user_status?.isIs_collected ?: false)
        collectText.set(
            videoCard?.count?.let { count ->
                if (count.count_collect > 0) CommonUtils.formatPlayCount(count.count_collect)
                else ResourceUtils.getStringById(CardResources.StringRes2.collect)
            } ?: "")
        collectCount.set(
            videoCard?.count?.let { count ->
                if (count.count_collect > 0) CommonUtils.formatPlayCount(count.count_collect) else ""
            } ?: "")
    }

    fun incrementCommentCount() {
        // Example: a stored count of 9 becomes 10 in the bean, and the text shows the formatted
        // 10. If the count object is missing, the bean is not changed, but the text still shows 1
        // because the local counter goes from 0 to 1. The label branch is reached only when the
        // stored count was -1 or lower.
        var commentCount = videoCard?.count?.count_comment ?: 0L
        videoCard?.count?.count_comment = ++commentCount
        commentText.set(
            if (commentCount > 0) CommonUtils.formatPlayCount(commentCount) else ResourceUtils.getStringById(
                CardResources.StringRes2.comment))
    }

    /**
     * A plain String, not an ObservableField, so nothing in this class refreshes it after first
     * access.
     */
    private fun createShareText(model: VideoCardViewModel): String {
        return model.videoCard?.count?.let { count ->
            if (count.count_share > 0) CommonUtils.formatPlayCount(count.count_share) else ResourceUtils.getStringById(
                CardResources.StringRes2.share)
        } ?: ""
    }

    private fun createTitle(model: VideoCardViewModel): String {
        return model.videoCard?.title ?: ""
    }

    private fun createRequestId(model: VideoCardViewModel): String {
        return model.resourceAttributes?.recommended_request_id ?: ""
    }

    private fun computeHasZptTag(model: VideoCardViewModel): Boolean {
        // The comparison with true turns a null tag list into false.
        return model.resourceAttributes?.tags?.any { it.isZpt() } == true
    }
}
