/*
 * Runs a video's comment panel. The refresh layout's onRefresh and onLoadMore hand off to
 * CommentModule2, and page results come back through the CommentContract2.View callbacks: the
 * first page clears the adapter's comment segment and fills it, and later pages append to it.
 * onVideoDetailReceived stores the video, updates the comment bar, requests related searches and
 * may start the first refresh; onResume covers the case where details arrived before resume. The
 * firstLoad flag allows one automatic refresh per view and is reset when the view is destroyed.
 * Inline layouts show a related-search entry above the title, while fullscreen layouts insert a
 * related-search row into the list.
 */
package com.bralalix.newstudios.videodetail.comment2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.SimpleItemAnimator;

import clickhook.ClickHook;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.ai.AIChatRelatedSearchEntryView;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.AIChatRelatedSearchBean;
import com.ns.module.common.bean.BaseVideoCardBean;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.comment.CommentDialog2;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;
import video.detail.VideoDetailConstants;
import resolver.VideoIdResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CommentFragment2 extends BaseMagicFragment implements CommentContract2.View,
    CommentModule2.CommentDialgDismissListener, MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Argument key read in onCreate; when a Bundle exists but lacks the key, the value defaults to
     * true and picks the fullscreen layout.
     */
    public static final String INTENT_FROM_FULLSCREEN_PLAYER = "isFromFullscreenPlayer";
    private static final String COMMENT_BIND_LOG_TAG = "VerticalCommentBind";
    /**
     * Read from the "video_id" argument; onRefresh only asks for comments when this is non-null
     * and non-empty.
     */
    private String videoId;
    private boolean fromFullscreenPlayer;
    /**
     * Assigned only while the view exists, because onVideoDetailReceived drops calls made before
     * that; it gates refresh, the comment bar and the comment dialog.
     */
    public VideoCardBean videoDetail;

    /**
     * Adapter group 202 holding every comment row, plus the fullscreen related-search row; the
     * same object is handed to CommentModule2, so both sides edit one list.
     */
    public SegmentAdapter.Segment segment;
    public LoadMoreRecyclerView commentRecyclerView;
    public LayoutManagerWithCompleted layoutManager;

    /**
     * Passed to the next refresh and then set to -1 in onRefresh, so only the first refresh after
     * new details carries it.
     */
    private long commentId;
    /**
     * A value of "deleted" shows a toast once after the first page and is then cleared.
     */
    private String commentStatus;

    public boolean firstCommentFetched;//标记首次评论是否成功拉取

    private CommentModule2 commentModule;

    //弹框背后内容区域
    public VideoDetailContentAdapter contentAdapter;
    private MagicRefreshLayout refreshLayout;
    private View commentBarContainer;
    private TextView commentBarText;
    private View atButton;
    private View emojiButton;
    private View aiButton;
    private TextView maskTitle;
    private View maskCloseButton;
    private AIChatRelatedSearchEntryView relatedSearchView;
    /**
     * Both paddings are captured from the inflated layout in onViewCreated, so the visibility
     * helpers can restore them after overriding them.
     */
    private int recyclerPaddingTopDefault;
    private int recyclerPaddingBottom;
    private MagicApiRequest<AIChatRelatedSearchBean> relatedSearchRequest;

    private OnFetchCommentTotalLinstener fetchTotalListener;
    /**
     * Starts true and goes false once an automatic refresh has started; onDestroyView sets it back
     * so a recreated view loads again.
     */
    private boolean firstLoad = true;
    private final Random random = new Random();

    public CommentFragment2() {
        // Required empty public constructor
    }

    /**
     * Only the fullscreen layout with a VideoDetailBean and a non-blank query gets a
     * related-search row, inserted at index 0 so it sits above the comments.
     */
    private void showRelatedSearchIfNeeded() {
        if (!fromFullscreenPlayer || !(videoDetail instanceof VideoDetailBean)) {
            return;
        }
        VideoDetailBean videoDetailBean = (VideoDetailBean) videoDetail;
        String query = videoDetailBean.getRelatedSearchQuery();
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        // bindCommentList calls this for every page, so without the check each load-more would
        // insert another row of type 517.
        if (hasRelatedSearchSegment()) {
            return;
        }
        //517: 相关搜索条目类型
        segment.insertItem(0, 517, videoDetailBean);
    }

    /**
     * Nulling the field means a later cancel or new request does not touch a request that has
     * already been dropped.
     */
    private void cancelRelatedSearchRequest() {
        if (relatedSearchRequest != null) {
            relatedSearchRequest.cancel();
            relatedSearchRequest = null;
        }
    }

    /**
     * Builds a log string of the segment's view types in order, for example "[517,…]"; returns
     * "null" when the segment has not been created yet.
     */
    private String describeSegmentTypes() {
        if (segment == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < segment.getCount(); i++) {
            if (i > 0) sb.append(',');
            sb.append(segment.getItem(i).getViewType());
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Linear scan over the segment for the related-search view type 517.
     */
    private boolean hasRelatedSearchSegment() {
        for (int i = 0; i < segment.getCount(); i++) {
            if (segment.getItem(i).getViewType() == 517) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the inline layout uses the entry view, and the layout may not contain it; the entry
     * starts hidden so the title and padding begin in their default positions.
     */
    private void initRelatedSearchView(View rootView) {
        if (fromFullscreenPlayer) {
            return;
        }
        relatedSearchView = rootView.findViewById(R.id.comment_related_search);
        if (relatedSearchView == null) {
            return;
        }
        
        // Lets the entry view switch the surrounding constraints and list padding whenever it
        // shows or hides itself.
        relatedSearchView.setOnEntryVisibilityChangeListener(visible -> {
            setRelatedSearchVisible(visible);
        });
        setRelatedSearchVisible(false);
    }

    /**
     * Each new video clears the previous query and hides the entry first, so an old query is never
     * shown while the new request is pending or when the id is not positive.
     */
    private void loadRelatedSearch(VideoCardBean videoCardBean) {
        if (fromFullscreenPlayer || relatedSearchView == null) {
            return;
        }
        cancelRelatedSearchRequest();
        relatedSearchView.reset();
        setRelatedSearchVisible(false);

        if (videoCardBean == null || videoCardBean.getId() <= 0) {
            return;
        }
        long articleId = videoCardBean.getId();
        // The request is kept in a field so the next video or onDestroyView can cancel it.
        relatedSearchRequest = MagicApiRequest.builder(AIChatRelatedSearchBean.class)
                .url(ApiConfig.HTTP_BASE_URL + "/v2/article/" + articleId + "/related_search")
                .setRetryOnFailure(true)
                .setResponseListener(response -> {
                    // The response may arrive after the view was destroyed, when relatedSearchView
                    // has been nulled.
                    if (getView() == null || relatedSearchView == null) {
                        return;
                    }
                    BaseVideoCardBean current = videoDetail;
                    // Drops stale responses: if videoDetail has since changed to another article,
                    // the captured articleId no longer matches.
                    if (current == null || current.getId() != articleId) {
                        return;
                    }
                    AIChatRelatedSearchBean bean = response == null ? null : response.data;
                    String query = pickRandomQuery(bean);
                    boolean empty = TextUtils.isEmpty(query);
                    if (empty) {
                        relatedSearchView.reset();
                        setRelatedSearchVisible(false);
                        return;
                    }
                    relatedSearchView.bindVideoWithQuery(videoDetail, query, false);
                    // Reapplies the layout for whatever visibility the entry has after binding,
                    // instead of assuming it became visible.
                    setRelatedSearchVisible(relatedSearchView.getVisibility() == View.VISIBLE);
                })
                .setErrorListener(error -> {
                    if (getView() == null || relatedSearchView == null) {
                        return;
                    }
                    BaseVideoCardBean current = videoDetail;
                    if (current == null || current.getId() != articleId) {
                        return;
                    }
                    relatedSearchView.reset();
                    setRelatedSearchVisible(false);
                })
                .send();
    }

    /**
     * Ignores null entries, trims the rest and keeps only non-empty ones, then picks one uniformly
     * at random. For example, [" a ", null, "  "] leaves only "a", which is returned. Returns null
     * when the bean, its list or every candidate is missing.
     */
    private String pickRandomQuery(AIChatRelatedSearchBean bean) {
        if (bean == null || bean.getQueries() == null) {
            return null;
        }
        List<String> candidates = new ArrayList<>();
        for (String query : bean.getQueries()) {
            if (query == null) {
                continue;
            }
            String trimmed = query.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                candidates.add(trimmed);
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(random.nextInt(candidates.size()));
    }

    /**
     * Shared by the first and later pages: CommentModule2 parses the result into the segment, and
     * the fullscreen related-search row is checked after each parse.
     */
    private void bindCommentList(CommentListResult vModel) {
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=parse_start videoId=" + videoId
                + " adapterCount=" + contentAdapter.getItemCount()
                + " segmentSize=" + segment.getCount());
        // Adapter notifications are suppressed around the parse and the insert, and turned back on
        // in the same call.
        contentAdapter.setSuppressNotify(true);
        commentModule.parseCommentList(vModel);
        showRelatedSearchIfNeeded();
        contentAdapter.setSuppressNotify(false);

        Logger2.log(COMMENT_BIND_LOG_TAG, "event=parse_finish videoId=" + videoId
                + " adapterCount=" + contentAdapter.getItemCount()
                + " segmentSize=" + segment.getCount()
                + " types=" + describeSegmentTypes());
    }

    /**
     * The recycler's bottom padding matches the bar: the layout's original value while the bar
     * shows, 0 while it is gone. setPadding only runs on a change.
     */
    private void setCommentBarVisible(boolean visible) {
        if (commentBarContainer != null) {
            commentBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (commentRecyclerView != null) {
            int bottom = visible ? recyclerPaddingBottom : 0;
            if (commentRecyclerView.getPaddingBottom() != bottom) {
                commentRecyclerView.setPadding(commentRecyclerView.getPaddingLeft(),
                        commentRecyclerView.getPaddingTop(),
                        commentRecyclerView.getPaddingRight(),
                        bottom);
            }
        }
    }

    /**
     * Needs the entry, the title and the close button; any null makes it a no-op. When visible,
     * the entry centres on the close button, the title moves below the entry with 10dp margin and
     * bottom padding, and the list's top padding becomes 68dp. When hidden, the entry centres on
     * the parent, the title centres on the close button again, and the layout's default top
     * padding is restored.
     */
    private void setRelatedSearchVisible(boolean visible) {
        if (relatedSearchView == null || maskTitle == null || maskCloseButton == null) {
            return;
        }

        relatedSearchView.setVisibility(visible ? View.VISIBLE : View.GONE);

        ConstraintLayout.LayoutParams searchLp = (ConstraintLayout.LayoutParams) relatedSearchView.getLayoutParams();
        if (visible) {
            searchLp.topToTop = R.id.comment_mask_close;
            searchLp.bottomToBottom = R.id.comment_mask_close;
        } else {
            searchLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            searchLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        // Clears the cross constraints so only the top/bottom pair set above positions the entry
        // vertically.
        searchLp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        searchLp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        relatedSearchView.setLayoutParams(searchLp);
        
        ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) maskTitle.getLayoutParams();
        if (visible) {
            // -1 is ConstraintLayout's UNSET value, used here to drop the title's centring on the
            // close button.
            titleLp.topToTop = -1;
            titleLp.bottomToBottom = -1;
            titleLp.topToBottom = R.id.comment_related_search;
            titleLp.topMargin = DensityUtil2.dp2px(maskTitle.getContext(), 10f);
            maskTitle.setPadding(maskTitle.getPaddingLeft(), maskTitle.getPaddingTop(),
                    maskTitle.getPaddingRight(), DensityUtil2.dp2px(maskTitle.getContext(), 10f));
        } else {
            titleLp.topToBottom = -1;
            titleLp.topToTop = R.id.comment_mask_close;
            titleLp.bottomToBottom = R.id.comment_mask_close;
            titleLp.topMargin = 0;
            maskTitle.setPadding(maskTitle.getPaddingLeft(), maskTitle.getPaddingTop(),
                    maskTitle.getPaddingRight(), 0);
        }
        
        maskTitle.setLayoutParams(titleLp);
        // The top padding only changes when it differs, so repeated calls with the same visibility
        // do not relayout the list.
        if (commentRecyclerView != null) {
            int paddingTop = visible
                    ? DensityUtil2.dp2px(commentRecyclerView.getContext(), 68f)
                    : recyclerPaddingTopDefault;
            if (commentRecyclerView.getPaddingTop() != paddingTop) {
                commentRecyclerView.setPadding(commentRecyclerView.getPaddingLeft(),
                        paddingTop,
                        commentRecyclerView.getPaddingRight(),
                        commentRecyclerView.getPaddingBottom());
            }
        }
    }

    /**
     * A retry after an error goes through the refresh layout, the same way the automatic first
     * load is started.
     */
    @Override
    protected void onErrorRetry() {
        refreshLayout.startRefresh();
    }

    /**
     * Requires a video that allows comments and a fetched first page; otherwise the user gets a
     * toast. The dialog is opened on a later main-thread pass, and the view is checked again
     * because the fragment may be destroyed before it runs.
     */
    public void showCommentDialog(CommentDialog2.InputMode mode) {
        if (videoDetail == null || !videoDetail.isAllow_comment()) {
            return;
        }
        if (firstCommentFetched) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getView() == null) {
                    return;
                }
                commentModule.showCommentDialog(mode);
            });
        } else {
            toast(R.string.first_page_comment_not_fetched);
        }
    }

    @Override
    public void onCommentDialogDismiss() {
        //保留供底层回调，不处理
    }

    /**
     * Returns false before onViewCreated has created the module.
     */
    @Override
    public boolean canContentLoadMore() {
        return commentModule != null && commentModule.hasMore();
    }

    /**
     * Works with either call order: if the fragment is already resumed, the first refresh starts
     * here; otherwise onResume starts it. firstLoad stops the second path from refreshing again.
     * Calls made before the view exists are logged and ignored, leaving videoDetail unchanged.
     */
    public void onVideoDetailReceived(VideoCardBean videoCardBean, long commentId, String commentStatus) {
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=video_detail_received videoId=" + videoId
                + " articleId=" + (videoCardBean == null ? -1 : videoCardBean.getId())
                + " viewReady=" + (getView() != null)
                + " resumed=" + ui.isResumed()
                + " fragment=" + hashCode());
        if (getView() == null) {
            Logger2.log(COMMENT_BIND_LOG_TAG, "event=video_detail_dropped reason=view_not_ready videoId=" + videoId);
            return;
        }
        videoDetail = videoCardBean;
        this.commentId = commentId;
        this.commentStatus = commentStatus;
        commentModule.setVideoDetail(videoDetail);
        updateCommentBar();
        loadRelatedSearch(videoCardBean);
        // Also requires a non-null video, so a null detail updates state without triggering a
        // load.
        if (ui.isResumed() && videoDetail != null && firstLoad) {
            refreshLayout.startRefresh();
            firstLoad = false;
        }
    }

    /**
     * Hides the bar and centres greyed text when the video closes comments. Visibility and gravity
     * are applied even when no context is attached; colour and text are applied only when one is.
     */
    public void updateCommentBar() {
        if (getView() == null || videoDetail == null) {
            return;
        }
        boolean allowComment = videoDetail.isAllow_comment();
        setCommentBarVisible(allowComment);
        commentBarText.setGravity(allowComment ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        Context context = getContext();
        if (context == null) {
            return;
        }
        commentBarText.setTextColor(context.getResources().getColor(
                allowComment ? R.color.grey4 : R.color.grey5));
        // When comments are allowed, the text comes from VideoIdResolver for the video id;
        // otherwise it is a fixed closed-comments notice.
        commentBarText.setText(allowComment
                ? VideoIdResolver.INSTANCE.resolve(Long.valueOf(videoDetail.getId()))
                : "已关闭全部评论");
    }

    /**
     * When set, this runs on the close button instead of closeMaskListener.
     */
    public void setCloseEvent(Runnable closeEvent) {
        this.closeEvent = closeEvent;
    }

    /**
     * Forwards the validity flag tracked by CommentModule2; it requires the module, so it is
     * meaningful only after onViewCreated.
     */
    @Override
    public boolean isDataValidSinceLastCalled() {
        return commentModule.isIsDataValidSinceLastCalled();
    }

    private Runnable closeEvent;
    private OnCloseCommentMaskListener closeMaskListener;

    public interface OnCloseCommentMaskListener {
        void onCloseCommentMaskClick();
    }


    public void setCloseMaskListener(OnCloseCommentMaskListener closeMaskListener) {
        this.closeMaskListener = closeMaskListener;
    }

    public void setFetchTotalListener(OnFetchCommentTotalLinstener fetchTotalListener) {
        this.fetchTotalListener = fetchTotalListener;
    }


    /**
     * Fired only from onFetchedFirstComment with the result's total, not for later pages.
     */
    public interface OnFetchCommentTotalLinstener {
        void onFetchCommentTotal(long total);
    }


    /**
     * Ignored when no view exists, since the module's title views only exist after bindView.
     */
    public void updateCommentTitle(boolean isEditBack) {
        if (getView() == null) {
            return;
        }
        commentModule.updateCommentTitle(isEditBack);
    }


    /**
     * If no argument Bundle exists, fromFullscreenPlayer keeps its field default of false and the
     * vertical article layout is used; with a Bundle but no key, the default is true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            videoId = args.getString("video_id");//视频Id
            fromFullscreenPlayer = args.getBoolean(INTENT_FROM_FULLSCREEN_PLAYER, true);
        }

        setContentView(fromFullscreenPlayer ? R.layout.fragment_comment2 : R.layout.fragment_verticle_article_comment);

        Logger2.log(COMMENT_BIND_LOG_TAG, "event=comment_fragment_created videoId=" + videoId
                + " fromFullscreenPlayer=" + fromFullscreenPlayer
                + " fragment=" + hashCode());
    }

    /**
     * Undoes onViewCreated so a recreated view starts fresh: the related-search request is
     * cancelled, listeners and adapter links are detached, and firstLoad is reset so the next view
     * loads automatically.
     */
    @Override
    public void onDestroyView() {
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=comment_view_destroyed videoId=" + videoId
                + " adapterCount=" + (contentAdapter == null ? -1 : contentAdapter.getItemCount())
                + " types=" + describeSegmentTypes());
        firstLoad = true;
        cancelRelatedSearchRequest();
        if (relatedSearchView != null) {
            relatedSearchView.setOnEntryVisibilityChangeListener(null);
            relatedSearchView.reset();
            relatedSearchView = null;
        }
        maskTitle = null;
        maskCloseButton = null;
        contentAdapter.setItemClickListener(null);
        contentAdapter.setCommentClickListener(null);
        contentAdapter.setLoadMoreReplyCommentListener(null);
        // Detaching the adapter and layout manager stops the recycler from keeping references to
        // them after the view is gone.
        commentRecyclerView.setAdapter(null);
        commentRecyclerView.setLayoutManager(null);
        refreshLayout.setLayoutManager(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setOnLoadingListener(null);
        layoutManager = null;

        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        commentModule.loadMore();
    }

    /**
     * Without a video id or details, the spinner stops at once. commentId is reset in every
     * branch, so for example an id of 123 from onVideoDetailReceived anchors only one refresh and
     * later ones send -1.
     */
    @Override
    public void onRefresh() {
        if (videoId != null && !videoId.isEmpty()) {
            if (videoDetail != null) {
                commentModule.refresh(videoId, commentId, "");
            } else {
                refreshLayout.stopLoadingOrRefresh();
            }
        } else {
            refreshLayout.stopLoadingOrRefresh();
        }
        commentId = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=comment_fragment_resumed videoId=" + videoId
                + " hasVideoDetail=" + (videoDetail != null)
                + " firstLoad=" + firstLoad);
        // Covers details that arrived before resume; firstLoad keeps this from repeating a refresh
        // already started in onVideoDetailReceived.
        if (videoDetail != null && firstLoad) {
            refreshLayout.startRefresh();
            firstLoad = false;
        }
    }

    /**
     * Order matters here: the list paddings are read before any helper changes them, and maskTitle
     * and maskCloseButton are found before initRelatedSearchView, whose hide call would otherwise
     * return early without setting the default layout.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        commentRecyclerView = view.findViewById(R.id.comment_recyclerview);

        recyclerPaddingTopDefault = commentRecyclerView.getPaddingTop();
        recyclerPaddingBottom = commentRecyclerView.getPaddingBottom();
        refreshLayout = view.findViewById(R.id.comment_refresh_layout);
        commentBarContainer = view.findViewById(R.id.comment_mask_comment_bar_container);
        commentBarText = view.findViewById(R.id.comment_mask_comment_bar);
        commentBarText.setOnClickListener(v -> {
            ClickHook.beforeClick(v);
            showCommentDialog(CommentDialog2.InputMode.KEYBOARD);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        maskTitle = view.findViewById(R.id.comment_mask_title);
        maskCloseButton = view.findViewById(R.id.comment_mask_close);
        initRelatedSearchView(view);
        atButton = view.findViewById(R.id.comment_mask_comment_at);
        atButton.setOnClickListener(v -> {
            ClickHook.beforeClick(v);
            showCommentDialog(CommentDialog2.InputMode.AT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        emojiButton = view.findViewById(R.id.comment_mask_comment_emoji);
        emojiButton.setOnClickListener(v -> {
            ClickHook.beforeClick(v);
            showCommentDialog(CommentDialog2.InputMode.EMOJI);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        aiButton = view.findViewById(R.id.comment_mask_comment_ai);
        aiButton.setOnClickListener(v -> {
            ClickHook.beforeClick(v);
            showCommentDialog(CommentDialog2.InputMode.RANDOM_PRAISE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // getCan_use is checked for null before being unboxed, so a missing flag hides the AI
        // button instead of throwing.
        boolean enableAi = AppConfigManager.getArticleCommentPraiseBean() != null
                && AppConfigManager.getArticleCommentPraiseBean().getCan_use() != null
                && AppConfigManager.getArticleCommentPraiseBean().getCan_use();
        aiButton.setVisibility(enableAi ? View.VISIBLE : View.GONE);
        // The bar stays hidden until video details show that comments are allowed.
        setCommentViewVisibility(false);

        // Turning off change animations lets segment.refreshItem redraw a praised row in place.
        SimpleItemAnimator animator = (SimpleItemAnimator) commentRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }

        layoutManager = new LayoutManagerWithCompleted(getContext());
        commentRecyclerView.setLayoutManager(layoutManager);

        contentAdapter = new VideoDetailContentAdapter();
        commentRecyclerView.setAdapter(contentAdapter);

        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color,
            R.color.refresh_loading_color);
        refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(getContext(), 110f));
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);
        // Disabled here; the shown code starts refreshes only through startRefresh.
        refreshLayout.setEnabled(false);

        //202: 评论分组类型
        segment = contentAdapter.addGroup(202);

        // The module needs the segment, so it must be created after addGroup; it takes this
        // fragment and fills that segment.
        commentModule = CommentModule2.get(this, segment);
        commentModule.setCommentDialgDismissListener(this);
        commentModule.bindView(fromFullscreenPlayer);
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=comment_recycler_ready videoId=" + videoId
                + " adapter=" + contentAdapter.hashCode()
                + " recycler=" + commentRecyclerView.hashCode()
                + " itemCount=" + contentAdapter.getItemCount());

        //关闭浮层
        view.findViewById(R.id.comment_mask_close).setOnClickListener(v -> {
            ClickHook.beforeClick(v);
            // closeEvent takes precedence; the listener is used only when no runnable is set.
            if (closeEvent != null) {
                closeEvent.run();
            } else if (closeMaskListener != null) {
                closeMaskListener.onCloseCommentMaskClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    //#region View

    @Override
    public void setCommentViewVisibility(boolean show) {
        // The bar shows only when asked and the current video allows comments, so a call before
        // details arrive keeps it hidden.
        setCommentBarVisible(show && videoDetail != null && videoDetail.isAllow_comment());
    }

    @Override
    public void setErrorViewVisibility(boolean show, Exception error) {
        if (getView() == null) {
            return;
        }
        showErrorState(show, error);
    }

    /**
     * Showing is a no-op because the refresh layout already shows its own spinner; hiding stops
     * it.
     */
    @Override
    public void setLoadingDataViewVisibility(boolean show) {
        if (show) {
            return;
        }
        refreshLayout.stopLoadingOrRefresh();
    }



    //点赞
    @Override
    public void onFetchedCommentPraise(int itemPosition, CommentBean commentBean) {
        // The incoming position counts across the whole adapter and is converted to a position
        // inside the comment segment; -1 means the row is no longer in the segment.
        int position = contentAdapter.toRelativePosition(segment, itemPosition);
        if (position == -1) {
            return;
        }

        // Flips the bean's local approval state and redraws only that row.
        commentBean.changeApprove();
        segment.refreshItem(position);
    }

    /**
     * Replaces the whole list with the first page, marks the first page as fetched so the dialog
     * can open, and reports the total. Results that arrive after the view is destroyed are
     * dropped.
     */
    @Override
    public void onFetchedFirstComment(CommentListResult vModel) {
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=first_page_callback videoId=" + videoId
                + " responseSize=" + (vModel == null || vModel.getList() == null ? -1 : vModel.getList().size())
                + " total=" + (vModel == null ? -1 : vModel.getTotal())
                + " viewReady=" + (getView() != null)
                + " adapterCount=" + (contentAdapter == null ? -1 : contentAdapter.getItemCount()));
        if (getView() == null) {
            Logger2.log(COMMENT_BIND_LOG_TAG, "event=first_page_dropped reason=view_destroyed videoId=" + videoId);
            return;
        }
        firstCommentFetched = true;
        if (fetchTotalListener != null) {
            fetchTotalListener.onFetchCommentTotal(vModel.getTotal());
        }
        if (maskTitle != null) {
            // Uses the result's total as the count, for example 12 gives "12条评论".
            maskTitle.setText(String.format("%s条评论", vModel.getTotal()));
        }
        // Clearing before binding makes a refresh replace the old rows instead of appending to
        // them.
        segment.clearItems();
        bindCommentList(vModel);

        // The static flag is cleared before use, so the forced dialog opens only once across
        // fragments.
        if (VideoDetailConstants.sForceShowCommentDialog) {
            VideoDetailConstants.sForceShowCommentDialog = false;
            showCommentDialog(CommentDialog2.InputMode.KEYBOARD);
        }
        try {
            // Scroll errors are caught and printed, so the rest of the binding still runs.
            commentRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentRecyclerView.setVisibility(android.view.View.VISIBLE);
        // Posted so the log runs after the recycler's next layout pass and reports real child
        // count and size.
        commentRecyclerView.post(() -> {
            Logger2.log(COMMENT_BIND_LOG_TAG, "event=recycler_after_layout videoId=" + videoId
                    + " adapterCount=" + contentAdapter.getItemCount()
                    + " segmentSize=" + segment.getCount()
                    + " types=" + describeSegmentTypes()
                    + " childCount=" + commentRecyclerView.getChildCount()
                    + " size=" + commentRecyclerView.getWidth() + "x" + commentRecyclerView.getHeight()
                    + " visibility=" + commentRecyclerView.getVisibility()
                    + " shown=" + commentRecyclerView.isShown());
        });
        // The toast for a deleted comment shows once, because the status is cleared first.
        if ("deleted".equals(commentStatus)) {
            commentStatus = null;
            toast("评论已删除");
        }

    }

    /**
     * Later pages go through the same bind path without clearing, so they are appended; unlike the
     * first page, there is no view check here.
     */
    @Override
    public void onFetchedNextComment(CommentListResult vModel) {
        bindCommentList(vModel);
    }
}
