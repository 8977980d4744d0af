/*
 * Shows a slide-in side drawer as its own activity. onCreate sizes the panel, builds the
 * login-dependent menu and wires each shortcut. Once the drawer finishes opening, reloadData
 * fetches the transfer, draft and coupon badges. Each reload bumps sessionGeneration and captures
 * the user id, and async callbacks, including DraftCountResolver, call isSessionCurrent to drop
 * results after a pause, destroy, newer reload or user change. Night mode is kept in step across
 * the saved setting, the system configuration and ThemeSettings.isDarkTheme, and the activity
 * recreates when they disagree.
 */
package com.bralalix.newstudios.drawer;

import clickaspect.ViewClickTracker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.bean.CouponTotalBean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.NsUserMemory;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.utils.VipState;
import com.ns.module.common.utils.YongPrefs;
import com.ns.module.common.activity.NSPermissionCheckActivity;
import com.ns.module.edu.me.MyCourseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.DisposableStore;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ActivityDrawerMenuBinding;
import com.bralalix.newstudios.dndshare.DndShareSessionActivity;
import com.bralalix.newstudios.draft.v2.DraftDataUtil;
import com.bralalix.newstudios.main.me.StatisticsTracker;
import com.bralalix.newstudios.main.message.ChatLauncher;
import com.bralalix.newstudios.qrcard.CustomScanActivity;
import com.bralalix.newstudios.stock.upload.StockUploadActivity;
import com.bralalix.newstudios.transport.CountFormatter;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.upload.provider.UploadProviderImp;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.DrawerMenuItemView;
import com.bralalix.newstudios.yong.YongActivity;

import app.route.ActionRouter;
import app.route.WebRouter;
import app.publish.stats.PublishStatistics;
import app.stats.LoginNavigator;
import app.theme.ThemeSettings;
import navigation.RealNameNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * Registered as a session logout listener in onCreate and removed in onDestroy, so a logout while
 * the drawer is open closes it.
 */
@SuppressWarnings("EnhancedSwitchMigration")
public class DrawerMenuActivity extends BaseActivity implements MagicSession.UserEventLogout {
    private static final String IS_DARK = "is_dark";
    /**
     * Main-thread handler for results produced on executor; onDestroy clears its queue so no
     * queued badge write runs after destroy.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One background thread, so draft counting stays off the main thread and tasks run one at a
     * time in submit order; shutdownNow in onDestroy stops it.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Latest draft count task, assigned by DraftCountResolver; reloadData and onPause cancel it
     * with interruption before it can post a stale count.
     */
    Future<?> refreshTask;
    ActivityDrawerMenuBinding binding;
    private DrawerDragLayout drawerLayout;
    private View maskView;
    private LinearLayout menuContainer;
    private final DisposableStore disposables = new DisposableStore();
    /**
     * Last dark state applied by applyDarkTheme; null until the first call, so the first value is
     * never treated as a repeat.
     */
    private Boolean darkThemeState;
    /**
     * Night bits of the last configuration seen, or -1 before onCreate reads them;
     * onConfigurationChanged compares against it to detect a system switch.
     */
    private int configNightMode = -1;
    /**
     * Set just before recreate(); from then on this instance, which is about to be replaced, skips
     * data reloads and the resume-time theme check.
     */
    private boolean recreating = false;
    /**
     * True between onResume and onPause; count listeners and isSessionCurrent ignore updates while
     * it is false.
     */
    private boolean resumed;
    /**
     * Set when the drawer finishes opening, so an open that completes before resume still gets its
     * data loaded in onResume.
     */
    private boolean pendingRefresh;
    /**
     * Guards refreshCounts so the two count listeners are registered once, however many reloads
     * happen.
     */
    private boolean countsObserved;
    /**
     * Bumped by each reload, pause and destroy; async callbacks compare the value they captured
     * against it.
     */
    private int sessionGeneration;
    private int downloadCount = 0;
    private int purchaseCount = 0;
    /**
     * Package-visible so DraftCountResolver can store the summed count; the draft click reports
     * this value.
     */
    int draftCount = 0;

    /**
     * Skips the delegate call when the local mode already matches, so the repeated calls from
     * onCreate, the theme observer and configuration changes do not reapply the same mode.
     */
    private void applyNightMode(int mode) {
        if (getDelegate().getLocalNightMode() == mode) return;
        getDelegate().setLocalNightMode(mode);
    }

    /**
     * Only the width is replaced; the panel's other layout params stay as inflated.
     */
    private void setDrawerWidth(int menuW) {
        ViewGroup.LayoutParams drawerP = drawerLayout.getLayoutParams();
        drawerP.width = menuW;
        drawerLayout.setLayoutParams(drawerP);
    }

    /**
     * Rebuilds the rows from scratch on each call, because the Shotlab config observer calls it
     * again. Removing the old views first avoids duplicate rows. With no logged-in user, the list
     * stays empty. Rows appear in insertion order: enterprise entries first, then stock, course,
     * order, the optional intent-chat entry, member, and the optional Shotlab entry.
     */
    private void populateMenu() {
        menuContainer.removeAllViews();
        List<MenuItem> items = new ArrayList<>();
        if (MagicSession.getInstance().getUser() != null) {
            // 机构认证用户或机构版会员显示机构相关入口
            if (MagicSession.getInstance().getUser().isCompanyVerify()
                    || (NsUserMemory.getNsUserMemoryOnly() != null && NsUserMemory.getNsUserMemoryOnly().isESVip())) {
                MenuItem item = new MenuItem();
                item.key = "enterprise_data_center";
                item.title = "数据中心";
                item.iconRes = R.mipmap.drawer_enterprise_data_center;
                items.add(item);

                item = new MenuItem();
                item.key = "enterprise_svip";
                item.title = "机构版会员";
                item.iconRes = R.mipmap.me_enterprise_svip;
                items.add(item);

                item = new MenuItem();
                item.key = "enterprise_verify";
                item.title = "机构认证";
                item.iconRes = R.mipmap.me_enterprise_verify;
                items.add(item);

                item = new MenuItem();
                item.key = "enterprise_service";
                item.title = "机构客服";
                item.iconRes = R.mipmap.me_enterprise_service;
                items.add(item);
            }

            MenuItem item = new MenuItem();
            item.key = "stock_section";
            item.title = "素材专区";
            item.iconRes = R.mipmap.item_user_drawer_stock_section;
            items.add(item);

            // Store entry only for stock creators; when the cached user memory is missing, the
            // entry is hidden.
            if (NsUserMemory.getNsUserMemoryOnly() != null && NsUserMemory.getNsUserMemoryOnly().isIs_stock_creator()) {
                item = new MenuItem();
                item.key = "stock_center";
                item.title = "素材店铺";
                item.iconRes = R.mipmap.item_user_drawer_stock_center;
                items.add(item);
            }

            // 有上传素材的权限
            if (MagicSession.getInstance().getUser() != null && MagicSession.getInstance().getUser().hasStockUploadPermission()) {
                item = new MenuItem();
                item.key = "stock_upload";
                item.title = "素材供稿";
                item.iconRes = R.mipmap.item_user_drawer_stock_upload;
                items.add(item);
            }

            item = new MenuItem();
            item.key = "stock_purchased";
            item.title = "已购素材";
            item.iconRes = R.mipmap.item_user_drawer_purchased_material;
            items.add(item);

            item = new MenuItem();
            item.key = "course_section";
            item.title = "课程专区";
            item.iconRes = R.mipmap.item_user_drawer_course_section;
            items.add(item);

            item = new MenuItem();
            item.key = "me_course";
            item.title = "我的课程";
            item.iconRes = R.mipmap.item_user_drawer_me_course;
            items.add(item);

            item = new MenuItem();
            item.key = "me_order";
            item.title = "订单管理";
            item.iconRes = R.mipmap.item_user_drawer_order;
            items.add(item);

            // This switch is read only when the list is built; unlike the Shotlab switch, nothing
            // rebuilds the menu when it changes.
            if (AppConfigManager.isPayTalkOnline()) {
                item = new MenuItem();
                item.key = "creator_communication";
                item.title = "意向沟通";
                item.iconRes = R.mipmap.creator_pay_history_icon;
                items.add(item);
            }

            item = new MenuItem();
            item.key = "me_member";
            item.title = "会员中心";
            item.iconRes = R.mipmap.item_user_drawer_vip_center;
            items.add(item);
            if (AppConfigManager.isShotlabNativeEnabled()) {
                item = new MenuItem();
                item.key = "me_shotlab";
                item.title = "Shotlab AI 创作";
                item.iconRes = R.mipmap.item_user_drawer_shotlab;
                items.add(item);
            }

        }
        // Each row's click lambda keeps its MenuItem, and the switch on key picks the action.
        // ViewClickTracker runs before the action and SensorsData after it, for every key.
        for (MenuItem menuItem : items) {
            DrawerMenuItemView itemView = new DrawerMenuItemView(this);
            itemView.setIcon(menuItem.iconRes);
            itemView.setTitle(menuItem.title);
            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                switch (menuItem.key) {
                    case "enterprise_service":
                        StatisticsTracker.INSTANCE.trackEvent(menuItem.title);
                        // With no positive id yet, the config is fetched first and ImLoginResolver
                        // runs the task on success. The task reads VipState.sNormalId when it
                        // runs, not the id captured here.
                        long id = VipState.sNormalId;
                        Runnable startIMTask = () -> AppRouter.openChat(this, VipState.sNormalId + "", null, -1);
                        if (id <= 0) {
                            AppConfigManager.fetchConfigV2().then(new ImLoginResolver(this, startIMTask));
                        } else {
                            startIMTask.run();
                        }
                        break;
                    case "stock_purchased":
                        StatisticsTracker.INSTANCE.trackEvent("已购素材");
                        // Entries that need an account send logged-out users to login instead; the
                        // same pattern repeats for several keys below.
                        if (MagicSession.getInstance().isLoggedIn()) {
                            RealNameNavigator.openPage(DrawerMenuActivity.this, ApiConfig.VIP_FREE_PURCHASED_MATERIAL);
                        } else {
                            LoginNavigator.startLogin(this);
                        }
                        break;
                    case "creator_communication":
                        if (MagicSession.getInstance().isLoggedIn()) {
                            ActionRouter.openPayTalkHistory();
                        } else {
                            LoginNavigator.startLogin(this);
                        }
                        break;
                    case "stock_section":
                        StatisticsTracker.INSTANCE.trackEvent("素材专区");
                        WebRouter.openWebWithoutShare(ApiConfig.STOCK_BASE_URL + "?from=myPage&utm_source=xpcApp");
                        break;
                    case "enterprise_verify":
                        StatisticsTracker.INSTANCE.trackEvent(menuItem.title);
                        WebRouter.openNormalWeb(ApiConfig.USER_VERIFY_ENTERPRISE, null, false);
                        break;
                    case "enterprise_data_center":
                        StatisticsTracker.INSTANCE.trackEvent(menuItem.title);
                        WebRouter.openNormalWeb(ApiConfig.WEB_ENTERPRISE_CENTER, null, false);
                        break;
                    case "me_order":
                        StatisticsTracker.INSTANCE.trackEvent("订单管理");
                        if (MagicSession.getInstance().isLoggedIn()) {
                            RealNameNavigator.openPage(DrawerMenuActivity.this, ApiConfig.ME_ORDER);
                        } else {
                            LoginNavigator.startLogin(this);
                        }
                        break;
                    case "course_section":
                        ActionRouter.openEdu();
                        break;
                    case "enterprise_svip":
                        StatisticsTracker.INSTANCE.trackEvent(menuItem.title);
                        openMemberCenter("");
                        break;
                    case "stock_center":
                        StatisticsTracker.INSTANCE.trackEvent("素材店铺");
                        if (MagicSession.getInstance().isLoggedIn()) {
                            // The user id fills %s, so user 42 opens the store base URL plus
                            // /profile/42 with the same query parameters.
                            WebRouter.openWebWithoutShare(String.format(ApiConfig.STOCK_BASE_URL + "/profile/%s?from=myPage&utm_source=xpcApp", MagicSession.getInstance().getUserId()));
                        } else {
                            LoginNavigator.startLogin(this);
                        }
                        break;
                    case "stock_upload":
                        StatisticsTracker.INSTANCE.trackEvent("素材供稿");
                        if (MagicSession.getInstance().isLoggedIn()) {
                            startActivity(new Intent(this, StockUploadActivity.class));
                        } else {
                            LoginNavigator.startLogin(this);
                        }
                        break;
                    case "me_course":
                        StatisticsTracker.INSTANCE.trackEvent("我的课程");
                        if (MagicSession.getInstance().isLoggedIn()) {
                            startActivity(new Intent(this, MyCourseActivity.class));
                        } else {
                            LoginNavigator.startLogin(this);
                        }
                        break;
                    case "me_shotlab":
                        ActionRouter.openShotlab();
                        break;
                    case "me_member":
                        StatisticsTracker.INSTANCE.trackEvent("会员中心");
                        openMemberCenter("“我的”页面会员中心");
                        break;
                    // Unknown keys do nothing beyond the click tracking.
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            menuContainer.addView(itemView);
        }
    }

    /**
     * Shows the combined count of in-progress downloads and uploads; when the formatter returns
     * empty text, the badge is hidden rather than shown blank.
     */
    private void updateBadge() {
        String text = CountFormatter.format(downloadCount + purchaseCount);
        binding.meTransportListNum.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        binding.meTransportListNum.setText(text);
    }

    /**
     * Reads both counts synchronously, then subscribes once to both providers' change events. The
     * upload count is forced to 0 when logged out. Events that arrive while paused or finishing
     * are ignored, and the next reload re-reads both counts. The subscriptions go into
     * disposables, which onDestroy releases.
     */
    private void refreshCounts() {
        downloadCount = DownloadProviderImpl.getInstance().getDoingList().size();
        purchaseCount = MagicSession.getInstance().isLoggedIn()
                ? UploadProviderImp.getInstance().getDoingList().size()
                : 0;
        updateBadge();
        if (countsObserved) return;
        countsObserved = true;
        disposables.add(DownloadProviderImpl.getInstance().doingCountChanged.on(count -> {
            if (resumed && !isFinishing() && !isDestroyed() && count != null) {
                downloadCount = count;
                updateBadge();
            }
        }));
        disposables.add(UploadProviderImp.getInstance().doingCountEvent.on(count -> {
            if (resumed && !isFinishing() && !isDestroyed() && count != null) {
                purchaseCount = MagicSession.getInstance().isLoggedIn() ? count : 0;
                updateBadge();
            }
        }));
    }

    /**
     * True only while resumed and alive, for the generation of the reload that started the work,
     * and for the same user id. Example: a reload captures generation 5; a pause then makes
     * sessionGeneration 6, so a callback carrying 5 gets false and is dropped.
     */
    final boolean isSessionCurrent(int generation, long userId) {
        return resumed
                && !isFinishing()
                && !isDestroyed()
                && generation == sessionGeneration
                && userId == MagicSession.getInstance().getUserId();
    }

    /**
     * Hook for subclasses, run after a dark-state change that needed no recreate; it is empty
     * here.
     */
    protected void onDarkThemeChanged(boolean isDarkTheme) {
    }

    /**
     * Ignores repeats of the last state. If the resources' current night bits differ from the
     * wanted state, it recreates so that resources reload. Otherwise it posts the hook to run
     * after the current main-thread work.
     */
    private void applyDarkTheme(boolean isDarkTheme) {
        if (darkThemeState != null && darkThemeState == isDarkTheme) return;
        darkThemeState = isDarkTheme;
        boolean currentDark = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (currentDark != isDarkTheme) {
            recreate();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> onDarkThemeChanged(isDarkTheme));
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5
     * = 5, where truncation would give 4.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Keeps only the night bits of uiMode, so the result is the YES, NO or UNDEFINED constant.
     */
    private int getUiNightMode(@NonNull Configuration configuration) {
        return configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * Routes every finish, including logout and drawer close, through the no-animation path.
     */
    @Override
    public void finish() {
        finishWithoutAnimation();
    }

    /**
     * A change in the system night bits since the last seen configuration wins: it is pushed into
     * the shared live data and the activity recreates. Otherwise the live-data value, or the
     * configuration when that is null, goes through applyDarkTheme. A callback counts as a change
     * only if configNightMode was already read, which onCreate ensures.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyNightMode(ThemeSettings.getSavedNightMode(this));
        int currentMode = getUiNightMode(newConfig);
        boolean systemModeChanged = configNightMode != -1 && configNightMode != currentMode;
        configNightMode = currentMode;
        boolean isDarkTheme;
        if (systemModeChanged) {
            isDarkTheme = currentMode == Configuration.UI_MODE_NIGHT_YES;
            setDarkThemeLive(isDarkTheme);
            recreating = true;
            recreate();
        } else {
            isDarkTheme = resolveDarkTheme(ThemeSettings.isDarkTheme.getValue());
            setDarkThemeLive(isDarkTheme);
            applyDarkTheme(isDarkTheme);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved local mode is applied before inflation so views are built in it.
        // configNightMode is seeded here so that later configuration callbacks can detect a
        // switch.
        applyNightMode(ThemeSettings.getSavedNightMode(this));
        configNightMode = getUiNightMode(getResources().getConfiguration());
        // Content draws behind the transparent status bar, which is why the list's top padding is
        // added by hand below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.BLACK);
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsControllerCompat =
                new WindowInsetsControllerCompat(getWindow(), decorView);
        windowInsetsControllerCompat.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsControllerCompat.show(WindowInsetsCompat.Type.statusBars());
        // Publishes the configuration's dark state, because resolveDarkTheme(null) always reads
        // the configuration; setDarkThemeLive writes only if the live data holds something else.
        setDarkThemeLive(resolveDarkTheme(null));
        // LiveData delivers the current value once the activity is started, and then every later
        // change. Each delivery reapplies the saved mode and then the dark state, which may
        // recreate the activity.
        ThemeSettings.isDarkTheme.observe(this, isDarkTheme -> {
            applyNightMode(ThemeSettings.getSavedNightMode(this));
            boolean currentDarkTheme = resolveDarkTheme(isDarkTheme);
            applyDarkTheme(currentDarkTheme);
        });
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(false);
        binding = ActivityDrawerMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        drawerLayout = binding.drawerPanel;
        maskView = binding.drawerMask;
        menuContainer = binding.bottomContainer;
        View listContainer = binding.drawerListContainer;
        // Top padding is the status bar height plus 30 dp, since the window no longer fits system
        // windows.
        listContainer.setPadding(
                listContainer.getPaddingStart(),
                StatusBarHeightHelper.getInstance().getStatusBarHeight(this) + DensityUtil2.toPx(this, 30),
                listContainer.getPaddingEnd(),
                0
        );
        // The drawer takes 80% of the screen width, capped at 360 dp. Example: 1080 px at density
        // 3 gives min(864, 1080) = 864 px; 2560 px at density 2 gives min(2048, 720) = 720 px.
        float drawerWidthPercent = 0.8f;
        int screenWidth = getScreenWidth();
        int menuW = Math.min((int) (screenWidth * drawerWidthPercent), dpToPx(360));
        setDrawerWidth(menuW);
        populateMenu();
        // Rebuilds the menu whenever the Shotlab flag changes, so its entry appears or disappears.
        AppConfigManager.getShotlabNativeEnabled().observe(this, config -> populateMenu());
        // Tapping the mask closes the drawer; the close callback passed to setMenu then finishes
        // the activity.
        maskView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            drawerLayout.close();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        drawerLayout.setMenu(menuW, maskView, () -> finishWithoutAnimation());
        // Data loads only after the open completes. pendingRefresh is set first so that, if the
        // activity is not yet resumed or is recreating, onResume performs the load instead.
        drawerLayout.openWithCallback(() -> {
            pendingRefresh = true;
            if (resumed && !recreating && !isFinishing() && !isDestroyed()) reloadData();
        });
        // Suppresses the window transition for this start.
        overridePendingTransition(0, 0);
        MagicSession.getInstance().addEventListener(this);
        binding.drawerQrScan.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // Without camera permission, the permission screen is launched for a result instead of
            // the scanner.
            if (ContextCompat.checkSelfPermission(DrawerMenuActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(DrawerMenuActivity.this, CustomScanActivity.class));
            } else {
                Intent intent = new Intent(DrawerMenuActivity.this, NSPermissionCheckActivity.class);
                intent.putExtra("permission_type", Manifest.permission.CAMERA);
                startActivityForResult(intent,13);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.drawerOfficialIm.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // Logged-out users go to login; the click is still tracked before returning.
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.startLogin(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (MagicSession.getInstance().getUser() != null) {
                long id = VipState.sNormalId;
                ChatLauncher.openChat(ui, id + "", "", 102);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.drawerSetting.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            AppRouter.openSettings(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.drawerDraft.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            StatisticsTracker.INSTANCE.trackEvent("草稿箱");
            if (MagicSession.getInstance().isLoggedIn()) {
                AppRouter.openDraftUpload(DrawerMenuActivity.this);
                // Reports the last value written by DraftCountResolver or loadDraftCount, which is
                // 0 before any load.
                PublishStatistics.recordCount((long) draftCount);
            } else {
                LoginNavigator.startLogin(DrawerMenuActivity.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.addFriend.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            AppRouter.openQrCard(DrawerMenuActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.meTransferList.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            AppRouter.openTransport(DrawerMenuActivity.this, 0, "我的");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.meBusiness.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            StatisticsTracker.INSTANCE.trackEvent("推广");
            if (MagicSession.getInstance().isLoggedIn()) {
                AppRouter.openMePromotion(DrawerMenuActivity.this, "myPage");
            } else {
                LoginNavigator.startLogin(DrawerMenuActivity.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.meAttestation.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            StatisticsTracker.INSTANCE.trackEvent("身份认证");
            if (MagicSession.getInstance().isLoggedIn()) {
                RealNameNavigator.openUrl(DrawerMenuActivity.this, StatisticsManager.appendFromParam(ApiConfig.ME_VERIFY, "xpcAppMe"));
            } else {
                LoginNavigator.startLogin(DrawerMenuActivity.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.drawerComment.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            ActionRouter.openRemindingV2("comment_and_at",DrawerMenuActivity.this,-1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.drawerHistory.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            StatisticsManager.trackPlayHistoryView("");
            StatisticsTracker.INSTANCE.trackEvent("历史记录");
            ActionRouter.openHistory();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.drawerPrivate.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            StatisticsTracker.INSTANCE.trackEvent("私密空间");
            AppRouter.openPrivateProfile(DrawerMenuActivity.this, MagicSession.getInstance().getUserId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.drawerDndCloud.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            DndShareSessionActivity.start(DrawerMenuActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Holder for one menu row: key selects the click action, title is the label and iconRes is the
     * mipmap shown.
     */
    private static class MenuItem {
        private String key;
        private String title;
        private int iconRes;
    }

    /**
     * Order matters here. Bumping the generation first makes any callback still in flight fail
     * isSessionCurrent. Then the listeners are released, the executor is interrupted and stopped,
     * and queued posts on mainHandler are dropped. A pending drawer open is cancelled before
     * platform teardown.
     */
    @Override
    protected void onDestroy() {
        sessionGeneration++;
        disposables.dispose();
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        // Guarded because the field is assigned only partway through onCreate.
        if (drawerLayout != null) {
            drawerLayout.cancelPendingOpen();
        }
        super.onDestroy();
        MagicSession.getInstance().removeEventListener(this);
    }

    /**
     * Invalidates the current session so draft and coupon callbacks arriving while paused are
     * dropped, and interrupts any draft task; onResume reloads once the drawer has opened.
     */
    @Override
    protected void onPause() {
        resumed = false;
        sessionGeneration++;
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * If the live-data theme disagrees with the configuration's night bits, the activity recreates
     * and skips the reload, and the new instance loads data once its drawer opens. The check is
     * skipped while already recreating, when the live data is null, and before configNightMode is
     * known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (!recreating) {
            Boolean desiredDarkTheme = ThemeSettings.isDarkTheme.getValue();
            int currentMode = getUiNightMode(getResources().getConfiguration());
            boolean overrideChanged = desiredDarkTheme != null
                    && configNightMode != -1
                    && (currentMode == Configuration.UI_MODE_NIGHT_YES) != desiredDarkTheme;
            if (overrideChanged) {
                recreating = true;
                recreate();
                return;
            }
        }
        // Reloads on every resume once the drawer has opened, so returning from a launched page
        // refreshes the badges.
        if (pendingRefresh && !recreating && !isFinishing()) {
            reloadData();
        }
    }

    /**
     * An explicit live-data value wins. Otherwise the last seen configuration decides, falling
     * back to the current configuration when it has not been read yet.
     */
    private boolean resolveDarkTheme(@Nullable Boolean isDarkThemeFromBus) {
        if (isDarkThemeFromBus != null) {
            return isDarkThemeFromBus;
        }
        int currentMode = configNightMode == -1
                ? getUiNightMode(getResources().getConfiguration())
                : configNightMode;
        return currentMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Writes only on a real change, because setValue notifies every observer, including this
     * activity's own, even for an equal value.
     */
    private void setDarkThemeLive(boolean isDarkTheme) {
        MutableLiveData<Boolean> darkTheme =
                ThemeSettings.isDarkTheme;
        if (Boolean.valueOf(isDarkTheme).equals(darkTheme.getValue())) {
            return;
        }
        darkTheme.setValue(isDarkTheme);
    }

    /**
     * Logout closes the drawer through the no-animation finish path.
     */
    @Override
    public void onUserLogout() {
        finish();
    }

    /**
     * Calls super.finish directly, because finish itself is overridden to come here, and calling
     * finish would recurse.
     */
    private void finishWithoutAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private int getScreenWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Callers that are not a FragmentActivity get FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when starting from a non-activity context. Only FragmentActivity callers have their
     * transition disabled.
     */
    public static void start(Context context, boolean isDark) {
        Intent intent = new Intent(context, DrawerMenuActivity.class);
        intent.putExtra(IS_DARK, isDark);
        if (!(context instanceof FragmentActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);


        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).overridePendingTransition(0, 0);
        }

    }

    /**
     * Starts a new session: counts refresh synchronously, the generation is bumped and captured
     * with the user id, and the previous draft task is cancelled, so only this reload's results
     * can land.
     */
    private void reloadData() {
        refreshCounts();
        int generation = ++sessionGeneration;
        long userId = MagicSession.getInstance().getUserId();
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        loadDraftCount(generation, userId);
        loadCouponBadge(generation, userId);
    }

    /**
     * Logged-out users see 0 at once with no load; otherwise all drafts load and
     * DraftCountResolver adds the note draft count.
     */
    private void loadDraftCount(int generation, long userId) {
        if (!MagicSession.getInstance().isLoggedIn()) {
            draftCount = 0;
            binding.drawerDraft.setNumber(0);
            return;
        }
        DraftDataUtil.loadAllDrafts().then(new DraftCountResolver(this, generation, userId));
    }

    private void loadCouponBadge(int generation, long userId) {
        // Hidden up front so that a stale badge from an earlier session does not linger while the
        // request runs, or when logged out.
        binding.meBusinessTag.setVisibility(View.GONE);
        if (!MagicSession.getInstance().isLoggedIn()) return;
        ArticleRequests.getZptCouponTotal().then(new DirectResolver<MagicApiResponse<CouponTotalBean>, Object>() {
            @Override
            public Object resolve(MagicApiResponse<CouponTotalBean> newValue) {
                if (!isSessionCurrent(generation, userId)) return null;
                // Shown only for a positive total: null data, a null total or 0 keep the badge
                // hidden, while 3 shows it.
                boolean hasBadge = newValue.data != null
                        && newValue.data.getCoupon_total() != null
                        && newValue.data.getCoupon_total() > 0;
                binding.meBusinessTag.setVisibility(hasBadge ? View.VISIBLE : View.GONE);
                return null;
            }

            @Override
            public Object reject(Exception exception) {
                // A failed request hides the badge, but only if the session is still current.
                if (!isSessionCurrent(generation, userId)) return null;
                binding.meBusinessTag.setVisibility(View.GONE);
                return null;
            }
        });
    }

    /**
     * Opens YongActivity when the Yong switch is on; otherwise opens the VIP page, passing
     * receptionId through.
     */
    private void openMemberCenter(String receptionId) {
        if (YongPrefs.INSTANCE.isYongEnabled()) {
            startActivity(new Intent(this, YongActivity.class));
        } else {
            AppRouter.openVipPage(this, receptionId);
        }
    }

}
