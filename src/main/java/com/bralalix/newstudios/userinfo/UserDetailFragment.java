/*
 * Shows a user's profile page: a collapsing app bar with avatar, name, verification tags, counters
 * and action buttons above a tab area that helper objects build. onCreate reads the arguments and
 * decides whether the profile belongs to the signed-in user. onViewCreated finds the views, wires
 * clicks, builds the helpers around the root layout and calls bindViewModel. Its observers store
 * the loaded FetchUserInfo in user and run bindUserInfo. Helpers call back through lifeHelper and
 * bridge, and the fragment implements IUserDetailBridge by forwarding to bridge, so filter lists,
 * master video result and app bar listeners are shared. Scrolling drives onOffsetChanged, which
 * fades the toolbar and tints its icons.
 */
package com.bralalix.newstudios.userinfo;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import remark.RemarkCache;
import remark.ShotlabAssetDataSource;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.activity.NSPermissionCheckActivity;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.ContactPhoneCheckBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.FollowStatusResult;
import com.ns.module.common.bean.LikeAndCollectCountBean;
import com.ns.module.common.bean.ShareCreatorInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserArticlesFilterBadgeBean;
import com.ns.module.common.bean.UserCountBean;
import com.ns.module.common.bean.UserMasterVideoResult;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.UserStoryboardCountBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.FollowCreatorRecommender;
import com.ns.module.common.utils.FollowRequests;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.ShotlabArtistBadge;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.AuthSessionState;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AppBarLayoutEventHelper2;
import com.ns.module.common.views.AppBarStateListener;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.common.views.vipdialog.pay.holder.consumer.ConsumerIMPaySuccessDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.vmshare.ShareSdk;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.FragementUserDetailBinding;
import com.bralalix.newstudios.drawer.DrawerMenuActivity;
import com.bralalix.newstudios.main.message.ChatLauncher;
import com.bralalix.newstudios.qrcard.CustomScanActivity;
import com.bralalix.newstudios.userinfo.detail.CreatorBadgeController;
import com.bralalix.newstudios.userinfo.detail.IUserDetailHelperLife;
import com.bralalix.newstudios.userinfo.detail.OnUserDetailAppBarStateChangeListener;
import com.bralalix.newstudios.userinfo.detail.StoryboardNoticeHelper;
import com.bralalix.newstudios.userinfo.detail.CurrentCardHolder;
import com.bralalix.newstudios.userinfo.detail.UserDetailMineHelper;
import com.bralalix.newstudios.userinfo.detail.UserDetailShareHelper;
import com.bralalix.newstudios.userinfo.detail.UserDetailViewModel;
import com.bralalix.newstudios.userinfo.detail.UserInfoShowFollowGuideHelper;
import com.bralalix.newstudios.userinfo.detail.UserInfoTabs;
import com.bralalix.newstudios.userinfo.detail.UserInfoTagView;
import com.bralalix.newstudios.userinfo.detail.VisitCountView;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.OneClickContactDialog;
import com.bralalix.newstudios.views.PopularityDialog;
import com.bralalix.newstudios.views.ShareDialog;
import com.bralalix.newstudios.views.UserLevelDetailDialog;

import app.events.AuthEvents;
import app.events.LiveEvents;
import app.route.ActionRouter;
import app.route.WebRouter;
import app.stats.LoginNavigator;
import app.status.StatusBus;

import navigation.RealNameNavigator;

import aspect.ClickAspect;

import app.theme.ThemeSettings;

import dialog.ErrorDialogHelper;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseMagicFragment implements AppBarLayout.OnOffsetChangedListener,
        OnReloadCallback, IUserDetailBridge {

    /**
     * Log tag passed to LogUtils when the avatar is tapped before any user data has loaded.
     */
    private static final String TAG = UserInfoActivity.class.getSimpleName();
    /**
     * Shared by every instance; onOffsetChanged uses it to blend the start and end toolbar icon
     * colors by scroll fraction.
     */
    private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Kept as fields so the exact same observer instances registered with observeForever in
     * onViewCreated can be removed in onDestroy; a fresh method reference there would not match
     * and would never be removed.
     */
    private final Observer<UserStatusBean> userStatusObserver = this::onUserStatusChanged;
    private final Observer<ShotlabAssetDataSource<RemarkCache.RemarkEvent>> userRemarkObserver = this::onRemarkChanged;
    /**
     * Receivers of collapse-state changes registered by helpers through the bridge; the
     * AppBarStateListener created in onViewCreated walks this list on every state change.
     */
    private final List<OnUserDetailAppBarStateChangeListener> appBarStateListeners = new ArrayList<>();
    private final FollowCreatorRecommender followStatusHelper = new FollowCreatorRecommender(false);
    /**
     * Minimal lifecycle view of the fragment handed to each helper; isDestroy reports true
     * whenever the fragment has no view, so helpers can drop late callbacks after the view is
     * gone.
     */
    private final IUserDetailHelperLife lifeHelper = new IUserDetailHelperLife() {
        @Override
        public BaseMagicFragment getCurrent() {
            return UserDetailFragment.this;
        }

        @Override
        public android.view.View getPageRootView() {
            return getView();
        }

        @Override
        public boolean isDestroy() {
            return getView() == null;
        }

        @Override
        public androidx.fragment.app.FragmentActivity getCurrentActivity() {
            return getActivity();
        }
    };
    /**
     * Holds the real implementation of IUserDetailBridge; the fragment's own interface methods at
     * the end of the class only forward here. The view lookups inside it call getView() directly,
     * so they need the fragment view to exist when called.
     */
    private final IUserDetailBridge bridge = new IUserDetailBridge() {

        @Override
        public android.view.View getRootView() {
            return getView().findViewById(R.id.userinfo_root_layout);
        }

        @Override
        public androidx.fragment.app.FragmentActivity getCurrentActivity() {
            return getActivity();
        }

        @Override
        public void updateEventStatus(CanForbidRecyclerView canForbidRecyclerView, int top) {
            appBarEventHelper.updateEventStatus(canForbidRecyclerView, top);
        }

        @Override
        public FetchUserInfo getUser() {
            return user;
        }

        @Override
        public void showCommentBtn() {
            // Clears the other cooperation buttons first so at most one group of cooperate buttons
            // is visible at a time.
            hideAllBtn();
            ImageView imageView = getView().findViewById(R.id.cooperate_comment_btn);
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void showBrandBtn() {
            hideAllBtn();
            ImageView imageView = getView().findViewById(R.id.cooperate_brand_btn);
            ImageView imageView2 = getView().findViewById(R.id.cooperate_brand_btn_svip);
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
        }

        @Override
        public void showAwardBtn() {
            hideAllBtn();
            ImageView imageView = getView().findViewById(R.id.add_award_btn);
            ImageView imageView2 = getView().findViewById(R.id.add_award_btn_svip);
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideAllBtn() {
            ImageView imageView = getView().findViewById(R.id.cooperate_comment_btn);
            ImageView imageView2 = getView().findViewById(R.id.cooperate_brand_btn);
            ImageView imageView3 = getView().findViewById(R.id.cooperate_brand_btn_svip);
            ImageView imageView4 = getView().findViewById(R.id.add_award_btn);
            ImageView imageView5 = getView().findViewById(R.id.add_award_btn_svip);
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        }

        @Override
        public boolean isMine() {
            return mine;
        }

        @Override
        public AppBarLayoutEventHelper2 getAppbarLayoutEventHelper() {
            return appBarEventHelper;
        }

        @Override
        public AppBarLayout getAppbar() {
            return appBar;
        }

        @Override
        public int lastTopContentHeight() {
            return topContentHeight;
        }

        // Falls back to 0 before the tab helper is built in onViewCreated; afterwards it reports
        // the current measured height of the helper's container.
        @Override
        public int getContainerHeightAtAppBarCollapsed() {
            return topContentHelper == null ? 0 : topContentHelper.getContainerView().getHeight();
        }

        @Override
        public List<UserArticlesFilterBadgeBean> getServerOrderData() {
            return serverOrderData;
        }

        @Override
        public List<UserArticlesFilterBadgeBean> getServerPublicStatusData() {
            return serverPublicStatusData;
        }

        @Override
        public List<UserArticlesFilterBadgeBean> getServerRoleStatusData() {
            return serverRoleStatusData;
        }

        @Override
        public List<UserArticlesFilterBadgeBean> getServerBadgeStatusData() {
            return serverBadgeStatusData;
        }

        @Override
        public UserMasterVideoResult getUserMasterVideoResult() {
            return masterVideoResult;
        }

        @Override
        public void setServerOrderData(List<UserArticlesFilterBadgeBean> list) {
            serverOrderData = list;
        }

        @Override
        public void setServerPublicStatusData(List<UserArticlesFilterBadgeBean> list) {
            serverPublicStatusData = list;
        }

        @Override
        public void setServerRoleStatusData(List<UserArticlesFilterBadgeBean> list) {
            serverRoleStatusData = list;
        }

        @Override
        public void setServerBadgeStatusData(List<UserArticlesFilterBadgeBean> list) {
            serverBadgeStatusData = list;
        }

        // Listeners added here are notified by the AppBarStateListener installed in onViewCreated;
        // a helper that adds itself should remove itself again, as the list holds strong
        // references for the fragment's life.
        @Override
        public void addOnAppBarStateChangeListener(OnUserDetailAppBarStateChangeListener listener) {
            appBarStateListeners.add(listener);
        }

        @Override
        public void removeOnAppBarStateChangeListener(OnUserDetailAppBarStateChangeListener listener) {
            appBarStateListeners.remove(listener);
        }

        @Override
        public boolean isOrganizationUI() {
            return organizationUI;
        }

        @Override
        public long getCouponTotal() {
            return viewModel.couponTotal;
        }
    };
    /**
     * Inflated in onCreate rather than onCreateView and handed to setContentView of the base
     * class; checkContactable later reads the view pager from it.
     */
    private FragementUserDetailBinding binding;
    /**
     * Zero when the fragment was created without arguments; mine and every request in this class
     * are keyed on it.
     */
    long userId;
    /**
     * Null until the first user detail is delivered by the view model; most click handlers return
     * early while it is null. refreshUserOnVisible can replace it with a newer object on the own
     * page.
     */
    private FetchUserInfo user;
    private int authType;
    private String source;
    private int selectTabType;
    private int selectSubType;
    /**
     * Decided once in onCreate from the session; it picks icons, button sets and which clicks are
     * allowed, and it is not updated if the signed-in account changes later.
     */
    private boolean mine;
    /**
     * Makes the person-page view statistic fire only once per fragment instance even though
     * bindUserInfo runs again on refreshes.
     */
    private boolean pageStatisticsSent;
    private boolean tryShowStoryboard;
    /**
     * Set when an identity-verify tap forced a login; the loginSucceedAction observer in
     * onViewCreated consumes it and opens the verify page once login succeeds.
     */
    private boolean pendingShotlabVerify;
    private ViewGroup tabBarParent;
    private AppBarLayout appBar;
    private AvatarWithVView avatar;
    private View creatorVIcon;
    private View organizationVIcon;
    private NSCustomNameView nicknameView;
    private TextView realNameText;
    private UserInfoTagView creatorVerifyTag;
    private UserInfoTagView stockCreatorVerifyTag;
    private UserInfoTagView shotlabArtistTag;
    private UserInfoTagView eduVerifyTag;
    private TextView sharedCreatorVerifyText;
    private TextView sharedStockVerifyText;
    private TextView sharedShotlabText;
    private TextView sharedEduText;
    private TextView badgeDescription;
    private TextView personalSignText;
    private TextView popularityCountText;
    private TextView fansCountText;
    private TextView likeCollectCountText;
    private TextView focusedCountText;
    private TextView occupationText;
    private TextView addressText;
    private View addressExplainView;
    private View personalMessageView;
    private View quickMessageView;
    private View editProfileView;
    private FollowButton followButton;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView scanButton;
    private TextView titleText;
    private TextView promoteText;
    private TextView promoteDot;
    private View stateLayout;
    private View errorLayout;
    private View loadingLayout;
    private View bottomContactContainer;
    private View oneContactView;
    private TextView popularityText;
    private View creatorContainer;
    private UserInfoTabs topContentHelper;
    private VisitCountView bottomBarHelper;
    private StoryboardNoticeHelper lifecycleHelper;
    private UserDetailMineHelper extraHelper;
    private CurrentCardHolder permissionHelper;
    private CreatorBadgeController creatorBadgeHelper;
    private UserInfoShowFollowGuideHelper followGuideHelper;
    private UserDetailShareHelper profileHelper;
    private View topContentContainer;
    private View countContainer;
    private AppBarLayoutEventHelper2 appBarEventHelper;
    /**
     * Kept as a field so the same listener can be removed both when the view is disposed and in
     * onOffsetChanged once the user scrolls.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private UserDetailViewModel viewModel;
    /**
     * Stored as an absolute value in pixels; callers that replay onOffsetChanged pass
     * -verticalOffset to match AppBarLayout's negative offsets.
     */
    private int verticalOffset;
    private int toolbarIconStartColor;
    private int toolbarIconEndColor;

    private ImageView uidIcon;
    private TextView uidText;

    /**
     * Last height of the top content container seen by the pre-draw listener; read by helpers
     * through lastTopContentHeight.
     */
    public int topContentHeight;
    public boolean organizationFlag;
    /**
     * True when the profile should use the organization layout; computed in the user detail
     * observer and exposed through isOrganizationUI.
     */
    public boolean organizationUI;

    /**
     * Walks the string by code point so characters outside the basic plane are read whole. A code
     * point counts as visible only if it is not whitespace, not a Unicode space and not a format
     * character. For example, a string of two spaces and a zero-width space returns false, while "
     * a" returns true at the second code point; null or empty returns false.
     */
    private static boolean hasNonBlankText(@Nullable String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)
                    && !Character.isSpaceChar(codePoint)
                    && Character.getType(codePoint) != Character.FORMAT) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private List<UserArticlesFilterBadgeBean> serverOrderData;
    private List<UserArticlesFilterBadgeBean> serverPublicStatusData;
    private List<UserArticlesFilterBadgeBean> serverRoleStatusData;
    private List<UserArticlesFilterBadgeBean> serverBadgeStatusData;
    private UserMasterVideoResult masterVideoResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything touches views; checkContactable relies on
        // binding.userinfoViewpager later.
        binding = FragementUserDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle args = getArguments();
        // Missing arguments leave every value at its default: userId 0, source null, tab types 0
        // and no storyboard prompt.
        if (args != null) {
            userId = args.getLong(UserDetailArgs.USER_ID);
            authType = args.getInt(UserDetailArgs.AUTH_TYPE);
            source = args.getString(UserDetailArgs.FROM);
            selectTabType = args.getInt(UserDetailArgs.SELECT_TAB_TYPE);
            selectSubType = args.getInt(UserDetailArgs.SELECT_SUB_TYPE);
            tryShowStoryboard = args.getBoolean(UserDetailArgs.TRY_STORY_BOARD_ENABLE);
        }
        // Compares the profile id with the session user; with no arguments this compares against
        // id 0.
        mine = MagicSession.getInstance().isUser(userId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before any findViewById below so the base UI helper is bound before views are used.
        ui.bindView(false);
        tabBarParent = getView().findViewById(R.id.userinfo_tabbar_layout_parent);
        appBar = getView().findViewById(R.id.userinfo_appbar);
        avatar = getView().findViewById(R.id.userinfo_avatar);
        creatorVIcon = getView().findViewById(R.id.animation_creator_v);
        organizationVIcon = getView().findViewById(R.id.animation_organization_v);
        nicknameView = getView().findViewById(R.id.userinfo_nickname);
        realNameText = getView().findViewById(R.id.userinfo_real_name);
        creatorVerifyTag = getView().findViewById(R.id.userinfo_creator_verify);
        stockCreatorVerifyTag = getView().findViewById(R.id.userinfo_stock_creator_verify);
        shotlabArtistTag = getView().findViewById(R.id.userinfo_shotlab_artist);
        eduVerifyTag = getView().findViewById(R.id.userinfo_edu_verify);
        sharedCreatorVerifyText = getView().findViewById(R.id.shared_userinfo_creator_verify);
        sharedStockVerifyText = getView().findViewById(R.id.shared_userinfo_stock_creator_verify);
        sharedShotlabText = getView().findViewById(R.id.shared_userinfo_shotlab_artist);
        sharedEduText = getView().findViewById(R.id.shared_userinfo_edu_verify);
        badgeDescription = getView().findViewById(R.id.badge_description);
        personalSignText = getView().findViewById(R.id.userinfo_personalized_sign);
        popularityCountText = getView().findViewById(R.id.userinfo_popularity_count);
        fansCountText = getView().findViewById(R.id.userinfo_fans_count);
        likeCollectCountText = getView().findViewById(R.id.userinfo_like_collect_count);
        focusedCountText = getView().findViewById(R.id.userinfo_focused_count);
        occupationText = getView().findViewById(R.id.userinfo_top_occupation);
        addressText = getView().findViewById(R.id.userinfo_top_address);
        addressExplainView = getView().findViewById(R.id.userinfo_top_address_explain);
        personalMessageView = getView().findViewById(R.id.userinfo_personal_message);
        quickMessageView = getView().findViewById(R.id.userinfo_quick_personal_message);
        editProfileView = getView().findViewById(R.id.userinfo_personal_edit_profile);
        collapsingToolbar = getView().findViewById(R.id.userinfo_collapsing_toolbar);
        toolbar = getView().findViewById(R.id.userinfo_toolbar);
        backButton = getView().findViewById(R.id.userinfo_back);
        shareButton = getView().findViewById(R.id.userinfo_share);
        scanButton = getView().findViewById(R.id.userinfo_scan);
        titleText = getView().findViewById(R.id.userinfo_title_text);
        promoteText = getView().findViewById(R.id.promote);
        promoteDot = getView().findViewById(R.id.promote_dot);
        followButton = getView().findViewById(R.id.userinfo_personal_follow);
        stateLayout = getView().findViewById(R.id.userinfo_state_layout);
        errorLayout = getView().findViewById(R.id.error_layout);
        loadingLayout = getView().findViewById(R.id.loading_layout);
        bottomContactContainer = getView().findViewById(R.id.bottom_contact_container);
        oneContactView = getView().findViewById(R.id.user_info_one_contact);
        popularityText = getView().findViewById(R.id.userinfo_popularity_text);
        creatorContainer = getView().findViewById(R.id.userinfo_creator_container);
        topContentContainer = getView().findViewById(R.id.userinfo_top_content_container);
        countContainer = getView().findViewById(R.id.user_info_count_container);

        uidText = getView().findViewById(R.id.user_detail_uid);
        uidIcon = getView().findViewById(R.id.user_detail_uid_icon);

        // Each click handler calls ClickAspect first and the Sensors tracker last, wrapping the
        // real action between them so both trackers see every tap.
        getView().findViewById(R.id.bottom_contact_im).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onImContactClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.bottom_contact_phone).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            showPhoneContactDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.error_layout).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            retryLoad();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_avatar).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onAvatarClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_popularity_text).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            showPopularityDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_popularity_count).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            showPopularityDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_fans_text).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onFansListClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_fans_count).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onFansListClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_focused_text).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onFollowingListClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_focused_count).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onFollowingListClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_like_collect_count).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            showLikeCollectDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_like_collect_text).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            showLikeCollectDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_personal_edit_profile).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            openEditProfile();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.promote).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onPromoteClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_share).setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            share();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.userinfo_personal_message).setOnClickListener(this::onMessageClick);
        getView().findViewById(R.id.userinfo_quick_personal_message).setOnClickListener(this::onMessageClick);
        // Observed with the view lifecycle, so a login that finishes after the view is gone is
        // ignored; the flag is cleared before opening the page so a repeated success event does
        // not open it twice.
        AuthEvents.loginSucceedAction.observe(getViewLifecycleOwner(), isActionLoginSucceed -> {
            if (Boolean.TRUE.equals(isActionLoginSucceed) && pendingShotlabVerify) {
                pendingShotlabVerify = false;
                openVerifyPage();
            }
        });

        final int backResId;
        // When opened from the fixed source label "我的" the left button shows a menu icon and opens
        // the drawer; from anywhere else it shows a back arrow and finishes the activity.
        if ("我的".equals(source)) {
            backResId = R.mipmap.user_detail2_menu;
        } else {
            backResId = R.mipmap.navigationbar_back_white_normal;
        }
        backButton.setImageResource(backResId);
        // The translation applies an optical offset only on the own page, with a different
        // dimension for the menu icon and the back icon; other profiles reset it to 0.
        if (mine) {
            final int opticalOffsetResId;
            if ("我的".equals(source)) {
                opticalOffsetResId = R.dimen.user_detail_main_menu_icon_optical_offset;
            } else {
                opticalOffsetResId = R.dimen.user_detail_main_back_icon_optical_offset;
            }
            backButton.setTranslationX(getResources().getDimension(opticalOffsetResId));
        } else {
            backButton.setTranslationX(0);
        }
        backButton.setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            if ("我的".equals(source)) {
                // The second argument tells the drawer whether the app bar is currently scrolled,
                // using the absolute offset kept by onOffsetChanged.
                DrawerMenuActivity.start(getActivity(), verticalOffset != 0);
            } else {
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        final int shareResId;
        // Own page shows the scan and promote controls; the promote dot stays visible until
        // onPromoteClick stores false under the same cache key.
        if (mine) {
            scanButton.setVisibility(View.VISIBLE);
            promoteText.setVisibility(View.VISIBLE);
            promoteDot.setVisibility(CacheManager2.getInstance().getBoolean("user_info_promote_dot", true) ? View.VISIBLE : View.GONE);
            scanButton.setOnClickListener((v) -> {
                ClickAspect.onViewClick(v);
                // With camera permission already granted the scanner opens directly; otherwise a
                // permission-check activity is started for result with request code 13.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), CustomScanActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NSPermissionCheckActivity.class);
                    intent.putExtra("permission_type", Manifest.permission.CAMERA);
                    startActivityForResult(intent, 13);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            shareResId = R.mipmap.user_detail2_share;
        } else {
            scanButton.setVisibility(View.GONE);
            promoteText.setVisibility(View.GONE);
            promoteDot.setVisibility(View.GONE);
            shareResId = R.mipmap.navigation_bar_more;
        }
        shareButton.setImageResource(shareResId);
        final float shareTranslationX;
        if (mine) {
            shareTranslationX = getResources().getDimension(R.dimen.user_detail_main_share_icon_optical_offset);
        } else {
            shareTranslationX = 0;
        }
        shareButton.setTranslationX(shareTranslationX);

        final int uidIconResId;
        final View.OnClickListener uidIconOnClickListener;
        // On the own page the id icon opens the QR card; on another user's page it copies the
        // numeric id to the clipboard and shows a toast.
        if (mine) {
            uidIconResId = R.mipmap.user_detail_uid_icon;
            uidIconOnClickListener = (v) -> {
                ClickAspect.onViewClick(v);
                AppRouter.openQrCard(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        } else {
            uidIconResId = R.mipmap.user_detail_uid_copy_icon;
            uidIconOnClickListener = (View v) -> {
                ClickAspect.onViewClick(v);
                CommonUtils.copyToClipboard(getContext(), "" + userId);
                toast("新片场号复制成功");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        }
        uidIcon.setImageResource(uidIconResId);
        uidIcon.setVisibility(View.VISIBLE);
        uidIcon.setOnClickListener(uidIconOnClickListener);

        // The view model must be set up before the helpers, because CurrentCardHolder is built
        // with the view model's background cache.
        viewModel = new ViewModelProvider(this).get(UserDetailViewModel.class);
        viewModel.setUp(userId);
        View root = view.findViewById(R.id.userinfo_root_layout);
        profileHelper = new UserDetailShareHelper(root, lifeHelper);
        lifecycleHelper = new StoryboardNoticeHelper(root, lifeHelper);
        // The callback replays the current scroll offset so toolbar colors are recomputed, but
        // only while the fragment is resumed and not hidden.
        permissionHelper = new CurrentCardHolder(root, lifeHelper, viewModel.getBackgroundCache(), () -> {
            if (isResumed() && !isHidden()) {
                onOffsetChanged(appBar, -verticalOffset);
            }
        });
        creatorBadgeHelper = new CreatorBadgeController(root, lifeHelper);
        topContentHelper = new UserInfoTabs(root, lifeHelper, getUIHelper());
        bottomBarHelper = new VisitCountView(root, lifeHelper, mine);
        extraHelper = new UserDetailMineHelper(root, lifeHelper, mine);

        avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_80_V_22, AvatarWithVView.V_NONE));
        avatar.setAvatarStrokeColor(getResources().getColor(R.color.user_detail_avatar_stroke));
        toolbarIconStartColor = getResources().getColor(R.color.userinfo_toolbar_icon_start);
        toolbarIconEndColor = getResources().getColor(R.color.userinfo_toolbar_icon_end);
        // The fragment itself handles offset changes for toolbar fading; the separate
        // AppBarStateListener below only fans out collapse-state changes to registered helpers.
        appBar.addOnOffsetChangedListener(this);

        AppBarStateListener appBarStateListener = new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.AppBarState state) {
                for (OnUserDetailAppBarStateChangeListener listener : appBarStateListeners) {
                    listener.onStateChanged(appBarLayout, state);
                }
            }
        };
        appBar.addOnOffsetChangedListener(appBarStateListener);
        // Removed when the view's disposables are disposed so the app bar does not keep calling
        // into listeners of a destroyed view.
        viewDisposables.add(Disposables.onDispose(() -> {
            if (appBar != null) {
                appBar.removeOnOffsetChangedListener(appBarStateListener);
            }
        }));
        int statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(view.getContext());

        // The toolbar grows by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar. For example, a 44 px content height and a 24 px
        // status bar give a 68 px toolbar with 24 px top padding.
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.user_detail_toolbar_content_height) + statusBarHeight;
        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();
        toolbarLayoutParams.height = toolbarHeight;
        toolbar.setLayoutParams(toolbarLayoutParams);
        toolbar.setPadding(
                toolbar.getPaddingLeft(),
                statusBarHeight,
                toolbar.getPaddingRight(),
                toolbar.getPaddingBottom()
        );

        CollapsingToolbarLayout collapsingToolbarLayout =
                view.findViewById(R.id.userinfo_collapsing_toolbar);
        // The collapsing layout cannot shrink below the toolbar, so the toolbar stays pinned fully
        // visible when collapsed.
        collapsingToolbarLayout.setMinimumHeight(toolbarHeight);

        ConstraintLayout.LayoutParams avatarLayoutParams =
                (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
        // The avatar is placed below the enlarged toolbar plus a fixed spacing, so it tracks the
        // status bar height too.
        avatarLayoutParams.topMargin = toolbarHeight + getResources().getDimensionPixelSize(R.dimen.user_detail_avatar_toolbar_spacing);
        avatar.setLayoutParams(avatarLayoutParams);

        // Size the loading/error layout to the screen height left below the top content
        preDrawListener = () -> {
            // Skips work when the height is unchanged, since the listener runs before every draw.
            // Otherwise the state layout gets the screen height minus the top content height. For
            // example, a 2000 px screen and an 800 px header give a 1200 px loading or error area.
            int height = topContentContainer.getHeight();
            if (topContentHeight == height) {
                return true;
            }
            topContentHeight = height;

            int deviceHeight = DensityUtil2.getScreenHeight(view.getContext());
            int bottomHeight = deviceHeight - height;
            AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(
                    AppBarLayout.LayoutParams.MATCH_PARENT,
                    bottomHeight
            );
            stateLayout.setLayoutParams(layoutParams);
            // Returning true lets the current frame draw; the new layout params take effect on a
            // later pass.
            return true;
        };
        topContentContainer.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        viewDisposables.add(Disposables.onDispose(() -> {
            if (topContentContainer != null) {
                topContentContainer.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        }));
        // Enables nested scrolling on the app bar through the helper; helpers reach this instance
        // via getAppbarLayoutEventHelper and updateEventStatus.
        appBarEventHelper = AppBarLayoutEventHelper2.get(this);
        appBarEventHelper.init(appBar);
        appBarEventHelper.setAlwaysEnableNestedScrolling(true);

        followButton.getFollowButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Taps on the follow button go to toggleFollow, which owns the request and the button's
        // state changes.
        followButton.setOnChangeStateAction(this::toggleFollow);

        // Reset to false on every view creation before data is bound.
        AuthSessionState.sIsBlueV = false;
        bindViewModel();
        FeedEventLogger.reportUserView(userId);
        // These two use observeForever, unlike the view-lifecycle observers, so they also receive
        // changes while the view is gone; onDestroy removes them.
        StatusBus.getCreatorLiveData().observeForever(userStatusObserver);
        RemarkCache.INSTANCE.getRemarkChanges().observeForever(userRemarkObserver);
    }

    @SensorsDataInstrumented
    void onMessageClick(View v) {
        ClickAspect.onViewClick(v);
        onPayTalkClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Builds the follow or unfollow request plus an optional recommendation request, waits for
     * both with Promise.all and hands the combined result to one resolver that updates the button,
     * the cached user status and the follow bus. Login is required, and nothing happens before
     * user data has loaded.
     */
    private void toggleFollow() {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(getActivity());
            return;
        }
        if (user == null) {
            return;
        }
        // Any visible follow guide is dismissed because the user acted on the button directly.
        if (followGuideHelper != null) {
            followGuideHelper.hideImmediately();
        }
        // A missing status counts as 0. Statuses 0 and 4 lead to a follow request and any other
        // value to an unfollow; the button is put into state 3 until the resolver sets the final
        // state.
        int originalFollowStatus = user.getUser_status() != null ? user.getUser_status().getFollow_status() : 0;
        followButton.setState(3);
        final boolean isFollow = originalFollowStatus == 0 || originalFollowStatus == 4;
        DirectResolver<FollowVMButton.FollowResult2, Void> resolver = new DirectResolver<FollowVMButton.FollowResult2, Void>() {

            @Override
            public Void reject(Exception error) {
                // The view may be gone by the time the request ends; in that case nothing is
                // touched.
                if (getView() == null) {
                    return null;
                }
                if (error instanceof MagicException) {
                    try {
                        String code = ((MagicException) error).getCode();
                        // For these two error codes the error body carries the server's actual
                        // follow status; it is parsed and applied instead of reverting. Any parse
                        // failure falls through to the revert-and-toast path below.
                        if ("HAS_FOLLOWED".equals(code) || "NOT_FOLLOW_USER".equals(code)) {
                            String content = MagicApiResponse.parseContent(((MagicException) error).getNetworkResponse());
                            Gson gson = new Gson();
                            FollowStatusResult response = gson.fromJson(content, FollowStatusResult.class);
                            UserStatusBean statusBean = response.getData().getUser_status();
                            followButton.setState(
                                    FollowVMButton.normalizeFollowStatus(statusBean.getFollow_status())
                            );
                            UserStatusBean userStatus = user.getUser_status();
                            if (userStatus == null) {
                                userStatus = new UserStatusBean();
                                user.setUser_status(userStatus);
                            }
                            userStatus.setFollow_status(statusBean.getFollow_status());
                            return null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Generic failure: the button returns to the status it had before the tap and the
                // error text is shown.
                followButton.setState(FollowVMButton.normalizeFollowStatus(originalFollowStatus));
                Toast.makeText(
                        getContext(),
                        HttpErrors.getErrorMessage(error),
                        Toast.LENGTH_SHORT
                ).show();
                return null;
            }

            @Override
            public Void resolve(FollowVMButton.FollowResult2 result) {
                if (getView() == null) {
                    return null;
                }
                MagicApiResponse<CreatorCardBean> response = result.response;
                CreatorCardBean creator = response.data;
                FollowRecommendCreatorsResult recommendResult = result.recommendResult;
                // A successful response with no creator body is read as status 0; a creator
                // without a status object only restores the original button state and skips all
                // updates below.
                if (response.isSuccess) {
                    int followStatus;
                    if (creator == null) {
                        followStatus = 0;
                    } else {
                        UserStatusBean statusBean = creator.getUser_status();
                        if (statusBean == null) {
                            followButton.setState(FollowVMButton.normalizeFollowStatus(originalFollowStatus));
                            return null;
                        }
                        followStatus = statusBean.getFollow_status();
                        // After a confirmed change the follow guide stops detecting, so it will
                        // not prompt a user who just followed.
                        if (followGuideHelper != null) {
                            followGuideHelper.disableDetect(true);
                        }
                    }
                    followButton.setState(FollowVMButton.normalizeFollowStatus(followStatus));
                    UserStatusBean userStatus = user.getUser_status();
                    if (userStatus == null) {
                        userStatus = new UserStatusBean();
                        user.setUser_status(userStatus);
                    }
                    userStatus.setFollow_status(followStatus);
                    // Publishes the change on StatusBus so other screens showing this creator
                    // update; onUserStatusChanged here also receives it.
                    StatusBus.postCreatorFollow(userId, userStatus.getFollow_status());
                    String pageName = mine ? "个人主页" : "创作人主页";
                    StatisticsManager.trackCreatorFollow(user, followStatus, pageName);
                    // Receives the recommendation result, which is null when no recommendation
                    // request was made or when it failed.
                    followStatusHelper.showRecommendDialog(UserDetailFragment.this, userId, followStatus, pageName, recommendResult);
                } else {
                    followButton.setState(FollowVMButton.normalizeFollowStatus(originalFollowStatus));
                    String message = response.message;
                    if (!TextUtils.isEmpty(message)) {
                        toast(message);
                    }
                }
                return null;
            }

        };
        Promise<MagicApiResponse<CreatorCardBean>> httpRequest = FollowRequests.setFollowCreator(userId, isFollow, null, null);
        List<Promise<?>> promises = new ArrayList<>();
        promises.add(httpRequest);
        // Recommendations are only requested for a follow, not an unfollow, and only for a
        // signed-in session.
        if (isFollow && MagicSession.getInstance().isLoggedIn()) {
            promises.add(Promise.make((Promise.DirectFunction<FollowRecommendCreatorsResult>) locker -> {
                MagicApiRequest.builder(FollowRecommendCreatorsResult.class).url(
                        String.format(ApiConfig.AFTER_FOLLOW_RECOMMEND, userId) + "&page_size=4"
                ).setResponseListener(response -> {
                    // The recommendation promise resolves with null on error instead of rejecting,
                    // so a failed recommendation never fails the follow itself.
                    locker.resolve(response.data);
                }).setErrorListener(error -> locker.resolve(null)).send();
            }));
        }
        Promise.make((Promise.DirectFunction<FollowVMButton.FollowResult2>) locker -> Promise.all(promises).then(
                new DirectResolver<Object[], Void>() {
                    @Override
                    public Void resolve(final Object[] result) {
                        // Index 0 is always the follow response because it is added first; index 1
                        // exists only when the recommendation promise was added.
                        MagicApiResponse<CreatorCardBean> followResult = (MagicApiResponse<CreatorCardBean>) result[0];
                        FollowRecommendCreatorsResult recommendResult = result.length < 2 ? null : (FollowRecommendCreatorsResult) result[1];
                        locker.resolve(new FollowVMButton.FollowResult2(followResult, recommendResult));
                        return null;
                    }

                    @Override
                    public Void reject(Exception error) {
                        // A rejection of the combined promise comes from the follow request, since
                        // the recommendation side never rejects; it reaches the resolver's reject
                        // branch.
                        locker.reject(error);
                        return null;
                    }
                }
        )).then(resolver);
    }

    /**
     * Tap on the creator verification tag: the owner sees the certificate, anyone else is sent
     * into identity verification.
     */
    private void onPrimaryActionClick() {
        if (user == null) {
            return;
        }
        if (mine) {
            ActionRouter.openVerifiedCreatorCertificate(user.getId());
        } else {
            startIdentityVerify();
        }
    }

    private void onShotlabVerifyClick() {
        if (user == null) {
            return;
        }
        if (!mine) {
            startIdentityVerify();
            return;
        }
        // The router decides whether the certificate may open for this user's artist state; when
        // it returns false a certificate-expired toast is shown.
        boolean opened = ActionRouter.openShotlabCertificateIfAllowed(
                user.getId(),
                user.isShotlabArtist()
        );
        if (!opened) {
            toast(getString(R.string.shotlab_certificate_expired));
        }
    }

    private void openVerifyPage() {
        if (getActivity() == null) {
            return;
        }
        // The verify URL carries a from parameter so the visit is attributed to the artist-tag
        // entry.
        String url = StatisticsManager.appendFromParam(ApiConfig.ME_VERIFY, "shotlabArtist");
        RealNameNavigator.openVerify(getActivity(), url);
    }

    private void startIdentityVerify() {
        if (getActivity() == null) {
            return;
        }
        // A signed-in user goes straight to the verify page; otherwise the pending flag is set and
        // login starts, and the onViewCreated observer resumes the flow after a successful login.
        if (MagicSession.getInstance().isLoggedIn()) {
            openVerifyPage();
            return;
        }
        pendingShotlabVerify = true;
        LoginNavigator.startLogin(getActivity(), new LoginFromEvent(source, "身份认证"));
    }

    void onImContactClick(View view) {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(getActivity());
        } else {
            onPayTalkClick();
        }
    }

    /**
     * Opens the cooperation chat with request code 104, which onActivityResult answers by
     * refreshing the follow bar. It also registers a forever observer on the pay-success event
     * that shows a pay-success dialog once for a waiting message and then clears that message; the
     * observer is removed when the view is disposed.
     */
    final void openCooperateContact() {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(getActivity());
        } else {
            if (user != null) {
                ChatLauncher.openChat(ui, String.valueOf(userId), "联系合作", 104);

                Observer<Boolean> observer = (aBoolean) -> {
                    if (aBoolean != null && aBoolean) {
                        String tip = ErrorDialogHelper.consumeMessage();
                        if (tip != null) {
                            ConsumerIMPaySuccessDialog paySuccessDialog = new ConsumerIMPaySuccessDialog();
                            Bundle args = new Bundle();
                            args.putString("tip", tip);
                            paySuccessDialog.setArguments(args);
                            paySuccessDialog.showForResult(this, 9, false);
                            ErrorDialogHelper.setMessage(null);
                        }
                    }
                };
                LiveEvents.paySuccess.observeForever(observer);
                viewDisposables.add(Disposables.onDispose(() -> LiveEvents.paySuccess.removeObserver(observer)));
            }
        }
    }

    void showPhoneContactDialog() {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(getActivity(), new LoginFromEvent());
            return;
        }
        // The dialog receives the target user id as a string and is shown for a result with its
        // own request code.
        OneClickContactDialog dialog = new OneClickContactDialog();
        Bundle args = new Bundle();
        args.putString("target_user_id", "" + userId);
        dialog.setArguments(args);
        dialog.showForResult(this, 34343, false);
    }

    /**
     * These LiveData values are used as one-shot events. Each observer ignores null and then
     * resets the value to null, so a later observer or a re-delivery does not replay the same
     * loading, data or error. They are observed through the view lifecycle.
     */
    private void bindViewModel() {
        // Starts loading before the observers attach; the LiveData keep their value, so a result
        // that arrives first is still delivered when observation starts.
        viewModel.load();
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), loading -> {
            if (loading == null) {
                return;
            }
            viewModel.getLoadingState().setValue(null);
            if (loading) {
                showLoadingState();
            }
        });
        viewModel.getUserDetail().observe(getViewLifecycleOwner(), info -> {
            if (info == null) {
                return;
            }
            viewModel.getUserDetail().setValue(null);
            user = info;
            // Copies the filter lists and the master video result from the view model into fields
            // that helpers read through the bridge getters.
            serverOrderData = viewModel.orderFilters;
            serverPublicStatusData = viewModel.publicStatusFilters;
            serverRoleStatusData = viewModel.roleFilters;
            serverBadgeStatusData = viewModel.badgeFilters;
            masterVideoResult = viewModel.masterVideoResult;
            organizationFlag = viewModel.isRoleMatched;
            // Organization layout applies to company-verified users, to users whose role matched,
            // or to ES VIP users who are not creator-verified.
            organizationUI = info.isCompanyVerify() || organizationFlag || (!info.isCreatorVerify() && info.isESVip());
            // showContentState must run after user is assigned because it reads the author type
            // from it.
            showContentState();
            bindUserInfo();
            // Runs after content binds when the arguments requested it; the 500 ms delay is
            // followed by a view check so a closed page shows no dialog.
            if (tryShowStoryboard) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (getView() != null) {
                        showStoryboardEnableDialog();
                    }
                }, 500);
            }
            // 检测关注引导显示
            if (followGuideHelper == null) {
                // Created only on the first delivery; later deliveries reuse it and it keeps the
                // user object passed at creation.
                followGuideHelper = new UserInfoShowFollowGuideHelper(lifeHelper);
                followGuideHelper.setUserInfo(user);
                // When the guide performs a follow, the button and the cached status are updated
                // here; the guide passes a status the button takes without normalizing.
                followGuideHelper.setFollowCallback(followStatus -> {
                    followButton.setState(followStatus);
                    toast("感谢你的关注");
                    if (user != null && user.getUser_status() != null) {
                        user.getUser_status().setFollow_status(followStatus);
                    }
                });
            }
            if (profileHelper != null) {
                profileHelper.bindUserInfo(info);
            }
            if (topContentHelper != null) {
                // The tab helper gets the original page arguments, with authType already replaced
                // by the loaded author type in showContentState.
                UserInfoTabs.UserInfoPageArgs pageArgs = new UserInfoTabs.UserInfoPageArgs(userId, authType, source, selectTabType, selectSubType);
                topContentHelper.setData(info, viewModel.tabs, pageArgs);
            }
            if (bottomBarHelper != null) {
                bottomBarHelper.bind(info);
            }
        });
        viewModel.getErrorState().observe(getViewLifecycleOwner(), error -> {
            if (error == null) {
                return;
            }
            viewModel.getErrorState().setValue(null);
            if (error) {
                showErrorState();
            }
        });
        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), msg -> {
            if (msg == null) {
                return;
            }
            viewModel.getErrorMsg().setValue(null);
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        });
    }

    /**
     * Asks the server how many articles the user has and, only if the count is above zero, shows a
     * non-cancelable dialog. Confirming posts the enable-all request; cancelling only records the
     * choice. Null responses or a zero count show nothing.
     */
    private void showStoryboardEnableDialog() {
        MagicApiRequest.builder(UserStoryboardCountBean.class).url(ApiConfig.USER_STORYBOARD_ARTICLE_COUNT)
                .setResponseListener(response -> {
                    if (getView() == null) {
                        return;
                    }
                    if (response != null) {
                        UserStoryboardCountBean data = response.data;
                        if (data != null && data.getArticle_count() > 0L) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage("将开启全部作品的分镜权限")
                                    .setPositiveButton("确认开启", (dialog, which) -> {
                                        ClickAspect.onDialogClick(dialog, which);
                                        StatisticsManager.trackStoryboardDialogClick("确认开启");
                                        MagicApiRequest.builder(UserStoryboardCountBean.class)
                                                .post(ApiConfig.USER_STORYBOARD_ARTICLE_ENABLE_ALL)
                                                .setResponseListener(enableResponse -> {
                                                    if (getView() == null) {
                                                        return;
                                                    }
                                                    toast("操作成功");
                                                }).setErrorListener(error -> {
                                                    if (getView() == null) {
                                                        return;
                                                    }
                                                    toast(HttpErrors.getErrorMessage(error));
                                                }).send();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    })
                                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                        ClickAspect.onDialogClick(dialog, which);
                                        StatisticsManager.trackStoryboardDialogClick("取消");
                                        dialog.cancel();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    })
                                    .setCancelable(false)
                                    .create().show();
                        }
                    }
                }).send();
    }

    /**
     * Hides the tab bar and shows the error view inside the state layout; tapping the error view
     * calls retryLoad.
     */
    private void showErrorState() {
        tabBarParent.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Own page while signed in shows only the edit button. Another user's page shows follow plus
     * the message button chosen by updatePrivateLetterButtons. Signed out always shows follow and
     * the regular message button.
     */
    private void updateFollowBarState() {
        if (MagicSession.getInstance().isLoggedIn()) {
            if (mine) {
                editProfileView.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
                personalMessageView.setVisibility(View.GONE);
                quickMessageView.setVisibility(View.GONE);
            } else {
                editProfileView.setVisibility(View.GONE);
                followButton.setVisibility(View.VISIBLE);
                updatePrivateLetterButtons();
            }
        } else {
            editProfileView.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            personalMessageView.setVisibility(View.VISIBLE);
            quickMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the error and content states, this leaves errorLayout's visibility unchanged.
     */
    private void showLoadingState() {
        tabBarParent.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showContentState() {
        tabBarParent.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Overwrites the authType read from the arguments with the loaded value; the later page
        // view statistic uses this value.
        authType = user.getAuthor_type();
    }

    private void updatePrivateLetterButtons() {
        // Only private-letter permission 2 swaps to the quick message button; any other value or
        // no user shows the regular one.
        if (user != null && user.getPrivate_letter_permission() == 2) {
            personalMessageView.setVisibility(View.GONE);
            quickMessageView.setVisibility(View.VISIBLE);
        } else {
            personalMessageView.setVisibility(View.VISIBLE);
            quickMessageView.setVisibility(View.GONE);
        }
    }

    void onAvatarClick() {
        if (user != null) {
            AppRouter.openLargeAvatar(getActivity(), user.getAvatar());
        } else {
            LogUtils.log(TAG, "未获取到用户信息");
        }
    }

    /**
     * Writes the whole header from user: follow bar, name line, tags, counts, avatar and title. It
     * resets tag visibility first, so calling it again after refreshUserOnVisible replaces the old
     * user's state instead of adding to it. user must be non-null on entry.
     */
    private void bindUserInfo() {
        updateFollowBarState();

        String creatorV = user.getVip_icon_code();
        int vipFlag;
        // The own page takes the VIP type from the session user, -1 if there is none; other pages
        // parse the flag sent with the profile.
        if (mine) {
            User userInfo = MagicSession.getInstance().getUser();
            vipFlag = userInfo != null ? NSNameViewUtil.getUserVipType(userInfo) : -1;
        } else {
            vipFlag = NSNameViewUtil.parseVipFlag(user.getVip_flag());
        }
        int levelScore = user.getCount() != null ? user.getCount().getLevel_score() : 0;
        // A zero level on someone else's page becomes -1; the own page keeps 0. For example, score
        // 0 on another profile is passed as -1, score 0 on the own page stays 0.
        levelScore = levelScore == 0 && !mine ? -1 : levelScore;

        // Effectively-final copy so the level click lambda can capture the adjusted score.
        final int fs = levelScore;
        nicknameView.bindNameLabel(
                user.getUIUsername(), vipFlag,
                null, NSNameViewUtil.findCardGroupBadge(user),
                null, () -> AppRouter.openVipPage(getActivity(), "昵称后会员icon"),
                false, levelScore,
                false,
                false,
                creatorV,
                user.getId());
        // Only the owner can open the level detail dialog from the level icon.
        if (mine) {
            nicknameView.levelIcon
                    .setOnClickListener(v -> {
                        ClickAspect.onViewClick(v);
                        UserLevelDetailDialog dialog = new UserLevelDetailDialog();
                        Bundle bundle = new Bundle();

                        dialog.setArguments(bundle);
                        bundle.putInt("level_score", fs);
                        dialog.showForResult(UserDetailFragment.this, 11, false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        }
        nicknameView.setStockVipVisible(user.isStockVip());
        nicknameView.stockVipIcon.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            WebRouter.openWebWithoutShare(ApiConfig.WEB_STOCK_VIP_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        nicknameView.setEduVipVisible(user.isEduVip());
        nicknameView.eduVipIcon.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            WebRouter.openWebWithoutShare(ApiConfig.WEB_EDU_VIP_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (user.isIs_realname_auth()) {
            realNameText.setVisibility(View.VISIBLE);
        } else {
            realNameText.setVisibility(View.GONE);
        }
        String occupation = user.getOccupation();
        if (TextUtils.isEmpty(occupation)) {
            occupationText.setVisibility(View.GONE);
        } else {
            occupationText.setVisibility(View.VISIBLE);
            occupationText.setText(occupation);
        }
        String address = user.getIp_location();
        if (TextUtils.isEmpty(address)) {
            addressText.setVisibility(View.GONE);
            addressExplainView.setVisibility(View.GONE);
            addressText.setOnClickListener(null);
        } else {
            addressText.setVisibility(View.VISIBLE);
            addressExplainView.setVisibility(View.VISIBLE);
            addressText.setText("IP 属地：" + address);
            addressText.setOnClickListener((view) -> {
                ClickAspect.onViewClick(view);
                new AlertDialog.Builder(view.getContext())
                        .setMessage("为维护良好的社区生态，根据用户最近一次登录IP显示属地。")
                        .setPositiveButton("我知道了", (dialog, which) -> {
                            ClickAspect.onDialogClick(dialog, which);
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .create().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            addressExplainView.setOnClickListener((view) -> {
                ClickAspect.onViewClick(view);
                addressText.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        // Collects every tag made visible; it is used only to decide whether the tag container is
        // shown.
        List<UserInfoTagView> authList = new ArrayList<>();
        creatorVerifyTag.setVisibility(View.GONE);
        stockCreatorVerifyTag.setVisibility(View.GONE);
        eduVerifyTag.setVisibility(View.GONE);
        shotlabArtistTag.setVisibility(View.GONE);
        sharedCreatorVerifyText.setVisibility(View.GONE);
        sharedStockVerifyText.setVisibility(View.GONE);
        sharedEduText.setVisibility(View.GONE);
        sharedShotlabText.setVisibility(View.GONE);
        // Company verification takes priority over creator verification, and both use the same tag
        // and shared text.
        if (user.isCompanyVerify()) {
            creatorVerifyTag.setVisibility(View.VISIBLE);
            authList.add(creatorVerifyTag);
            creatorVerifyTag.setText("新片场认证创作机构");
            sharedCreatorVerifyText.setVisibility(View.VISIBLE);
            sharedCreatorVerifyText.setText("新片场认证创作机构");
        } else if (user.isCreatorVerify()) {
            creatorVerifyTag.setVisibility(View.VISIBLE);
            authList.add(creatorVerifyTag);
            creatorVerifyTag.setText("新片场认证创作人");
            sharedCreatorVerifyText.setVisibility(View.VISIBLE);
            sharedCreatorVerifyText.setText("新片场认证创作人");
        }
        // Official accounts keep the visible creator tag but show the official label, copied to
        // the shared text.
        if (creatorVerifyTag.getVisibility() == View.VISIBLE && user.isXpcOfficial()) {
            creatorVerifyTag.setText("新片场官方");
            sharedCreatorVerifyText.setText(creatorVerifyTag.getText());
        }
        // The shotlab helpers set the artist tag's visibility and adjust the verify tags' order,
        // so the artist tag is added to the list only after they run.
        ShotlabArtistBadge.showIconBadge(shotlabArtistTag, user);
        ShotlabArtistBadge.showQrBadge(sharedShotlabText, user);
        ShotlabArtistBadge.applyVerifyOrder(creatorVerifyTag, user);
        ShotlabArtistBadge.applyVerifyOrder(sharedCreatorVerifyText, user);
        if (shotlabArtistTag.getVisibility() == View.VISIBLE) {
            authList.add(shotlabArtistTag);
        }
        // As with the creator tag, a stock company takes priority over a stock creator, and each
        // sets its own icon.
        if (user.isStockCompanyVerify()) {
            stockCreatorVerifyTag.setVisibility(View.VISIBLE);
            authList.add(stockCreatorVerifyTag);
            stockCreatorVerifyTag.setText("新片场素材签约机构");
            stockCreatorVerifyTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.user_info_top_stock_verify_company, 0, 0, 0);
            sharedStockVerifyText.setVisibility(View.VISIBLE);
            sharedStockVerifyText.setText("新片场素材签约机构");
        } else if (user.isStockCreatorVerify()) {
            stockCreatorVerifyTag.setVisibility(View.VISIBLE);
            authList.add(stockCreatorVerifyTag);
            stockCreatorVerifyTag.setText("新片场素材签约供稿人");
            stockCreatorVerifyTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.user_info_top_stock_verify, 0, 0, 0);
            sharedStockVerifyText.setVisibility(View.VISIBLE);
            sharedStockVerifyText.setText("新片场素材签约供稿人");
        }
        if (user.isEduVerify()) {
            eduVerifyTag.setVisibility(View.VISIBLE);
            authList.add(eduVerifyTag);
            sharedEduText.setVisibility(View.VISIBLE);
        }
        // One runnable shared by the occupation text and the stock and education tags, all opening
        // the general verify page.
        Runnable gotoVerifyRunnable = () -> {
            RealNameNavigator.openVerify(getActivity(), ApiConfig.ME_VERIFY);
        };
        occupationText.setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            gotoVerifyRunnable.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        creatorVerifyTag.setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onPrimaryActionClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        stockCreatorVerifyTag.setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            gotoVerifyRunnable.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        eduVerifyTag.setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            gotoVerifyRunnable.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        shotlabArtistTag.setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            onShotlabVerifyClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A true result from the badge controller adds an entry so the tag container stays visible
        // even when no other tag is shown.
        if (creatorBadgeHelper.bind(user)) {
            authList.add(stockCreatorVerifyTag);
        }
        if (authList.isEmpty()) {
            creatorContainer.setVisibility(View.GONE);
        } else {
            creatorContainer.setVisibility(View.VISIBLE);
        }
        String description = user.getUIDescription();
        // Blank descriptions, including ones made only of spaces or format characters, hide the
        // line.
        personalSignText.setVisibility(hasNonBlankText(description) ? View.VISIBLE : View.GONE);
        personalSignText.setText(description);
        UserCountBean count = user.getCount();
        // Counters keep their previous text when the profile has no count object.
        if (count != null) {
            focusedCountText.setText(CommonUtils.formatPlayCount(count.getCount_followee()));
            fansCountText.setText(CommonUtils.formatPlayCount(count.getCount_follower()));
            popularityCountText.setText(CommonUtils.formatPlayCount(count.getCount_popularity()));
        }
        if (user.getCount_like_and_collect() != null) {
            likeCollectCountText.setText(CommonUtils.formatPlayCount(user.getCount_like_and_collect().getCount_total()));
        }
        if (mine && user.isVip()) {
            popularityText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.popularity_lightning,
                    0
            );
        } else {
            popularityText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        int vOriginally = user.getVUIType();
        // The flags from the level decide the small V badge. Integer.MIN_VALUE and 1073741824 hide
        // the avatar's own V and show the creator or organization animated icon respectively; any
        // other value hides both animated icons.
        int v = UserInfoFormatter.getFlagsForLevel(vOriginally);
        avatar.setMode(AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_80_V_22,
                v
        ));
        avatar.setAvatarStrokeColor(getResources().getColor(R.color.user_detail_avatar_stroke));
        ImageLoader2.loadAvatarForFragment(this, user.getAvatar(), avatar.getAvatar());
        if (v == Integer.MIN_VALUE || v == 1073741824) {
            avatar.getV().setVisibility(View.GONE);
            if (v == Integer.MIN_VALUE) {
                creatorVIcon.setVisibility(View.VISIBLE);
                organizationVIcon.setVisibility(View.GONE);
            } else {
                creatorVIcon.setVisibility(View.GONE);
                organizationVIcon.setVisibility(View.VISIBLE);
            }
        } else {
            creatorVIcon.setVisibility(View.GONE);
            organizationVIcon.setVisibility(View.GONE);
        }
        // Missing status is treated as 0 and normalized before reaching the button, as in the
        // follow request path.
        int followStatus = user.getUser_status() != null ? user.getUser_status().getFollow_status() : 0;
        followButton.setState(FollowVMButton.normalizeFollowStatus(followStatus));
        if (!pageStatisticsSent) {
            pageStatisticsSent = true;
            StatisticsManager.trackPersonPageView(user, source, authType);
        }
        if (user != null) {
            titleText.setText(user.getUIUsername());
        }
        if (user != null && permissionHelper != null) {
            permissionHelper.bindUserInfo(user);
        }
        if (user != null) {
            // The id text copies the same id as the copy icon on other pages, using the loaded
            // user's id rather than the argument.
            uidText.setText(String.format("新片场号：%s", "" + user.getId()));
            uidText.setOnClickListener((view) -> {
                ClickAspect.onViewClick(view);
                CommonUtils.copyToClipboard(getContext(), "" + user.getId());
                toast("新片场号复制成功");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final UserDetailFragment that = this;
        // The contact check runs 500 ms after each resume; checkContactable itself returns if the
        // view is gone by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            that.checkContactable();
        }, 500);
        // 引导 Toast Resume
        if (followGuideHelper != null) {
            followGuideHelper.resumeDetectIfCollapsed();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.startObserving();
        }
        if (topContentHelper != null) {
            topContentHelper.refresh();
        }
        if (extraHelper != null) {
            extraHelper.refresh();
        }
        // Also called when the fragment becomes visible in onHiddenChanged, so both routes refresh
        // helpers and, on the own page, the user data.
        refreshUserOnVisible();
        Logger2.log("xxc", "userDetail onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (followGuideHelper != null) {
            followGuideHelper.suspendDetect();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.stopObserving();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.log("xxc", "userDetail onHiddenChanged: " + hidden);
        // At the top of the app bar the status bar uses light icons; once scrolled it uses dark
        // ones, matching onOffsetChanged for the light theme.
        if (verticalOffset == 0) {
            ui.setStatusBarDarkIcon(false);
        } else {
            ui.setStatusBarDarkIcon(true);
        }
        if (!hidden) {
            refreshUserOnVisible();
        }
    }

    /**
     * Badge and visit helpers refresh on every call. Only the own page refetches the profile, and
     * only while a view and view model exist; a non-null result replaces user and rebinds the
     * header.
     */
    private void refreshUserOnVisible() {
        if (bottomBarHelper != null) {
            bottomBarHelper.refresh();
        }
        if (creatorBadgeHelper != null) {
            creatorBadgeHelper.refresh();
        }
        if (!mine || getView() == null || viewModel == null) {
            return;
        }
        // Captured now so the callback checks the lifecycle of the view that made the request and
        // skips binding after it was destroyed.
        Lifecycle lifecycle = getViewLifecycleOwner().getLifecycle();
        viewModel.fetchUserInfo()
                .then(new SimpleResolver<MagicApiResponse<FetchUserInfo>, Object>() {
                    @Override
                    public Object resolve(MagicApiResponse<FetchUserInfo> newUser) {
                        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return null;
                        }
                        FetchUserInfo newUserInfo = newUser.data;
                        if (newUserInfo == null) {
                            return null;
                        }
                        user = newUserInfo;
                        bindUserInfo();
                        return null;
                    }
                });
    }

    /**
     * Applies follow changes published on StatusBus, including those made on other screens;
     * StatusBus decides whether the event concerns this user and differs from the cached status.
     */
    public void onUserStatusChanged(UserStatusBean userChangeStatusBean) {
        if (user != null && followButton != null) {
            UserStatusBean userStatusBean = user.getUser_status();
            if (userStatusBean != null &&
                    StatusBus.isFollowChanged(user.getId(), userStatusBean.getFollow_status(), userChangeStatusBean)) {
                userStatusBean.setFollow_status(userChangeStatusBean.getFollow_status());
                followButton.setState(FollowVMButton.normalizeFollowStatus(userChangeStatusBean.getFollow_status()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two forever observers registered in onViewCreated, so the bus and the remark
        // cache stop holding this fragment.
        RemarkCache.INSTANCE.getRemarkChanges().removeObserver(userRemarkObserver);
        StatusBus.getCreatorLiveData().removeObserver(userStatusObserver);
        if (followGuideHelper != null) {
            followGuideHelper.onLifecycleStop();
        }
    }

    /**
     * Argument keys read in onCreate; callers put their values into the fragment's Bundle.
     */
    public static class UserDetailArgs {
        public static final String USER_ID = "userId";
        public static final String AUTH_TYPE = "authType";
        public static final String FROM = "from";
        public static final String SELECT_TAB_TYPE = "selectTabType";
        public static final String SELECT_SUB_TYPE = "selectSubType";
        public static final String TRY_STORY_BOARD_ENABLE = "tryShowStoryboardEnable";
    }

    @Override
    public void onReload() {
        viewModel.load();
    }

    /**
     * Only for another user's page with a signed-in session. When the server allows contact, the
     * bottom contact bar replaces the message buttons and the pager is padded by the bar height;
     * otherwise the follow bar is restored.
     */
    private void checkContactable() {
        if (getView() == null) {
            return;
        }
        if (mine) {
            return;
        }
        if (!MagicSession.getInstance().isLoggedIn()) {
            return;
        }

        String url = String.format(ApiConfig.CONTACT_CHECK, "" + userId);
        MagicApiRequest.builder(ContactPhoneCheckBean.class).url(url)
                .setResponseListener((response) -> {
                    if (getView() == null) {
                        return;
                    }
                    ContactPhoneCheckBean checkContact = response.data;
                    if (response.isSuccess && checkContact != null && Boolean.TRUE.equals(checkContact.getCanContact())) {
                        bottomContactContainer.setVisibility(View.VISIBLE);
                        // the tab's list ends above the bar
                        bottomContactContainer.post(() -> binding.userinfoViewpager.setPadding(0, 0, 0, bottomContactContainer.getHeight()));
                        quickMessageView.setVisibility(View.GONE);
                        personalMessageView.setVisibility(View.GONE);
                        // Tab type 15 from the arguments opens the phone contact dialog straight
                        // away once contact is confirmed.
                        if (selectTabType == 15) {
                            showPhoneContactDialog();
                        }
                    } else {
                        updateFollowBarState();
                    }
                }).send();
    }

    /**
     * Ignores events without data, for other users, or before the name view exists. The new remark
     * is stored on user and the display name is read back from it for both the name view and the
     * toolbar title.
     */
    private void onRemarkChanged(ShotlabAssetDataSource<RemarkCache.RemarkEvent> event) {
        if (event == null || event.getData() == null) return;
        if (user == null || user.getId() != event.getData().getUserId()) return;
        if (nicknameView == null) return;
        String newRemarkName = event.getData().getRemarkName();
        user.setRemarkName(newRemarkName);
        String nickName = user.getUIUsername();
        nicknameView.setNameText(nickName);
        titleText.setText(nickName);
    }

    public FetchUserInfo getUserInfo() {
        return user;
    }

    void onFollowingListClick() {
        if (user == null) {
            return;
        }
        // The owner can always open the list; other viewers are stopped with a toast when the
        // profile hides it. The two visibility flags are passed on so the list screen knows which
        // tabs are allowed.
        if (!MagicSession.getInstance().isUser(user.getId())
                && user.isIs_hide_followers_list()) {
            toast("该用户已关闭查看权限");
            return;
        }
        AppRouter.openFolloweeList(
                getActivity(),
                userId,
                mine,
                false,
                user.getUsername(),
                !user.isIs_hide_followers_list(),
                !user.isIs_hide_fans_list()
        );
    }

    void onFansListClick() {
        if (user == null) {
            return;
        }
        if (!MagicSession.getInstance().isUser(user.getId())
                && user.isIs_hide_fans_list()) {
            toast("该用户已关闭查看权限");
            return;
        }
        AppRouter.openFollowerList(
                getActivity(),
                userId,
                mine,
                user.getUsername(),
                !user.isIs_hide_followers_list(),
                !user.isIs_hide_fans_list()
        );
    }

    void showLikeCollectDialog() {
        // Needs both user data and the like-and-collect counts; the dialog receives the like and
        // collect numbers separately.
        if (user == null || user.getCount_like_and_collect() == null) {
            return;
        }
        LikeAndCollectCountBean countBean = user.getCount_like_and_collect();
        UserLikeAndCollectDialogFragment dialog = new UserLikeAndCollectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("like_count", countBean.getLike());
        bundle.putLong("collect_count", countBean.getCollect());
        dialog.setArguments(bundle);
        dialog.showForResult(this, 10011, false);
    }

    /**
     * Needs only the id from the arguments, so it works even before the profile has loaded.
     */
    void showPopularityDialog() {
        PopularityDialog popularityDialog = new PopularityDialog();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        popularityDialog.setArguments(args);
        popularityDialog.show(
                getChildFragmentManager(),
                PopularityDialog.class.getSimpleName());
    }

    void retryLoad() {
        viewModel.load();
    }

    void openEditProfile() {
        AppRouter.openUserSettingsWeb(getActivity());
    }

    /**
     * Clearing the cached flag hides the promote dot for later page creations as well. The
     * popularity sent with the click is 0 when no counts are loaded.
     */
    public void onPromoteClick() {
        AppRouter.openMePromotion(getActivity(), "personPage");
        CacheManager2.getInstance().putBoolean("user_info_promote_dot", false);
        promoteDot.setVisibility(View.GONE);
        UserCountBean count = user != null ? user.getCount() : null;
        long popularity = 0;
        if (count != null) {
            popularity = count.getCount_popularity();
        }
        StatisticsManager.trackCreatorPromoteClick(userId, popularity);
    }

    /**
     * Does nothing until the profile and its share info are loaded. Reporting is offered only on
     * other users' pages and requires login; the snapshot and platform callbacks come from
     * profileHelper.
     */
    public void share() {
        if (user != null) {
            ShareCreatorInfo shareCreatorInfo = user.getShare_info();
            if (shareCreatorInfo != null) {
                final String url = shareCreatorInfo.getUrl();
                final String title = shareCreatorInfo.getTitle();
                final String imageUrl = shareCreatorInfo.getImage();
                final String description = shareCreatorInfo.getDescription();
                final String shareFrom = mine ? "个人主页" : "创作人主页";
                ShareDialog.Builder builder = ShareDialog.builder(getActivity())
                        .withPageBean(user)
                        .setFrom(shareFrom)
                        .setUrl(url)
                        .setContent(description)
                        .setImageUrl(imageUrl)
                        .setWeiboImageUrl(imageUrl)
                        .setTitle(title)
                        .withReport(!mine)
                        .setReportId("" + userId)
                        .withShoot(true)
                        .withRemark(true)
                        .setSnapshotCallback(profileHelper.snapshotPathCallback)
                        .setPlatformClickListener(profileHelper.shareClickListener)
                        .setReportType(0)
                        .setReportListener((extraParams, extraAction, shareTo) -> {
                            if (MagicSession.getInstance().isLoggedIn()) {
                                AppRouter.openReport(getActivity(), extraParams, extraAction, shareTo);
                            } else {
                                LoginNavigator.startLogin(getActivity());
                            }
                        })
                        .withXhs(AppConfigManager.isShareWithXhsDy())
                        .withDouYin(AppConfigManager.isShareWithXhsDy())
                        .withIM(true);
                builder.show();
            }
        }
    }

    /**
     * The drawable is wrapped and mutated so the tint applies to this ImageView only and not to
     * other users of the same drawable state.
     */
    private void tintImage(Drawable drawable, ImageView imageView, int color) {
        Drawable titleIconDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(titleIconDrawable, color);
        imageView.setImageDrawable(titleIconDrawable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull final String[] permissions, @NonNull @NotNull final int[] grantResults) {
        // The card holder sees the permission result before the base class.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Code 104 comes from the cooperation chat opened in openCooperateContact and only
        // refreshes the follow bar. Other results try the share SDK first, then the card holder,
        // then the base class.
        if (requestCode == 104) {
            updateFollowBarState();
            return;
        }
        if (ShareSdk.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (permissionHelper != null) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * AppBarLayout reports offsets as 0 or negative. Fading runs over 60% of the app bar height.
     * With a 1000 px bar the range is 600; an offset of -300 gives toolbar alpha 120, title alpha
     * 127 and an icon color halfway between the two colors. Past the range the toolbar is opaque
     * and icons use the end color.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (getView() == null) {
            return;
        }
        // A zero range means the app bar has not been measured yet, so nothing is drawn to avoid
        // dividing by zero.
        int scrollRange = (int) (appBarLayout.getHeight() * 0.6);
        if (scrollRange == 0) {
            return;
        }
        int offsetAbs = Math.abs(offset);
        if (offsetAbs > 0) {
            // Once scrolled, the state layout's height stops tracking the header; it keeps the
            // value measured at the top.
            topContentContainer.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (offsetAbs <= scrollRange) {
            int toolbarAlpha = offsetAbs * 240 / scrollRange;
            int titleAlpha = offsetAbs * 255 / scrollRange;
            float fraction = offsetAbs * 1.0f / scrollRange;
            int iconColor = (int) argbEvaluator.evaluate(fraction, toolbarIconStartColor, toolbarIconEndColor);
            // Dark theme fades toward a near-black toolbar with white title text; the light theme
            // fades toward white with dark text.
            if (ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE) {
                toolbar.setBackgroundColor(Color.argb(toolbarAlpha, 24, 24, 27));
                titleText.setTextColor(Color.argb(titleAlpha, 255, 255, 255));
            } else {
                toolbar.setBackgroundColor(Color.argb(toolbarAlpha, 255, 255, 255));
                titleText.setTextColor(Color.argb(titleAlpha, 26, 26, 26));
            }
            tintImage(backButton.getDrawable(), backButton, iconColor);
            tintImage(shareButton.getDrawable(), shareButton, iconColor);
            tintImage(scanButton.getDrawable(), scanButton, iconColor);
            tintPromoteText(iconColor);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.white_bg));
            tintImage(backButton.getDrawable(), backButton, toolbarIconEndColor);
            tintImage(shareButton.getDrawable(), shareButton, toolbarIconEndColor);
            tintImage(scanButton.getDrawable(), scanButton, toolbarIconEndColor);
            tintPromoteText(toolbarIconEndColor);
        }
        // Stored after painting so later replays and the drawer button see the latest absolute
        // offset.
        verticalOffset = offsetAbs;
        if (offsetAbs == 0) {
            titleText.setVisibility(View.GONE);
            ui.setStatusBarDarkIcon(false);
        } else {
            titleText.setVisibility(View.VISIBLE);
            ui.setStatusBarDarkIcon(ThemeSettings.isDarkTheme.getValue() != Boolean.TRUE);
        }

    }

    /**
     * SRC_ATOP tints only the drawn pixels of the promote background, so the text and its
     * background shape take the same scroll-driven color.
     */
    private void tintPromoteText(int color) {
        Drawable drawable = promoteText.getBackground();
        Drawable background = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintMode(background, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(background, color);
        promoteText.setBackground(background);
        promoteText.setTextColor(color);
    }

    /**
     * The tab colors update even when the fragment is detached; the rest needs resources and
     * views. After the colors are reloaded the current offset is replayed so the toolbar repaints
     * with the new theme.
     */
    @Override
    protected void onDarkModeChanged(boolean isDarkMode) {
        if (topContentHelper != null) {
            topContentHelper.applyTabColors();
        }
        if (getContext() == null || avatar == null) {
            // Not attached
            return;
        }
        avatar.setAvatarStrokeColor(getResources().getColor(R.color.user_detail_avatar_stroke));
        toolbarIconStartColor = getResources().getColor(R.color.userinfo_toolbar_icon_start);
        toolbarIconEndColor = getResources().getColor(R.color.userinfo_toolbar_icon_end);
        if (appBar != null) {
            onOffsetChanged(appBar, -verticalOffset);
        }
    }

    /**
     * The fragment's own IUserDetailBridge methods forward to the inner bridge object, so both
     * routes give the same state.
     */
    @Override
    public androidx.fragment.app.FragmentActivity getCurrentActivity() {
        return bridge.getCurrentActivity();
    }

    @Override
    public android.view.View getRootView() {
        return bridge.getRootView();
    }

    @Override
    public void updateEventStatus(CanForbidRecyclerView canForbidRecyclerView, int top) {
        bridge.updateEventStatus(canForbidRecyclerView, top);
    }

    @Override
    public FetchUserInfo getUser() {
        return bridge.getUser();
    }

    @Override
    public void showCommentBtn() {
        bridge.showCommentBtn();
    }

    @Override
    public void showBrandBtn() {
        bridge.showBrandBtn();
    }

    @Override
    public void showAwardBtn() {
        bridge.showAwardBtn();
    }

    @Override
    public void hideAllBtn() {
        bridge.hideAllBtn();
    }

    @Override
    public boolean isMine() {
        return bridge.isMine();
    }

    @Override
    public AppBarLayoutEventHelper2 getAppbarLayoutEventHelper() {
        return bridge.getAppbarLayoutEventHelper();
    }

    @Override
    public AppBarLayout getAppbar() {
        return bridge.getAppbar();
    }

    @Override
    public int lastTopContentHeight() {
        return bridge.lastTopContentHeight();
    }

    @Override
    public int getContainerHeightAtAppBarCollapsed() {
        return bridge.getContainerHeightAtAppBarCollapsed();
    }

    @Override
    public List<UserArticlesFilterBadgeBean> getServerOrderData() {
        return bridge.getServerOrderData();
    }

    @Override
    public List<UserArticlesFilterBadgeBean> getServerPublicStatusData() {
        return bridge.getServerPublicStatusData();
    }

    @Override
    public List<UserArticlesFilterBadgeBean> getServerRoleStatusData() {
        return bridge.getServerRoleStatusData();
    }

    @Override
    public List<UserArticlesFilterBadgeBean> getServerBadgeStatusData() {
        return bridge.getServerBadgeStatusData();
    }

    @Override
    public UserMasterVideoResult getUserMasterVideoResult() {
        return bridge.getUserMasterVideoResult();
    }

    @Override
    public void setServerOrderData(List<UserArticlesFilterBadgeBean> list) {
        bridge.setServerOrderData(list);
    }

    @Override
    public void setServerPublicStatusData(List<UserArticlesFilterBadgeBean> list) {
        bridge.setServerPublicStatusData(list);
    }

    @Override
    public void setServerRoleStatusData(List<UserArticlesFilterBadgeBean> list) {
        bridge.setServerRoleStatusData(list);
    }

    @Override
    public void setServerBadgeStatusData(List<UserArticlesFilterBadgeBean> list) {
        bridge.setServerBadgeStatusData(list);
    }

    @Override
    public void addOnAppBarStateChangeListener(OnUserDetailAppBarStateChangeListener canForbidRecyclerView) {
        bridge.addOnAppBarStateChangeListener(canForbidRecyclerView);
    }

    @Override
    public void removeOnAppBarStateChangeListener(OnUserDetailAppBarStateChangeListener canForbidRecyclerView) {
        bridge.removeOnAppBarStateChangeListener(canForbidRecyclerView);
    }

    @Override
    public boolean isOrganizationUI() {
        return bridge.isOrganizationUI();
    }

    @Override
    public long getCouponTotal() {
        return bridge.getCouponTotal();
    }

    /**
     * Needs an activity; the dialog's click listener is built with both the fragment and that
     * activity.
     */
    private void showCommunicationDialog() {
        final FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        UserDetailCommunicationDialog communicationDialog = new UserDetailCommunicationDialog();
        communicationDialog.setCommunicationClickListener(new CommunicationClickListener(this, activity));
        communicationDialog.showForResult(this, 10012, false);
    }

    /**
     * The paid talk dialog is offered only when the user allows it, the feature is online and the
     * user is creator- or company-verified; every other case opens the cooperation chat.
     */
    private void onPayTalkClick() {
        if (null == user) {
            return;
        }

        if (user.isAllowPayTalk() && AppConfigManager.isPayTalkOnline() && (user.isCreatorVerify() || user.isCompanyVerify())) {
            showCommunicationDialog();
        } else {
            openCooperateContact();
        }
    }

}
