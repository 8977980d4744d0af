/*
 * Base activity that binds a shared toolbar, title and tab bar layout, and runs three disposable
 * sets tied to create/destroy, start/stop and resume/pause. It also keeps the dark theme in step
 * with the system night mode and a global LiveData flag. onCreate records the starting night mask
 * and orientation, starts the startup module and stores a runnable that hands the launch state to
 * subclasses on the first resume. onConfigurationChanged compares the new configuration against
 * that record, reacts, and then updates the record. A theme change either recolours the status bar
 * in place or schedules one recreate, guarded by the recreating flag. Subclasses steer behaviour
 * through hooks such as shouldUseDarkTheme, onLaunchStateChanged, needContactCheck and
 * onErrorViewClicked.
 */
package com.ns.module.common.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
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
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.share.ShareIMEvents;
import com.ns.module.common.startup.StartupModule;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.ClipboardHelper;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.dialog.DetectContactFriendsDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.dorrono.lib.updatemanagerlib.impl.InstallPermissionException;
import com.dorrono.lib.updatemanagerlib.impl.UpdateManager;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.SerialDisposable;

import clickaspect.ViewClickTracker;

import app.events.AuthEvents;
import app.events.LiveEvents;

import app.theme.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.lifecycle.SimpleLifeCycleListener;
import me.galterix.sbeauty.viewutil.VisibilityUtils;

import org.json.JSONObject;

public class BaseMagicActivity extends BaseActivity implements StartupModule.OnStartupModuleListener, ScreenAutoTracker {
    private static final String NS_THEME = "ns_theme";

    /**
     * Last theme passed through applyNightMode; it stays null until the first call, so that first
     * call is never skipped as a duplicate.
     */
    @Nullable
    private Boolean lastDarkTheme; // null,true,false
    /**
     * -1 means nothing has been recorded yet. onCreate stores whatever mask the configuration has,
     * and updateOrientationState later replaces it only with a NO or YES mask.
     */
    private int lastNightModeMask = -1;
    /**
     * While this is UNDEFINED, isOrientationChanged reports false, so the first configuration seen
     * never counts as a rotation.
     */
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Entries are gathered in the matching list and combined into this serial slot in onCreate;
     * onDestroy sets the slot to null. The stop pair is armed in onStart and cleared in onStop,
     * and the pause pair is armed in onResume and cleared in onPause.
     */
    protected final SerialDisposable<IDisposable> destroyDisposables = new SerialDisposable<>();
    protected final List<IDisposable> destroyDisposableList = new ArrayList<>();
    protected final SerialDisposable<IDisposable> stopDisposables = new SerialDisposable<>();
    protected final List<IDisposable> stopDisposableList = new ArrayList<>();
    protected final SerialDisposable<IDisposable> pauseDisposables = new SerialDisposable<>();
    protected final List<IDisposable> pauseDisposableList = new ArrayList<>();
    /**
     * Appear fades a view in and slides it up from a fifth of its height; disappear does the
     * reverse, both over 250 ms. For example, a 100 px tall title starts at translationY 20 and
     * ends at 0.
     */
    private final VisibilityUtils.VisibilityAnimateProvider visibilityAnimateProvider = new VisibilityUtils.VisibilityAnimateProvider() {
        private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
        private final Interpolator accelerateInterpolator = new AccelerateInterpolator();

        @NonNull
        @Override
        public Object onAppear(@NonNull View view) {
            // Alpha is reset only for a hidden view, so an already visible title is not flashed to
            // transparent before the fade.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0);
            }
            view.setTranslationY(view.getHeight() / 5f);
            return view.animate().setDuration(250).setInterpolator(decelerateInterpolator).alpha(1).translationY(0);
        }

        @NonNull
        @Override
        public Object onDisappear(@NonNull View view) {
            return view.animate().setDuration(250).setInterpolator(accelerateInterpolator).alpha(0).translationY(view.getHeight() / 5f);
        }
    };
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigationView;
    public View navigationTabBarBorder;
    public CompoundDrawablesTextView titleText;
    public ImageView realNameIcon;
    public TextView rightText;
    public TextView leftText;
    public ImageView leftImageView;
    public ImageView rightImageView;
    public ImageView secondRightImageView;
    public ImageView thirdRightImageView;
    public View searchBarNotEdit;
    public View searchBarNotEditClick;
    public EditText searchBarEditText;
    public View searchBarEdit;
    public View eduSearchBarEdit;
    // 笔记电子印刷按钮
    public TextView noteToPrintButton;
    public TextView messageBadge;
    public View videoDetailFormView;
    public View videoDetailFormUploadButton;
    public TextView videoDetailFormButtonText;
    protected View loadingView;
    protected View emptyView;
    protected View errorView;

    /**
     * The toolbar and tab bar views under the names Kotlin subclasses read them by (mToolbar,
     * mToolbarTitle, ..., mTabBar).
     */
    public Toolbar getMToolbar() {
        return toolbar;
    }

    public CompoundDrawablesTextView getMToolbarTitle() {
        return titleText;
    }

    public ImageView getMToolbarLeftIcon() {
        return leftImageView;
    }

    public TextView getMToolbarLeftTextView() {
        return leftText;
    }

    public ImageView getMToolbarRightIcon() {
        return rightImageView;
    }

    public ImageView getMToolbarSecondRightIcon() {
        return secondRightImageView;
    }

    public ImageView getMToolbarThirdRightIcon() {
        return thirdRightImageView;
    }

    public TextView getMToolbarRightTextView() {
        return rightText;
    }

    public BottomNavigationView getMTabBar() {
        return bottomNavigationView;
    }

    /**
     * At most one listener is registered at a time: showTitleBar returns early while this is
     * non-null, and resetScrollTitle removes it and sets it back to null.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    /**
     * Built in onCreate, then run and cleared on the first onResume. While it is non-null,
     * setLaunchState only stores the value and leaves delivery to this runnable.
     */
    private Runnable pendingRunnable = null;
    /**
     * Set once a recreate has been posted; from then on, theme handling and the rest of onResume
     * are skipped for this instance.
     */
    private boolean recreating = false;


    protected Handler handler = new Handler();

    /**
     * -1 means no state. The first-resume runnable delivers whatever is stored, so it passes -1
     * when setLaunchState was never called.
     */
    protected int pendingLaunchState = -1;


    /**
     * The delegate is written only when the mode actually differs, which avoids a redundant
     * night-mode update.
     */
    private void setNightMode(int nightMode) {
        if (getDelegate().getLocalNightMode() != nightMode) {
            getDelegate().setLocalNightMode(nightMode);
        }
    }

    /**
     * Keeps only the night bits of uiMode, which give UI_MODE_NIGHT_UNDEFINED, NO or YES.
     */
    private int getNightModeMask(@NonNull Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /**
     * Adds the y of view and of each ancestor, stopping once the climb reaches parentView, whose
     * own y is not added. For example, a title at y 40 inside a layout at y 300 inside the scroll
     * container gives 340. parentView is expected to be an ancestor of view.
     */
    private float getViewOffsetY(View view, View parentView) {
        float offsetY;
        offsetY = 0;
        do {
            offsetY += view.getY();
            final ViewParent parent = view.getParent();
            if (parent == null) {
                break;
            }
            view = (View) parent;
        } while (view != parentView);
        return offsetY;
    }

    /**
     * Runs only on phones, for activities that opt into the dark theme, and in portrait. The new
     * flag is always published globally first. A recreate follows when the saved mode is explicit,
     * or when the mask matches the system-wide configuration; otherwise the theme is applied in
     * place.
     */
    private void handleNightModeChange(@NonNull Configuration configuration) {
        if (isTablet(configuration)) {
            return;
        }
        if (!shouldUseDarkTheme()) {
            return;
        }
        if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        final int newNightModeMask = getNightModeMask(configuration);
        Logger2.log(NS_THEME, "handleNightModeChange: newNightModeMask=" + newNightModeMask);
        final boolean darkTheme = newNightModeMask == Configuration.UI_MODE_NIGHT_YES;
        setGlobalDarkTheme(darkTheme);
        if (ThemeSettings.getSavedNightMode(this) != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            recreateIfNeeded();
            return;
        }
        // Resources.getSystem() reports the device-wide configuration, not this activity's local
        // night override, so this checks whether the activity now agrees with the system.
        if (newNightModeMask == getNightModeMask(Resources.getSystem().getConfiguration())) {
            recreateIfNeeded();
            return;
        }
        applyNightMode(darkTheme);
    }

    /**
     * Rotation is only logged; no layout or theme work happens here.
     */
    private void handleOrientationChange(@NonNull Configuration configuration) {
        Logger2.log(NS_THEME, "handleOrientationChange: orientation=" + configuration.orientation);
    }

    /**
     * Publishes the tablet result to the shared screen-info LiveData on every call, whether at
     * creation or on a configuration change.
     */
    private void handleScreenSize(@NonNull Configuration configuration) {
        if (isTablet(configuration)) {
            setLargeScreenTrue();
            return;
        }
        setLargeScreenFalse();
    }

    /**
     * A device counts as a tablet when its smallest width is at least 600dp, or when its screen
     * layout size class is LARGE or XLARGE. A 411dp phone with a NORMAL layout gives false; an
     * 800dp device gives true.
     */
    private static boolean isTablet(@NonNull Configuration configuration) {
        return configuration.smallestScreenWidthDp >= 600 ||
                ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE
                        || (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    /**
     * 是否夜晚主题被改变
     */
    private boolean isNightModeChanged(@NonNull Configuration configuration) {
        // Reports a change only when both the recorded mask and the new one are defined (NO or
        // YES) and they differ. A recorded -1 or UNDEFINED always gives false; NO followed by YES
        // gives true.
        final int newMask = getNightModeMask(configuration);
        final boolean oldNight = isNightMask(lastNightModeMask);
        final boolean newNight = isNightMask(newMask);
        return oldNight && newNight && lastNightModeMask != newMask;
    }

    /**
     * 方向是否改变
     */
    private boolean isOrientationChanged(@NonNull Configuration configuration) {
        return lastOrientation != Configuration.ORIENTATION_UNDEFINED &&
                lastOrientation != configuration.orientation;
    }

    private boolean isNightMask(int mask) {
        return mask == Configuration.UI_MODE_NIGHT_NO || mask == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Writes only on a real change or the first value, so observers of the flag are not notified
     * again with the same theme. As a LiveData setValue, this must run on the main thread.
     */
    private void setGlobalDarkTheme(boolean darkTheme) {
        MutableLiveData<Boolean> mutableLiveData = ThemeSettings.INSTANCE.isDarkTheme;
        final Boolean value = mutableLiveData.getValue();
        if (value == null || value != darkTheme) {
            mutableLiveData.setValue(darkTheme);
        }
    }

    /**
     * The recreate is posted rather than called directly, so the current callback finishes first.
     * The flag keeps at most one recreate queued per instance, and none is queued once the
     * activity is finishing or destroyed.
     */
    private void recreateIfNeeded() {
        if (recreating || isFinishing() || isDestroyed()) {
            return;
        }
        recreating = true;
        new Handler(Looper.getMainLooper()).post(this::recreate);
    }

    /**
     * Requests are skipped while a recreate is pending, or when the theme matches the last one
     * applied. If the activity's own resources disagree with the requested theme, the activity is
     * recreated so it can load matching resources. Otherwise the status bar is recoloured in a
     * posted task, which checks again that the activity and ui are still alive.
     */
    private void applyNightMode(boolean darkTheme) {
        if (recreating) {
            return;
        }
        if (lastDarkTheme != null && lastDarkTheme == darkTheme) {
            return;
        }
        // The theme is recorded before the recreate branch, so a repeat request for the same theme
        // is ignored even when a recreate was chosen.
        lastDarkTheme = darkTheme;
        final Configuration configuration = getResources().getConfiguration();
        final int newMask = getNightModeMask(configuration);
        final boolean sysDarkTheme = newMask == Configuration.UI_MODE_NIGHT_YES;
        if (sysDarkTheme != darkTheme) {
            recreateIfNeeded();
            return;
        }
        final BaseMagicActivity activity = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            SimpleLifeCycleListener ui = activity.ui;
            if (ui == null || ui.isDestroyed()) {
                return;
            }
            activity.setStatusBarTheme(darkTheme);
        });
    }

    /**
     * An explicit value wins. Otherwise the recorded mask is used, or the current configuration
     * while the record is -1. For example, null with a recorded YES mask resolves to true.
     */
    private boolean resolveDarkMode(@Nullable Boolean packed) {
        if (packed != null) {
            return packed.booleanValue();
        }
        final int mask = lastNightModeMask == -1 ? (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) : lastNightModeMask;
        return mask == Configuration.UI_MODE_NIGHT_YES;
    }

    private void setLargeScreenTrue() {
        ActivityScreenSizeHelper.getScreenInfo().setValue(true);
    }

    private void setLargeScreenFalse() {
        ActivityScreenSizeHelper.getScreenInfo().setValue(false);
    }

    /**
     * Does nothing unless the layout has the chat result banner. Each non-null event shows the
     * banner with its status view selected on success. A tap posts an open-chat request and hides
     * the banner; otherwise the banner hides itself after 2000 ms unless the activity is
     * finishing.
     */
    private void observeSendResultNotification() {
        final View chatNotification = findViewById(ResourceIds.Id.chat_send_result_notification);
        if (chatNotification == null) {
            return;
        }
        final BaseMagicActivity activity = this;
        LiveEvents.sendIMEvent.observe(this, event -> {
            if (event == null) {
                return;
            }
            // Clearing the value stops LiveData replaying the same event to observers that attach
            // later. The null this sends back to observers is dropped by the check just above.
            LiveEvents.sendIMEvent.setValue(null);
            chatNotification.setVisibility(View.VISIBLE);
            chatNotification.findViewById(ResourceIds.Id.status).setSelected(event.getSuccess());
            chatNotification.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                ShareIMEvents.INSTANCE.getStartMessageChatDetailEvent().setValue(new ShareIMEvents.StartMessageChatDetailInfo(activity.ui, event.getToId(),
                        event.getGroupConversation()));
                chatNotification.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            chatNotification.postDelayed(() -> {
                if (activity.isFinishing()) {
                    return;
                }
                chatNotification.setVisibility(View.GONE);
            }, 2000);
        });
    }

    /**
     * Orientation is always recorded, but an UNDEFINED night mask is not, so the last defined mask
     * survives.
     */
    private void updateOrientationState(@NonNull Configuration configuration) {
        lastOrientation = configuration.orientation;
        final int mask = getNightModeMask(configuration);
        if (isNightMask(mask)) {
            lastNightModeMask = mask;
        }
    }

    protected void exitActivity() {
        finish();
    }

    /**
     * Both callbacks ignore the result unless ui is resumed. A dialog is shown only when the
     * returned info says an update exists, and the error path acts only on
     * InstallPermissionException.
     */
    protected void checkAppUpdate() {
        final BaseMagicActivity activity = this;
        new UpdateManager(this, UpdateManager.TYPE_MAGIC_API).checkUpdate(ApiConfig.VERSION, (error, info, callback) -> {
            if (!activity.ui.isResumed()) {
                return;
            }
            if (info != null && info.isUpdate()) {
                callback.alertDialog(activity, info);
            }
        }, (error, callback) -> {
            if (error instanceof InstallPermissionException) {
                if (!activity.ui.isResumed()) {
                    return;
                }
                callback.showInstallPermissionAlertDialog(activity, activity.getResources().getString(ResourceIds.StringRes2.install_8_0_tip));
            }
        });
    }

    public void resetTitleBar() {
        resetScrollTitle(ResourceIds.Id.scroll_container);
    }

    /**
     * Undoes showTitleBar: no elevation offset, no animation provider, title visible, and the
     * scroll listener removed. The container must be found whenever a listener is registered,
     * because it is dereferenced.
     */
    public void resetScrollTitle(@IdRes int containerId) {
        toolbar.setTranslationZ(0);
        VisibilityUtils.setVisibilityAnimateProvider(titleText, null);
        titleText.setVisibility(View.VISIBLE);
        final View contentView = findViewById(containerId);
        if (scrollChangedListener != null) {
            contentView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollChangedListener = null;
        }
    }

    public void showTitleFor(@IdRes int viewId) {
        showTitleBar(ResourceIds.Id.scroll_container, ((TextView) findViewById(viewId)));
    }

    /**
     * Copies the in-content title text, then hides the toolbar title at once (duration 0). If a
     * listener already exists, only the text changes and the earlier listener stays, along with
     * its title view and container. A new listener is added only for a ScrollView, ListView or
     * RecyclerView.
     */
    public void showTitleBar(@IdRes int containerId, @NonNull TextView title) {
        // A negative translationZ equal to the elevation brings the toolbar's total Z to 0, which
        // removes its shadow while the content title is on screen.
        toolbar.setTranslationZ(-toolbar.getElevation());
        titleText.setText(title.getText());
        VisibilityUtils.setVisibilityAnimateProvider(titleText, visibilityAnimateProvider);
        VisibilityUtils.setTargetVisibility(titleText, View.GONE, 0);
        final View contentView = (View) findViewById(containerId);
        final BaseMagicActivity activity = this;
        if (scrollChangedListener != null) {
            return;
        }
        if ((contentView instanceof ScrollView) ||
                (contentView instanceof ListView) ||
                (contentView instanceof RecyclerView)
        ) {
            scrollChangedListener = () -> {
                float viewTop = getViewOffsetY(title, contentView);
                // The toolbar title appears once scrolling passes the bottom of the content title,
                // measured below the title bar. Example: viewTop 340 and title_height 56 give 284;
                // adding a title height of 40 gives 324, so scrollY 325 shows the toolbar title.
                float actualTop = viewTop - getResources().getDimensionPixelOffset(ResourceIds.DimenIds.title_height);
                if (contentView.getScrollY() > actualTop + title.getHeight()) {
                    VisibilityUtils.setTargetVisibility(activity.titleText, View.VISIBLE);
                    activity.toolbar.setTranslationZ(0);
                } else {
                    VisibilityUtils.setTargetVisibility(activity.titleText, View.GONE);
                    activity.toolbar.setTranslationZ(-activity.toolbar.getElevation());
                }
            };
            contentView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    public void showTitle(@NonNull TextView title) {
        showTitleBar(ResourceIds.Id.scroll_container, title);
    }

    protected String getPageName() {
        return null;
    }

    /**
     * When this is false, onCreate forces MODE_NIGHT_NO and every other theme path returns early.
     */
    protected boolean shouldUseDarkTheme() {
        return false;
    }

    protected void onErrorViewClicked() {
        Logger2.log("BaseMagicActivity", "onClickErrorView: ");
    }

    /**
     * Non-null text is forwarded as an (activity, text) pair to ClipboardHelper's show-clip
     * LiveData; null is only logged.
     */
    protected void handleClipboard(@Nullable String text) {
        if (text != null) {
            Logger2.log("app_clip", "剪贴板内容: " + text);
            ClipboardHelper.INSTANCE.getShowClipPage().setValue(new kotlin.Pair<>(this, text)
            );
        } else {
            Logger2.log("app_clip", "剪贴板内容是空的");
        }
    }

    /**
     * Dark theme gets light status bar icons and light theme gets dark icons. This does nothing
     * when ui is missing or destroyed.
     */
    @CallSuper
    protected void setStatusBarTheme(boolean darkTheme) {
        if (ui == null || ui.isDestroyed()) {
            return;
        }
        if (darkTheme) {
            ui.setStatusBarDarkIcon(false);
        } else {
            ui.setStatusBarDarkIcon(true);
        }
    }

    protected void syncStatusBarTheme()
    {
        // A null global value is treated as light.
        setStatusBarTheme(Boolean.TRUE.equals(ThemeSettings.INSTANCE.isDarkTheme.getValue()));
    }

    /**
     * The clipboard is read only when the stored "user_privacy" flag is false. Since the default
     * is true, the read is skipped until the flag has been saved as false. The lambda returns null
     * to satisfy the Kotlin callback's return type.
     */
    protected void readClipboard(Consumer<String> consumer) {
        if (!CacheManager2.getInstance().getBoolean("user_privacy", true)) {
            ClipboardHelper.INSTANCE.readClipboardWithCallback(
                    BaseMagicActivity.this,
                    str -> {
                        consumer.accept(str);
                        return null;
                    }
            );
        } else {
            Logger2.log("app_clip", "未同意隐私政策，跳过读取剪贴板");
        }
    }

    protected void readClipboardOnStartup() {
        readClipboard(this::handleClipboard);
    }

    /**
     * Dereferenced without a check, so the layout must contain empty_layout before this is called;
     * the loading and error setters below have the same need.
     */
    protected void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setErrorVisible(boolean visible, Exception e) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish(), so every finish through this class
        // slides the activity out to the right.
        overridePendingTransition(ResourceIds.AnimRes.in_from_left, ResourceIds.AnimRes.out_to_right);
    }

    /**
     * 使用此方法通知Activity启动完成
     */
    public final void setLaunchState(int launchState) {
        // -1 is the "no state" value and is ignored here, so it can never overwrite a stored
        // state.
        if (launchState == -1) {
            return;
        }
        pendingLaunchState = launchState;
        // Until the first-resume replay has run, the value is only stored and is delivered by that replay.
        if (pendingRunnable == null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            onLaunchStateChanged(launchState);
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    /**
     * Reports the toolbar title as $title only while the toolbar is visible. Any failure while
     * building the object, such as a missing title view, is caught and leaves an empty object.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (toolbar == null) {
            return null;
        }
        if (toolbar.getVisibility() == View.VISIBLE) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("$title", titleText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
        return null;
    }

    protected void onLaunchStateChanged(int launchState) {
    }

    protected boolean needContactCheck() {
        return true;
    }

    public void showToastRes(int stringContent) {
        // The application context is used, so the toast holds no reference to this activity.
        Toast.makeText(this.getApplicationContext(), stringContent,
                Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(Exception error) {
        String str = HttpErrors.getErrorMessage(error);
        this.showToast(str);
    }

    public void showToast(String content) {
        // A null message is dropped, which covers showErrorToast when HttpErrors yields no
        // message.
        if (content == null) {
            return;
        }

        Toast.makeText(this.getApplicationContext(), content,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both change checks must run before updateOrientationState overwrites the baseline. For
        // example, portrait to landscape with an unchanged night mode gives orientationChanged
        // true and nightModeChanged false.
        handleScreenSize(newConfig);
        final boolean orientationChanged = isOrientationChanged(newConfig);
        final boolean nightModeChanged = isNightModeChanged(newConfig);
        if (orientationChanged) {
            handleOrientationChange(newConfig);
        }
        if (nightModeChanged) {
            handleNightModeChange(newConfig);
        }
        updateOrientationState(newConfig);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        findViewById(ResourceIds.Id.title_left_image_view).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            exitActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(ResourceIds.Id.main_splash_content).setVisibility(View.VISIBLE);
        toolbar = (Toolbar) findViewById(ResourceIds.Id.navigation_toolbar);
        bottomNavigationView = (BottomNavigationView) findViewById(ResourceIds.Id.navigation_tab_bar);
        navigationTabBarBorder = (View) findViewById(ResourceIds.Id.navigation_tab_bar_border);
        titleText = (CompoundDrawablesTextView) findViewById(ResourceIds.Id.title_text);
        realNameIcon = (ImageView) findViewById(ResourceIds.Id.ic_real_name);
        leftImageView = (ImageView) findViewById(ResourceIds.Id.title_left_image_view);
        leftText = (TextView) findViewById(ResourceIds.Id.title_left_text);
        rightImageView = (ImageView) findViewById(ResourceIds.Id.title_right_image_view);
        secondRightImageView = (ImageView) findViewById(ResourceIds.Id.title_second_right_image_view);
        thirdRightImageView = (ImageView) findViewById(ResourceIds.Id.title_third_right_image_view);
        rightText = (TextView) findViewById(ResourceIds.Id.title_right_text);

        searchBarNotEdit = (View) findViewById(ResourceIds.Id.title_searchbar_not_edit);
        searchBarNotEditClick = (View) findViewById(ResourceIds.Id.title_searchbar_not_edit_click);
        searchBarEditText = (EditText) findViewById(ResourceIds.Id.title_searchbar_not_edit_text);
        searchBarEdit = (View) findViewById(ResourceIds.Id.title_searchbar_edit);
        eduSearchBarEdit = (View) findViewById(ResourceIds.Id.edu_searchbar_edit);

        videoDetailFormView = findViewById(ResourceIds.Id.title_video_detail_form_view);
        videoDetailFormUploadButton = findViewById(ResourceIds.Id.title_video_detail_form_upload_button);
        videoDetailFormButtonText = (TextView) findViewById(ResourceIds.Id.title_video_detail_form_button_text);

        noteToPrintButton = (TextView) findViewById(ResourceIds.Id.note_to_print_button);

        messageBadge = (TextView) findViewById(ResourceIds.Id.navigation_tab_bar_message_badge);

        // The toolbar becomes the support action bar, with its own title and home-as-up turned off
        // because titleText shows the title instead.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes2.colorToolbar));
        bottomNavigationView.setElevation(getResources().getDimension(ResourceIds.DimenIds.tab_bar_elevation));

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        loadingView = findViewById(ResourceIds.Id.loading_layout);

        emptyView = findViewById(ResourceIds.Id.empty_layout);
        errorView = findViewById(ResourceIds.Id.error_layout);

        // Only the error view gets a click handler, and it routes clicks to the onErrorViewClicked
        // hook.
        if (errorView != null) {
            errorView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                BaseMagicActivity.this.onErrorViewClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        observeSendResultNotification();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The light mode is forced before super.onCreate, so the delegate starts with it.
        ARouter.getInstance().inject(this);
        if (!shouldUseDarkTheme()) {
            setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        destroyDisposables.setCurrent(Disposables.combineList(destroyDisposableList));
        Configuration configuration = getResources().getConfiguration();
        // Records the baseline that isOrientationChanged and isNightModeChanged compare against on
        // later configuration changes.
        lastNightModeMask = getNightModeMask(configuration);
        lastOrientation = configuration.orientation;
        Logger2.log(NS_THEME, "onCreate mLastNightModeMask: " + lastNightModeMask);
        getWindow().setBackgroundDrawableResource(ResourceIds.ColorRes2.colorWindowBackground);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Default bars: white status bar with dark icons, black navigation bar with light icons.
        // Theme handling may later swap the status bar icons.
        ui.setStatusBarDarkIcon(true);
        ui.setStatusBarColor(Color.WHITE);
        ui.setNavigationBarDarkIcon(false);
        ui.setNavigationBarColor(Color.BLACK);
        StartupModule startupModule = StartupModule.get(this);
        // The startup module draws into main_splash_content, which onContentChanged made visible,
        // and reports back through onStartupFinish.
        startupModule.startup(ui, ResourceIds.Id.main_splash_content, savedInstanceState);

        // Delivery of the launch state is deferred to the first onResume, where this runnable is
        // run once and dropped.
        pendingRunnable = () -> {
            if (isFinishing()) {
                return;
            }
            onLaunchStateChanged(pendingLaunchState);
        };
        handleScreenSize(getResources().getConfiguration());
        if (shouldUseDarkTheme()) {
            final BaseMagicActivity activity = this;
            // Passing null makes the theme come from the mask just recorded, which is then
            // published globally and applied.
            boolean darkTheme = resolveDarkMode(null);
            setGlobalDarkTheme(darkTheme);
            applyNightMode(darkTheme);
            // The observer's first delivery repeats the value just applied, and applyNightMode
            // ignores it because lastDarkTheme already matches.
            ThemeSettings.INSTANCE.isDarkTheme.observe(this, dark -> {
                if (recreating) {
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                final boolean newDarkTheme = activity.resolveDarkMode(dark);
                activity.applyNightMode(newDarkTheme);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The destroy slot is cleared before super.onDestroy runs.
        this.destroyDisposables.setCurrent(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.pauseDisposables.setCurrent(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a recreate is pending, this instance arms nothing and runs no first-resume work.
        if (recreating) {
            return;
        }
        if (shouldUseDarkTheme()) {
            final MutableLiveData<Boolean> mutableLiveData = ThemeSettings.INSTANCE.isDarkTheme;
            final Boolean dark = mutableLiveData.getValue();
            if (dark != null && lastNightModeMask != -1) {
                final Configuration configuration = getResources().getConfiguration();
                final int mask = getNightModeMask(configuration);
                final boolean isDarkTheme = mask == Configuration.UI_MODE_NIGHT_YES;
                final boolean systemDarkTheme = lastNightModeMask == Configuration.UI_MODE_NIGHT_YES;
                // With an explicit saved mode, the activity is recreated when either its current
                // configuration or the recorded mask disagrees with the global flag. For example,
                // a global value of true with a NO configuration gives a recreate.
                if (ThemeSettings.getSavedNightMode(this) != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                    if (isDarkTheme != dark || systemDarkTheme != dark) {
                        recreateIfNeeded();
                        return;
                    }
                }
            }
        }
        // Re-armed on every resume and cleared again in onPause.
        this.pauseDisposables.setCurrent(Disposables.combineList(this.pauseDisposableList));

        if (pendingRunnable != null) {
            pendingRunnable.run();
            // Clearing the runnable means later setLaunchState calls reach onLaunchStateChanged
            // directly.
            pendingRunnable = null;
        }
        if (needContactCheck()) {
            final BaseMagicActivity activity = this;
            // The flag is reset to false before the dialog is shown, so each true value opens the
            // dialog only once.
            final Observer<Boolean> observer = show -> {
                if (show) {
                    AuthEvents.registerAction.setValue(false);
                    new DetectContactFriendsDialog(activity).show();
                }
            };
            AuthEvents.registerAction.observeForever(observer);
            // The observer is registered forever, so its removal is queued on the pause list.
            pauseDisposableList.add(Disposables.onDispose(() -> AuthEvents.registerAction.removeObserver(observer)));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        StartupModule startupModule = StartupModule.get(this);
        // Saving the host state goes through the startup module, which is given the super call to
        // run.
        startupModule.saveHostInstanceState(() -> super.onSaveInstanceState(outState));
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.stopDisposables.setCurrent(Disposables.combineList(this.stopDisposableList));
    }

    @CallSuper
    @Override
    public void onStartupFinish(boolean success) {
        Logger2.log("launch_ad", "onStartupFinish");
        readClipboardOnStartup();
    }

    @Override
    protected void onStop() {
        this.stopDisposables.setCurrent(null);
        super.onStop();
    }

    @Override
    public boolean onTryShowPrivateDialog(Runnable pendingAction) {
        // Returning false means this activity never takes over the private-policy dialog;
        // shouldShowAd below allows ads by default.
        return false;
    }

    @Override
    public boolean shouldShowAd() {
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Every launch through this two-argument overload slides in from the right, mirroring the
        // exit animation in finish.
        overridePendingTransition(ResourceIds.AnimRes.in_from_right, ResourceIds.AnimRes.out_to_left);
    }
}
