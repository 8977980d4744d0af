/*
 * Static helpers that navigate between screens. They build an Intent with string-keyed extras and
 * start the target Activity, hand off to VideoDetailLauncher, ActionRouter, WebRouter or
 * RealNameNavigator, or show a dialog fragment. Many public methods are thin overloads that fix
 * some arguments and delegate. The video-detail entries funnel into openVideoDetail and then into
 * VideoDetailLauncher.openVideoDetail's long positional argument list. The IM player entries
 * funnel into launchVideoPlayer, and the VIP dialog entries into showVipFilterDialog. The class
 * keeps no state, so the only contract is that the extra keys written here match what the target
 * screens read.
 */
package com.bralalix.newstudios.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ns.module.account.EmailBindActivity;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.ns.module.common.bean.PortfolioBean;
import com.ns.module.common.bean.SearchShadingBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.edu.search.EduSearchActivity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.SettingActivity;
import com.bralalix.newstudios.badge.list.BadgeListActivity;
import com.bralalix.newstudios.badge.list.BadgeListProps;
import com.bralalix.newstudios.draft.v2.upload.DraftUploadActivity2;
import com.bralalix.newstudios.form.VideoDetailFormActivity;
import com.bralalix.newstudios.list.collect.CollectionListActivity;
import com.bralalix.newstudios.main.message.MessageChatActivity;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.MessageSettingActivity;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.play.AutoPlaySettingActivity;
import com.bralalix.newstudios.play.PlaySettingActivity;
import com.bralalix.newstudios.qrcard.QRCardV2Activity;
import com.bralalix.newstudios.report.ReportActivity;
import com.bralalix.newstudios.search.SearchActivity;
import com.bralalix.newstudios.transport.TransportActivity;
import com.bralalix.newstudios.transport.download.DownloadSelectHelper;
import com.bralalix.newstudios.transport.download.DownloadStatistics;
import com.bralalix.newstudios.transport.download.v.DownloadSelectDialogFragment;
import com.bralalix.newstudios.userinfo.LargeAvatarActivity;
import com.bralalix.newstudios.userinfo.privates.PrivateActivity;
import com.bralalix.newstudios.videodetail.player.IMVideoPlayerActivity;
import com.bralalix.newstudios.videodetail.player.SharedElementTransition;
import com.bralalix.newstudios.videodetail.player.SimpleVideoActivity;
import com.bralalix.newstudios.views.LandscapeVipForFilterDialog;
import com.bralalix.newstudios.views.PortraitVipForFilterDialog;
import com.bralalix.newstudios.views.VipForFilterDialog;

import navigation.RealNameNavigator;
import app.route.ActionRouter;
import app.route.VideoDetailLauncher;
import app.route.WebRouter;

import java.util.ArrayList;

import me.galterix.sbeauty.container.BaseActivity;

/**
 * App 路由统一入口
 * 所有页面跳转集中在这里：Activity 打开他页面、设置页跳转、Dialog 弹出等
 */
public class AppRouter {

    // ==================== Activity 打开他页面 ====================

    /** 通用视频详情，完整参数 */
    public static void openVideoDetail(@NonNull Activity activity, int from, NSPlayerSource localVideo, long articleId, String vid, boolean isPrivate, String cover, VideoCardBean videoCardBean, String recommendMode, ImageView imageView, Bitmap videoSnapShot, ArrayList<String> tagList, String logEvid, String searchKeyword, String pageCodeCustom) {
        // Forwards the caller's values in order and fixes the rest: -1L as the 14th argument, null
        // for the 15th, 16th, 18th, 20th and 21st, and false for the 19th. Other entries below
        // call VideoDetailLauncher directly to fill those fixed positions with their own values.
        VideoDetailLauncher.openVideoDetail(from, localVideo, articleId, vid, isPrivate, cover, videoCardBean, recommendMode, imageView, videoSnapShot, tagList, logEvid, searchKeyword, -1L, null, null, pageCodeCustom, null, false, null, null);
    }

    /**
     * 打开播放器（支持消息/引用静音逻辑）
     *
     * @param message       当前消息（可为 null）
     * @param quotedData 引用内容（可为 null）
     * @param conversationId     当前会话 ID
     * @param isGroup         是否群聊
     */
    private static void launchVideoPlayer(Activity activity, String src, long clickTimestampMs,
            @Nullable ImageView sharedVideoCover, V2TIMMessage message,
            NSIMQuoteCloudData quotedData, String conversationId, boolean isGroup) {
        // 消息或引用内容被屏蔽时只提示，不打开播放器
        if (NoteDraftStore.isMessageMuted(message) || NoteDraftStore.isQuoteMuted(quotedData, conversationId, isGroup)) {
            // The mute check runs before the path is rewritten and before any transition token is
            // captured, so a blocked message leaves nothing to cancel or release.
            NoteDraftStore.showBlockedToast(activity);
            return;
        }

        // 处理本地文件路径
        if (src != null && !src.startsWith("http") && !src.startsWith("file://")) {
            src = "file://" + src;
        }

        // 有封面时取得共享元素过渡 token，无封面时为 null
        String transitionToken = SharedElementTransition.captureTransition(activity, sharedVideoCover);

        // The mute data travels with the player so it can check again. The message is put even
        // when null, and the quote is serialized to JSON with Gson only when present, so the
        // player must tolerate an absent "mute_quote".
        Intent intent = new Intent(activity, IMVideoPlayerActivity.class);
        intent.putExtra("src", src);
        intent.putExtra("mute_message", message);
        if (quotedData != null) {
            intent.putExtra("mute_quote", new Gson().toJson(quotedData));
        }
        intent.putExtra("mute_peer", conversationId);
        intent.putExtra("mute_group", isGroup);
        intent.putExtra("click_timestamp_ms", clickTimestampMs);
        intent.putExtra("transition_token", transitionToken);
        try {
            // overridePendingTransition has to follow startActivity directly to apply to this
            // launch. Capturing the token before the intent is built lets the token ride along as
            // the "transition_token" extra.
            activity.startActivity(intent);
            // 1) 封面共享元素走 transition token 驱动的转场，传入 anim(0,0) 让窗口动画归零。
            // 2) 无封面时退化为自定义的上划入场/下划出场窗口动画。
            activity.overridePendingTransition(
                transitionToken == null ? R.anim.in_from_bottom : 0,
                transitionToken == null ? R.anim.out_to_top : 0);
        } catch (RuntimeException e) {
            // 启动失败时释放已取得的过渡
            SharedElementTransition.cancel(transitionToken);
            // The exception is rethrown after cleanup so the caller still sees the failure. The
            // token passed to cancel may be null when there was no cover.
            throw e;
        }
    }

    /** http 链接用内置播放器打开，其余地址交给系统播放器 */
    public static void playVideoUrl(Activity activity, String url) {
        if (url.startsWith("http")) {
            Intent intent = new Intent(activity, SimpleVideoActivity.class);
            intent.putExtra("src", url);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        } else {
            try {
                // Only this branch catches failures. For example, an ActivityNotFoundException
                // when no player is installed is printed and swallowed, and nothing is shown to
                // the user.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setDataAndType(uri, "video/mp4");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openVideoPlayer(Activity activity, String src, long clickTimestampMs) {
        openVideoFromView(activity, src, clickTimestampMs, null);
    }

    /**
     * The three public overloads differ only in which mute inputs they pass. This one passes none,
     * openVideoFromMessage passes just the message, and openVideoWithQuote passes the quote
     * together with the conversation id and group flag.
     */
    public static void openVideoFromView(Activity activity, String src, long clickTimestampMs,
                                         @Nullable ImageView sharedVideoCover) {
        launchVideoPlayer(activity, src, clickTimestampMs, sharedVideoCover, null, null, null, false);
    }

    public static void openVideoFromMessage(Activity activity, String src, long clickTimestampMs,
                                            @Nullable ImageView sharedVideoCover, V2TIMMessage v2TIMMessage) {
        launchVideoPlayer(activity, src, clickTimestampMs, sharedVideoCover, v2TIMMessage, null, null, false);
    }

    public static void openVideoWithQuote(Activity activity, String src, long clickTimestampMs,
                                          @Nullable ImageView sharedVideoCover, NSIMQuoteCloudData quotedData,
                                          String conversationId, boolean isGroup) {
        launchVideoPlayer(activity, src, clickTimestampMs, sharedVideoCover, null, quotedData, conversationId, isGroup);
    }

    public static void openLargeAvatar(Activity activity, String url) {
        Intent intent = new Intent(activity, LargeAvatarActivity.class);
        intent.putExtra("avatar_url", url);
        activity.startActivity(intent);
    }

    /** 通过 id 以及封面来打开详情页 */
    public static void openVideoDetailWithCover(@NonNull Activity activity, long articleId, String cover, String recommendMode) {
        // Uses from code 2 with only id, cover and recommendMode. Player source, vid, card bean
        // and snapshot stay null, and isPrivate is false.
        AppRouter.openVideoDetail(activity, 2, null, articleId, null, false, cover, null, recommendMode, null, null, null, null, null, null);
    }

    /** 从 Fragment 按字符串 id 打开文章（视频）详情；title 作为来源，position 小于 0 时不传 */
    public static void openArticle(@NonNull Fragment fragment, String articleId, String title, int position) {
        Activity activity = fragment.getActivity();
        // Returns silently when the fragment is detached (getActivity() returns null) or no id was
        // given, so the caller gets no signal that nothing opened.
        if (activity == null || articleId == null) {
            return;
        }
        long id;
        try {
            // Surrounding whitespace is tolerated: " 42 " parses to 42L. Non-numeric or
            // overflowing text such as "abc" throws NumberFormatException, which ends the call
            // without navigating.
            id = Long.parseLong(articleId.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // title is passed in the recommendMode position and the position number in the
        // pageCodeCustom position. For example, position 3 becomes "3", while -1 becomes null.
        AppRouter.openVideoDetail(activity, 2, null, id, null, false, null, null, title, null, null, null, null, null, position >= 0 ? String.valueOf(position) : null);
    }

    /** 通过视频信息打开详情页 */
    public static void openVideoDetailFromCard(@NonNull Activity activity, VideoCardBean videoCardBean, String recommendMode) {
        AppRouter.openVideoDetail(activity, 2, null, videoCardBean.getId(), null, false, videoCardBean.getCover(), videoCardBean, recommendMode, null, null, null, null, null, null);
    }
    public static void openVideoDetailWithSnapshot(Activity activity, VideoCardBean videoCardBean, String recommendMode, ImageView imageView, Bitmap videoSnapShot) {
        // The only card-based entry that uses from code 3. It also passes the card's vid, private
        // flag, the source ImageView and a snapshot Bitmap, which the other card entries leave
        // null or false.
        AppRouter.openVideoDetail(activity, 3, null, videoCardBean.getId(), videoCardBean.getVid(), videoCardBean.isIs_private(), videoCardBean.getCover(), videoCardBean, recommendMode, imageView, videoSnapShot, null, null, null, null);
    }
    public static void openVideoComment(@NonNull Activity activity, VideoCardBean videoCardBean, String recommend_mode, long commentId, String commentStatus) {
        // Calls the launcher directly so commentId and commentStatus reach the 14th and 15th
        // arguments. The card bean argument is null here; only the card's id and cover are passed.
        VideoDetailLauncher.openVideoDetail(2, null, videoCardBean.getId(), null, false, videoCardBean.getCover(), null, recommend_mode, null, null, null, null, null, commentId, commentStatus, null, null, null, false, null, null);
    }

    public static void openVideoCommentWithToken(@NonNull Activity activity, VideoCardBean videoCardBean, String recommend_mode, long commentId, String commentStatus, String token) {
        // Same as openVideoComment, but the token is placed in the 12th argument, the one
        // openVideoDetail fills with logEvid.
        VideoDetailLauncher.openVideoDetail(2, null, videoCardBean.getId(), null, false, videoCardBean.getCover(), null, recommend_mode, null, null, null, token, null, commentId, commentStatus, null, null, null, false, null, null);
    }

    public static void openVideoDetailWithUrl(@NonNull Activity activity, VideoCardBean videoCardBean, String recommendMode, String requestUrlOverride ) {
        // The override URL goes in the 21st argument, while openPersonalVideo below puts its
        // request URL in the 20th. The 14th argument is null here rather than the -1L used by
        // openVideoDetail.
        VideoDetailLauncher.openVideoDetail(2, null, videoCardBean.getId(), null, false, videoCardBean.getCover(), videoCardBean, recommendMode, null, null, null, null, null, null, null,null,null,null, false , null,requestUrlOverride);
    }
    /** 个人列表入口 */
    public static void openPersonalVideo(@NonNull Activity activity, VideoCardBean videoCardBean, String recommendMode, String requestUrl) {
        // The fixed Chinese label sits in the 17th argument, the pageCodeCustom position in
        // openVideoDetail.
        VideoDetailLauncher.openVideoDetail(2, null, videoCardBean.getId(), null, false, videoCardBean.getCover(), videoCardBean, recommendMode, null, null, null, null, null, null, null, null, "个人列表", null, false , requestUrl,null);
    }

    /** 带标签属性与搜索关键词的入口 */
    public static void openVideoDetailWithAttributes(@NonNull Activity activity, VideoCardBean videoCardBean, String recommendMode, ArrayList<String> headers, String keyword) {
        AppRouter.openVideoDetail(activity, 2, null, videoCardBean.getId(), videoCardBean.getVid(), videoCardBean.isIs_private(), videoCardBean.getCover(), videoCardBean, recommendMode, null, null, headers, null, keyword, null);
    }

    public static void openVideoDetailAtPosition(@NonNull Activity activity, VideoCardBean videoCardBean, String pageCodeCustom, String position) {
        // By position, pageCodeCustom lands in openVideoDetail's recommendMode parameter and
        // position lands in its pageCodeCustom parameter. The card bean itself is not passed.
        AppRouter.openVideoDetail(activity, 2, null, videoCardBean.getId(), null, false, videoCardBean.getCover(), null, pageCodeCustom, null, null, null, null, null, position);
    }

    /** 本地视频详情 */
    public static void openLocalVideoDetail(@NonNull Activity activity, long videoId, NSPlayerSource src, String from) {
        // Local playback uses from code 1 and carries the NSPlayerSource. The from string goes in
        // the recommendMode position.
        AppRouter.openVideoDetail(activity, 1, src, videoId, null, false, null, null, from, null, null, null, null, null, null);
    }

    public static void openPortfolio(@NonNull Activity activity, PortfolioBean portfolioBean) {
        // ActionRouter.openPortfolio takes either an id or a bean. These two entries pass exactly
        // one of them and null for the other.
        ActionRouter.openPortfolio( null, portfolioBean);
    }
    public static void openPortfolioById(@NonNull Activity activity, long id) {
        ActionRouter.openPortfolio( id, null);
    }
    public static void openUserList(@NonNull Activity activity, long userId, String from) {
        // Chain: auth -1 is added here, then openUserListByAuth adds tab -1, and
        // openUserListWithTab calls ActionRouter.openUserDetail with a further fixed -1 and false.
        AppRouter.openUserListByAuth(activity, userId, -1, from);
    }
    /** selectTabType 为 -1 时不指定 tab */
    public static void openUserListWithTab(@NonNull Activity activity, long userId, int auth, String from, int selectTabType) {
        ActionRouter.openUserDetail(userId, auth, from, selectTabType, -1, false);
    }

    public static void openUserListByAuth(@NonNull Activity activity, long userId, int auth, String from) {
        AppRouter.openUserListWithTab(activity, userId, auth, from, -1);
    }

    public static void openSearchWithTransition(@NonNull Activity activity, View view, boolean isSearchIcon, String keyword, SearchShadingBean searchPlaceholder, String searchType, String searchCondition) {
        AppRouter.startSearch(activity, view, isSearchIcon, keyword, searchPlaceholder, searchType, searchCondition, false);
    }
    /** view 与 isSearchIconClick 当前未使用 */
    public static void startSearch(@NonNull Activity activity, View view, boolean isSearchIconClick, String keyword, SearchShadingBean searchPlaceholder, String searchType, String searchCondition, boolean withSearchByKey) {
        // Starts SearchActivity with the default window animation. Compare
        // startSearchWithSharedElement, which builds the same intent and adds the shared-element
        // flag and options.
        activity.startActivity(buildSearchIntent(activity, keyword, searchPlaceholder, searchType, searchCondition, withSearchByKey));
    }
    /**
     * 顶部搜索输入条发起搜索：补充共享元素过渡标识后，进入现有搜索页。
     */
    public static void startSearchWithSharedElement(@NonNull Activity activity, @NonNull View sourceView,
                                                    @Nullable String keyword, @Nullable SearchShadingBean searchPlaceholder,
                                                    @Nullable String searchType, @Nullable String searchCondition,
                                                    boolean withSearchByKey) {
        Intent intent = buildSearchIntent(activity, keyword, searchPlaceholder, searchType, searchCondition, withSearchByKey);
        // 与 startSearch 的区别：标记共享元素过渡，并以场景转场进入搜索页。
        intent.putExtra("shared_search_bar_transition_key", true);
        // The source view is paired with the transition name from resources. The target screen
        // needs a view with that same transition name for the element to animate between the two
        // screens.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sourceView,
                activity.getString(R.string.search_input_shared_element_transition_name));
        activity.startActivity(intent, options.toBundle());
    }

    private static Intent buildSearchIntent(@NonNull Activity activity, @Nullable String keyword,
                                            @Nullable SearchShadingBean searchPlaceholder, @Nullable String searchType,
                                            @Nullable String searchCondition, boolean withSearchByKey) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // Key mapping to keep in sync with SearchActivity: searchType is stored under "from",
        // searchCondition under "type", and withSearchByKey under "with_search_by_empty_key". The
        // placeholder bean is put as an extra, so it must be Parcelable or Serializable.
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_shading_key", searchPlaceholder);
        intent.putExtra("from", searchType);
        intent.putExtra("type", searchCondition);
        intent.putExtra("with_search_by_empty_key", withSearchByKey);
        return intent;
    }

    /** 教育搜索 */
    public static void openEduSearch(@NonNull Activity activity, String keyword, SearchShadingBean searchPlaceholder) {
        // Uses the same "keyword" and "search_shading_key" keys as the main search, but no from,
        // type or empty-key flag.
        Intent intent = new Intent(activity, EduSearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_shading_key", searchPlaceholder);
        activity.startActivity(intent);
    }

    public static void openTransport(@NonNull Activity activity, int index, String key) {
        Intent intent = new Intent(activity, TransportActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("from", key);
        activity.startActivity(intent);
    }

    /** 打印宽高与宽高比 */
    public static void logSize(String tag, int width, int height) {
        // width is cast to float before dividing. For example, 1920 by 1080 logs r=1.7777778, and
        // height 0 gives Infinity (or NaN when both are 0) instead of throwing.
        Logger2.debug(tag, "w=" + width + ",h=" + height + ",r=" + (float) width / height);
    }

    public static void openChat(BaseActivity activity, String peerConversationId, String from, int requestCode) {
        Intent intent = new Intent(activity, MessageChatActivity.class);
        intent.putExtra("key_peer_id", peerConversationId);
        intent.putExtra("key_from", from);
        // startActivityForResult on the activity delivers the result to this activity's
        // onActivityResult with the given requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
    public static void openChatForFragment(Fragment fragment, String peerConversationId, String from, int requestCode) {
        // The fragment variants start through the fragment, so the result comes back to the
        // fragment's onActivityResult. The fragment must be attached for getContext() to give the
        // intent a context.
        Intent intent = new Intent(fragment.getContext(), MessageChatActivity.class);
        intent.putExtra("key_peer_id", peerConversationId);
        intent.putExtra("key_from", from);
        fragment.startActivityForResult(intent, requestCode);
    }
    public static void openChatFromList(Fragment activity, String peerConversationId, String from, int requestCode, boolean fromMessageList) {
        // The shorter overloads pass a null display name, so "peer_display_name" is present but
        // null. openChat and openChatForFragment omit both this key and "from_message_list".
        AppRouter.openChatWithNameForFragment(activity, peerConversationId, from, requestCode, fromMessageList, null);
    }
    public static void openChatWithNameForFragment(Fragment activity, String peerConversationId, String from, int requestCode, boolean fromMessageList, String displayName) {
        Intent intent = new Intent(activity.getContext(), MessageChatActivity.class);
        intent.putExtra("key_peer_id", peerConversationId);
        intent.putExtra("key_from", from);
        intent.putExtra("from_message_list", fromMessageList);
        intent.putExtra("peer_display_name", displayName);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void openChatFromMessageList(BaseActivity activity, String peerConversationId, String from, int requestCode, boolean fromMessageList) {
        AppRouter.openChatWithName(activity, peerConversationId, from, requestCode, fromMessageList, null);
    }
    /** fromMessageList 标记来自消息列表 */
    public static void openChatWithName(BaseActivity activity, String peerConversationId, String from, int requestCode, boolean fromMessageList, String displayName) {
        Intent intent = new Intent(activity, MessageChatActivity.class);
        intent.putExtra("key_peer_id", peerConversationId);
        intent.putExtra("key_from", from);
        intent.putExtra("from_message_list", fromMessageList);
        intent.putExtra("peer_display_name", displayName);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openChatWithLastMessage(BaseActivity activity, String peerConversationId, String from, V2TIMMessage v2TIMMessage, int requestCode) {
        Intent intent = new Intent(activity, MessageChatActivity.class);
        intent.putExtra("key_peer_id", peerConversationId);
        intent.putExtra("key_from", from);
        // Only this entry supplies "key_last_msg". V2TIMMessage is put directly as an extra, so it
        // has to be a Parcelable or Serializable type.
        intent.putExtra("key_last_msg", v2TIMMessage);
        activity.startActivityForResult(intent, requestCode);
    }
    @Deprecated
    public static void openCollectionList(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, CollectionListActivity.class));
    }
    /** 二维码名片 */
    public static void openQrCard(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, QRCardV2Activity.class));
    }
    public static void openSettings(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
    public static void openBadgeList(Activity activity, BadgeListProps badgeListProps) {
        Intent intent = new Intent(activity, BadgeListActivity.class);
        intent.putExtra("badge_list_props", badgeListProps);
        activity.startActivity(intent);
    }
    public static void openFolloweeList(@NonNull Activity activity, long userId, boolean isUserOwn, boolean selectTopic, String targetName, boolean targetShowFollowA, boolean targetShowFollowB) {
        ActionRouter.openTopicsFollowed(userId, isUserOwn, selectTopic, "followee", targetName,targetShowFollowA,targetShowFollowB);
    }
    public static void openFollowerList(@NonNull Activity activity, long userId, boolean isUserOwn, String targetName, boolean targetShowFollowA, boolean targetShowFollowB) {
        ActionRouter.openTopicsFollowed(userId, isUserOwn, Boolean.FALSE, "follower", targetName,targetShowFollowA,targetShowFollowB);
    }
    public static void openNewVideoForm(Activity activity, PickVideoData pickVideoData) {
        // A new video form starts as original; callers needing a non-original start use
        // openNewVideoFormOriginal with false.
        AppRouter.openNewVideoFormOriginal(activity, pickVideoData, true);
    }
    public static void openNewVideoFormOriginal(Activity activity, PickVideoData pickVideoData, boolean isOriginal) {
        Intent intent = new Intent(activity, VideoDetailFormActivity.class);
        intent.putExtra("pick_video", pickVideoData);
        // Each form entry writes a different integer under "from": 1 new, 2 article edit, 3 by id,
        // 4 by id with picked video, 5 draft. The form screen reads this key to decide which other
        // extras to expect.
        intent.putExtra("from", 1);
        intent.putExtra("initial_is_original", isOriginal);
        intent.putExtra("statistics_from", "新建公开");
        activity.startActivity(intent);
    }
    public static void openDraftForm(Activity activity, long draftId) {
        Intent intent = new Intent(activity, VideoDetailFormActivity.class);
        intent.putExtra("draft_id", draftId);
        intent.putExtra("from", 5);
        intent.putExtra("statistics_from", "编辑草稿");
        activity.startActivity(intent);
    }
    public static void openVideoFormFromId(Activity activity, String videoId) {
        Intent intent = new Intent(activity, VideoDetailFormActivity.class);
        intent.putExtra("from_id", videoId);
        intent.putExtra("from", 3);
        // The by-id entries reuse the draft-edit statistics label rather than one of their own.
        intent.putExtra("statistics_from", "编辑草稿");
        activity.startActivity(intent);
    }
    public static void openVideoFormFromIdWithVideo(Activity activity, String videoId, PickVideoData pickVideoData) {
        Intent intent = new Intent(activity, VideoDetailFormActivity.class);
        intent.putExtra("from_id", videoId);
        intent.putExtra("pick_video", pickVideoData);
        intent.putExtra("from", 4);
        intent.putExtra("statistics_from", "编辑草稿");
        activity.startActivity(intent);
    }
    public static void openArticleEditForm(Activity activity, long articleId, boolean isPrivate, boolean isPrePublish, VideoCardBean cardBean) {
        Intent intent = new Intent(activity, VideoDetailFormActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("from", 2);
        intent.putExtra("is_pre_publish", isPrePublish);
        // isPrivate only selects the statistics label and is not passed as an extra of its own.
        intent.putExtra("statistics_from", isPrivate ? "编辑私密" : "编辑公开");
        intent.putExtra("video_card", cardBean);
        activity.startActivity(intent);
    }
    public static void openPrivateProfile(@NonNull Activity activity, long userId) {
        Intent intent = new Intent(activity, PrivateActivity.class);
        intent.putExtra(PrivateActivity.INTENT_USER_ID, userId);
        activity.startActivity(intent);
    }

    public static void openReport(@NonNull Activity activity, String reportId, int reportType, String reportTitle) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("resource_id", reportId);
        intent.putExtra("resource_type", reportType);
        intent.putExtra("resource_title", reportTitle);
        activity.startActivity(intent);
    }

    public static void openWeb(@NonNull Activity activity, String link, String title) {
        // The activity argument is not used; WebRouter receives only link and title.
        WebRouter.openNormalWeb(link, title, false);
    }


    // ==================== 设置页面跳转 ====================

    /** 播放设置 */
    public static void openPlaySettings(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, PlaySettingActivity.class));
    }
    /** 自动播放设置：带 page_key */
    public static void openAutoPlaySettings(@NonNull Activity activity, String pageKey) {
        Intent intent = new Intent(activity, AutoPlaySettingActivity.class);
        intent.putExtra("page_key", pageKey);
        activity.startActivity(intent);
    }

    /** 消息设置 */
    public static void openMessageSettings(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, MessageSettingActivity.class));
    }

    public static void openMessageSettingsForResult(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MessageSettingActivity.class), requestCode);
    }

    public static void openUserSettingsWeb(@NonNull Activity activity) {
        RealNameNavigator.openUrl(activity, ApiConfig.WEB_USER_SETTINGS);
    }

    public static void viewUri(@NonNull Activity activity, @NonNull Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Unlike playVideoUrl's fallback, nothing is caught here, so a URI no app can handle
        // throws ActivityNotFoundException to the caller.
        activity.startActivity(intent);
    }

    // ==================== Dialog 弹出 ====================

    public static void showVipDialog(@NonNull FragmentManager activity, String channelParam) {
        // channelParam ends up in the tipVipText parameter, which is stored under "description".
        // The dialog gets null for "from" and "channel".
        AppRouter.showVipFilterDialog(activity, true, channelParam, null, null);
    }

    public static void showVipDialogWithFrom(@NonNull FragmentManager activity, boolean isPortrait, String channelParam, String from) {
        AppRouter.showVipFilterDialog(activity, isPortrait, channelParam, from, null);
    }

    public static void showVipDialogWithChannel(@NonNull FragmentManager activity, String btnText, String vipChannel) {
        // btnText becomes the description, and vipChannel is the only value stored under "channel"
        // among these wrappers.
        AppRouter.showVipFilterDialog(activity, true, btnText, null, vipChannel);
    }

    public static void showVipDialogByOrientation(@NonNull FragmentManager activity, boolean isPortrait, String btnText) {
        AppRouter.showVipFilterDialog(activity, isPortrait, btnText, null, null);
    }

    public static void showVipFilterDialog(@NonNull FragmentManager activity, boolean isPortrait, String tipVipText, String from, String vipChannel) {
        // Both orientations share one fragment tag, the simple name of VipForFilterDialog.
        // DialogFragment.show commits a transaction, so calling it after the host has saved its
        // state throws IllegalStateException.
        VipForFilterDialog filterDialog = isPortrait ? new PortraitVipForFilterDialog() : new LandscapeVipForFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putString("description", tipVipText);
        bundle.putString("from", from);
        bundle.putString("channel", vipChannel);
        filterDialog.setArguments(bundle);
        filterDialog.show(activity, VipForFilterDialog.class.getSimpleName());
    }

    public static void openLocalVideo(Activity activity, String url) {
        // Uses the same scheme rule as launchVideoPlayer but skips the mute check, transition
        // token and timestamp, and always plays the slide animations.
        if (url != null && !url.startsWith("http") && !url.startsWith("file://")) {
            url = "file://" + url;
        }
        Intent intent = new Intent(activity, IMVideoPlayerActivity.class);
        intent.putExtra("src", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    public static void openDraftUpload(@NonNull Activity activity) {
        // Opens the upload screen with "select_note" set to false.
        AppRouter.openDraftUploadWithNote(activity, false);
    }

    public static void openDraftUploadWithNote(@NonNull Context activity, boolean needFillInNote) {
        Intent intent = new Intent(activity, DraftUploadActivity2.class);
        intent.putExtra("select_note", needFillInNote);
        activity.startActivity(intent);
    }

    public static void openSimpleVideo(Activity activity, String url) {
        if (url != null && !url.startsWith("http") && !url.startsWith("file://")) {
            url = "file://" + url;
        }
        // Like openLocalVideo, but the target is SimpleVideoActivity.
        Intent intent = new Intent(activity, SimpleVideoActivity.class);
        intent.putExtra("src", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    public static void openDownloadSelect(@NonNull FragmentActivity activity, @NonNull VideoCardBean videoBean, String pageCode) {
        AppRouter.openDownloadDialog(activity, videoBean, pageCode, null);
    }

    public static void openDownloadDialog(@NonNull FragmentActivity activity, @NonNull VideoCardBean videoBean, String pageCode, DownloadSelectDialogFragment.OnDialogDismissListener onDismiss) {
        // The download-start statistic is reported before the selection is loaded, so it is
        // counted even when loading or showing the dialog does not succeed.
        DownloadStatistics.reportDownloadStart(videoBean, pageCode);
        DownloadSelectHelper.loadAndShowSelect(activity, videoBean, onDismiss, pageCode);
    }

    public static void openMePromotion(@NonNull Activity activity, String pageCode) {
        // The from parameter is appended to the promotion URL and the result is navigated without
        // the activity.
        RealNameNavigator.navigate(StatisticsManager.appendFromParam(ApiConfig.ME_PROMOTION, pageCode));
    }

    public static void openVipPage(@NonNull Activity activity, String pageFrom) {
        RealNameNavigator.openUrl(activity, ApiConfig.VIP_PAGE);
        // Tracking runs after the URL is handed off. The channel variants append vipChannel to the
        // URL first.
        StatisticsManager.trackJumpToVipDefault(pageFrom);
    }

    public static void openVipPageWithChannel(@NonNull Activity activity, String pageFrom, String vipChannel) {
        RealNameNavigator.openUrl(activity, StatisticsManager.appendChannel(ApiConfig.VIP_PAGE, vipChannel));
        StatisticsManager.trackJumpToVipDefault(pageFrom);
    }

    public static void openVipPageWithMessage(@NonNull Activity activity, String message, String pageFrom, String vipChannel) {
        RealNameNavigator.openUrl(activity, StatisticsManager.appendChannel(ApiConfig.VIP_PAGE, vipChannel));
        // The message variants record through trackJumpToVip with the message instead of
        // trackJumpToVipDefault. openVipSearchPage differs only in starting from VIP_PAGE_SEARCH.
        StatisticsManager.trackJumpToVip(pageFrom, message);
    }

    public static void openVipSearchPage(@NonNull Activity activity, String message, String pageFrom, String vipChannel) {
        RealNameNavigator.openUrl(activity, StatisticsManager.appendChannel(ApiConfig.VIP_PAGE_SEARCH, vipChannel));
        StatisticsManager.trackJumpToVip(pageFrom, message);
    }

    public static void openEmailBind(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, EmailBindActivity.class));
    }
}
