/*
 * Base activity that gives every screen a shared toolbar, bottom navigation bar, title widgets and
 * loading, empty and error layouts, looked up again each time content is set. Subclasses pick a
 * toolbar look by passing a numeric mode to setToolbarStyle, and can tie the toolbar title to
 * scrolling through bindScrollTitle, which fades it in once a title view inside the content has
 * scrolled out of sight. Session events are received only between onStart and onStop, and the
 * force-offline listener only between onResume and onPause. It also handles login and logout
 * events, update prompts, double-press exit on the main screen, slide transitions and analytics
 * title properties.
 */
package com.bralalix.newstudios.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.Logger2;

import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.lib.updatemanagerlib.VersionInfo;
import com.dorrono.lib.updatemanagerlib.callback.ResultCallback;
import com.dorrono.lib.updatemanagerlib.impl.InstallPermissionException;
import com.dorrono.lib.updatemanagerlib.impl.UpdateManager;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.bralalix.newstudios.http.MagicSession;
import com.bralalix.newstudios.main.message.MessageCountManager;
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager;
import com.bralalix.newstudios.main.message.instantmsg.OnForceOfflineListener;
import com.bralalix.newstudios.play.AutoPlayConfig;
import com.ns.module.common.startup.StartupModule;
import com.ns.module.common.AppPreferences;
import com.ns.module.common.utils.CookieSyncUtils;
import com.bralalix.newstudios.utils.AppLogger;
import com.bralalix.newstudios.utils.Navigator;
import com.bralalix.newstudios.util.AppRouter;
import app.stats.LoginNavigator;
import com.ns.module.common.utils.CacheManager2;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.viewutil.VisibilityUtils;

import org.json.JSONObject;

/**
 * Implements the startup, session-event and screen-tracking callbacks, so one instance can be
 * registered with MagicSession and read by the analytics SDK.
 */
@SuppressLint(value = "Registered")
public class BaseMagicActivity extends BaseActivity implements StartupModule.OnStartupModuleListener, MagicSession.UserEventUnAuthorized, MagicSession.UserEventLogin, MagicSession.UserEventLogout, MagicSession.UserEventAuthChange, ScreenAutoTracker {
    /**
     * Toolbar views below are filled in by onContentChanged and stay null until a content view is
     * set; setToolbarStyle and the scroll-title methods dereference them without checks.
     */
    protected Toolbar toolbar;
    protected BottomNavigationView bottomNavigationView;
    protected CompoundDrawablesTextView titleText;
    protected TextView rightText;
    protected TextView leftText;
    protected ImageView leftImageView;
    protected ImageView rightImageView;
    protected ImageView rightRedDotView;
    protected TextView rightRedDotNumView;
    protected ImageView secondRightImageView;
    protected TabLayout tabLayout;
    /**
     * Non-editable search bar shown by toolbar mode 2; the separate click view below carries its
     * listener, while this view is handed to the search transition.
     */
    private View searchBarNotEdit;
    private View searchBarNotEditClick;

    private View searchBarEdit;
    private ImageView tabBarRightBg;

    protected View loadingLayout;
    protected View emptyLayout;
    protected View errorLayout;
    /**
     * True between a first back press on the root MainActivity and either a second press or the
     * reset task 2000 ms later.
     */
    private boolean exitTipShown;
    /**
     * Last non-zero mode passed to setToolbarStyle; mode values without a case are still stored
     * here.
     */
    protected int toolbarMode;

    /**
     * The one scroll listener bound by bindScrollTitle, or null when none is bound; while it is
     * set, later bind calls add no new listener.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    /**
     * Kept in a field so handler.removeCallbacks receives the same Runnable instance that
     * postDelayed queued.
     */
    private Runnable resetExitTipTask = () -> resetExitTip();
    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * activity.
     */
    protected Handler handler = new Handler();

    /**
     * Stored once because each evaluation of a method reference makes a new object, and onPause
     * must remove the exact instance that onResume added.
     */
    private OnForceOfflineListener forceOfflineListener = this::showForceOfflineDialog;

    /**
     * Animations that VisibilityUtils runs for the toolbar title while a scroll title is bound:
     * the title rises into place as it fades in and sinks away as it fades out.
     */
    private VisibilityUtils.VisibilityAnimateProvider visibilityAnimateProvider = new VisibilityUtils.VisibilityAnimateProvider() {
        private Interpolator decelerateInterpolator = new DecelerateInterpolator();
        private Interpolator accelerateInterpolator = new AccelerateInterpolator();

        @NonNull
        @Override
        public Object onAppear(@NonNull View view) {

            // Alpha is zeroed only for a view not yet visible, so a view that is already showing
            // animates from its current alpha instead of flickering to blank.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0);
            }
            // Starts one fifth of the view's height below its resting place; for a 100 px tall
            // title that is 20 px, which the 250 ms decelerating animation then removes.
            view.setTranslationY(view.getHeight() / 5f);

            return view.animate()
                    .setDuration(250)
                    .setInterpolator(decelerateInterpolator)
                    .alpha(1)
                    .translationY(0);
        }

        @NonNull
        @Override
        public Object onDisappear(@NonNull View view) {

            // Mirror of onAppear: accelerates to alpha 0 while sliding down by a fifth of the
            // height, and returns the animator so the caller can manage it.
            return view.animate()
                    .setDuration(250)
                    .setInterpolator(accelerateInterpolator)
                    .alpha(0)
                    .translationY(view.getHeight() / 5f);
        }
    };

    public BaseMagicActivity() {
    }

    @Override
    public void onContentChanged() {
        // Runs after each setContentView, so the super call comes first and every lookup below
        // sees the new layout.
        super.onContentChanged();

        // The layout must contain main_splash_content, because the result is dereferenced without
        // a check; onCreate hands this same id to the startup module.
        findViewById(R.id.main_splash_content).setVisibility(View.VISIBLE);

        toolbar = findViewById(R.id.navigation_toolbar);
        bottomNavigationView = findViewById(R.id.navigation_tab_bar);
        titleText = findViewById(R.id.title_text);
        leftImageView = findViewById(R.id.title_left_image_view);
        leftText = findViewById(R.id.title_left_text);
        rightImageView = findViewById(R.id.title_right_image_view);
        rightRedDotView = findViewById(R.id.title_right_image_view_red_dot);
        rightRedDotNumView = findViewById(R.id.title_right_image_view_red_dot_with_num);
        secondRightImageView = findViewById(R.id.title_second_right_image_view);
        rightText = findViewById(R.id.title_right_text);
        searchBarNotEdit = findViewById(R.id.title_searchbar_not_edit);
        searchBarNotEditClick = findViewById(R.id.title_searchbar_not_edit_click);
        searchBarEdit = findViewById(R.id.title_searchbar_edit);
        tabLayout = findViewById(R.id.main_tabBar);
        tabBarRightBg = findViewById(R.id.main_tab_bar_right_bg);

        // Requires the layout to contain navigation_toolbar and navigation_tab_bar, since both are
        // used below without a null check.
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorToolbar));
        bottomNavigationView.setElevation(getResources().getDimension(R.dimen.tab_bar_elevation));

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Turns off the built-in action bar title and up arrow; the custom titleText and
            // leftImageView take their place.
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }

        // These three layouts are optional; lookups may return null, and only errorLayout is
        // checked here before use.
        loadingLayout = findViewById(R.id.loading_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        errorLayout = findViewById(R.id.error_layout);

        if (errorLayout != null) {
            // 点击重试
            errorLayout.setOnClickListener(this::onErrorViewClick);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears FLAG_FULLSCREEN so the status bar colours set next are actually shown.
        getWindow().setBackgroundDrawableResource(R.color.colorWindowBackground);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ui.setStatusBarDarkIcon(true);
        ui.setStatusBarColor(Color.WHITE);
        ui.setNavigationBarDarkIcon(true);
        ui.setNavigationBarColor(Color.WHITE);

        StartupModule startup = StartupModule.get(this);

        // Startup work is drawn into main_splash_content; onStartupFinish is the hook subclasses
        // override to learn when it is done.
        startup.startup(ui, R.id.main_splash_content, savedInstanceState);
    }

    /**
     * Bound through ButterKnife to the left title image, so the default back arrow closes the
     * screen with the slide-out transition from finish.
     */
    @OnClick(R.id.title_left_image_view)
    protected void back() {
        finish();
    }

    @CallSuper
    @Override
    public void onStartupFinish(boolean justMagicSession) {
    }

    /**
     * No privacy dialog is shown from a plain screen.
     */
    @Override
    public boolean onTryShowPrivateDialog(Runnable callback) {
        return false;
    }

    /**
     * Default for every screen; subclasses return false to stop the startup module from showing an
     * ad.
     */
    @Override
    public boolean shouldShowAd() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so only started activities receive session
        // callbacks such as onUnAuthorized.
        MagicSession.getInstance().registerEvent(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MagicSession.getInstance().unregisterEvent(this);
        // AppPreferences.sForegroundActivityCount is kept up to date elsewhere; once it reads zero
        // after this stop, auto-played media is muted.
        if (AppPreferences.sForegroundActivityCount == 0) {
            AutoPlayConfig.sIsMute = true;
        }
    }

    //错误点击
    @SensorsDataInstrumented
    private void onErrorViewClick(View v) {
        // Runs the subclass retry hook first, then reports the click to the analytics helper.
        onErrorRetry();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //set Toolbar style
    protected void setToolbarStyle(int mode) {
        // Mode 0 returns before toolbarMode is written, so the previously applied style and
        // recorded mode both stay.
        if (mode == 0) {
            return;
        }

        this.toolbarMode = mode;

        // Cases 1 to 5 set the state of every toolbar widget they rely on, while the other cases
        // touch only a few, so what they show depends on the layout defaults or an earlier mode;
        // values without a case change nothing.
        switch (mode) {
            case 1:
                toolbar.setBackgroundColor(Color.WHITE);
                toolbar.setElevation(getResources().getDimension(R.dimen.tool_bar_elevation));
                titleText.setVisibility(View.GONE);
                leftImageView.setVisibility(View.GONE);
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageResource(R.mipmap.navigationbar_message);
                secondRightImageView.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                searchBarNotEdit.setVisibility(View.GONE);
                rightRedDotView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                tabBarRightBg.setVisibility(View.INVISIBLE);
                // Each call sets a fresh listener; for mode 1 the right image opens the message
                // screen and, on MainActivity, clears its message bubble.
                rightImageView.setOnClickListener(this::onMessageClick);

                break;

            case 2:
                toolbar.setBackgroundColor(Color.WHITE);
                toolbar.setElevation(getResources().getDimension(R.dimen.tool_bar_elevation));
                titleText.setVisibility(View.GONE);
                leftImageView.setVisibility(View.GONE);
                rightImageView.setVisibility(View.GONE);
                secondRightImageView.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                searchBarNotEdit.setVisibility(View.VISIBLE);
                rightRedDotView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                tabBarRightBg.setVisibility(View.INVISIBLE);

                // Listener goes on the click view, while onSearchBarClick passes searchBarNotEdit
                // itself to the search transition.
                searchBarNotEditClick.setOnClickListener(this::onSearchBarClick);

                break;

            case 3:
                toolbar.setBackgroundColor(Color.WHITE);
                toolbar.setElevation(getResources().getDimension(R.dimen.tool_bar_elevation));
                titleText.setVisibility(View.VISIBLE);
                titleText.setGravity(Gravity.CENTER);
                titleText.setPadding(0, 0, 0, 0);
                // text_20_num is read as an integer and passed to setTextSize, which treats the
                // value as scaled pixels.
                titleText.setTextSize(getResources().getInteger(R.integer.text_20_num));
                titleText.setText(R.string.main_academy);
                leftImageView.setVisibility(View.GONE);
                rightImageView.setVisibility(View.GONE);
                secondRightImageView.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                searchBarNotEdit.setVisibility(View.GONE);
                rightRedDotView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                tabBarRightBg.setVisibility(View.INVISIBLE);
                break;

            case 4:
                toolbar.setBackgroundColor(Color.WHITE);
                toolbar.setElevation(getResources().getDimension(R.dimen.tool_bar_elevation));
                titleText.setVisibility(View.VISIBLE);
                titleText.setGravity(Gravity.CENTER);
                titleText.setPadding(0, 0, 0, 0);
                titleText.setTextSize(getResources().getInteger(R.integer.text_20_num));
                titleText.setText(R.string.note_title);
                leftImageView.setVisibility(View.GONE);
                rightImageView.setImageResource(R.mipmap.navigationbar_message);
                rightImageView.setVisibility(View.VISIBLE);
                secondRightImageView.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                searchBarNotEdit.setVisibility(View.GONE);
                rightRedDotView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                tabBarRightBg.setVisibility(View.INVISIBLE);

                rightImageView.setOnClickListener(this::onNoteMessageClick);
                break;

            case 5:
                toolbar.setBackgroundColor(Color.TRANSPARENT);
                toolbar.setElevation(0);
                titleText.setVisibility(View.GONE);
                leftImageView.setVisibility(View.GONE);
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageResource(R.mipmap.navigationbar_settting);
                secondRightImageView.setVisibility(View.VISIBLE);
                secondRightImageView.setImageResource(R.mipmap.navigationbar_qr);
                rightText.setVisibility(View.GONE);
                searchBarNotEdit.setVisibility(View.GONE);
                // The red dot follows the unread count at the moment the style is applied: a count
                // of 0 hides it, any other value shows it; it is not refreshed here afterwards.
                rightRedDotView.setVisibility(MessageCountManager.getInstance().getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                tabBarRightBg.setVisibility(View.INVISIBLE);

                rightImageView.setOnClickListener(this::onSettingClick);
                break;

            case 6:
                leftImageView.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                searchBarEdit.setVisibility(View.VISIBLE);

                break;
            case 7:
                leftImageView.setVisibility(View.VISIBLE);
                break;
            case 21:
                // Replaces the toolbar's layout params with CoordinatorLayout params, so this mode
                // expects the toolbar to sit directly in a CoordinatorLayout.
                CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.userinfo_toolbar_height));
                toolbar.setLayoutParams(params);
                toolbar.setPadding(0, (int) getResources().getDimension(R.dimen.userinfo_toolbar_padding_top), 0, 0);
                toolbar.setElevation(0);
                rightImageView.setVisibility(View.VISIBLE);
                leftImageView.setImageResource(R.mipmap.navigationbar_back_white_normal);
                break;
            case 102:
                toolbar.setElevation(0);
                leftImageView.setVisibility(View.GONE);
                rightText.setText(R.string.qa_right_skip);
                rightText.setVisibility(View.VISIBLE);
                rightText.setTextColor(getResources().getColorStateList(R.color.grey2));
                break;

            case 101:
                titleText.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                tabBarRightBg.setVisibility(View.INVISIBLE);
                break;

            case 23:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.user_follower_list);
                break;

            case 24:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.user_followee_list);
                break;

            case 25:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.user_follower_other_list);
                break;

            case 26:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.user_followee_other_list);
                break;
            case 27:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.user_collection_list);
                break;

            case 28:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.my_qr_card_title);
                break;

            case 29:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.report_title);
                break;

            case 30:
                titleText.setVisibility(View.VISIBLE);
                break;

            case 31:
                // Modes 31, 32, 33 and 40 copy the text of a title view inside the content into
                // the toolbar and hide it until that view scrolls past; the layout must contain
                // both that id and scroll_container.
                bindTitleFromView(R.id.login_title);
                leftImageView.setImageResource(R.mipmap.close);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.register);
                rightText.setTextColor(getResources().getColor(R.color.grey2));
                break;

            case 32:
                bindTitleFromView(R.id.login_email_title);
                break;
            case 33:
                bindTitleFromView(R.id.register_title);
                break;
            case 34:
                toolbar.setElevation(0);
                titleText.setText(R.string.bind_phone);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.bind);
                // Starts disabled; the subclass enables this button once its input is valid, and
                // the colour state list shows the disabled look until then.
                rightText.setEnabled(false);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 35:
                toolbar.setElevation(0);
                titleText.setText(R.string.select_region);
                break;
            case 36:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.modify_nickname);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.save);
                rightText.setEnabled(true);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 37:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.modify_bind);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.bind);
                rightText.setEnabled(false);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 38:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.modify_psd);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.modify);
                rightText.setEnabled(false);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 39:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.verify_phone);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.next_step);
                rightText.setEnabled(false);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 40:
                bindTitleFromView(R.id.settings_title);
                break;
            case 41:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.edit_userinfo);
                break;

            case 42:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.account_security);
                break;

            case 43:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.email_bind);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.send);
                rightText.setEnabled(false);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 44:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.modify_description);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.save);
                rightText.setEnabled(true);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 45:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.modify_school);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.save);
                rightText.setEnabled(true);
                rightText.setTextColor(getResources().getColorStateList(R.color.title_right_send_code));
                break;

            case 50:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.use_mobile_net_play);
                break;

            case 51:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.home_auto_play);
                break;

            case 52:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.userinfo_auto_play);
                break;

            case 61:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.remind);
                break;

            case 62:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.notice);
                break;
            case 63:
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageResource(R.mipmap.msg_chat_more);
                break;
            case 64:
                leftImageView.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.message));
                break;
            case 201:
                toolbar.setBackgroundColor(Color.TRANSPARENT);
                toolbar.setElevation(0);
                break;

            case 202:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.my_private);
                break;

            case 203:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.download_list);
                leftImageView.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.edit);
                rightText.setTextColor(getResources().getColorStateList(R.color.grey2));
                break;
            case 204:
                titleText.setVisibility(View.VISIBLE);
                // Initial header for selection mode reads the selected_items format with a count
                // of 0; the subclass rewrites it as items are picked.
                titleText.setText(String.format(getString(R.string.selected_items), 0));
                leftImageView.setVisibility(View.GONE);
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(R.string.select_all);
                leftText.setTextColor(getResources().getColorStateList(R.color.grey2));
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.cancel);
                rightText.setTextColor(getResources().getColorStateList(R.color.grey2));
                break;
        }
    }

    //更新版本
    protected void checkAppUpdate() {

        // The current ApiConfig.VERSION is compared by the update manager, which reports back
        // through the two callbacks below.
        UpdateManager updateManager = new UpdateManager(this, 2);
        updateManager.checkUpdate(ApiConfig.VERSION,
                (e, version, cb) -> showUpdateDialog(e, version, cb),
                (e, cb) -> showInstallPermissionDialog(e, cb));
    }

    // 准备更新
    private void showUpdateDialog(Exception e, VersionInfo version, ResultCallback cb) {
        // Prompts only when the isResumed check passes and a VersionInfo saying an update exists
        // came back, so a background screen or a failed check shows nothing.
        if (ui.isResumed() && version != null && version.isUpdate()) {
            cb.alertDialog(this, version);
        }
    }

    private void showInstallPermissionDialog(Exception e, ResultCallback cb) {
        // Android 8.0 以上没有安装权限,提示用户自行设置
        if ((e instanceof InstallPermissionException)) {
            if (ui.isResumed()) {
                cb.showInstallPermissionAlertDialog(
                        BaseMagicActivity.this,
                        getResources().getString(R.string.install_8_0_tip));
            }
        }
    }

    /**
     * Default retry does nothing but log; subclasses override it to reload after the error layout
     * is tapped.
     */
    protected void onErrorRetry() {
        Logger2.debug("BaseMagicActivity", "onClickErrorView: ");
    }

    @SensorsDataInstrumented
    private void onReloginClick(DialogInterface dialog, int which) {
        // Opens the login screen from the force-offline dialog, then reports the dialog click to
        // analytics.
        LoginNavigator.toLogin(BaseMagicActivity.this);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onCancelDialogClick(DialogInterface dialog, int which) {
        logForceOfflineCancel();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    protected void showForceOfflineDialog() {
        // Not cancelable, so back presses and outside taps cannot dismiss it; the user must choose
        // relogin or cancel.
        new AlertDialog.Builder(this).setMessage(R.string.im_force_offline_msg)
                .setPositiveButton(R.string.im_force_offline_relogin, (dialog, button) -> {
                    onReloginClick(dialog, button);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, button) -> {
                    onCancelDialogClick(dialog, button);
                })
                .setCancelable(false).create().show();
    }

    /**
     * These three setters expect the matching layout to exist in the content view, since the
     * fields are used without null checks.
     */
    protected void setEmptyLayoutVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The exception is accepted for overrides; the base version only toggles visibility.
     */
    protected void setErrorLayoutVisible(boolean visible, Exception e) {
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //是否显示loading界面
    protected void setLoadingVisible(boolean visible) {
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void showToast(int resId) {
        // Built with the application context rather than the activity.
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(Exception e) {
        // HttpErrors turns the exception into user-facing text before it is shown as a short
        // toast.
        String hint = HttpErrors.getErrorMessage(e);
        showToastMessage(hint);
    }

    protected void showToastMessage(String msg) {
        Toast ts = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        ts.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result for request code 201 wakes requests waiting in MagicApiRequest
        // instead of going to super, so that one case never reaches fragments or other result
        // handling; every other result is passed on.
        if (requestCode == 201 && resultCode == Activity.RESULT_CANCELED) {
            MagicApiRequest.wakeWaiters();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing screen slides out to the right while the
        // previous one comes in from the left.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Gives screens opened for a result the opposite slide, entering from the right.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Hides the toolbar title while the content title can still be seen and shows it once scrolled
     * past. Example: title 600 px below the container top, title_height 144 px, title 60 px tall
     * gives h = 456, so the toolbar title stays hidden up to scrollY 516 and appears at 517.
     */
    private void updateTitleVisibility(@NonNull TextView titleView, View scrollContainer) {
        float h = getViewOffsetY(titleView, scrollContainer) - getResources().getDimensionPixelOffset(R.dimen.title_height);

        if (scrollContainer.getScrollY() <= h + titleView.getHeight()) {
            VisibilityUtils.setTargetVisibility(titleText, View.GONE);

            // While the toolbar title is hidden the toolbar is pushed back by its own elevation,
            // cancelling its shadow; it returns to 0 when the title shows.
            toolbar.setTranslationZ(-toolbar.getElevation());
        } else {
            VisibilityUtils.setTargetVisibility(titleText, View.VISIBLE);

            toolbar.setTranslationZ(0);
        }
    }

    /**
     * Adds getY of the source and of each ancestor up to, but not including, end. Example: a title
     * at y 40 inside a card at y 300 whose parent is end gives 340.
     */
    private float getViewOffsetY(View source, View end) {
        View parent = source;
        float offset = 0;

        do {
            offset += parent.getY();

            ViewParent viewParent = parent.getParent();

            if (viewParent != null) {
                parent = (View) viewParent;
            }
        } while (parent != end);

        return offset;
    }

    public void unbindScrollListener() {
        unbindScrollListener(R.id.scroll_container);
    }

    public void unbindScrollListener(@IdRes int scrollContainerResId) {
        // Resets the toolbar shadow, then drops the animate provider before setting VISIBLE so the
        // title appears at once without a fade.
        toolbar.setTranslationZ(0);
        VisibilityUtils.setVisibilityAnimateProvider(titleText, null);
        titleText.setVisibility(View.VISIBLE);

        View scrollTargetView = findViewById(scrollContainerResId);

        if (scrollChangedListener != null) {
            // Removes through the same container's ViewTreeObserver that bindScrollTitle
            // registered on, then clears the field so a later bind can add a new listener.
            scrollTargetView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollChangedListener = null;
        }
    }

    public void bindTitleFromView(@IdRes int titleTextResId) {
        // Binds against R.id.scroll_container; the given id must be a TextView, because
        // findViewById's result is passed straight on as one.
        bindScrollTitle(R.id.scroll_container, findViewById(titleTextResId));
    }

    public void bindTitleView(@NonNull TextView titleView) {
        bindScrollTitle(R.id.scroll_container, titleView);
    }

    // 绑定Toolbar滚动事件: 内容滚动过标题视图后, 显示Toolbar标题
    public void bindScrollTitle(@IdRes int scrollContainerResId, @NonNull TextView titleView) {
        // Starts in the hidden state: toolbar shadow cancelled and title set to GONE, with 0
        // passed as the third argument to setTargetVisibility.
        toolbar.setTranslationZ(-toolbar.getElevation());
        titleText.setText(titleView.getText());
        VisibilityUtils.setVisibilityAnimateProvider(titleText, visibilityAnimateProvider);
        VisibilityUtils.setTargetVisibility(titleText, View.GONE, 0);

        View scrollTargetView = findViewById(scrollContainerResId);

        // After the text and hidden state are applied, a second call returns here, so the existing
        // listener keeps tracking the title view it was first given until unbindScrollListener
        // clears it.
        if (scrollChangedListener != null) {
            return;
        }

        // Only a ScrollView, ListView or RecyclerView gets a listener; for any other container, or
        // a missing one, the title stays hidden and nothing updates it.
        if (scrollTargetView instanceof ScrollView || scrollTargetView instanceof ListView || scrollTargetView instanceof RecyclerView) {
            // The listener sits on the tree observer, so it fires on any scroll change in the
            // window and recomputes from the container's scrollY each time.
            scrollChangedListener = () -> updateTitleVisibility(titleView, scrollTargetView);
            scrollTargetView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() {
        // No properties when the toolbar is missing or hidden, or for WebViewActivity; otherwise
        // the toolbar title is sent under the $title key.
        if (toolbar == null || toolbar.getVisibility() != View.VISIBLE)
            return null;

        if (this instanceof WebViewActivity)
            return null;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("$title", titleText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        // NOTE : 这里调用场景是用户按下返回键时,不包含程序内调用finish().
        if (isTaskRoot()) {
            if ((Activity) this instanceof MainActivity) {
                // First press shows the tip and returns without closing; a second press within
                // 2000 ms falls through to super and exits. If 2 s pass first, resetExitTip clears
                // the flag and the next press shows the tip again.
                if (!exitTipShown) {
                    showToast(R.string.exit_app_tip);
                    exitTipShown = true;

                    // Removing before posting keeps at most one pending reset, so the 2000 ms
                    // window always counts from the latest tip.
                    handler.removeCallbacks(resetExitTipTask);
                    handler.postDelayed(resetExitTipTask, 2000);
                    return;
                } else {
                    // Cancels the pending reset so it cannot fire after the activity has started
                    // finishing.
                    handler.removeCallbacks(resetExitTipTask);
                    exitTipShown = false;
                }
            }
        }

        super.onBackPressed();
    }

    private void resetExitTip() {
        exitTipShown = false;
    }

    @Override
    public void onAuthChanged() {
        Logger2.debug("NSCookie", "auth 发生变化，直接去种 Cookie");
        // Runs on any auth change so cookies follow the current auth state.
        CookieSyncUtils.syncCookies();
    }

    @Override
    public void onUnAuthorized() {
        // Every started activity receives this event, but only one passing the isResumed check
        // opens login, so a stack of screens does not launch it several times.
        if (ui.isResumed()) {
            LoginNavigator.toLogin(BaseMagicActivity.this);
        }
    }

    @CallSuper
    @Override
    public void onUserLogin() {
        // Wakes requests waiting in MagicApiRequest after login, as onActivityResult does for a
        // cancelled result with code 201.
        MagicApiRequest.wakeWaiters();
    }

    @CallSuper
    @Override
    public void onUserLogout() {
        // Clears unread-message counts on logout, so the red dot shown by toolbar mode 5 starts
        // from zero for the next account.
        MessageCountManager.getInstance().reset();
    }

    /**
     * Default for the force-offline cancel button only logs with the subclass's simple name;
     * overrides can add handling.
     */
    protected void logForceOfflineCancel(){
        AppLogger.debug(getClass().getSimpleName(),"forceOfflineDialogCancel 不处理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so the force-offline dialog
        // appears only on the screen in front.
        TencentIMManager.getInstance().addForceOfflineListener(forceOfflineListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TencentIMManager.getInstance().removeForceOfflineListener(forceOfflineListener);
    }

    @SensorsDataInstrumented
    private void onSettingClick(View v) {
        // Mode 5 wires this to the right image, opening settings and reporting the click.
        AppRouter.openSettings(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMessageClick(View v) {
        Navigator.toMessage(BaseMagicActivity.this);
        // On the main screen the message bubble flag is stored as false in CacheManager2 and the
        // bubble is hidden, so it stays cleared.
        if ((Activity) this instanceof MainActivity) {
            CacheManager2.getInstance().putBoolean("main_message_bubble",false);
            ((MainActivity) (Activity) this).setMessageBubbleVisible(false);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSearchBarClick(View v) {
        // The non-editable search bar view is passed to the router along with the transition flag;
        // the remaining arguments are null.
        AppRouter.openSearchWithTransition(this, searchBarNotEdit, false, null, null, null, null);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

        @SensorsDataInstrumented
    private void onNoteMessageClick(View v) {
        // Unlike onMessageClick, opening messages from mode 4 leaves the main screen's message
        // bubble untouched.
        Navigator.toMessage(BaseMagicActivity.this);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
