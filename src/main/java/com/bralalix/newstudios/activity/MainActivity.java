/*
 * Hosts the main screen's bottom navigation, switching among five tab fragments kept in tabEntries
 * and tracking the current one in mLastTabId. It also coordinates startup: incoming links are
 * parked in pendingIntent, the clipboard may be routed through FirstInstallRestoreGate, and
 * tryFinishStartup proceeds only once the readiness flags set by onCreate, onStartupFinish,
 * onResume and window focus all agree. Past that gate a pending link wins; otherwise several
 * prompt sources are collected with Promise.all and at most one of them is run, followed by the
 * questionnaire check. It further positions the unread-message badge, shows upload, publish and
 * storyboard banners, and forwards IVideoDetailAction calls to VideoDetailActionDefaults.
 */
package com.bralalix.newstudios.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonObject;
import com.ns.module.cast.CastManager;
import com.ns.module.cast.CastSession;
import com.ns.module.cast.DlnaController;
import com.ns.module.cast.PlaybackStates;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.AppPreferences;
import com.ns.module.common.NSApplication;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.base.IRefreshTab;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.AppConfigBean;
import com.ns.module.common.bean.HomeDiscountBean;
import com.ns.module.common.bean.HomeDiscountResult;
import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.play.ListPlaybackHost;
import com.ns.module.common.play.PlayerPool;
import com.ns.module.common.startup.StartupModule;
import com.ns.module.common.upload.core.video.VideoUploadEvents;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.ClipboardHelper;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.HomeListTabState;
import com.ns.module.common.utils.HttpClientHolder;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.PushRouteUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.utils.YongPrefs;
import com.ns.module.common.views.ResultDialogFragment;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.ns.module.common.views.dialog.OnFragmentDismissListener;
import com.ns.module.common.views.dialog.VersionInfoDialog;
import com.ns.module.home.tab.CustomTabDialogFragment;
import com.ns.module.home.tab.HomeTabManager;
import com.ns.module.note.print.v2.NotePublishEventInfo;
import com.ns.module.note.print.v2.NotePublisher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorrono.lib.updatemanagerlib.impl.UpdateManager;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.ai.chat.NSAIChatFragment;
import com.bralalix.newstudios.clipboard.ClipboardRouter;
import com.bralalix.newstudios.clipboard.FirstInstallRestoreGate;
import com.bralalix.newstudios.clipboard.ResourceUrlParser;
import com.bralalix.newstudios.databinding.ActivityMainBinding;
import com.bralalix.newstudios.draft.v2.upload.state.DraftUploadEvents;
import com.bralalix.newstudios.list.videolist.v2.SearchFilterState;
import com.bralalix.newstudios.main.discovery.v2.Discovery2Fragment;
import com.bralalix.newstudios.main.home.HomeNewFragment;
import com.bralalix.newstudios.main.home.HomeOffsetEvents;
import com.bralalix.newstudios.main.home.vertical.HoverFullscreenBackHelper;
import com.bralalix.newstudios.main.home.vertical.VerticalExpandedSeek;
import com.bralalix.newstudios.main.me.MeContainerFragment;
import com.bralalix.newstudios.main.message.MessageCountManager;
import com.bralalix.newstudios.main.message.MessageFragment;
import com.bralalix.newstudios.main.message.group.GroupQrJoinActivity;
import com.bralalix.newstudios.main.message.instantmsg.OnReceiveMessageListener;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.bralalix.newstudios.qa.QAFormActivity;
import com.bralalix.newstudios.qa.QAFormUtil;
import com.bralalix.newstudios.search.SearchShadingCache;
import com.bralalix.newstudios.usertag.v2.UserTagV2Util;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.IVideoDetailAction;
import com.bralalix.newstudios.videodetail.StoryboardPoller;
import com.bralalix.newstudios.videodetail.VideoDetailActionDefaults;
import com.bralalix.newstudios.views.MessageNotifyDialog;
import com.bralalix.newstudios.views.UserPrivacyDialog;
import com.bralalix.newstudios.views.UserYongDialog;
import com.bralalix.newstudios.yong.YongActivity;

import tabs.TabSelectionStore;

import app.route.VideoDetailLauncher;
import app.route.WebRouter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

import okhttp3.Request;

import app.stats.LoginNavigator;

import app.theme.ThemeSettings;

import clicktrack.ClickTracker;
import com.ns.module.common.utils.RequestCodes;

@Route(path = "/app/main")
public class MainActivity extends ProgressBaseActivity implements MessageCountManager.OnCountChangeListener, IFragmentResultListener, OnFragmentDismissListener, ResultDialogFragment.Callback, IVideoDetailAction, ListPlaybackHost {
    /**
     * Intent extra keys read by intentHasLink and dispatchPendingIntent; the state keys below
     * carry the same values across activity recreation.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_URL = "url";
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String STATE_DELAYED_URL = "state_delayed_url";
    private static final String STATE_DELAYED_FROM = "state_delayed_from";
    private static final String STATE_INSTALL_RESTORE_READY = "state_install_restore_ready";
    /**
     * One day in seconds (24 × 3600).
     */
    private static final long DISCOUNT_SHOW_INTERVAL = 86400L;

    /**
     * 双击退出
     */
    private boolean exitPressed; // 用于双击判断
    private final Runnable exitResetTask = () -> exitPressed = false; // 用来在2秒后将退出重置为false的任务
    private StartHomeReceiver startHomeReceiver;
    /**
     * Package-private so DiscountImageListener can resize binding.discountView.
     */
    ActivityMainBinding binding;

    /**
     * -1 means the badge position has not been measured yet; showBadge places the badge only once
     * both are non-negative, and positionBadge fills them in.
     */
    private float badgeX = -1;
    private float badgeY = -1;
    /**
     * Starts true so no badge appears before refreshBadgeVisibility has checked the privacy and
     * Yong flags.
     */
    private boolean badgeSuppressed = true;
    /**
     * Posted by showBadge one second after a nonzero count so the badge position is measured again
     * after the bottom bar has laid out.
     */
    private final Runnable badgeUpdater = () -> {
        if (bottomNavigationView != null) {
            positionBadge();
        }
    };
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Any incoming instant message triggers a fresh count request; registered in onStart and
     * removed when the stop disposables run.
     */
    private final OnReceiveMessageListener imMessageListener =
            message -> MessageCountManager.getInstance().refreshCounts();
    /**
     * Reads NavigationBarView's private menuView field and calls the private findItemView method
     * by reflection to reach the message tab's item view; if those members are absent the
     * exception is caught and the badge stays unplaced. The badge goes to the icon's top-right:
     * for an icon at screen x 500, width 72 px and 8dp = 24 px, x = 500 + 72 − 24 = 548, and y is
     * the icon top minus 3dp. The spot is cached in badgeX/badgeY and applied now only when unread
     * messages exist and the bar is visible.
     */
    @SuppressLint("RestrictedApi")
    private void positionBadge() {
        try {
            Field menuViewField = NavigationBarView.class.getDeclaredField("menuView");
            menuViewField.setAccessible(true);
            NavigationBarMenuView menuView = (NavigationBarMenuView) menuViewField.get(bottomNavigationView);
            if (menuView != null) {
                Method findItemMethod = NavigationBarMenuView.class.getDeclaredMethod("findItemView", int.class);
                findItemMethod.setAccessible(true);
                NavigationBarItemView messageTab = (NavigationBarItemView) findItemMethod.invoke(menuView, R.id.navigation_message);
                if (messageTab != null) {
                    ImageView icon = messageTab.findViewById(R.id.navigation_bar_item_icon_view);

                    // 获取 messageTab 的位置（相对于屏幕）
                    int[] messageTabLocation = new int[2];
                    messageTab.getLocationOnScreen(messageTabLocation);

                    // 获取 icon 的位置（相对于屏幕）
                    int[] iconLocation = new int[2];
                    icon.getLocationOnScreen(iconLocation);

                    // 设置 badge 的位置到 icon 的右上角
                    float x = iconLocation[0] + icon.getWidth() - DensityUtil2.dp2px(this, 8.0F);
                    float y = iconLocation[1] - DensityUtil2.dp2px(this, 3.0F);

                    badgeX = x;
                    badgeY = y;

                    if (unreadBadgeCount > 0 && bottomNavigationView.getVisibility() == View.VISIBLE) {
                        messageBadge.setVisibility(View.VISIBLE);
                        messageBadge.setText(unreadBadgeCount + "");
                        messageBadge.setX(x);
                        messageBadge.setY(y);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself on the first pass and stores the
     * decor view height in NSApplication.decorViewHeight; onResume calls this every time, so the
     * value is refreshed on each resume.
     */
    private void recordDecorHeight() {
        try {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            NSApplication.decorViewHeight = decorView.getHeight();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search over tabEntries by menu id; Objects.equals lets a null id (mLastTabId before
     * any switch) match nothing and return null. The cast requires every tab fragment to extend
     * BaseMagicFragment.
     */
    private BaseMagicFragment findTabFragment(Integer tabId) {
        for (Triple<Integer, Class<? extends Fragment>, Fragment> entry : tabEntries) {
            if (Objects.equals(entry.getFirst(), tabId)) {
                return (BaseMagicFragment) entry.getThird();
            }
        }
        return null;
    }
    private HomeNewFragment findHomeFragment() {
        return (HomeNewFragment) findTabFragment(R.id.navigation_home);
    }
    /**
     * Total from the last count update, reused by positionBadge and setBottomBarVisible; forced to
     * 0 while the badge is suppressed.
     */
    private int unreadBadgeCount = 0;

    public interface OnShadingChangedListener {
        void OnShadingChanged(String color);
    }

    /**
     * Stops and drops the zoom hint animation and hides its layout; run after the 5-second delay
     * or when the hint is tapped.
     */
    private final Runnable hideZoomTask = new Runnable() {
        @Override
        public void run() {
            if (zoomAnimation != null) {
                zoomAnimation.stop();
                zoomAnimation = null;
            }
            binding.zoomView.setBackground(null);
            binding.zoomLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Dedicated handler, so all zoom hint callbacks can be cleared with
     * removeCallbacksAndMessages(null) without touching other posted work.
     */
    private final Handler zoomHandler = new Handler(Looper.getMainLooper());
    private VerticalExpandedSeek touchHelper;
    private AnimationDrawable zoomAnimation;
    /**
     * Set once the startup prompt chain has begun, so later calls to tryFinishStartup never build
     * it twice for the same activity instance.
     */
    private boolean dialogsChecked;
    /**
     * Set when the academy tab is tapped while logged out; onResume consumes it and opens the tab
     * only if login succeeded.
     */
    private boolean pendingAcademyTab;
    private Runnable privateDialogCallback;
    /**
     * A publish event that arrived while ui.isResumed() was false; onResume posts it again and
     * clears this.
     */
    private NotePublishEventInfo pendingHomeTab;

    private interface TabIds {
        int DISCOVERY = R.id.navigation_discovery;
        int EDU = R.id.navigation_academy;
        int HOME = R.id.navigation_home;
        int ME = R.id.navigation_me;
        int MESSAGE = R.id.navigation_message;
    }

    private interface TabFragments {
        Class<? extends Fragment> HOME = HomeNewFragment.class;
        Class<? extends Fragment> EDU = NSAIChatFragment.class;
        Class<? extends Fragment> DISCOVERY = Discovery2Fragment.class;
        Class<? extends Fragment> MESSAGE = MessageFragment.class;
        Class<? extends Fragment> ME = MeContainerFragment.class;
    }

    /**
     * One (menu item id, fragment class, fragment instance) entry per tab, filled once by initTabs
     * in onCreate and searched by findTabFragment.
     */
    private final List<Triple<Integer, Class<? extends Fragment>, Fragment>> tabEntries = new ArrayList<>();

    /**
     * Every readiness flag must hold, the activity must be alive, and no clipboard routing or
     * pending restore may be in progress; otherwise it returns and is retried from
     * onStartupFinish, window focus, onResume or the clipboard handler. Clearing startupReady
     * right after the gate makes the rest run once per startup signal. While "user_privacy" is
     * still true (its default, and the condition under which showPrivacyDialog shows the privacy
     * dialog) or Yong mode is on, nothing further happens. A pending link is dispatched first and,
     * if routed, suppresses every prompt.
     */
    private void tryFinishStartup() {
        if (!startupReady || !layoutReady || !installRestoreReady
                || isFinishing() || isDestroyed()
                || clipboardHandling
                || restoreGate.needsRestore()) {
            return;
        }
        startupReady = false;
        LogUtils.i(TAG, "onStartupFinish");
        if (CacheManager2.getInstance().getBoolean("user_privacy", true) || YongPrefs.INSTANCE.isYongEnabled()) {
            return;
        }
        refreshBadgeVisibility();
        if (dispatchPendingIntent() || dialogsChecked) return;
        dialogsChecked = true;

        // Shown at most once per local calendar day: the stored value is 23:59:59.999 of today in
        // milliseconds, so a launch at 10:00 stores tonight's end and the check passes again only
        // after midnight. When it shows, nothing else in the chain runs.
        if (AppConfigManager.isOppoReviewActive()
                && System.currentTimeMillis() > CacheManager2.getInstance().getLong("com.bralalix.newstudios.userYongShow", 0L)) {
            new UserYongDialog().showForResult(this, 100021, Boolean.FALSE);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            long timeInMillis = calendar.getTimeInMillis();
            CacheManager2.getInstance().putLong("com.bralalix.newstudios.userYongShow", timeInMillis);
            return;
        }

        // Both calls run before the check, so needsNewUserDialog still calls scheduleLoginCheck
        // even when the push dialog has just been shown.
        boolean pushShown = maybeShowPushDialog();
        boolean needNewUser = needsNewUserDialog();
        if (pushShown || needNewUser) return;

        // Each promise resolves with a PromiseResult; the order in which they are added further
        // down sets priority, because only the first one with show=true is run.
        List<Promise<?>> promiseList = new ArrayList<>();

        // 首页 zoom 提示
        Promise zoomPromise = Promise.make((Promise.DirectFunction<Object>) locker -> {
            // Drops any hide task left from an earlier hint before a new one may start.
            zoomHandler.removeCallbacks(hideZoomTask);

            if (!CacheManager2.getInstance().getBoolean("home:mode:zoom_out", false)
                    && HomeListTabState.getMode() == 2) {
                // 切换为单列模式的提示
                Runnable action = () -> {
                    zoomAnimation = createZoomInAnimation();
                    binding.zoomView.setBackground(zoomAnimation);
                    binding.zoomLayout.setVisibility(View.VISIBLE);
                    zoomAnimation.start();
                    CacheManager2.getInstance().putBoolean("home:mode:zoom_out", true);

                    // Auto-hide after 5000 ms; the disposable added next clears every pending zoom
                    // callback when the activity pauses.
                    zoomHandler.postDelayed(hideZoomTask, 5000);

                    pauseDisposableList.add(Disposables.onDispose(() -> {
                        zoomHandler.removeCallbacksAndMessages(null);
                    }));

                    binding.zoomLayout.setOnClickListener(view -> {
                        ClickTracker.onViewClick(view);
                        zoomHandler.removeCallbacksAndMessages(null);
                        hideZoomTask.run();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    binding.zoomViewText.setText("切换单列模式");
                };

                locker.resolve(new PromiseResult(PromiseResult.Type.ZOOM, true, action));
            } else if (!CacheManager2.getInstance().getBoolean("home:mode:zoom_in", false)
                    && HomeListTabState.getMode() == 1) {
                // 切换为双列模式的提示
                Runnable action = () -> {
                    zoomAnimation = createZoomOutAnimation();
                    binding.zoomView.setBackground(zoomAnimation);
                    binding.zoomLayout.setVisibility(View.VISIBLE);
                    zoomAnimation.start();
                    CacheManager2.getInstance().putBoolean("home:mode:zoom_in", true);

                    zoomHandler.postDelayed(hideZoomTask, 5000);

                    pauseDisposableList.add(Disposables.onDispose(() -> {
                        zoomHandler.removeCallbacksAndMessages(null);
                    }));

                    binding.zoomLayout.setOnClickListener(view -> {
                        ClickTracker.onViewClick(view);
                        zoomHandler.removeCallbacksAndMessages(null);
                        hideZoomTask.run();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    binding.zoomViewText.setText("切换双列模式");
                };

                locker.resolve(new PromiseResult(PromiseResult.Type.ZOOM, true, action));
            } else {
                // 都展示过了，忽略
                Logger2.d(TAG, "都展示过了，忽略");
                locker.resolve(new PromiseResult(PromiseResult.Type.ZOOM, false, null));
            }
        });

        // 首页广告浮层
        Promise discountPromise = Promise.make((Promise.DirectFunction<Object>) locker -> {
            MagicApiRequest.builder(HomeDiscountResult.class)
                    .url(ApiConfig.APP_CONFIG_V2)
                    .setResponseListener(response -> {
                        if (response != null && response.data != null) {

                            HomeDiscountBean discountInfo = response.data.getHome_page_activity_info();

                            if (discountInfo != null) {
                                long currentTime = System.currentTimeMillis() / 1000;
                                long lastShowTime = CacheManager2
                                        .getInstance()
                                        .getLong("home:dialog:discount", 0);

                                if (currentTime > lastShowTime) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                                    calendar.set(Calendar.MINUTE, 59);
                                    calendar.set(Calendar.SECOND, 59);
                                    calendar.set(Calendar.MILLISECOND, 999);
                                    // 不展示，直到第二天
                                    long endTimeStamp = calendar.getTimeInMillis() / 1000;

                                    Runnable action = () -> {
                                        binding.discountLayout.setVisibility(View.VISIBLE);

                                        String iconUrl = discountInfo.getIcon();
                                        String link = discountInfo.getLink();

                                        GlideUtils.withFragmentActivity(MainActivity.this)
                                                .load(iconUrl).centerInside()
                                                .listener(new DiscountImageListener(MainActivity.this, currentTime, endTimeStamp))
                                                .into(binding.discountView);
                                        // A logged-out user is sent to login and the layer stays
                                        // up; a logged-in user gets the link opened as a web page
                                        // and the layer hidden.
                                        binding.discountView.setOnClickListener(view -> {
                                            ClickTracker.onViewClick(view);
                                            if (!MagicSession.getInstance().isLoggedIn()) {
                                                LoginNavigator.toLogin(MainActivity.this);
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                return;
                                            }
                                            WebRouter.openNormalWeb(link, null, false);
                                            binding.discountLayout.setVisibility(View.GONE);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        });
                                        binding.discountClose.setOnClickListener(view -> {
                                            ClickTracker.onViewClick(view);
                                            binding.discountLayout.setVisibility(View.GONE);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        });
                                    };

                                    locker.resolve(new PromiseResult(PromiseResult.Type.DISCOUNT, true, action));
                                    return;
                                }

                            }
                        }

                        // 默认隐藏
                        binding.discountLayout.setVisibility(View.GONE);

                        locker.resolve(new PromiseResult(PromiseResult.Type.DISCOUNT, false, null));
                    }).setErrorListener(error -> {
                        locker.resolve(new PromiseResult(PromiseResult.Type.DISCOUNT, false, null));
                    })
                    .promise();
        });


        // 用户兴趣标签
        Promise userTagPromise = Promise.make((Promise.DirectFunction<Object>) locker -> {
            UserTagV2Util.fetchUserTagList().then(new UserTagResolver(MainActivity.this, locker));
        });

        // 新版本检测
        Promise checkPromise = Promise.make((Promise.DirectFunction<Object>) locker -> {
            UpdateManager manager = new UpdateManager(MainActivity.this, 2);
            manager.checkUpdate(ApiConfig.VERSION, (data, version, updateManager) -> {
                if (version == null || !version.isUpdate()) {
                    locker.resolve(new PromiseResult(PromiseResult.Type.CHECK_UPDATE, false, null));
                    return;
                }

                Runnable action = () -> {
                    updateManager.alertDialog(MainActivity.this, version);
                };

                locker.resolve(new PromiseResult(PromiseResult.Type.CHECK_UPDATE, true, action));
            }, (errorCode, updateManager) -> {
                locker.resolve(new PromiseResult(PromiseResult.Type.CHECK_UPDATE, false, null));
            });
        });

        // 最新版本信息
        Promise versionInfoPromise = Promise.make((Promise.DirectFunction<Object>) locker -> {
            // The current version name is stored before the comparison, so the release-notes
            // dialog is considered at most once per version change. A first run (nothing stored)
            // or an unchanged name resolves show=false: stored "1.0" with current "1.1" fetches
            // the notes, and the next launch finds "1.1" on both sides and skips.
            String showVersionName = CacheManager2.getInstance().getString("version_info_show");
            String curVersionName = CommonUtils.getVersionName(getApplicationContext());
            CacheManager2.getInstance().putString("version_info_show", curVersionName);
            Logger2.log("curVersionName: " + curVersionName + ", showVersionName: " + showVersionName);
            if (showVersionName == null || showVersionName.isEmpty() || curVersionName.equals(showVersionName)) {
                locker.resolve(new PromiseResult(PromiseResult.Type.LAST_VERSION, false, null));
                return;
            }

            MagicApiRequest.jsonBuilder().url(ApiConfig.APP_VERSION_INFO).setResponseListener(response -> {
                if (response == null || response.data == null
                        || !response.data.isJsonObject()) {
                    locker.resolve(new PromiseResult(PromiseResult.Type.LAST_VERSION, false, null));
                    return;
                }

                JsonObject jsonObject = response.data.getAsJsonObject();
                // The reply's "switch" must be true and its "content" non-empty; otherwise
                // show=false.
                if (jsonObject == null || !jsonObject.get("switch").getAsBoolean()) {
                    locker.resolve(new PromiseResult(PromiseResult.Type.LAST_VERSION, false, null));
                    return;
                }

                final String content = jsonObject.get("content").getAsString();
                if (content == null || content.isEmpty()) {
                    locker.resolve(new PromiseResult(PromiseResult.Type.LAST_VERSION, false, null));
                    return;
                }

                Runnable action = () -> {
                    VersionInfoDialog dialog = new VersionInfoDialog();
                    Bundle args = new Bundle();
                    args.putString("version_info", content);
                    dialog.setArguments(args);
                    dialog.showForResult(MainActivity.this, 3, Boolean.FALSE);
                };

                locker.resolve(new PromiseResult(PromiseResult.Type.LAST_VERSION, true, action));
            }).setErrorListener(error -> {
                locker.resolve(new PromiseResult(PromiseResult.Type.LAST_VERSION, false, null));
            }).promise();
        });

        // 运营活动浮层
        Promise activityUpdatePromise = Promise.make((Promise.DirectFunction<Object>) locker -> {
            // Calls the shared OkHttp client directly; ActivityUpdateCallback parses the CMS reply
            // and resolves the locker from OkHttp's background callback thread.
            HttpClientHolder.getClient().newCall(
                            new Request.Builder()
                                    .url(ApiConfig.CMS_BASE_URL + getString(R.string.cms_config_home_dialog_activity_notification))
                                    .build())
                    .enqueue(new ActivityUpdateCallback(MainActivity.this, locker));
        });

        promiseList.add(zoomPromise);
        promiseList.add(discountPromise);
        promiseList.add(activityUpdatePromise);
        promiseList.add(checkPromise);
        promiseList.add(versionInfoPromise);

        // Waits for all five results, then gives up if the activity is finishing, ui is null or
        // ui.isResumed() is false, or the home tab is not current. Otherwise it runs only the
        // first result with show=true in list order: if the zoom hint has nothing to show and the
        // discount is eligible, the discount runs and every later eligible result is dropped for
        // this launch.
        Promise.all(promiseList)
                .then(new DirectResolver<Object[], Void>() {
                    @Override
                    public Void resolve(Object[] data) {
                        if (isFinishing()) return null;
                        if (ui == null || !ui.isResumed()) {
                            return null;
                        }
                        if (isNotHomeTab()) return null;

                        for (Object item : data) {
                            PromiseResult promiseResult = (PromiseResult) item;
                            if (promiseResult.show) {
                                promiseResult.action.run();
                                break;
                            }
                        }
                        // The questionnaire comes once the other start-up prompts have had their turn.
                        showQaForm();
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        // A rejection only logs the error; neither a prompt nor the questionnaire
                        // follows.
                        if (isFinishing()) return null;
                        e.printStackTrace();
                        return null;
                    }
                });
    }

    /**
     * One startup prompt candidate: type names its source, show says whether it should appear, and
     * action is the deferred display step, passed as null wherever show is false in this code.
     */
    static class PromiseResult {
        String type;
        boolean show;
        Runnable action;

        PromiseResult(final String type, final boolean show, final Runnable action) {
            this.type = type;
            this.show = show;
            this.action = action;
        }

        static final class Type {
            static final String ZOOM = "zoom";
            static final String CHECK_UPDATE = "checkUpdate";
            static final String LAST_VERSION = "lastVersion";
            static final String DISCOUNT = "discount";
            static final String USER_TAG = "userTag";
            static final String ACTIVITY_UPDATE_NOTIFICATION = "activityUpdateNotification";

        }
    }

    /**
     * Consumes pendingIntent, clearing it before routing so a later call cannot dispatch it twice.
     * Returns true when a route was taken, which suppresses the startup popups. URLs are tried in
     * order: group QR link, then DeepLinkUtils, then AppLinkHandler.
     */
    private boolean dispatchPendingIntent() {
        if (pendingIntent != null) {
            Intent delayedIntent = pendingIntent;
            pendingIntent = null;
            PushRouteUtils.logRouteEvent(
                    delayedIntent,
                    "resumed",
                    "main_ready");
            // Returns true even when the AI chat entry is hidden, so the request still counts as
            // handled and the startup prompts stay suppressed.
            if (delayedIntent.getBooleanExtra("open_ai_chat", false)) {
                if (AppConfigManager.isAIChatEntryVisible()) {
                    selectTab(R.id.navigation_academy);
                }
                return true;
            } else if (delayedIntent.getStringExtra(KEY_URL) != null) {
                String url = delayedIntent.getStringExtra(KEY_URL);
                String from = delayedIntent.getStringExtra(KEY_FROM);
                if (AppLinkHandler.isGroupInviteUrl(url)) {
                    GroupQrJoinActivity.launch(this, url);
                    return true;
                }
                if (DeepLinkUtils.handleSchemeUrl(this, url, null, from)) {
                    PushRouteUtils.logRouteEvent(
                            delayedIntent,
                            "dispatched",
                            "scheme");
                    Logger2.d("ns_app_link", "start by applink");
                    return true;
                }
                // The app-link handler's answer is returned as is; false lets tryFinishStartup go
                // on to the prompts.
                boolean handled = AppLinkHandler.openAppLink(this, Uri.parse(url), false);
                PushRouteUtils.logRouteEvent(
                        delayedIntent,
                        handled ? "dispatched" : "rejected",
                        "app_link");
                return handled;
            }
        }
        return false;
    }

    /**
     * Decides only whether a new-user dialog is due: not logged in, no first-install or
     * external-launch disposable pending, and guide login both pending and enabled. It shows
     * nothing itself, but calls scheduleLoginCheck on the home fragment whenever that fragment
     * exists, whatever the result.
     */
    private boolean needsNewUserDialog() {
        if (!ui.isResumed()) {
            return false;
        }
        HomeNewFragment homeFragment = findHomeFragment();
        boolean needPopupNewUserDialog = false;

        if (homeFragment != null) {
            boolean isLogin = MagicSession.getInstance().isLoggedIn();
            boolean newUserDialogPending = AppConfigManager.shouldShowGuideLogin();
            boolean isNewUserDialogEnabled = AppConfigManager.isGuideLoginEnabled();
            boolean hasSplashDialog = AppConfigManager.sIsFirstInstallDisposable || AppConfigManager.sExternalLaunchDisposable;
            if (!isLogin && !hasSplashDialog && newUserDialogPending && isNewUserDialogEnabled) {
                needPopupNewUserDialog = true;
            }
            homeFragment.scheduleLoginCheck();
        }
        return needPopupNewUserDialog;
    }

    /**
     * Acts only when system notifications are off, and at most once per app version name: the
     * current name is stored right after MessageNotifyDialog is shown, so an update from "2.0" to
     * "2.1" brings it back once.
     */
    private boolean maybeShowPushDialog() {
        if (!ui.isResumed()) {
            return false;
        }
        boolean notifyEnable = CommonUtils.areNotificationsEnabled2(this);
        Logger2.log("notify enable: " + notifyEnable);
        if (notifyEnable) {
            return false;
        }

        // 推送开关弹窗显示版本检测
        boolean showPushDialog = false;
        String pushVersionName = CacheManager2.getInstance().getString("msg_setting_push_version");
        String curVersionName = CommonUtils.getVersionName(this);
        Logger2.log("curVersionName: " + curVersionName + ", pushVersionName:" + pushVersionName);
        if (!curVersionName.equals(pushVersionName)) {
            showPushDialog = true;
            MessageNotifyDialog messageNotifyDialog = new MessageNotifyDialog();
            messageNotifyDialog.show(getSupportFragmentManager(), MessageNotifyDialog.class.getSimpleName());

            CacheManager2.getInstance().putString("msg_setting_push_version",
                    curVersionName);
        }
        return showPushDialog;
    }

    /**
     * The callback checks finishing and ui.isResumed() again because QAFormUtil may invoke it
     * later.
     */
    private void showQaForm() {
        if (!ui.isResumed()) {
            return;
        }
        QAFormUtil.getInstance().showFormIfNeeded(this, () -> {
            if (isFinishing() || !ui.isResumed()) {
                return;
            }
            startActivity(new Intent(MainActivity.this, QAFormActivity.class));
            MainActivity.this.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        });
    }

    /**
     * Returns true whenever the "user_privacy" flag is set, even if a dialog with that tag is
     * already attached, so callers treat the privacy step as pending without a second dialog being
     * added. Request code 100016 links its result to onDialogResult.
     */
    private boolean showPrivacyDialog() {
        if (CacheManager2.getInstance().getBoolean("user_privacy", true)) {
            String tag = UserPrivacyDialog.class.getName();
            if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                new UserPrivacyDialog().showFromActivity(this, 100016);
            }
            return true;
        }

        return false;
    }

    private void ensureResumed() {
        ui.isResumed();
    }

    /**
     * Skips when the config's vip_version equals the version stored under
     * "vip_cover_dialog_version"; a null vip_version never matches. VipImageTarget stores the
     * version only after its dialog is shown.
     */
    private void showVipDialog() {
        if (!ui.isResumed()) {
            return;
        }

        String curVipDialogVersion = CacheManager2.getInstance().getString("vip_cover_dialog_version");
        AppConfigBean config = AppConfigManager.getAppConfig();
        if (config != null) {
            String vipVersion = config.getVip_version();
            if (vipVersion != null && vipVersion.equals(curVipDialogVersion)) {
                Logger2.d("vipDialog", "not show again!");
                return;
            }

            Logger2.d("vipDialog", "need show");
            String vipImgUrl = config.getVip_image();
            if (!TextUtils.isEmpty(vipImgUrl)) {
                GlideUtils.withFragmentActivity(this)
                        .asBitmap()
                        .load(vipImgUrl)
                        .into(new VipImageTarget(MainActivity.this, vipImgUrl, vipVersion));
            }
        }
    }

    /**
     * Cloned intent carrying a link or AI-chat request until dispatchPendingIntent consumes it;
     * saved field by field in onSaveInstanceState and rebuilt in onCreate.
     */
    private Intent pendingIntent;
    /**
     * Id of the tab currently shown; null until the first switchToTab.
     */
    private Integer mLastTabId;
    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    /**
     * Tracks the selected cast session: the app_cast view is hidden when the controller reports
     * the stopped state and shown otherwise, with a tap opening the detail page for the
     * controller's current id parsed as a long. Nothing happens when no session is selected.
     * Disposing the value set on castLifeD removes the observer and hides the view.
     */
    public void bindCastState(SerialDisposable<IDisposable> castLifeD) {
        CastSession castSession = CastManager.INSTANCE.getSelect();
        if (castSession != null) {
            DlnaController dlna = castSession.getController();

            View appCast = findViewById(R.id.app_cast);

            Observer<String> obs = state -> {
                if (PlaybackStates.getStopped().equals(state)) {
                    appCast.setVisibility(View.GONE);
                } else {
                    appCast.setVisibility(View.VISIBLE);
                    appCast.setOnClickListener(v -> {
                        ClickTracker.onViewClick(v);
                        AppRouter.openVideoDetailWithCover(this, Long.parseLong(dlna.getCurrentId()), null, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            };

            dlna.getStateObserver().observe(this, obs);

            castLifeD.setCurrent(Disposables.onDispose(() -> {
                dlna.getStateObserver().removeObserver(obs);
                appCast.setVisibility(View.GONE);
            }));
        }
    }

    public final View.OnClickListener searchClickListener = v -> {
        ClickTracker.onViewClick(v);
        AppRouter.openSearchWithTransition(this, searchBarNotEdit, false, null, null, "搜索", null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * A home sub-tab id written to TabSelectionStore.selectedTab switches to the home tab and
     * selects that sub-tab; writing -1 back consumes the request so it is not applied twice. null
     * and -1 mean no request.
     */
    private final Observer<Long> selectedTabObserver = tabId -> {
        if (tabId != null && tabId != -1L) {
            selectHomeTab();
            HomeNewFragment homeFragment = findHomeFragment();
            if (homeFragment != null) {
                homeFragment.selectTab(HomeTabManager.getTabById(tabId));
            }
            TabSelectionStore.selectedTab.setValue(-1L);
        }
    };

    private void reserved() {

    }

    /**
     * True for a non-empty url extra or the open_ai_chat flag; a null intent counts as no link.
     */
    private static boolean intentHasLink(Intent intent) {
        return intent != null && ((!TextUtils.isEmpty(intent.getStringExtra(KEY_URL))) || intent.getBooleanExtra("open_ai_chat", false));
    }

    /**
     * Looks at both the parked intent and the activity's current intent.
     */
    private boolean hasPendingLink() {
        return intentHasLink(pendingIntent) || intentHasLink(getIntent());
    }

    /**
     * Returning false keeps the current selection. The academy tab refuses when its entry is
     * hidden and, for logged-out users, records pendingAcademyTab and opens login. In Yong mode
     * every tab except Me opens YongActivity instead, after the click has already been tracked.
     * Reselecting the current tab calls refreshTab on fragments that implement IRefreshTab.
     */
    private void initBottomNav() {
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_academy) {
                if (!AppConfigManager.isAIChatEntryVisible()) return false;
                StatisticsManager.trackBottomBarClick("竖屏");
                if (!MagicSession.getInstance().isLoggedIn()) {
                    pendingAcademyTab = true;
                    LoginNavigator.toLogin(this);
                    return false;
                }
                // The academy tab hides the tab bar border; each other tab shows it.
                navigationTabBarBorder.setVisibility(View.GONE);
            } else if (itemId == R.id.navigation_home) {
                StatisticsManager.trackBottomBarClick("首页");
                navigationTabBarBorder.setVisibility(View.VISIBLE);
            } else if (itemId == R.id.navigation_discovery) {
                StatisticsManager.trackBottomBarClick("发现");
                navigationTabBarBorder.setVisibility(View.VISIBLE);
            } else if (itemId == R.id.navigation_message) {
                StatisticsManager.trackBottomBarClick("消息");
                navigationTabBarBorder.setVisibility(View.VISIBLE);
            } else if (itemId == R.id.navigation_me) {
                StatisticsManager.trackBottomBarClick("我的");
                navigationTabBarBorder.setVisibility(View.VISIBLE);
            }
            if (itemId != R.id.navigation_me && YongPrefs.INSTANCE.isYongEnabled()) {
                startActivity(new Intent(MainActivity.this, YongActivity.class));
                return false;
            }
            if (mLastTabId == itemId) {
                BaseMagicFragment fragment = findTabFragment(itemId);
                if (fragment instanceof IRefreshTab) {
                    ((IRefreshTab) fragment).refreshTab();
                }
                return true;
            }
            switchToTab(itemId);
            return true;
        });
    }

    /**
     * Builds tabEntries in menu order. The discovery fragment is always new: any restored instance
     * under its tag is removed synchronously with commitNow first, so only the new instance exists
     * under that tag. The other tabs come from ui.findOrCreateFragment keyed by class simple name,
     * the same tag switchToTab uses when adding.
     */
    private void initTabs() {
        List<Pair<Integer, Class<? extends Fragment>>> tabs = new ArrayList<>();
        tabs.add(new Pair<>(R.id.navigation_home, TabFragments.HOME));
        tabs.add(new Pair<>(R.id.navigation_academy, TabFragments.EDU));
        tabs.add(new Pair<>(R.id.navigation_discovery, TabFragments.DISCOVERY));
        tabs.add(new Pair<>(R.id.navigation_message, TabFragments.MESSAGE));
        tabs.add(new Pair<>(R.id.navigation_me, TabFragments.ME));
        for (Pair<Integer, Class<? extends Fragment>> pair : tabs) {
            Class<? extends Fragment> fragmentClass = pair.getSecond();
            Fragment fragment;
            if (fragmentClass == TabFragments.DISCOVERY) {
                Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
                if (oldFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(oldFragment).commitNow();
                }
                fragment = new Discovery2Fragment();
            } else {
                fragment = ui.findOrCreateFragment(fragmentClass.getSimpleName(), fragmentClass);
            }
            tabEntries.add(new Triple<>(pair.getFirst(), fragmentClass, fragment));
        }
    }

    /**
     * The toolbar's top padding follows the status bar height: a nonzero cached height applies at
     * once, and each height reported by fitContainer is saved and applied if it differs.
     */
    private void setupStatusBar() {
        ui.setStatusBarColor(Color.TRANSPARENT);
        binding.fitContainer.setOnNotifyStatusBarHeight(height -> {
            if (!isFinishing()) {
                StatusBarHeightHelper.getInstance().saveStatusHeight(height, getApplicationContext());
                if (toolbar.getPaddingTop() != height) {
                    toolbar.setPadding(0, height, 0, 0);
                }
            }
        });
        int statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(getApplicationContext());
        if (statusBarHeight != 0) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Each draft upload result shows the banner with a success or failure message and posts a
     * 3-second hide; "see detail" opens the draft upload page without hiding the banner.
     */
    private void observeDraftUpload() {
        View root = binding.uploadDraftResultNotification.getRoot();
        TextView message = binding.uploadDraftResultNotification.text;
        DraftUploadEvents.result().observe(this, success -> {
            root.setVisibility(View.VISIBLE);
            message.setText(success ? R.string.upload_draft_success : R.string.upload_draft_fail);
            root.postDelayed(() -> {
                if (!isFinishing()) {
                    root.setVisibility(View.GONE);
                }
            }, 3000);
        });
        binding.uploadDraftResultNotification.close.setOnClickListener(view -> {
            ClickTracker.onViewClick(view);
            root.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.uploadDraftResultNotification.seeDetail.setOnClickListener(view -> {
            ClickTracker.onViewClick(view);
            AppRouter.openDraftUpload(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Same banner pattern for video uploads, except that "see detail" opens the transport page at
     * index 0 and also hides the banner.
     */
    private void observeVideoUpload() {
        View root = binding.uploadResultNotification.getRoot();
        TextView message = binding.uploadResultNotification.text;
        VideoUploadEvents.result().observe(this, success -> {
            root.setVisibility(View.VISIBLE);
            message.setText(success ? R.string.upload_success : R.string.upload_fail);
            root.postDelayed(() -> {
                if (!isFinishing()) {
                    root.setVisibility(View.GONE);
                }
            }, 3000);
        });
        binding.uploadResultNotification.close.setOnClickListener(view -> {
            ClickTracker.onViewClick(view);
            root.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.uploadResultNotification.seeDetail.setOnClickListener(view -> {
            ClickTracker.onViewClick(view);
            AppRouter.openTransport(this, 0, "上传结果提示");
            root.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Counts arriving while the activity is finishing are ignored.
     */
    @Override
    public void onCountChange(int subscribeBookmarkUpdateCount, int commentAtCount, int newFansCount, int likeAndBookmark, int teamWorkCount, int systemNotifyCount, int imCount) {
        if (!isFinishing()) {
            updateUnreadCount(subscribeBookmarkUpdateCount, commentAtCount, newFansCount, likeAndBookmark, teamWorkCount, systemNotifyCount, imCount);
        }
    }
    @Override
    public boolean onShareClick(SharePlatform platform, boolean isShareFilm) {
        return VideoDetailActionDefaults.onShareClick(this, platform, isShareFilm);
    }
    @Override
    public void retry() {
        VideoDetailActionDefaults.retry(this);
    }
    @Override
    public void collectVideo(String requestID) {
        VideoDetailActionDefaults.collectVideo(this, requestID);
    }

    /**
     * Holds the activity weakly so the registration alone does not keep it alive. On "start_home"
     * it switches to the home tab and broadcasts "start_feed_list"; registered in onCreate and
     * unregistered in onDestroy.
     */
    private static class StartHomeReceiver extends BroadcastReceiver {

        private final WeakReference<MainActivity> activityRef;

        StartHomeReceiver(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("start_home".equals(intent.getAction())) {
                MainActivity act = activityRef.get();
                if (act != null &&
                        !act.isFinishing() && act.bottomNavigationView != null) {
                    act.selectHomeTab();
                    Intent broadcast = new Intent();
                    broadcast.setAction("start_feed_list");
                    LocalBroadcastManager.getInstance(act).sendBroadcast(broadcast);
                }
            }
        }
    }
    private void selectHomeTab() {
        selectTab(R.id.navigation_home);
    }
    private void selectMeTab() {
        selectTab(R.id.navigation_me);
    }
    /**
     * No-op when the tab is already current. Otherwise setSelectedItemId goes through the
     * item-selected listener from initBottomNav, so its login and Yong checks apply.
     */
    private void selectTab(int id) {
        if (mLastTabId == id) {
            Logger2.d("ns_app_link", "current is page for tabId");
            return;
        }
        bottomNavigationView.setSelectedItemId(id);
    }

    /**
     * Both observers use observeForever so events arrive even when the activity is not started;
     * their removal is tied to destroyDisposableList. A publish event that arrives while
     * ui.isResumed() is false is parked in pendingHomeTab. Otherwise the home tab is selected, the
     * event value is set back to null so it is not delivered again, and the notification shows its
     * state.
     */
    private void setupListeners() {
        Observer<NotePublishEventInfo> observer = t -> {
            if (!ui.isResumed()) {
                pendingHomeTab = t;
                return;
            }
            if (mLastTabId != R.id.navigation_home) {
                selectHomeTab();
            }
            if (t == null) return;
            NotePublisher.INSTANCE.getPublishEvent().setValue(null);
            binding.note2PublishNotification.showState(t);
        };
        NotePublisher.INSTANCE.getPublishEvent().observeForever(observer);
        destroyDisposableList.add(Disposables.onDispose(() -> {
            NotePublisher.INSTANCE.getPublishEvent().removeObserver(observer);
        }));

        // Moves the publish notification with home content scrolling: topMargin = 120dp − offset,
        // e.g. 360 px − 100 = 260 px at 3x density. Skipped while the notification is gone.
        Observer<Integer> offsetObserver = offset -> {
            if (isFinishing()) return;
            if (binding.note2PublishNotification.getVisibility() == View.GONE) {
                return;
            }
            View mainView = binding.note2PublishNotification.getMainView();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mainView.getLayoutParams();
            lp.topMargin = DensityUtil2.dp2px(MainActivity.this, 120.0F) - offset;
            mainView.setLayoutParams(lp);
        };

        HomeOffsetEvents.sOffsetEvent.observeForever(offsetObserver);
        destroyDisposableList.add(Disposables.onDispose(() -> {
            HomeOffsetEvents.sOffsetEvent.removeObserver(offsetObserver);
        }));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // restoreGate and installRestoreReady are set before super.onCreate, so any override the
        // base class reaches from there, such as readClipboardOnStartup, finds them initialised.
        restoreGate = FirstInstallRestoreGate.create(this);
        // A recreated activity keeps the value it saved; a fresh one starts false.
        installRestoreReady = savedInstanceState != null && savedInstanceState.getBoolean(STATE_INSTALL_RESTORE_READY);
        super.onCreate(savedInstanceState);

        ui.startDebugLifeCycle();
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        touchHelper = new VerticalExpandedSeek(this);
        ui.bindView(true);

        toolbar.setVisibility(View.GONE);
        toolbar.setBackgroundColor(0x0);
        toolbar.setElevation(0);
        navigationTabBarBorder.setVisibility(View.VISIBLE);
        setupStatusBar();
        initTabs();
        initBottomNav();
        setAcademyTabVisible(AppConfigManager.isAIChatEntryVisible());
        AppConfigManager.getAiChatEntryVisibility().observe(this, visible -> {
            setAcademyTabVisible(Boolean.TRUE.equals(visible));
        });
        // When the saved tab is academy but its entry is now hidden, mLastTabId is set to the
        // academy id first so switchToTab hides that fragment, then home is shown. Otherwise only
        // discovery needs an explicit switch, because initTabs recreated that fragment and it is
        // not yet added.
        if (savedInstanceState != null) {
            int savedTabId = savedInstanceState.getInt("mLastTabId");
            if (savedTabId == R.id.navigation_academy && !AppConfigManager.isAIChatEntryVisible()) {
                mLastTabId = R.id.navigation_academy;
                switchToTab(R.id.navigation_home);
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
            } else {
                mLastTabId = savedTabId;
                if (mLastTabId == R.id.navigation_discovery) {
                    switchToTab(R.id.navigation_discovery);
                }
                navigationTabBarBorder.setVisibility(savedTabId == R.id.navigation_academy ? View.GONE : View.VISIBLE);
            }
            // Rebuilds the pending link from the fields saved in onSaveInstanceState and parks it
            // without dispatching.
            String delayedUrl = savedInstanceState.getString(STATE_DELAYED_URL);
            boolean openAiChat = savedInstanceState.getBoolean("open_ai_chat");
            if (!TextUtils.isEmpty(delayedUrl) || openAiChat) {
                Intent delayedIntent = new Intent();
                delayedIntent.putExtra("open_ai_chat", openAiChat);
                delayedIntent.putExtra(KEY_URL, delayedUrl);
                delayedIntent.putExtra(
                        "push_click_id",
                        savedInstanceState.getString("push_click_id"));
                delayedIntent.putExtra(
                        "push_click_source",
                        savedInstanceState.getString("push_click_source"));
                delayedIntent.putExtra(KEY_FROM, savedInstanceState.getString(STATE_DELAYED_FROM));
                handleIntent(delayedIntent, true);
            }
        } else {
            switchToTab(R.id.navigation_home);
        }

        // A fresh launch parks its own intent; tryFinishStartup dispatches it later.
        if (savedInstanceState == null) {
            handleIntent(getIntent(), true);
        }

        startHomeReceiver = new StartHomeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("start_home");
        LocalBroadcastManager.getInstance(this).registerReceiver(startHomeReceiver, filter);

        observeVideoUpload();
        observeDraftUpload();
        SearchShadingCache.fetchShadings();
        com.ns.module.edu.search.SearchShadingCache.fetchShadings();
        if (AppPreferences.sFirstInstall) {
            AppPreferences.clearFirstInstall();
        }
        SearchFilterState.INSTANCE.loadConfig(LifecycleOwnerKt.getLifecycleScope(this));
        setupListeners();
        // Layout work is done. installRestoreReady also becomes true when the startup module has
        // already finished; if a clipboard restore is pending as well, startupReady is raised so
        // tryFinishStartup need not wait for onStartupFinish.
        layoutReady = true;
        installRestoreReady |= StartupModule.get(this).isStartupCompleted();
        if (restoreGate.needsRestore() && installRestoreReady) {
            startupReady = true;
        }
    }

    /**
     * Does nothing while a clipboard link is being routed. LEGACY falls back to the base class,
     * RESTORE reads the clipboard into handleClipboard2, and any other decision reads nothing.
     */
    @Override
    protected void readClipboardOnStartup() {
        if (clipboardHandling) return;
        switch (restoreGate.decideRestore(
                isReadyForDialogs(),
                hasPendingLink(),
                YongPrefs.INSTANCE.isYongEnabled())) {
            case LEGACY:
                super.readClipboardOnStartup();
                return;
            case RESTORE:
                readClipboard(this::handleClipboard2);
                return;
            default:
                break;
        }
    }

    /**
     * Every condition for showing startup dialogs: layout built, restore allowed, activity alive,
     * ui.isResumed(), window focused, startup not in progress, privacy flag cleared and Yong mode
     * off.
     */
    private boolean isReadyForDialogs() {
        return layoutReady && installRestoreReady
                && !isFinishing()
                && !isDestroyed()
                && ui != null
                && ui.isResumed()
                && hasWindowFocus()
                && !StartupModule.get(this).isStartupInProgress()
                && !CacheManager2.getInstance().getBoolean("user_privacy", true)
                && !YongPrefs.INSTANCE.isYongEnabled();
    }

    /**
     * Also true before any tab has been selected.
     */
    final boolean isNotHomeTab() {
        return mLastTabId == null || R.id.navigation_home != mLastTabId;
    }

    /**
     * When the gate declines the clipboard check it only tries to finish startup. Text that is not
     * a resource link goes to ClipboardRouter before startup finishes. For a link,
     * clipboardHandling blocks tryFinishStartup while the app-scheme handler and then the app-link
     * handler are tried; a RuntimeException counts as not handled. If routed, startupReady is
     * cleared, the clipboard is cleared when it still holds that text, and clipboardHandling stays
     * true until onStartupFinish resets it; otherwise the flag drops and the text is handled as
     * plain clipboard content.
     */
    private void handleClipboard2(@Nullable String clipboardText) {
        boolean canCheckClipboard = restoreGate.completeRestore(hasPendingLink());
        if (!canCheckClipboard) {
            if (!isReadyForDialogs()) {
                return;
            }
            tryFinishStartup();
            return;
        }
        if (!isReadyForDialogs()) {
            return;
        }
        String targetUrl = ResourceUrlParser.normalizeUrl(
                clipboardText,
                getString(R.string.uri_scheme),
                getString(R.string.uri_host));
        if (targetUrl == null) {
            restoreGate.markFinished();
            ClipboardRouter.handle(this, clipboardText, false);
            tryFinishStartup();
            return;
        }
        clipboardHandling = true;
        boolean shouldCopy = false;
        try {
            Uri uri = Uri.parse(targetUrl);
            if (getString(R.string.uri_scheme).equalsIgnoreCase(uri.getScheme())) {
                shouldCopy = DeepLinkUtils.handleSchemeUrl(
                        this,
                        targetUrl,
                        null,
                        "install_clipboard");
            }
            if (!shouldCopy) {
                shouldCopy = AppLinkHandler.openAppLink(this, uri, true);
            }
        } catch (RuntimeException ignored) {
        }
        restoreGate.markFinished();
        if (shouldCopy) {
            startupReady = false;
            ClipboardHelper.INSTANCE.clearClipboardIfMatches(this, clipboardText);
            return;
        }
        clipboardHandling = false;
        ClipboardRouter.handle(this, clipboardText, false);
        tryFinishStartup();
    }

    /**
     * Shows or hides the message bubble (R.id.messageBubble) when the layout holds one.
     */
    public void setMessageBubbleVisible(boolean visible) {
        View bubble = findViewById(R.id.messageBubble);
        if (bubble != null) {
            bubble.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Suppressed while the privacy flag is set or Yong mode is on: the count is zeroed, the badge
     * hidden and pending repositioning cancelled. Otherwise fresh counts are requested.
     */
    private void refreshBadgeVisibility() {
        CacheManager2 cacheManager = CacheManager2.getInstance();
        badgeSuppressed = cacheManager.getBoolean("user_privacy", true) || YongPrefs.INSTANCE.isYongEnabled();
        if (badgeSuppressed) {
            unreadBadgeCount = 0;
            messageBadge.setVisibility(View.GONE);
            uiHandler.removeCallbacks(badgeUpdater);
            return;
        }
        MessageCountManager.getInstance().refreshCounts();
    }

    /**
     * Called on every resume, with polling cancelled in onPause. A successful result shows the
     * storyboard banner with a link to the video's detail page and hides it after 10 seconds;
     * other results are ignored.
     */
    private void observeStoryboardResult() {
        StoryboardPoller.getInstance().observeResult(MainActivity.class, result -> {
            if (isFinishing()) return;
            if (result.isSuccess) {
                View layout = findViewById(R.id.generate_storyboard_result_notification);
                layout.setVisibility(View.VISIBLE);
                layout.findViewById(R.id.generate_storyboard_notification_see_detail).setOnClickListener(v -> {
                    ClickTracker.onViewClick(v);
                    VideoDetailLauncher.openVideoDetail(2,
                            null, Long.valueOf(StoryboardPoller.getInstance().getVideoId()), null, false, null,
                            null, null, null, null, null, null, null, null, null,
                            null, null, null, true, null, null
                    );
                    layout.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                layout.findViewById(R.id.generate_storyboard_notification_close).setOnClickListener(v -> {
                    ClickTracker.onViewClick(v);
                    layout.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // 自动关闭
                layout.postDelayed(() -> {
                    if (isFinishing()) return;
                    layout.setVisibility(View.GONE);
                }, 10000);
            }
        });
    }
    /**
     * The message listener is added here and removed by the stop disposables, so it is active only
     * while started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TencentIMManager.getInstance().addReceiveListener(imMessageListener);
        stopDisposableList.add(Disposables.onDispose(() -> TencentIMManager.getInstance().removeReceiveListener(imMessageListener)));
    }
    /**
     * Startup is over: clipboard routing is released, the gate learns whether an ad was clicked,
     * both readiness flags rise, and tryFinishStartup runs after the base class has been notified.
     */
    @Override
    public void onStartupFinish(boolean isClickedAd) {
        clipboardHandling = false;
        restoreGate.markLaunched(isClickedAd
                || StartupModule.get(this).isStartupAdClicked());
        installRestoreReady = true;
        startupReady = true;
        super.onStartupFinish(isClickedAd);
        tryFinishStartup();
    }
    /**
     * On the home tab with its vertical sub-tab selected no ad is shown; otherwise the base class
     * decides.
     */
    @Override
    public boolean shouldShowAd() {
        if (!isNotHomeTab()) {
            HomeNewFragment homeFragment = findHomeFragment();
            if (homeFragment != null && homeFragment.isVerticalTabSelected()) {
                return false;
            }
        }
        return super.shouldShowAd();
    }
    /**
     * Called from onResume and on gaining focus, because isReadyForDialogs needs window focus,
     * which may only arrive after onResume. A needed clipboard restore starts before the finish
     * attempt.
     */
    private void tryStartupOnFocus() {
        if (restoreGate == null || !isReadyForDialogs()) {
            return;
        }
        if (restoreGate.needsRestore()) {
            readClipboardOnStartup();
        }
        tryFinishStartup();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            tryStartupOnFocus();
        }
    }

    /**
     * A link in the intent skips the clipboard restore. A parked intent not yet dispatched is
     * logged as superseded and replaced by a clone of the new one. With delayed=true it waits for
     * tryFinishStartup; otherwise it is dispatched at once.
     */
    private void handleIntent(Intent intent, boolean delayed) {
        if (intentHasLink(intent) && restoreGate.needsRestore()) {
            restoreGate.skipRestore();
        }
        if (pendingIntent != null) {
            PushRouteUtils.logRouteEvent(
                    pendingIntent,
                    "superseded",
                    "new_intent");
        }
        pendingIntent = (Intent)intent.clone();
        if (delayed) {
            PushRouteUtils.logRouteEvent(
                    intent,
                    "deferred",
                    "main_not_ready");
        }

        if (delayed) return;

        dispatchPendingIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean delayed = AppPreferences.sForegroundActivityCount == 0 ; // 如果当前app不在前台运行，启动逻辑要延后
        handleIntent(intent, delayed);
    }

    /**
     * Hiding the academy tab also drops a pending academy request and moves to home if academy was
     * selected.
     */
    private void setAcademyTabVisible(boolean visible) {
        MenuItem tab = bottomNavigationView.getMenu().findItem(R.id.navigation_academy);
        if (tab != null) {
            tab.setVisible(visible);
        }
        if (!visible) {
            pendingAcademyTab = false;
            if (bottomNavigationView.getSelectedItemId() == R.id.navigation_academy) {
                switchToTab(R.id.navigation_home);
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
            }
        }
    }
    /**
     * Dismisses the custom tab sheet and stops badge repositioning and storyboard polling.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        uiHandler.removeCallbacks(badgeUpdater);
        StoryboardPoller.getInstance().cancelPolling();
    }
    /**
     * Each listener and observer added here is removed through pauseDisposableList, so every
     * resume adds them exactly once. Yong mode forces the Me tab. A pending academy request is
     * consumed either way and opens the tab only if the user is now logged in. A parked publish
     * event is posted again, then startup is retried.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PlayerPool.releaseAll("main_activity_resume");

        if (mLastTabId != R.id.navigation_academy) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }

        MessageCountManager.getInstance().addOnCountChangeListener(countChangeListener);
        refreshBadgeVisibility();

        pauseDisposableList.add(Disposables.onDispose(() -> {
            MessageCountManager.getInstance().removeOnCountChangeListener(countChangeListener);
        }));
        TabSelectionStore.selectedTab.observeForever(selectedTabObserver);
        pauseDisposableList.add(Disposables.onDispose(() -> {
            TabSelectionStore.selectedTab.removeObserver(selectedTabObserver);
        }));

        recordDecorHeight();

        if (YongPrefs.INSTANCE.isYongEnabled()) {
            selectMeTab();
        }

        if (pendingAcademyTab) {
            if (MagicSession.getInstance().isLoggedIn()) {
                pendingAcademyTab = false;
                switchToTab(R.id.navigation_academy);
                bottomNavigationView.setSelectedItemId(R.id.navigation_academy);
            } else {
                pendingAcademyTab = false;
            }
        }
        observeStoryboardResult();

        if (pendingHomeTab != null) {
            NotePublisher.INSTANCE.getPublishEvent().postValue(pendingHomeTab);
            pendingHomeTab = null;
        }
        tryStartupOnFocus();
    }

    private final MessageCountManager.OnCountChangeListener countChangeListener = (subscribeBookmarkUpdateCount, commentAtCount, newFansCount, likeAndBookmark, teamWorkCount, systemNotifyCount, imCount) -> {
        updateUnreadCount(subscribeBookmarkUpdateCount, commentAtCount, newFansCount, likeAndBookmark, teamWorkCount, systemNotifyCount, imCount);
    };

    /**
     * subscribeBookmarkUpdateCount is left out of the total: with commentAt 2, fans 1, likes 0,
     * teamwork 0, system 3 and IM 4 the badge shows 10.
     */
    private void updateUnreadCount(int subscribeBookmarkUpdateCount, int commentAtCount, int newFansCount, int likeAndBookmark, int teamWorkCount, int systemNotifyCount, int imCount) {
        int messageCount = commentAtCount + newFansCount + likeAndBookmark + teamWorkCount + systemNotifyCount + imCount;
        showBadge(messageCount);
    }

    /**
     * Ignored while suppressed. A nonzero count with the bar visible shows the badge at the last
     * measured spot, if any, and schedules positionBadge one second later to measure again;
     * repeated calls replace the pending task. A zero count or hidden bar hides the badge.
     */
    private void showBadge(int count) {
        if (badgeSuppressed) {
            return;
        }
        unreadBadgeCount = count;
        if (count != 0 && bottomNavigationView.getVisibility() == View.VISIBLE) {
            if (badgeX >= 0 && badgeY >= 0) {
                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText("" + count);
                messageBadge.setX(badgeX);
                messageBadge.setY(badgeY);
            }
            uiHandler.removeCallbacks(badgeUpdater);
            uiHandler.postDelayed(badgeUpdater, 1000);
            return;
        }
        messageBadge.setVisibility(View.GONE);
    }


    /**
     * Saves the current tab, the restore flag and the pieces of any pending link so onCreate can
     * rebuild them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.i(TAG, "onSaveInstanceState");
        outState.putInt("mLastTabId", mLastTabId);
        outState.putBoolean(STATE_INSTALL_RESTORE_READY, installRestoreReady);
        if (pendingIntent != null) {
            outState.putBoolean("open_ai_chat", pendingIntent.getBooleanExtra("open_ai_chat", false));
            outState.putString(
                    "push_click_id",
                    pendingIntent.getStringExtra("push_click_id"));
            outState.putString(
                    "push_click_source",
                    pendingIntent.getStringExtra("push_click_source"));
            outState.putString(STATE_DELAYED_URL, pendingIntent.getStringExtra(KEY_URL));
            outState.putString(STATE_DELAYED_FROM, pendingIntent.getStringExtra(KEY_FROM));
        }
    }


    /**
     * touchHelper is reset before super.onDestroy; afterwards the receiver is unregistered,
     * requests tied to this activity are cancelled and message polling stops.
     */
    @Override
    protected void onDestroy() {
        if (touchHelper != null) {
            touchHelper.resetTakeover();
            touchHelper = null;
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startHomeReceiver);
        startHomeReceiver = null;
        MagicApiRequest.cancelAll2(this);
        MessageCountManager.getInstance().cancelPolling();
        privateDialogCallback = null;
    }

    /**
     * Hover fullscreen gets first claim on back. Otherwise the first press shows a tip and arms
     * exit for 2 seconds, and a second press within that time goes to the base class.
     */
    @Override
    public void onBackPressed() {
        if (HoverFullscreenBackHelper.dispatchHoverBackPress(this)) {
            return;
        }
        if (!exitPressed) {
            showToastRes(R.string.exit_app_tip);
            exitPressed = true; // 准备退出
            handler.removeCallbacks(exitResetTask);
            handler.postDelayed(exitResetTask, 2000); // 2秒钟后重置退出
        } else {
            super.onBackPressed();
            // 需要清除定时任务，然后再重置退出
            handler.removeCallbacks(exitResetTask);
            exitPressed = false;
        }
    }

    /**
     * Alpha is set too, so the badge view is transparent while the bar is hidden.
     */
    public void setBottomBarVisible(boolean visible) {
        bottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
        messageBadge.setAlpha(visible ? 1f : 0f);
        if(visible) {
            showBadge(unreadBadgeCount);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the current tab's fragment and adds, attaches or shows the target, tagged with its
     * class simple name so initTabs finds it again after recreation. commitAllowingStateLoss lets
     * this run after state has been saved. An unknown id changes nothing, not even mLastTabId.
     * Choosing the academy tab sets launch state 1, and every tab but home hides the publish
     * notification.
     */
    private void switchToTab(int id) {
        Fragment mFrom = findTabFragment(mLastTabId);
        Fragment mTo = findTabFragment(id);
        if (mTo == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fade_int_fast, R.anim.fragment_fade_out_fast);
        if (mFrom != null && mFrom.isAdded() && !mFrom.isDetached() && !mFrom.isHidden()) {
            transaction.hide(mFrom);
        }
        if (!mTo.isAdded()) {
            if (mTo.isDetached()) {
                transaction.attach(mTo);
            } else {
                transaction.add(R.id.main_content, mTo, mTo.getClass().getSimpleName());
            }
        }
        if (mTo.isHidden()) {
            transaction.show(mTo);
        }
        transaction.commitAllowingStateLoss();
        mLastTabId = id;
        if (id == R.id.navigation_academy) {
            setLaunchState(1);
        }

        if (mLastTabId != R.id.navigation_home
        ) {
            binding.note2PublishNotification.setVisibility(View.GONE);
        }
    }

    /**
     * mutate gives each icon its own drawable state, so tinting one does not recolour others
     * sharing the resource.
     */
    private void tintIcons(int color, @NonNull ImageView... iconViews) {
        if (iconViews.length != 0) {
            for (ImageView iconView : iconViews) {
                Drawable drawable = DrawableCompat.wrap(iconView.getDrawable()).mutate();
                DrawableCompat.setTint(drawable, color);
                iconView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Dark status bar icons are requested only when ThemeSettings.isDarkTheme is exactly FALSE, so
     * a null value gives light icons. The shorts mode uses an opaque black bar.
     */
    @Override
    protected void onLaunchStateChanged(int launchState) {
        switch (launchState) {
            case RequestCodes.MAIN_HOME_MODE:
                ui.setStatusBarDarkIcon(ThemeSettings.isDarkTheme.getValue() == Boolean.FALSE);
                bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.white_bg));
                break;
            case RequestCodes.MAIN_DISCOVERY_MODE:
                bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.white_bg));
                break;
            case RequestCodes.MAIN_MESSAGE_MODE:
                ui.setStatusBarDarkIcon(ThemeSettings.isDarkTheme.getValue() == Boolean.FALSE);
                bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.white_bg));
                break;
            case RequestCodes.MAIN_ME_MODE:
                bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.white_bg));
                break;
            case RequestCodes.MAIN_SHORTS_MODE:
                ui.setStatusBarDarkIcon(false);
                bottomNavigationView.setBackgroundColor(0xff000000);
                break;
            default:
                break;
        }
    }

    public Discovery2Fragment findDiscoveryFragment() {
        return (Discovery2Fragment) findTabFragment(R.id.navigation_discovery);
    }

    /**
     * Frames home_zoom_out_00025 through home_zoom_out_00071 (47 frames) at 41 ms each, looping; a
     * null frame is skipped. This variant also starts the animation before returning.
     */
    private AnimationDrawable createZoomOutAnimation() {
        AnimationDrawable animation = new AnimationDrawable();
        for (int i = 25; i < 72; i++) {
            int id = getResources().getIdentifier("home_zoom_out_000" + i, "drawable", getPackageName());
            Drawable frame = ResourcesCompat.getDrawable(getResources(), id, null);
            if (frame != null) {
                animation.addFrame(frame, 41);
            }
        }
        animation.setOneShot(false);
        animation.start();
        return animation;
    }

    /**
     * Frames 33 through 72 of home_zoom_in (40 frames) at 41 ms each, looping; the caller starts
     * it.
     */
    private AnimationDrawable createZoomInAnimation() {
        AnimationDrawable animation = new AnimationDrawable();
        for (int i = 33; i < 73; i++) {
            int id = getResources().getIdentifier("home_zoom_in_000" + i, "drawable", getPackageName());
            Drawable frame = ResourcesCompat.getDrawable(getResources(), id, null);
            if (frame != null) {
                animation.addFrame(frame, 41);
            }
        }
        animation.setOneShot(false);
        return animation;
    }

    /**
     * The custom tab sheet, dismissed and cleared in onPause.
     */
    private CustomTabDialogFragment bottomSheet;
    /**
     * Request key 200 with RESULT_OK carries the chosen HomeTabBean under "selected_tab", which
     * the home fragment then selects.
     */
    @Override
    public void onFragmentResult(int requestKey, int resultCode, @Nullable Bundle result) {
        if (resultCode == RESULT_OK && result != null) {
            if (requestKey == 200) {
                HomeTabBean homeTabBean = result.getParcelable("selected_tab");
                HomeNewFragment homeFragment = findHomeFragment();
                if (homeFragment != null) {
                    homeFragment.selectTab(homeTabBean);
                }
            }
        }
    }

    @Override
    public void onFragmentDismiss(int requestKey) {

    }

    @Override
    public void onVideoSpeedChanged() {
        VideoDetailActionDefaults.onVideoSpeedChanged(this);
    }
    /**
     * True while a clipboard link is being routed; blocks tryFinishStartup and
     * readClipboardOnStartup until onStartupFinish or the clipboard handler clears it.
     */
    private boolean clipboardHandling;
    /**
     * Raised by onStartupFinish, or by onCreate when a restore is pending, and cleared when
     * tryFinishStartup passes its gate or a clipboard link is routed.
     */
    private boolean startupReady;

    /**
     * Set at the end of onCreate.
     */
    private boolean layoutReady;
    /**
     * Whether the clipboard restore may run; kept across recreation through onSaveInstanceState.
     */
    private boolean installRestoreReady;
    private FirstInstallRestoreGate restoreGate;
    @Override
    public BaseMagicActivity getCurrent() {
        return this;
    }
    @Override
    public void showDownloadSelectDialog(String requestID) {
        VideoDetailActionDefaults.showDownloadSelectDialog(this, requestID);
    }
    /**
     * Stores the callback for onDialogResult and reports whether the privacy dialog is still
     * required.
     */
    @Override
    public boolean onTryShowPrivateDialog(Runnable callback) {
        privateDialogCallback = callback;
        return showPrivacyDialog();
    }
    @Override
    public void onDialogResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored.
        if (requestCode == 100016) {
            // The callback stored by onTryShowPrivateDialog runs only after the user accepts.
            if (resultCode == RESULT_OK) {
                if (!isFinishing() && privateDialogCallback != null) {
                    privateDialogCallback.run();
                }
            }
        }
    }
    @Override
    public void onPortraitControlShareClick() {
        VideoDetailActionDefaults.onPortraitControlShareClick(this);
    }

    @Override
    public void lockScreen() {
        VideoDetailActionDefaults.lockScreen(this);
    }

    @Override
    public void unLockScreen() {
        VideoDetailActionDefaults.unLockScreen(this);
    }

    @Override
    public void showShareDialog() {
        VideoDetailActionDefaults.showShareDialog(this);
    }

    @Override
    public void onShowPasswordDialog(VideoDetailBean detailBean) {
        VideoDetailActionDefaults.onShowPasswordDialog(this, detailBean);
    }

    @Override
    public boolean onCheckLogin(String loginHint) {
        return VideoDetailActionDefaults.onCheckLogin(this, loginHint);
    }

    @Override
    public void onTitleBackClick() {
        VideoDetailActionDefaults.onTitleBackClick(this);
    }

    @Override
    public void onPortraitPlayerFrame(int w, int h) {
        VideoDetailActionDefaults.onPortraitPlayerFrame(this, w, h);
    }


    @Override
    public void followCreator() {
        VideoDetailActionDefaults.followCreator(this);
    }

    @Override
    public void likeVideo(boolean liked) {
        VideoDetailActionDefaults.likeVideo(this, liked);
    }

    @Override
    public String getIPageFrom() {
        return VideoDetailActionDefaults.getIPageFrom(this);
    }

    @Override
    public String getRecommendedRequestId() {
        return VideoDetailActionDefaults.getRecommendedRequestId(this);
    }

    @Override
    public void onPlayerSourceSetUp(PlayerMediaSource source) {
        VideoDetailActionDefaults.onPlayerSourceSetUp(this, source);
    }

    @Override
    public boolean isAutoPlayForPlayer() {
        return VideoDetailActionDefaults.isAutoPlayForPlayer(this);
    }

    @Override
    public boolean isPrivateVideo() {
        return VideoDetailActionDefaults.isPrivateVideo(this);
    }

    @Override
    public boolean isShareDialogShowing() {
        return VideoDetailActionDefaults.isShareDialogShowing(this);
    }

    /**
     * touchHelper gets the first chance at every touch; an event it consumes does not reach the
     * views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchHelper != null && touchHelper.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On the home tab playback is always allowed. Elsewhere the view's parent chain is walked: a
     * view inside the home fragment's root is refused, so list players in the hidden home tab stay
     * idle, while a view in another tab or a detached one is allowed.
     */
    @Override
    public boolean isListPlaybackAllowed(@NonNull View playbackView) {
        if (!isNotHomeTab()) return true;
        HomeNewFragment homeFragment = findHomeFragment();
        View homeRoot = homeFragment == null ? null : homeFragment.getView();
        View currentView = playbackView;
        while (currentView != null) {
            if (currentView == homeRoot) {
                return false;
            }
            ViewParent parent = currentView.getParent();
            currentView = parent instanceof View ? (View) parent : null;
        }
        return true;
    }

    public void registerCastDisposable(SerialDisposable<IDisposable> castLifeD) {
        castLifeD.setCurrent(null);
    }
}
