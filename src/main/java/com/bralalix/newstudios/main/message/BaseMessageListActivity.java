/*
 * Base screen for a paged list of message reminders: a subclass gives the first-page URL and says
 * whether the screen is the reminder source, and this class fetches pages, fills the item list and
 * routes clicks. loadFirstPage fills or replaces the list and loadNextPage appends to it, each
 * storing the next_page_url returned by the server in nextPageUrl, which tells the refresh layout
 * whether more can load. Both loaders share the items list shown by the adapter and the dataValid
 * flag the layout reads. The adapter must exist before loadFirstPage runs, because the response
 * handlers attach or notify it. Click callbacks open deep links, bookmarks, video comments or user
 * lists, passing a source label when isReminderSource() is true.
 */
package com.bralalix.newstudios.main.message;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.NoteBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageRemindingBean;
import com.bralalix.newstudios.bean.MessageRemindingContentBean;
import com.bralalix.newstudios.bean.MessageRemindingResult;
import com.bralalix.newstudios.util.AppRouter;

import app.route.ActionRouter;

import navigation.RealNameNavigator;

import clicktrack.ClickTracker;

import video.detail.VideoDetailConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public abstract class BaseMessageListActivity extends ProgressBaseActivity
        implements MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
        MessageListAdapter.OnHolderItemClickListener, SpannableContentParseUtil.OnClickAHrefListener {

    private static final String TAG = "BaseMessageListActivity";

    /**
     * Null before any response and empty when the server gives no next link; in both cases
     * canContentLoadMore returns false.
     */
    private String nextPageUrl;

    /**
     * Both requests are kept so cancelRequests can cancel whichever is still pending.
     */
    private MagicApiRequest<?> nextPageRequest;
    private MagicApiRequest<?> firstPageRequest;

    /**
     * Read by the refresh layout through isDataValidSinceLastCalled; successful responses set it
     * to true, and network errors and failed next-page responses set it to false.
     */
    private boolean dataValid;

    private MessageListAdapter adapter;
    /**
     * Passed to the adapter in onCreate; the loaders change this list and then tell the adapter,
     * rather than passing it a new list.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    MagicRefreshLayout refreshLayout;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean darkTheme) {
        super.setStatusBarTheme(darkTheme);
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    /**
     * Runs before every first-page load and in onDestroy, so an older first-page or next-page
     * request is cancelled before a new load starts.
     */
    private void cancelRequests() {
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
            nextPageRequest = null;
        }
        if (firstPageRequest != null) {
            firstPageRequest.cancel();
            firstPageRequest = null;
        }
    }

    /**
     * Turns a null or blank URL into "", so nextPageUrl holds a non-null value after any response
     * that carries data.
     */
    private void updateNextPageUrl(HttpUrl url) {
        if (url == null || TextUtils.isEmpty(url.toString())) {
            nextPageUrl = "";
        } else {
            nextPageUrl = url.toString();
        }
    }

    private void loadFirstPage() {
        cancelRequests();
        setEmptyVisible(false);
        setErrorVisible(false, null);
        firstPageRequest = MagicApiRequest.builder(MessageRemindingResult.class)
                .url(getFirstPageUrl())
                .setResponseListener(response -> {
                    if (!isFinishing()) {
                        // Whether the list was empty before this response decides whether the
                        // adapter is attached for the first time or only notified.
                        boolean empty = items.isEmpty();
                        LogUtils.log(TAG,"请求 FirstPage 成功了");
                        if (response.isSuccess) {
                            dataValid = true;
                            MessageRemindingResult data = response.data;
                            if (data != null) {
                                updateNextPageUrl(data.getNext_page_url());
                                List<MessageRemindingBean> list = data.getList();
                                if (list != null && !list.isEmpty()) {
                                    // On a refresh the old rows are dropped only when the new page
                                    // has rows; an empty page leaves the current rows in place.
                                    if (!empty) {
                                        items.clear();
                                    }
                                    items.addAll(buildAdapterItems(list));
                                    if (empty) {
                                        refreshLayout.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // The first page is empty but has a next link, for example a
                                    // list of [] with next_page_url set: the adapter is attached
                                    // and the next page is fetched at once instead of showing the
                                    // empty view.
                                    if (!TextUtils.isEmpty(nextPageUrl)) {
                                        if (empty) {
                                            refreshLayout.setAdapter(adapter);
                                        }
                                        loadNextPage();
                                    } else {
                                        setEmptyVisible(empty);
                                    }
                                }
                            } else {
                                setEmptyVisible(empty);
                            }
                        } else {
                            // A server-reported failure shows the error view only when nothing is
                            // on screen; rows that are already loaded stay visible.
                            dataValid = true;
                            if (empty) {
                                setErrorVisible(true, new MagicException(response.message));
                            }
                        }
                    }
                })
                .setErrorListener(e -> {
                    LogUtils.log(TAG,"请求 FirstPage 失败了");
                    if (!isFinishing()) {
                        // A network error marks the data invalid, and the error view replaces the
                        // list only when no rows are loaded.
                        dataValid = false;
                        if (items.isEmpty()) {
                            setErrorVisible(true, e);
                        }
                    }
                })
                .setFinishListener(() -> {
                    // Runs after a response or an error: it stops the pull or load-more spinner
                    // and hides the full-screen loading view.
                    if (!isFinishing() && refreshLayout != null) {
                        refreshLayout.stopLoadingOrRefresh();
                        setLoadingVisible(false);
                    }
                })
                .send();
    }

    /**
     * Appends the page at nextPageUrl to items. It is called from onLoadMore and from the
     * first-page handler when the first page is empty but has a next link.
     */
    private void loadNextPage() {
        nextPageRequest = MagicApiRequest.builder(MessageRemindingResult.class)
                .url(nextPageUrl)
                .setResponseListener(response -> {
                    if (!isFinishing()) {
                        if (response.isSuccess) {
                            dataValid = true;
                            MessageRemindingResult data = response.data;
                            if (data != null) {
                                // Stores the link for the following load; a response with no next
                                // link sets it to "", which ends load-more.
                                updateNextPageUrl(data.getNext_page_url());
                                List<MessageRemindingBean> list = data.getList();
                                if (list != null && !list.isEmpty()) {
                                    int pos = items.size();
                                    items.addAll(buildAdapterItems(list));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Next-page failures are shown as a toast; the error and empty views
                            // are left as they are.
                            dataValid = false;
                            showToast(HttpErrors.getErrorMessage(new MagicException(response.message)));
                        }
                    }
                })
                .setErrorListener(e -> {
                    if (!isFinishing()) {
                        dataValid = false;
                        showToast(HttpErrors.getErrorMessage(e));
                    }
                })
                .setFinishListener(() -> {
                    if (!isFinishing()) {
                        refreshLayout.stopLoadingOrRefresh();
                        setLoadingVisible(false);
                    }
                })
                .send();
    }

    @NonNull
    private List<AdapterData<?>> buildAdapterItems(@NonNull List<MessageRemindingBean> list) {
        List<AdapterData<?>> ret = new ArrayList<>();
        for (MessageRemindingBean bean : list) {
            if (bean == null) {
                continue;
            }
            MessageRemindingContentBean content = bean.getContent();
            if (content == null) {
                continue;
            }
            int adapterType = content.getAdapterType();
            if (adapterType != -1) {
                ret.add(new AdapterData<>(adapterType, bean));
            }
        }
        return ret;
    }

    /**
     * Read on every first-page load, including pull-to-refresh and retries.
     */
    public abstract String getFirstPageUrl();

    /**
     * When true, the click handlers pass the fixed reminder label as the source; otherwise they
     * pass an empty string.
     */
    public abstract boolean isReminderSource();

    /**
     * 刷新数据
     */
    public void reload() {
        // The loading view is shown before the request starts, and the first-page finish listener
        // hides it again.
        setLoadingVisible(true);
        loadFirstPage();
    }

    @Override
    public boolean canContentLoadMore() {
        // Load-more is offered only while a non-empty next link is stored.
        return !TextUtils.isEmpty(nextPageUrl);
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return dataValid;
    }

    @Override
    public void onBookmarkItemClick(Long bookmarkId, String bookmarkName) {
        // A null id means the bookmark folder no longer exists, so only a toast is shown.
        if (bookmarkId == null) {
            showToast("收藏夹已被删除");
        } else {
            // Passes -1L in the slot where onRemindItemClick passes its comment id, the value that
            // method treats as no comment.
            ActionRouter.openBookmarksDetail(bookmarkId, bookmarkName, null, isReminderSource() ? "消息提醒" : "", -1L, null, null, false);
        }
    }

    @Override
    public void onClickAHref(String url) {
        // Anchor links in parsed text go through the same routing as URL items, with no click
        // action text.
        onUrlItemClick(url, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        ui.bindView(true);

        refreshLayout = findViewById(R.id.message_reminding_refreshView);

        /* 错误（加载失败）界面事件回调 */
        View errorLayout = findViewById(R.id.error_layout);
        // Tapping the error view retries with a full reload; the calls before and after reload
        // record the click for tracking.
        errorLayout.setOnClickListener(view -> {
            ClickTracker.onViewClick(view);
            reload();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The activity serves as both the load-more check and the refresh and load-more listener
        // for the layout.
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);

        refreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset));
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);

        RecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MessageDecoration(this));

        // The adapter is built and given items before loadFirstPage runs, because the response
        // handlers attach or notify it.
        adapter = new MessageListAdapter();
        adapter.setData(items);
        adapter.setOnItemClickListener(this);
        adapter.setOnUrlClickListener(this);

        loadFirstPage();

        setLoadingVisible(true);
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled, then every listener and the adapter are cleared from the
        // views before the superclass runs its teardown.
        cancelRequests();
        adapter.setOnUrlClickListener(null);
        adapter.setOnItemClickListener(null);
        refreshLayout.setAdapter(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Fetches the page at the stored next link.
        loadNextPage();
    }

    @Override
    public void onNoteRemindItemClick(NoteBean noteBean) {
        // Opens the link stored on the note as a scheme URL.
        DeepLinkUtils.handleSchemeUrl(this, noteBean.getLink(), null, isReminderSource() ? "消息提醒" : "");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page without the full-screen loading view; the layout
        // shows its own indicator.
        loadFirstPage();
    }

    @Override
    public void onRemindItemClick(boolean isVideoMessage, @Nullable Object detail, long commentId) {
        if (isVideoMessage) {
            if (detail instanceof VideoCardBean) {
                VideoCardBean bean = (VideoCardBean) detail;
                // A comment id of -1 means no comment; otherwise the static tab index is set to 1
                // before opening, so the detail page opens on its comment tab.
                if (commentId != -1) {
                    /* 有评论时详情页切到下标为 1 的标签 */
                    VideoDetailConstants.sSelectedTabIndex = 1;
                }
                AppRouter.openVideoComment(this, bean, isReminderSource() ? "消息提醒" : "", commentId, null);
            }
        } else {
            // Non-video reminders refer to a bookmark; if the detail is not a BookmarkBean the id
            // stays null and a toast is shown.
            BookmarkBean bookmarkBean = null;
            Long bookmarkId = null;
            if (detail instanceof BookmarkBean) {
                bookmarkBean = (BookmarkBean) detail;
                bookmarkId = bookmarkBean.getId();
            }
            if (bookmarkId == null) {
                showToast("收藏夹已被删除");
            } else {
                ActionRouter.openBookmarksDetail(bookmarkBean.getId(), bookmarkBean.getName(), null, isReminderSource() ? "消息提醒" : "", commentId, null, null, false);
            }
        }
    }

    @Override
    public void onTeamActionClick(int position, final MessageRemindingBean item, final boolean inviteType, final boolean agreeType) {
        MessageRemindingContentBean content = item.getContent();
        if (content == null) {
            return;
        }
        final MessageRemindingContentBean.DataBean data = content.getData();
        if (data == null) {
            return;
        }
        // Maps the flags to request values: invite gives type 0, otherwise 1; agree gives op 1,
        // otherwise 2. For example, accepting an invitation sends type=0 and op=1.
        final int type = inviteType ? 0 : 1;
        final int op = agreeType ? 1 : 2;
        // The progress dialog stays up until the finish listener dismisses it, whether the request
        // succeeds or fails.
        showProgress2();

        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.ARTICLE_TEAM_OPERATE)
                .param("id", "" + data.getId())
                .param("op", "" + op)
                .param("type", "" + type)
                .setResponseListener(response -> {
                    if (response.isSuccess) {
                        // On success the op value becomes the item's status, and only the clicked
                        // row is redrawn, with no reload of the list.
                        data.setStatus(op);
                        adapter.notifyItemChanged(position);
                    } else {
                        showToast(response.message);
                    }
                })
                .setErrorListener(e -> {
                    showToast(HttpErrors.getErrorMessage(e));
                })
                .setFinishListener(this::dismissProgress2)
                .send();
    }

    @Override
    public void onUrlItemClick(@NonNull String url, String clickActionText) {
        // Adds from=systemMessage to the URL parameters; if the rewrite returns null, nothing is
        // opened.
        Map<String, String> params = new HashMap<>();
        params.put("from", "systemMessage");
        String nestedScheme = StatisticsManager.replaceNestedUrlParams(url, params);
        if (nestedScheme != null) {
            // Tries the handlers in order, first the deep-link scheme, then the app link, then the
            // navigator as a fallback, and returns as soon as one of them handles the URL.
            if (DeepLinkUtils.openScheme(this, nestedScheme, clickActionText)) return;
            Uri providerUri = Uri.parse(nestedScheme);
            if (AppLinkHandler.openAppLink(this, providerUri, true)) return;
            RealNameNavigator.open(this, nestedScheme, clickActionText);
        }
    }

    @Override
    public void onUserItemClick(@NonNull FetchUserInfo authorBean) {
        // Opens the user list for the author's id and author type, with the same source label
        // rule.
        AppRouter.openUserListByAuth(this, authorBean.getId(), authorBean.getAuthor_type(), isReminderSource() ? "消息提醒" : "");
    }
}
