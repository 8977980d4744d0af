/*
 * Builds the home screen: a collapsing app bar with a tab strip above a ViewPager whose pages are
 * created from the HomeTabBean list delivered through HomeTabManager2.refreshTab. applyTabs
 * rebuilds the page fragments, tab views and selection, and the page-change and tab-selected
 * listeners then keep selectedPosition, tab styling, chrome colors and the upload button in step
 * with the pager. Tabs flagged as vertical-screen tabs put the fragment into verticalMode, where
 * the app bar behavior is disabled or detached, the other pages are shifted, and animators move
 * the app bar offset and fade the overlays. cancelTransition runs before any new transition so the
 * pending pre-draw listener and the two animators never overlap. Each LiveData observer registered
 * with observeForever is paired with a removal added to pauseDisposables or viewDisposables, or
 * removed directly in onDestroyView.
 */
package com.bralalix.newstudios.main.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.card.export.CardLogLifecycle;
import com.ns.module.card.holder.item.play.AutoPlayLimiter;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.activity.NSPermissionCheckActivity;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.HomeTabFragment;
import com.ns.module.common.base.IRefreshTab;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.common.bean.HomeTabIconBean;
import com.ns.module.common.bean.ShareVideoInfo;
import com.ns.module.common.databinding.FragmentHomeNewBinding;
import com.ns.module.common.databinding.HomeTabItemLayoutBinding;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.image.TouchScaleHelper;
import com.ns.module.common.play.IScrollWithAutoPlay;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.views.FixedAppBarLayoutBehavior;
import com.ns.module.common.views.HomeTabLayout;
import com.ns.module.common.views.VideoDetailViewPage;
import com.ns.module.common.views.gesture.MoveLeftGestureHelper;
import com.ns.module.home.DisallowEventHolder;
import com.ns.module.home.HeaderMoveStateHolder;
import com.ns.module.home.HomeListFragment;
import com.ns.module.home.ISecondFloor;
import com.ns.module.home.SecondFloorManager;
import com.ns.module.home.tab.HomeTabManager;
import com.ns.module.home.tab.HomeTabManager2;
import com.ns.module.note.list.v2.NoteNativeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.main.MainTabFragment;
import com.bralalix.newstudios.main.UploadButtonHelper;
import com.bralalix.newstudios.main.home.city.HomeCityListFragment;
import com.bralalix.newstudios.main.home.follow.FollowFragment;
import com.bralalix.newstudios.main.home.vertical.HomeVerticalFragment;
import com.bralalix.newstudios.main.home.vertical.VerticalArticleListFragment;
import com.bralalix.newstudios.main.home.vertical.VerticalLayoutMath;
import com.bralalix.newstudios.main.home.vertical.VerticalTransitionMath;
import com.bralalix.newstudios.main.home.vertical.VerticalTransitionUtils;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.media.MediaPickerImpl;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.rank.IRankFragment;
import com.bralalix.newstudios.rank.RankFragment;
import com.bralalix.newstudios.userinfo.bookmark.BookmarkListActivity;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.NormalShareDialog;

import tabs.TabSelectionStore;

import app.events.BoringCallbacks;
import app.events.BookmarkLiveData;
import app.events.LiveEvents;
import app.events.ScrollStateData;
import app.events.VideoLaunchArgs;
import app.events.VideoCardInfo;
import app.events.VideoShareController;
import hook.ViewClickHook;
import app.stats.LoginNavigator;
import app.route.ActionRouter;
import app.route.WebRouter;
import app.share.ShareEvents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import com.ns.module.common.utils.RequestCodes;

public class HomeNewFragment extends MainTabFragment {

    private static final String TAG = "HomeNewFragment";

    /**
     * Scale of an unselected tab title; updateTabStyles interpolates from this value up to 1 by
     * the tab's selection ratio, so a ratio of 0.5 gives 0.8 + 0.2 * 0.5 = 0.9.
     */
    private static final float TAB_NORMAL_SCALE = 0.8f;

    private static final String STATE_SELECTED_TAB_ID = "home_selected_tab_id";
    /**
     * PROCESS_TOKEN is generated once per loaded class, so a saved state carries the token of the
     * process that wrote it; onCreate restores the tab id only when the tokens match, and a state
     * restored into a new process falls back to the default tab.
     */
    private static final String STATE_PROCESS_TOKEN = "home_process_token";
    private static final String PROCESS_TOKEN = UUID.randomUUID().toString();
    /**
     * Shared evaluator behind blendColor; every color blend in this class goes through it.
     */
    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
    private static final FastOutSlowInInterpolator VERTICAL_TRANSITION_INTERPOLATOR =
            new FastOutSlowInInterpolator();
    /**
     * Keys of the argument bundle that createTabFragment builds for each list-type tab fragment.
     */
    public static final String VALUE_LINK = "link";
    public static final String VALUE_ID = "id";
    public static final String VALUE_TITLE = "title";
    public static final String VALUE_LOG_TITLE = "log_title";
    public static final String VALUE_TAB_CODE = "tab_code";

    /**
     * Inflated in onCreate rather than in a view-creation callback, so it is available to every
     * method that runs after onCreate.
     */
    FragmentHomeNewBinding binding;
    /**
     * Created lazily in registerObservers and kept across resumes; only its observer is re-added
     * on each resume.
     */
    public HomeFollowTabUpdater followDotHelper;
    private UploadButtonHelper homeStatusHelper;
    private ImageView floatingUploadButton;

    private VideoDetailViewPage pager;
    private HomeTabLayout tabLayout;
    private MediaPickerImpl mediaPicker = null;
    private FeedListReceiver feedListReceiver;
    private MoveLeftGestureHelper moveLeftGestureHelper;

    /**
     * Index of the selected tab, -1 until one is chosen; written by the runnable that
     * selectTabById posts and by onTabSelected.
     */
    private int selectedPosition = -1;
    private HomeTabBean selectedTab = null;
    /**
     * Tab id restored from saved state or carried over from the last selection; applyTabs falls
     * back to it when selectedTab is null and clears it only once a non-empty tab list has
     * arrived.
     */
    private Long pendingTabId;
    /**
     * Created in onCreate; dispatchPlayState clears it before each play change so a pending 250 ms
     * play entry never outlives a later hide.
     */
    private Handler delayedHandler;
    private int toolbarHeight;
    private int tabScrollDistance;
    /**
     * Last positionOffsetPixels from onPageScrolled; isAtLastPage requires it to be 0 so the
     * left-swipe gesture only triggers when the last page is fully settled.
     */
    private int pageOffsetPixels = 0;
    /**
     * Debounces tab-view tracking: each selection replaces the pending TabTitleLogTask, so only a
     * tab that stays selected for 1 s is logged.
     */
    private final Handler tabTitleHandler = new Handler();
    private TabTitleLogTask tabTitleLogTask;
    /**
     * Incremented by every selectTabById call; the runnable it posts compares against it so only
     * the most recent request applies when several are queued before the next frame.
     */
    private int requestId;

    /**
     * pageFragments and tabBeans are indexed with the same position throughout, which relies on
     * createTabFragment returning a fragment for every bean.
     */
    private final List<Fragment> pageFragments = new ArrayList<>();
    private final List<HomeTabBean> tabBeans = new ArrayList<>();
    private HomePagerNewAdapter pagerAdapter;

    /**
     * Largest right padding of the tab strip (78 dp); the app bar offset listener scales it
     * between half and full as the bar collapses.
     */
    private int tabPaddingMax;
    private int defaultTabIndex;
    /**
     * 48 dp; half of it is the offset up to which the app bar counts as nearly expanded.
     */
    private int collapseThreshold;
    /**
     * Decides which way onScrollListenerWhenIdle snaps the app bar: expanded when true, collapsed
     * when false.
     */
    private boolean appBarNearlyExpanded;
    /**
     * currentOffset, currentPosition and verticalProgress cache the last tab-style inputs so
     * updateChrome can restyle the tabs without a fresh scroll event.
     */
    private float currentOffset;
    private int currentPosition;
    private float verticalProgress;
    /**
     * Fade alpha pushed to vertical fragments, always kept within 0..1 by setVerticalFadeAlpha.
     */
    private float verticalFadeAlpha;
    /**
     * True while code, not the user, is changing the page; onPageSelected and
     * applyPendingVerticalSwitch pass its negation as animateChrome, so code-driven switches snap
     * the chrome instead of animating it.
     */
    private boolean tabProgrammaticSwitch;

    /**
     * Entry point of the error view's retry button.
     */
    protected void reload() {
        loadTabs();
    }

    /**
     * Tab data comes back asynchronously through refreshTabObserver; the loading state is shown
     * only when no tab list is cached under key_last_home_tab, so later launches show the cached
     * tabs without a spinner.
     */
    private void loadTabs() {
        if (TextUtils.isEmpty(CacheManager2.getInstance().getString("key_last_home_tab"))) {
            binding.stateLayout.setVisibility(View.VISIBLE);
            binding.pageLoading.contentLayout.setVisibility(View.VISIBLE);
        }
        HomeTabManager2.fetchHomeTabs();
    }

    /**
     * Loads a tab icon and toggles between icon and title: on success the icon replaces the title,
     * on failure the title stays. Both listener methods return false so Glide still delivers the
     * result to the target as usual.
     */
    public static void loadTabIcon(String url, ImageView imageView, TextView tabTitleView) {
        GlideUtils.withView(imageView)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        tabTitleView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        HomeNewFragment.alignTabDot(tabTitleView);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Keeps the layout height and derives the width from the drawable's aspect
                        // ratio; with a height of 60 px and a 120x40 image the width becomes 60 *
                        // 120 / 40 = 180 px.
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        int height = lp.height;
                        // Skips the resize when either intrinsic size is unknown or zero, which
                        // also avoids dividing by zero.
                        if (resource.getIntrinsicWidth() > 0 && resource.getIntrinsicHeight() > 0) {
                            lp.width = height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                        }
                        imageView.setLayoutParams(lp);
                        imageView.setVisibility(View.VISIBLE);
                        tabTitleView.setVisibility(View.GONE);
                        // The dot's translation depends on whether the title is visible, so it is
                        // realigned after each visibility swap.
                        HomeNewFragment.alignTabDot(tabTitleView);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Asks the follow-dot helper to re-check only when tabs exist and the tab strip has a valid
     * selection; any result comes back through followUpdateLiveData observed in registerObservers.
     */
    private void performCheckFollowDot() {
        Logger2.log("home_tab_update","performCheckFollowDot");
        if (pageFragments.isEmpty() || tabBeans.isEmpty()) {
            return;
        }
        int currentPosition = tabLayout.getSelectedTabPosition();
        if (currentPosition < 0 || currentPosition >= pageFragments.size()) {
            return;
        }
        if(followDotHelper!=null){
            followDotHelper.checkUpdate();
        }
    }

    /**
     * Registers the observers that live from resume to pause; onResume calls this each time, so
     * every registration is paired with a removal added to pauseDisposables to keep them from
     * stacking up.
     */
    private void registerObservers() {
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses; collapseProgress is that distance over toolbarHeight, so with a 120 px
        // toolbar an offset of -60 gives 0.5.
        AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, verticalOffset) -> {
            int absOffset = Math.abs(verticalOffset);
            HomeOffsetEvents.sOffsetEvent.setValue(absOffset);
            binding.homeSecondFloorTip.setTranslationY(verticalOffset);
            // With the 48 dp threshold the app bar counts as nearly expanded while it has
            // collapsed by at most 24 dp.
            int nearExpandedThreshold = collapseThreshold / 2;
            appBarNearlyExpanded = absOffset <= nearExpandedThreshold;
            float collapseProgress = toolbarHeight <= 0 ? 0f : absOffset * 1.0f / toolbarHeight;
            binding.tabBar.setAlpha(VerticalTransitionUtils.stateToFraction(verticalMode, verticalOffset, toolbarHeight));
            // A negative scrollX shifts the tabs right: at progress 0 they sit tabScrollDistance
            // to the right, at progress 1 the shift reaches 0.
            binding.tabScrollContainer.setScrollX(-(int) ((tabScrollDistance) * (1 - collapseProgress)));
            HomeTabLayout tabLayout = binding.homeNewTab;
            // The padding never drops below half of tabPaddingMax; at progress 0.3 it stays at
            // half, at progress 0.8 it is 80 percent.
            int newRight = (int) (tabPaddingMax * Math.max(0.5f, collapseProgress));
            // Only calls setPadding when the value changes, since the listener fires on every
            // scroll frame and each call requests a layout.
            if (tabLayout.getPaddingRight() != newRight) {
                tabLayout.setPadding(tabLayout.getPaddingLeft(), tabLayout.getPaddingTop(), newRight, tabLayout.getPaddingBottom());
            }
            // When the last tab is selected, the strip is scrolled to the total width of its
            // children so the last tab stays in view while the padding changes.
            if (selectedPosition == tabBeans.size() - 1) {
                int endX = 0;
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    endX += tabLayout.getChildAt(i).getWidth();
                }
                tabLayout.scrollTo(endX, 0);
            }
        };
        binding.homeNewAppbar.addOnOffsetChangedListener(offsetListener);
        pauseDisposables.add(
                Disposables.onDispose(() -> binding.homeNewAppbar.removeOnOffsetChangedListener(offsetListener)));

        // Opens the share dialog for each share event; its completion callback re-posts the same
        // controller to BoringCallbacks.boringCallback.
        Observer<VideoShareController> shareObserver = data -> ShareDialogUtil
                .showShareDialogWithBoring(data.getVideo(), data.getActivity(), data.getContainer(),
                        null, data.getVideo() == null ? null : data.getVideo().getFrom(), () -> {
                            BoringCallbacks.boringCallback.setValue(data);
                        }, true);
        ShareEvents.share.observeForever(shareObserver);
        pauseDisposables.add(Disposables.onDispose(() -> {
            ShareEvents.share.removeObserver(shareObserver);
        }));

        // Share requests from the play-end state are ignored when they carry no video.
        Observer<VideoShareController> playEndStateShareObserver = data -> {
            if (data.getVideo() != null) {
                ShareDialogUtil
                        .shareVideoCard(data.getActivity(), data.getVideo(), data.getContainer(),
                                data.getShareHelper(), data.getShowShare(),
                                data.getVideo().getFrom());
            }
        };
        ShareEvents.playEndStateShare
                .observeForever(playEndStateShareObserver);
        pauseDisposables.add(Disposables.onDispose(() -> {
            ShareEvents.playEndStateShare.removeObserver(playEndStateShareObserver);
        }));

        // downloadCallback is set true before the download dialog opens and reset to false by the
        // dialog's callback, so observers can track whether the dialog is active; nothing happens
        // when the fragment is detached from its activity.
        Observer<VideoCardInfo> downloadObserver = info -> {
            if (getActivity() == null){
                return;
            }
            ShareEvents.downloadCallback.setValue(true);
            AppRouter.openDownloadDialog(getActivity(), info.getVideo(), info.getTag(), () -> {
                ShareEvents.downloadCallback.setValue(false);
            });
        };
        ShareEvents.download.observeForever(downloadObserver);
        pauseDisposables.add(Disposables.onDispose(() -> {
            ShareEvents.download.removeObserver(downloadObserver);
        }));
        // Only a true value refreshes the tip; false is ignored.
        Observer<Boolean> secondFloorObserver = refresh -> {
            if (refresh) {
                refreshSecondFloorTip();
            }
        };
        SecondFloorManager.getHasSecondFloorEvent().observeForever(secondFloorObserver);
        pauseDisposables.add(Disposables.onDispose(() -> {
            SecondFloorManager.getHasSecondFloorEvent().removeObserver(secondFloorObserver);
        }));
        // Opens the share dialog for a recommended bookmark; a null bean or missing share info is
        // logged and ignored. The cover image doubles as the Weibo image, and a single config flag
        // enables both the Xhs and DouYin entries.
        Observer<BookmarkBean> shareBookmarkObserver = bookmarkBean -> {
            if (bookmarkBean == null || bookmarkBean.getShare_info() == null) {
                Logger2.log(TAG, "shareInfo is null");
                return;
            }
            ShareVideoInfo shareVideoInfo = bookmarkBean.getShare_info();
            String videoSharePageUrl = shareVideoInfo.getUrl();
            String title = shareVideoInfo.getTitle();
            String cover = shareVideoInfo.getImage();
            String videoShareContent = shareVideoInfo.getDescription();
            NormalShareDialog
                    .builder(getActivity())
                    .setPageBean(bookmarkBean)
                    .setFrom("收藏夹详情页")
                    .setUrl(videoSharePageUrl)
                    .setContent(videoShareContent)
                    .setImageUrl(cover)
                    .setWeiboImageUrl(cover)
                    .setWithXhs(AppConfigManager.isShareWithXhsDy())
                    .setWithDouYin(AppConfigManager.isShareWithXhsDy())
                    .setTitle(title)
                    .show();

        };
        ShareEvents.recommendBookmarkShare
                .observeForever(shareBookmarkObserver);
        pauseDisposables.add(Disposables.onDispose(() -> {
            ShareEvents.recommendBookmarkShare
                    .removeObserver(shareBookmarkObserver);
        }));
        // The helper survives pause and resume; only the observer below is removed on pause and
        // added again on the next resume.
        if (followDotHelper == null) {
            followDotHelper = new HomeFollowTabUpdater();
        }
        Observer<Boolean> followUpdateLD = isUpdate -> {
            if (isUpdate) {
                updateFollowDot(true);
            }
        };
        followDotHelper.getFollowUpdateLiveData().observeForever(followUpdateLD);
        pauseDisposables.add(Disposables.onDispose(() -> {
            followDotHelper.getFollowUpdateLiveData().removeObserver(followUpdateLD);
        }));
    }

    /**
     * Expects a custom view inflated from HomeTabItemLayoutBinding, since the tab_dot lookup is
     * not null-checked; tabs without a custom view are left alone.
     */
    private void hideTabDot(int tabPosition) {
        TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                View tabDot = customView.findViewById(R.id.tab_dot);
                tabDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only added fragments that implement ISecondFloor are reset; other pages are skipped.
     */
    private void resetSecondFloor(Fragment fragment) {
        if (fragment.isAdded() && fragment instanceof ISecondFloor) {
            ((ISecondFloor) fragment).resetSecondFloor();
        }
    }

    /**
     * Treats pager index 2 as the feed page; when it is already selected the request is only
     * logged. Reached through FeedListReceiver.
     */
    private void switchToFeedPage() {
        if (selectedPosition == 2) {
            Logger2.log("ns_app_link", "current is feed list page");
            return;
        }
        pager.setCurrentItem(2);
    }

    /**
     * The index is resolved at once so getSelectedTab reflects the request immediately, while the
     * pager work is posted to run after the adapter and tabs have been rebuilt. If two calls
     * happen before the post runs, only the one holding the current requestId applies; a null id
     * resolves to the default tab.
     */
    private void selectTabById(@Nullable Long selectedTabId) {
        final int id = ++requestId;
        int selectedPosition = HomeTabManager.findTabIndex(tabBeans, selectedTabId);
        selectedTab = selectedPosition < 0 ? null : tabBeans.get(selectedPosition);
        if (pager == null) {
            return;
        }
        pager.post(() -> {
            if (pager == null || id != requestId) {
                return;
            }
            // defaultTabIndex is the index findTabIndex returns for a null id, the same lookup a
            // null selection uses.
            defaultTabIndex = HomeTabManager.findTabIndex(tabBeans, null);
            this.selectedPosition = HomeTabManager.findTabIndex(tabBeans, selectedTabId);
            // When the id is not in the list nothing is selected and the programmatic flag is
            // dropped so later user swipes animate normally.
            if (this.selectedPosition < 0) {
                tabProgrammaticSwitch = false;
                return;
            }

            selectedTab = tabBeans.get(this.selectedPosition);

            // Set before setCurrentItem so the onPageSelected call it triggers sees a code-driven
            // switch; cleared one post later so callbacks queued by the switch still see it.
            tabProgrammaticSwitch = true;
            pager.setCurrentItem(this.selectedPosition, false);

            // Refreshes each tab's title and icon (checked or unchecked) to match the new
            // selection.
            for (int pos = 0; pos < tabLayout.getTabCount(); pos++) {
                TabLayout.Tab tab = tabLayout.getTabAt(pos);
                if (tab != null) {
                    updateTabView(tab, pos == this.selectedPosition);
                }
            }

            // An offset of 0 gives the selected tab full scale and color and every other tab the
            // normal look.
            updateTabStyles(this.selectedPosition, 0);
            // Forces the vertical-mode check for the new page with chrome and pager updates but no
            // animation.
            syncVerticalState(this.selectedPosition, true, true, true, false);
            pager.post(() -> tabProgrammaticSwitch = false);
        });
    }

    /**
     * A null tab selects the default tab.
     */
    public void selectTab(HomeTabBean tab) {
        selectTabById(tab == null ? null : Long.valueOf(tab.getId()));
    }

    private void setVerticalMaskAlpha(float alpha) {
        if (binding == null) {
            return;
        }
        binding.verticalMask.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    /**
     * Starts an animated switch into or out of vertical mode. verticalMode flips at once so other
     * callbacks see the new mode, the app bar behavior is disabled for the duration, and the
     * pager's Y is captured before updatePagerBehavior changes its layout. The real animation is
     * set up in a one-shot pre-draw listener, after layout has applied the new behavior, so start
     * and target positions are measured on the new layout.
     */
    private void animateVerticalTransition(boolean enteringVertical, boolean updateChrome, int targetPosition) {
        cancelTransition();

        FixedAppBarLayoutBehavior behavior = getAppBarBehavior();
        // The app bar offset is saved only on the first entry into vertical mode, so a later exit
        // can restore the position the user had before.
        if (enteringVertical && !offsetSaved && behavior != null) {
            savedTopOffset = behavior.getTopAndBottomOffset();
            offsetSaved = true;
        }
        verticalMode = enteringVertical;
        setVerticalFadeAlpha(VerticalTransitionMath.gatedProgress(enteringVertical, false, 0f));
        if (behavior != null) {
            behavior.setEnabled(false);
        }
        float startPagerY = pager.getY();
        updatePagerBehavior(enteringVertical);
        final boolean shouldShowUploadButton = shouldShowFloatingUpload(enteringVertical, targetPosition);
        // A button that will fade in is made visible at alpha 0 first, otherwise the fade would
        // have nothing to show.
        if (shouldShowUploadButton && floatingUploadButton.getVisibility() != View.VISIBLE) {
            floatingUploadButton.setAlpha(0f);
            floatingUploadButton.setVisibility(View.VISIBLE);
        }
        // The listener removes itself on first use and bails out when the view is gone or the mode
        // has flipped again meanwhile, returning true so the frame still draws.
        preDrawListener = () -> {
            ViewTreeObserver observer = pager.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
            if (binding == null || pager == null || verticalMode != enteringVertical) {
                return true;
            }

            FixedAppBarLayoutBehavior currentBehavior = getAppBarBehavior();
            int startOffset = currentBehavior == null ? 0 : currentBehavior.getTopAndBottomOffset();
            int expandedOffset = -binding.homeNewAppbar.getTotalScrollRange();
            // Entering vertical mode always targets the fully collapsed offset (minus the total
            // scroll range); leaving picks between that and the offset saved on entry through
            // VerticalTransitionMath.firstOf.
            final int targetOffset = !enteringVertical
                    ? VerticalTransitionMath.firstOf(expandedOffset, savedTopOffset)
                    : expandedOffset;
            float startButtonAlpha = floatingUploadButton.getAlpha();
            float targetButtonAlpha = shouldShowUploadButton ? 1f : 0f;
            // The inset handed to vertical fragments is the visible part of the app bar at the
            // target offset, floored at 0; a 300 px bar at offset -200 leaves 100 px.
            final int tabInset = enteringVertical
                    ? Math.max(0, binding.homeNewAppbar.getHeight() + targetOffset)
                    : 0;
            setVerticalTopInset(tabInset);
            // Counteracts the layout jump: if the pager sat at y = 300 before detaching and lays
            // out at 0 now, it starts translated by 300 and animates to 0 so it appears to slide.
            float startTranslationY = VerticalTransitionMath.isDifferent(startOffset, targetOffset)
                    ? startPagerY - pager.getY()
                    : 0f;
            // A 220 ms 0-to-1 animator drives the app bar offset, the upload button alpha and the
            // pager translation together; the final values are applied by
            // TabSwitchAnimatorListener when it ends.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(220L);
            animator.setInterpolator(VERTICAL_TRANSITION_INTERPOLATOR);
            animator.addUpdateListener(animatorWorking -> {
                final float progressWorking = (float) animatorWorking.getAnimatedValue();
                if (currentBehavior != null) {
                    currentBehavior.setOffsetClamped(lerpRounded(startOffset, targetOffset, progressWorking));
                }
                floatingUploadButton.setAlpha(
                        lerp(startButtonAlpha, targetButtonAlpha, progressWorking));
                pager.setTranslationY(
                        lerp(startTranslationY, 0f, progressWorking));
            });
            animator.addListener(new TabSwitchAnimatorListener(
                    enteringVertical, targetPosition, targetOffset, tabInset));
            verticalEnterAnimator = animator;
            animator.start();
            return true;
        };
        pager.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Forces a layout pass so the pre-draw listener fires even when nothing else has changed.
        pager.requestLayout();
    }

    /**
     * Chooses between three paths: already in vertical mode with no animator running and the
     * overlay not fully faded in, it applies the state directly and only fades the overlay; when
     * the mode changes and animation is wanted, it animates the transition; otherwise it applies
     * the new state immediately.
     */
    private void applyVerticalMode(
            boolean selectedVertical,
            boolean updateChrome,
            boolean animateChrome,
            int targetPosition
    ) {
        if (animateChrome && selectedVertical && verticalMode
                && verticalEnterAnimator==null && verticalExitAnimator==null
                && verticalFadeAlpha < 1f) {
            applyVerticalModeImmediately(true, updateChrome, targetPosition);
            animateVerticalOverlay();
            return;
        }
        if (animateChrome && verticalMode != selectedVertical) {
            animateVerticalTransition(selectedVertical, updateChrome, targetPosition);
        } else {
            applyVerticalModeImmediately(selectedVertical, updateChrome, targetPosition);
        }
    }

    /**
     * Fades the vertical overlay in over 220 ms, reusing the verticalExitAnimator slot; frames
     * stop having any effect once another animator has taken the slot or vertical mode has ended.
     */
    private void animateVerticalOverlay() {
        cancelOverlayAnimator();
        setVerticalFadeAlpha(VerticalTransitionMath.gatedProgress(true, true, 0f));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(220L);
        animator.setInterpolator(VERTICAL_TRANSITION_INTERPOLATOR);
        animator.addUpdateListener(animatorWorking -> {
            if (verticalExitAnimator != animatorWorking || !verticalMode) {
                return;
            }
            final float progressWorking = (float) animatorWorking.getAnimatedValue();
            setVerticalFadeAlpha(VerticalTransitionMath.gatedProgress(true, true, progressWorking));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Frees the slot only if it still holds this animator, so a newer animator stored
                // there is not lost.
                if (verticalExitAnimator == animation) {
                    verticalExitAnimator = null;
                }
                // Full alpha is applied only after an uncancelled run and only when the current
                // page is still a vertical tab.
                if (!cancelled && verticalMode && pager != null && isVerticalPosition(pager.getCurrentItem())) {
                    setVerticalFadeAlpha(VerticalTransitionMath.gatedProgress(true, true, 1f));
                }
            }
        });
        verticalExitAnimator = animator;
        animator.start();
    }

    /**
     * Detaches the pager's CoordinatorLayout behavior when VerticalLayoutMath says it should be
     * inactive, keeping it in savedBehavior, and puts the same instance back on the way out.
     * Layout params are rewritten only when the detached state changes, so repeated calls never
     * overwrite savedBehavior with null. Afterwards the app bar's elevation and outline are
     * updated and the vertical inset is recomputed.
     */
    private void updatePagerBehavior(boolean verticalTab) {
        if (binding == null || pager == null) {
            return;
        }
        boolean behaviorDetachedLocal = !VerticalLayoutMath.isInactive(verticalTab);
        ViewGroup.LayoutParams pagerParams = pager.getLayoutParams();
        if (pagerParams instanceof CoordinatorLayout.LayoutParams
                && behaviorDetachedLocal != behaviorDetached) {
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) pagerParams;
            if (behaviorDetachedLocal) {
                savedBehavior = coordinatorParams.getBehavior();
                coordinatorParams.setBehavior(null);
            } else {
                coordinatorParams.setBehavior(savedBehavior);
                savedBehavior = null;
            }
            behaviorDetached = behaviorDetachedLocal;
            pager.setLayoutParams(coordinatorParams);
        } else {
            behaviorDetached = behaviorDetachedLocal;
        }

        // 恢复/移除 AppBarLayout 的 elevation 和 outline
        binding.homeNewAppbar.setElevation(VerticalLayoutMath.isAlwaysFalse() ? DensityUtil2.dp2px(requireContext(), 1f) : 0f);
        binding.homeNewAppbar.setOutlineProvider(VerticalLayoutMath.isActive(verticalTab) ? null : ViewOutlineProvider.BACKGROUND);

        refreshVerticalTopInset();
    }

    /**
     * Applies chrome for a settled state: not dragging.
     */
    private void applyChromeProgress(float progress) {
        updateChrome(progress, false);
    }

    /**
     * Stores the clamped value and pushes it to every vertical fragment, so a later-created
     * vertical page can read it back through getVerticalAlpha.
     */
    private void setVerticalFadeAlpha(float remainingAlpha) {
        verticalFadeAlpha = Math.max(0f, Math.min(1f, remainingAlpha));

        // 只更新 vertical fragment 的 overlay alpha
        for (Fragment fragment : pageFragments) {
            if (fragment instanceof HomeVerticalFragment) {
                ((HomeVerticalFragment) fragment).setTabAlpha(verticalFadeAlpha);
            }
        }
    }

    /**
     * Blends the whole chrome between normal (progress 0) and vertical (progress 1): the root and
     * bottom navigation go from white_bg to black, the app bar to transparent unless forwardKey
     * keeps it opaque, and the category and search icons from grey800 to white; progress 0.5 gives
     * the midpoint of each blend. The clamped progress is stored and the tabs restyled from the
     * cached position and offset.
     */
    private void updateChrome(float progress, boolean dragging) {
        if (binding == null) {
            return;
        }

        float clamped = Math.max(0f, Math.min(1f, progress));
        FixedAppBarLayoutBehavior behavior = getAppBarBehavior();
        int appBarOffset = behavior == null ? 0 : behavior.getTopAndBottomOffset();
        binding.tabBar.setAlpha(VerticalTransitionUtils.stateToFraction(clamped >= 1f, appBarOffset, toolbarHeight));
        binding.homeNewTab.setClipToPadding(VerticalTransitionUtils.hasProgress(clamped));
        int normalColor = getResources().getColor(R.color.white_bg);
        int normalSubTitleColor = getResources().getColor(R.color.grey800);
        // Same RGB as the normal color with zero alpha, so blending toward it fades the color out
        // without drifting through another hue.
        int transparentNormalColor = Color.argb(0,
                Color.red(normalColor),
                Color.green(normalColor),
                Color.blue(normalColor));
        boolean fullyVertical = clamped >= 1f;
        setVerticalMaskAlpha(VerticalTransitionUtils.alphaWhenIdle(fullyVertical));
        int appBarColor = VerticalTransitionUtils.forwardKey(dragging, fullyVertical)
                ? normalColor
                : blendColor(clamped, normalColor, transparentNormalColor);
        int tabColor = blendColor(
                clamped,
                normalSubTitleColor,
                Color.WHITE
        );

        binding.getRoot().setBackgroundColor(blendColor(clamped, normalColor, Color.BLACK));
        binding.homeNewAppbar.setBackgroundColor(appBarColor);
        updateTabAreaBackground(dragging, fullyVertical, 1f);

        binding.homeNewCate.setColorFilter(tabColor);
        binding.homeNewSearch.setColorFilter(tabColor);

        binding.homeNewTab.setSelectedTabIndicatorColor(
                getResources().getColor(VerticalTransitionUtils.getActiveColorRes())
        );

        this.verticalProgress = clamped;
        updateTabStyles(this.currentPosition, this.currentOffset);

        // getActivity() is cast to MainActivity, so this fragment has to be hosted by it; the
        // bottom bar is tinted only while this fragment is not hidden.
        BaseMagicActivity baseActivity = (MainActivity) getActivity();
        if (baseActivity != null
                && baseActivity.bottomNavigationView != null
                && !isHidden()) {
            baseActivity.bottomNavigationView.setBackgroundColor(
                    blendColor(clamped, normalColor, Color.BLACK)
            );
        }
        // Dark status-bar icons are used only in day mode and while less than half way into
        // vertical mode.
        if (isUserVisible()) {
            boolean nightMode = (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            ui.setStatusBarDarkIcon(!nightMode && clamped < 0.5f);
        }
    }

    /**
     * Negative insets are floored at 0 before being pushed to every vertical fragment.
     */
    private void setVerticalTopInset(int topInset) {
        verticalTopInset = Math.max(0, topInset);
        for (Fragment fragment : pageFragments) {
            if (fragment instanceof HomeVerticalFragment) {
                ((HomeVerticalFragment) fragment).setTranslationOffset(verticalTopInset);
            }
        }
    }

    /**
     * Tells the host which mode to show through syncTabIndex, but only when chrome updates are
     * requested and this fragment is shown to the user.
     */
    private void updateTabBarStyle(boolean vertical, boolean updateChrome) {
        if (!updateChrome || isHidden() || !isUserVisible()) {
            return;
        }
        syncTabIndex(vertical ? RequestCodes.MAIN_SHORTS_MODE : RequestCodes.MAIN_HOME_MODE);
    }

    /**
     * Tints the header, tab bar, tab bar background and toolbar background with one color computed
     * from tabAreaAlpha, and drives the overlay and the search box fade from the same alpha. The
     * search container stays visible while dragging or whenever
     * VerticalTransitionUtils.inverse(fullyVertical) holds.
     */
    private void updateTabAreaBackground(boolean dragging, boolean fullyVertical, float fade) {
        if (binding == null) {
            return;
        }
        float tabAreaAlpha = VerticalTransitionUtils.alphaWhenInteractingElseReverse(dragging, fullyVertical, fade);
        int normalColor = getResources().getColor(R.color.white_bg);
        int transparentNormalColor = Color.argb(0,
                Color.red(normalColor),
                Color.green(normalColor),
                Color.blue(normalColor));
        int backgroundColor = VerticalTransitionUtils.forwardKey(dragging, fullyVertical)
                ? normalColor
                : blendColor(tabAreaAlpha, transparentNormalColor, normalColor);
        binding.headerBackground.setBackgroundColor(backgroundColor);
        binding.tabBar.setBackgroundColor(backgroundColor);
        binding.tabBarBackground.setBackgroundColor(backgroundColor);
        binding.toolbarBackground.setBackgroundColor(backgroundColor);
        binding.tabAreaOverlay.setVisibility(View.VISIBLE);
        binding.tabAreaOverlay.setAlpha(tabAreaAlpha);

        int searchBackgroundColor = getResources().getColor(R.color.grey200);
        int searchStartColor = Color.argb(0,
                Color.red(searchBackgroundColor),
                Color.green(searchBackgroundColor),
                Color.blue(searchBackgroundColor));
        binding.homeNewTopSearchContainer.setBackgroundColor(blendColor(tabAreaAlpha, searchStartColor, searchBackgroundColor));
        binding.homeNewTopSearchContainer.setVisibility(dragging || VerticalTransitionUtils.inverse(fullyVertical)
                ? View.VISIBLE
                : View.INVISIBLE);

    }

    /**
     * Left-swipe gesture on the pager, active only when isAtLastPage holds; it gives haptic
     * feedback and opens the channel page. The callback returns null to satisfy a Kotlin
     * Unit-returning function type.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupMoveLeftGesture() {
        moveLeftGestureHelper = new MoveLeftGestureHelper(false, binding.homeNewViewpager, () -> {
            if (pager == null) {
                return null;
            }
            pager.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            ActionRouter.openChannel();
            return null;
        });
        moveLeftGestureHelper.attachTo(pager, event -> isAtLastPage());
    }

    /**
     * Resets alpha to 1 because a cancelled transition can leave the button part-faded.
     */
    private void showFloatingUpload(boolean visible) {
        floatingUploadButton.setAlpha(1f);
        floatingUploadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The upload button shows only outside vertical mode, on a valid page that is not a rank page;
     * a rank page at position 3 returns false.
     */
    private boolean shouldShowFloatingUpload(boolean selectedVertical, int position) {
        return !selectedVertical && position >= 0 && position < pageFragments.size()
                && !(pageFragments.get(position) instanceof IRankFragment);
    }

    /**
     * Applies a mode without animation, first cancelling any transition and undoing page and pager
     * translations. Entering saves the app bar offset once and jumps to fully collapsed; leaving
     * restores the offset saved on entry. The behavior is enabled while its offset is set and then
     * left enabled only outside vertical mode and when no page drag is in progress.
     */
    private void applyVerticalModeImmediately(boolean verticalTab, boolean updateChrome, int position) {
        cancelTransition();
        pendingVerticalPosition = -1;
        restorePageTranslations();
        if (pager != null) {
            pager.setTranslationY(0f);
        }

        FixedAppBarLayoutBehavior behavior = getAppBarBehavior();
        boolean shouldRestoreOffset = !verticalTab && offsetSaved;
        int expandedOffset = -binding.homeNewAppbar.getTotalScrollRange();
        if (verticalTab && !offsetSaved && behavior != null) {
            savedTopOffset = behavior.getTopAndBottomOffset();
            offsetSaved = true;
        }

        verticalMode = verticalTab;
        setVerticalMaskAlpha(VerticalTransitionUtils.alphaWhenIdle(verticalTab));
        if (behavior != null) {
            behavior.setEnabled(true);
            if (verticalTab) {
                behavior.setOffsetClamped(expandedOffset);
            } else if (shouldRestoreOffset) {
                behavior.setOffsetClamped(
                        VerticalTransitionMath.firstOf(expandedOffset, savedTopOffset)
                );
            }
        }
        // The pager behavior is reattached or detached only when entering or when there is a saved
        // offset to restore.
        if (verticalTab || shouldRestoreOffset) {
            updatePagerBehavior(verticalTab);
        }
        setVerticalTopInset(verticalTab ? computeTopInset() : 0);
        setVerticalFadeAlpha(VerticalTransitionMath.gatedProgress(verticalTab, true, 1f));
        showFloatingUpload(shouldShowFloatingUpload(verticalTab, position));
        if (behavior != null) {
            behavior.setEnabled(!verticalTab && !pageDragging);
        }
        // Clearing the flag after the restore means the next entry saves a fresh offset.
        if (!verticalTab && shouldRestoreOffset) {
            offsetSaved = false;
        }
        updateTabBarStyle(verticalTab, updateChrome);

    }

    private void showTabDot(int tabPosition) {
        TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                View tabDot = customView.findViewById(R.id.tab_dot);
                tabDot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The selection listener is removed during the rebuild so removeAllTabs and addTab do not fire
     * selection callbacks. Each tab gets a custom view with title, optional unchecked icon and a
     * layout-change hook that realigns the dot whenever the title resizes. The hot-dot check is
     * rescheduled 300 ms out, replacing any pending one.
     */
    private void rebuildTabs() {
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.removeAllTabs();
        for (int position = 0; position < tabBeans.size(); position++) {
            HomeTabBean bean = tabBeans.get(position);
            HomeTabItemLayoutBinding tabItemBinding = HomeTabItemLayoutBinding.inflate(LayoutInflater.from(getContext()));
            tabItemBinding.tabTitle.setText(tabBeans.get(position).getTitle());
            tabItemBinding.tabTitle.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> alignTabDot((TextView) v));
            HomeTabIconBean icon = bean.getIcon();
            if (icon != null) {
                loadTabIcon(icon.getUnchecked(), tabItemBinding.tabIcon, tabItemBinding.tabTitle);
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemBinding.getRoot()));
        }
        updateTabStyles(pager.getCurrentItem(), 0f);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabCheckHandler.removeCallbacks(tabCheckRunnable);
        tabCheckHandler.postDelayed(tabCheckRunnable, 300L);
    }

    /**
     * Click flow of the upload button: not logged in opens login; without storage permission the
     * permission screen starts with request code 12, and onActivityResult clicks the button again
     * on success; otherwise the publish sheet is shown. Videos picked through the media picker
     * open the new-video form.
     */
    private void setupFloatingUpload() {
        mediaPicker = MediaPickerImpl.fromBaseFragment(this);
        TouchScaleHelper.setScaleOnTouch(floatingUploadButton, true);
        floatingUploadButton.setOnClickListener(v -> {
            ViewClickHook.beforeClick(v);
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.startLogin(getActivity());
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(getContext(), NSPermissionCheckActivity.class);
                i.putExtra("permission_type", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                startActivityForResult(i, 12);
            } else {
                new Note2HomeActionPublishFragment().showForResult(this, 100002243, Boolean.FALSE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mediaPicker.setListener(new EmptyMediaPickFetchListener() {
            @Override
            public void onFetchPickVideo(@NotNull PickVideoData data) {
                AppRouter.openNewVideoForm(getActivity(), data);
            }
        });
    }

    /**
     * Mutating the wrapped drawable keeps the tint from spreading to other users of the same
     * drawable state.
     */
    private void tintImage(final Drawable original, ImageView view, int color) {
        Drawable wrapped = DrawableCompat.wrap(original).mutate();
        DrawableCompat.setTint(wrapped, color);
        view.setImageDrawable(wrapped);
    }

    /**
     * Clears the field before cancelling so the animator's own end callback finds a different
     * value in the slot and leaves it alone; cancel also sets its cancelled flag so no full alpha
     * is applied.
     */
    private void cancelOverlayAnimator() {
        ValueAnimator animator = verticalExitAnimator;
        if (animator == null) {
            return;
        }
        verticalExitAnimator = null;
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }

    /**
     * Puts the pager at the page offset and returns the other pages to their saved translations.
     */
    private void restorePagerOffset() {
        if (pager != null) {
            pager.setTranslationY(computePageOffset());
        }

        restorePageTranslations();
    }

    /**
     * Stops every piece of a running transition: the pending pre-draw listener, the enter animator
     * and the overlay animator. Only update listeners are stripped from the enter animator, so its
     * TabSwitchAnimatorListener still receives onAnimationEnd from cancel and
     * finishVerticalTransition applies the final values.
     */
    private void cancelTransition() {
        if (preDrawListener != null && pager != null) {
            ViewTreeObserver observer = pager.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
        }
        if (verticalEnterAnimator != null) {
            ValueAnimator animator = verticalEnterAnimator;
            verticalEnterAnimator = null;
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        cancelOverlayAnimator();
    }

    private void updateShadow(boolean bool) {
    }

    /**
     * A position of -1 means the tab strip's current selection; an out-of-range position does
     * nothing. Without animation the chrome snaps straight to 0 or 1, and force or restorePager
     * also reapplies the vertical mode. Entering a vertical tab resets AutoPlayLimiter's count.
     */
    private void syncVerticalState(int position, boolean force, boolean updateChrome,
                    boolean restorePager, boolean animateChrome) {
        if (position == -1) {
            position = tabLayout.getSelectedTabPosition();
        }
        if (position < 0 || position >= pageFragments.size()) {
            return;
        }
        boolean vertical = HomeTabManager.isVerticalScreenTab(tabBeans.get(position));
        if (!animateChrome) {
            applyChromeProgress(vertical ? 1f : 0f);
        }
        if (force || restorePager) {
            applyVerticalMode(vertical, updateChrome, animateChrome, position);
        }
        if (vertical) {
            AutoPlayLimiter.INSTANCE.resetCount();
            updateShadow(true);
        } else {
            updateShadow(false);
        }
    }

    /**
     * Black behind a vertical fragment, white_bg behind any other; needs the fragment's view to
     * exist.
     */
    private void updateBackground(Fragment newFragment) {
        getView().setBackgroundColor(
                newFragment instanceof HomeVerticalFragment
                        ? Color.BLACK
                        : getResources().getColor(R.color.white_bg)
        );
    }

    /**
     * Only acts once refreshTab has last carried TRUE, meaning tabs have loaded. The tip shows
     * when the page reports a second floor and the cached flag, true by default, is still set;
     * closing it stores false so it never shows again.
     */
    private void checkSecondFloorTip(Fragment fragment) {
        if (!Boolean.TRUE.equals(HomeTabManager2.refreshTab.getValue())) {
            return;
        }

        if (!fragment.isAdded()) {
            return;
        }

        if (fragment instanceof ISecondFloor) {
            ISecondFloor curSecondFloorFragment = (ISecondFloor) fragment;
            boolean toShowTip = CacheManager2.getInstance()
                    .getBoolean("home:list:second_floor:tip", true);
            if (curSecondFloorFragment.checkSecondFloor() && toShowTip) {
                binding.homeSecondFloorTip.setVisibility(View.VISIBLE);
                binding.homeSecondFloorTipClose.setOnClickListener(v -> {
                    ViewClickHook.beforeClick(v);
                    binding.homeSecondFloorTip.setVisibility(View.GONE);
                    CacheManager2.getInstance()
                            .putBoolean("home:list:second_floor:tip", false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                binding.homeSecondFloorTip.setVisibility(View.GONE);
            }
        } else {
            binding.homeSecondFloorTip.setVisibility(View.GONE);
        }
    }

    /**
     * The search runs only when there is more than one tab; the first tab with a recommend code
     * gets the end drawable when the flag is true and none when it is false.
     */
    private void updateRecommendIcon(boolean nightMode) {
        int position = -1;
        if (tabBeans.size() > 1) {
            for (int i = 0; i < tabBeans.size(); i++) {
                if (HomeTabManager.isRecommendTabCode(tabBeans.get(i).getTabCode())) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabTitle = customView.findViewById(R.id.tab_title);
                    tabTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            nightMode ? R.drawable.home_tab_recommend_ui_mode : 0, 0);
                }
            }
        }
    }

    /**
     * Tells the first vertical fragment whether play is allowed at the given position; the loop
     * stops after it, so any later vertical fragments are not told.
     */
    private void notifyVerticalPlayAllowed(int tabPosition) {
        if (tabPosition < 0 || tabPosition >= tabBeans.size()) {
            return;
        }
        boolean enabled = isVerticalPosition(tabPosition);
        for (Fragment fragment : pageFragments) {
            if (fragment instanceof HomeVerticalFragment) {
                ((HomeVerticalFragment) fragment).onPlayAllowedChanged(enabled);
                return;
            }
        }
    }

    /**
     * position is the page on the left during a swipe and offset the fraction moved toward the
     * next one. The left tab gets a ratio of 1 - offset and the next tab the offset itself; at
     * position 1 and offset 0.25, tab 1 scales to 0.95, tab 2 to 0.85 and the rest stay at 0.8.
     * Colors blend the same way, between base colors that verticalProgress has already shifted
     * toward white.
     */
    private void updateTabStyles(int position, float offset) {
        if (tabLayout == null) {
            return;
        }

        float clampedOffset = Math.max(0f, Math.min(1f, offset));
        currentPosition = position;
        currentOffset = clampedOffset;
        // In vertical mode the unselected color is white at alpha 0xBF instead of grey4.
        int normalTextColor = blendColor(verticalProgress, getResources().getColor(R.color.grey4), Color.argb(0xBF, 0xFF, 0xFF, 0xFF));
        int selectedTextColor = blendColor(verticalProgress, getResources().getColor(R.color.grey2), Color.WHITE);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab == null ? null : tab.getCustomView();
            if (customView == null) {
                continue;
            }

            float selectRatio;
            if (i == position) {
                selectRatio = 1f - clampedOffset;
            } else if (i == position + 1) {
                selectRatio = clampedOffset;
            } else {
                selectRatio = 0f;
            }
            float scale = TAB_NORMAL_SCALE + (1f - TAB_NORMAL_SCALE) * selectRatio;
            TextView title = customView.findViewById(R.id.tab_title);
            title.setScaleX(scale);
            title.setScaleY(scale);
            title.setTextColor(blendColor(selectRatio, normalTextColor, selectedTextColor));
            alignTabDot(title);
        }
        // The strip's indicator follows the same position and offset as the title styles.
        tabLayout.setPagerIndicatorProgress(position, clampedOffset);
    }

    /**
     * Writes back the base translation saved by applyPageOffsets and clears the map, so the next
     * shift records fresh bases.
     */
    private void restorePageTranslations() {
        for (Map.Entry<View, Float> entry : translations.entrySet()) {
            View view = entry.getKey();
            float translationY = entry.getValue();
            if (view.getTranslationY() != translationY) {
                view.setTranslationY(translationY);
            }
        }
        translations.clear();
    }

    /**
     * A title scaled about its center loses width * (1 - scale) / 2 on each side, so the dot moves
     * by that amount toward the text (left in LTR, right in RTL) and down by the matching height
     * share; width 100 at scale 0.8 gives 10 px. A hidden title, when the icon is shown, leaves
     * the dot unshifted.
     */
    private static void alignTabDot(TextView tabTitleView) {
        if (!(tabTitleView.getParent() instanceof View)) {
            return;
        }
        View tabDot = ((View) tabTitleView.getParent()).findViewById(R.id.tab_dot);
        if (tabDot == null) {
            return;
        }
        boolean isVisible = tabTitleView.getVisibility() == View.VISIBLE;
        float tabDotTranslationX = isVisible ? tabTitleView.getWidth() * (1f - tabTitleView.getScaleX()) / 2f : 0f;
        float tabDotTranslationY = isVisible ? tabTitleView.getHeight() * (1f - tabTitleView.getScaleY()) / 2f : 0f;
        boolean isTitleLTR = tabTitleView.getLayoutDirection() != TextView.LAYOUT_DIRECTION_RTL;
        tabDot.setTranslationX(isTitleLTR ? -tabDotTranslationX : tabDotTranslationX);
        tabDot.setTranslationY(tabDotTranslationY);
    }

    /**
     * Reselecting a tab toggles the column mode of a resumed HomeListFragment that has its view;
     * other pages ignore it.
     */
    @SuppressLint("UnsafeOptInUsageWarning")
    private void handleTabReselected() {
        if (selectedPosition != -1
                && ListExtensionsKt.isValidIndex(pageFragments, selectedPosition)) {
            Fragment fragment = pageFragments.get(selectedPosition);
            if (fragment.getView() != null && fragment.isAdded() && fragment.isResumed() && fragment instanceof HomeListFragment) {
                HomeListFragment listFragment = (HomeListFragment) fragment;
                listFragment.toggleColumnMode();
            }
        }
    }

    /**
     * Shows the title, replacing its text only when it differs, and loads the checked icon for a
     * selected tab or the unchecked one otherwise; on a successful load loadTabIcon hides the
     * title again. The recommend tab also passes its selection flag to updateRecommendIcon.
     */
    private void updateTabView(TabLayout.Tab tab, Boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        int position = tab.getPosition();
        if (position >= tabBeans.size()) {
            return;
        }

        HomeTabBean tabBean = tabBeans.get(position);
        TextView tabTitle = customView.findViewById(R.id.tab_title);
        ImageView tabIcon = customView.findViewById(R.id.tab_icon);

        tabTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.equals(tabTitle.getText(), tabBean.getTitle())) {
            tabTitle.setText(tabBean.getTitle());
        }
        if (tabBean.getIcon() != null) {
            HomeTabIconBean icon = tabBean.getIcon();
            String url = icon.getUnchecked();
            if (isSelected) {
                url = icon.getChecked();
            }
            loadTabIcon(url, tabIcon, tabTitle);
        } else {
            tabIcon.setVisibility(View.GONE);
        }

        if (HomeTabManager.isRecommendTabCode(tabBean.getTabCode())) {
            updateRecommendIcon(isSelected);
        }
    }

    /**
     * Runs when a touch ends and when scrolling goes idle, and proceeds only when
     * VerticalTransitionMath.isPageSwitch accepts the settled and touching state. The pending
     * position is consumed even if it is then dropped, because the pager may have moved on or the
     * switch may no longer be a forward step into vertical mode.
     */
    private void applyPendingVerticalSwitch() {
        if (binding == null || pager == null) {
            return;
        }
        boolean settled = pageScrollState == ViewPager.SCROLL_STATE_IDLE;
        boolean verticalPager = pager.isTouching();
        if (!VerticalTransitionMath.isPageSwitch(settled, verticalPager)) {
            return;
        }
        int position = pendingVerticalPosition;
        pendingVerticalPosition = -1;
        if (position != pager.getCurrentItem()
                || !VerticalTransitionMath.isForwardStep(verticalMode, isVerticalPosition(position))) {
            return;
        }
        restorePagerOffset();
        syncVerticalState(position, true, true, true, !tabProgrammaticSwitch);
    }

    /**
     * Vertical-screen tabs always get a HomeVerticalFragment with an empty bundle; other tabs get
     * the shared argument bundle and are chosen by tab type. A null bean or an unknown type yields
     * null. Rank pages get the scroll listener but no arguments.
     */
    private HomeTabFragment createTabFragment(HomeTabBean tabBean) {
        if (tabBean == null) {
            return null;
        }

        if (HomeTabManager.isVerticalScreenTab(tabBean)) {
            HomeVerticalFragment vertical = new HomeVerticalFragment();
            vertical.setArguments(new Bundle());
            return vertical;
        }

        Bundle bundle = new Bundle();
        bundle.putString(VALUE_LINK, tabBean.getApiLink());
        bundle.putLong(VALUE_ID, tabBean.getId());
        bundle.putString(VALUE_TITLE, tabBean.getTitle());
        bundle.putString(VALUE_LOG_TITLE, String.format("首页-%s", tabBean.getTitle()));
        bundle.putString(VALUE_TAB_CODE, tabBean.getTabCode());
        // Shared by all list pages: a forced scroll to top expands the app bar instantly, and an
        // idle list snaps it open or closed by appBarNearlyExpanded unless vertical mode, a page
        // drag or a transition is under way.
        HomeTabFragment.OnTabContentScrollListener scrollListener = new HomeTabFragment.OnTabContentScrollListener() {
            @Override
            public void onForceScrollTop() {
                binding.homeNewAppbar.setExpanded(true, false);
            }

            @Override
            public void onScrollListenerWhenIdle() {
                if (verticalMode || pageDragging
                        || preDrawListener != null || verticalEnterAnimator != null) {
                    return;
                }
                binding.homeNewAppbar.setExpanded(appBarNearlyExpanded, true);
            }
        };
        switch (tabBean.getTabType()) {
            case "verticalTypes": {
                VerticalArticleListFragment fragment = new VerticalArticleListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            // Within the recommend type, same-city tab codes get the city list; every other code
            // gets the regular list with its filter flag and category id.
            case "recommend": {
                if (HomeTabManager.isSameCityTabCode(tabBean.getTabCode())) {
                    HomeCityListFragment fragment = new HomeCityListFragment();
                    fragment.setArguments(bundle);
                    fragment.setScrollListener(scrollListener);
                    return fragment;
                }
                bundle.putBoolean("show_filter", tabBean.isShowFilter());
                bundle.putLong("cate_id", tabBean.getCateId());
                HomeListFragment listFragment = new HomeListFragment();
                listFragment.setArguments(bundle);
                listFragment.setScrollListener(scrollListener);
                return listFragment;
            }
            case "feed": {
                FollowFragment fragment = new FollowFragment();
                fragment.setArguments(bundle);
                fragment.setScrollListener(scrollListener);
                return fragment;
            }
            case "rank": {
                RankFragment rankFragment = new RankFragment();
                rankFragment.setScrollListener(scrollListener);
                return rankFragment;
            }
            case "home_note": {
                NoteNativeFragment2 fragment = new NoteNativeFragment2();
                fragment.setArguments(bundle);
                fragment.setScrollListener(scrollListener);
                return fragment;
            }
        }
        return null;
    }

    private void refreshVerticalTopInset() {
        int target = computeTopInset();
        setVerticalTopInset(target);
    }

    /**
     * Copies the filtered tabs into a new list so later changes to tabBeans never touch the list
     * the filter returned.
     */
    private List<HomeTabBean> filterTabs(List<HomeTabBean> data) {
        return new ArrayList<>(HomeTabManager.filterValidTabs(data));
    }

    /**
     * The id to reselect is taken before the lists are cleared: the current tab, or the pending id
     * when nothing is selected yet. The listener is removed and the programmatic flag set so the
     * rebuild raises no user-style callbacks; the adapter's old fragments leave the container
     * before it is notified, and rebuildTabs adds the listener back.
     */
    private void applyTabs(List<HomeTabBean> data) {
        Long id = selectedTab == null ? pendingTabId : Long.valueOf(selectedTab.getId());
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabProgrammaticSwitch = true;
        tabBeans.clear();
        tabBeans.addAll(filterTabs(data));
        pageFragments.clear();
        for (int i = 0; i < tabBeans.size(); i++) {
            HomeTabBean bean = tabBeans.get(i);
            HomeTabFragment fragment = createTabFragment(bean);
            if (fragment != null) {
                pageFragments.add(fragment);
            }
        }
        pagerAdapter.removeFragmentsForContainer(pager);
        pagerAdapter.notifyDataSetChanged();

        rebuildTabs();

        // An id placed in TabSelectionStore, other than -1, takes priority over the remembered one
        // and is consumed by writing -1 back.
        Long tabId = TabSelectionStore.selectedTab.getValue();
        if (tabId != null && tabId != -1) {
            TabSelectionStore.selectedTab.setValue(-1L);
        } else {
            tabId = id;
        }
        selectTabById(tabId);
        // An empty list keeps pendingTabId so a later, non-empty list can still restore it.
        if (!tabBeans.isEmpty()) {
            pendingTabId = null;
        }
    }

    /**
     * Only pages whose view exists hear about being shown; the same rule holds for
     * dispatchTabUnselected.
     */
    private void dispatchTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            int position = tab.getPosition();
            if (ListExtensionsKt.isValidIndex(pageFragments, position)) {
                Fragment fragment = pageFragments.get(position);

                if (fragment.getView() != null && fragment instanceof HomeTabFragment) {
                    HomeTabFragment homeTabFragment = (HomeTabFragment) fragment;
                    homeTabFragment.onTabShown();
                }
            }
        }
    }

    private void dispatchTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            int position = tab.getPosition();
            if (ListExtensionsKt.isValidIndex(pageFragments, position)) {
                Fragment fragment = pageFragments.get(position);

                if (fragment.getView() != null && fragment instanceof HomeTabFragment) {
                    HomeTabFragment homeTabFragment = (HomeTabFragment) fragment;
                    homeTabFragment.onTabHidden();
                }
            }
        }
    }

    /**
     * onTabSelected updates the selection, schedules the debounced view log, and opens login for
     * the feed tab when the user is signed out and that page is resumed with a view; it then
     * re-checks the follow dot.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        @SensorsDataInstrumented
        public void onTabSelected(TabLayout.Tab tab) {
            dispatchTabSelected(tab);
            updateTabView(tab, Boolean.TRUE);
            int position = tab.getPosition();
            selectedPosition = position;
            selectedTab = tabBeans.get(selectedPosition);
            String title = tabBeans.get(position).getTitle();
            if (tabTitleLogTask != null) {
                tabTitleHandler.removeCallbacks(tabTitleLogTask);
            }
            tabTitleLogTask = new TabTitleLogTask(title);
            tabTitleHandler.postDelayed(tabTitleLogTask, 1000L);
            if ("feed".equals(selectedTab.getTabType()) && !MagicSession.getInstance().isLoggedIn()
                    && getActivity() != null) {
                Fragment tabFragment = pageFragments.get(selectedPosition);
                if (tabFragment != null && tabFragment.getView() != null && tabFragment.isResumed()) {
                    LoginNavigator.startLogin(
                            getActivity(),
                            new LoginFromEvent()
                                    .withFrom(String.format("首页-%s", selectedTab.getTitle()))
                                    .withExtra(null));
                }
            }
            performCheckFollowDot();
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            dispatchTabUnselected(tab);
            updateTabView(tab, Boolean.FALSE);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            handleTabReselected();
        }
    };

    /**
     * A fraction of 0 returns startColor and 1 returns endColor, with the ARGB channels
     * interpolated in between.
     */
    private static int blendColor(float fraction, int startColor, int endColor) {
        return (int) ARGB_EVALUATOR.evaluate(fraction, startColor, endColor);
    }

    /**
     * Drops any deferred switch and applies non-vertical mode immediately without updating the
     * tab-bar style; centerChrome also snaps the chrome to normal.
     */
    private void exitVerticalMode(boolean centerChrome) {
        if (binding == null) {
            return;
        }
        pendingVerticalPosition = -1;
        applyVerticalModeImmediately(false, false, selectedPosition);
        if (centerChrome) {
            applyChromeProgress(0f);
        }
    }

    /**
     * Carries the values computed in the pre-draw step to the end of the animation; onAnimationEnd
     * also fires after cancel, so the end state is applied either way.
     */
    private final class TabSwitchAnimatorListener extends AnimatorListenerAdapter {
        private final boolean selectedVertical;
        private final int position;
        private final int targetOffset;
        private final int tabInset;

        private TabSwitchAnimatorListener(
                boolean selectedVertical,
                int position,
                int targetOffset,
                int tabInset
        ) {
            this.selectedVertical = selectedVertical;
            this.position = position;
            this.targetOffset = targetOffset;
            this.tabInset = tabInset;
        }

        @Override
        public void onAnimationEnd(Animator animation) { finishVerticalTransition(selectedVertical, position, targetOffset, tabInset); }
    }

    /**
     * Applies the end state of a transition: final app bar offset, behavior enabled only outside
     * vertical mode and when no page drag is in progress, pager translation cleared, mask, inset
     * and upload button set. The overlay fades in only if the target page is still current and
     * vertical, otherwise it resets; leaving vertical mode clears offsetSaved.
     */
    final void finishVerticalTransition(boolean selectedVertical, int position, int targetOffset, int tabInset) {
        FixedAppBarLayoutBehavior behavior = getAppBarBehavior();
        if (behavior != null) {
            behavior.setOffsetClamped(targetOffset);
            behavior.setEnabled(!selectedVertical && !pageDragging);
        }
        pager.setTranslationY(0f);
        setVerticalMaskAlpha(VerticalTransitionUtils.alphaWhenIdle(selectedVertical));
        setVerticalTopInset(tabInset);
        showFloatingUpload(shouldShowFloatingUpload(selectedVertical, position));
        if (selectedVertical && pager != null && position == pager.getCurrentItem()
                && isVerticalPosition(position)) {
            animateVerticalOverlay();
        } else {
            resetVerticalOverlay();
        }
        if (!selectedVertical) {
            offsetSaved = false;
        }
    }

    /**
     * Returns null when the binding is gone, the app bar is not in a CoordinatorLayout, or its
     * behavior is of another type, so callers have to null-check.
     */
    @Nullable
    private FixedAppBarLayoutBehavior getAppBarBehavior() {
        FragmentHomeNewBinding render = binding;
        if (render == null) {
            return null;
        }
        ViewGroup.LayoutParams params = render.homeNewAppbar.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            return null;
        }
        CoordinatorLayout.Behavior<?> behavior =
                ((CoordinatorLayout.LayoutParams) params).getBehavior();
        return behavior instanceof FixedAppBarLayoutBehavior
                ? (FixedAppBarLayoutBehavior) behavior
                : null;
    }

    /**
     * Distance applied to shifted pages, computed by VerticalLayoutMath from the app bar height
     * and total scroll range; 0 when the binding is gone.
     */
    private int computePageOffset(){
        return binding == null ? 0 :
                VerticalLayoutMath.overlayProgress(binding.homeNewAppbar.getHeight(), binding.homeNewAppbar.getTotalScrollRange());
    }

    /**
     * Takes the negation of the disallow flag, because setScrollble expects whether scrolling is
     * allowed.
     */
    public void setDisallowPagerScroll(boolean disallow) {
        if (pager == null) {
            return;
        }
        pager.setScrollble(!disallow);
    }

    public void refreshSecondFloorTip() {
        if (selectedPosition >= 0 && selectedPosition < pageFragments.size()) {
            checkSecondFloorTip(pageFragments.get(selectedPosition));
        }
    }

    /**
     * A null argument means the current page; an unattached page returns false. An ISecondFloor
     * page that reports a second floor gets the second-floor view and a black background, any
     * other page its normal background, and a vertical page only has the second-floor view hidden.
     * The header observers use the result to decide whether to act.
     */
    private boolean checkSecondFloor(Fragment inFragment) {
        Fragment fragment = inFragment;
        if (fragment == null) {
            if (selectedPosition < 0 || selectedPosition >= pageFragments.size()) {
                return false;
            }
            fragment = pageFragments.get(selectedPosition);
        }

        if (!fragment.isAdded()) {
            return false;
        }

        boolean result = false;
        if (fragment instanceof ISecondFloor) {
            ISecondFloor curSecondFloorFragment = (ISecondFloor) fragment;
            result = curSecondFloorFragment.checkSecondFloor();
            updateBackground(fragment);
            binding.secondFloor.setVisibility(View.GONE);
            if (result) {
                getView().setBackgroundColor(Color.BLACK);
                binding.secondFloor.setVisibility(View.VISIBLE);
            } else {
                updateBackground(fragment);
                binding.secondFloor.setVisibility(View.GONE);
            }
        } else if (!(fragment instanceof HomeVerticalFragment)) {
            updateBackground(fragment);
            binding.secondFloor.setVisibility(View.GONE);
        } else {
            binding.secondFloor.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Stops the overlay fade and sets the alpha for the non-vertical, not-yet-started state.
     */
    private void resetVerticalOverlay() {
        cancelOverlayAnimator();
        setVerticalFadeAlpha(VerticalTransitionMath.gatedProgress(false, false, 0f));
    }

    /**
     * Only schedules while resumed; a pending check is replaced so only one runs, after the
     * configured guide delay.
     */
    public void scheduleLoginCheck() {
        if (isResumed()) {
            loginCheckHandler.removeCallbacks(loginCheckRunnable);
            loginCheckHandler.postDelayed(loginCheckRunnable, AppConfigManager.getGuideLoginDelay());
        }
    }

    /**
     * Passes a visibility change to the current page's playback. List-type pages are checked first
     * and handle both autoplay and card logging; for HomeListFragment the card also counts as
     * hidden when its log provider is hidden. Other IScrollWithAutoPlay pages and FollowFragment
     * only pause or resume. Each resume is delayed 250 ms after clearing earlier posts, so a quick
     * hide cancels it.
     */
    public void dispatchPlayState(boolean hidden) {
        if (selectedPosition >= 0 && selectedPosition <= pageFragments.size() - 1) {
            Fragment fragment = pageFragments.get(selectedPosition);
            if (fragment.getView() == null) {
                return;
            }
            if (fragment instanceof HomeListFragment || fragment instanceof VerticalArticleListFragment || fragment instanceof HomeCityListFragment) {
                IScrollWithAutoPlay autoPlay;
                CardLogLifecycle lifecycle;
                boolean cardHidden = hidden;
                if (fragment instanceof HomeListFragment) {
                    HomeListFragment homeListFragment = (HomeListFragment) fragment;
                    homeListFragment.onVisibilityChanged(hidden);
                    autoPlay = homeListFragment.playerLifecycle;
                    lifecycle = homeListFragment.cardLogLifecycle;
                    cardHidden = hidden || lifecycle.getProvider().isHidden();
                } else if (fragment instanceof HomeCityListFragment) {
                    autoPlay = ((HomeCityListFragment) fragment).playerLifecycle;
                    lifecycle = ((HomeCityListFragment) fragment).cardLogLifecycle;
                } else {
                    autoPlay = ((VerticalArticleListFragment) fragment).playerLifecycle;
                    lifecycle = ((VerticalArticleListFragment) fragment).cardLogLifecycle;
                }

                if (autoPlay != null) {
                    if (cardHidden) {
                        Logger2.log("video_card", "HomeListFragment onHiddenChanged: onPlayExited");
                        delayedHandler.removeCallbacksAndMessages(null);
                        autoPlay.onPlayExited(true, false);
                    } else {
                        Logger2.log("video_card", "HomeListFragment onHiddenChanged: onPlayEntered");
                        delayedHandler.removeCallbacksAndMessages(null);
                        delayedHandler.postDelayed(autoPlay::onPlayEntered, 250);
                    }
                }
                if (lifecycle != null) {
                    if (cardHidden) {
                        lifecycle.onPause();
                    } else {
                        lifecycle.onResume();
                    }
                }
                if (fragment instanceof HomeListFragment) {
                    ((HomeListFragment) fragment).resetLayouting(false);
                }
                return;
            }
            if (fragment instanceof IScrollWithAutoPlay) {
                IScrollWithAutoPlay autoPlayFragment = (IScrollWithAutoPlay) fragment;
                if (hidden) {
                    Logger2.log("video_card", "IScrollWithAutoPlay onHiddenChanged: onPlayExited");
                    delayedHandler.removeCallbacksAndMessages(null);
                    autoPlayFragment.onPlayExited(true, false);
                } else {
                    Logger2.log("video_card", "IScrollWithAutoPlay onHiddenChanged: onPlayEntered");
                    delayedHandler.removeCallbacksAndMessages(null);
                    delayedHandler.postDelayed(autoPlayFragment::onPlayEntered, 250);
                }
                return;
            }
            if (fragment instanceof FollowFragment) {
                FollowFragment followFragment = (FollowFragment) fragment;
                if (hidden) {
                    Logger2.log("video_card", "FollowFragment: IScrollWithAutoPlay onHiddenChanged: onPlayExited");
                    delayedHandler.removeCallbacksAndMessages(null);
                    followFragment.pausePlayback();
                } else {
                    Logger2.log("video_card", "FollowFragment: IScrollWithAutoPlay onHiddenChanged: onPlayEntered");
                    delayedHandler.removeCallbacksAndMessages(null);
                    delayedHandler.postDelayed(followFragment::onPlayEntered, 250);
                }
            }
        }
    }

    /**
     * The dot goes on the first tab with the home_feed code; nothing happens without a view or
     * without such a tab.
     */
    public void updateFollowDot(boolean isUpdate) {
        if (getView() == null) {
            return;
        }

        int position = -1;
        if (tabBeans.size() > 0) {
            for (int i = 0; i < tabBeans.size(); i++) {
                if ("home_feed".equals(tabBeans.get(i).getTabCode())) {
                    position = i;
                    break;
                }
            }
        }

        if (position != -1) {
            if (isUpdate) {
                Logger2.log("home_tab_update","显示关注红点");
                showTabDot(position);
            } else {
                Logger2.log("home_tab_update","隐藏关注红点");
                hideTabDot(position);
            }
        }
    }

    /**
     * Same as updateFollowDot but for the first home_hot tab, and without the view check.
     */
    public void updateHotDot(boolean isUpdate) {
        int position = -1;
        if (tabBeans.size() > 0) {
            for (int i = 0; i < tabBeans.size(); i++) {
                if ("home_hot".equals(tabBeans.get(i).getTabCode())) {
                    position = i;
                    break;
                }
            }
        }

        if (position != -1) {
            if (isUpdate) {
                showTabDot(position);
            } else {
                hideTabDot(position);
            }
        }
    }

    /**
     * Only the first vertical tab is touched; its dot shows only when an update is flagged and the
     * user is logged in, otherwise it is hidden.
     */
    public void updateVerticalDot(boolean isUpdate) {
        if (tabLayout == null)
            return;
        boolean toShowDot = isUpdate;
        for (int i = 0; i < tabBeans.size(); i++) {
            if (HomeTabManager.isVerticalScreenTab(tabBeans.get(i))) {
                if (toShowDot && MagicSession.getInstance().isLoggedIn()) {
                    showTabDot(i);
                } else {
                    hideTabDot(i);
                }
                break;
            }
        }
    }

    public HomeTabBean getSelectedTab() {
        return selectedTab;
    }

    /**
     * Returns the first tab of type rank, or null when there is none.
     */
    public HomeTabBean findRankTab(){
        if(!tabBeans.isEmpty()){
            for(int i=0;i<tabBeans.size();i++){
                HomeTabBean homeTabBean = tabBeans.get(i);
                if("rank".equals(homeTabBean.getTabType())){
                    return homeTabBean;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 comes from the upload button's permission screen; on RESULT_OK the
        // button is clicked again to continue the upload flow. All other results go to the media
        // picker.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                floatingUploadButton.performClick();
            }
        } else if (this.mediaPicker != null) {
            this.mediaPicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated and handed to setContentView before super.onCreate runs.
        binding = FragmentHomeNewBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        ui.startDebugLifeCycle();
        syncTabIndex(RequestCodes.MAIN_HOME_MODE);
        setPageName("首页");
        // A saved tab id is restored only when the state was written by this same process, as
        // checked through PROCESS_TOKEN.
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString(STATE_PROCESS_TOKEN);
            if (PROCESS_TOKEN.equals(state) && savedInstanceState.containsKey(STATE_SELECTED_TAB_ID)) {
                pendingTabId = savedInstanceState.getLong(STATE_SELECTED_TAB_ID);
            }
        }
        delayedHandler = new Handler();
        // 40 dp and 34 dp in pixels, used by the app bar offset listener for collapse progress and
        // tab shift.
        toolbarHeight = DensityUtil2.dp2px(getContext(), 40f);
        tabScrollDistance = DensityUtil2.dp2px(getContext(), 34f);
    }

    @Override
    public void onDestroyView() {
        // Cancels transitions and leaves vertical mode while binding and pager are still set,
        // because both steps read them.
        cancelTransition();
        exitVerticalMode(false);
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(feedListReceiver);
        }
        delayedHandler.removeCallbacksAndMessages(null);
        tabCheckHandler.removeCallbacksAndMessages(null);
        // The refreshTab observer is added directly in onViewCreated rather than through
        // viewDisposables, so it is removed here by hand.
        HomeTabManager2.refreshTab.removeObserver(refreshTabObserver);
        feedListReceiver = null;
        pager.setAdapter(null);
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        pager = null;
        if (homeStatusHelper != null) {
            homeStatusHelper.release();
            homeStatusHelper = null;
        }
        floatingUploadButton = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Leaving vertical mode happens before super.onHiddenChanged and the play dispatch, so
        // pages see the normal layout when playback stops.
        if (hidden) {
            exitVerticalMode(false);
        }
        super.onHiddenChanged(hidden);
        dispatchPlayState(hidden);
        if (hidden) {
            loginCheckHandler.removeCallbacks(loginCheckRunnable);
            cancelTransition();
        } else {
            // On show, the current tab's vertical state is reapplied without animation, the follow
            // dot is re-checked and the vertical page learns whether play is allowed.
            syncVerticalState(-1, true, true, true, false);
            Logger2.log("home_tab_update","onHiddenChanged");
            performCheckFollowDot();
            notifyVerticalPlayAllowed(selectedPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loginCheckHandler.removeCallbacks(loginCheckRunnable);
        cancelTransition();
        // With transitions cancelled, the mask snaps to its idle alpha for the current mode.
        setVerticalMaskAlpha(VerticalTransitionUtils.alphaWhenIdle(verticalMode));
        if (tabTitleLogTask != null) {
            tabTitleHandler.removeCallbacks(tabTitleLogTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        if (mediaPicker != null) {
            mediaPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The vertical state is reapplied first, then the pause-scoped observers are registered
        // again.
        syncVerticalState(-1, true, true, true, false);
        registerObservers();
        Logger2.log("home_tab_update","首页onResume");
        performCheckFollowDot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PROCESS_TOKEN, PROCESS_TOKEN);
        // Before tabs have loaded, the pending id is saved instead, so a repeated save-restore
        // cycle keeps it.
        Long selectedTabId = selectedTab == null ? pendingTabId : Long.valueOf(selectedTab.getId());
        if (selectedTabId != null) {
            outState.putLong(STATE_SELECTED_TAB_ID, selectedTabId);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        BaseMagicActivity baseActivity = (BaseMagicActivity) getBaseActivity();
        pager = binding.homeNewViewpager;
        // Touch end is one of two triggers for a deferred vertical switch; the other is the idle
        // scroll state.
        pager.setTouchFinishedListener(this::applyPendingVerticalSwitch);
        viewDisposables.add(Disposables.onDispose(() -> {
            binding.homeNewViewpager.setTouchFinishedListener(null);
        }));
        // Keeps two pages on each side of the current one alive, so their views exist for
        // applyPageOffsets and the dispatch methods.
        pager.setOffscreenPageLimit(2);
        floatingUploadButton = binding.homeUploadPublicView;
        homeStatusHelper = new UploadButtonHelper(this.floatingUploadButton);
        tabLayout = binding.homeNewTab;

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                boolean selectedVertical = isVerticalPosition(position);
                boolean nextVertical = isVerticalPosition(position + 1);
                if (VerticalTransitionMath.isChangedWhenEnabled(verticalMode, selectedVertical, nextVertical)) {
                    applyPageOffsets();
                }
                updateChrome(VerticalTransitionMath.interpolateLinear(
                        selectedVertical, nextVertical, positionOffset),
                        positionOffset > 0f && selectedVertical != nextVertical);
                int relativePosition = Math.round(position + positionOffset);
                if (relativePosition < 0 || relativePosition >= pageFragments.size()) {
                    return;
                }
                Fragment fragment = pageFragments.get(relativePosition);
                binding.secondFloor.setVisibility(View.GONE);
                checkSecondFloorTip(fragment);
                resetSecondFloor(fragment);
                pageOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                boolean selectedVertical = isVerticalPosition(position);
                if (VerticalTransitionMath.isForwardStep(verticalMode, selectedVertical)) {
                    pendingVerticalPosition = position;
                    resetVerticalOverlay();
                    applyPageOffsets();
                } else {
                    pendingVerticalPosition = -1;
                    syncVerticalState(position, true, true, true, !tabProgrammaticSwitch);
                }
                if (!tabBeans.isEmpty() && position >= 0 && position < tabBeans.size()
                        && "home_hot".equals(tabBeans.get(position).getTabCode())
                ) {
                    // Opening the hot tab records the time in seconds and hides its dot.
                    HomeHotZptChecker.INSTANCE.setHotClickTimestamp(System.currentTimeMillis()/1000);
                    updateHotDot(false);
                }
                if (position >= 0 && position < pageFragments.size()) {
                    Fragment fragment = pageFragments.get(position);
                    binding.secondFloor.setVisibility(View.GONE);
                    if (!(fragment instanceof HomeVerticalFragment)) {
                        checkSecondFloor(fragment);
                    }
                    checkSecondFloorTip(fragment);
                    resetSecondFloor(fragment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
                if (state == ViewPager.SCROLL_STATE_DRAGGING && !verticalMode
                        && (preDrawListener != null || verticalEnterAnimator != null)) {
                    pageDragging = true;
                    applyVerticalModeImmediately(false, false, pager.getCurrentItem());
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    pageDragging = false;
                    FixedAppBarLayoutBehavior behavior = getAppBarBehavior();
                    if (behavior != null) {
                        behavior.setEnabled(!verticalMode
                                && preDrawListener == null
                                && verticalEnterAnimator == null);
                    }
                }
                if (state != ViewPager.SCROLL_STATE_IDLE && verticalMode) {
                    applyPageOffsets();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                    updateTabStyles(pager.getCurrentItem(), 0f);
                    applyPendingVerticalSwitch();
                    boolean selectedVertical = isVerticalPosition(pager.getCurrentItem());
                    applyChromeProgress(selectedVertical ? 1f : 0f);
                    updateTabBarStyle(selectedVertical, true);
                }
            }
        });

        // Listens for the local start_feed_list broadcast; the receiver is unregistered in
        // onDestroyView.
        feedListReceiver = new FeedListReceiver(this);
        if (getContext() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("start_feed_list");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(feedListReceiver, intentFilter);
        }

        // The adapter shares the same pageFragments and tabBeans lists, so applyTabs only has to
        // refill them and notify.
        pagerAdapter = new HomePagerNewAdapter(getChildFragmentManager(), pageFragments, tabBeans);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);

        // Observing refreshTab delivers its current value at once, so a tab list loaded earlier is
        // applied without waiting for loadTabs.
        HomeTabManager2.refreshTab.observeForever(refreshTabObserver);
        LiveEvents.homeListScroll.observeForever(scrollStateObserver);
        viewDisposables.add(Disposables.onDispose(() -> {
            LiveEvents.homeListScroll.removeObserver(scrollStateObserver);
        }));
        setupFloatingUpload();

        baseActivity.bottomNavigationView.setItemIconTintList(null);

        // 计算 status bar高度
        int statusBarHeight = StatusBarHeightHelper.getInstance()
                .getStatusBarHeight(getContext());
        // App bar top margin is zeroed and the status bar height moved into its top padding, so
        // its background runs under the status bar.
        collapseThreshold = DensityUtil2.dp2px(getContext(), 48);
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) binding.homeNewAppbar.getLayoutParams();
        params.topMargin = 0;
        binding.homeNewAppbar.setLayoutParams(params);
        binding.homeNewAppbar.setPadding(binding.homeNewAppbar.getPaddingLeft(), statusBarHeight, binding.homeNewAppbar.getPaddingRight(), binding.homeNewAppbar.getPaddingBottom());
        tabPaddingMax = DensityUtil2.dp2px(getContext(), 78);

        // The search icon forwards to the top search box's click handler, so both open the same
        // search screen.
        binding.homeNewSearch.setOnClickListener(v -> {
            ViewClickHook.beforeClick(v);
            binding.homeNewTopSearch.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.homeNewCate.setOnClickListener(v -> {
            ViewClickHook.beforeClick(v);
            ActionRouter.openChannel();
            StatisticsManager.trackHomeCateEntryClick("首页");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The click is tracked with the current tab's title before the login check, so signed-out
        // taps are counted too; the history button below follows the same order.
        binding.homeNewTopRightBookmark.setOnClickListener(v -> {
            ViewClickHook.beforeClick(v);
            if (selectedTab != null) {
                StatisticsManager.trackPersonCollectView(String.format("首页-%s", selectedTab.getTitle()));
            }
            if (!MagicSession.getInstance().isLoggedIn()){
                LoginNavigator.startLogin(baseActivity, new LoginFromEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Intent intent = new Intent(getActivity(), BookmarkListActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.homeNewTopRightHistory.setOnClickListener(v -> {
            ViewClickHook.beforeClick(v);
            if (selectedTab != null) {
                StatisticsManager.trackPlayHistoryView(String.format("首页-%s", selectedTab.getTitle()));
            }
            if (!MagicSession.getInstance().isLoggedIn()){
                LoginNavigator.startLogin(baseActivity, new LoginFromEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ActionRouter.openHistory();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.homeNewTopSearch.setOnClickListener(v -> {
            ViewClickHook.beforeClick(v);
            AppRouter
                    .openSearchWithTransition(requireActivity(),
                            null, false, null, null,
                            "首页", null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Observer<Boolean> disallowEventLD = disallowEvent -> {
            setDisallowPagerScroll(disallowEvent);
        };
        DisallowEventHolder.getDisallowEvent().observeForever(disallowEventLD);
        viewDisposables.add(Disposables.onDispose(() -> DisallowEventHolder.getDisallowEvent().removeObserver(disallowEventLD)));
        // Pull-down on the second floor, ignored unless the current page has one: the app bar
        // fades out as progress reaches 1, and the header slides down as min(offset - headerHeight
        // + appBarHeight, 0). A 800 px header under a 200 px bar at offset 300 sits at -300 and
        // reaches 0 from offset 600.
        Observer<HeaderMoveStateHolder.HeaderMoveState> headerMoveStateLD = headerMoveState -> {
            if (!checkSecondFloor(null)) {
                return;
            }
            final FragmentHomeNewBinding binding = this.binding;
            final View appBarLayout = binding.homeNewAppbar;
            final View headerLayout = binding.secondFloor;
            final float progress = headerMoveState.getProgress();
            final int offset = headerMoveState.getOffset();
            appBarLayout.setAlpha(1 - Math.min(progress, 1f));
            headerLayout.setTranslationY(Math.min(offset - headerLayout.getHeight() + appBarLayout.getHeight(), 0));
        };
        HeaderMoveStateHolder.INSTANCE.getHeaderMoveLiveData().observeForever(headerMoveStateLD);
        viewDisposables.add(Disposables.onDispose(() -> HeaderMoveStateHolder.INSTANCE.getHeaderMoveLiveData().removeObserver(headerMoveStateLD)));
        // When the pull passes the block state on a page with a second floor, its link opens:
        // nothing for an empty link or no activity, a deep-link scheme first, then an app link,
        // and only if both decline a plain web page.
        Observer<Boolean> headerStateBlockLD = state -> {
            if (!state) {
                return;
            }
            if(!checkSecondFloor(null))
                return;
            if(SecondFloorManager.getSecondFloor()!=null){
                String topicUrl = SecondFloorManager.getSecondFloor().getLink();
                final FragmentActivity activity = getActivity();
                if (TextUtils.isEmpty(topicUrl) || activity == null || DeepLinkUtils.openScheme(activity, topicUrl, null) || AppLinkHandler.openAppLink(activity, Uri.parse(topicUrl), true)) {
                } else {
                    WebRouter.openNormalWeb(topicUrl, null, false);
                }
            }
        };
        HeaderMoveStateHolder.INSTANCE.getHeaderStateBlockedLiveData().observeForever(headerStateBlockLD);
        viewDisposables.add(Disposables.onDispose(() -> HeaderMoveStateHolder.INSTANCE.getHeaderStateBlockedLiveData().removeObserver(headerStateBlockLD)));
        Observer<Boolean> pagerDisallowEventLD = dis -> {
            setDisallowPagerScroll(dis);
        };
        HeaderMoveStateHolder.INSTANCE.getHeaderMoveStartPage().observeForever(pagerDisallowEventLD);
        viewDisposables.add(Disposables.onDispose(() -> HeaderMoveStateHolder.INSTANCE.getHeaderMoveStartPage().removeObserver(pagerDisallowEventLD)));
        SecondFloorManager.loadSecondFloorCover(getContext(), binding.secondFloor, () -> getView() != null);

        // After a bookmark selection is handled, the event is reset to null so an observer added
        // later does not receive the same request again.
        Observer<VideoLaunchArgs> selectBookmarks = data -> {
            if (data == null || data.getActivity() == null || data.getVideo() == null) {
                return;
            }
            BookmarkManager.selectBookmark(data.getTag(), data.getActivity(), data.getVideo());
            BookmarkLiveData.getSelectBookmarksEvent().setValue(null);
        };
        BookmarkLiveData.getSelectBookmarksEvent().observeForever(selectBookmarks);
        viewDisposables.add(Disposables.onDispose(() -> {
            BookmarkLiveData.getSelectBookmarksEvent().removeObserver(selectBookmarks);
        }));

        binding.pageError.tryView.setOnClickListener(v -> {
            ViewClickHook.beforeClick(v);
            reload();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tabs are requested only after the observers and listeners above exist.
        loadTabs();
        setupMoveLeftGesture();
    }

    /**
     * Forwards the refresh to the current page when it implements IRefreshTab; nothing happens
     * without a view or a valid selection.
     */
    @Override
    public void refreshTab() {
        if (getView() == null) {
            return;
        }
        if (selectedPosition >= 0 && selectedPosition <= pageFragments.size() - 1) {
            Fragment fragment = pageFragments.get(selectedPosition);
            if (fragment == null || !(fragment instanceof IRefreshTab)) {
                return;
            }
            ((IRefreshTab) fragment).refreshTab();
        }
    }

    public boolean isVerticalTabSelected() {
        return selectedPosition >= 0 && selectedPosition < pageFragments.size()
                && (pageFragments.get(selectedPosition) instanceof HomeVerticalFragment);
    }

    /**
     * Visible app bar height handed to vertical fragments, computed by VerticalLayoutMath from the
     * detached state, app bar height and current offset.
     */
    public int computeTopInset() {
        FixedAppBarLayoutBehavior behavior = getAppBarBehavior();
        int appBarOffset = behavior == null ? 0 : behavior.getTopAndBottomOffset();
        return VerticalLayoutMath.clampedSum(
                behaviorDetached,
                binding != null ? binding.homeNewAppbar.getHeight() : 0,
                appBarOffset
        );
    }

    /**
     * True only on the last tab with no partial swipe under way.
     */
    private boolean isAtLastPage() {
        return pager != null && pager.getCurrentItem() == tabBeans.size() - 1 && pageOffsetPixels == 0;
    }

    private boolean isVerticalPosition(int position) {
        return position >= 0 && position < tabBeans.size()
                && HomeTabManager.isVerticalScreenTab(tabBeans.get(position));
    }

    /**
     * Linear interpolation; lerp(0, 1, 0.25) is 0.25 and progress past 1 extrapolates.
     */
    private static float lerp(float start, float end, float progress) {
        return start + (end - start) * progress;
    }

    /**
     * Rounded to whole pixels for offsets; lerpRounded(-300, 0, 0.5) is -150.
     */
    private static int lerpRounded(int start, int end, float progress) {
        return Math.round(start + (end - start) * progress);
    }

    public float getVerticalAlpha() {
        return verticalFadeAlpha;
    }

    /**
     * Set as soon as a switch into or out of vertical mode starts, before any animation ends, so
     * scroll and drag handlers see the target mode.
     */
    boolean verticalMode;

    /**
     * Tracks a tab view by title; posted with a 1 s delay and replaced on each new selection.
     */
    private static final class TabTitleLogTask implements Runnable {

        private final String title;

        @Override
        public void run() {
            StatisticsManager.trackHomeTabView(title);
        }

        private TabTitleLogTask(String title) {
            this.title = title;
        }
    }

    /**
     * Non-null from the start of an animated transition until its first pre-draw; also read as a
     * "transition pending" flag by the scroll and drag handlers.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * verticalEnterAnimator moves the app bar, button and pager during a mode switch, while
     * verticalExitAnimator holds the overlay fade started by animateVerticalOverlay.
     */
    ValueAnimator verticalEnterAnimator;
    private ValueAnimator verticalExitAnimator;

    private final Handler tabCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Result of a tab fetch: null means failure and shows the retry view, true means new tabs that
     * are applied unless their toString matches the current list, and false changes nothing.
     * Exceptions are caught and printed so a failed update does not crash the observer.
     */
    private final Observer<Boolean> refreshTabObserver = isRefresh -> {
        try {
            Logger2.log("refresh_tab","refresh tab 回来了，只是看一个时机");
            binding.pageLoading.contentLayout.setVisibility(View.GONE);
            binding.pageError.tryView.setVisibility(View.GONE);
            binding.stateLayout.setVisibility(View.GONE);
            if (null == isRefresh) {
                binding.stateLayout.setVisibility(View.VISIBLE);
                binding.pageError.tryView.setVisibility(View.VISIBLE);
                Logger2.log("refresh_tab","refresh tab 错误情况");
                return;
            }

            if (isRefresh) {
                Logger2.log("refresh_tab","refresh tab， 返回true了，需要尝试处理");
                if(tabBeans.toString().equals(HomeTabManager.getUserTabs().toString())) {
                    Logger2.log("refresh_tab","refresh tab， 返回true了，需要尝试处理，但是发现和上次一样，直接return");
                    return;
                }
                Logger2.log("refresh_tab","refresh tab 执行tab更新");
                applyTabs(HomeTabManager.getUserTabs());
            } else {
                Logger2.log("refresh_tab","refresh tab返回的是默认值false，什么都不干");
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    };

    /**
     * Scroll states reach the upload-button helper only while the fragment is shown and resumed.
     */
    private final Observer<ScrollStateData> scrollStateObserver = new Observer<ScrollStateData>() {
        @Override
        public void onChanged(ScrollStateData scrollStateData) {
            if (homeStatusHelper != null) {
                if (!isHidden() && isResumed()) {
                    homeStatusHelper.onScrollStateChanged(scrollStateData);
                } else {
                    Logger2.log("homeNewFragment","home onChanged 无效");
                }

            }
        }
    };

    /**
     * Holds the fragment through a WeakReference and acts only while it still exists with a view
     * and pager.
     */
    private static class FeedListReceiver extends BroadcastReceiver {
        private final WeakReference<HomeNewFragment> homeFragment;

        FeedListReceiver(HomeNewFragment homeFragment) {
            this.homeFragment = new WeakReference<>(homeFragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("start_feed_list".equals(action)) {
                HomeNewFragment fragment = homeFragment.get();
                if (fragment != null && fragment.getView() != null
                        && fragment.pager != null) {
                    fragment.switchToFeedPage();
                }
            }
        }
    }

    private final Handler loginCheckHandler = new Handler();

    /**
     * Opens the guide login only when the user is signed out, neither first-install nor
     * external-launch flag is set, and both config checks allow it; afterwards the external-launch
     * flag is cleared and the time stored.
     */
    private final Runnable loginCheckRunnable = () -> {
        if (!ui.isResumed()) {
            return;
        }
        boolean loggedIn = MagicSession.getInstance().isLoggedIn();
        boolean guideEnabled = AppConfigManager.isGuideLoginEnabled();
        boolean guideAllowed = AppConfigManager.shouldShowGuideLogin();
        boolean toShow = !loggedIn &&
                !AppConfigManager.sIsFirstInstallDisposable &&
                !AppConfigManager.sExternalLaunchDisposable
                && guideEnabled
                && guideAllowed;
        if (toShow) {
            LoginNavigator.startLogin(HomeNewFragment.this.getActivity(), new LoginFromEvent(null, "APP启动"));
            AppConfigManager.sExternalLaunchDisposable = false;
            AppConfigManager.setLastGuideLoginTimestamp(System.currentTimeMillis());
        }
    };

    public boolean isVerticalTab() {
        return HomeTabManager.isVerticalScreenTab(selectedTab);
    }

    /**
     * Runs 300 ms after each tab rebuild and only for a logged-in user; the hot-tab check reports
     * back through the callback, which returns null for Kotlin's Unit.
     */
    private final Runnable tabCheckRunnable = () -> {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 检查登录状态
        if (!MagicSession.getInstance().isLoggedIn()) {
            return;
        }

        HomeHotZptChecker.INSTANCE.checkHotZpt(
                LifecycleOwnerKt.getLifecycleScope(this),
                (hasNewData) -> {
                    updateHotDot(hasNewData);
                    return null;
                }
        );
    };

    /**
     * Set when a drag aborts an entry transition and cleared on idle; while true the app bar
     * behavior stays disabled.
     */
    private boolean pageDragging;
    /**
     * Whether updatePagerBehavior has taken the pager's behavior off; savedBehavior holds it until
     * it is restored.
     */
    private boolean behaviorDetached;
    private CoordinatorLayout.Behavior<?> savedBehavior;
    private int verticalTopInset;
    /**
     * App bar offset from before entering vertical mode, valid only while offsetSaved is true.
     */
    private int savedTopOffset;
    private boolean offsetSaved;

    /**
     * In vertical mode, shifts every non-vertical page by computePageOffset on top of its own base
     * translation. The base is recorded once per view, so repeated calls do not accumulate: base 0
     * and inset 120 give 120 on every call, until restorePageTranslations clears the map.
     */
    private void applyPageOffsets() {
        if (binding == null || !verticalMode) {
            return;
        }
        int tabInset = computePageOffset();
        for (Fragment fragment : pageFragments) {
            if (fragment instanceof HomeVerticalFragment) {
                continue;
            }

            View fragmentView = fragment.getView();
            if (fragmentView == null) {
                continue;
            }
            Float baseY = translations.get(fragmentView);
            if (baseY == null) {
                baseY = fragmentView.getTranslationY();
                translations.put(fragmentView, baseY);
            }
            float targetY = baseY + tabInset;
            if (fragmentView.getTranslationY() != targetY) {
                fragmentView.setTranslationY(targetY);
            }
        }
    }

    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Position of a vertical switch deferred until the touch ends or the pager settles; -1 when
     * none is pending.
     */
    private int pendingVerticalPosition = -1;

    /**
     * Keyed by view identity, holding each shifted page's translation from before applyPageOffsets
     * moved it.
     */
    private final Map<View, Float> translations = new IdentityHashMap<>();
}
