/*
 * Shows a user's private videos as a refreshable, paged list. The first row is a storage-usage
 * header (type 201), followed by video cards (type 202), all held in the shared items list that
 * the adapter reads directly. PrivateModule loads pages, and the PrivateView callbacks rebuild or
 * extend items. A tap opens the video. The action button or a long press fetches the share status,
 * and ShareStatusResolver then shows an action dialog whose buttons come back through
 * onPrivateVideoAction. Edit, delete, share-setting and destination actions need ownership, and
 * deletions are also broadcast and received through StatusBus.
 */
package com.bralalix.newstudios.userinfo.privates;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.PrivateShareStatusBean;
import com.ns.module.common.bean.PrivateStorageSpaceBean;
import com.ns.module.common.bean.PrivateVideoResult;
import com.ns.module.common.bean.ResourceDataBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.databinding.ActivityPrivateBinding;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.ArticleEditApi;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.check.ArticlePublishCheck;
import com.bralalix.newstudios.check.VideoActionNames;
import com.bralalix.newstudios.userinfo.privates.pan.PrivatePanController;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.views.PrivateShareDialog;
import com.bralalix.newstudios.views.PrivateVideoShareSettingDialogFragment;
import com.bralalix.newstudios.views.ShareDialog;
import com.bralalix.newstudios.views.decoration.CardListDecoration;

import app.events.LiveEvents;
import app.stats.LoginNavigator;
import app.status.StatusBus;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

public class PrivateActivity extends ProgressBaseActivity
        implements PrivateContract.PrivateView, MagicRefreshLayout.OnLoadingListener, IFragmentResultListener, PrivateVideoActionsDialog.Listener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Backing list handed to the adapter in onCreate, so every change must be followed by the
     * matching notify call. Once a first page has loaded, index 0 holds the storage header.
     */
    final ArrayList<AdapterData<?>> items = new ArrayList<>();
    /**
     * Id of the video the last action targeted. It is saved across recreation and used to find the
     * row when the share-setting dialog returns a result.
     */
    long selectedArticleId;
    /**
     * Action dialog built by ShareStatusResolver. While it is showing, new action requests are
     * ignored.
     */
    PrivateShareDialog shareDialog;
    /**
     * True while a share-status request for the action dialog is pending, so repeated taps don't
     * start a second one. ShareStatusResolver clears it.
     */
    boolean requesting;

    private ActivityPrivateBinding binding;
    private MagicRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    public static String INTENT_USER_ID = "user_id";
    private long userId;
    private PrivateAdapter adapter;
    private LayoutManagerWithCompleted layoutManager;
    private PrivateModule module;
    /**
     * Layout manager state captured in onDestroy. When it is present in onCreate, it is restored
     * instead of starting a refresh.
     */
    private Parcelable listState;
    private PrivatePanController panController;

    /**
     * Storage upgrade link from the first page. The toolbar's right text is shown only when the
     * link is non-empty.
     */
    private String vipHomeUrl;

    /**
     * Row and video chosen for a pending delete, where -1 and null mean no selection.
     */
    private int selectedPosition = -1;
    private VideoCardBean selectedVideo = null;
    /**
     * Asks for delete confirmation, and Cancel clears the selection. The dialog is not cancelable,
     * so it closes only through one of its two buttons.
     */
    private final ShareDialog.OnDeleteArticleListener deleteArticleListener = () -> {
        if (!isFinishing()) {
            new AlertDialog.Builder(PrivateActivity.this)
                    .setMessage(R.string.download_delete_text)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        deleteSelectedVideo();

                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                clearSelection();
                dialog.cancel();

            }).setCancelable(false)
                    .create()
                    .show();
        }

    };

    /**
     * Checks ownership against whoever is logged in at call time, passing 0 as the id when nobody
     * is. Results therefore follow login changes between calls.
     */
    final boolean canOperateVideo(VideoCardBean video) {
        return VideoOwnershipHelper.isOwnedBy(video,
                MagicSession.getInstance().isLoggedIn() ? MagicSession.getInstance().getUserId() : 0L);
    }

    /**
     * Sends logged-out users to login. Otherwise it runs the publish verification for the
     * private-video action, and then, if the video is still owned, fetches its edit status and
     * lets PrivacyToggleCallback open the edit form.
     */
    private void togglePrivacy(VideoCardBean video) {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(this);
            return;
        }
        ArticlePublishCheck.checkArticlePublishVerify(
                this,
                video.getId(),
                VideoActionNames.getCreatePrivateVideo(),
                () -> {
                    if (!canOperateVideo(video)) {
                        return null;
                    }
                    ArticleEditApi.fetchArticleEditStatus(video.getId())
                            .then(new PrivacyToggleCallback(this, video));
                    return null;
                }
        );
    }

    /**
     * Linear search over video rows only, skipping the header and any other type. It returns -1
     * when the id is not listed, and callers treat that as a no-op.
     */
    final int indexOfArticle(long articleId) {
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> item = items.get(i);
            if (item.getType() != 202) {
                continue;
            }
            if (((VideoCardBean) item.getData()).getId() == articleId) {
                return i;
            }
        }
        return -1;
    }

    private final DefaultHolderItemClickListener videoItemListener = new DefaultHolderItemClickListener() {
        @Override
        public void onVideoItemClick(int position, VideoCardBean video) {
            AppRouter.openVideoDetailFromCard(PrivateActivity.this, video, "私密视频列表");
        }

        @Override
        public void onVideoItemUserActionClick(int position, VideoCardBean video) {
            if (video == null) {
                return;
            }
            // The tapped row becomes the selection before its actions are requested.
            selectedPosition = position;
            selectedVideo = video;
            showVideoActions(video);
        }
    };

    /**
     * Wraps each resource as a type 202 row, matching its author first and copying its attributes
     * onto the video. It yields exactly one row per input element, which onNextPageLoaded relies
     * on for its insert count.
     */
    private List<AdapterData<?>> toVideoItems(List<ResourceDataBean<VideoCardBean>> list) {
        final List<AdapterData<?>> out = new ArrayList<>();
        for (ResourceDataBean<VideoCardBean> item : list) {
            VideoCardBean video = item.getResource();
            matchAuthorToUser(video);
            video.setAttr(item.getAttributes());
            out.add(new AdapterData<VideoCardBean>(202, video));
        }
        return out;
    }

    @Override
    public void setErrorViewVisibility(boolean visible, Exception e) {
        // Errors show only on an empty list, so a failed later page leaves the loaded rows
        // visible.
        if (items.isEmpty()) {
            setErrorVisible(visible, e);
        }
    }

    private void deleteSelectedVideo() {
        // Works on a copy of the selection, since clearSelection may run before the request
        // completes. A missing or unowned video, or an out-of-range position, aborts without a
        // request.
        final VideoCardBean video = selectedVideo;
        if (video == null || !canOperateVideo(video) || selectedPosition < 0 || selectedPosition >= items.size()) {
            return;
        }
        showProgress2();
        //删除接口
        ArticleRequests.deleteArticle(selectedVideo.getId(), false).then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<JsonElement> newValue) {
                if (isFinishing()) return null;
                dismissProgress2();
                // Ownership is checked again in case the account changed while the request ran.
                if (!canOperateVideo(video)) {
                    return null;
                }

                if (newValue.isSuccess) {

                    // Removing here and then posting to StatusBus also reaches the observer in
                    // onCreate. That second removeVideo call finds no row and returns early.
                    removeVideo(video.getId());
                    StatusBus.postDeletedPrivateVideo(video.getId());
                    showToast("删除成功");
                } else showToast(newValue.message);
                clearSelection();
                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                clearSelection();
                showToast(HttpErrors.getErrorMessage(e));
                return null;
            }
        });


    }

    /**
     * Fetches fresh share status before opening the settings, and broadcasts that status on
     * StatusBus too.
     */
    private void shareVideo(VideoCardBean video) {
        if (video == null) {
            return;
        }
        showProgress2();
        ArticleRequests.getPrivateShareStatus(video.getId()).then(new DirectResolver<MagicApiResponse<PrivateShareStatusBean>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<PrivateShareStatusBean> newValue) {
                if (isFinishing()) return null;
                dismissProgress2();
                if (newValue.data == null || !canOperateVideo(video)) return null;
                PrivateShareStatusBean privateShareStatusBean = newValue.data;
                StatusBus.postPrivateShare(video.getId(), privateShareStatusBean.getShare_status(), privateShareStatusBean.getTranscode_status());
                // An open share whose transcoding has not succeeded only gets a hint. A closed
                // share, or any share with successful transcoding, opens the settings dialog.
                if (!"closed".equals(privateShareStatusBean.getShare_status()) && !privateShareStatusBean.isTranscodeSuccess()) {
                    showToastRes(R.string.private_share_transcoding_hint);
                    return null;
                }

                showShareSettingDialog(video, privateShareStatusBean);
                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isFinishing()) {
                    return null;
                }
                dismissProgress2();
                showToast(HttpErrors.getErrorMessage(e));
                return null;
            }
        });
    }

    /**
     * Removes one video row and subtracts its file size from the storage header, floored at zero.
     * For example, 300 used minus a 500 file gives 0, not -200.
     */
    private void removeVideo(long videoId) {
        int position = indexOfArticle(videoId);
        if (position < 0) {
            return;
        }
        VideoCardBean video = (VideoCardBean) items.remove(position).getData();
        adapter.notifyItemRemoved(position);
        if (!items.isEmpty() && items.get(0).getType() == 201) {
            PrivateStorageSpaceBean storage = (PrivateStorageSpaceBean) items.get(0).getData();
            storage.setUsedStorageSpace(Math.max(0L, storage.getUsedStorageSpace() - video.getFilesize()));
            adapter.notifyItemChanged(0);
        }
        // Any remaining video row means the list is still non-empty, so nothing more is done.
        for (AdapterData<?> item : items) {
            if (item.getType() == 202) {
                return;
            }
        }
        // With no more pages to load, the header is dropped as well so the list is truly empty.
        // Items must be cleared before setEmptyViewVisibility, which only acts on an empty list,
        // and the load-more footer is then hidden.
        if (!canContentLoadMore()) {
            int count = items.size();
            items.clear();
            if (count > 0) {
                adapter.notifyItemRangeRemoved(0, count);
            }
            setEmptyViewVisibility(true);
            WrapperBaseAdapter wrapper = (WrapperBaseAdapter) recyclerView.getAdapter();
            if (wrapper != null) {
                wrapper.setFooterVisible(false);
            }
        }
    }

    private void clearSelection() {
        selectedPosition = -1;
        selectedVideo = null;
    }

    /**
     * Gathers the main author and the team members, and makes whichever has the profile's userId
     * the displayed author. If several match, the last one wins; with no match the author stays
     * unchanged.
     */
    protected void matchAuthorToUser(VideoCardBean video) {
        final List<AuthorBean> authors = new ArrayList<>();
        if (video.getAuthor() != null) {
            authors.add(video.getAuthor());
        }
        if (video.getTeam() != null && !video.getTeam().isEmpty()) {
            authors.addAll(video.getTeam());
        }

        for (AuthorBean item : authors) {
            CreatorCardBean user = item.getUserinfo();
            if (user != null && userId == user.getId()) {
                video.setAuthor(item);
            }
        }
    }

    private void restoreScrollState() {
        if (layoutManager != null) {
            layoutManager.onRestoreInstanceState(listState);
            // Cleared so the same state is not applied twice.
            listState = null;
        }
    }


    private void saveScrollState() {
        // Keeps a state already captured and skips empty lists, which have no position worth
        // restoring.
        if (listState == null && !items.isEmpty() && layoutManager != null) {
            listState = layoutManager.onSaveInstanceState();
        }
    }

    private void showVideoActions(VideoCardBean video) {
        // Refuses while a request is pending, while the activity is going away, or while the
        // action dialog is already open.
        if (requesting || isFinishing() || isDestroyed()) {
            return;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        requesting = true;
        showProgress2();
        // The current account id is captured so the resolver can drop the response if the login
        // changed meanwhile.
        long currentUserId = MagicSession.getInstance().isLoggedIn() ? MagicSession.getInstance().getUserId() : 0L;
        ArticleRequests.getPrivateShareStatus(video.getId()).then(new ShareStatusResolver(this, currentUserId, video));
    }

    private void showShareSettingDialog(VideoCardBean video, PrivateShareStatusBean status) {
        PrivateVideoShareSettingDialogFragment dialogFragment = new PrivateVideoShareSettingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_setting", status);
        bundle.putParcelable("video", video);
        bundle.putString("video_id", video.getId() + "");
        bundle.putString("cover_url", video.getCover());
        bundle.putString("from", "私密视频列表");
        dialogFragment.setArguments(bundle);
        // Request code 100019 ties the result to onFragmentResult. The arguments carry the current
        // status, the video, and its id as a string.
        dialogFragment.showForResult(this, 100019, false);

    }

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        module.refresh();
    }

    @Override
    protected void setStatusBarTheme(boolean isDarkTheme) {
        super.setStatusBarTheme(isDarkTheme);
        // The toolbar turns dark only in the dark theme, while the status bar colour is set in
        // both cases.
        if (isDarkTheme) {
            if (this.toolbar != null) {
                this.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.private_video_toolbar_surface));
            }
        }
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.private_video_toolbar_surface));
    }

    @Override
    public void onNextPageLoaded(@Nullable PrivateVideoResult moreResult) {
        if (moreResult == null) {
            return;
        }
        // The size before appending is the start index of the inserted range.
        int before = items.size();
        List<ResourceDataBean<VideoCardBean>> list = moreResult.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        items.addAll(toVideoItems(list));
        adapter.notifyItemRangeInserted(before, list.size());
    }

    @Override
    public boolean canContentLoadMore() {
        return module != null && module.hasMore();
    }

    @Override
    public void onFirstPageLoaded(@Nullable PrivateVideoResult firstResult) {

        // A null first page leaves the current list in place.
        if (firstResult == null) {
            return;
        }
        //顶部去充值扩容按钮链接
        vipHomeUrl = firstResult.getVipHomeUrl();
        if (vipHomeUrl == null || vipHomeUrl.isEmpty()) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }


        // The list is rebuilt from scratch. A storage header always goes at index 0, which
        // removeVideo relies on, followed by the video rows.
        items.clear();
        adapter.notifyDataSetChanged();

        AdapterData<?> data1 = new AdapterData<PrivateStorageSpaceBean>(201, firstResult.getPrivate_video_storage_space());
        items.add(data1);

        List<ResourceDataBean<VideoCardBean>> bannerList = firstResult.getList();
        if (bannerList != null && !bannerList.isEmpty()) {
            items.addAll(toVideoItems(bannerList));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLaunchStateChanged(int style) {
        // Night mode is read here from the system configuration, separately from the theme flag
        // used in setStatusBarTheme.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.private_video_toolbar_surface));
        }
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.my_private);

        // Kept hidden until a first page supplies a non-empty upgrade link. The click handler
        // checks the link again before opening the web page.
        rightText.setVisibility(View.GONE);
        rightText.setText("扩容");
        rightText.setTextColor(getResources().getColor(R.color.red6));
        rightText.setOnClickListener(v -> {
            if (vipHomeUrl != null && !vipHomeUrl.isEmpty()) {
                LiveEvents.startImitationNativeWeb.setValue(new LiveEvents.StartWebEvent(vipHomeUrl));
                StatisticsManager.trackJumpToVipDefault("私密视频列表");
            }
        });


    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return module != null && module.isDataValidSinceLastCalled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPrivateBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        ui.bindView(true);


        // Profile whose videos are listed, defaulting to 0 without the extra. It is set before the
        // module is created, because matchAuthorToUser compares against it when pages are mapped.
        userId = getIntent().getLongExtra(INTENT_USER_ID, 0);
        selectedArticleId = savedInstanceState == null ? 0L : savedInstanceState.getLong("selectedPrivateArticle");
        panController = new PrivatePanController(this);
        refreshLayout = binding.refreshLayout;
        recyclerView = binding.recyclerView;

        module = PrivateModule.get(this, savedInstanceState, userId);

        layoutManager = new LayoutManagerWithCompleted(this);
        // Turning off change animations lets notifyItemChanged refresh a row in place without a
        // cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        CardListDecoration cardListDecoration = new CardListDecoration(this, R.color.private_video_list_surface);
        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(cardListDecoration);
        refreshLayout.setColorSchemeResources(
                R.color.refresh_loading_color,
                R.color.refresh_loading_color,
                R.color.refresh_loading_color);
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);

        adapter = new PrivateAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(videoItemListener);
        // A long press behaves like the action button but ignores the storage header and any other
        // non-video row.
        adapter.setLongClickListener(position -> {
            AdapterData<?> item = items.get(position);
            if (item.getType() != 202) return;
            VideoCardBean video = (VideoCardBean) item.getData();
            selectedPosition = position;
            selectedVideo = video;
            showVideoActions(video);
        });
        adapter.setData(items);

        // Deletions posted on StatusBus, including this screen's own, remove the matching row. Ids
        // not in the list are ignored by removeVideo.
        StatusBus.getDeletedPrivateVideo().observe(this, articleId -> {
            if (articleId != null) removeVideo(articleId);
        });
        // With a saved list state the scroll position is restored; otherwise a refresh starts the
        // first load.
        if (listState != null) {
            restoreScrollState();
        } else {
            refreshLayout.startRefresh();
        }


    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it closes while the activity window
        // still exists.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroy();

        // Scroll state is captured before the layout manager is detached. The listeners are then
        // cleared so the list no longer calls back into this activity.
        saveScrollState();
        refreshLayout.setAdapter(null);
        adapter.setItemClickListener(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setLayoutManager(null);

        ui.unBindView();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // Only a successful result from the share-setting dialog that carries data is applied.
        if (requestCode != 100019 || resultCode != RESULT_OK || data == null) {
            return;
        }
        BottomShowItem selected = data.getParcelable("bottom_show_back_data");
        // The row is found by id rather than position, since the list may have changed while the
        // dialog was open.
        int position = indexOfArticle(selectedArticleId);
        if (selected == null || position < 0) {
            return;
        }

        ((VideoCardBean) items.get(position).getData()).setPrivate_share_status((String) selected.getValue());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onLoadMore() {
        if (module != null) {
            module.loadMore();
        }
    }

    /**
     * Single dispatch point for dialog actions: 1 privacy edit, 2 download, 3 delete, 4 share
     * settings, 5 destination dialog. Download needs only the video's download permission, while
     * every other action requires ownership, and unknown ids or codes do nothing.
     */
    @Override
    public void onPrivateVideoAction(long articleId, int action) {
        final int position = indexOfArticle(articleId);
        if (position < 0) {
            return;
        }
        final VideoCardBean video = (VideoCardBean) items.get(position).getData();
        selectedArticleId = articleId;
        if (action == 2) {
            if (video.getUser_permission() != null && video.getUser_permission().isDownload_status()) {
                AppRouter.openDownloadSelect(this, video, "私密视频列表");
            }
            return;
        }
        if (!canOperateVideo(video)) {
            return;
        }
        switch (action) {
            case 1:
                togglePrivacy(video);
                break;
            case 3:
                // Delete works on the selection fields, so they are set before confirmation is
                // asked.
                selectedPosition = position;
                selectedVideo = video;
                deleteArticleListener.onDeleteArticle();
                break;
            case 4:
                shareVideo(video);
                break;
            case 5:
                panController.showDestinationDialog(articleId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (module != null) {
            module.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored so a recreated activity can still match a later share-setting result to its row.
        outState.putLong("selectedPrivateArticle", selectedArticleId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setEmptyViewVisibility(boolean visible) {
        // Acts only on an empty list, so existing rows are never hidden behind the empty view.
        if (items.isEmpty()) {
            binding.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        if (visible) {
            refreshLayout.startRefresh();
        } else {
            refreshLayout.stopLoadingOrRefresh();
        }
    }


    @Override
    public void stopRefreshLoading() {
        refreshLayout.stopLoadingOrRefresh();
    }
}
