/*
 * Shows one filtered tab of the home follow feed as a RecyclerView of cards, with pull-to-refresh,
 * paging, video auto-play, and image preview and saving. refreshData fetches the first page,
 * reusing the parent FollowFragment's loaded result once for the "all" filter, and
 * FollowLoadResolver fills items. onLoadMore then appends pages from nextPageUrl. When the
 * bookmark feed runs out, nextPageUrl switches to a recommended-folder endpoint, and those folders
 * are turned into bookmark cards under a single title row. Auto-play runs through
 * ScrollWithAutoPlayHelper, driven by delayed runnables on handler that are coordinated with
 * pause, resume and returns from detail pages.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.NSApplication;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.HomeTabFragment;
import com.ns.module.common.base.IRefreshTab;
import com.ns.module.common.bean.ActivityFollowBody;
import com.ns.module.common.bean.ArticleFollowBody;
import com.ns.module.common.bean.BaseFollowBody;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.BookmarkNewArticleFollowBean;
import com.ns.module.common.bean.BookmarkNewArticleFollowBody;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ExpFollowBody;
import com.ns.module.common.bean.FollowBodyExpBean;
import com.ns.module.common.bean.FollowBodyRankBean;
import com.ns.module.common.bean.FollowListBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.FollowResult;
import com.ns.module.common.bean.Note2AdBean;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.NoteFollowBody;
import com.ns.module.common.bean.NoteRecommendBean;
import com.ns.module.common.bean.RankFollowBody;
import com.ns.module.common.bean.RecommendFollowBody;
import com.ns.module.common.bean.ShareVideoInfo;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.play.IAutoPlayHolder;
import com.ns.module.common.play.IScrollWithAutoPlay;
import com.ns.module.common.play.ScrollWithAutoPlayHelper;
import com.ns.module.common.play.AutoPlayRegistry;
import com.ns.module.common.share.WebViewShareDialog;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.ns.module.home.NSRecyclerViewHeader;
import com.ns.module.note.NoteActionListener;
import com.ns.module.note.image.GlideImageLoader;
import com.ns.module.note.image.NoteImageIndicator;
import com.ns.module.note.share.NoteShareUtil;
import com.ns.module.transferee.transfer.Transferee;
import com.ns.module.transferee.transfer.TransferConfig;
import com.ns.module.transferee.transfer.TransfereeBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.FragmentHomeFollowInternalBinding;
import com.bralalix.newstudios.main.home.follow.FollowFragment;
import com.bralalix.newstudios.main.home.ShareDialogUtil;
import com.bralalix.newstudios.util.AppRouter;

import app.route.ActionRouter;
import app.route.WebRouter;

import navigation.RealNameNavigator;
import video.detail.VideoDetailConstants;
import progress.ImageProgressIndicator;
import clickaspect.ViewClickTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.Promise;

import okhttp3.HttpUrl;

/**
 * Supplies LoadMoreRecyclerView's paging callbacks, the tab-refresh hook and the auto-play
 * lifecycle. The play methods forward to autoPlayHelper, which exists only between onPlayCreated
 * and onPlayDestroyed, so each of them checks it for null.
 */
public class HomeFollowInternalFragment extends HomeTabFragment
        implements LoadMoreRecyclerView.OnLoadMoreListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
        IRefreshTab, IScrollWithAutoPlay {

    /**
     * Argument key. When true (the default), the first "all" load takes the parent's result
     * instead of calling the network, and fetchFollowResult clears the flag after that single use.
     */
    public static final String KEY_USE_PARENT_DATA = "use_parent_data";
    // 关注动态加载完后改为加载推荐收藏夹
    private static final String S_RECOMMEND_URL = ApiConfig.HTTP_BASE_URL + "/v2/user/recommend_folder?type=feed_bookmark";
    /**
     * Path fragment that onLoadMore uses to pick a parser. S_RECOMMEND_URL is this value plus
     * "?type=feed_bookmark", so it matches, as does any next-page URL that contains this path;
     * those are parsed as folder lists rather than follow feeds.
     */
    private static final String S_RECOMMEND_URL_KW = ApiConfig.HTTP_BASE_URL + "/v2/user/recommend_folder";

    /**
     * Source label passed to every router and analytics call made from card actions.
     */
    private static final String LOG_FROM = "首页-关注";

    /**
     * Inflated in onCreate, before any view exists, and kept for the fragment's whole life. The
     * same RecyclerView instance can therefore see several onViewCreated/onDestroyView cycles.
     */
    FragmentHomeFollowInternalBinding binding;
    /**
     * Set from the "filter_type" argument, default "all". isAllFilter and isBookmarkFilter compare
     * against it, and it is also appended to link as a query parameter.
     */
    private String filterType;
    private ScrollWithAutoPlayHelper autoPlayHelper;
    private boolean useParentData = true;
    /**
     * Layout manager that reports completed layouts. FollowLoadResolver uses its listener to start
     * auto-play after new data are laid out. It is nulled in onDestroyView, which is why
     * FollowLoadResolver checks it.
     */
    LayoutManagerWithCompleted layoutManager;

    /**
     * Backing list shared by reference with the adapter (through setData) and with autoPlayHelper.
     * Every change to it must be followed by a matching adapter notify call, or the RecyclerView
     * falls out of step.
     */
    final List<AdapterData<?>> items = new ArrayList<>();
    HomeFollowInternalAdapter adapter;
    /**
     * Next page to request. Null or empty means no more pages, which makes canContentLoadMore
     * false. During the bookmark fallback it holds S_RECOMMEND_URL or the folder endpoint's next
     * page.
     */
    String nextPageUrl;
    /**
     * Relative API path taken from the "link" argument with filterType appended in onCreate.
     * fetchFollowResult prefixes it with HTTP_BASE_URL.
     */
    private String link;
    /**
     * Set in onPause and read, then reset to false, by playExitedTask, so the exit call knows
     * whether it came from a pause.
     */
    private boolean paused;
    /**
     * Image previewer, created on the first image click, reused after that, and destroyed in
     * onDestroyView.
     */
    private Transferee transferee = null;
    private static final int REQUEST_PERMISSION_CODE = 1;
    // 从可自动播放的条目进入了详情页
    private boolean returnedFromDetail = false;
    private static final String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Both tasks are kept as fields so the same instance can be removed from handler before it is
     * posted again. Without that, repeated pause/resume cycles would queue duplicate play events.
     */
    final Runnable playEnteredTask = this::onPlayEntered;
    private final Runnable playExitedTask = () -> {
        onPlayExited(paused, returnedFromDetail);
        paused = false;
    };
    /**
     * Uses the Looper of the thread that constructs the fragment. It serves only the delayed play
     * enter/exit tasks, which are removed in onPause, onResume, onPlayExited and onDestroyView.
     */
    final Handler handler = new Handler();

    /**
     * URL picked in the save dialog. It is kept so onRequestPermissionsResult can still download
     * it after a grant. saveImage and the save resolvers reset it to null once the save ends.
     */
    String pendingImageUrl = null;
    // 是否已切换到推荐收藏夹列表
    private boolean recommendFallback = false;

    /**
     * Shows the empty view when items is empty and sets its text. getView() must be non-null here
     * because its result is used without a check; both callers run only while the view exists.
     */
    final void updateEmptyState() {
        setEmptyVisibility(items.isEmpty());
        TextView tv = getView().findViewById(R.id.empty_text);
        if (tv != null) {
            tv.setText("暂时还没有动态");
        }
    }

    /**
     * 检测存储权限
     */
    private boolean checkStoragePermission() {
        // Returns true only when write permission is already granted. Otherwise it either shows
        // the settings dialog (when the platform asks for a rationale) or sends a permission
        // request, and returns false in both cases; after a request, the download continues in
        // onRequestPermissionsResult.
        if (getActivity() != null && !getActivity().isFinishing()) {
            //判断是否有SDCard读写权限
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { // 权限已有
                return true;
            } else {//权限没有
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDeniedDialog();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    final void setNextPageUrl(final HttpUrl url) {
        // A null HttpUrl from the server becomes null here, which stops paging until
        // prepareLoadMore or checkRecommendFallback supplies the folder URL.
        nextPageUrl = url == null ? null : url.toString();
    }

    @Override
    public boolean canContentLoadMore() {
        // Only checks that the string is non-empty. During the bookmark fallback, S_RECOMMEND_URL
        // keeps this true after the follow feed has ended.
        return !TextUtils.isEmpty(nextPageUrl);
    }

    final void prepareLoadMore() {
        // With no next feed page, this switches paging to the recommended folders and marks the
        // fallback, so a later empty folder list shows the empty state rather than switching
        // again.
        if (TextUtils.isEmpty(nextPageUrl)) {
            nextPageUrl = S_RECOMMEND_URL;
            recommendFallback = true;
        }
        final HomeFollowInternalFragment that = this;
        // The post runs after the current layout pass, so it checks again that the view still
        // exists before turning on the load-more state.
        binding.recyclerView.post(() -> {
            if (that.getView() == null) {
                return;
            }
            that.binding.recyclerView.setLoadingMore(true);
        });
    }

    /**
     * Runs after each page. The first time the feed has no next page, it points nextPageUrl at the
     * recommended folders without starting a load itself. Once in the fallback, an ended folder
     * list with no items at all shows the empty state; if items exist, the list simply stops
     * paging.
     */
    private void checkRecommendFallback() {
        if (!recommendFallback) {
            if (TextUtils.isEmpty(nextPageUrl)) {
                nextPageUrl = S_RECOMMEND_URL;
                recommendFallback = true;
            }
        } else {
            if (TextUtils.isEmpty(nextPageUrl) && items.isEmpty()) {
                updateEmptyState();
            }
        }
    }

    /**
     * Builds a new list without null cards, cards without data, and cards of type
     * "recommend_creators", keeping the original order. Null or empty input is returned unchanged.
     */
    private List<FollowListBean> filterRecommendCreators(List<FollowListBean> originList) {
        if (originList == null || originList.isEmpty()) {
            return originList;
        }
        List<FollowListBean> fixed = new ArrayList<>();
        for (int i = 0; i < originList.size(); i++) {
            FollowListBean item = originList.get(i);
            if (item == null || item.getData() == null) {
                continue;
            }
            if ("recommend_creators".equals(item.getData().getType())) {
                continue;
            }
            fixed.add(item);
        }
        return fixed;
    }

    private Promise<FollowResult> fetchFollowResult() {
        final HomeFollowInternalFragment that = this;
        // The locker settles the promise. With no FollowFragment parent it resolves with null;
        // otherwise each branch below calls resolve or reject exactly once.
        return Promise.make((Promise.DirectFunction<FollowResult>) locker -> {
            Fragment fragment = getParentFragment();
            FollowFragment parent = (getParentFragment() instanceof FollowFragment) ? (FollowFragment) fragment : null;
            if (parent == null) {
                locker.resolve(null);
                return;
            }

            // Only the first "all" load reuses the parent's already-fetched result. Clearing
            // useParentData means pull-to-refresh and error retry always hit the network.
            if (isAllFilter() && useParentData) {
                useParentData = false;
                locker.resolve(parent.getFollowResult());
                return;
            }

            // GET to HTTP_BASE_URL + link with retry enabled, using the feed's own Gson setup for
            // the polymorphic card bodies. It resolves with the response data or rejects with the
            // request error, which reaches FollowLoadResolver.reject.
            MagicApiRequest.builder(FollowResult.class)
                    .setGsonBuilder(FollowGsonConfig.createGsonBuilder())
                    .setRetryOnFailure(true)
                    .get(ApiConfig.HTTP_BASE_URL + that.link)
                    .setResponseListener(magicApiResponse -> locker.resolve(magicApiResponse.data))
                    .setErrorListener(error -> {
                        error.printStackTrace();
                        locker.reject(error);
                    })
                    .promise();
        });
    }

    final boolean isAllFilter() {
        return "all".equals(filterType);
    }

    final boolean isBookmarkFilter() {
        return "bookmark".equals(filterType);
    }

    private void refreshData() {
        // Clearing the fallback flag lets a new first page start from the follow feed again. The
        // global auto-playing holder is paused, released and cleared, so no video keeps playing
        // while items are replaced.
        recommendFallback = false;
        if (AutoPlayRegistry.sAutoPlayingHolder != null) {
            AutoPlayRegistry.sAutoPlayingHolder.pause();
            AutoPlayRegistry.sAutoPlayingHolder.release();
            AutoPlayRegistry.sAutoPlayingHolder = null;
        }
        showErrorState(false, null);
        fetchFollowResult().then(new FollowLoadResolver(this));
    }

    private Promise<String> saveBitmapToFile(File dir, Bitmap bitmap) {
        // Writes a mutable ARGB_8888 copy of the bitmap into dir, leaving the bitmap held by Glide
        // untouched. The promise yields the saved path, which SaveImageResolver consumes.
        return FileUtil.saveBitmap(getActivity(), dir, bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    private void saveImage(Bitmap bitmap) {
        // Does nothing once the activity is gone. If no target file can be created,
        // pendingImageUrl is cleared and a failure toast is shown; otherwise the chain runs
        // through SaveImageResolver and MediaScanResolver.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        File imagePath = FileUtil.createImageFile(getActivity());
        if (imagePath == null) {
            pendingImageUrl = null;
            toast("保存失败");
            return;
        }
        saveBitmapToFile(imagePath, bitmap).then(new SaveImageResolver(this));
    }

    private void downloadImage(String url) {
        // Glide request tied to this fragment's lifecycle, which decodes the URL to a Bitmap and
        // saves it when ready.
        GlideUtils.withSupportFragment(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                saveImage(bitmap);
            }
        });
    }

    private void setupItemListeners() {
        // Wires the callbacks of each card type. Every handler uses do/while(false) with break to
        // stop on a null body or nested bean. Comment handlers set
        // VideoDetailConstants.sSelectedTabIndex to 1 before opening the detail. Like handlers
        // send the like request and report the current approved state to analytics. Share handlers
        // pass a position label that also names the card type.
        adapter.setArticleListener(new Follow2InternalListener.FollowArticleListener() {
            @Override
            public void onArticleClick(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "发布作品");
                    // returnedFromDetail is set only when the tapped row is an auto-play holder,
                    // so onPause and onResume treat the trip as entering detail rather than an
                    // ordinary pause.
                    if (binding.recyclerView.findViewHolderForLayoutPosition(position) instanceof IAutoPlayHolder) {
                        returnedFromDetail = true;
                    }
                } while (false);
            }

            @Override
            public void onCreateClick(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    CreatorCardBean creatorCardBean = articleFollowBody.getUser();
                    if (creatorCardBean == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), creatorCardBean.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onComment(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    // This shared static index is set before the route call. The article click
                    // handlers above and below leave it as it is.
                    VideoDetailConstants.sSelectedTabIndex = 1;
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "发布作品评论");
                } while (false);
            }

            @Override
            public void onLikeClick(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null || videoCardBean.getUser_status() == null) {
                        break;
                    }
                    // The article id becomes a string with + "". The current approved state is
                    // passed both to the like request and, as the expectation, to trackLikeClick.
                    ArticleRequests.setArticleLiked(videoCardBean.getId() + "", videoCardBean.getUser_status().isIs_approved(), videoCardBean, null);
                    trackLikeClick(videoCardBean, videoCardBean.getUser_status().isIs_approved(), "发布作品");
                } while (false);
            }

            @Override
            public void onShare(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    ShareDialogUtil.showShareDialog(videoCardBean, getActivity(), binding.videoDetailShareLayout, null,
                            LOG_FROM, false, false, false,
                            null, null, false, true,
                            null, "发布作品", true);
                } while (false);
            }
        });

        // Same routing as the article listener, for liked-article cards, plus a direct user-id
        // callback. No auto-play detail flag is set here.
        adapter.setLikeArticleListener(new Follow2InternalListener.FollowLikeArticleListener() {
            @Override
            public void onArticleClick(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "喜欢作品");
                } while (false);
            }

            @Override
            public void onCreateClick(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    CreatorCardBean creatorCardBean = articleFollowBody.getUser();
                    if (creatorCardBean == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), creatorCardBean.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onLikeArticleCreateClick(long objectId) {
                AppRouter.openUserList(getActivity(), objectId, LOG_FROM);
            }

            @Override
            public void onComment(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    VideoDetailConstants.sSelectedTabIndex = 1;
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "喜欢作品评论");
                } while (false);
            }

            @Override
            public void onLikeClick(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null || videoCardBean.getUser_status() == null) {
                        break;
                    }
                    ArticleRequests.setArticleLiked(videoCardBean.getId() + "", videoCardBean.getUser_status().isIs_approved(), videoCardBean, null);
                    trackLikeClick(videoCardBean, videoCardBean.getUser_status().isIs_approved(), "喜欢作品");

                } while (false);
            }

            @Override
            public void onShare(int position, ArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    ShareDialogUtil.showShareDialog(videoCardBean, getActivity(), binding.videoDetailShareLayout, null,
                            LOG_FROM, false, false, false,
                            null, null, false, true,
                            null, "喜欢作品", true);
                } while (false);
            }
        });

        // Note cards: comment and detail open the note screen (the boolean asks for the comment
        // variant), like posts to the note endpoint, and share uses the note share dialog.
        adapter.setLikeNoteListener(new Follow2InternalListener.LikeNoteListener() {
            @Override
            public void onLikeNoteUserClick(long objectId) {
                AppRouter.openUserList(getActivity(), objectId, LOG_FROM);
            }

            @Override
            public void onComment(int position, NoteFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    NoteDetailBean noteDetailBean = followBody.getNote_v2();
                    if (noteDetailBean == null) {
                        break;
                    }
                    ActionRouter.openNoteDetailAuto(noteDetailBean.getId(), noteDetailBean, true, null, LOG_FROM);
                } while (false);
            }

            @Override
            public void onCreateClick(int position, NoteFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    CreatorCardBean creatorCardBean = followBody.getUser();
                    if (creatorCardBean == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), creatorCardBean.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onLikeClick(int position, NoteFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    NoteDetailBean noteDetailBean = followBody.getNote_v2();
                    if (noteDetailBean == null) {
                        break;
                    }
                    // Chooses the endpoint from the note's current is_liked (Boolean.TRUE.equals
                    // treats null as false) and formats the note id into it. The POST is
                    // fire-and-forget, with no result handling.
                    String likeString = Boolean.TRUE.equals(noteDetailBean.is_liked()) ? String.format(ApiConfig.NOTE2_LIKE, noteDetailBean.getId()) : String.format(ApiConfig.NOTE2_UNLIKE, noteDetailBean.getId());
                    MagicApiRequest.jsonBuilder()
                            .post(likeString)
                            .promise();
                } while (false);
            }

            @Override
            public void onShare(int position, NoteFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    NoteDetailBean noteDetailBean = followBody.getNote_v2();
                    if (noteDetailBean == null) {
                        break;
                    }
                    NoteShareUtil.INSTANCE.showShareDialog(noteDetailBean, getActivity(), LOG_FROM, null, null, null, null);
                } while (false);

            }

            @Override
            public void onStartDetailPage(@Nullable NoteDetailBean bean) {
                if (bean == null) {
                    return;
                }
                ActionRouter.openNoteDetailAuto(bean.getId(), bean, false, null, LOG_FROM);
            }
        });

        // Rank cards: the rank itself opens its app scheme through DeepLinkUtils; the other
        // actions route like article cards with the label for honours.
        adapter.setRankListener(new Follow2InternalListener.FollowRankListener() {
            @Override
            public void onArticleClick(int position, RankFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "荣誉");
                } while (false);
            }

            @Override
            public void onRankClick(int position, RankFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    FollowBodyRankBean rank = followBody.getRank();
                    if (rank == null) {
                        break;
                    }
                    String scheme = rank.getApp_scheme();
                    DeepLinkUtils.handleSchemeUrl(getActivity(), scheme, null, LOG_FROM);
                } while (false);
            }

            @Override
            public void onCreateClick(int position, RankFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    CreatorCardBean creatorCardBean = followBody.getUser();
                    if (creatorCardBean == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), creatorCardBean.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onComment(int position, RankFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    VideoDetailConstants.sSelectedTabIndex = 1;
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "荣誉评论");
                } while (false);
            }

            @Override
            public void onLikeClick(int position, RankFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null || videoCardBean.getUser_status() == null) {
                        break;
                    }
                    ArticleRequests.setArticleLiked(videoCardBean.getId() + "", videoCardBean.getUser_status().isIs_approved(), videoCardBean, null);
                    trackLikeClick(videoCardBean, videoCardBean.getUser_status().isIs_approved(), "荣誉");
                } while (false);
            }

            @Override
            public void onShare(int position, RankFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    ShareDialogUtil.showShareDialog(videoCardBean, getActivity(), binding.videoDetailShareLayout, null,
                            LOG_FROM, false, false, false,
                            null, null, false, true,
                            null, "荣誉", true);
                } while (false);
            }
        });

        // Recommend cards reuse the rank labels. onRecommendClick has no action in this tab.
        adapter.setRecommendListener(new Follow2InternalListener.FollowRecommendListener() {
            @Override
            public void onArticleClick(int position, RecommendFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "荣誉");
                } while (false);
            }

            @Override
            public void onRecommendClick(int position, RecommendFollowBody followBody) {

            }

            @Override
            public void onCreateClick(int position, RecommendFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    CreatorCardBean creatorCardBean = followBody.getUser();
                    if (creatorCardBean == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), creatorCardBean.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onComment(int position, RecommendFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    VideoDetailConstants.sSelectedTabIndex = 1;
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "荣誉评论");
                } while (false);
            }

            @Override
            public void onLikeClick(int position, RecommendFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null || videoCardBean.getUser_status() == null) {
                        break;
                    }
                    ArticleRequests.setArticleLiked(videoCardBean.getId() + "", videoCardBean.getUser_status().isIs_approved(), videoCardBean, null);
                    trackLikeClick(videoCardBean, videoCardBean.getUser_status().isIs_approved(), "荣誉");
                } while (false);
            }

            @Override
            public void onShare(int position, RecommendFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = followBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    ShareDialogUtil.showShareDialog(videoCardBean, getActivity(), binding.videoDetailShareLayout, null,
                            LOG_FROM, false, false, false,
                            null, null, false, true,
                            null, "荣誉", true);
                } while (false);
            }
        });

        // Generic note and rich-card actions raised by note views in the adapter. Several
        // callbacks have empty bodies, so those actions do nothing in this tab.
        adapter.setNoteActionListener(new NoteActionListener() {
            @Override
            public void onImageContainerClick(int position, @Nullable List<String> data, int clickImageIndex, @NonNull RecyclerView recyclerView, int magicIndicatorId) {
                // With no image URLs there is nothing to preview.
                if (data == null || data.isEmpty()) {
                    return;
                }
                // The previewer gets every image URL of the card and starts at the tapped index.
                // It loads only the visible page and is bound to the card's inner RecyclerView and
                // indicator view so the opening transition starts from the tapped image.
                TransfereeBuilder builder = TransferConfig.builder().setSourceUrls(data).setMissPlaceHolder(R.drawable.ic_empty_photo).setErrorPlaceHolder(R.drawable.ic_empty_photo)
                        .setProgressIndicator(new ImageProgressIndicator()).setIndexIndicator(new NoteImageIndicator()).setBackgroundColor(Color.parseColor("#000000")).setDuration(200L).setNowThumbnailIndex(clickImageIndex).setImageLoader(GlideImageLoader.create(NSApplication.INSTANCE.getContext())).enableJustLoadHitPage(true)
                        .setOnLongClickListener(new Transferee.OnTransfereeLongClickListener() {
                            @Override
                            public void onLongClick(ImageView imageView, String imageUri, int pos) {
                                do {
                                    if (imageUri == null || getActivity() == null || getActivity().isFinishing()) {
                                        break;
                                    }
                                    new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                            .setMessage("保存图片至手机相册")
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ViewClickTracker.onDialogClick(dialog, which);
                                                    // The URL is stored before the permission check, so
                                                    // if a request dialog appears,
                                                    // onRequestPermissionsResult can still download it
                                                    // after a grant.
                                                    pendingImageUrl = imageUri;
                                                    if (checkStoragePermission()) {
                                                        downloadImage(imageUri);
                                                    }
                                                    dialog.dismiss();
                                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                                }
                                            }).setNegativeButton(R.string.cancel, null).show();
                                } while (false);
                            }
                        }).bindRecyclerView(recyclerView, magicIndicatorId);
                // One Transferee is created lazily and reused; apply installs the new
                // configuration on each click.
                if (transferee == null) {
                    transferee = Transferee.getDefault(getContext());
                }
                transferee.apply(builder).show();
            }

            @Override
            public void onImageContainerClick2(int position, @Nullable List<String> data, int clickImageIndex, @NonNull ImageView clickView, int magicIndicatorId) {

            }

            @Override
            public void onSchemeClick(@Nullable String scheme) {
                do {
                    if (scheme == null) {
                        break;
                    }
                    // Routing order: an all-digit value opens a topic by id (for example "123"
                    // gives openNoteTopicDetail(123)). Otherwise a deep link is tried, then an app
                    // link, and only if neither handles it does RealNameNavigator open it.
                    if (TextUtils.isDigitsOnly(scheme)) {
                        ActionRouter.openNoteTopicDetail(Long.valueOf(scheme), null, null);
                        break;
                    }
                    if (DeepLinkUtils.openScheme(getActivity(), scheme, "")) {
                        break;
                    }
                    if (AppLinkHandler.openAppLink(getActivity(), Uri.parse(scheme), true)) {
                        break;
                    }
                    RealNameNavigator.open(getActivity(), scheme, "");
                } while (false);
            }

            @Override
            public void onStartUserInfoPage(@Nullable NoteDetailBean bean) {
                do {
                    if (bean == null || bean.getUser_info() == null) {
                        break;
                    }
                    ActionRouter.openUserDetail(bean.getUser_info().getId(), -1, LOG_FROM, -1, -1, false);
                } while (false);
            }

            @Override
            public void onStartDetailPage(@Nullable NoteDetailBean bean) {
                if (bean == null) {
                    return;
                }
                ActionRouter.openNoteDetailAuto(bean.getId(), bean, false, null, LOG_FROM);
            }

            @Override
            public void onBookmarkDetailPage(@Nullable BookmarkBean bean) {
                do {
                    if (bean == null || bean.getId() == null) {
                        break;
                    }
                    // Opens the folder by id alone, with -1 and null for the other detail
                    // arguments.
                    ActionRouter.openBookmarksDetail(bean.getId(), null, null, null, (long) -1, null, null, false);
                } while (false);
            }

            @Override
            public void onArticleDetailPage(@Nullable VideoCardBean bean) {
                if (bean == null) {
                    return;
                }
                AppRouter.openVideoDetailFromCard(getActivity(), bean, null);
            }

            @Override
            public void onStartVipPage() {

            }

            @Override
            public void onArticleUserInfoPage(@Nullable VideoCardBean bean) {
                do {
                    if (bean == null || bean.getAuthor() == null || bean.getAuthor().getUserinfo() == null) {
                        break;
                    }
                    ActionRouter.openUserDetail(bean.getAuthor().getUserinfo().getId(), -1, LOG_FROM, -1, -1, false);
                } while (false);
            }

            @Override
            public void onRecommendClick(@Nullable NoteRecommendBean bean) {

            }

            @Override
            public void onNote2AdClick(@Nullable Note2AdBean bean) {

            }

            @Override
            public void onShare(@Nullable NoteDetailBean bean) {
                if (bean == null) {
                    return;
                }
                NoteShareUtil.INSTANCE.showShareDialog(bean, getActivity(), LOG_FROM, null, null, null, null);
            }

            @Override
            public void onComment(@Nullable NoteDetailBean bean) {
                if (bean == null) {
                    return;
                }
                ActionRouter.openNoteDetailAuto(bean.getId(), bean, true, null, LOG_FROM);
            }

            @Override
            public void onLike(int position, @Nullable NoteDetailBean bean) {
                if (bean == null) {
                    return;
                }
                // The operation comes from the note's current is_liked: true sends "approve",
                // false sends "cancel", both to the NOTE2_LIKE endpoint. is_liked is unboxed here,
                // unlike the null-tolerant check in onLikeClick above.
                String operateType = bean.is_liked() ? "approve" : "cancel";
                MagicApiRequest.jsonBuilder()
                        .post(String.format(ApiConfig.NOTE2_LIKE, bean.getId()))
                        .param("operate_type", operateType)
                        .promise();
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onImageLongClick(@Nullable String url) {

            }

            @Override
            public void onFollowCreatorClick(long objectId, int status, @Nullable CreatorCardBean creatorCardBean) {

            }

            @Override
            public void onFollowCreatorClickWithRecommend(long objectId, int status, @Nullable CreatorCardBean creatorCardBean, @Nullable FollowRecommendCreatorsResult recommendCreatorsResult) {

            }
        });

        // Experience cards open web pages built from their share info rather than native screens.
        adapter.setExpListener(new Follow2InternalListener.FollowExpListener() {
            @Override
            public void onExpClick(int position, ExpFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    FollowBodyExpBean expBean = followBody.getExp();
                    if (expBean == null) {
                        break;
                    }
                    ShareVideoInfo shareInfo = expBean.getShare_info();
                    if (shareInfo == null) {
                        break;
                    }
                    String expUrl = shareInfo.getUrl();
                    // A null URL does nothing. Otherwise from, type and utm_source query
                    // parameters are appended before the page opens; only the type value differs
                    // from onComment below.
                    if (expUrl != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("from", "followFeed");
                        params.put("type", "exp");
                        params.put("utm_source", "xpcApp");
                        expUrl = StatisticsManager.appendQueryParams(expUrl, params);
                        WebRouter.openNormalWeb(expUrl, null, false);
                    }
                } while (false);
            }

            @Override
            public void onCreateClick(int position, ExpFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    CreatorCardBean creatorCardBean = followBody.getUser();
                    if (creatorCardBean == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), creatorCardBean.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onLikeClick(int position, ExpFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    FollowBodyExpBean expBean = followBody.getExp();
                    if (expBean == null) {
                        break;
                    }
                    //like request
                    String likeUrl = ApiConfig.HTTP_BASE_URL_V2 + "/index.php?app=exp&ac=like";
                    // The like request is sent before the user check, so a card without a user
                    // still sends it but skips analytics. The expectation passed to tracking is
                    // false when user_status is missing.
                    MagicApiRequest.jsonBuilder()
                            .post(likeUrl)
                            .param("expid", "" + expBean.getId())
                            .param("andLikeUserid", "" + 0)
                            .promise();
                    boolean expect = false;
                    if (expBean.getUser_status() != null) {
                        expect = expBean.getUser_status().isIs_approved();
                    }
                    if (followBody.getUser() == null) {
                        break;
                    }
                    StatisticsManager.trackExpLike("" + expBean.getId(), expBean.getTitle(), "" + followBody.getUser().getId(), LOG_FROM, expect);
                } while (false);
            }

            @Override
            public void onShare(int position, ExpFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    FollowBodyExpBean expBean = followBody.getExp();
                    if (expBean == null) {
                        break;
                    }
                    ShareVideoInfo shareInfo = expBean.getShare_info();
                    if (shareInfo == null) {
                        break;
                    }
                    String shareUrl = shareInfo.getUrl();
                    if (shareUrl == null) {
                        break;
                    }
                    // All dialog fields come from share_info. Analytics runs after the dialog is
                    // shown and only when the card has a user.
                    WebViewShareDialog.builder(getActivity())
                            .setUrl(shareUrl).setDescription(shareInfo.getDescription()).setImageUrl(shareInfo.getImage()).setWeiboThumbnail(shareInfo.getImage()).setTitle(shareInfo.getTitle()).setMiniProgramInfo(shareInfo.getMiniAppConfig())
                            .build().show();
                    if (followBody.getUser() == null) {
                        break;
                    }
                    StatisticsManager.trackExpShareClick("" + expBean.getId(), expBean.getTitle(), "" + followBody.getUser().getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onComment(int position, ExpFollowBody followBody) {
                do {
                    if (followBody == null) {
                        break;
                    }
                    FollowBodyExpBean expBean = followBody.getExp();
                    if (expBean == null) {
                        break;
                    }
                    ShareVideoInfo shareInfo = expBean.getShare_info();
                    if (shareInfo == null) {
                        break;
                    }
                    String expUrl = shareInfo.getUrl();
                    if (expUrl != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("from", "followFeed");
                        params.put("type", "expComment");
                        params.put("utm_source", "xpcApp");
                        expUrl = StatisticsManager.appendQueryParams(expUrl, params);
                        WebRouter.openNormalWeb(expUrl, null, false);
                    }
                } while (false);
            }
        });

        // Activity cards: the same article routing with the label for activity honours, plus
        // opening an activity URL in the web view.
        adapter.setActivityListener(new Follow2InternalListener.FollowActivityListener() {
            @Override
            public void onArticleClick(int position, ActivityFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean article = articleFollowBody.getArticle();
                    if (article == null) {
                        break;
                    }
                    AppRouter.openVideoDetailAtPosition(getActivity(), article, LOG_FROM, "活动荣誉");
                } while (false);
            }

            @Override
            public void onCreateClick(int position, ActivityFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    CreatorCardBean user = articleFollowBody.getUser();
                    if (user == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), user.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onComment(int position, ActivityFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean article = articleFollowBody.getArticle();
                    if (article == null) {
                        break;
                    }
                    VideoDetailConstants.sSelectedTabIndex = 1;
                    AppRouter.openVideoDetailAtPosition(getActivity(), article, LOG_FROM, "活动荣誉评论");
                } while (false);
            }

            @Override
            public void onLikeClick(int position, ActivityFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean article = articleFollowBody.getArticle();
                    if (article == null || article.getUser_status() == null) {
                        break;
                    }
                    ArticleRequests.setArticleLiked(article.getId() + "", article.getUser_status().isIs_approved(), article, null);
                    trackLikeClick(article, article.getUser_status().isIs_approved(), "活动荣誉");
                } while (false);
            }

            @Override
            public void onShare(int position, ActivityFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean article = articleFollowBody.getArticle();
                    if (article == null) {
                        break;
                    }
                    ShareDialogUtil.showShareDialog(article, getActivity(), binding.videoDetailShareLayout, null,
                            LOG_FROM, false, false, false,
                            null, null, false, true,
                            null, "活动荣誉", true);
                } while (false);
            }

            @Override
            public void onStartNSActivityByWebView(String url) {
                WebRouter.openNormalWeb(url, null, false);
            }
        });

        // Cards of type bookmark_new_article, including the recommended-folder cards that
        // onLoadMore builds.
        adapter.setBookmarkNewArticleListener(new Follow2InternalListener.FollowBookmarkNewArticleListener() {
            @Override
            public void onArticleClick(int position, BookmarkNewArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "喜欢作品");
                } while (false);
            }

            @Override
            public void onBookmarkClick(int position, BookmarkNewArticleFollowBody bookmark) {
                // Opens the folder by id and name. A card without a bookmark is ignored.
                BookmarkBean data = bookmark.getBookmark();
                if (data == null) {
                    return;
                }
                ActionRouter.openBookmarksDetail(data.getId(), data.getName(), null, null, -1L, null, null, false);
            }

            @Override
            public void onCreatorClick(int position, BookmarkNewArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    CreatorCardBean creatorCardBean = articleFollowBody.getUser();
                    if (creatorCardBean == null) {
                        break;
                    }
                    AppRouter.openUserList(getActivity(), creatorCardBean.getId(), LOG_FROM);
                } while (false);
            }

            @Override
            public void onComment(int position, BookmarkNewArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    VideoDetailConstants.sSelectedTabIndex = 1;
                    AppRouter.openVideoDetailAtPosition(getActivity(), videoCardBean, LOG_FROM, "喜欢作品评论");
                } while (false);
            }

            @Override
            public void onLikeClick(int position, BookmarkNewArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null || videoCardBean.getUser_status() == null) {
                        break;
                    }
                    ArticleRequests.setArticleLiked(videoCardBean.getId() + "", videoCardBean.getUser_status().isIs_approved(), videoCardBean, null);
                    trackLikeClick(videoCardBean, videoCardBean.getUser_status().isIs_approved(), "喜欢作品");
                } while (false);
            }

            @Override
            public void onShare(int position, BookmarkNewArticleFollowBody articleFollowBody) {
                do {
                    if (articleFollowBody == null) {
                        break;
                    }
                    VideoCardBean videoCardBean = articleFollowBody.getArticle();
                    if (videoCardBean == null) {
                        break;
                    }
                    ShareDialogUtil.showShareDialog(videoCardBean, getActivity(), binding.videoDetailShareLayout, null,
                            LOG_FROM, false, false, false,
                            null, null, false, true,
                            null, "喜欢作品", true);
                } while (false);
            }
        });
    }

    @Override
    protected void onErrorRetry() {
        // Retry shows the loading indicator again and reloads the first page from the network.
        setLoadingVisible(true);
        refreshData();
    }

    @Override
    protected void setLoadingVisible(final boolean visible) {
        // Hiding the loading view also ends the pull-to-refresh animation and the load-more
        // footer. That is why every completion path, success or error, calls this with false.
        super.setLoadingVisible(visible);
        if (!visible) {
            binding.refreshLayout.finishRefresh();
            binding.recyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated without a parent and handed to the base class as content.
        // getArguments() is read without a null check, so the fragment must be created with
        // arguments.
        binding = FragmentHomeFollowInternalBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        useParentData = getArguments().getBoolean(KEY_USE_PARENT_DATA, true);
        filterType = getArguments().getString("filter_type", "all");
        link = getArguments().getString("link");
        //参数
        Map<String, String> params = new HashMap<>();
        params.put("filterType", filterType);
        // filterType is added as a query parameter to link, so the server receives the filter on
        // the first-page request.
        link = StatisticsManager.appendQueryParams(link, params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh calls refreshData. The adapter is created and given its listeners and
        // the shared items list, but it is only set on the RecyclerView by FollowLoadResolver.
        binding.refreshLayout.setRefreshHeader(new NSRecyclerViewHeader(requireContext()));
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        adapter = new HomeFollowInternalAdapter();
        setupItemListeners();
        adapter.setData(items);

        layoutManager = new LayoutManagerWithCompleted(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = new HomeFollowInternalDecoration(getContext());
        binding.recyclerView.addItemDecoration(decoration);
        // The decoration is removed when the view's disposables are disposed. Because the binding
        // and its RecyclerView outlive the view, recreating the view would otherwise stack
        // decorations.
        viewDisposables.add(Disposables.onDispose(() -> binding.recyclerView.removeItemDecoration(decoration)));
        binding.recyclerView.setOnCheckMoreContentListener(this);
        binding.recyclerView.setOnLoadMoreListener(this);

        binding.refreshLayout.setEnableRefresh(true);
        // Paging goes through the RecyclerView's load-more listeners, not the refresh layout.
        binding.refreshLayout.setEnableLoadMore(false);
        // Order matters: loading is shown and the first page requested before onPlayCreated builds
        // the auto-play helper over the same items list.
        setLoadingVisible(true);
        refreshData();
        onPlayCreated();
    }

    @Override
    public void onDestroyView() {
        // Pending play tasks are cancelled before the helper is destroyed so none fires during
        // teardown. Then the listeners, layout manager and adapter are detached and items is
        // cleared, so the retained RecyclerView holds no stale data.
        handler.removeCallbacks(playEnteredTask);
        handler.removeCallbacks(playExitedTask);
        onPlayDestroyed();
        binding.recyclerView.setOnLoadMoreListener(null);
        binding.recyclerView.setOnCheckMoreContentListener(null);
        binding.recyclerView.setLayoutManager(null);
        adapter.setData(null);
        binding.recyclerView.setAdapter(null);
        items.clear();
        if (transferee != null) {
            transferee.destroy();
        }
        if (layoutManager != null) {
            // Clears the one-shot auto-play listener that FollowLoadResolver may have left, so it
            // cannot run against a torn-down view.
            layoutManager.setLayoutCompleteListener(null);
            layoutManager = null;
        }
        super.onDestroyView();
    }

    private void showPermissionDeniedDialog() {
        // Dialog that cannot be dismissed by touching outside. OK opens this app's system settings
        // page, with startActivity errors only logged; Cancel just closes it. Both buttons report
        // the click to the click trackers.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.request_permission))
                    .setMessage(getString(R.string.request_permission_message))
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ViewClickTracker.onDialogClick(dialog, which);
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            startActivity(intent);
                            dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        ViewClickTracker.onDialogClick(dialog, which);
                        dialog.cancel();

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setCancelable(false)
                    .create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty or denied result shows the settings dialog for any request code. Only a grant
        // for REQUEST_PERMISSION_CODE resumes the pending download.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionDeniedDialog();
        } else if (requestCode == REQUEST_PERMISSION_CODE) {
            if (pendingImageUrl != null) {
                downloadImage(pendingImageUrl);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLoadMore() {
        // The endpoint is chosen by URL content: anything containing S_RECOMMEND_URL_KW is parsed
        // as a folder list and converted into cards; every other URL is parsed as a follow-feed
        // page.
        if (nextPageUrl.contains(S_RECOMMEND_URL_KW)) {
            final HomeFollowInternalFragment that = this;
            MagicApiRequest.builder(BookmarkListResult.class)
                    .get(nextPageUrl)
                    .setResponseListener(magicApiResponse -> {
                        if (that.getView() == null) {
                            return;
                        }
                        setLoadingVisible(false);
                        // 将推荐收藏夹转换为动态条目
                        FollowResult recommendResult = new FollowResult();
                        List<BookmarkBean> recommendList = magicApiResponse.data.getList();
                        // Each folder becomes a synthetic bookmark_new_article card: the avatar
                        // comes from the icon, resource type is 13, the folder's first article is
                        // the card article, its owner is the user, and it is flagged as
                        // recommended. Folders without an article or a user are skipped. The
                        // next-page URL is copied only for a non-empty response, so an empty one
                        // ends paging.
                        if (!recommendList.isEmpty()) {
                            List<FollowListBean> dataList = recommendResult.getList();
                            if (dataList == null) {
                                dataList = new ArrayList<>();
                                recommendResult.setList(dataList);
                            }
                            for (BookmarkBean bookmarkBean : recommendList) {
                                bookmarkBean.setAvatar(bookmarkBean.getIcon());
                                BookmarkNewArticleFollowBean fakeListBean = new BookmarkNewArticleFollowBean();
                                BookmarkNewArticleFollowBody fakeBody = new BookmarkNewArticleFollowBody();
                                fakeListBean.setData(fakeBody);
                                fakeListBean.setResource_type(13);
                                fakeBody.setType("bookmark_new_article");
                                if (bookmarkBean.getUpdated_time() != null) {
                                    fakeBody.setAddtime(bookmarkBean.getUpdated_time());
                                }
                                fakeBody.setUser(bookmarkBean.getUserinfo());
                                // The first list element is cast to BookmarkArticleBean, and its
                                // item becomes the card's article.
                                if (bookmarkBean.getArticle_list() != null && !bookmarkBean.getArticle_list().isEmpty() && bookmarkBean.getArticle_list().get(0) != null) {
                                    fakeBody.setArticle(((BookmarkArticleBean) bookmarkBean.getArticle_list().get(0)).getItem());
                                }
                                fakeBody.setBookmark(bookmarkBean);
                                fakeBody.setRecommend(true);
                                if (fakeBody.getArticle() == null) {
                                    continue;
                                }
                                if (fakeBody.getUser() == null) {
                                    continue;
                                }
                                dataList.add(fakeListBean);
                            }
                            recommendResult.setNext_page_url(magicApiResponse.data.getNext_page_url());
                        }
                        List<FollowListBean> list = recommendResult.getList();
                        // Set before the items are appended, so checkRecommendFallback below sees
                        // the new value.
                        setNextPageUrl(recommendResult.getNext_page_url());
                        try {
                            if (list != null && !list.isEmpty()) {
                                // 推荐标题只加一次
                                boolean addTitle = true;
                                // Looks for an existing row of type 111, so the title row is added
                                // once across all folder pages, right before the first folder
                                // cards.
                                for (AdapterData<?> item : this.items) {
                                    if (item.getType() == 111) {
                                        addTitle = false;
                                        break;
                                    }
                                }
                                if (addTitle) {
                                    AdapterData<?> titleData = new AdapterData<>(111, null);
                                    that.items.add(titleData);
                                    that.adapter.notifyDataSetChanged();
                                }
                                List<AdapterData<?>> newItems = new ArrayList<>();
                                for (FollowListBean cardBean : list) {
                                    do {
                                        if (cardBean == null || cardBean.getData() == null) {
                                            break;
                                        }
                                        int viewType = getFollowViewType(cardBean.getData());
                                        if (viewType == -1) {
                                            break;
                                        }
                                        try {
                                            cardBean.getData().getUser().setWithVipColor(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        newItems.add(new AdapterData<>(viewType, cardBean.getData()));
                                    } while (false);
                                }
                                // The start index is taken before addAll. For example, 20 rows
                                // plus 5 new cards gives notifyItemRangeInserted(20, 5).
                                int itemCount = that.items.size();
                                that.items.addAll(newItems);
                                that.adapter.notifyItemRangeInserted(itemCount, newItems.size());
                            }
                            // In the fallback, an ended folder list with no items shows the empty
                            // state. Errors while building cards are only logged, leaving items as
                            // they were at the point of failure.
                            checkRecommendFallback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setErrorListener(error -> {
                        if (that.getView() == null) {
                            return;
                        }
                        error.printStackTrace();
                        setLoadingVisible(false);
                    })
                    .promise();
        } else {
            final HomeFollowInternalFragment that = this;
            MagicApiRequest.builder(FollowResult.class)
                    .setGsonBuilder(FollowGsonConfig.createGsonBuilder())
                    .setRetryOnFailure(true)
                    .get(nextPageUrl)
                    .setResponseListener(magicApiResponse -> {
                        if (that.getView() == null) {
                            return;
                        }
                        setLoadingVisible(false);
                        FollowResult followResult = magicApiResponse.data;
                        List<FollowListBean> list = followResult.getList();
                        setNextPageUrl(followResult.getNext_page_url());
                        if (list != null && !list.isEmpty()) {
                            // The inserted count is items.size() - start, so it counts only
                            // accepted cards. For example, 10 received with 2 of unknown type
                            // inserts 8 rows starting at start.
                            int start = items.size();
                            for (FollowListBean cardBean : list) {
                                do {
                                    if (cardBean == null || cardBean.getData() == null) {
                                        break;
                                    }
                                    int viewType = getFollowViewType(cardBean.getData());
                                    if (viewType == -1) {
                                        break;
                                    }
                                    try {
                                        cardBean.getData().getUser().setWithVipColor(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    that.items.add(new AdapterData<>(viewType, cardBean.getData()));
                                } while (false);
                            }
                            that.adapter.notifyItemRangeInserted(start, items.size() - start);
                        }
                        // Only the bookmark filter moves on to recommended folders when the feed
                        // ends; other filters simply stop paging.
                        if (isBookmarkFilter()) {
                            checkRecommendFallback();
                        }
                    })
                    .setErrorListener(error -> {
                        if (that.getView() == null) {
                            return;
                        }
                        error.printStackTrace();
                        setLoadingVisible(false);
                    })
                    .promise();
        }
    }

    static int getFollowViewType(final BaseFollowBody body) {
        // Maps a card body's type string to an adapter view type; unknown types return -1, which
        // every caller skips. "add_note" is split: 109 only when note_v2 exists and its display
        // card_type is "video", otherwise 103.
        switch (body.getType()) {
            case "private_to_public_article":
            case "publish_article":
                return 101;
            case "approve_article":
                return 107;
            case "add_note":
                if (body instanceof NoteFollowBody) {
                    NoteFollowBody nb = (NoteFollowBody) body;
                    return nb.getNote_v2() == null || nb.getNote_v2().getDisplay() == null || !"video".equals(nb.getNote_v2().getDisplay().getCard_type()) ? 103 : 109;
                }
                return 103;
            case "add_exp":
                return 102;
            case "rank":
                return 105;
            case "hailang":
                return 106;
            case "editor_recommend":
            case "creative_recommend":
                return 104;
            case "jinque":
                return 108;
            case "bookmark_new_article":
                return 110;
            case "like_note":
                return 112;
            case "like_picture":
                return 113;
            default:
                return -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is read by playExitedTask. Pending play tasks are cancelled first, so a late
        // enter task cannot follow the pause.
        paused = true;
        handler.removeCallbacks(playEnteredTask);
        handler.removeCallbacks(playExitedTask);
        // When leaving for a detail page, the exit runs 250 ms later instead of at once.
        if (returnedFromDetail) {
            handler.removeCallbacks(playExitedTask);
            handler.postDelayed(playExitedTask, 250);
            return;
        }
        final IAutoPlayHolder holder = AutoPlayRegistry.sAutoPlayingHolder;
        // Playback stops at once unless the globally playing holder is this list's current holder
        // and has already ended; an ended video is left as it is.
        if (!(holder == findCurrentPlayingHolder() && holder != null && holder.isEnded())) {
            playExitedTask.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a detail page clears the flag and re-enters play after 250 ms. An ended
        // current video is not restarted; any other case also re-enters after 250 ms.
        handler.removeCallbacks(playExitedTask);
        handler.removeCallbacks(playEnteredTask);
        if (returnedFromDetail) {
            returnedFromDetail = false;
            handler.removeCallbacks(playEnteredTask);
            handler.postDelayed(playEnteredTask, 250);
            return;
        }
        final IAutoPlayHolder holder = AutoPlayRegistry.sAutoPlayingHolder;
        if (holder == findCurrentPlayingHolder() && holder != null && holder.isEnded()) {
            return;
        }
        handler.removeCallbacks(playEnteredTask);
        handler.postDelayed(playEnteredTask, 250);
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        // Always reports the data as valid.
        return true;
    }

    @Override
    public IAutoPlayHolder findCurrentPlayingHolder() {
        if (autoPlayHelper == null) return null;
        return autoPlayHelper.findCurrentPlayingHolder();
    }

    @Override
    public void onPlayCreated() {
        // The helper shares the RecyclerView and the items list. Auto-play is allowed only while
        // the fragment is resumed and visible to the user.
        autoPlayHelper = new ScrollWithAutoPlayHelper(binding.recyclerView, items, "user_info_list_like");
        autoPlayHelper.setAutoPlayListener(() -> HomeFollowInternalFragment.this.isResumed() && HomeFollowInternalFragment.this.isUserVisible());
        autoPlayHelper.onPlayCreated();
    }

    @Override
    public void onPlayEntered() {
        if (autoPlayHelper == null) {
            return;
        }
        autoPlayHelper.onPlayEntered();
    }

    @Override
    public void onPlayExited(final boolean isDestroy, final boolean isEnterDetail) {
        // Both pending tasks are cancelled first, so a queued enter cannot run after the exit.
        handler.removeCallbacks(playEnteredTask);
        handler.removeCallbacks(playExitedTask);
        if (autoPlayHelper == null) return;
        autoPlayHelper.onPlayExited(true, isEnterDetail);
    }

    @Override
    public void onPlayDestroyed() {
        if (autoPlayHelper == null) return;
        // The helper is destroyed and its listener, which captures this fragment, is cleared.
        // Later play calls then return early on the null check.
        autoPlayHelper.onPlayDestroyed();
        autoPlayHelper.setAutoPlayListener(null);
        autoPlayHelper = null;
    }

    private void trackLikeClick(VideoCardBean videoCardBean, boolean expect, String position) {
        StatisticsManager.trackArticleLike(videoCardBean, expect, LOG_FROM, position);
    }

    @Override
    public void refreshTab() {
        // Re-selecting the tab is delegated to the base class's scroll-to-top-or-refresh logic on
        // this list.
        scrollToTopOrRefreshSmart(binding.refreshLayout, binding.recyclerView);
    }
}
