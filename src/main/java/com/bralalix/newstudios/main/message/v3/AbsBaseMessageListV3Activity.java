/*
 * Shows a paged list of messages fetched from a URL that each subclass supplies, and acts on taps
 * from the list rows. The first page comes from getListUrl(), and each later page comes from the
 * next_page_url cursor in the previous response. Server beans become typed adapter rows, and the
 * rows share the items list. Row callbacks open user or content pages, open reply dialogs that
 * post comments, and toggle likes at once in the UI, undoing the toggle if the request fails. The
 * first page has to load before paging can start, because only page responses set nextPageUrl, and
 * canContentLoadMore stays false until then.
 */
package com.bralalix.newstudios.main.message.v3;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.NetworkResponse;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowBodyExpBean;
import com.ns.module.common.bean.InternalMessageV3DataBean;
import com.ns.module.common.bean.NoteBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.guide.notification.NotificationNudge;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.rich.select.AiCommentConfigManager;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.note.NoteConstants;
import com.ns.module.note.comment.view.NoteCommentDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.bean.MessageV3Result;
import com.bralalix.newstudios.main.message.MessageDecoration;
import com.bralalix.newstudios.userinfo.bookmark.comment.BookmarkCommentDialog;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.AiCommentTipDialog;
import com.bralalix.newstudios.videodetail.VideoDetailStatistics;
import com.bralalix.newstudios.videodetail.comment.CommentDialog;
import com.bralalix.newstudios.videodetail.comment.CommentDialog2;

import clicktrack.ClickTracker;

import app.route.ActionRouter;
import app.route.WebRouter;

import video.detail.VideoDetailConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * 消息和提醒页面基类
 */
public abstract class AbsBaseMessageListV3Activity extends ProgressBaseActivity implements MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, OnMessageListV3Listener, SpannableContentParseUtil.OnClickAHrefListener {

    private static final String TAG = "AbsBaseMessageListV3Activity";
    /**
     * Source label passed to every StatisticsManager call made here, for both replies and likes.
     */
    private static final String LOG_FROM = "消息-评论和at";

    /**
     * Hosts the load-more RecyclerView and the pull-to-refresh spinner; both page loaders call
     * stopLoadingOrRefresh on it when their request finishes.
     */
    MagicRefreshLayout refreshLayout;

    /**
     * Created in onCreate but attached to refreshLayout only once a first page yields rows, or
     * once an empty first page still has a next page, so an empty list never gets an adapter.
     */
    private MessageListV3Adapter adapter;

    /**
     * Starts false, then follows the outcome of the latest page response: true on success, false
     * on a failed response or network error. isDataValidSinceLastCalled returns it.
     */
    private boolean dataValid;

    /**
     * Latest in-flight page requests, kept so that cancelRequests can cancel them when the
     * activity is destroyed.
     */
    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;

    /**
     * Paging cursor. It is null before any response and empty when the server reports no further
     * page; TextUtils.isEmpty treats both as "no more pages".
     */
    private String nextPageUrl;
    /**
     * Rows in display order, given to the adapter in onCreate. Its emptiness is how loadFirstPage
     * tells an initial load from a refresh.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    /**
     * Cancels both page requests and clears their references. onDestroy calls it first so that no
     * callback touches views after teardown.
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
     * Turns a null cursor into an empty string, so after any successful response nextPageUrl is
     * never null. For example, a last page with next_page_url absent leaves "" and stops paging.
     */
    private void setNextPageUrl(HttpUrl url) {
        if (url != null) {
            String urlStr = url.toString();
            nextPageUrl = TextUtils.isEmpty(urlStr) ? "" : url.toString();
        } else {
            nextPageUrl = "";
        }
    }

    /**
     * Loads or reloads page one. It hides the empty and error views first, so a retry starts from
     * a clean state. Both the initial load and pull-to-refresh come through here.
     */
    private void loadFirstPage() {
        setEmptyVisible(false);
        setErrorVisible(false, null);

        firstPageRequest = MagicApiRequest.builder(MessageV3Result.class)
                .get(getListUrl())
                .setResponseListener(response -> {
                    // Callbacks can arrive after the activity has begun finishing; touching views
                    // or state then is skipped.
                    if (isFinishing()) {
                        return;
                    }
                    //列表为空表示首次加载，否则是刷新
                    boolean isFirst = items.isEmpty();
                    LogUtils.log(TAG, "请求 FirstPage 成功了");
                    // This follows isSuccess, so a failed first-page response marks the data
                    // invalid, as the error listener does.
                    dataValid = response.isSuccess;
                    if (response.isSuccess) {
                        MessageV3Result data = response.data;
                        if (data != null) {
                            setNextPageUrl(data.getNext_page_url());
                            List<MessageV3Bean> list = data.getList();
                            if (list != null && !list.isEmpty()) {
                                // On a refresh the old rows are dropped before the new ones are
                                // appended, so the list is replaced, not extended.
                                if (!isFirst) {
                                    items.clear();
                                }
                                items.addAll(toAdapterItems(list));
                                if (isFirst) {
                                    // The first time rows exist, the adapter is attached; later
                                    // refreshes only notify it.
                                    refreshLayout.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (!TextUtils.isEmpty(nextPageUrl)) {
                                    //如果next_page_url 还有值，说明这次没取到数据，但是下页还有数据
                                    if (isFirst) {
                                        // The adapter must be attached before the chained page
                                        // load appends rows, or those rows would have nowhere to
                                        // show.
                                        refreshLayout.setAdapter(adapter);
                                    }
                                    // Uses the cursor stored by setNextPageUrl just above, so an
                                    // empty first page falls straight through to page two.
                                    loadNextPage();
                                } else {
                                    // On a refresh that comes back empty, the empty view stays
                                    // hidden and the existing rows are kept, because items was not
                                    // cleared in this branch.
                                    setEmptyVisible(isFirst);
                                }
                            }
                        } else {
                            setEmptyVisible(isFirst);
                        }
                    } else {
                        // A failed response only shows the error view when nothing is on screen;
                        // on a refresh the old rows stay visible.
                        if (isFirst) {
                            setErrorVisible(true, new MagicException(response.message));
                        }
                    }
                }).setErrorListener(e1 -> {
                    LogUtils.log(TAG, "请求 FirstPage 失败了");
                    if (isFinishing()) {
                        return;
                    }
                    // A network error also marks the data invalid, but keeps any rows already
                    // shown.
                    dataValid = false;
                    if (items.isEmpty()) {
                        setErrorVisible(true, e1);
                    }
                })
                .setFinishListener(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (null != refreshLayout) {
                        refreshLayout.stopLoadingOrRefresh();
                        setLoadingVisible(false);
                    }
                })
                .send();
    }

    /**
     * Appends the page at nextPageUrl. Callers must only reach it with a non-empty cursor: the
     * load-more path relies on canContentLoadMore, and loadFirstPage checks the cursor itself.
     * Failures are reported as a toast and never clear the list.
     */
    private void loadNextPage() {
        nextPageRequest = MagicApiRequest.builder(MessageV3Result.class)
                .get(nextPageUrl)
                .setResponseListener(response -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (response.isSuccess) {
                        dataValid = true;
                        MessageV3Result data = response.data;
                        if (data != null) {
                            // The cursor is updated before rows are appended, so a final page with
                            // no next_page_url turns paging off even if it carried rows.
                            setNextPageUrl(data.getNext_page_url());
                            List<MessageV3Bean> list = data.getList();
                            // An empty page with a cursor only moves the cursor forward; nothing
                            // is appended and the adapter is not notified.
                            if (list != null && !list.isEmpty()) {
                                int start = items.size();
                                items.addAll(toAdapterItems(list));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        dataValid = false;
                        // A non-success response is wrapped in a MagicException so HttpErrors can
                        // map its message like a network error.
                        showToast(HttpErrors.getErrorMessage(new MagicException(response.message)));
                    }
                }).setErrorListener(e1 -> {
                    if (isFinishing()) {
                        return;
                    }
                    dataValid = false;
                    showToast(HttpErrors.getErrorMessage(e1));
                }).setFinishListener(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    // Unlike the first-page finish listener there is no null check here; it relies
                    // on refreshLayout being set in onCreate before any load.
                    refreshLayout.stopLoadingOrRefresh();
                    setLoadingVisible(false);
                })
                .send();
    }

    @NonNull
    private List<AdapterData<?>> toAdapterItems(@NonNull List<MessageV3Bean> list) {
        List<AdapterData<?>> adapterItems = new ArrayList<>();
        AdapterData<?> item;
        for (MessageV3Bean bean : list) {
            if (bean != null && bean.getData() != null) {
                int adapterType = bean.getAdapterType();
                if (adapterType == -1) {
                    //过滤掉不支持的类型
                    continue;
                }
                item = new AdapterData(adapterType, bean);
                adapterItems.add(item);
            }
        }
        return adapterItems;
    }

    @Override
    public boolean canContentLoadMore() {
        // Asked by the load-more list before it triggers onLoadMore; false before the first
        // response because the cursor is still null.
        return !TextUtils.isEmpty(nextPageUrl);
    }

    /**
     * Endpoint of page one. It is read again on every loadFirstPage, so each refresh restarts from
     * the top.
     */
    public abstract String getListUrl();

    @Override
    protected void syncStatusBarTheme() {
        super.syncStatusBarTheme();
        // Keeps the status bar in the toolbar colour whenever the theme is synced, matching the
        // colour set at the end of onCreate.
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ui.bindView(true);
        refreshLayout = findViewById(R.id.message_reminding_refreshView);
        // Tapping the error view retries the first page; the two tracker calls around it record
        // the tap.
        findViewById(R.id.error_layout).setOnClickListener(view -> {
            ClickTracker.onViewClick(view);
            reloadFirstPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset));
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);

        RecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        // With change animations off, the notifyItemChanged calls made by the like toggles redraw
        // the row without a cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MessageDecoration(this));

        // The adapter gets the rows and this activity as its message and link listener, but it is
        // not attached to the list here; loadFirstPage attaches it.
        adapter = new MessageListV3Adapter();
        adapter.setData(items);
        adapter.setOnMessageListener(this);
        adapter.setOnClickAHrefListener(this);

        loadFirstPage();
        setLoadingVisible(true);
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the listeners and the adapter are detached, so the adapter
        // and the refresh layout no longer point back at this activity once it is torn down.
        cancelRequests();
        adapter.setOnClickAHrefListener(null);
        adapter.setOnMessageListener(null);
        refreshLayout.setAdapter(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        super.onDestroy();
    }

    /**
     * 重新加载首页数据
     */
    public void reloadFirstPage() {
        // Shows the overlay before loading, unlike onRefresh, which relies on the pull-to-refresh
        // spinner.
        setLoadingVisible(true);
        loadFirstPage();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return dataValid;
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onSelfUserClick(MessageV3Bean message) {
        long userIde = MagicSession.getInstance().getUserId();
        if (userIde > 0) {
            AppRouter.openUserListByAuth(this, userIde, -1, "消息提醒");
        }
    }

    @Override
    public void onUserClick(@Nullable MessageV3Bean message, @Nullable CreatorCardBean data, String status) {
        if (message != null) {
            if ("deleted".equals(status)) {
                showToast("用户已注销");
                return;
            }

            CreatorCardBean creatorCardBean = data;
            if (creatorCardBean != null) {
                AppRouter.openUserListByAuth(this, creatorCardBean.getId(), creatorCardBean.getAuthor_type(), "消息提醒");
            }
        }
    }

    @Override
    public void onArticleClick(@Nullable MessageV3Bean message, @Nullable VideoCardBean videoCardBean, String status, long recommentId, String recommentStatus, boolean hasMention, boolean isAuthor) {
        if (message != null) {
            if (!isAuthor && !hasMention) {
                if ("deleted".equals(status)) {
                    showToast("该内容已删除");
                    return;
                }
                if ("private".equals(status)) {
                    showToast("该内容已不可见");
                    return;
                }
                //要打开对应的评论id 设置一下默认选中项
                if (recommentId != -1) {
                    VideoDetailConstants.sSelectedTabIndex = 1;
                }
                VideoCardBean cardBean = videoCardBean;
                if (cardBean != null) {
                    AppRouter.openVideoCommentWithToken(this, cardBean, "消息提醒", recommentId, recommentStatus, cardBean.getToken());
                }
            } else {
                if (recommentId != -1) {
                    VideoDetailConstants.sSelectedTabIndex = 1;
                }

                VideoCardBean cardBean = videoCardBean;
                if (cardBean != null) {
                    AppRouter.openVideoCommentWithToken(this, cardBean, "消息提醒", recommentId, recommentStatus, cardBean.getToken());
                }
            }
        }
    }

    @Override
    public void onNoteClick(@Nullable MessageV3Bean message, @Nullable NoteBean noteBean, String status, long recommentId, String recommentStatus) {
        if (message != null) {
            if (!"normal".equals(status)) {
                showToast("该内容已删除");
                return;
            }
            if (noteBean != null) {
                if ("video".equals(noteBean.getCard_type())) {
                    ActionRouter.openVideoWithRecDetail(noteBean.getId(), null, recommentId > 0, recommentStatus, null);
                } else {
                    ActionRouter.openNoteDetail(noteBean.getId(), null, recommentId > 0, recommentStatus, null);
                }
            }
        }
    }

    @Override
    public void onBookmarkClick(@Nullable MessageV3Bean message, @Nullable BookmarkBean bookmarkBean, String status, long recommentId, String recommentStatus) {
        if (message != null) {
            if ("private".equals(status)) {
                if (bookmarkBean != null && bookmarkBean.getUser_id() != null) {
                    if (MagicSession.getInstance().getUserId() == bookmarkBean.getUser_id()) {
                        if (bookmarkBean.getId() != null)
                            ActionRouter.openBookmarksDetail(bookmarkBean.getId(), bookmarkBean.getName(), null, "消息提醒", recommentId, recommentStatus, null, false);
                        return;
                    }
                }
                showToast("该内容已不可见");
                return;
            }

            if ("deleted".equals(status)) {
                showToast("该内容已删除");
                return;
            }

            if (bookmarkBean != null && bookmarkBean.getId() != null) {
                ActionRouter.openBookmarksDetail(bookmarkBean.getId(), bookmarkBean.getName(), null, "消息提醒", recommentId, recommentStatus, null, false);
            }
        }
    }

    @Override
    public void onExpClick(@Nullable MessageV3Bean message, @Nullable FollowBodyExpBean data, String status, long recommentId, String recommentStatus) {
        if (message != null) {
            if ("deleted".equals(status)) {
                showToast("该内容已删除");
                return;
            }

            if (data != null) {
                String commentId = recommentId <= 0 ? "undefined" : String.valueOf(recommentId);
                WebRouter.openNormalWeb(ApiConfig.WEBVIEW_BASE_URL + String.format("/e%s?comment_id=%s", data.getId(), commentId), null, false);
            }
        }
    }

    @Override
    public void onCooperateClick() {
        long userId = MagicSession.getInstance().getUserId();
        if (userId <= 0) {
            return;
        }
        ActionRouter.openUserDetail(userId, -1, null, 12, 13, false);
    }

    @Override
    public void onClickAHref(String href) {
        onUrlItemClick(href, null);
    }

    private void onUrlItemClick(@NonNull String item, String traceInfo) {
        DeepLinkUtils.openScheme(this, item, traceInfo);
    }

    /**
     * The send callbacks below dismiss these dialogs after a successful post, so the latest one
     * built is kept in a field; each new fast reply overwrites it.
     */
    private NoteCommentDialog noteCommentDialog;
    private ExpCommentDialog expCommentDialog;

    @Override
    public void onFastReply(int position, MessageV3Bean message, long contentId, long commentId, String fromType) {
        if (message == null) {
            return;
        }
        InternalMessageV3DataBean data = message.getData();
        if (data == null) {
            return;
        }
        if ("article".equals(fromType)) {
            if (data != null) {
                CreatorCardBean user = data.getUser();
                if (user != null) {
                    VideoCardBean article = data.getArticle();
                    if (article != null) {
                        String replyUserName = user.getUIUsername();
                        // Ids are passed as strings, with the hint formed as the reply label, a
                        // space, the user's display name and a full-width colon.
                        Bundle bundle = CommentDialog.createArguments(contentId + "", commentId + "", "article", String.format("%s %s：", getResources().getString(R.string.comment_reply), replyUserName), null);
                        new CommentDialog2.CommentDialogBuilder(this).setArguments(bundle)
                                .setShowAiButton(AiCommentConfigManager.INSTANCE.isAiCommentAvailable() && article.isAllow_comment() && article.isAllow_ai_comment())
                                .setInputMode(CommentDialog2.InputMode.KEYBOARD)
                                .setFragmentManager(getSupportFragmentManager())
                                .setLifecycleOwner(this)
                                .setActivity(this)
                                .setSendSuccessListener(commentBean -> {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    showToast(getResources().getString(R.string.comment_reply_success));
                                    StatisticsManager.trackArticleComment(article, 0, LOG_FROM);
                                    // If the sent text mentions an AI username, a tip dialog
                                    // confirms that the AI was summoned.
                                    String aiName = AiCommentConfigManager.INSTANCE.findUsernameInText(commentBean.getContent());
                                    if (aiName != null) {
                                        AiCommentTipDialog dialog = new AiCommentTipDialog(AbsBaseMessageListV3Activity.this);
                                        dialog.setMessage("您已成功召唤「" + aiName + "」\n评论生成后将通知您");
                                        dialog.setIconResource(R.mipmap.ai_comment_send_ok);
                                        dialog.show();
                                    }
                                })
                                .setCancelListener(data1 -> isFinishing()).setErrorListener(error -> {
                                    // When the shared handler reports that it has already prompted
                                    // for the error, nothing more is shown.
                                    if (isFinishing() || ApiErrorHandler.handleErrorWithPrompt(error, this, "评论")) {
                                        return;
                                    }
                                    // The error body is parsed as JSON for its "code".
                                    // TOO_MANY_AI_MENTIONS gets its own dialog and returns; a
                                    // missing body, unparseable JSON or a missing code falls
                                    // through to the generic toast below.
                                    if (error instanceof MagicException) {
                                        NetworkResponse networkResponse = ((MagicException) error).getNetworkResponse();
                                        if (networkResponse != null) {
                                            String content = null;
                                            try {
                                                content = MagicApiResponse.parseContent(networkResponse);
                                                JSONObject jsonObject = new JSONObject(content);
                                                String code = jsonObject.getString("code");
                                                if ("TOO_MANY_AI_MENTIONS".equals(code)) {
                                                    AiCommentTipDialog dialog = new AiCommentTipDialog(AbsBaseMessageListV3Activity.this);
                                                    dialog.setMessage("Sorry，您一次只能召唤一位 AI 评论机器人哦");
                                                    dialog.setIconResource(R.mipmap.ai_comment_already_at);
                                                    dialog.setOnDismissListener(dialog1 -> {
                                                    });
                                                    dialog.show();
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    showToast(HttpErrors.getErrorMessage(error));
                                })
                                .build()
                                .show();
                    }
                }
            }
        } else if ("bookmark".equals(fromType)) {
            if (data != null) {
                BookmarkBean bookmarkBean = data.getFolder();
                if (bookmarkBean != null && bookmarkBean.getUser_id() != null) {
                    // The bookmark reply targets commentId inside folder contentId, with a null
                    // fifth argument; compare onBookmarkReply.
                    Bundle arguments = BookmarkCommentDialog.buildArguments(contentId + "", commentId + "", "article", "说点什么...", null);
                    new BookmarkCommentDialog.Builder(this)
                            .setArguments(arguments)
                            .setSuccessListener(commentBean -> {
                                if (isFinishing()) {
                                    return;
                                }
                                showToast(getResources().getString(R.string.comment_reply_success));
                                // Tracked with the folder id and owner id, and 0 for the article
                                // slot.
                                StatisticsManager.trackArticleComment(0, bookmarkBean.getId() + "", bookmarkBean.getUser_id(), LOG_FROM);
                            }).setCancelListener(data1 -> isFinishing()).setErrorListener(error -> {
                                if (isFinishing() || ApiErrorHandler.handleErrorWithPrompt(error, this, "评论")) {
                                    return;
                                }
                                showToast(HttpErrors.getErrorMessage(error));
                            })
                            .build()
                            .show();
                }
            }
        } else if ("exp".equals(fromType)) {
            // Here the dialog only collects text, and the listener posts it to COMMENT_SEND as
            // type "exp", replying to commentId.
            String hint = getResources().getString(R.string.note_comment_hint);
            FollowBodyExpBean expBean = data.getExp();
            if (expBean != null) {
                Bundle bundle = ExpCommentDialog.newArguments(contentId + "", commentId + "", "exp", hint, "");
                expCommentDialog = new ExpCommentDialog.Builder(AbsBaseMessageListV3Activity.this)
                        .setArguments(bundle)
                        .setOnSendListener(content -> MagicApiRequest.builder(CommentBean.class)
                                .post(ApiConfig.COMMENT_SEND)
                                .addParam("resource_id", contentId + "")
                                .addParam("type", "exp")
                                .addParam("content", content)
                                .addParam("comment_id", commentId + "")
                                .setErrorListener(error -> {
                                    if (isFinishing() || ApiErrorHandler.handleErrorWithPrompt(error, this, "评论")) {
                                        return;
                                    }
                                    showToast(HttpErrors.getErrorMessage(error));
                                })
                                .setResponseListener(response -> {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // The dialog is closed only after a successful post, so on an
                                    // error it stays open and only a toast appears.
                                    if (expCommentDialog != null) {
                                        expCommentDialog.dismiss();
                                    }
                                    showToast(getResources().getString(R.string.comment_reply_success));
                                    StatisticsManager.trackArticleComment(expBean.getId(), null, expBean.getUser_id(), LOG_FROM);
                                    // Fires the COMMENT_DONE nudge after the post succeeds, as the
                                    // note branch also does.
                                    NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.COMMENT_DONE);
                                })
                                .send())
                        .build();
                expCommentDialog.show();
            }
        } else if ("note".equals(fromType)) {
            // Note replies go through the JSON builder to NOTE_COMMENT_SEND, keyed by module code,
            // topic code (contentId) and comment id.
            NoteBean noteBean = data.getNote();
            if (noteBean != null) {
                String hint = getResources().getString(R.string.note_comment_hint);
                Bundle bundle = NoteCommentDialog.createArguments(contentId + "", commentId + "", "note", hint, "");
                noteCommentDialog = new NoteCommentDialog.NoteCommentDialogBuilder(AbsBaseMessageListV3Activity.this)
                        .setArguments(bundle)
                        .setSendListener(content -> MagicApiRequest.jsonBuilder()
                                .post(ApiConfig.NOTE_COMMENT_SEND)
                                .addParam("module_code", NoteConstants.INSTANCE.getModuleCode())
                                .addParam("topic_code", contentId + "")
                                .addParam("comment_id", commentId + "")
                                .addParam("comment_text", content)
                                .setResponseListener(response -> {
                                    if (isFinishing() ) {
                                        return;
                                    }
                                    if (noteCommentDialog != null) {
                                        noteCommentDialog.dismiss();
                                    }
                                    showToast(getResources().getString(R.string.comment_reply_success));
                                    StatisticsManager.trackNoteCommentSend(noteBean.getId(), noteBean.getTitle(), noteBean.getUser_id(), 0, noteBean.getContent(), LOG_FROM);
                                    NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.COMMENT_DONE);
                                })
                                .setErrorListener(error -> {
                                    if (isFinishing() ) {
                                        return;
                                    }
                                    showToast(HttpErrors.getErrorMessage(error));
                                })
                                .send())
                        .build();
                noteCommentDialog.show();
            }
        }

    }

    @Override
    public void onFastLike(int position, MessageV3Bean message, long commentId, boolean like, String fromType) {
        if (message == null) {
            return;
        }
        InternalMessageV3DataBean data = message.getData();
        if (data == null) {
            return;
        }

        // doWhat applies the toggle and undoWhat reverses it; each branch sets both for its own
        // liked flag.
        Runnable doWhat = null;
        Runnable undoWhat = null;
        if ("article".equals(fromType) || "bookmark".equals(fromType) || "exp".equals(fromType)) {
            String from = "article";
            // Tracking fields default to "unknown". Each branch fills the content owner, and only
            // the article branch sets articleId, only the bookmark branch folderId.
            long userId = -1;
            String articleId = null;
            String articleTitle = "";
            String folderId = null;
            String toUserId = null;
            if ("article".equals(fromType)) {
                from = "article";
                VideoCardBean article = data.getArticle();
                if (article == null) {
                    return;
                }
                userId = article.getUser_id();
                articleId = article.getId() + "";
                articleTitle = "作品";
                doWhat = () -> {
                    if (isFinishing()) {
                        return;
                    }
                    data.setIs_article_comment_receiver_liked(like);
                    adapter.notifyItemChanged(position);
                };
                undoWhat = () -> {
                    if (isFinishing()) {
                        return;
                    }
                    data.setIs_article_comment_receiver_liked(!like);
                    adapter.notifyItemChanged(position);
                };
                if (data.getArticle_comment() != null) {
                    toUserId = data.getArticle_comment().getUserid() + "";
                }
            } else if ("bookmark".equals(fromType)) {
                // Folders are sent to the server as type "fav_folder", not "bookmark".
                from = "fav_folder";
                BookmarkBean bookmarkBean = data.getFolder();
                // Without an owner id the like is dropped entirely, before any tracking or UI
                // change.
                if (bookmarkBean == null || bookmarkBean.getUser_id() == null) {
                    return;
                }
                userId = bookmarkBean.getUser_id();
                folderId = bookmarkBean.getId() + "";
                articleTitle = "收藏夹";
                doWhat = () -> {
                    if (isFinishing()) {
                        return;
                    }
                    data.setIs_folder_comment_receiver_liked(like);
                    adapter.notifyItemChanged(position);
                };
                undoWhat = () -> {
                    if (isFinishing()) {
                        return;
                    }
                    data.setIs_folder_comment_receiver_liked(!like);
                    adapter.notifyItemChanged(position);
                };
                if (data.getFolder_comment() != null) {
                    toUserId = data.getFolder_comment().getUserid() + "";
                }
            } else {
                from = "exp";
                FollowBodyExpBean expBean = data.getExp();
                if (expBean == null) {
                    return;
                }
                userId = expBean.getUser_id();
                articleTitle = "文章";
                doWhat = () -> {
                    if (isFinishing()) {
                        return;
                    }
                    data.setIs_exp_comment_receiver_liked(like);
                    adapter.notifyItemChanged(position);
                };
                undoWhat = () -> {
                    if (isFinishing()) {
                        return;
                    }
                    data.setIs_exp_comment_receiver_liked(!like);
                    adapter.notifyItemChanged(position);
                };
                if (data.getExp_comment() != null) {
                    toUserId = data.getExp_comment().getUserid() + "";
                }
            }
            // Tracking runs before the UI change and the request, so it records the tap even when
            // the request later fails.
            StatisticsManager.trackCommentLikeClick(LOG_FROM, userId, articleTitle, like, toUserId, articleId, 0, folderId);
            if (doWhat != null) {
                doWhat.run();
            }
            // Example: like true sends "approve", like false sends "cancel".
            String op = "approve";
            if (!like) {
                op = "cancel";
            }
            // A copy of undoWhat that the error lambda can capture, since undoWhat is reassigned
            // above.
            Runnable finalUndoWhat = undoWhat;
            MagicApiRequest.builder(CommentListResult.class)
                    .post(String.format(ApiConfig.ARTICLE_COMMENT_APPROVE, commentId))
                    .addParam("type", from)
                    .addParam("operate_type", op)
                    .setResponseListener(response -> isFinishing())
                    .setErrorListener(e1 -> {
                        if (isFinishing()) {
                            return;
                        }
                        if (finalUndoWhat != null) {
                            finalUndoWhat.run();
                        }
                        showToast(HttpErrors.getErrorMessage(e1));
                    })
                    .send();
        } else {
            // Notes use the opinion endpoint, with opinion_value "1" to like and "0" to unlike; a
            // null note drops the tap without tracking.
            NoteBean noteBean = data.getNote();
            if (noteBean != null) {
                String toUserId = null;
                if (data.getNote_comment() != null) {
                    toUserId = data.getNote_comment().getUserid() + "";
                }
                StatisticsManager.trackCommentLikeClick(LOG_FROM, noteBean.getUser_id(), "手记", like, toUserId, null, noteBean.getId(), null);
                data.setIs_note_comment_receiver_liked(like);
                adapter.notifyItemChanged(position);
                MagicApiRequest.builder(CommentListResult.class)
                        .post(ApiConfig.NOTE_COMMENT_OPINION)
                        .addParam("module_code", NoteConstants.INSTANCE.getModuleCode())
                        .addParam("topic_code", noteBean.getId() + "")
                        .addParam("comment_id", commentId + "")
                        .addParam("opinion_type", "like")
                        .addParam("opinion_value", like ? "1" : "0")
                        .setResponseListener(response -> isFinishing())
                        .setErrorListener(e1 -> {
                            if (isFinishing()) {
                                return;
                            }
                            // Reverts the toggle shown before the request and redraws the same row
                            // position.
                            data.setIs_note_comment_receiver_liked(!like);
                            adapter.notifyItemChanged(position);
                            showToast(HttpErrors.getErrorMessage(e1));
                        })
                        .send();
            }
        }
    }

    @Override
    public void onBookmarkReply(int position, MessageV3Bean message, long folderId, long commentId, String fromType) {
        if (message == null) {
            return;
        }
        InternalMessageV3DataBean data = message.getData();
        if (data != null) {
            BookmarkBean bookmarkBean = data.getFolder();
            if (bookmarkBean != null && bookmarkBean.getUser_id() != null) {
                Bundle arguments = BookmarkCommentDialog.buildArguments(folderId + "", "", "article", "说点什么...", "谢谢夹主喜欢，品味不错");
                new BookmarkCommentDialog.Builder(this)
                        .setArguments(arguments)
                        .setSuccessListener(commentBean -> {
                            if (isFinishing()) {
                                return;
                            }
                            showToast(getResources().getString(R.string.comment_reply_success));
                            StatisticsManager.trackArticleComment(0, bookmarkBean.getId() + "", bookmarkBean.getUser_id(), LOG_FROM);
                        }).setCancelListener(data1 -> isFinishing()).setErrorListener(error -> {
                            if (isFinishing() || ApiErrorHandler.handleErrorWithPrompt(error, this, "评论")) {
                                return;
                            }
                            showToast(HttpErrors.getErrorMessage(error));
                        })
                        .build()
                        .show();
            }
        }
    }

}
