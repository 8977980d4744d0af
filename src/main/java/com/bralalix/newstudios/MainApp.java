/*
 * Sets up the app only in its main process: onCreate matches the running process name against the
 * package name, and only on a match runs initApplication's fixed chain. That chain applies the
 * theme, starts a shared background HandlerThread, brings up base SDKs and reflectively loaded
 * modules, then services, then the SDKs gated by the stored privacy flag, and finally a long set
 * of forever-observers. The observers turn one-shot events posted by other modules (login state,
 * downloads, notes, clipboard, sharing, push clicks) into navigation, upload resumes and IM sends;
 * most set their event back to null so it is handled once. Shared state is the work thread, the
 * static instance, the static Glide option sets and the current recent-contact session; small
 * inner resolvers report IM send results through LiveEvents.sendIMEvent.
 */
package com.bralalix.newstudios;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.ns.module.account.AccountCenter;
import com.ns.module.account.trial.TrialVipManager;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.INSApplication;
import com.ns.module.common.NSApplication;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.NSEnterpriseDomainBeanResult;
import com.ns.module.common.bean.ShareRecentTarget;
import com.ns.module.common.bean.User;
import com.ns.module.common.chat.XpcEmojiCache;
import com.ns.module.common.guide.notification.NotificationNudge;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.CardSoundSettings;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.CacheManager;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.ClipboardHelper;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ConnectionUtils;
import com.ns.module.common.utils.CookieSyncUtils;
import com.ns.module.common.utils.FeedbackUtils;
import com.ns.module.common.utils.NsUserMemory;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.VipIconConfigUtil;
import com.ns.module.common.views.dialog.ContactFriendsDetectEvent;
import com.ns.module.common.share.RecentShareTargets;
import com.ns.module.common.share.ShareIMEvents;
import com.ns.module.home.tab.HomeTabManager2;
import com.ns.module.note.print.v2.NoteDraftStore;
import com.ns.module.note.print.v2.NoteEvents;
import com.ns.module.note.print.v2.NotePublisher;
import com.ns.module.push.PushEventBus;
import com.ns.module.push.PushManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mmkv.MMKV;
import com.zalnenex.module.webview.DownloadEvents;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.ccplayer.core.CcPlayerManager;
import com.dorrono.libs.ccplayer.core.utils.CCPlayerEventUtil;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.dorrono.libs.player2.utils.NSConnectionUtils;
import com.dorrono.libs.vmshare.ShareSdk;
import com.bralalix.newstudios.activity.HandleIntentActivity;
import com.bralalix.newstudios.ai.chat.NSSpeechManager;
import com.bralalix.newstudios.clipboard.ClipboardRouter;
import com.bralalix.newstudios.dndshare.DndShareSession;
import com.bralalix.newstudios.draft.v2.upload.control.DraftUploadControlImpl;
import com.bralalix.newstudios.edu.ConsumedFlagHolder;
import com.bralalix.newstudios.main.message.ChatLauncher;
import com.bralalix.newstudios.main.message.IMSystemMuteUi;
import com.bralalix.newstudios.main.message.MessageCountManager;
import com.bralalix.newstudios.main.message.group.GroupChatActivity;
import com.bralalix.newstudios.main.message.group.GroupChatService;
import com.bralalix.newstudios.main.message.group.GroupMessageBanner;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.instantmsg.OnForceOfflineListener;
import com.bralalix.newstudios.main.message.instantmsg.RecentContactLoader;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.bralalix.newstudios.main.message.v2.format.EnterpriseDomainHolder;
import com.bralalix.newstudios.main.message.v2.select.creator.SelectCreatorActivity;
import com.bralalix.newstudios.stock.upload.control.StockUploadUtils;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.download.control.DownloadControlImp;
import com.bralalix.newstudios.transport.download.control.SingleDownloadControlImp;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.util.AccountLogout;
import com.bralalix.newstudios.util.AppLogDevToolsHelper;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.util.LearnProgressLogger;
import app.route.ActionRouter;
import app.events.LiveEvents;
import app.stats.LoginHint;
import app.stats.LoginNavigator;
import app.account.state.AccountStateHolder;
import navigation.RealNameNavigator;
import app.theme.ThemeSettings;
import imageloader.ImageLoaderInit;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UIHelper;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * Outside the main process onCreate does nothing more, so getInstance, getWorkThread and the three
 * static Glide option sets stay null there; callers in other processes must not rely on them.
 */
public class MainApp extends Application {

    // === Constants ===
    private final String[] moduleClassNames = {
            NSApplication.class.getName(),
    };
    private final String[] emptyStringArray = {};
    private final String[] extraStringArray = {};

    // === Instance ===
    private static MainApp instance;

    // === State ===
    private HandlerThread workThread;
    /**
     * Handle of the latest recent-contact load. A new fetch request replaces it, and login or
     * logout clears it; in both cases markReady is called on the old session before the reference
     * is dropped.
     */
    private RecentContactLoader.RecentContactSession recentContactSession;

    // === Lifecycle ===
    @Override
    public void onCreate() {
        super.onCreate();
        // Example: a process named exactly like the package passes, while a secondary process
        // named as the package plus a suffix such as ":push" fails the match and skips every init
        // step.
        boolean isMainProcess = isMainProcess();
        if (isMainProcess) {
            initApplication();
        }
    }

    private void initApplication() {
        // Set first so any code in the steps below that calls MainApp.getInstance() already sees
        // this object.
        instance = this;
        ThemeSettings.applySavedNightMode(this);
        // The thread is named after the package and must be started before initSdks, because
        // ImageLoaderInit receives it there and TencentIMManager.init receives it later in
        // initPrivacySdks.
        workThread = new HandlerThread(getAppPackageName());
        workThread.start();
        // Order matters: initSdks brings up routing, connection utilities, caches and modules;
        // initServices relies on those; registerObservers runs after the upload and download
        // controllers are initialized, so its callbacks can resume their tasks.
        initSdks();
        initServices();
        IMSystemMuteUi.init(this);
        GroupMessageBanner.install(this);
        // Runs the privacy-gated SDKs before the observers are registered, so the IM manager and
        // push are already set up when login and share events start arriving.
        initPrivacySdks();
        registerObservers();
        CardSoundSettings.init(this);
        DndShareSession.start();
        // MMKV is initialized last in the chain, and the value it returns is written to the log
        // under the "ns" tag.
        Logger2.log("ns", "ns_mmkv_local: " + MMKV.initialize(this));
    }

    @Override
    public void onTerminate() {
        // Stops the player's DRM server before handing termination to the framework.
        CcPlayerManager.getInstance().stopDrmServer();
        super.onTerminate();
    }

    public static MainApp getInstance() {
        return instance;
    }

    public HandlerThread getWorkThread() {
        return workThread;
    }

    // === Process ===
    private String getProcessName(int pid) {
        // Finds the name of the given pid by scanning the running app processes; a missing
        // ActivityManager or a pid not in the list yields null.
        ActivityManager am = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private String getAppPackageName() {
        return getPackageName();
    }

    private boolean isMainProcess() {
        String processName = getProcessName(android.os.Process.myPid());
        // A null name (pid not found) counts as not main. The comparison ignores case, so it
        // matches the package name from getPackageName regardless of letter case.
        return processName != null && processName.equalsIgnoreCase(getAppPackageName());
    }

    /**
     * Fills the three public static option sets. Each uses centerCrop with one drawable for
     * placeholder, error and fallback, so an image that is loading, failed or given a null source
     * looks the same.
     */
    private void initGlideOptions() {
        sCoverGlideOptions = new RequestOptions().centerCrop()
                .placeholder(R.color.img_place_holder)
                .error(R.color.img_place_holder)
                .fallback(R.color.img_place_holder);

        sAvatarGlideOptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.avatar_placeholder)
                .error(R.mipmap.avatar_placeholder)
                .fallback(R.mipmap.avatar_placeholder);

        sBackgroundOptions = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.personal_header_bg)
                .error(R.mipmap.personal_header_bg)
                .fallback(R.mipmap.personal_header_bg);
    }

    private void initBasicLib() {
        Logger2.init();
    }

    // === Modules ===
    private void initModule(String name) {
        // Loads the class by name, calls its no-argument constructor even if it is private, casts
        // the result to INSApplication and hands it this Application through onInit.
        try {
            Class<?> clz = Class.forName(name);
            Constructor<?> constructor = clz.getDeclaredConstructor();
            constructor.setAccessible(true);
            INSApplication module = (INSApplication) constructor.newInstance();
            module.onInit(this);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException |
                 IllegalAccessException | InstantiationException e) {
            // Any of the caught reflection failures only prints a stack trace, so one bad module
            // name does not stop the loop in initSdks. A class that is not an INSApplication
            // throws ClassCastException, which this block does not catch.
            e.printStackTrace();
        }
    }

    // === Push ===
    private void initPushSdk() {
        // Authorization is switched on before init. This is the only place it becomes true, after
        // initSdks had set it to false.
        PushManager.setAuthorized(this, true);
        PushManager.init(this);
    }

    // === Init SDKs & Services ===
    private void initSdks() {
        ARouter.init(this);
        ResourceUtils.init(this);
        CommonUtils.initScreenSize(this);

        // Push starts out unauthorized for every launch; only initPushSdk, reached when the
        // privacy flag is false, turns it on.
        PushManager.setAuthorized(this, false);
        NSConnectionUtils.init(this);
        ConnectionUtils.init(this);
        CacheManager2.init(this);
        ImageLoaderInit.init(this, workThread);
        DeepLinkUtils.initSchemeAndHost();
        initBasicLib();
        // The module list currently holds one entry, NSApplication, which is initialized after the
        // basic logger.
        for (String name : moduleClassNames) {
            initModule(name);
        }
    }

    private void initServices() {
        // App config is loaded first among the services, and Glide options are built before any
        // service that might load images.
        AppConfigManager.init(this);
        initGlideOptions();
        CacheManager.init(this);
        CookieSyncUtils.loadCookieKeys();
        DownloadControlImp.getInstance().init();
        UploadControlImpl.getInstance().init();
        StockUploadUtils.getInstance().init();
        DraftUploadControlImpl.getInstance().init();
        // Touch the singleton so that it gets initialized
        TrialVipManager trialVipManager = TrialVipManager.INSTANCE;
        // Asynchronous and silent; the domain list becomes available only when the response
        // arrives. Until then, or after a failure, EnterpriseDomainHolder keeps whatever it had.
        fetchEnterpriseDomains();
        XpcEmojiCache.getInstance().init(this);
    }
    // === Login & IM ===
    private final OnForceOfflineListener forceOfflineListener = ActionRouter::openForceOffline;

    /**
     * Syncs the in-memory user profile with the session. When logged in with a user object, it
     * fetches that user's profile by id. When logged out, it clears the memory and zeroes the
     * cached article count. When logged in but getUser returns null, it does nothing.
     */
    private void refreshUserInfo() {
        if (MagicSession.getInstance().isLoggedIn()) {
            User user = MagicSession.getInstance().getUser();
            if (user != null) {
                MagicApiRequest.builder(FetchUserInfo.class)
                        .url(String.format(ApiConfig.OTHER_USER, user.getId()))
                        .setResponseListener(response -> {
                            if (response.isSuccess) {
                                FetchUserInfo data = response.data;
                                // A successful response is stored even when its data is null. The
                                // VIP icon code and article count are written only when data, and
                                // for the count also getCount(), are non-null.
                                NsUserMemory.setNsUserMemoryOnly(data);
                                if (data != null) {
                                    VipIconConfigUtil.saveUserIconCode(data.getId(), data.getVip_icon_code());
                                }
                                if (data != null && data.getCount() != null) {
                                    // The article count is cached under a fixed key; the
                                    // logged-out branch below writes 0 to the same key with
                                    // putInt.
                                    CacheManager2.getInstance().putLong("com.bralalix.newstudios.main.userDetail.ArticleCount", data.getCount().getCount_article());
                                }
                            }
                        }).setSilent(true)
                        .promise();
            }
        } else {
            NsUserMemory.setNsUserMemoryOnly(null);
            CacheManager2.getInstance().putInt("com.bralalix.newstudios.main.userDetail.ArticleCount", 0);
        }
    }

    /**
     * Every observer is attached with observeForever and none is removed, so each one lives as
     * long as the process. Many handlers consume an event by setting it back to null. That call
     * re-delivers null to the same observer, which the leading null check ignores, and it keeps a
     * stale value from reaching observers registered later.
     */
    private void registerObservers() {
        MeteredDownloadPolicy.sAllowedMeteredChanged.observeForever(pair -> {
            // Only the change from not allowed to allowed resumes queued uploads. Example:
            // old=false, new=true resumes both upload queues; old=true, new=false does nothing.
            if (!pair.oldState && pair.newState) {
                UploadControlImpl.getInstance().resumeAll(false);
                StockUploadUtils.getInstance().resumeAll(false);
            }
        });
        NSConnectionUtils.addNetworkChangeListener(intent -> {
            // Fires on any network change but resumes uploads only when Wi-Fi is connected at that
            // moment; false is passed to resumeAll here as well.
            if (NSDownloadConnectionUtils.isWifiConnected()) {
                UploadControlImpl.getInstance().resumeAll(false);
                StockUploadUtils.getInstance().resumeAll(false);
            }
        });

        // When a login flow finishes, requests that were held waiting for it are woken.
        LoginHint.loginFinishAction.observeForever(aBoolean -> MagicApiRequest.wakeWaiters());

        // Login resets the recent-contact state before the upload controllers and home tabs
        // reload. refreshUserInfo then takes its logged-in branch.
        MagicSession.getInstance().addEventListener((MagicSession.UserEventLogin) () -> {
            clearRecentContacts();
            UploadControlImpl.getInstance().onUserLogin();
            StockUploadUtils.getInstance().onUserLogin();
            HomeTabManager2.fetchHomeTabs();
            AccountCenter.trackAPPStart();
            refreshUserInfo();
        });

        // Logout mirrors login and also zeroes message counts. refreshUserInfo is expected to see
        // isLoggedIn false here and clear the cached user and article count.
        MagicSession.getInstance().addEventListener((MagicSession.UserEventLogout) () -> {
            clearRecentContacts();
            UploadControlImpl.getInstance().onUserLogout();
            StockUploadUtils.getInstance().onUserLogout();
            MessageCountManager.getInstance().resetCounts();
            HomeTabManager2.fetchHomeTabs();
            refreshUserInfo();
        });

        MagicSession.getInstance().addEventListener((MagicSession.UserEventAuthChange) () -> {
            Logger2.log("NSCookie", "auth 发生变化，直接去种 Cookie");
            // On an auth change, cookies are synced right away.
            CookieSyncUtils.syncCookies();
        });

        MagicSession.getInstance().addEventListener((MagicSession.UserEventUnAuthorized) (event -> {
            // When the unauthorized event carries a LoginFromEvent, it is passed on so the login
            // screen knows its source; otherwise the plain overload is used with false.
            if (event != null && event.data instanceof LoginFromEvent) {
                LoginNavigator.startLogin(null, (LoginFromEvent) event.data);
            } else {
                LoginNavigator.startLogin(null, false);
            }
        }));

        // forceOfflineListener is a method reference to ActionRouter.openForceOffline held in a
        // field, so the IM manager keeps this same instance.
        TencentIMManager.getInstance().addForceOfflineListener(forceOfflineListener);

        LoginHint.startAgreementWeb.observeForever(finish -> RealNameNavigator.openUrl(ApiConfig.APP_USER_AGREEMENT));
        AccountStateHolder.accountCancellation.observeForever(finished -> AccountLogout.logout("account_cancellation"));
        LiveEvents.showVipDialog.observeForever(event ->
                AppRouter.showVipDialogByOrientation(
                        event.getActivity().getSupportFragmentManager(),
                        event.isPortrait(),
                        event.getMessage()
                )
        );
        LiveEvents.startImitationNativeWeb.observeForever(event -> RealNameNavigator.openImitationNativeWeb(event.getUrl()));
        // Example: metered downloads not allowed and on mobile data, the dialog is shown and the
        // task is added only if the user allowed it by the time the callback runs; on Wi-Fi, or
        // when already allowed, the URL is queued at once.
        DownloadEvents.startDownload.observeForever(event -> {
            if (!MeteredDownloadPolicy.isMeteredAllowed() && NSDownloadConnectionUtils.isMobileNetwork()) {
                MeteredDownloadPolicy.showAllowDownloadDialog(event.getActivity(), () -> {
                    if (MeteredDownloadPolicy.isMeteredAllowed()) {
                        SingleDownloadControlImp.getInstance().addTask(event.getUrl());
                    }
                });
            } else {
                SingleDownloadControlImp.getInstance().addTask(event.getUrl());
            }

        });

        DownloadEvents.cancelDownload.observeForever(taskId -> {
            SingleDownloadControlImp.getInstance().removeTask(taskId);
        });
        DownloadEvents.coursePaySuccess.observeForever(success -> {
            ConsumedFlagHolder.INSTANCE.setHasConsumed(true);
        });
        LiveEvents.startIM.observeForever(event ->
                ChatLauncher.openChat(event.getUiHelper(), event.getPeerId(), null, -1));

        // A non-null channel id first clears that channel's notifications. The main screen opens
        // either way.
        LiveEvents.startIMList.observeForever(channelId -> {
            if (channelId != null) {
                IMNotificationHelper.clearChannelNotifications(MainApp.this, channelId);
            }
            ActionRouter.openMain();
        });

        PushEventBus.handleIntentEvent.observeForever(event -> {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // Application context, not from an Activity.
            Intent intent = new Intent(MainApp.this, HandleIntentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", event.getFrom());
            intent.putExtra("url", event.getUrl());
            String pushMessageId = event.getMessageId();
            if (pushMessageId != null && !pushMessageId.isEmpty()) {
                // The message id is prefixed and added only when it is non-empty; source, title
                // and content are always put, even when null.
                intent.putExtra("push_click_id", "jpush:" + pushMessageId);
            }
            String pushClickSource = event.getSource();
            intent.putExtra("push_click_source", pushClickSource);
            intent.putExtra("push_click_title", event.getTitle());
            intent.putExtra("push_click_content", event.getContent());
            startActivity(intent);
        });
        LiveEvents.startLoginFromVipIcon.observeForever(event -> {
            if (event) {
                LoginNavigator.startLogin(null);
            }
        });
        LiveEvents.startLoginFromModule.observeForever(event -> {
            if (event) {
                LoginNavigator.startLogin(null);
            }
        });
        LiveEvents.startWebFromVipIcon.observeForever(id -> RealNameNavigator.openWeb(null, id));

        NoteEvents noteEvents = NoteEvents.INSTANCE;
        noteEvents.getSelectRelateVideoEvent().observeForever(activity -> {
            if (activity == null) {
                return;
            }
            // Consumed before navigating, so a later observer registration or re-delivery does not
            // open the picker a second time.
            NoteEvents.INSTANCE.getSelectRelateVideoEvent().setValue(null);
            ActionRouter.openRelateVideo(activity, 1234);
        });
        noteEvents.getSelectRelateBookmarkEvent().observeForever(activity -> {
            if (activity == null) {
                return;
            }
            NoteEvents.INSTANCE.getSelectRelateBookmarkEvent().setValue(null);
            ActionRouter.openRelateBookmark(activity, 1235);
        });
        noteEvents.getStartSearchPage().observeForever(request -> {
            // Also skips a finishing activity; in that case the event is left as it is, not reset
            // to null.
            if (request == null || request.getActivity() == null || request.getActivity().isFinishing()) {
                return;
            }
            NoteEvents.INSTANCE.getStartSearchPage().setValue(null);
            AppRouter.openSearchWithTransition(
                    request.getActivity(),
                    null,
                    false,
                    null,
                    null,
                    request.getKeyword(),
                    null
            );
        });
        noteEvents.getStartFollowNote2Topic().observeForever(activity -> {
            if (activity == null) {
                return;
            }
            NoteEvents.INSTANCE.getStartFollowNote2Topic().setValue(null);
            // The event is consumed even when logged out; only a logged-in user is taken to the
            // followed topics.
            if (MagicSession.getInstance().isLoggedIn()) {
                ActionRouter.openMyFollowedTopics();
            }
        });
        NotePublisher notePublisher = NotePublisher.INSTANCE;
        notePublisher.getDeleteDraftEvent().observeForever(request -> {
            if (request == null) {
                return;
            }
            NotePublisher.INSTANCE.getDeleteDraftEvent().setValue(null);
            // The draft store is fetched with this Application as context, so the removal does not
            // depend on any activity.
            NoteDraftStore.Companion.getInstance(MainApp.this).removeDraft(request);
        });
        notePublisher.getStartDraftList().observeForever(context -> {
            if (context == null) {
                return;
            }
            NotePublisher.INSTANCE.getStartDraftList().setValue(null);
            AppRouter.openDraftUploadWithNote(context, true);
        });
        notePublisher.getStartHomeTab().observeForever(shouldFinish -> {
            if (shouldFinish == null) {
                return;
            }
            NotePublisher.INSTANCE.getStartHomeTab().setValue(null);
            ActionRouter.openMain();
        });
        LiveEvents.INSTANCE.getStartUserInfoEvent().observeForever(event -> {
            // The whole handler sits in a try block, so any exception here, such as from the view,
            // is printed and not thrown out of the observer. This event is never reset to null.
            try {
                if (event == null) {
                    return;
                }
                long userId = event.getToId();
                // Only positive user ids give haptic feedback on the tapped view and open the user
                // page; zero or negative ids are ignored.
                if (userId > 0) {
                    event.getView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    ActionRouter.openUserDetail(
                            userId,
                            -1,
                            "竖屏模式",
                            -1,
                            -1,
                            false
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        ContactFriendsDetectEvent.getToDetectContactFriendsEvent().observeForever(toDetectContactFriends -> {
            if (toDetectContactFriends) {
                // Reset to false before acting, so only a new true triggers another detection.
                ContactFriendsDetectEvent.getToDetectContactFriendsEvent().setValue(false);

                // With READ_CONTACTS already granted the friends list opens directly; otherwise
                // the permission explanation page opens first.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    ActionRouter.openContactFriends();
                } else {
                    ActionRouter.openContactFriendsPermission();
                }
            }
        });
        ClipboardHelper.INSTANCE.getShowClipPage().observeForever(clipboardEvent -> {
            if (clipboardEvent == null) {
                return;
            }
            ClipboardRouter.handle(
                    clipboardEvent.getFirst(),
                    clipboardEvent.getSecond(),
                    true
            );
            // Unlike the other handlers, this one clears the event only after routing the
            // clipboard content, with true as the last argument.
            ClipboardHelper.INSTANCE.getShowClipPage().setValue(null);
        });
        ShareIMEvents shareEvents = ShareIMEvents.INSTANCE;
        shareEvents.getSendIMEvent().observeForever(target -> {
            if (target == null) {
                return;
            }
            ShareIMEvents.INSTANCE.getSendIMEvent().setValue(null);
            // A null target id becomes -1, which is still sent and reported back with that id.
            long targetId = target.getTargetId() != null ? target.getTargetId() : -1L;
            IMNotificationHelper.sendPeerText(targetId, target.getContent())
                    .then(new ShareUserResultResolver(targetId));
        });
        shareEvents.getSendGroupIMEvent().observeForever(target -> {
            if (target == null) {
                return;
            }
            ShareIMEvents.INSTANCE.getSendGroupIMEvent().setValue(null);
            String groupId = target.getGroupId();
            String text = target.getContent();
            // The group event is consumed before validation, so an empty group id or text is
            // dropped without any result being posted.
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(text)) {
                return;
            }
            GroupChatService.getInstance().sendMessageToGroup(
                    groupId,
                    GroupChatService.getInstance().createTextMessage(text, new ArrayList<>()),
                    new GroupMessageSendCallback(groupId)
            );
        });
        shareEvents.getSendImageIMEvent().observeForever(target -> {
            if (target == null) {
                return;
            }
            ShareIMEvents.INSTANCE.getSendImageIMEvent().setValue(null);
            Long targetId = target.getTargetId();
            String imageUrl = target.getImageUrl();
            // Image sends to a user need a positive id and a non-empty URL; anything else is
            // dropped without a result.
            if (targetId == null || targetId <= 0 || TextUtils.isEmpty(imageUrl)) {
                return;
            }
            IMNotificationHelper.sendPeerImageUrl(targetId, imageUrl, target.getContent())
                    .then(new ShareUserTargetResolver(targetId));
        });
        shareEvents.getSendGroupImageIMEvent().observeForever(target -> {
            if (target == null) {
                return;
            }
            ShareIMEvents.INSTANCE.getSendGroupImageIMEvent().setValue(null);
            String groupId = target.getGroupId();
            String imageUrl = target.getImageUrl();
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(imageUrl)) {
                return;
            }
            IMNotificationHelper.sendGroupImageUrl(groupId, imageUrl, target.getContent())
                    .then(new GroupImageSendResolver(groupId));
        });
        shareEvents.getSelectIMTargetEvent().observeForever(target -> {
            if (target == null) {
                return;
            }
            ShareIMEvents.INSTANCE.getSelectIMTargetEvent().setValue(null);
            Activity ui = target.getActivity();
            String url = target.getUrl();
            if (ui == null || TextUtils.isEmpty(url)) {
                return;
            }
            // The picker is launched from the requesting activity, with the link in the
            // "share_url" extra; the image variant below uses "share_image_url".
            Intent intent = new Intent(ui, SelectCreatorActivity.class);
            intent.putExtra("share_url", url);
            ui.startActivity(intent);
        });
        shareEvents.getSelectImageIMTargetEvent().observeForever(target -> {
            if (target == null) {
                return;
            }
            ShareIMEvents.INSTANCE.getSelectImageIMTargetEvent().setValue(null);
            Activity ui = target.getActivity();
            String imageUrl = target.getImageUrl();
            if (ui == null || TextUtils.isEmpty(imageUrl)) {
                return;
            }
            Intent intent = new Intent(ui, SelectCreatorActivity.class);
            intent.putExtra("share_image_url", imageUrl);
            ui.startActivity(intent);
        });
        shareEvents.getFetchIMRecentEvent().observeForever(config -> {
            if (config == null) {
                return;
            }
            ShareIMEvents.INSTANCE.getFetchIMRecentEvent().setValue(null);
            // An unfinished earlier load is marked ready before its reference is replaced by the
            // new session.
            if (recentContactSession != null) {
                recentContactSession.markReady();
            }
            // The cache version read now travels with the callback and is given to
            // updateRecentTargets along with the results of this load.
            long requestId = RecentShareTargets.getCacheVersion();
            recentContactSession = RecentContactLoader.load(true, new RecentTargetsCallback(requestId));
        });
        shareEvents.getStartMessageChatDetailEvent().observeForever(new Observer<ShareIMEvents.StartMessageChatDetailInfo>() {
            @Override
            public void onChanged(ShareIMEvents.StartMessageChatDetailInfo target) {
                if (target == null) {
                    return;
                }
                ShareIMEvents.INSTANCE.getStartMessageChatDetailEvent().setValue(null);
                UIHelper ui = target.getUi();
                String targetId = target.getTargetId();
                if (ui == null || targetId == null || ui.isDestroyed()) {
                    return;
                }
                // Group chats need a plain Context, taken from the fragment when the UI is a
                // fragment and from the activity otherwise; a null context opens nothing.
                // One-to-one chats go through ChatLauncher with the UIHelper itself.
                if (target.getGroupConversation()) {
                    Context context;
                    if (ui.isFragment()) {
                        Fragment fragment = ui.getFragment();
                        context = fragment != null ? fragment.getContext() : null;
                    } else {
                        context = ui.getActivity();
                    }
                    if (context != null) {
                        GroupChatActivity.start(context, targetId, null);
                    }
                    return;
                }
                ChatLauncher.openChat(ui, targetId, null, -1);
            }
        });
    }

    /**
     * Silent, fire-and-forget request; the holder is updated only on success with non-null data.
     */
    private void fetchEnterpriseDomains() {
        MagicApiRequest.builder(NSEnterpriseDomainBeanResult.class)
                .url(ApiConfig.ENTERPRISE_DOMAINS)
                .setResponseListener(response -> {
                    if (response.isSuccess && response.data != null) {
                        EnterpriseDomainHolder.setEnterpriseDomains(response.data.getList());
                    }
                })
                .setSilent(true)
                .promise();
    }

    private void clearRecentContacts() {
        // Marks any running load ready, drops it and invalidates the cached share targets, so the
        // next fetch starts fresh after an account switch.
        if (recentContactSession != null) {
            recentContactSession.markReady();
        }
        recentContactSession = null;
        RecentShareTargets.invalidate();
    }

    /**
     * Turns the boolean result of a text send to one user into a SendIMEvent with the id as a
     * string and false for the group flag. postValue is used, so the resolver may run on any
     * thread.
     */
    private class ShareUserResultResolver extends SimpleResolver<Boolean, Object> {
        private final long targetId;

        private ShareUserResultResolver(long targetId) {
            this.targetId = targetId;
        }

        @Override
        public Object resolve(Boolean value) {
            LiveEvents.sendIMEvent.postValue(new LiveEvents.SendIMEvent(
                    String.valueOf(this.targetId),
                    value,
                    false
            ));
            return null;
        }
    }

    /**
     * The stored "user_privacy" flag defaults to true when absent; only a stored false runs this
     * block, which brings up statistics, push, sharing, feedback, the player, IM and ads.
     */
    public void initPrivacySdks() {
        boolean privacy = CacheManager2.getInstance().getBoolean("user_privacy", true);
        if (!privacy) {
            StatisticsManager.init(getApplicationContext());
            AppLogDevToolsHelper.initFloatingButtonVisibility(getApplicationContext());
            initPushSdk();
            ShareSdk.init(
                    this,
                    getString(R.string.wechat_appid),
                    getString(R.string.qq_appid),
                    getString(R.string.sina_appid)
            );
            FeedbackUtils.initFeedback(this);
            CcPlayerManager.getInstance().init(this);
            CcPlayerManager.getInstance().setDebugMode(false);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_cc_player_log");
            // Receives player log broadcasts sent through LocalBroadcastManager inside this
            // process and maps each event type to a LearnProgressLogger call.
            LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Aspect/auto-track wrapper for broadcast handlers
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    if ("action_cc_player_log".equals(intent.getAction())) {
                        // A missing type reads as -1, which matches none of the branches. CREATE
                        // starts a session and DESTROY resets it; the other four forward the
                        // event's label, info and value.
                        int action = intent.getIntExtra("key_cc_player_log_type", -1);
                        CCPlayerEventUtil.CCPlayerEvent event = intent.getParcelableExtra("key_cc_player_log");
                        if (action == CCPlayerEventUtil.CCPlayerEvent.ACTION_CREATE) {
                            LearnProgressLogger.INSTANCE.beginSession();
                        } else if (action == CCPlayerEventUtil.CCPlayerEvent.ACTION_DESTROY) {
                            LearnProgressLogger.INSTANCE.reset();
                        } else if (action == CCPlayerEventUtil.CCPlayerEvent.ACTION_START) {
                            LearnProgressLogger.INSTANCE.onStart(event.getLabel(), event.getInfo(), event.getValue());
                        } else if (action == CCPlayerEventUtil.CCPlayerEvent.ACTION_END) {
                            LearnProgressLogger.INSTANCE.onEnd(event.getLabel(), event.getInfo(), event.getValue());
                        } else if (action == CCPlayerEventUtil.CCPlayerEvent.ACTION_PAUSE) {
                            LearnProgressLogger.INSTANCE.onPause(event.getLabel(), event.getInfo(), event.getValue());
                        } else if (action == CCPlayerEventUtil.CCPlayerEvent.ACTION_CONTINUE) {
                            LearnProgressLogger.INSTANCE.onResume(event.getLabel(), event.getInfo(), event.getValue());
                        }
                    }
                }
            }, intentFilter);
            // IM is set up on the shared work thread before the login chain below uses it.
            TencentIMManager.getInstance().init(this, workThread);
            // Chained so the IM login starts only after the user info refresh resolves, and recent
            // share targets reload only after that login resolves.
            AccountCenter.refreshUserInfoAsync().then(new SimpleResolver<Void, Void>() {
                @Override
                public Void resolve(Void data) {
                    TencentIMManager.getInstance().login2().then(new SimpleResolver<String, Object>() {
                        @Override
                        public Object resolve(String data) {
                            RecentShareTargets.refreshRecentTargets();
                            return null;
                        }
                    });
                    return null;
                }
            });
            // Synchronous refresh of the in-memory user, started right away without waiting for
            // the chain above.
            refreshUserInfo();
            GDTAdSdk.init(this, "YOUR_GDT_APP_ID");
            NotificationNudge.NudgeDispatcher.init(this);
            NSSpeechManager.prepareEnvironment(this,this);
        }
    }

    // === Result Resolvers ===
    private class GroupMessageSendCallback implements GroupChatService.ProgressResult<V2TIMMessage> {
        private final String groupId;

        private GroupMessageSendCallback(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onResult(V2TIMMessage v2TIMMessage, Exception e) {
            // Counts as success only when there was no exception and a message came back; the
            // group flag is true.
            LiveEvents.sendIMEvent.postValue(new LiveEvents.SendIMEvent(
                    groupId,
                    e == null && v2TIMMessage != null,
                    true
            ));
        }

        /**
         * Upload progress of group sends is ignored; only the final result is reported.
         */
        @Override
        public void onProgress(int progress) {
        }
    }

    /**
     * Same as ShareUserResultResolver, but for image sends, keeping the id as a Long.
     */
    private class ShareUserTargetResolver extends SimpleResolver<Boolean, Object> {
        private final Long targetId;

        private ShareUserTargetResolver(Long targetId) {
            this.targetId = targetId;
        }

        @Override
        public Object resolve(Boolean value) {
            LiveEvents.sendIMEvent.postValue(new LiveEvents.SendIMEvent(
                    String.valueOf(targetId),
                    value,
                    false
            ));
            return null;
        }
    }

    /**
     * Reports a group image send result with the group id and the group flag set to true.
     */
    private class GroupImageSendResolver extends SimpleResolver<Boolean, Object> {
        private final String groupId;

        private GroupImageSendResolver(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public Object resolve(Boolean success) {
            LiveEvents.sendIMEvent.postValue(new LiveEvents.SendIMEvent(
                    groupId,
                    success,
                    true
            ));
            return null;
        }
    }

    /**
     * Passes loaded targets to RecentShareTargets, tagged with the version captured when the load
     * began.
     */
    private class RecentTargetsCallback implements RecentContactLoader.Callback {
        private final long requestId;

        private RecentTargetsCallback(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onTargets(List<ShareRecentTarget> targets) {
            RecentShareTargets.updateRecentTargets(requestId, targets);
        }

        /**
         * Completion and errors are ignored, so a failed load leaves the recent targets as they
         * were.
         */
        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Exception error) {
        }
    }

    // === Glide Options ===
    public static RequestOptions sCoverGlideOptions;
    /**
     * These public static fields are assigned once in initGlideOptions and are null until
     * initServices runs or in a non-main process.
     */
    public static RequestOptions sAvatarGlideOptions;
    public static RequestOptions sBackgroundOptions;
}
