/*
 * Hosts the vertical short-video tabs: a tab list from ShortsTabs is filtered to known tab codes,
 * each tab gets a child fragment inside the ViewPager, and custom tab views are built in the
 * activity's TabLayout. The tabs and fragments lists are shared by reference with the pager
 * adapter, so applyTabs edits them in place and then notifies it. A FriendLikeDotManager drives
 * the red dot on the friend-like tab through LiveData. Hide and show events pause or delay-start
 * playback in the selected child. Resume registers share and download observers and animates the
 * bottom bar to black. A left swipe on the last page at rest opens the video author's user list.
 */
package com.bralalix.newstudios.main.shorts;

import helper.AudioPermissionHelper;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.card.export.VerticalRecyclerViewPlayerLifecycle;
import com.ns.module.card.holder.item.play.AutoPlayLimiter;
import com.ns.module.card.holder.item.play.VideoCardPlayHolder;
import com.ns.module.common.activity.NSPermissionCheckActivity;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.HomeTabFragment;
import com.ns.module.common.base.IRefreshTab;
import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.common.databinding.FragmentShortsBinding;
import com.ns.module.common.databinding.ShortsTabItemLayoutBinding;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.AutoPlayRegistry;
import com.ns.module.common.play.IAutoPlayHolder;
import com.ns.module.common.play.IScrollWithAutoPlay;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.views.gesture.MoveLeftGestureHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.main.MainTabFragment;
import com.bralalix.newstudios.main.home.HomePagerNewAdapter;
import com.bralalix.newstudios.main.home.Note2HomeActionPublishFragment;
import com.bralalix.newstudios.main.home.ShareDialogUtil;
import com.bralalix.newstudios.main.home.vertical.VerticalArticleListFragment;
import com.bralalix.newstudios.main.home.vertical.comment.VerticelArticleCommentFragment;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.media.MediaPickerImpl;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.util.AppRouter;

import app.events.BoringCallbacks;
import app.events.LiveEvents;
import app.events.VideoCardInfo;
import app.events.VideoShareController;
import app.share.ShareEvents;
import app.stats.LoginNavigator;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import com.ns.module.common.utils.RequestCodes;

/**
* 竖屏Fragment
* */

public class ShortsFragment extends MainTabFragment implements FriendContentHost {
    /**
     * Argument keys that createTabFragment writes into each child fragment's Bundle.
     */
    public static final String VALUE_LINK = "link";
    public static final String VALUE_ID = "id";
    public static final String VALUE_TITLE = "title";
    public static final String VALUE_LOG_TITLE = "log_title";
    public static final String VALUE_TAB_CODE = "tab_code";
    /**
     * Index of the default tab, recomputed by selectCurrentTab each time the tabs are rebuilt.
     */
    private int currentTabIndex;
    // Friends like dot is controlled by manager
    private final FriendLikeDotManager friendLikeState = new FriendLikeDotManager();
    /**
     * Position of the selected tab, or -1 before any selection; dispatchPlayVisibility, refreshTab
     * and the download title all check it against the list sizes before indexing.
     */
    private int selectedTabPosition = -1;
    /**
     * Built with the no-arg Handler constructor, so it posts to the looper of the thread that
     * created the fragment; it carries only the pending title task.
     */
    private final Handler uiHandler = new Handler();
    private FragmentShortsBinding shortsBinding;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View tabBarContainer;
    private HomePagerNewAdapter pagerAdapter;

    /**
     * Runnable holding a selected tab's title; each tab selection removes the previous one and
     * reposts a new one one second later, so a run of quick selections leaves only the last one
     * queued, and onPause removes it.
     */
    private static final class PendingTitleTask implements Runnable {
        private final String title;
        private PendingTitleTask(String title) {
            this.title = title;
        }
        @Override public void run() {
        }
    }

    private PendingTitleTask pendingTitleTask;

    /**
     * Created in onCreate and used only by dispatchPlayVisibility to delay onPlayEntered by 250
     * ms; it is cleared on every hide or show.
     */
    private Handler playHandler;

    /**
     * Passed to HomePagerNewAdapter by reference, so clearing and refilling this list and the tabs
     * list below changes what the pager shows once it is notified.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<HomeTabBean> tabs = new ArrayList<>();

    /**
     * While a comment fragment is started among the direct child fragments, auto-play is
     * force-blocked, and it is released when that fragment stops; onDestroyView also releases it
     * in case the view is torn down while the block is on.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
            if (fragment instanceof VerticelArticleCommentFragment) {
                AutoPlayLimiter.INSTANCE.setForceBlock(true);
            }
        }

        @Override
        public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
            if (fragment instanceof VerticelArticleCommentFragment) {
                AutoPlayLimiter.INSTANCE.setForceBlock(false);
            }
        }
    };

    private MoveLeftGestureHelper moveLeftGestureHelper;

    /**
     * Rebuilds the tabs only when the event carries true and the string form of the current list
     * differs from that of ShortsTabs' full list, so the same list sent again does not recreate
     * the fragments.
     */
    private final Observer<Boolean> refreshTabObserver = refresh -> {
        if (refresh && !tabs.toString().equals(ShortsTabs.INSTANCE.getAllTabs().toString())) {
            applyTabs(ShortsTabs.INSTANCE.getAllTabs());
        }
    };

    /**
     * Gate for the left-swipe gesture, e.g. with 3 tabs it is true only on item 2 with a pixel
     * offset of 0, meaning no page drag is in progress; it is false when there are no tabs.
     */
    private boolean isOnLastPageAtRest() {
        return !tabs.isEmpty() && viewPager.getCurrentItem() == tabs.size() - 1 && pageOffsetPixels == 0;
    }

    /**
     * Called from every onResume; each observeForever is paired with a removal added to
     * pauseDisposables, because these observers are not tied to a lifecycle and would otherwise
     * pile up on each resume.
     */
    private void registerLiveDataObservers() {
        Observer<VideoShareController> shareObserver = shareInfo -> ShareDialogUtil.showShareDialogWithBoring(shareInfo.getVideo(), shareInfo.getActivity(),
        shareInfo.getContainer(), null, shareInfo.getVideo() == null ? null :
        shareInfo.getVideo().getFrom(), () -> BoringCallbacks.boringCallback.setValue(shareInfo), true);
        ShareEvents.share.observeForever(shareObserver);
        pauseDisposables.add(Disposables.onDispose(() -> ShareEvents.share.removeObserver(shareObserver)));

        Observer<VideoShareController> playEndObserver = p -> {
            if (p.getVideo() != null) {
                ShareDialogUtil.shareVideoCard(p.getActivity(), p.getVideo(), p.getContainer(), p.getShareHelper(), p.getShowShare(), p.getVideo().getFrom());
            }
        };
        ShareEvents.playEndStateShare.observeForever(playEndObserver);
        pauseDisposables.add(Disposables.onDispose(() -> ShareEvents.playEndStateShare.removeObserver(playEndObserver)));

        // The download dialog gets the selected tab's log title, e.g. tab 1 titled "Hot" gives
        // "竖屏-Hot"; a position out of range gives an empty title.
        Observer<VideoCardInfo> downloadObserver = p -> {
            if (getActivity() == null) return;
            // The download callback is set to true before the dialog opens and back to false from
            // the dialog's close callback.
            ShareEvents.downloadCallback.setValue(true);
            String title = (selectedTabPosition >= 0 && selectedTabPosition < tabs.size())
            ? String.format("竖屏-%s", tabs.get(selectedTabPosition).getTitle()) : "";
            AppRouter.openDownloadDialog(getActivity(), p.getVideo(), title,
            () -> ShareEvents.downloadCallback.setValue(false));
        };
        ShareEvents.download.observeForever(downloadObserver);
        pauseDisposables.add(Disposables.onDispose(() -> ShareEvents.download.removeObserver(downloadObserver)));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupGestures() {
        // The swipe callback does something only when an activity and a temporary author id both
        // exist; it gives haptic feedback and then opens that author's user list.
        moveLeftGestureHelper = new MoveLeftGestureHelper(false, shortsBinding.viewPager, () -> {
            if (getActivity() != null && LiveEvents.INSTANCE.getTempVideoAuthorId() != null) {
                if (getView() != null) getView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AppRouter.openUserList(getActivity(), LiveEvents.INSTANCE.getTempVideoAuthorId(), "竖屏");
            }
            return null;
        });//设置手势向左
        // The previous offset listener is removed before a new one is added, so calling
        // setupGestures again does not stack listeners on the pager.
        if (pageOffsetListener != null) viewPager.removeOnPageChangeListener(pageOffsetListener);
        viewPager.addOnPageChangeListener(pageOffsetListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the latest drag offset for isOnLastPageAtRest; it goes back to 0 once a
                // page settles.
                pageOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The helper acts on an event only when the predicate allows it, which limits the gesture
        // to the last page at rest.
        moveLeftGestureHelper.attachTo(viewPager, event -> isOnLastPageAtRest());
    }

    /**
     * Observer of the manager's dot LiveData; a null or false value hides the dot, and a true
     * value shows it only for a logged-in user, and it does nothing if there is no friend-like tab
     * or no custom view yet.
     */
    private void updateFriendTabDot(@Nullable Boolean visible) {
        int idx = findFriendLikeTabIndex();
        if (idx == -1 || tabLayout == null) return;
        TabLayout.Tab tab = tabLayout.getTabAt(idx);
        View custom = tab == null ? null : tab.getCustomView();
        if (custom == null) return;
        View dot = custom.findViewById(R.id.tab_dot);
        dot.setVisibility(Boolean.TRUE.equals(visible) && MagicSession.getInstance().isLoggedIn() ?
        View.VISIBLE : View.GONE);
    }

    private int pageOffsetPixels = 0;

    private ViewPager.OnPageChangeListener pageOffsetListener;

    /**
     * The order matters: both lists are refilled, old pages are removed from the container, the
     * adapter is notified, the custom tab views are rebuilt, the default tab is selected, and only
     * then can the dot refresh find the friend-like tab index.
     */
    private void applyTabs(List<HomeTabBean> nextTabs) {
        tabs.clear();
        // Tabs whose code creates no fragment are not added to fragments, so the code checks
        // positions against both lists before indexing fragments.
        tabs.addAll(filterVisibleTabs(nextTabs));
        fragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            HomeTabFragment fragment = createTabFragment(tabs.get(i));
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        pagerAdapter.removeFragmentsForContainer(viewPager);
        pagerAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged because a TabLayout set up with setupWithViewPager
        // repopulates plain tabs from the adapter on each change, which would replace the custom
        // views.
        buildTabs();
        selectCurrentTab();
        maybeStartFriendLikeRefresh();
    }

    /**
     * At most one bottom-bar color animator is kept; it is cancelled before a new one starts and
     * on pause and hide.
     */
    private ValueAnimator backgroundAnimator;

    /**
     * Animates the activity's bottom navigation background from white to black over 100 ms; it
     * returns quietly when the host is not a MainActivity with a bottom bar, having first
     * cancelled any earlier animator.
     */
    private void animateBottomNavBackground() {
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
            backgroundAnimator.removeAllUpdateListeners();
            backgroundAnimator = null;
        }
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null ||
                activity.bottomNavigationView == null) {
            return;
        }
        BottomNavigationView target = activity.bottomNavigationView;
        ObjectAnimator animator = ObjectAnimator.ofInt(target, "backgroundColor",
                Color.WHITE, Color.BLACK);
        animator.setDuration(100); // 设置动画的持续时间
        // ArgbEvaluator blends each color channel separately; without it the plain int evaluator
        // would step through unrelated colors between the two values.
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
        backgroundAnimator = animator;
    }

    /**
     * The selection listener is detached while tabs are rebuilt, because TabLayout selects the
     * first tab it adds to an empty layout, and that would otherwise run the login prompt and the
     * friend refresh.
     */
    private void buildTabs() {
        tabLayout.removeAllTabs();
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        for (int i = 0; i < tabs.size(); i++) {
            ShortsTabItemLayoutBinding tabBinding = ShortsTabItemLayoutBinding.inflate(LayoutInflater.from(getContext()));
            HomeTabBean tab = tabs.get(i);
            tabBinding.tabTitle.setText(tab.getTitle());
            // Only the friend-like tab shows the icon, and its dot also needs a login and the
            // manager's visible state; every other tab hides both.
            if ("VerticalFriendLike".equals(getTabCode(tab))) {
                tabBinding.tabIcon.setImageResource(R.mipmap.shot_friend_toolbar_like);
                tabBinding.tabIcon.setVisibility(View.VISIBLE);
                tabBinding.tabDot.setVisibility(MagicSession.getInstance().isLoggedIn() && friendLikeState.isDotVisible() ? View.VISIBLE : View.GONE);
            } else {
                tabBinding.tabIcon.setVisibility(View.GONE);
                tabBinding.tabDot.setVisibility(View.GONE);
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabBinding.getRoot()));
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Handles a user choosing a tab: it records the position, schedules the title task, asks for
     * login on feed tabs and refreshes the friend-like child, then reports the selection to the
     * analytics helper.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        @SensorsDataInstrumented
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Updated before anything else, because the download title, dispatchPlayVisibility,
            // refreshTab and onFriendContentLoaded all read this field.
            selectedTabPosition = position;
            HomeTabBean currentTabInfo = tabs.get(selectedTabPosition);
            HomeTabBean newTabInfo = tabs.get(position);

            String tabTitle = newTabInfo.getTitle();
            if (pendingTitleTask != null) {
                uiHandler.removeCallbacks(pendingTitleTask);
            }
            pendingTitleTask = new PendingTitleTask(tabTitle);
            uiHandler.postDelayed(pendingTitleTask, 1000);

            String tabCode = getTabCode(currentTabInfo);
            // The follow feed and friend-like tabs need an account, so choosing one while logged
            // out opens the login screen when an activity is attached.
            boolean isFeedTab = "VerticalFeed".equals(tabCode) || "VerticalFriendLike".equals(tabCode);
            if (isFeedTab && !MagicSession.getInstance().isLoggedIn() && getActivity() != null) {
                LoginNavigator.startLogin(getActivity(), new LoginFromEvent().withFrom(null));
            }
            // A logged-in user choosing the friend-like tab makes that child reload with the
            // current dot state; the size check keeps the index inside fragments.
            if ("VerticalFriendLike".equals(tabCode) && MagicSession.getInstance().isLoggedIn() && position < fragments.size()) {
                refreshFriendLikeFragment(position);
            }
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting any tab calls this, but refreshFriendLikeFragment returns early unless
            // the tab is friend-like and the user is logged in.
            refreshFriendLikeFragment(tab.getPosition());
        }
    };

    private MediaPickerImpl mediaPicker = null;

    /**
     * The picker's video result opens the new-video form, and the upload button runs its checks in
     * order: login first, then storage permission, then the publish sheet; the analytics click is
     * tracked on each of the three exits.
     */
    private void setupPublishButton() {
        mediaPicker = MediaPickerImpl.fromBaseFragment(this);
        mediaPicker.setListener(new EmptyMediaPickFetchListener() {
            @Override
            public void onFetchPickVideo(@NotNull PickVideoData data) {
                AppRouter.openNewVideoForm(getActivity(), data);
            }
        });

        shortsBinding.uploadView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.startLogin(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //判断Android开放权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 113 is matched in onActivityResult, where RESULT_OK clicks the
                // button again so the flow continues after the permission is granted.
                Intent intent = new Intent(getContext(), NSPermissionCheckActivity.class);
                intent.putExtra("permission_type", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                startActivityForResult(intent, 113);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            new Note2HomeActionPublishFragment().showForResult(this, 100002243, false);//检测权限 然后打开
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void setTabTextColor(@ColorRes int colorRes) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }
            View customView = tab.getCustomView();
            if (customView == null) {
                break;
            }
            TextView titleView = customView.findViewById(R.id.tab_title);
            titleView.setTextColor(getResources().getColorStateList(colorRes));
        }
    }

    /**
     * Resets the auto-play limiter count whenever the host activity has a bottom bar; the
     * animation runs only when this fragment is shown and the bar's background is a plain white
     * ColorDrawable, so once it has turned black later calls do not start it again.
     */
    private void syncBottomNavColor() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        View bottomView = activity.bottomNavigationView;
        if (bottomView == null) return;
        AutoPlayLimiter.INSTANCE.resetCount();
        if (!isHidden() && bottomView.getBackground() instanceof ColorDrawable && ((ColorDrawable) bottomView.getBackground()).getColor() == Color.WHITE) {
            animateBottomNavBackground();
        }
    }

    /**
     * The dot state is refreshed only while the fragment is visible to the user and a friend-like
     * tab exists.
     */
    private void maybeStartFriendLikeRefresh() {
        if (isUserVisible() && findFriendLikeTabIndex() != -1) {
            friendLikeState.refresh();
        }
    }

    /**
     * Maps a tab code to a child: friend-like gives ShortFriendFragment, same-city and recommend
     * share VerticalArticleListFragment, follow feed gives FollowV2Fragment, and any other code
     * gives null, which applyTabs leaves out.
     */
    private HomeTabFragment createTabFragment(HomeTabBean item) {
        if (item == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(VALUE_LINK, item.getApiLink());
        bundle.putLong(VALUE_ID, item.getId());
        bundle.putString(VALUE_TITLE, item.getTitle());
        // The log title prefixes the tab title, e.g. "Nearby" becomes "竖屏-Nearby".
        bundle.putString(VALUE_LOG_TITLE, String.format("竖屏-%s", item.getTitle()));
        String tabCode = getTabCode(item);
        bundle.putString(VALUE_TAB_CODE, tabCode);
        switch (tabCode) {
            case "VerticalFriendLike" -> {
                ShortFriendFragment fragment = new ShortFriendFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case "VerticalSameCity", "VerticalRecommend" -> {
                VerticalArticleListFragment fragment = new VerticalArticleListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case "VerticalFeed" -> {
                FollowV2Fragment fragment = new FollowV2Fragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            default -> {
                return null;
            }
        }
    }

    /**
     * Keeps the incoming order and drops every tab whose resolved code ShortsTabs does not
     * recognize.
     */
    private List<HomeTabBean> filterVisibleTabs(List<HomeTabBean> rawTabs) {
        List<HomeTabBean> filtered = new ArrayList<>();
        for (HomeTabBean tab : rawTabs) {
            if (ShortsTabs.INSTANCE.isKnownTabCode(getTabCode(tab))) {
                filtered.add(tab);
            }
        }
        return filtered;
    }

    private void refreshFriendLikeFragment(int position) {
        // Returns quietly for logged-out users and for positions outside either list, so tab
        // callbacks can pass any position.
        if (!MagicSession.getInstance().isLoggedIn() || position < 0 || position >= tabs.size() || position >= fragments.size()) return;
        if (!"VerticalFriendLike".equals(getTabCode(tabs.get(position)))) return;
        Fragment fragment = fragments.get(position);
        if (fragment instanceof ShortFriendFragment) {
            ((ShortFriendFragment) fragment).onFriendTabSelected(friendLikeState.isDotVisible());
        }
    }

    /**
     * Returns the first friend-like tab's index, or -1 when there is none; callers treat -1 as "no
     * dot or refresh work".
     */
    private int findFriendLikeTabIndex() {
        for (int i = 0; i < tabs.size(); i++) {
            if ("VerticalFriendLike".equals(getTabCode(tabs.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    private String getTabCode(@Nullable HomeTabBean tab) {
        return ShortsTabs.resolveTabCode(tab);
    }

    /**
     * Selects the default tab without smooth scrolling; selectedTabPosition is set here as well,
     * so playback and download logic have a position even if no selection callback fires.
     */
    public void selectCurrentTab() {
        if (viewPager != null) {
            currentTabIndex = ShortsTabs.indexOfDefaultTab(tabs);
            selectedTabPosition = currentTabIndex;
            viewPager.setCurrentItem(currentTabIndex, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 113 comes back from the permission screen, and every other code is passed to the
        // media picker; super is called after either branch.
        if (requestCode == 113) {
            if (resultCode == Activity.RESULT_OK) {
                shortsBinding.uploadView.performClick();
            }
        } else {
            if (mediaPicker != null) {
                mediaPicker.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated and set as content before super.onCreate; playHandler is also
        // created here, and dispatchPlayVisibility depends on it.
        shortsBinding = FragmentShortsBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(shortsBinding.getRoot());
        super.onCreate(savedInstanceState);
        ui.startDebugLifeCycle();
        syncTabIndex(RequestCodes.MAIN_SHORTS_MODE);
        setPageName("竖屏");
        playHandler = new Handler();
    }

    @Override
    public void onDestroyView() {
        // Unregistering the callbacks and clearing the force block together keeps a started
        // comment fragment from leaving auto-play blocked after the view is gone.
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        AutoPlayLimiter.INSTANCE.setForceBlock(false);
        super.onDestroyView();
        playHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // The refresh observer was added with observeForever, so it has to be removed by hand
        // here.
        ShortsEvents.refreshTab.removeObserver(refreshTabObserver);
        // Detaching the adapter and clearing viewPager releases the pager; tabLayout belongs to
        // the activity, so only its listener is removed.
        viewPager.setAdapter(null);
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        viewPager = null;
    }

    @Override
    public void onFriendContentLoaded() {
        // The dot manager marks content as loaded only when the friend-like tab is both the
        // recorded selection and the TabLayout's selection and the fragment is visible to the
        // user.
        int friendIdx = findFriendLikeTabIndex();
        if (friendIdx == -1 || selectedTabPosition != friendIdx) return;
        if (tabLayout != null && tabLayout.getSelectedTabPosition() == friendIdx && isUserVisible()) {
            friendLikeState.markContentLoaded();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback of the selected child is paused or restarted first; hiding then cancels the bar
        // animation, and showing re-syncs the bar color and the dot.
        dispatchPlayVisibility(hidden);
        if (hidden) {
            if (backgroundAnimator != null) {
                backgroundAnimator.cancel();
                backgroundAnimator = null;
            }
        } else {
            syncBottomNavColor();
            maybeStartFriendLikeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the running bar animation and the pending title task so neither runs while the
        // fragment is paused.
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
            backgroundAnimator.removeAllUpdateListeners();
            backgroundAnimator = null;
        }
        if (pendingTitleTask != null) {
            uiHandler.removeCallbacks(pendingTitleTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        // Permission results go to the media picker before super.
        if (mediaPicker != null) {
            mediaPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-syncs the bar color, adds a new set of share and download observers, and
        // may refresh the dot.
        syncBottomNavColor();
        registerLiveDataObservers();
        maybeStartFriendLikeRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);

        BaseMagicActivity magicActivity = (BaseMagicActivity) getBaseActivity();
        viewPager = shortsBinding.viewPager;
        // The tab bar and its container are found in the host activity, not in this fragment's
        // view, so this requires a BaseMagicActivity whose layout has both ids.
        tabLayout = magicActivity.findViewById(R.id.shorts_tabBar);
        tabBarContainer = magicActivity.findViewById(R.id.shorts_tabBar_container);
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, unlike the forever observers.
        friendLikeState.getDotVisible().observe(getViewLifecycleOwner(), this::updateFriendTabDot);
        pagerAdapter = new HomePagerNewAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Passing false limits the callbacks to direct children of this fragment's child manager.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);

        ShortsEvents.refreshTab.observeForever(refreshTabObserver);
        //给底部bar 消除图片颜色 看原始认色
        magicActivity.bottomNavigationView.setItemIconTintList(null);//这样就看得到图片原来的大色

        // The cast needs the container to sit inside a FrameLayout; its top margin is set to the
        // status bar height.
        FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) tabBarContainer.getLayoutParams();
        tabParams.topMargin = StatusBarHeightHelper.getInstance().getStatusBarHeight(getContext());//顶部搜索要往下压
        tabBarContainer.setLayoutParams(tabParams);

        shortsBinding.searchView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            AppRouter.openSearchWithTransition(magicActivity, null, false, null, null, "竖屏", null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });//在首页跳搜索

        shortsBinding.switchLandscapeView.setVisibility(View.VISIBLE);
        // Tapping the landscape switch only shows the fullscreen button on the currently
        // auto-playing card when it is a VideoCardPlayHolder; any exception is printed and
        // ignored.
        shortsBinding.switchLandscapeView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            try {
                IAutoPlayHolder autoPlayingHolder = AutoPlayRegistry.sAutoPlayingHolder;
                if (autoPlayingHolder != null && autoPlayingHolder instanceof VideoCardPlayHolder) {
                    ((VideoCardPlayHolder) autoPlayingHolder).setFullscreenButtonVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setupPublishButton();
        setupGestures();
    }

    /*
     * 这个是切tab的时候 拍摄停掉  切回来预约开始
     * */
    public void dispatchPlayVisibility(boolean isHidden) {
        // The child's player lifecycle is resolved by concrete type, and the three fragment
        // classes are tested before the IScrollWithAutoPlay interface; hiding cancels any pending
        // start and exits at once, while showing posts onPlayEntered after 250 ms, so a show
        // followed by a hide within 250 ms never starts playback.
        if (selectedTabPosition < 0) return;
        if (selectedTabPosition > fragments.size() - 1) return;
        Fragment currentFragment = fragments.get(this.selectedTabPosition);
        // A child whose view has not been created yet has nothing to play, so it is skipped.
        if (currentFragment.getView() == null) return;

        VerticalRecyclerViewPlayerLifecycle playerLifecycle = null;
        if (currentFragment instanceof FollowV2Fragment) {
            playerLifecycle = ((FollowV2Fragment) currentFragment).playerLifecycle;
        } else if (currentFragment instanceof ShortFriendFragment) {
            playerLifecycle = ((ShortFriendFragment) currentFragment).playerLifecycle;
        } else if (currentFragment instanceof VerticalArticleListFragment) {
            playerLifecycle = ((VerticalArticleListFragment) currentFragment).playerLifecycle;
        } else if (currentFragment instanceof IScrollWithAutoPlay) {
            IScrollWithAutoPlay scrollWithAutoPlay = (IScrollWithAutoPlay) currentFragment;
            if (isHidden) {
                Logger2.debug("video_card", "IScrollWithAutoPlay onHiddenChanged: onPlayExited");
                playHandler.removeCallbacksAndMessages(null);
                scrollWithAutoPlay.onPlayExited(true, false);
            } else {
                Logger2.debug("video_card", "IScrollWithAutoPlay onHiddenChanged: onPlayEntered");
                playHandler.removeCallbacksAndMessages(null);
                playHandler.postDelayed(scrollWithAutoPlay::onPlayEntered, 250L);
            }
            return;
        } else {
            return;
        }

        if (playerLifecycle != null) {
            if (isHidden) {
                Logger2.debug("video_card", "ShortsFragment onHiddenChanged: onPlayExited");
                playHandler.removeCallbacksAndMessages(null);
                playerLifecycle.onPlayExited(true, false);
            } else {
                Logger2.debug("video_card", "ShortsFragment onHiddenChanged: onPlayEntered");
                playHandler.removeCallbacksAndMessages(null);
                final VerticalRecyclerViewPlayerLifecycle p = playerLifecycle;
                playHandler.postDelayed(p::onPlayEntered, 250L);
            }
        }
    }

    @Override
    public void refreshTab() {
        // Passes a refresh only to the selected child, and only when the view exists, the position
        // is in range and the child implements IRefreshTab.
        if (getView() == null) return;
        if (selectedTabPosition < 0 || selectedTabPosition >= fragments.size()) return;
        Fragment currentFragment = fragments.get(selectedTabPosition);
        if (currentFragment != null &&
        currentFragment instanceof IRefreshTab) {
            ((IRefreshTab) currentFragment).refreshTab();
        }
    }
}
