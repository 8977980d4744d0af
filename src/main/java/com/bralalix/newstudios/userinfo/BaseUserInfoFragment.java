/*
 * Base fragment for one paged list tab on a user profile. Subclasses supply the refresh and
 * load-more request builders, the conversion of loaded items into adapter rows, and a source name.
 * This class runs the paging cycle, switches between the list, empty and error views, and routes
 * card clicks to dialogs and detail screens. A refresh replaces items and restarts listCache,
 * which is keyed by request URL; load-more appends the page at nextPageUrl, and an empty
 * nextPageUrl ends paging. onViewCreated must finish before any request runs, because it creates
 * items, the adapter and the layout manager that the callbacks use, and onDestroyView releases
 * them. Autoplay is delegated to a ScrollWithAutoPlayHelper, whose enter and exit steps run
 * through handler and are mostly posted 250 ms later.
 */
package com.bralalix.newstudios.userinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.AwardBean;
import com.ns.module.common.bean.BaseListBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CooperateCountBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.PortfolioBean;
import com.ns.module.common.bean.PrePublishArticleBean;
import com.ns.module.common.bean.TagBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.ArticlePlaylistSource;
import com.ns.module.common.play.AutoPlayRegistry;
import com.ns.module.common.play.IAutoPlayHolder;
import com.ns.module.common.play.IScrollWithAutoPlay;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.ScrollWithAutoPlayHelper;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.EmptyActionCardView;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.ns.module.common.views.SimpleProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.magichttp.MagicRequest;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.BookmarkEditDialogFragment;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.main.home.viewholder.IMasterVideoCard;
import com.bralalix.newstudios.main.home.viewholder.IVideoCardAction;
import com.bralalix.newstudios.main.home.ShareDialogUtil;
import com.bralalix.newstudios.userinfo.bookmark.IBookmarkListBridge;
import com.bralalix.newstudios.userinfo.detail.IUserDetailOnPageSelected;
import com.bralalix.newstudios.userinfo.detail.MineTabScrollBinder;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemUserActionClickListener;
import com.bralalix.newstudios.viewholder.UserActionClickDispatch;
import com.bralalix.newstudios.views.ShareDialog;
import com.bralalix.newstudios.views.decoration.CardListDecoration;
import com.bralalix.newstudios.views.decoration.CardViewDecoration;

import hooks.ClickHooks;
import app.stats.LoginNavigator;
import app.route.ActionRouter;
import app.status.StatusBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

import okhttp3.HttpUrl;

/**
 * T is the page response bean and D the item type its getList returns, so createItems receives
 * List<D> and listCache stores D values per page URL.
 */
public abstract class BaseUserInfoFragment<T extends BaseListBean<D>, D> extends BaseMagicFragment implements MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, IScrollWithAutoPlay, OnHolderItemUserActionClickListener, IUserDetailOnPageSelected {
    /**
     * Argument keys for callers building the Bundle; onCreate reads the same keys as literal
     * strings, so renaming a constant here does not change what is read.
     */
    public static final String KEY_AUTH_TYPE = "auth_type";
    public static final String KEY_IS_MINE = "is_mine";
    public static final String KEY_KW = "kw";
    public static final String KEY_PAGE_TYPE = "page_type";
    public static final String KEY_SELECT_SUB_TYPE = "select_sub_type";
    public static final String KEY_USER_ID = "user_id";
    private static final String TAG = "BaseUserInfoFragment";
    /**
     * Created in onViewCreated; after each non-empty refresh it carries a one-shot layout-complete
     * listener, and onDestroyView clears that listener and nulls the field.
     */
    private LayoutManagerWithCompleted layoutManager;
    /**
     * Built lazily on the first showProgressDialog call and reused after that, so only one
     * progress dialog exists per fragment.
     */
    private SimpleProgressDialog progressDialog;
    TextView orderTitle;
    /**
     * Non-null only between onPlayCreated and onPlayDestroyed, so every autoplay entry point
     * checks it for null first.
     */
    private ScrollWithAutoPlayHelper autoPlayHelper;
    TextView articlePublicTypeTitle;
    TextView badgeTitle;
    TextView roleTitle;
    View roleTitleVip;
    /**
     * URL built for the last refresh that returned a body, set only on that path;
     * updatePlaylistSource uses it as the first-page URL of non-master playlists.
     */
    private String requestKey;
    View roleLayout;
    /**
     * Set to true by performPause and handed to onPlayExited by playExitedRunnable, which then
     * clears it, so it spans exactly one pause-to-exit run.
     */
    private boolean exitWithDestroy;
    View articleSwitchContainer;
    HorizontalScrollView articleScrollView;
    ViewGroup packageLayout;
    View bookmarkSwitchContainer;
    ViewGroup bookmarkSwitchTitleContainer;
    TextView bookmarkCreateTitle;
    TextView bookmarkSubscribedTitle;
    /**
     * Looked up in onViewCreated and used for the coupon total, the current activity, the top
     * content height, button hiding and the user for tracking; every use checks it for null.
     */
    private IUserDetailBridge userDetailBridge;
    TextView inBookmarkTitle;
    TextView museArticleTitle;
    TextView bookmarkCreate;
    TextView cooperateCreatorFilter;
    TextView brandsTitle;
    View bookmarkCreatePreDivider;
    FrameLayout contentContainer;
    EmptyActionCardView emptyState;
    View errorState;
    TextView errorStateText;
    TextView emptyTv;
    View stateLayout;
    MagicRefreshLayout refreshLayout;
    CanForbidRecyclerView recyclerView;
    ViewGroup shareLayout;
    View searchView;
    View cooperateErrorState;
    View searchButton;
    /**
     * URL of the next page; setNextPageUrl stores an empty string instead of null when the
     * response has none, which makes canContentLoadMore return false.
     */
    protected String nextPageUrl;
    /**
     * Updated on every refresh or load-more outcome: true after a successful response, false after
     * a failed response or a network error; read through isDataValidSinceLastCalled.
     */
    protected boolean dataValid;
    protected UserInfoVideoAdapter videoAdapter;
    protected long userId;
    protected int authType;
    protected int pageType;
    protected boolean isMine;
    protected int selectSubType;
    protected String keyword;
    protected String sourceTag;
    protected long couponTotal;
    /**
     * Adapter rows for both refresh and load-more; it is handed to the adapter and to the autoplay
     * helper, and each change to it here is followed by a matching adapter notify call.
     */
    protected List<AdapterData<?>> items;
    /**
     * Kept only so cancelRequests can cancel in-flight calls when the view is destroyed.
     */
    protected MagicApiRequest<?> refreshRequest;
    protected MagicApiRequest<?> loadMoreRequest;
    protected FragmentActivity activity;
    /**
     * Last height reported by the user detail bridge; applyTopContentHeight sizes stateLayout to
     * it and passes it to updateEventStatus.
     */
    protected int topContentHeight;
    /**
     * Reset to false in onViewCreated and onDestroyView and set to true on every pause, so
     * performResume reports a page view only on resumes before the first pause of the current
     * view.
     */
    private boolean paused;
    /**
     * Position and bean of the bookmark whose edit dialog was opened last; -1 and null until a
     * bookmark edit is clicked.
     */
    protected int editPosition = -1;
    protected BookmarkBean editingBookmark = null;
    /**
     * Pending delete target; -1 means none, and resetActionState restores both fields after the
     * delete finishes or is cancelled.
     */
    private int deletePosition = -1;
    private long deleteVideoId = -1L;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; delayed
     * autoplay runnables are posted here and all are removed in onDestroyView.
     */
    protected Handler handler = new Handler();
    /**
     * Confirmation for deleting the card in the share dialog. Positive runs deleteVideo with the
     * stored deletePosition and deleteVideoId, negative clears them. The dialog cannot be
     * cancelled, so it closes only through one of its two buttons.
     */
    private final ShareDialog.OnDeleteArticleListener deleteListener = () -> {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(R.string.download_delete_text).setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            ClickHooks.onDialogClick(dialogInterface, i);
            deleteVideo();
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            ClickHooks.onDialogClick(dialogInterface, i);
            resetActionState();
            dialogInterface.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        }).setCancelable(false).create().show();
    };
    /**
     * Set to true when a big card opens the detail screen with a snapshot; the next performResume
     * clears it and restores the cover, and performPause meanwhile defers the exit.
     */
    private boolean detailStarted = false;
    /**
     * Both runnables are kept in fields so that removeCallbacks receives the same instance that
     * was posted; fresh lambdas would never match a pending post.
     */
    private final Runnable playEnteredRunnable = this::onPlayEntered;
    private final Runnable playExitedRunnable = () -> {
        onPlayExited(this.exitWithDestroy, this.detailStarted);
        this.exitWithDestroy = false;
    };
    /**
     * Click handler passed to the adapter; each callback reads fragment state through
     * BaseUserInfoFragment.this and mostly ends in a router or dialog call.
     */
    private final DefaultHolderItemClickListener userActionListener = new DefaultHolderItemClickListener() {
        @Override
        public void onPrePublishActionClick(int i, PrePublishArticleBean prePublishArticleBean) {
            BaseUserInfoFragment.this.onPrePublishAction(i, prePublishArticleBean);
        }

        @Override
        public void onPrePublishItemClick(int i, PrePublishArticleBean prePublishArticleBean) {
            // Pre-publish items cannot be opened yet, so a click only shows a toast with the
            // scheduled publish time formatted by CommonUtils.formatDateTimeCn.
            BaseUserInfoFragment.this.toast(String.format("将在 %s 发布", CommonUtils.formatDateTimeCn(prePublishArticleBean.getPublish_time())));
        }

        @Override
        public void onPortfolioItemClick(PortfolioBean portfolioBean) {
            if (portfolioBean == null || BaseUserInfoFragment.this.getActivity() == null) {
                return;
            }
            AppRouter.openPortfolio(BaseUserInfoFragment.this.getActivity(), portfolioBean);
        }

        @Override
        public void onCreatorVipIconClick() {
            if (BaseUserInfoFragment.this.getActivity() != null) {
                AppRouter.openVipPage(BaseUserInfoFragment.this.getActivity(), "昵称后会员icon");
            }
        }

        @Override
        public void onCooperateBrandVipClick() {
            AppRouter.openVipPageWithChannel(BaseUserInfoFragment.this.getActivity(), "appAddBrand", "appAddBrand");
        }

        @Override
        public void onAwardVipClick() {
            AppRouter.openVipPage(BaseUserInfoFragment.this.getActivity(), null);
        }

        @Override
        public void onBookmarkEditClick(int i, BookmarkBean bookmarkBean) {
            if (BaseUserInfoFragment.this.getActivity() == null || bookmarkBean == null) {
                return;
            }
            // Position and bean are stored in protected fields before the dialog opens, so they
            // are still available when its result for request code 2001 arrives; nothing in this
            // class clears them.
            BaseUserInfoFragment.this.editPosition = i;
            BaseUserInfoFragment.this.editingBookmark = bookmarkBean;
            BookmarkEditDialogFragment bookmarkEditDialogFragment = new BookmarkEditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", bookmarkBean.getName());
            bundle.putBoolean("exist_edit", true);
            bundle.putBoolean("exist_delete", true);
            bookmarkEditDialogFragment.setArguments(bundle);
            bookmarkEditDialogFragment.showForResult(BaseUserInfoFragment.this, 2001, false);
        }

        @Override
        public void onCollectItemClick(int i, VideoCardBean videoCardBean) {
            if (videoCardBean == null || BaseUserInfoFragment.this.getActivity() == null) {
                return;
            }
            BookmarkManager.selectBookmark(videoCardBean.getFrom(), BaseUserInfoFragment.this.getActivity(), videoCardBean);
        }

        @Override
        public void onBookmarkClick(int i, BookmarkBean bookmarkBean) {
            if (BaseUserInfoFragment.this.getActivity() == null || bookmarkBean == null || bookmarkBean.getId() == null) {
                return;
            }
            // Folders with folder_type 2 open a brand detail page; every other folder opens
            // bookmark detail.
            if (bookmarkBean.getFolder_type() != null && bookmarkBean.getFolder_type().intValue() == 2) {
                if (bookmarkBean.getId() != null) {
                    ActionRouter.openBrandDetail(bookmarkBean.getId());
                    return;
                }
                return;
            }
            // The last argument is true when the folder holds fewer than 10 articles, with a
            // missing count read as 0: null count gives 0 < 10, true; a count of 12 gives false.
            ActionRouter.openBookmarksDetail(bookmarkBean.getId(), bookmarkBean.getName(), bookmarkBean.getPermission(), BaseUserInfoFragment.this.sourceTag, -1L, null, null, (bookmarkBean.getCount() != null ? bookmarkBean.getCount().getCount_article() : 0L) < 10);
        }

        @Override
        public void onCreatorItemClick(int i, @NonNull CreatorCardBean creatorCardBean) {
            if (BaseUserInfoFragment.this.getActivity() == null) {
                return;
            }
            // The page title is rebuilt from isMine and getSourceName here; it is the same value
            // onCreate stored in sourceTag.
            AppRouter.openUserListByAuth(BaseUserInfoFragment.this.getActivity(), creatorCardBean.getId(), creatorCardBean.getAuthor_type(), StatisticsManager.pageTitle(BaseUserInfoFragment.this.isMine, BaseUserInfoFragment.this.getSourceName()));
        }

        @Override
        public void onVideoItemUserActionClick(int i, VideoCardBean videoCardBean) {
            if (videoCardBean == null || !ListExtensionsKt.isValidIndex(BaseUserInfoFragment.this.items, i)) {
                return;
            }
            // Cards of type 157 are never offered author actions in the share dialog. The flag isMasterCard
            // is also passed on to the dialog and to onShareDialogShown.
            boolean isAuthor = VideoCardBean.isAuthor(videoCardBean);
            int type = BaseUserInfoFragment.this.items.get(i).getType();
            boolean isMasterCard = type == 157;
            if (isMasterCard) {
                isAuthor = false;
            }
            if (BaseUserInfoFragment.this.getActivity() == null) {
                return;
            }
            // The target is stored before the share dialog opens because its delete button reaches
            // deleteVideo only through deleteListener, which takes no arguments.
            BaseUserInfoFragment.this.deletePosition = i;
            BaseUserInfoFragment.this.deleteVideoId = videoCardBean.getId();
            // The boolean after sourceTag is true only when public_status is not 2 and the card is
            // not private; for example public_status 2 gives false even for a public card. The
            // next flag allows author or team members, and couponTotal > 0 is passed as its own
            // flag.
            ShareDialog showShareDialog = ShareDialogUtil.showShareDialog(videoCardBean, BaseUserInfoFragment.this.getActivity(), BaseUserInfoFragment.this.shareLayout, null, BaseUserInfoFragment.this.sourceTag, 2 != videoCardBean.getPublic_status() && !videoCardBean.isIs_private(), VideoCardBean.isAuthor(videoCardBean) || VideoCardBean.isInAuthorTeam(videoCardBean), BaseUserInfoFragment.this.couponTotal > 0, "personPage", null, isAuthor, true, BaseUserInfoFragment.this.deleteListener, null, isMasterCard);
            // The shown-dialog hook runs only on the user's own pages and only when the utility
            // actually returned a dialog.
            if (!BaseUserInfoFragment.this.isMine || showShareDialog == null) {
                return;
            }
            BaseUserInfoFragment.this.onShareDialogShown(showShareDialog, videoCardBean, isMasterCard);
        }

        @Override
        public void onVideoBigItemClick(int i, @NonNull ImageView imageView, @NonNull View view, VideoCardBean videoCardBean) {
            // The holder is looked up by layout position and may be null when the row is off
            // screen; in that case neither branch below plays or opens anything unless the row is
            // a master card.
            RecyclerView.ViewHolder findViewHolderForLayoutPosition = BaseUserInfoFragment.this.recyclerView.findViewHolderForLayoutPosition(i);
            boolean isMasterCard = findViewHolderForLayoutPosition instanceof IMasterVideoCard;
            BaseUserInfoFragment.this.updatePlaylistSource(videoCardBean, isMasterCard);
            if (findViewHolderForLayoutPosition instanceof IAutoPlayHolder) {
                IAutoPlayHolder iAutoPlayHolder = (IAutoPlayHolder) findViewHolderForLayoutPosition;
                long playerCurrentPosition = iAutoPlayHolder.getPlayerCurrentPosition();
                long playerDuration = iAutoPlayHolder.getPlayerDuration();
                // A finished clip is saved as position 0 so that detail starts over: position
                // 60000 with duration 60000 stores 0, while position 15000 with duration 60000
                // stores 15000.
                PlaybackCache.putLocalProgress(videoCardBean.getVid(), playerCurrentPosition >= playerDuration ? 0L : playerCurrentPosition);
                // Marks that detail was opened from an autoplaying card, so the coming pause
                // defers playExitedRunnable and the next resume restores the snapshot cover.
                BaseUserInfoFragment.this.detailStarted = true;
                AppRouter.openVideoDetailWithSnapshot(BaseUserInfoFragment.this.getActivity(), videoCardBean, BaseUserInfoFragment.this.sourceTag, imageView, iAutoPlayHolder.getSnapshot());
                return;
            }
            // Reached only when the holder is not an IAutoPlayHolder; the click opens detail only
            // for master cards.
            if (isMasterCard) {
                AppRouter.openVideoDetailFromCard(BaseUserInfoFragment.this.getActivity(), videoCardBean, BaseUserInfoFragment.this.sourceTag);
            }
        }

        @Override
        public void onVideoItemShareClick(int i, VideoCardBean videoCardBean) {
            if (videoCardBean == null || BaseUserInfoFragment.this.getActivity() == null) {
                return;
            }
            ShareDialogUtil.showSimpleShareDialogWithoutHolder(videoCardBean, BaseUserInfoFragment.this.getActivity(), BaseUserInfoFragment.this.shareLayout, BaseUserInfoFragment.this.sourceTag);
        }

        @Override
        public void onVideoItemClick(int i, VideoCardBean videoCardBean) {
            if (BaseUserInfoFragment.this.getActivity() == null) {
                return;
            }
            // The master flag is computed from the row type with an explicit bounds check, so a
            // stale position counts as not master.
            BaseUserInfoFragment.this.updatePlaylistSource(videoCardBean, i >= 0 && i < BaseUserInfoFragment.this.items.size() && BaseUserInfoFragment.this.items.get(i).getType() == 157);
            // On the user's own page with playlists enabled, the clicked id is remembered as a
            // string so getItemKey can find which cached page URL contains that item; the key may
            // be null when getItemId is not overridden.
            if (BaseUserInfoFragment.this.isMine && BaseUserInfoFragment.this.isPlaylistEnabled()) {
                BaseUserInfoFragment.this.lastClickedId = videoCardBean.getId() + "";
                String itemKey = BaseUserInfoFragment.this.getItemKey(i);
                AppRouter.openPersonalVideo(BaseUserInfoFragment.this.getActivity(), videoCardBean, BaseUserInfoFragment.this.sourceTag, itemKey);
            } else if (BaseUserInfoFragment.this.hasLastBookmarkRequest()) {
                String lastBookmarkArticleRequestUrl = videoCardBean.getLastBookmarkArticleRequestUrl();
                if (!TextUtils.isEmpty(lastBookmarkArticleRequestUrl)) {
                    AppRouter.openVideoDetailWithUrl(BaseUserInfoFragment.this.getActivity(), videoCardBean, BaseUserInfoFragment.this.sourceTag, lastBookmarkArticleRequestUrl);
                } else {
                    AppRouter.openVideoDetailFromCard(BaseUserInfoFragment.this.getActivity(), videoCardBean, BaseUserInfoFragment.this.sourceTag);
                }
            } else {
                AppRouter.openVideoDetailFromCard(BaseUserInfoFragment.this.getActivity(), videoCardBean, BaseUserInfoFragment.this.sourceTag);
            }
        }

        @Override
        public void onVideoItemTagClick(TagBean tagBean) {
            if (BaseUserInfoFragment.this.getActivity() == null || tagBean == null) {
                return;
            }
            DeepLinkUtils.openScheme(BaseUserInfoFragment.this.getActivity(), tagBean.getLink(), tagBean.getTitle());
        }

        @Override
        public void onVideoCardFollowCreatorClick(int i, long followUserId, int followResult, CreatorCardBean creatorCardBean) {
            // The follow is tracked before the login check, so it is recorded even when the user
            // is sent to log in instead.
            StatisticsManager.trackCreatorFollow(creatorCardBean, followResult, BaseUserInfoFragment.this.sourceTag);
            if (BaseUserInfoFragment.this.ensureLoggedIn()) {
                RecyclerView.ViewHolder findViewHolderForLayoutPosition = BaseUserInfoFragment.this.recyclerView.findViewHolderForLayoutPosition(i);
                // Only holders that implement IVideoCardAction apply the follow state; other rows
                // at that position, or a row that is not laid out, are ignored.
                if (findViewHolderForLayoutPosition instanceof IVideoCardAction) {
                    ((IVideoCardAction) findViewHolderForLayoutPosition).follow(followResult);
                }
            }
        }
    };
    /**
     * Cleared on the first performResume and set back to true in onDestroyView, so each new view
     * starts one automatic refresh.
     */
    private boolean firstResume = true;
    /**
     * Items of each loaded page keyed by request URL. Refresh clears it and stores a copy of the
     * first page under the built URL; load-more appends to the entry for the page URL it
     * requested.
     */
    private final Map<String, List<D>> listCache = new HashMap<>();
    /**
     * Id of the card last opened in a playlist, as a string; findItemKey compares it with
     * getItemId of the cached items.
     */
    private String lastClickedId = "";
    protected boolean contentLoaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            performPause();
        } else {
            performResume();
        }
        Logger2.debug("xxc", "base user fragment: onHiddenChanged: " + hidden);
    }

    /**
     * Both runnables are removed first, which drops a pending enter. After a detail launch the
     * exit is posted 250 ms later; if the global autoplaying holder is this list's current holder
     * and has ended, nothing runs; otherwise the exit runs at once.
     */
    private void performPause() {
        this.exitWithDestroy = true;
        this.paused = true;
        this.handler.removeCallbacks(this.playEnteredRunnable);
        this.handler.removeCallbacks(this.playExitedRunnable);
        if (this.detailStarted) {
            this.handler.removeCallbacks(this.playExitedRunnable);
            this.handler.postDelayed(this.playExitedRunnable, 250L);
            return;
        }
        IAutoPlayHolder iAutoPlayHolder = AutoPlayRegistry.sAutoPlayingHolder;
        if (iAutoPlayHolder == findCurrentPlayingHolder() && iAutoPlayHolder != null && iAutoPlayHolder.isEnded()) {
            return;
        }
        this.playExitedRunnable.run();
    }

    /**
     * Every page type except 1 and 3 starts a refresh on the first resume of a view; both inner
     * branches call startRefresh.
     */
    private void performResume() {
        Logger2.debug("xxc", "performResume");
        if (this.firstResume) {
            this.firstResume = false;
            int i = this.pageType;
            if (i != 1 && i != 3) {
                if (i != 8 && i != 12) {
                    this.refreshLayout.startRefresh();
                } else {
                    this.refreshLayout.startRefresh();
                }
            }
        }
        this.handler.removeCallbacks(this.playExitedRunnable);
        this.handler.removeCallbacks(this.playEnteredRunnable);
        // Coming back from detail consumes the flag, schedules play entry after 250 ms and puts
        // the snapshot cover back on the current holder when it asks for it.
        if (this.detailStarted) {
            this.detailStarted = false;
            this.handler.removeCallbacks(this.playEnteredRunnable);
            this.handler.postDelayed(this.playEnteredRunnable, 250L);
            IAutoPlayHolder findCurrentPlayingHolder = findCurrentPlayingHolder();
            if (findCurrentPlayingHolder != null && findCurrentPlayingHolder.shouldRestoreCover()) {
                findCurrentPlayingHolder.setSnapshotCover();
            }
        } else {
            // A holder that is both the global autoplayer and this list's current holder and has
            // ended is left alone; any other case schedules play entry after 250 ms.
            IAutoPlayHolder iAutoPlayHolder = AutoPlayRegistry.sAutoPlayingHolder;
            if (iAutoPlayHolder != findCurrentPlayingHolder() || iAutoPlayHolder == null || !iAutoPlayHolder.isEnded()) {
                this.handler.removeCallbacks(this.playEnteredRunnable);
                this.handler.postDelayed(this.playEnteredRunnable, 250L);
            }
        }
        IUserDetailBridge iUserDetailBridge = this.userDetailBridge;
        if (iUserDetailBridge != null) {
            iUserDetailBridge.hideAllBtn();
        }
        // Page views for these six page types are reported on resume only while paused is still
        // false; after a pause, onPageSelected reports them instead.
        if (!this.paused && Arrays.asList(9, 10, 25, 13, 14, 16).contains(Integer.valueOf(this.pageType))) {
            reportPageView2();
        }
    }

    /**
     * Uses the target stored by onVideoItemUserActionClick; an out-of-range position returns
     * before any request or dialog.
     */
    private void deleteVideo() {
        int i = this.deletePosition;
        if (i < 0 || i >= this.items.size()) {
            return;
        }
        showProgressDialog();
        ArticleRequests.deleteArticle(this.deleteVideoId, false).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> magicApiResponse) {
                // When the activity is gone or finishing, the callback returns before touching the
                // dialog, the list or the pending delete state.
                if (BaseUserInfoFragment.this.getActivity() == null || BaseUserInfoFragment.this.getActivity().isFinishing()) {
                    return null;
                }
                BaseUserInfoFragment.this.dismissProgressDialog();
                if (magicApiResponse.isSuccess) {
                    // Before removing, the row at the stored position is checked again: it must be
                    // one of types 104, 119, 133 or 102 and hold the same id, so a list that
                    // shifted during the request keeps its other rows.
                    if (BaseUserInfoFragment.this.deletePosition >= 0 && BaseUserInfoFragment.this.deletePosition < BaseUserInfoFragment.this.items.size()) {
                        AdapterData<?> adapterData = BaseUserInfoFragment.this.items.get(BaseUserInfoFragment.this.deletePosition);
                        if (adapterData.getType() == 104 || adapterData.getType() == 119 || adapterData.getType() == 133 || adapterData.getType() == 102) {
                            VideoCardBean videoCardBean = (VideoCardBean) adapterData.getData();
                            if (BaseUserInfoFragment.this.deleteVideoId == videoCardBean.getId()) {
                                BaseUserInfoFragment.this.items.remove(BaseUserInfoFragment.this.deletePosition);
                                BaseUserInfoFragment.this.videoAdapter.notifyItemRemoved(BaseUserInfoFragment.this.deletePosition);
                                BaseUserInfoFragment.this.toast("删除成功");
                                // With no rows left and no further page, the empty state is shown
                                // and the footer of the wrapping adapter is hidden.
                                if (BaseUserInfoFragment.this.items.size() <= 0 && !BaseUserInfoFragment.this.canContentLoadMore()) {
                                    BaseUserInfoFragment.this.showEmptyView();
                                    WrapperBaseAdapter wrapperBaseAdapter = (WrapperBaseAdapter) BaseUserInfoFragment.this.recyclerView.getAdapter();
                                    if (wrapperBaseAdapter != null) {
                                        wrapperBaseAdapter.setFooterVisible(false);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    BaseUserInfoFragment.this.toast(magicApiResponse.message);
                }
                BaseUserInfoFragment.this.resetActionState();
                return null;
            }

            @Override
            public Void reject(Exception exc) {
                if (BaseUserInfoFragment.this.getActivity() == null || BaseUserInfoFragment.this.getActivity().isFinishing()) {
                    return null;
                }
                BaseUserInfoFragment.this.dismissProgressDialog();
                BaseUserInfoFragment.this.resetActionState();
                BaseUserInfoFragment.this.toast(HttpErrors.getErrorMessage(exc));
                return null;
            }
        });
    }

    /**
     * Hook for subclasses, called only on own pages after the share dialog is shown; the base
     * version does nothing.
     */
    protected void onShareDialogShown(ShareDialog shareDialog, VideoCardBean videoCardBean, boolean isMasterCard) {
    }

    /**
     * Returning true sends video clicks that are not handled by the own-page playlist path through
     * the card's last bookmark request URL.
     */
    protected boolean hasLastBookmarkRequest() {
        return false;
    }

    protected void showErrorView() {
        showStateView(this.errorState);
    }

    /**
     * Returns null when there is no live activity, so callers must not dereference the result;
     * otherwise the dialog is shown and returned.
     */
    public SimpleProgressDialog showProgressDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (this.progressDialog == null) {
                this.progressDialog = new SimpleProgressDialog(getActivity());
            }
            this.progressDialog.show();
            return this.progressDialog;
        }
        return null;
    }

    public void dismissProgressDialog() {
        Dialog dialog;
        // The dialog is dismissed only when the activity is alive and the dialog exists and is
        // showing; the assignment inside the condition just narrows the field to a local.
        if (getActivity() == null || getActivity().isFinishing() || (dialog = this.progressDialog) == null || !dialog.isShowing()) {
            return;
        }
        this.progressDialog.dismiss();
    }

    /**
     * A null or empty next URL becomes an empty string, which is the end-of-paging marker for
     * canContentLoadMore.
     */
    private void setNextPageUrl(HttpUrl httpUrl) {
        if (httpUrl != null && !TextUtils.isEmpty(httpUrl.toString())) {
            this.nextPageUrl = httpUrl.toString();
        } else {
            this.nextPageUrl = "";
        }
    }

    /**
     * A null builder means the subclass has nothing to request; the method returns before the
     * cache is cleared, so the old cache stays.
     */
    private void refreshData() {
        MagicApiRequest.RequestBuilder<T> createRefreshRequest = createRefreshRequest();
        if (createRefreshRequest == null) {
            return;
        }
        clearListCache();
        // The URL is built before sending so it can serve as the cache key and requestKey of this
        // exact request.
        final String buildUrl = createRefreshRequest.buildUrl();
        createRefreshRequest.setResponseListener(response -> {
            // Callbacks may arrive after onDestroyView, when views and videoAdapter are gone; the
            // getView check makes them return early.
            if (getView() == null) {
                return;
            }
            if (!response.isSuccess) {
                this.dataValid = false;
            } else {
                this.dataValid = true;
                T data = response.data;
                if (data != null) {
                    this.requestKey = buildUrl;
                    setNextPageUrl(data.getNext_page_url());
                    List<D> list = data.getList();
                    onTotalCountChanged(data.getTotal());
                    // Rows are cleared on every successful body, even when the new list is empty;
                    // the isEmpty check below then shows the empty state.
                    this.items.clear();
                    if (list != null && !list.isEmpty()) {
                        showStateView(this.refreshLayout);
                        this.listCache.put(buildUrl, new ArrayList<>(list));
                        this.items.addAll(createItems(list, false));
                        if (this.layoutManager != null) {
                            // A one-shot listener clears itself on the first completed layout,
                            // then schedules play entry and onDataLoaded only if the fragment is
                            // still resumed.
                            this.layoutManager.setLayoutCompleteListener(() -> {
                                this.layoutManager.setLayoutCompleteListener(null);
                                if (this.ui.isResumed()) {
                                    this.handler.removeCallbacks(this.playEnteredRunnable);
                                    this.handler.postDelayed(this.playEnteredRunnable, 250L);
                                    onDataLoaded();
                                }
                            });
                        }
                    }
                    onCooperateCountChanged(data.getCount());
                    this.videoAdapter.notifyDataSetChanged();
                    this.contentLoaded = true;
                }
            }
            // Reached after both failure and success; a failed refresh that leaves earlier rows in
            // place keeps showing them instead of the empty view.
            if (this.items.isEmpty()) {
                showEmptyView();
            }
        }).setErrorListener(error -> {
            if (getView() == null) {
                return;
            }
            this.dataValid = false;
            // The error view replaces the list only when nothing is loaded; with rows present only
            // the toast appears.
            if (this.items.isEmpty()) {
                showErrorView();
            }
            if (error instanceof MagicException) {
                getRequestTag();
                // When ApiErrorHandler reports the error as handled, the error text and the toast
                // are skipped.
                if (ApiErrorHandler.handleErrorDetailed(error, getActivity(), true, null, getRequestTag(), null)) {
                    return;
                }
            }
            // The error text depends on the session: a different message is chosen when the user
            // is not logged in.
            String message = !MagicSession.getInstance().isLoggedIn() ? "未登录，请登录后再试" : "请点击页面刷新或检查网络";
            this.errorStateText.setText(message);
            toast(HttpErrors.getErrorMessage(error));
        }).setFinishListener(() -> {
            if (getView() == null) {
                return;
            }
            // Runs after success or failure: stops the spinner and, when the detail bridge exists,
            // updates the top height and the scroll event state.
            this.refreshLayout.stopLoadingOrRefresh();
            if (this.userDetailBridge != null) {
                applyTopContentHeight();
                this.userDetailBridge.updateEventStatus(this.recyclerView, this.topContentHeight);
            }
        });
        this.refreshRequest = createRefreshRequest.send();
    }

    private void loadMoreData() {
        MagicApiRequest.RequestBuilder<T> createLoadMoreRequest = createLoadMoreRequest();
        if (createLoadMoreRequest == null) {
            return;
        }
        // The page URL is captured before sending, so the cache entry matches the page that was
        // requested even though the response replaces nextPageUrl.
        final String pageUrl = this.nextPageUrl;
        createLoadMoreRequest.get(pageUrl).setResponseListener(response -> {
            if (getView() == null) {
                return;
            }
            if (!response.isSuccess) {
                this.dataValid = false;
                toast(HttpErrors.getErrorMessage(new MagicException(response.message)));
                return;
            }
            this.dataValid = true;
            T data = response.data;
            if (data != null) {
                setNextPageUrl(data.getNext_page_url());
                List<D> list = data.getList();
                if (list != null && !list.isEmpty()) {
                    // The old row count is the start of the inserted range; the range length is
                    // list.size(), so createItems(list, true) is expected to return one row per
                    // item.
                    int size = this.items.size();
                    List<D> list2 = this.listCache.get(pageUrl);
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                        this.listCache.put(pageUrl, list2);
                    }
                    list2.addAll(list);
                    this.items.addAll(createItems(list, true));
                    this.videoAdapter.notifyItemRangeInserted(size, list.size());
                }
                onCooperateCountChanged(data.getCount());
            }
        }).setErrorListener(error -> {
            if (getView() == null) {
                return;
            }
            this.dataValid = false;
            toast(HttpErrors.getErrorMessage(error));
        }).setFinishListener(() -> {
            if (getView() == null) {
                return;
            }
            this.refreshLayout.stopLoadingOrRefresh();
        });
        this.loadMoreRequest = createLoadMoreRequest.send();
    }

    /**
     * Cancels and forgets both in-flight requests; called from onDestroyView so their listeners
     * stop running for a dead view.
     */
    private void cancelRequests() {
        MagicRequest loadMoreRequest = this.loadMoreRequest;
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
            this.loadMoreRequest = null;
        }
        MagicRequest refreshRequest = this.refreshRequest;
        if (refreshRequest != null) {
            refreshRequest.cancel();
            this.refreshRequest = null;
        }
    }

    protected void onCooperateCountChanged(CooperateCountBean cooperateCountBean) {
    }

    protected String getRequestTag() {
        return "";
    }

    @Override
    public boolean canContentLoadMore() {
        // Paging continues while nextPageUrl is non-empty; setNextPageUrl never leaves it null
        // after a response.
        return !TextUtils.isEmpty(this.nextPageUrl);
    }

    @Override
    public void onRefresh() {
        // The runnable checks the view again because it may run later, after the permission
        // promise resolves.
        final Runnable runnable = () -> {
            if (getView() == null) {
                return;
            }
            refreshData();
        };
        Promise<Boolean> checkRefreshAllowed = checkRefreshAllowed();
        if (checkRefreshAllowed == null) {
            runnable.run();
        } else {
            checkRefreshAllowed.then(new SimpleResolver<Boolean, Object>() {
                @Override
                public Object resolve(Boolean bool) {
                    if (BaseUserInfoFragment.this.getView() == null) {
                        return null;
                    }
                    // The spinner is stopped whatever the answer; a true answer then sends the
                    // refresh, whose own finish listener stops it again.
                    BaseUserInfoFragment.this.refreshLayout.stopLoadingOrRefresh();
                    if (bool.booleanValue()) {
                        runnable.run();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Feeds the autoplay listener set in onPlayCreated, together with isResumed and isUserVisible.
     */
    protected boolean canAutoPlay() {
        return true;
    }

    protected void onPrePublishAction(int position, PrePublishArticleBean bean) {
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void endStateShareClick(int i, VideoCardBean videoCardBean, SharePlatform sharePlatform, boolean clickFloatShareContainer) {
        if (videoCardBean == null) {
            return;
        }
        ShareDialogUtil.shareVideoCard(getActivity(), videoCardBean, this.shareLayout, sharePlatform, clickFloatShareContainer, this.sourceTag);
    }

    private void updateEmptyState() {
        // Picks icon, action text and description by pageType: for example 24 uses the like icon
        // and texts, 23 uses the note icon with like texts, and any unlisted type uses the article
        // texts.
        if (this.pageType == 18) {
            showEmptyState(R.drawable.user_detail_empty_award, getString(R.string.user_detail_empty_award_guest_action), getString(R.string.user_detail_empty_award_guest_description));
            return;
        }
        int i = this.pageType;
        if (i == 2) {
            showEmptyState(R.drawable.user_detail_empty_portfolio, getString(R.string.user_detail_empty_portfolio_action), getString(this.isMine ? R.string.user_detail_empty_portfolio_description_mine : R.string.user_detail_empty_portfolio_description_guest));
            return;
        }
        if (i == 3 || i == 22 || i == 24) {
            showEmptyState(R.drawable.user_detail_empty_like, getString(R.string.userinfo_like_empty), getString(R.string.user_detail_empty_like_description));
        } else if (i == 19 || i == 8 || i == 9 || i == 10 || i == 25) {
            showEmptyState(R.drawable.user_detail_empty_bookmark, getString(R.string.userinfo_bookmarks_empty), getString(R.string.user_detail_empty_bookmark_description));
        } else if (i == 23) {
            showEmptyState(R.drawable.user_detail_empty_note, getString(R.string.userinfo_like_empty), getString(R.string.user_detail_empty_like_description));
        } else {
            showEmptyState(R.drawable.user_detail_empty_article, getString(R.string.userinfo_article_empty), getString(this.isMine ? R.string.user_detail_empty_article_list_description : R.string.user_detail_empty_article_guest_description));
        }
    }

    /**
     * The three parameters are, in order, the center icon resource, the action text and the
     * description.
     */
    protected void showEmptyState(int i, CharSequence charSequence, CharSequence charSequence2) {
        this.emptyState.setCenterIcon(i);
        this.emptyState.setActionText(charSequence);
        this.emptyState.setDescription(charSequence2);
    }

    protected void setActionTextRes(int i) {
        setActionText(getString(i));
    }

    protected void setActionText(CharSequence charSequence) {
        this.emptyState.setActionText(charSequence);
    }

    /**
     * Brand and award row events are forwarded to UserActionClickDispatch with this fragment as
     * the listener.
     */
    @Override
    public void onBrandDelete(BookmarkBean bookmarkBean, int i) {
        UserActionClickDispatch.dispatchBookmarkEditClick(this, bookmarkBean, i);
    }

    @Override
    public void onBrandItemClick(BookmarkBean bookmarkBean, int i) {
        UserActionClickDispatch.dispatchBookmarkClick(this, bookmarkBean, i);
    }

    @Override
    public void onAwardMore(AwardBean awardBean, int i) {
        UserActionClickDispatch.dispatchAwardClick(this, awardBean, i);
    }

    /**
     * The layout is set here in onCreate, ahead of onViewCreated, which finds its views.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_base_userinfo);
        Bundle arguments = getArguments();
        // A missing Bundle throws; with a Bundle present, absent numeric keys read as 0, except
        // select_sub_type, which defaults to -1.
        if (arguments == null) {
            throw new IllegalArgumentException("需要传UserId和AuthType");
        }
        this.userId = arguments.getLong("user_id");
        this.authType = arguments.getInt("auth_type");
        this.pageType = arguments.getInt("page_type");
        this.isMine = arguments.getBoolean("is_mine");
        this.selectSubType = arguments.getInt("select_sub_type", -1);
        this.keyword = arguments.getString("kw");
        // getSourceName runs during onCreate, before any view exists, so subclass implementations
        // cannot depend on view state.
        this.sourceTag = StatisticsManager.pageTitle(this.isMine, getSourceName());
    }

    /**
     * Subclass name used in tracking and in the page title that forms sourceTag.
     */
    abstract String getSourceName();

    /**
     * Converts one page of items into adapter rows; isLoadMore is false for refresh and true for
     * appended pages.
     */
    abstract List<AdapterData<?>> createItems(List<D> list, boolean isLoadMore);

    /**
     * Returning null from either builder skips that request; load-more calls get(nextPageUrl) on
     * the builder before sending.
     */
    abstract MagicApiRequest.RequestBuilder<T> createLoadMoreRequest();

    abstract MagicApiRequest.RequestBuilder<T> createRefreshRequest();

    /**
     * Called after the first completed layout following a non-empty refresh, and only while the
     * fragment is resumed.
     */
    protected void onDataLoaded() {
    }

    @Override
    public void onDeleteCooperateComment(long commentId, int i) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearListCache();
    }

    @Override
    public void onDestroyView() {
        // paused and firstResume are reset so a re-created view behaves like a first show: the
        // next resume refreshes again and may report a page view.
        this.paused = false;
        this.firstResume = true;
        // Clears every pending runnable, so no delayed enter or exit reaches the autoplay helper
        // after onPlayDestroyed.
        this.handler.removeCallbacksAndMessages(null);
        onPlayDestroyed();
        cancelRequests();
        this.refreshLayout.setAdapter(null);
        this.videoAdapter.setOnItemClickListener(null);
        // After this, videoAdapter is null; the request listeners rely on the getView check to
        // avoid using it.
        this.videoAdapter = null;
        this.refreshLayout.setOnLoadingListener(null);
        this.refreshLayout.setOnCheckMoreContentListener(null);
        if (this.layoutManager != null) {
            this.layoutManager.setLayoutCompleteListener(null);
            this.layoutManager = null;
        }
        this.contentLoaded = false;
        this.ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug("xxc", "base user fragment: onPause");
        performPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("xxc", "base user fragment: onResume");
        performResume();
    }

    /**
     * The selected page key is matched against this class's simple name, so each subclass answers
     * only to its own key.
     */
    @Override
    public void onPageSelected(String pageKey) {
        if (getClass().getSimpleName().equals(pageKey) && this.userDetailBridge != null) {
            applyTopContentHeight();
            this.userDetailBridge.updateEventStatus(this.recyclerView, this.topContentHeight);
            reportPageView2();
        }
    }

    protected void reportPageView2() {
        StatisticsManager.trackUserInfoTabView(getUser(), getSourceName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views are looked up after bindView; the error view's click listener calls reload, which
        // shows the list again and starts a refresh.
        this.ui.bindView(false);
        this.orderTitle = (TextView) getView().findViewById(R.id.userInfo_order_title);
        this.articlePublicTypeTitle = (TextView) getView().findViewById(R.id.userInfo_article_public_type_title);
        this.badgeTitle = (TextView) getView().findViewById(R.id.userInfo_badge_title);
        this.roleTitle = (TextView) getView().findViewById(R.id.userInfo_role_title);
        this.roleTitleVip = getView().findViewById(R.id.userInfo_role_title_vip);
        this.roleLayout = getView().findViewById(R.id.userInfo_role_layout);
        this.articleSwitchContainer = getView().findViewById(R.id.userInfo_article_switch_container);
        this.articleScrollView = (HorizontalScrollView) getView().findViewById(R.id.userInfo_type_scroll);
        this.packageLayout = (ViewGroup) getView().findViewById(R.id.userInfo_type_container);
        this.bookmarkSwitchContainer = getView().findViewById(R.id.userInfo_bookmark_switch_container);
        this.bookmarkSwitchTitleContainer = (ViewGroup) getView().findViewById(R.id.userInfo_bookmark_switch_title_container);
        this.bookmarkCreateTitle = (TextView) getView().findViewById(R.id.userInfo_bookmark_create_title);
        this.bookmarkSubscribedTitle = (TextView) getView().findViewById(R.id.userinfo_bookmark_subscribed_title);
        this.inBookmarkTitle = (TextView) getView().findViewById(R.id.userinfo_in_bookmark_title);
        this.museArticleTitle = (TextView) getView().findViewById(R.id.userinfo_muse_article_title);
        this.bookmarkCreate = (TextView) getView().findViewById(R.id.userInfo_bookmark_create);
        this.cooperateCreatorFilter = (TextView) getView().findViewById(R.id.userInfo_cooperate_creator_filter);
        this.brandsTitle = (TextView) getView().findViewById(R.id.userInfo_brands_title);
        this.bookmarkCreatePreDivider = getView().findViewById(R.id.userInfo_bookmark_create_pre_divider);
        this.contentContainer = (FrameLayout) getView().findViewById(R.id.userInfo_content_container);
        this.emptyState = (EmptyActionCardView) getView().findViewById(R.id.user_info_empty_state);
        this.errorState = getView().findViewById(R.id.user_info_error_state);
        this.errorStateText = (TextView) getView().findViewById(R.id.user_info_error_state_text);
        this.stateLayout = getView().findViewById(R.id.state_layout);
        this.refreshLayout = (MagicRefreshLayout) getView().findViewById(R.id.userInfoRefreshLayout);
        this.recyclerView = (CanForbidRecyclerView) getView().findViewById(R.id.userInfoRefreshView);
        this.shareLayout = (ViewGroup) getView().findViewById(R.id.video_detail_share_layout);
        this.searchView = getView().findViewById(R.id.userInfo_search);
        this.cooperateErrorState = getView().findViewById(R.id.user_info_cooperate_error_state);
        this.searchButton = getView().findViewById(R.id.search_search_btn);
        getView().findViewById(R.id.user_info_error_state).setOnClickListener(view2 -> {
            ClickHooks.onViewClick(view2);
            reload();
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
        });
        this.paused = false;
        // Activity comes from the detail bridge or, when present, from the bookmark list bridge,
        // which wins when both exist.
        this.userDetailBridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        IUserDetailBridge iUserDetailBridge = this.userDetailBridge;
        if (iUserDetailBridge != null) {
            this.couponTotal = iUserDetailBridge.getCouponTotal();
            this.activity = this.userDetailBridge.getCurrentActivity();
        }
        IBookmarkListBridge bookmarkListBridge = UserDetailBridgeUtils.getBookmarkListBridge(this);
        if (bookmarkListBridge != null) {
            this.activity = bookmarkListBridge.getCurrentActivity();
        }
        // Without an activity from either bridge, setup stops here, leaving items, videoAdapter,
        // layoutManager and autoplay unset.
        if (this.activity == null) {
            return;
        }
        updateEmptyState();
        applyEmptyTopMargin();
        // Refreshes here are triggered from code through startRefresh in performResume and reload.
        this.refreshLayout.setEnabled(false);
        this.refreshLayout.setOnCheckMoreContentListener(this);
        this.refreshLayout.setOnLoadingListener(this);
        this.refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LayoutManagerWithCompleted(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.videoAdapter = createAdapter();
        this.items = new ArrayList<>();
        this.videoAdapter.setData(this.items);
        this.refreshLayout.setAdapter(this.videoAdapter);
        // Drop cards of articles deleted elsewhere
        StatusBus.getDeletedPrivateVideo().observe(getViewLifecycleOwner(), deletedId -> {
            if (deletedId == null) {
                return;
            }
            boolean removed = false;
            // Walking backwards keeps the indices still to visit valid while rows are removed.
            for (int index = this.items.size() - 1; index >= 0; index--) {
                Object data = this.items.get(index).getData();
                if ((data instanceof VideoCardBean) && ((VideoCardBean) data).getId() == deletedId.longValue()) {
                    this.items.remove(index);
                    this.videoAdapter.notifyItemRemoved(index);
                    removed = true;
                }
            }
            if (removed && this.items.isEmpty() && !canContentLoadMore()) {
                showEmptyView();
                WrapperBaseAdapter wrapperBaseAdapter = (WrapperBaseAdapter) this.recyclerView.getAdapter();
                if (wrapperBaseAdapter != null) {
                    wrapperBaseAdapter.setFooterVisible(false);
                }
            }
        });
        this.videoAdapter.setOnItemClickListener(this.userActionListener);
        this.videoAdapter.setOnItemUserActionClickListener(this);
        // Side padding starts from the layout's values and is replaced only for page type 16,
        // which uses 12 dp on each side.
        int paddingLeft = this.recyclerView.getPaddingLeft();
        int paddingRight = this.recyclerView.getPaddingRight();
        int type = this.pageType;
        int paddingTop;
        int progressOffset;
        RecyclerView.ItemDecoration cardViewDecoration;
        // Type 25 is listed in both checks, but this first branch matches it, so it gets
        // CardListDecoration and the switch-height padding plus 8 dp.
        if (type == 6 || type == 5 || type == 7 || type == 11 || type == 17 || type == 25) {
            paddingTop = getActivity() != null
                    ? getResources().getDimensionPixelOffset(R.dimen.userinfo_switch_private_open_h) + DensityUtil2.dpToPx(getActivity(), 8.0f)
                    : getResources().getDimensionPixelOffset(R.dimen.userinfo_switch_private_open_h);
            progressOffset = getResources().getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch);
            cardViewDecoration = new CardListDecoration(getContext());
        } else {
            if (type == 9 || type == 10 || type == 19 || type == 25) {
                paddingTop = getResources().getDimensionPixelOffset(R.dimen.userinfo_switch_private_open_h) + DensityUtil2.dpToPx(getActivity(), 8.0f);
                progressOffset = getResources().getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch);
            } else if (type == 13 || type == 14) {
                paddingTop = getResources().getDimensionPixelOffset(R.dimen.userinfo_switch_private_open_h) + DensityUtil2.dpToPx(getActivity(), 8.0f);
                progressOffset = getResources().getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch);
            } else if (type == 16) {
                paddingTop = getResources().getDimensionPixelOffset(R.dimen.userinfo_switch_private_open_h) + DensityUtil2.dpToPx(getContext(), 12.0f);
                paddingLeft = DensityUtil2.dpToPx(getContext(), 12.0f);
                paddingRight = DensityUtil2.dpToPx(getContext(), 12.0f);
                progressOffset = getResources().getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch);
            } else if (type == 3) {
                paddingTop = DensityUtil2.dpToPx(getContext(), 0.0f);
                progressOffset = getResources().getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset);
            } else if (type != 22 && type != 23 && type != 24) {
                paddingTop = DensityUtil2.dpToPx(getContext(), 8.0f);
                progressOffset = getResources().getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset);
            } else {
                // For 22, 23 and 24 the padding is the switch height plus a few dp: 8 dp for type
                // 24 and 5 dp for 22 and 23.
                int extraTop = type == 24 ? 8 : 5;
                paddingTop = getResources().getDimensionPixelOffset(R.dimen.userinfo_switch_private_open_h) + DensityUtil2.dpToPx(getActivity(), extraTop);
                progressOffset = getResources().getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch);
            }
            cardViewDecoration = new CardViewDecoration(getContext());
        }
        this.recyclerView.addItemDecoration(cardViewDecoration);
        // The refresh spinner's end offset follows the same grouping: layouts with a switch bar
        // use the larger offset.
        this.refreshLayout.setProgressViewEndTarget(false, progressOffset);
        this.recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, this.recyclerView.getPaddingBottom());
        type = this.pageType;
        // Type 1 hides the list and shows the article switch bar, with its public-type title only
        // on own pages; types 8 and 12 show the bookmark switch bar above the list.
        if (type == 1) {
            this.refreshLayout.setVisibility(View.GONE);
            this.articleSwitchContainer.setVisibility(View.VISIBLE);
            this.articlePublicTypeTitle.setVisibility(!this.isMine ? View.GONE : View.VISIBLE);
        } else if (type != 8 && type != 12) {
            this.refreshLayout.setVisibility(View.VISIBLE);
            this.articleSwitchContainer.setVisibility(View.GONE);
        } else {
            this.refreshLayout.setVisibility(View.VISIBLE);
            this.bookmarkSwitchContainer.setVisibility(View.VISIBLE);
            this.articleSwitchContainer.setVisibility(View.GONE);
        }
        // The autoplay helper is created after items exists, since its constructor receives that
        // list.
        onPlayCreated();
        // The Runnable returned by attachScrollListener is wrapped as an IDisposable in
        // viewDisposables, tying it to that collection's disposal.
        Runnable runnable = new MineTabScrollBinder().attachScrollListener(this.recyclerView);
        this.viewDisposables.add((IDisposable) runnable::run);
    }

    protected void showEmptyView() {
        showStateView(this.emptyState);
    }

    /**
     * Only page types 2 and 18 change the margin; it is applied to each EmptyActionCardView that
     * is a direct child of stateLayout.
     */
    private void applyEmptyTopMargin() {
        int i = this.pageType;
        if (i != 2 && i != 18) {
            return;
        }
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.user_detail_empty_top_margin_without_switch);
        View view = this.stateLayout;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                View childAt = viewGroup.getChildAt(i2);
                if (childAt instanceof EmptyActionCardView) {
                    ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = dimensionPixelOffset;
                        childAt.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Both state views are hidden first, so one call always leaves at most one visible.
     * stateLayout shows only for the empty or error view; passing refreshLayout shows the list and
     * hides the state layer.
     */
    protected void showStateView(View view) {
        this.emptyState.setVisibility(View.INVISIBLE);
        this.errorState.setVisibility(View.INVISIBLE);
        applyTopContentHeight();
        if (view == this.emptyState || view == this.errorState) {
            this.stateLayout.setVisibility(View.VISIBLE);
        } else {
            this.stateLayout.setVisibility(View.INVISIBLE);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void applyTopContentHeight() {
        IUserDetailBridge userDetailBridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        // The assignment inside the condition updates topContentHeight even when the value is 0 or
        // less, but the layout params change only for a positive height.
        if (userDetailBridge != null && (this.topContentHeight = userDetailBridge.lastTopContentHeight()) > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.topContentHeight);
            this.stateLayout.setLayoutParams(layoutParams);
        }
    }

    private void resetActionState() {
        this.deletePosition = -1;
        this.deleteVideoId = -1L;
    }

    /**
     * Starts the login flow as a side effect when logged out and returns false, so callers just
     * skip their action.
     */
    public boolean ensureLoggedIn() {
        boolean isLoggedIn = MagicSession.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            LoginNavigator.startLogin(getActivity());
        }
        return isLoggedIn;
    }

    /**
     * Returns the cache key of the page that held the last clicked id, or null when the row is out
     * of range, has no data, or no cached item matches.
     */
    protected String getItemKey(int i) {
        Pair<D, String> itemPair = getItemPair(i);
        if (itemPair != null) {
            D first = itemPair.first;
            String key = itemPair.second;
            if (first != null) {
                return key;
            }
        }
        return null;
    }

    /**
     * The base version returns null, so findItemKey finds no key unless a subclass maps its items
     * to ids.
     */
    protected String getItemId(D d) {
        return null;
    }

    protected FetchUserInfo getUser() {
        IUserDetailBridge iUserDetailBridge = this.userDetailBridge;
        if (iUserDetailBridge != null) {
            return iUserDetailBridge.getUser();
        }
        return null;
    }

    protected void onTotalCountChanged(long totalCount) {
    }

    protected Pair<D, String> getItemPair(int i) {
        AdapterData<?> adapterData;
        // Out-of-range positions and rows without data give null instead of throwing.
        if (i < 0 || i >= this.items.size() || (adapterData = this.items.get(i)) == null || adapterData.getData() == null) {
            return null;
        }
        try {
            D d = (D) adapterData.getData();
            return new Pair<>(d, findItemKey(d));
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * The argument is only checked for null; the search uses lastClickedId across every cached
     * page, and HashMap iteration order decides which key wins if two pages hold the same id.
     */
    protected String findItemKey(D d) {
        if (d == null) {
            return null;
        }
        String clickedId = this.lastClickedId;
        if (clickedId == null) {
            return null;
        }
        for (Map.Entry<String, List<D>> entry : this.listCache.entrySet()) {
            List<D> value = entry.getValue();
            if (value != null) {
                for (D d2 : value) {
                    if (clickedId.equals(getItemId(d2))) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public IAutoPlayHolder findCurrentPlayingHolder() {
        if (this.autoPlayHelper != null) {
            return this.autoPlayHelper.findCurrentPlayingHolder();
        }
        return null;
    }

    @Override
    public void onPlayCreated() {
        // Built over the same items list the adapter shows; the string is the helper's key for
        // this list.
        this.autoPlayHelper = new ScrollWithAutoPlayHelper(this.recyclerView, this.items, "user_info_list_like");
        // Cards autoplay only while the subclass allows it, the fragment is resumed and it is
        // visible to the user.
        this.autoPlayHelper.setAutoPlayListener(() -> canAutoPlay() && isResumed() && isUserVisible());
        this.autoPlayHelper.onPlayCreated();
    }

    @Override
    public void onPlayDestroyed() {
        if (this.autoPlayHelper != null) {
            this.autoPlayHelper.onPlayDestroyed();
            this.autoPlayHelper.setAutoPlayListener(null);
            this.autoPlayHelper = null;
        }
    }

    /**
     * Own pages with playlists enabled open videos through openPersonalVideo with the page key of
     * the clicked item.
     */
    protected boolean isPlaylistEnabled() {
        return false;
    }

    private void updatePlaylistSource(VideoCardBean videoCardBean, boolean isMasterCard) {
        String firstUrl;
        // Only these three subclasses attach a playlist, and only for a non-private clicked card.
        if (((this instanceof OpenFragment) || (this instanceof LikeInternalArticleFragment) || (this instanceof UserInfoSearchArticleFragment)) && !videoCardBean.isIs_private()) {
            List<VideoCardBean> arrayList = new ArrayList<>();
            for (AdapterData<?> adapterData : this.items) {
                // The playlist takes only non-private cards of the same kind as the clicked one,
                // so a master card lists only type 157 rows and any other card lists only the
                // rest.
                if ((adapterData.getData() instanceof VideoCardBean) && (adapterData.getType() == 157) == isMasterCard) {
                    VideoCardBean videoCardBean2 = (VideoCardBean) adapterData.getData();
                    if (!videoCardBean2.isIs_private()) {
                        arrayList.add(videoCardBean2);
                    }
                }
            }
            // Master playlists start from the user's master article URL and get no next page;
            // others start from requestKey and continue at nextPageUrl.
            if (isMasterCard) {
                firstUrl = String.format(ApiConfig.USER_ARTICLE_MASTER, Long.valueOf(this.userId));
            } else {
                firstUrl = this.requestKey;
            }
            ArticlePlaylistSource articlePlaylistSource = new ArticlePlaylistSource(isMasterCard ? "masterpiece" : this instanceof LikeInternalArticleFragment ? "likes" : "user_public", firstUrl);
            articlePlaylistSource.update(arrayList, isMasterCard ? null : this.nextPageUrl, true);
            videoCardBean.setPlaylistSource(articlePlaylistSource);
        }
    }

    /**
     * Subclasses can override this to supply their own adapter; it is called once per view in
     * onViewCreated.
     */
    protected UserInfoVideoAdapter createAdapter() {
        return new UserInfoVideoAdapter();
    }

    /**
     * Called by refreshData before each new request and by onDestroy.
     */
    protected void clearListCache() {
        this.listCache.clear();
    }

    /**
     * Returning null refreshes at once; a promise delays the refresh until it resolves, and it
     * runs only on true.
     */
    protected Promise<Boolean> checkRefreshAllowed() {
        return null;
    }

    @Override
    public void onPlayEntered() {
        // Forwards play entry to the helper; posted with a 250 ms delay after resume and after the
        // first layout of a refresh.
        if (this.autoPlayHelper != null) {
            this.autoPlayHelper.onPlayEntered();
        }
    }

    @Override
    public void onPlayExited(boolean mayGoBack, boolean anotherPlayerOpened) {
        // Cancels both pending runnables, so an exit also drops an enter that was scheduled but
        // has not run yet.
        this.handler.removeCallbacks(this.playEnteredRunnable);
        this.handler.removeCallbacks(this.playExitedRunnable);
        if (this.autoPlayHelper != null) {
            // The helper always receives true here, whatever value is passed in mayGoBack.
            this.autoPlayHelper.onPlayExited(true, anotherPlayerOpened);
        }
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return this.dataValid;
    }

    /**
     * Shows the list layer first, then starts a refresh through the refresh layout's loading
     * listener, which ends in onRefresh.
     */
    public void reload() {
        showStateView(this.refreshLayout);
        this.refreshLayout.startRefresh();
    }
}
