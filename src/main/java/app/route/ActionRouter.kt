/*
 * Handles in-app navigation. Each route is a path constant, and each open method starts a request
 * from AnimationSuppressor.build for one path, attaches its arguments as named extras, and ends
 * with navigate, or with navigateForResult when the caller waits for a result. The extra key
 * strings are all that connects a caller here to the page that reads them, so a key renamed on one
 * side only drops that argument. Missing numeric ids are sent as -1 rather than left out, and some
 * strings and ints fall back to empty or zero. A few methods check the session in MagicSession or
 * the cached profile in NsUserMemory first, and two hand off through LiveEvents instead of
 * navigating.
 */
package app.route

import android.app.Activity
import android.content.Intent
import app.events.LiveEvents
import com.google.gson.Gson
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.PortfolioBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.NsUserMemory

object ActionRouter {
    const val ACTION_NOTE_DETAIL = "/note/detail"
    const val ACTION_NOTE2_TOPIC_DETAIL = "/note/topic_detail"
    const val ACTION_NOTE2_PUBLISH_RELATE_BOOKMARK = "/app/relate_bookmark"
    const val ACTION_NOTE2_PUBLISH_RELATE_VIDEO = "/app/relate_video"
    const val ACTION_NOTE2_TOPICS_FOLLOWED = "/app/topics_followed2"
    const val ACTION_NOTE2_PUBLISH = "/note/publish"
    const val ACTION_NOTE2_VIDEO_DETAIL = "/note/video_detail"
    const val ACTION_NOTE2_VIDEO_WITH_REC_DETAIL = "/note/video_with_rec_detail"

    const val ACTION_BADGE_DETAIL = "/app/badge/detail" //勋章详情
    const val ACTION_RANK_LIST = "/app/rank" //排行榜列表
    const val ACTION_USER = "/app/user/detail"
    const val ACTION_WEB_NORMAL = "/web/normal" //自带分享
    const val ACTION_WEB_NATIVE = "/web/native"
    const val ACTION_WEB_NO_SHARE = "/web/no_share" //不自带分享
    const val ACTION_ARTICLE_LIST = "/app/articles"
    const val ACTION_ARTICLE_LIST_V2 = "/app/v2/articles"
    const val ACTION_ARTICLE = "/app/article/detail" //文章详情
    const val ACTION_TODAY_ARTICLE = "/app/todayArticle"
    const val ACTION_EDU = "/app/edu"
    const val ACTION_EDU_COURSE = "/edu/course"

    const val ACTION_CREATORS = "/app/creators"
    const val ACTION_APP_SEARCH = "/app/search"
    const val ACTION_DNDSHARE = "/app/dndshare"
    const val ACTION_MESSAGE = "/app/message"
    const val ACTION_MESSAGE_REMINDING = "/app/message/reminding"
    const val ACTION_MESSAGE_REMINDING_V2 = "/app/message/reminding2"
    const val ACTION_MESSAGE_SETTING = "/app/message/setting"
    const val ACTION_MESSAGE_PERMISSION_SETTING = "/app/message/chatPermissionSetting"
    const val ACTION_LOGIN_NORMAL = "/account/login_normal"
    const val ACTION_LOGIN = "/account/login"
    const val ACTION_MAIN = "/app/main"
    const val ACTION_BOOKMARKS = "/app/bookmarks/detail"
    const val ACTION_BOOKMARKS_RECOMMEND = "/app/bookmarks/recommend"
    const val ACTION_BRAND_LIST = "/app/brand/list"
    const val ACTION_BRAND_DETAIL = "/app/brand/detail"
    const val ACTION_GROUP_QR_JOIN = "/app/group/qr_join"
    const val ACTION_SHOTLAB = "/app/shotlab"
    const val ACTION_SHOTLAB_ASSETS = "/app/shotlab/assets"
    const val ACTION_SHOTLAB_CREATE = "/app/shotlab/create"
    const val ACTION_SHOTLAB_DETAIL = "/app/shotlab/detail"
    const val ACTION_SHOTLAB_CERTIFICATE = "/app/shotlab/certificate"
    const val ACTION_SHOTLAB_SOURCE_SELECT = "/app/shotlab/source_select"
    const val ACTION_SHOTLAB_TASK_RESULT = "/app/shotlab/task_result"
    const val ACTION_SHOTLAB_POINT_DETAIL = "/app/shotlab/point_detail"
    const val ACTION_ZPT_STATISTIC = "/app/zptStatistic"
    const val ACTION_FORCE_OFFLINE = "/app/forceOffline"
    const val ACTION_APP_CONTACT_FRIENDS = "/app/contact_friends"
    const val ACTION_APP_CONTACT_FRIENDS_PERMISSION = "/app/contact_friends_permission"
    const val ACTION_RECOMMEND = "/app/recommend"
    const val ACTION_HISTORY = "/app/history"
    const val ACTION_CHANNEL = "/app/channel"
    const val ACTION_PORTFOLIO = "/app/collection" // 系列作品
    const val ACTION_PRIVATE_SETTING = "/app/privateSetting" // 隐私设置
    const val ACTION_SHARE_SETTING = "/app/shareSetting" // 分享设置
    const val ACTION_PAY_TALK_HISTORY = "/app/pay_talk_history" // 付费云谈历史记录
    const val ACTION_ACCOUNT_SECURITY = "/account/security" // 账号安全
    const val ACTION_CANCELLATION = "/account/cancellation" // 账号注销


    /**
     * Extra key that openAiChat attaches as true to the ACTION_MAIN route.
     */
    const val EXTRA_OPEN_AI_CHAT = "open_ai_chat"

    /**
     * Values for the certificateKind extra of the certificate route. Only
     * openVerifiedCreatorCertificate sets that extra; the other certificate openers send no kind
     * at all.
     */
    const val CERTIFICATE_KIND_SHOTLAB_ARTIST = 0
    const val CERTIFICATE_KIND_VERIFIED_CREATOR = 1

    @JvmStatic
    fun openMain() {
        // CLEAR_TOP with SINGLE_TOP is standard Android behavior: if the main activity is already
        // in the task, the activities above it are finished and the existing instance gets the
        // intent instead of a new one being created.
        AnimationSuppressor.build(ACTION_MAIN).withFlags2(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate()
    }

    @JvmStatic
    fun openHistory() {
        AnimationSuppressor.build(ACTION_HISTORY).navigate()
    }
    @JvmStatic
    fun openZptStatistic(id: Long? = -1) {
        // Both a null id and the default end up as -1, so the page cannot tell "no id" from "not
        // passed".
        AnimationSuppressor.build(ACTION_ZPT_STATISTIC).withLong("id",id?: -1).navigate()
    }

    @JvmStatic
    fun openChatPermissionSetting() {
        AnimationSuppressor.build(ACTION_MESSAGE_PERMISSION_SETTING).navigate()
    }

    @JvmStatic
    fun openReminding(type: String, activity: Activity? = null, requestCode: Int = -1) {
        // The defaults, a null activity and request code -1, are handed to navigateForResult
        // unchanged.
        AnimationSuppressor.build(ACTION_MESSAGE_REMINDING).withString("type", type).navigateForResult(activity, requestCode)
    }

    @JvmStatic
    fun openRemindingV2(type: String, activity: Activity? = null, requestCode: Int = -1) {
        AnimationSuppressor.build(ACTION_MESSAGE_REMINDING_V2).withString("type", type).navigateForResult(activity, requestCode)
    }

    @JvmStatic
    fun openMessageSetting() {
        AnimationSuppressor.build(ACTION_MESSAGE_SETTING).navigate()
    }

    @JvmStatic
    fun openAiChat() {
        // This uses the same flags as openMain, so if the main screen is already in the back
        // stack, the open_ai_chat extra arrives as a new intent to that instance rather than
        // through a fresh launch.
        AnimationSuppressor.build(ACTION_MAIN)
            .withBoolean(EXTRA_OPEN_AI_CHAT, true)
            .withFlags2(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigate()
    }

    @JvmStatic
    fun openImList(entranceFrom: String? = null) {
        // Nothing navigates here. The entrance value, null included, is posted to
        // LiveEvents.startIMList, and whatever observes that event does the opening.
        LiveEvents.startIMList.setValue(entranceFrom)
    }

    @JvmStatic
    fun openArticles(
        link: String? = null,
        cateKey: String? = null,
        cateValue: String? = null,
        title: String? = null
    ) {
        // Null arguments are passed through as null extras, unlike openArticlesV2, which replaces
        // them with empty strings.
        AnimationSuppressor.build(ACTION_ARTICLE_LIST)
            .withString("link", link)
            .withString("cateKey", cateKey)
            .withString("cateValue", cateValue)
            .withString("title", title)
            .navigate()
    }

    @JvmStatic
    fun openArticlesV2(
        cateId: String? = null,
        title: String? = null,
        sort: String? = null
    ) {
        // Each null becomes "", so all three extras always hold a non-null string.
        AnimationSuppressor.build(ACTION_ARTICLE_LIST_V2)
            .withString("cateId", cateId ?: "")
            .withString("title", title ?: "")
            .withString("sort", sort ?: "")
            .navigate()
    }

    @JvmStatic
    fun openNotePublish(
        forwardNode: Boolean = false,
        forwardVideoCard: VideoCardBean? = null,
        forwardImage: String? = null,
        withDraftId: Long? = null,
        from: String? = null,
        type: String? = null,
        withNoteId: Long? = null,
        pageMode: Int? = null
    ) {
        // Optional numbers use -1 as the "absent" marker. With no forwardVideoCard, for example,
        // forwardVideoId is -1 and both title and cover are null. The forwardNode parameter
        // travels under the key "forwardNote".
        AnimationSuppressor.build(ACTION_NOTE2_PUBLISH)
            .withString("from", from)
            .withBoolean("forwardNote", forwardNode)
            .withLong("forwardVideoId", forwardVideoCard?.id ?: -1)
            .withString("forwardVideoTitle", forwardVideoCard?.title)
            .withString("forwardVideoCover", forwardVideoCard?.cover)
            .withString("forwardImage", forwardImage)
            .withLong("withDraftId", withDraftId ?: -1)
            .withLong("withNoteId", withNoteId ?: -1)
            .withString("type", type)
            .withInt("pageMode", pageMode ?: -1)
            .navigate()
    }

    @JvmStatic
    fun openNoteTopicDetail(
        topicId: Long?,
        pageFrom: String?,
        positionFrom: String? = null
    ) {
        AnimationSuppressor.build(ACTION_NOTE2_TOPIC_DETAIL)
            .withLong("topic_id", topicId ?: -1)
            .withString("pageFrom", pageFrom)
            .withString("positionFrom", positionFrom)
            .navigate()
    }

    @JvmStatic
    fun openNoteDetail(
        noteId: Long,
        noteData: NoteDetailBean? = null,
        scrollToComment: Boolean = false,
        commentStatus: String? = null,
        pageFrom: String? = null
    ) {
        // The note bean is serialized with a new Gson instance into noteJson. A null noteData
        // sends a null noteJson, so only noteId identifies the note.
        AnimationSuppressor.build(ACTION_NOTE_DETAIL)
            .withLong("noteId", noteId)
            .withString(
                "noteJson",
                noteData?.let { Gson().toJson(it) }
            )
            .withBoolean("scrollToComment", scrollToComment)
            .withString("commentStatus", commentStatus)
            .withString("pageFrom", pageFrom)
            .navigate()
    }

    @JvmStatic
    fun openNoteDetailAuto(
        noteId: Long?,
        noteData: NoteDetailBean? = null,
        scrollToComment: Boolean = false,
        commentStatus: String? = null,
        pageFrom: String? = null
    ) {
        // A null id returns without navigating or telling the caller. If
        // noteData.display.card_type is exactly "video", the video-with-recommendations page
        // opens. A null noteData, a null display or any other card type falls through to
        // openNoteDetail.
        if (noteId == null) return
        val cardType = noteData?.display?.card_type
        if (cardType == "video") {
            openVideoWithRecDetail(noteId, noteData, scrollToComment, commentStatus, pageFrom)
        } else {
            openNoteDetail(noteId, noteData, scrollToComment, commentStatus, pageFrom)
        }
    }

    @JvmStatic
    fun openVideoWithRecDetail(
        noteId: Long,
        noteData: NoteDetailBean? = null,
        scrollToComment: Boolean = false,
        commentStatus: String? = null,
        pageFrom: String? = null
    ) {
        // This uses the same extra keys and encoding as openNoteDetail, so both detail pages
        // receive the same set of arguments.
        AnimationSuppressor.build(ACTION_NOTE2_VIDEO_WITH_REC_DETAIL)
            .withLong("noteId", noteId)
            .withString("noteJson", noteData?.let { Gson().toJson(it) })
            .withBoolean("scrollToComment", scrollToComment)
            .withString("commentStatus", commentStatus)
            .withString("pageFrom", pageFrom)
            .navigate()
    }

    @JvmStatic
    fun openRankList(code: String?, year: String?, index: String?, from: String? = null) {
        // All four strings are forwarded as they are, nulls included; nothing is checked here.
        AnimationSuppressor.build(ACTION_RANK_LIST)
            .withString("code", code)
            .withString("year", year)
            .withString("index", index)
            .withString("from", from)
            .navigate()
    }

    @JvmStatic
    fun openTodayArticle() {
        AnimationSuppressor.build(ACTION_TODAY_ARTICLE).navigate()
    }

    @JvmStatic
    fun openDndShare() {
        AnimationSuppressor.build(ACTION_DNDSHARE).navigate()
    }

    @JvmStatic
    fun openEdu() {
        AnimationSuppressor.build(ACTION_EDU).navigate()
    }

    @JvmStatic
    fun openEduCourse(courseId: Long) {
        AnimationSuppressor.build(ACTION_EDU_COURSE)
            .withLong("courseId", courseId)
            .navigate()
    }

    @JvmStatic
    fun openGroupQrJoin(url: String) {
        AnimationSuppressor.build(ACTION_GROUP_QR_JOIN)
            .withString("group_qr_url", url)
            .navigate()
    }

    @JvmStatic
    fun openCreators(roleType: String?, query: String? = null, from: String? = null) {
        AnimationSuppressor.build(ACTION_CREATORS)
            .withString("role_type", roleType)
            .withString("query", query)
            .withString("from", from)
            .navigate()
    }

    @JvmStatic
    fun openContactFriends() {
        AnimationSuppressor.build(ACTION_APP_CONTACT_FRIENDS).navigate()
    }

    @JvmStatic
    fun openContactFriendsPermission() {
        AnimationSuppressor.build(ACTION_APP_CONTACT_FRIENDS_PERMISSION).navigate()
    }

    @JvmStatic
    fun openChannel() {
        AnimationSuppressor.build(ACTION_CHANNEL).navigate()
    }

    @JvmStatic
    fun openForceOffline() {
        AnimationSuppressor.build(ACTION_FORCE_OFFLINE).navigate()
    }

    /**
     * 系列作品
     */
    @JvmStatic
    fun openPortfolio(userId: Long? = null, pbo: PortfolioBean? = null) {
        // A null userId is sent as key_id -1. The portfolio bean is attached through withObject
        // even when it is null.
        AnimationSuppressor.build(ACTION_PORTFOLIO).withLong("key_id", userId ?: -1).withObject("key_portfolio", pbo).navigate()
    }

    @JvmStatic
    fun openUserDetail(
        userId: Long,
        authType: Int = -1,
        from: String? = null,
        selectTabType: Int = -1,
        selectSubType: Int = -1,
        tryShowStoryboardEnable: Boolean = false
    ) {
        AnimationSuppressor.build(ACTION_USER)
            .withLong("userId", userId)
            .withInt("authType", authType)
            .withString("from", from)
            .withInt("selectTabType", selectTabType)
            .withInt("selectSubType", selectSubType)
            .withBoolean("tryShowStoryboardEnable", tryShowStoryboardEnable)
            .navigate()
    }

    /** The names several callers use for openUserDetail (same parameters). */
    @JvmStatic
    @JvmOverloads
    fun openUserPage(
        userId: Long,
        authType: Int = -1,
        from: String? = null,
        selectTabType: Int = -1,
        selectSubType: Int = -1,
        tryShowStoryboardEnable: Boolean = false
    ) = openUserDetail(userId, authType, from, selectTabType, selectSubType, tryShowStoryboardEnable)

    /**
     * Same routing as openUserPage: both delegate to openUserDetail with all arguments unchanged.
     */
    @JvmStatic
    @JvmOverloads
    fun openUserInfo(
        userId: Long,
        authType: Int = -1,
        from: String? = null,
        selectTabType: Int = -1,
        selectSubType: Int = -1,
        tryShowStoryboardEnable: Boolean = false
    ) = openUserDetail(userId, authType, from, selectTabType, selectSubType, tryShowStoryboardEnable)

    //勋章详情页
    @JvmStatic
    fun openBadgeDetail(userId: Long?, badgeId: Long?) {
        // If either id is null, nothing opens and the caller gets no signal.
        if (userId == null || badgeId == null) return
        AnimationSuppressor.build(ACTION_BADGE_DETAIL)
            .withLong("userId", userId)
            .withLong("badgeId", badgeId)
            .navigate()
    }

    //关注的话题列表
    @JvmStatic
    fun openTopicsFollowed(
        targetId: Long?,
        isMine: Boolean?,
        selectTopic: Boolean?,
        selectTab: String?,
        targetName: String?,
        targetShowFollowA: Boolean?,
        targetShowFollowB: Boolean?
    ) {
        // The parameters are shadowed by vars so the isMine branch can override them. With isMine
        // true and user 42 logged in, a targetId of 7 becomes target_id 42. If no one is logged
        // in, the caller's targetId is kept. Both show-follow flags are forced to true either way.
        var targetId = targetId
        var targetShowFollowA = targetShowFollowA
        var targetShowFollowB = targetShowFollowB
        if (isMine == true) {
            targetId = if (MagicSession.getInstance().user != null) MagicSession.getInstance().userId else targetId
            targetShowFollowB = true
            targetShowFollowA = true
        }
        // A null isMine or selectTopic is sent as false, and a null targetId is sent as -1.
        AnimationSuppressor.build(ACTION_NOTE2_TOPICS_FOLLOWED)
            .withBoolean("is_mine", isMine ?: false)
            .withBoolean("select_topic", selectTopic ?: false)
            .withString("select_tab", selectTab)
            .withLong("target_id", targetId ?: -1)
            .withString("target_name", targetName)
            .withBoolean("target_show_follow_a", targetShowFollowA ?: false)
            .withBoolean("target_show_follow_b", targetShowFollowB ?: false)
            .navigate()
    }

    @JvmStatic
    fun openRecommend(link: String?, title: String?) {
        AnimationSuppressor.build(ACTION_RECOMMEND).withString("link", link).withString("title", title).navigate()
    }

    @JvmStatic
    fun openBookmarksDetail(
        bookmarksId: Long,
        title: String? = null,
        permission: Int? = null,
        from: String? = null,
        commentId: Long,
        commentStatus: String?,
        clickPosition: String? = null,
        withRelatedContent: Boolean? = false
    ) {
        // A null title becomes "", a null permission becomes 0 and a null withRelatedContent
        // becomes false. commentId is a required Long and is passed with no sentinel.
        AnimationSuppressor.build(ACTION_BOOKMARKS)
            .withLong("bookmarks_id", bookmarksId)
            .withString("title", title ?: "")
            .withInt("permission", permission ?: 0)
            .withString("from", from)
            .withString("clickPosition", clickPosition)
            .withLong("commentId", commentId)
            .withString("commentStatus", commentStatus)
            .withBoolean("withRelatedContent", withRelatedContent == true)
            .navigate()
    }

    @JvmStatic
    fun openBookmarksRecommend(from: String? = null) {
        AnimationSuppressor.build(ACTION_BOOKMARKS_RECOMMEND).withString("from", from).navigate()
    }

    @JvmStatic
    fun openBrandList() {
        AnimationSuppressor.build(ACTION_BRAND_LIST).navigate()
    }

    @JvmStatic
    fun openBrandDetail(bookmarksId: Long) {
        AnimationSuppressor.build(ACTION_BRAND_DETAIL).withLong("bookmarks_id", bookmarksId).navigate()
    }

    @JvmStatic
    fun openShotlab() {
        AnimationSuppressor.build(ACTION_SHOTLAB).navigate()
    }

    // Only refuses when the cached profile of the current user says it is not a Shotlab artist
    @JvmStatic
    fun openShotlabCertificateForArtist(): Boolean {
        // The check has three outcomes. A null result (no session userId, no cached profile, or a
        // cached profile for someone else) still navigates; only an explicit false stops it. No
        // userId extra is attached, and the return value tells whether navigation happened.
        if (isCurrentUserShotlabArtist() == false) return false
        AnimationSuppressor.build(ACTION_SHOTLAB_CERTIFICATE).navigate()
        return true
    }

    // Only refuses when the cached profile of that user says it is not a Shotlab artist
    @JvmStatic
    fun openShotlabCertificateForUser(userId: Long): Boolean {
        // Example: the cached profile is id 42 and flagged false. A call with 42 returns false
        // without navigating. A call with 7 finds no matching cache, gets null, navigates and
        // returns true.
        if (checkShotlabArtist(userId) == false) return false
        AnimationSuppressor.build(ACTION_SHOTLAB_CERTIFICATE).withLong("userId", userId).navigate()
        return true
    }

    @JvmStatic
    fun openShotlabCertificateIfAllowed(userId: Long, allowed: Boolean): Boolean {
        // The caller decides whether the certificate may open; no cache or session check happens
        // here.
        if (!allowed) return false
        AnimationSuppressor.build(ACTION_SHOTLAB_CERTIFICATE).withLong("userId", userId).navigate()
        return true
    }

    @JvmStatic
    @JvmOverloads
    fun openVerifiedCreatorCertificate(userId: Long = -1) {
        // Shares the certificate route, but tags it with the verified-creator kind. The default
        // userId is -1.
        AnimationSuppressor.build(ACTION_SHOTLAB_CERTIFICATE)
            .withLong("userId", userId)
            .withInt("certificateKind", CERTIFICATE_KIND_VERIFIED_CREATOR)
            .navigate()
    }

    @JvmStatic
    fun openRelateBookmark(activity: Activity, requestCode: Int) {
        // Needs a non-null Activity, since the result comes back through that Activity with
        // requestCode.
        AnimationSuppressor.build(ACTION_NOTE2_PUBLISH_RELATE_BOOKMARK).navigateForResult(activity, requestCode)
    }

    @JvmStatic
    fun openRelateVideo(activity: Activity, requestCode: Int) {
        AnimationSuppressor.build(ACTION_NOTE2_PUBLISH_RELATE_VIDEO).navigateForResult(activity, requestCode)
    }
    @JvmStatic
    fun openPrivateSetting() {
        AnimationSuppressor.build(ACTION_PRIVATE_SETTING).navigate()
    }

    @JvmStatic
    fun openShareSetting(
        shareStatus: String? = null,
        coverUrl: String? = null,
        isTranscodeSuccess: Boolean,
        articleJson: String,
        articleId: String,
        from: String?,
        ) {
        // articleJson and articleId are required non-null strings. shareStatus, coverUrl and from
        // may be null and are forwarded as they are.
        AnimationSuppressor.build(ACTION_SHARE_SETTING)
            .withString("shareStatus", shareStatus)
            .withString("coverUrl", coverUrl)
            .withBoolean("isTranscodeSuccess", isTranscodeSuccess)
            .withString("articleId", articleId)
            .withString("articleJson", articleJson)
            .withString("from", from)
            .navigate()
    }

    @JvmStatic
    fun openNotePublishForVideo(video: VideoCardBean?, from: String?, type: String?) {
        // Fixes forwardNode to true and pageMode to 3, and leaves forwardImage, withDraftId and
        // withNoteId at their absent values.
        openNotePublish(
            forwardNode = true,
            forwardVideoCard = video,
            from = from,
            type = type,
            pageMode = 3
        )
    }

    @JvmStatic
    fun openNotePublishWithImage(image: String?, from: String?, type: String?) {
        // Same fixed values as openNotePublishForVideo, but it forwards an image instead of a
        // video card.
        openNotePublish(forwardNode = true, forwardImage = image, from = from, type = type, pageMode = 3)
    }

    @JvmStatic
    fun openNotePublishWithVideo(
        forwardNode: Boolean = false,
        forwardVideoCard: VideoCardBean? = null,
        withDraftId: Long? = null,
        from: String? = null,
        type: String? = null,
        withNoteId: Long? = null,
        pageMode: Int? = null
    ) {
        // Forwards everything positionally to openNotePublish, with null in the forwardImage slot.
        openNotePublish(forwardNode, forwardVideoCard, null, withDraftId, from, type, withNoteId, pageMode)
    }

    @JvmStatic
    fun openPayTalkHistory() {
        AnimationSuppressor.build(ACTION_PAY_TALK_HISTORY).navigate()
    }

    @JvmStatic
    fun openAccountSecurity(activity: Activity, requestCode: Int) {
        // The result of the security page comes back to the given activity under requestCode.
        AnimationSuppressor.build(ACTION_ACCOUNT_SECURITY).navigateForResult(activity, requestCode)
    }

    @JvmStatic
    fun openSearch() {
        AnimationSuppressor.build(ACTION_APP_SEARCH).navigate()
    }

    /**
     * 显示话题列表
     */
    @JvmStatic
    fun openMyFollowedTopics() {
        // When logged out, this posts true to LiveEvents.startLoginFromModule instead of
        // navigating. When logged in, it calls openTopicsFollowed with isMine true, selectTopic
        // true and an empty targetName; that call then replaces the target with the session userId
        // and forces both show-follow flags.
        if (MagicSession.getInstance().user == null) {
            LiveEvents.startLoginFromModule.setValue(true)
        } else {
            openTopicsFollowed(MagicSession.getInstance().user!!.id, true, true, null, "", null, null)
        }
    }

    private fun checkShotlabArtist(userId: Long): Boolean? {
        // Returns isShotlabArtist only when the cached profile's id equals userId. It returns null
        // when there is no cached profile or the profile belongs to another user.
        return NsUserMemory.getNsUserMemoryOnly()?.takeIf { it.id == userId }?.isShotlabArtist
    }

    private fun isCurrentUserShotlabArtist(): Boolean? {
        // Returns null when there is no session userId. Otherwise it matches the cached profile
        // against that id the same way checkShotlabArtist does.
        val userId = MagicSession.getInstance()?.userId ?: return null
        return NsUserMemory.getNsUserMemoryOnly()?.takeIf { it.id == userId }?.isShotlabArtist
    }
}
