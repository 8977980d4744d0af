/*
 * Drives the comment list on the video detail screen: it requests comment pages through
 * CommentRepositoryImpl, turns each page into typed rows inside one SegmentAdapter segment, and
 * reacts to clicks raised by BaseCommentAdapter. A module is obtained with get(), and bindView()
 * must run before any method that touches mAdapter, mRecyclerView or mLayoutManager. Rows follow a
 * fixed shape: a title row at index 0, then for each top-level comment its row, its reply rows, an
 * optional load-more-replies row and an expand-action row that closes the thread, with an empty or
 * no-more placeholder at the end. Reply, menu and delete flows share mTargetComment and
 * mTargetPosition, which are set when a comment is clicked and reset by clearTargetComment() when
 * a flow ends. Menu choices come back as a local broadcast handled by ClickMenuItemReceiver.
 */
package com.bralalix.newstudios.videodetail.comment2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.NetworkResponse;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BaseListResultV2;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ItemReplyCommentMoreBean;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.rich.select.AiCommentConfigManager;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.SimpleProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.AiCommentTipDialog;
import com.bralalix.newstudios.videodetail.IVideoDetailAction;
import com.bralalix.newstudios.videodetail.VideoDetailStatistics;
import com.bralalix.newstudios.videodetail.comment.BaseCommentAdapter;
import com.bralalix.newstudios.videodetail.comment.CommentDialog2;
import com.bralalix.newstudios.videodetail.comment.CommentRepositoryImpl;
import com.bralalix.newstudios.views.CommentMenuDialogFragment;

import app.stats.LoginNavigator;
import navigation.RealNameNavigator;
import resolver.VideoIdResolver;
import app.route.WebRouter;
import track.DialogClickTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import org.json.JSONObject;

/**
 * Serves as the presenter for CommentContract2.View and as the comment-click, login-check, link
 * and reply-paging listener that bindView() registers on the adapter.
 */
public class CommentModule2 extends LifeCycleModule implements CommentContract2.Presenter, BaseCommentAdapter.OnCommentClickListener,
        BaseCommentAdapter.OnCheckLoginListener, SpannableContentParseUtil.OnClickAHrefListener,
        BaseCommentAdapter.OnLoadMoreReplyCommentListener {
    private static final String COMMENT_BIND_LOG_TAG = "VerticalCommentBind";
    /**
     * Format string that takes the video id; refresh() formats it and then appends comment_id and
     * order_by_column parameters, each joined with an ampersand.
     */
    private final String FIRST_PAGE_URL = ApiConfig.ARTICLE_COMMENTS;
    private SegmentAdapter.Segment mCommentList;
    private BaseCommentAdapter mAdapter;
    private boolean fromFullscreenPlayer;
    /**
     * Total reported by the last parsed page. It feeds the title, the empty placeholder and the
     * comment-count statistics, and it changes only in parseCommentList, not when a comment is
     * posted or deleted.
     */
    private long mCommentTotal;
    private CommentContract2.View mView;
    private LoadMoreRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Relative path of the next page. It starts as the first-page format string, so hasMore() is
     * true before any page is parsed, and each parsed page replaces it with its next_page_url; an
     * empty value ends paging.
     */
    private String mNextPageUrl = FIRST_PAGE_URL;
    private CommentDialog2 mCommentDialog;
    private CommentRepositoryImpl mRemote;
    private VideoCardBean mVideoDetail;
    /**
     * Set to true after the latest first-page or next-page request succeeds and to false after it
     * fails; read through isIsDataValidSinceLastCalled().
     */
    private boolean mIsDataValidSinceLastCalled;
    /**
     * Index of the targeted row relative to mCommentList, converted with toRelativePosition, or -1
     * when no comment is targeted.
     */
    private int mTargetPosition = -1;
    /**
     * Comment being replied to or acted on from the menu. Null means the comment dialog posts a
     * new top-level comment.
     */
    private CommentBean mTargetComment;

    /**
     * Null when the host activity does not implement IVideoDetailAction, so the helpers below fall
     * back to defaults or do nothing.
     */
    @Nullable
    private IVideoDetailAction getVideoDetailAction() {
        FragmentActivity activity = getActivity();
        return activity instanceof IVideoDetailAction ? (IVideoDetailAction) activity : null;
    }

    /**
     * Empty string without an IVideoDetailAction host; the value is passed into the comment dialog
     * arguments.
     */
    private String getRecommendedRequestId() {
        IVideoDetailAction action = getVideoDetailAction();
        return action == null ? "" : action.getRecommendedRequestId();
    }

    /**
     * Lock and unlock are paired around the comment dialog and the AI tip dialogs; both do nothing
     * without an IVideoDetailAction host.
     */
    private void lockScreenIfSupported() {
        IVideoDetailAction action = getVideoDetailAction();
        if (action != null) {
            action.lockScreen();
        }
    }

    private void unlockScreenIfSupported() {
        IVideoDetailAction action = getVideoDetailAction();
        if (action != null) {
            action.unLockScreen();
        }
    }

    /**
     * Prefers the activity reported by IVideoDetailAction.getCurrent() and falls back to the host
     * activity only if that is a BaseMagicActivity; showCommentDialog gives up when this returns
     * null.
     */
    @Nullable
    private BaseMagicActivity getCurrentActivity() {
        IVideoDetailAction action = getVideoDetailAction();
        BaseMagicActivity activity = action == null ? null : action.getCurrent();
        if (activity != null) {
            return activity;
        }
        FragmentActivity fragmentActivity = getActivity();
        return fragmentActivity instanceof BaseMagicActivity ? (BaseMagicActivity) fragmentActivity : null;
    }

    /**
     * Each placeholder row type has a normal and a fullscreen variant, chosen by the flag captured
     * in bindView().
     */
    private int getCommentsPlaceholderType() {
        return fromFullscreenPlayer ? VIEW_TYPE_COMMENTS_PLACEHOLDER_FULLSCREEN : VIEW_TYPE_COMMENTS_PLACEHOLDER;
    }

    private int getNoMorePlaceholderType() {
        return fromFullscreenPlayer ? VIEW_TYPE_NO_MORE_PLACEHOLDER_FULLSCREEN : VIEW_TYPE_NO_MORE_PLACEHOLDER;
    }

    private CommentDialgDismissListener mCommentDialgDismissListener;
    /**
     * Bound to the looper of the constructing thread and used only for mScrollRunnable, so
     * onDestroy can cancel a pending scroll.
     */
    private final Handler mHandler = new Handler();
    /**
     * Scrolls to the segment's start position, the title row just above a newly posted top-level
     * comment.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToPosition(mCommentList.getStart());
        }
    };


    public void setVideoDetail(VideoCardBean videoDetail) {
        mVideoDetail = videoDetail;
    }

    protected CommentModule2(FragmentManager fragmentManager) {
        super(fragmentManager);

        // Field initializers run before this constructor body, so the filter already exists here;
        // it matches only the action the comment menu broadcasts.
        mClickMenuItemIntentFilter.addAction("click_comment_menu");
    }

    /**
     * ModuleLoader supplies the module instance for this view. The view, a new repository and the
     * target segment are then assigned on every call, replacing any earlier ones.
     */
    public static CommentModule2 get(CommentContract2.View view, SegmentAdapter.Segment commentList) {
        CommentModule2 module = ModuleLoader.get(view, CommentModule2.class);
        module.mView = view;
        module.mRemote = new CommentRepositoryImpl();
        module.mCommentList = commentList;
        return module;
    }

    public boolean isIsDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    public boolean isShowing() {
        return mCommentDialog != null && mCommentDialog.isShowing();
    }

    /**
     * Must run before requests or clicks are handled, since the adapter, layout manager and
     * recycler view are assigned only here. It throws if the module's fragment is not a
     * CommentFragment2.
     */
    public void bindView(boolean fromFullscreenPlayer) {
        this.fromFullscreenPlayer = fromFullscreenPlayer;
        Fragment fragment = getFragment();
        if (!(fragment instanceof CommentFragment2)) {
            throw new IllegalArgumentException("only support CommentFragment");
        }

        CommentFragment2 mCommentFragment = (CommentFragment2) fragment;
        mAdapter = mCommentFragment.contentAdapter;
        mLayoutManager = mCommentFragment.layoutManager;
        mRecyclerView = mCommentFragment.commentRecyclerView;
        mRecyclerView.setLoadingThreshold(20);
        mAdapter.setCommentClickListener(this);
        mAdapter.setCheckLoginListener(this);
        mAdapter.setClickAHrefListener(this);
        mAdapter.setLoadMoreReplyCommentListener(this);
    }

    public void setCommentDialgDismissListener(CommentDialgDismissListener commentDialgDismissListener) {
        mCommentDialgDismissListener = commentDialgDismissListener;
    }

    /**
     * 评论刷新
     */
    @Override
    public void refresh(String videoId, long commentId, String orderColumn) {
        mView.setLoadingDataViewVisibility(true);
        mView.setErrorViewVisibility(false, null);
        // Example: with commentId 0 and orderColumn x, the URL is the formatted first-page URL
        // followed by &order_by_column=x; a positive commentId inserts &comment_id=<id> before
        // that parameter.
        String url = String.format(FIRST_PAGE_URL, videoId);
        if (commentId > 0) {
            url += "&comment_id=" + commentId;
        }
        url += "&order_by_column=" + orderColumn;
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=first_page_request videoId=" + videoId + " articleId="
                + (mVideoDetail == null ? -1L : mVideoDetail.getId()) + " url=" + url + " destroyed=" + isDestroyed());

        // The first callback only hides the loading view; the other two handle the result and the
        // error. Each of them returns early once the module is destroyed, so no view is touched
        // afterwards.
        mRemote.performRequestCommentFirstHttp(url, () -> {
            if (isDestroyed()) {
                return;
            }

            mView.setLoadingDataViewVisibility(false);
        }, (CommentListResult commentListResult) -> {
            Logger2.log(COMMENT_BIND_LOG_TAG, "event=first_page_success videoId=" + videoId
                    + " destroyed=" + isDestroyed()
                    + " responseSize=" + (commentListResult == null || commentListResult.getList() == null ? -1 : commentListResult.getList().size())
                    + " total=" + (commentListResult == null ? -1L : commentListResult.getTotal()));
            if (isDestroyed()) {
                Logger2.log(COMMENT_BIND_LOG_TAG, "event=first_page_success_dropped reason=module_destroyed videoId=" + videoId);
                return;
            }

            // The data is marked valid before the result is handed to the view and the comment
            // view is shown.
            mIsDataValidSinceLastCalled = true;
            mView.onFetchedFirstComment(commentListResult);
            mView.setCommentViewVisibility(true);
        }, exception -> {
            if (isDestroyed()) {
                return;
            }

            mIsDataValidSinceLastCalled = false;

            // A closed-comments error is not treated as a failure. The list gets a title with
            // count 0 plus the empty placeholder from checkIsEmpty(), and no toast or error view
            // is shown.
            if (exception instanceof MagicException) {
                MagicException magicException = (MagicException) exception;
                String code = magicException.getCode();
                if ("COMMENTS_CLOSED".equals(code)) {
                    // Without a bound adapter no rows can be shown, so the closed-comments error
                    // is dropped without any message.
                    if (mAdapter == null) {
                        return;
                    }

                    // The two setSuppressNotify calls bracket the title and placeholder changes as
                    // one batch; returning between them would leave suppression switched on.
                    mAdapter.setSuppressNotify(true);
                    setTitleTipsInfo(VideoCardBean.isAuthor(mVideoDetail), 0);
                    checkIsEmpty();
                    mView.setCommentViewVisibility(true);
                    mAdapter.setSuppressNotify(false);
                    return;
                }
            }

            // Any other error shows a toast and the error view with the exception, and hides the
            // loading view.
            CommentModule2.this.toast(HttpErrors.getErrorMessage(exception));
            mView.setErrorViewVisibility(true, exception);
            mView.setLoadingDataViewVisibility(false);
        });
    }

    /**
     * 刷新说评论标题信息
     */
    private void setTitleTipsInfo(boolean isAuthor, long count) {
        // Adds the title only while the segment is empty, so the title is always row 0 and
        // repeated calls never add a second one. It dereferences mVideoDetail and the activity, so
        // both must be present.
        if (mCommentList.isEmpty()) {
            ItemTitleInfo mTitleInfo = new ItemTitleInfo();
            mTitleInfo.setAuthor(isAuthor);
            mTitleInfo.setAllowComment(mVideoDetail.isAllow_comment());
            mTitleInfo.setTitle(getActivity().getResources().getString(R.string.comments_title));
            mTitleInfo.setCount(count);
            mTitleInfo.setShow(true);
            mCommentList.addItem(VIEW_TYPE_TITLE, mTitleInfo);
        }
    }

    /**
     * 是否还有下一页数据
     */
    @Override
    public boolean hasMore() {
        // A null or empty next-page URL means the last page has already been parsed.
        return !TextUtils.isEmpty(mNextPageUrl);
    }


    /**
     * 请求下一页数据
     */
    @Override
    public void loadMore() {
        mView.setLoadingDataViewVisibility(true);
        // mNextPageUrl is relative and gets HTTP_BASE_URL prepended. It changes only through
        // configNextPageRequestUrl in parseCommentList, so it stays the same until a page is
        // parsed.
        mRemote.performRequestCommentNextHttp(ApiConfig.HTTP_BASE_URL + mNextPageUrl, () -> {
            if (isDestroyed()) {
                return;
            }

            mView.setLoadingDataViewVisibility(false);
        }, (CommentListResult commentListResult) -> {
            if (isDestroyed()) {
                return;
            }

            mIsDataValidSinceLastCalled = true;
            mView.onFetchedNextComment(commentListResult);
        }, exception -> {
            if (isDestroyed()) {
                return;
            }

            mIsDataValidSinceLastCalled = false;

            // Same closed-comments handling as in refresh(), but without the adapter null check
            // and without showing the comment view.
            if (exception instanceof MagicException) {
                MagicException magicException = (MagicException) exception;
                String code = magicException.getCode();
                if ("COMMENTS_CLOSED".equals(code)) {
                    mAdapter.setSuppressNotify(true);
                    setTitleTipsInfo(VideoCardBean.isAuthor(mVideoDetail), 0);
                    checkIsEmpty();
                    mAdapter.setSuppressNotify(false);
                    return;
                }
            }

            CommentModule2.this.toast(HttpErrors.getErrorMessage(exception));
            mView.setLoadingDataViewVisibility(false);
        });
    }

    /**
     * 请求评论点赞接口
     */
    @Override
    public void commentPraise(final int id, final CommentBean mCommentBean) {
        String taskType = "";
        // The action comes from the state before the view update: an approved comment sends
        // cancel, any other sends approve.
        taskType = mCommentBean.isIs_approved() ? "cancel" : "approve";
        // The view is told before the request is sent, so the UI changes before the server
        // answers. Success does nothing further and failure only shows a toast; nothing is rolled
        // back here.
        mView.onFetchedCommentPraise(id, mCommentBean);
        mRemote.performRequestCommentPraiseHttp(String.valueOf(mCommentBean.getId()), taskType,
                () -> {
                }, (CommentListResult commentListResult) -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                }, error -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    CommentModule2.this.toast(HttpErrors.getErrorMessage(error));
                });
    }

    /**
     * Both toast overloads use the application context rather than the activity.
     */
    private void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void toast(@StringRes int res) {
        Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCheckLogin() {
        boolean login = MagicSession.getInstance().isLoggedIn();
        if (!login) {
            LoginNavigator.startLogin(getActivity());
        }
        return login;
    }

    @Override
    public void onCommentExpandMore(int position, CommentBean commentBean) {
        //展开回复评论更多
    }

    @Override
    public void onLoadMoreReplyComment(int position, CommentBean parentBean, String nextPageUrl) {
        // The click is ignored unless the index exists in the adapter data and holds a
        // load-more-replies row of the current mode.
        if (!ListExtensionsKt.isValidIndex(mAdapter.getData(), position)) {
            return;
        }

        int viewType = !fromFullscreenPlayer ? VIEW_TYPE_REPLY_MORE : VIEW_TYPE_REPLY_MORE_FULLSCREEN;
        if (mAdapter.getData().get(position).getType() != viewType) {
            return;
        }

        ItemReplyCommentMoreBean moreBean = (ItemReplyCommentMoreBean) mAdapter.getData().get(position).getData();
        // The row shows a loading state until the request ends; the same bean is reused
        // afterwards.
        moreBean.setLoading(true);
        mCommentList.refreshItem(position);

        mRemote.performRequestCommentNextHttp(ApiConfig.HTTP_BASE_URL + nextPageUrl, () -> {
        }, (CommentListResult commentListResult) -> {
            if (isDestroyed()) {
                return;
            }

            if (commentListResult == null) {
                return;
            }


            List<CommentBean> list = commentListResult.getList();
            if (list != null && !list.isEmpty()) {
                // Each reply is wrapped against the parent comment, so it becomes type 2 or type
                // 3.
                for (CommentBean commentBean : list) {
                    wrapCommentBean(commentBean, parentBean);
                }

                // The fetched replies replace the more row in place. Example: with the more row at
                // 10 and three replies, the replies land at 10, 11 and 12, and if another page
                // exists the same bean, holding the new URL, is reinserted at 13.
                mCommentList.removeItemAt(position);
                mCommentList.insertItems(position, !fromFullscreenPlayer ? VIEW_TYPE_REPLY_COMMENT : VIEW_TYPE_REPLY_COMMENT_FULLSCREEN, list);

                if (!TextUtils.isEmpty(commentListResult.getNext_page_url())) {
                    moreBean.setNextUrl(commentListResult.getNext_page_url());
                    moreBean.setLoading(false);
                    mCommentList.insertItem(position + list.size(), !fromFullscreenPlayer ? VIEW_TYPE_REPLY_MORE : VIEW_TYPE_REPLY_MORE_FULLSCREEN, moreBean);
                }
            } else if (TextUtils.isEmpty(commentListResult.getNext_page_url())) {
                // With no replies and no further page, the more row is simply removed.
                mCommentList.removeItemAt(position);
            } else {
                // With no replies but another page, the row stays and keeps the new URL.
                moreBean.setNextUrl(commentListResult.getNext_page_url());
                moreBean.setLoading(false);
                mCommentList.refreshItem(position);
            }

            checkIsEmpty();
        }, exception -> {
            if (isDestroyed()) {
                return;
            }

            CommentModule2.this.toast(HttpErrors.getErrorMessage(exception));
            // On failure the row leaves its loading state so it can be tapped again.
            moreBean.setLoading(false);
            mCommentList.refreshItem(position);
        });
    }

    @Override
    public void onCommentItemClick(int position, CommentBean commentBean) {
        // Replying is blocked while comments are closed on the video.
        if (!mVideoDetail.isAllow_comment()) {
            toast(R.string.comment_close_reply_tips);
            return;
        }

        // The position is stored relative to the segment; -1 means the adapter position lies
        // outside it, and then nothing happens.
        mTargetPosition = mAdapter.toRelativePosition(mCommentList, position);
        if (mTargetPosition == -1) {
            return;
        }

        mTargetComment = commentBean;

        // Posting to the main looper opens the dialog after the current click dispatch, and the
        // destroyed check skips it if the module went away meanwhile.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isDestroyed()) {
                return;
            }

            showCommentDialog(CommentDialog2.InputMode.KEYBOARD);
        });
    }

    @Override
    public void onCommentActionClick(int position, CommentBean commentBean) {
        showCommentMenus(position, commentBean);
    }

    /**
     * Shared by the action button and the long click. It records the target before building the
     * menu, because the menu result arrives later as a broadcast that reads these fields.
     */
    private void showCommentMenus(int position, CommentBean commentBean) {
        mTargetPosition = mAdapter.toRelativePosition(mCommentList, position);
        if (mTargetPosition == -1) {
            return;
        }

        mTargetComment = commentBean;
        showCommentLongClickMenus(mTargetPosition, commentBean);
    }

    @Override
    public void onCommentItemLongClick(int position, CommentBean commentBean) {
        showCommentMenus(position, commentBean);
    }

    @Override
    public void onCommentNameVipIconClick() {
        AppRouter.openVipPage(getActivity(), "昵称后会员icon");
    }

    @Override
    public void onCommentAvatarClick(long userId, int authorApproveStatus) {
        AppRouter.openUserListByAuth(getActivity(), userId, authorApproveStatus, "评论头像");
    }

    @Override
    public void onCommentPraiseClick(int position, CommentBean commentBean) {
        // Praising needs a logged-in user and open comments.
        if (!onCheckLogin()) {
            return;
        }

        if (!mVideoDetail.isAllow_comment()) {
            toast(R.string.comment_close_like_tips);
            return;
        }

        commentPraise(position, commentBean);
    }

    @Override
    public void onCommentRecommendEmojiClick(String emoji) {
        if (TextUtils.isEmpty(emoji)) {
            return;
        }

        if (!mVideoDetail.isAllow_comment()) {
            toast(R.string.comment_close_reply_tips);
            return;
        }

        // An emoji shortcut always starts a new top-level comment, so any earlier target is
        // cleared and the emoji is passed in as the dialog's initial text.
        clearTargetComment();

        new Handler(Looper.getMainLooper()).post(() -> {
            if (isDestroyed()) {
                return;
            }
            showCommentDialog(CommentDialog2.InputMode.KEYBOARD, emoji);
        });
    }

    public interface CommentDialgDismissListener {
        void onCommentDialogDismiss();

    }

    public void showCommentDialog(CommentDialog2.InputMode commentBarMode) {
        showCommentDialog(commentBarMode, null);
    }

    /**
     * Needs both the video and a BaseMagicActivity. Each successful send updates the list in place
     * instead of reloading it.
     */
    private void showCommentDialog(CommentDialog2.InputMode commentBarMode, String content) {
        if (mVideoDetail == null) {
            return;
        }

        BaseMagicActivity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        // Login is checked only when a host activity exists. A logged-out user is sent to login,
        // and the screen is not locked in that case.
        if (getActivity() != null) {
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.startLogin(getActivity());
                return;
            }

            lockScreenIfSupported();
        }

        // The target comment id is empty for a top-level comment.
        String targetCommentId = mTargetComment == null ? "" : "" + mTargetComment.getId();
        // The default hint comes from VideoIdResolver; a reply with known user info replaces it
        // with the localized reply label and the user's name.
        String hintText = VideoIdResolver.INSTANCE.resolve(mVideoDetail.getId());
        if (mTargetComment != null) {
            CreatorCardBean userInfo = mTargetComment.getUserInfo();
            if (userInfo != null) {
                hintText = String.format("%s %s：", getActivity().getResources().getString(R.string.comment_reply), userInfo.getUIUsername());
            }
        }

        // The AI button requires the global AI comment config and both the allow-comment and
        // allow-AI-comment flags on the video.
        final CommentDialog2.CommentDialogBuilder builder = new CommentDialog2.CommentDialogBuilder(getActivity())
                .setArguments(CommentDialog2.createArgumentsWithText("" + mVideoDetail.getId(), targetCommentId, "article", hintText, getRecommendedRequestId(), content))
                .setShowAiButton(AiCommentConfigManager.INSTANCE.isAiCommentAvailable()
                        && mVideoDetail.isAllow_comment()
                        && mVideoDetail.isAllow_ai_comment())
                .setInputMode(commentBarMode)
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .setLifecycleOwner(getActivity())
                .setActivity(activity)
                .setFullscreen(fromFullscreenPlayer)
                .setSendSuccessListener(new CommentDialog2.OnSendSuccessListener() {
                    @Override
                    public void onSuccess(CommentBean mCommentBean) {
                        if (isDestroyed()) {
                            return;
                        }

                        if (mCommentDialgDismissListener != null) {
                            mCommentDialgDismissListener.onCommentDialogDismiss();
                        }
                        unlockScreenIfSupported();
                        // A new top-level comment goes directly below the title. If the segment
                        // holds only the title and the empty placeholder, the placeholder is
                        // removed and the footer hidden first. The comment row at 1 and its
                        // expand-action row at 2 then form a complete thread.
                        if (mTargetComment == null) {
                            if (mCommentList.getCount() == 2 && mCommentList.getItem(mCommentList.getCount() - 1).getType() == getCommentsPlaceholderType()) {
                                mCommentList.removeItemAt(1);
                                WrapperBaseAdapter mAdapter = (WrapperBaseAdapter) mRecyclerView.getAdapter();
                                mAdapter.setFooterVisible(false);
                            }
                            mCommentList.insertItem(1, !fromFullscreenPlayer ? VIEW_TYPE_COMMENT : VIEW_TYPE_COMMENT_FULLSCREEN, wrapCommentBean(mCommentBean, null));
                            mCommentList.insertItem(2, !fromFullscreenPlayer ? VIEW_TYPE_COMMENT_EXPAND_ACTION : VIEW_TYPE_COMMENT_EXPAND_ACTION_FULLSCREEN, null);
                            setNoMoreState();
                            toast(getActivity().getResources().getString(R.string.comment_send_success));

                            mHandler.post(mScrollRunnable);
                        } else {
                            // A reply goes at the end of the target's thread, before its more row
                            // if one exists. When no thread or parent is found the reply is not
                            // inserted, but the success toast still appears and the target is
                            // cleared.
                            final int position = findInsertPositionByTargetCommentForReply(mTargetComment, mTargetPosition);
                            final CommentBean parentCommentBean = findMainByTargetCommentForReply(mTargetComment, mTargetPosition);
                            if (position != -1 && parentCommentBean != null) {
                                mCommentList.insertItem(position, !fromFullscreenPlayer ? VIEW_TYPE_REPLY_COMMENT : VIEW_TYPE_REPLY_COMMENT_FULLSCREEN, wrapCommentBean(mCommentBean, parentCommentBean));
                            }
                            setNoMoreState();
                            toast(getActivity().getResources().getString(R.string.comment_reply_success));
                            clearTargetComment();
                        }

                        // Reports the total from the last parsed page; that total is not
                        // incremented for the comment just sent.
                        VideoDetailStatistics.trackCommentCount(mVideoDetail, mCommentTotal, "作品详情页");

                        // When the text names an AI commenter, the screen is locked again for a
                        // tip dialog that unlocks when it is dismissed.
                        String namesInAiComment = AiCommentConfigManager.INSTANCE.findUsernameInText(mCommentBean.getContent());
                        if (namesInAiComment != null) {
                            lockScreenIfSupported();
                            AiCommentTipDialog dialog = new AiCommentTipDialog(getActivity());
                            dialog.setMessage("您已成功召唤「" + namesInAiComment + "」\n评论生成后将通知您");
                            dialog.setIconResource(R.mipmap.ai_comment_send_ok);
                            dialog.setOnDismissListener(dialog1 -> unlockScreenIfSupported());
                            dialog.show();
                            return;
                        }
                    }
                })
                .setCancelListener(item -> {
                    if (mCommentDialgDismissListener != null) {
                        mCommentDialgDismissListener.onCommentDialogDismiss();
                    }
                    unlockScreenIfSupported();
                    clearTargetComment();
                })
                .setErrorListener(this::onCommentSendError);
        // Only the latest dialog is kept; onPause, onResume and onDestroy dismiss it and drop the
        // reference.
        mCommentDialog = builder.build();
        mCommentDialog.show();
    }

    /**
     * A top-level comment, type 1, is its own parent. For a reply, the parent is the nearest
     * comment row above the given position, or null when none is found.
     */
    private CommentBean findMainByTargetCommentForReply(CommentBean mTargetCommentTmp, int position) {
        if (mTargetCommentTmp.getType() == 1) {
            return mTargetCommentTmp;
        }

        final int parentPosition = findMainPositionByTargetCommentForReply(mTargetCommentTmp, position);
        if (parentPosition == -1) {
            return null;
        }

        List<AdapterData<?>> items = mAdapter.getData();
        if (ListExtensionsKt.isValidIndex(items, parentPosition)) {
            return (CommentBean) items.get(parentPosition).getData();
        }

        return null;
    }

    /**
     * Returns the thread that holds the target as a pair of start and end: the parent comment row
     * and the first expand-action row after it. Example: parent at 5, replies at 6 and 7, more row
     * at 8, expand action at 9 gives (5, 9). The result is null when the data is empty, no parent
     * is found or no expand-action row follows.
     */
    private Pair<Integer, Integer> findRangeByTargetComment(CommentBean mTargetCommentTmp, int position) {
        final List<AdapterData<?>> items = mAdapter.getData();
        if (items == null || items.isEmpty()) {
            return null;
        }

        final int start = findMainPositionByTargetCommentForReply(mTargetCommentTmp, position);
        if (start == -1) {
            return null;
        }

        int end = 0;
        int i = start + 1;
        for (; ListExtensionsKt.isValidIndex(items, i); i++) {
            int type = items.get(i).getType();
            int viewType = !fromFullscreenPlayer ? VIEW_TYPE_COMMENT_EXPAND_ACTION : VIEW_TYPE_COMMENT_EXPAND_ACTION_FULLSCREEN;
            if (type == viewType) {
                end = i;
                break;
            }
        }

        // Reached only when the loop ran past the end without finding an expand-action row.
        if (i >= items.size()) {
            return null;
        }

        return new Pair<>(start, end);
    }

    /**
     * For a type 1 comment the given position is returned as is. Otherwise the method walks upward
     * to the nearest comment row of the current mode, returning -1 if none exists, for example
     * when starting at 0.
     */
    private int findMainPositionByTargetCommentForReply(CommentBean mTargetCommentTmp, int position) {
        if (mTargetCommentTmp.getType() == 1) {
            return position;
        }

        List<AdapterData<?>> items = mAdapter.getData();
        if (items == null || items.isEmpty()) {
            return -1;
        }

        int parentPosition = -1;
        for (int i = position - 1; i >= 0; i--) {
            int type = !fromFullscreenPlayer ? VIEW_TYPE_COMMENT : VIEW_TYPE_COMMENT_FULLSCREEN;
            if (items.get(i).getType() == type) {
                parentPosition = i;
                break;
            }
        }

        return parentPosition;
    }

    private int findInsertPositionByTargetCommentForReply(CommentBean mTargetCommentTmp, int position) {
        Pair<Integer, Integer> range = findRangeByTargetComment(mTargetCommentTmp, position);
        if (range == null) {
            return -1;
        }

        List<AdapterData<?>> items = mAdapter.getData();
        if (items == null || items.isEmpty()) {
            return -1;
        }

        // The row just before the expand action is checked. In the (5, 9) example the more row at
        // 8 is returned, so a new reply goes above it. Without a more row the result is 9, just
        // before the expand action.
        int index = range.second - 1;
        if (ListExtensionsKt.isValidIndex(items, index)) {
            int viewType = !fromFullscreenPlayer ? VIEW_TYPE_REPLY_MORE : VIEW_TYPE_REPLY_MORE_FULLSCREEN;
            if (items.get(index).getType() == viewType) {
                return index;
            }
        }

        return range.second;
    }

    /**
     * Ends a reply, menu or delete flow; later clicks must set the target again.
     */
    private void clearTargetComment() {
        mTargetComment = null;
        mTargetPosition = -1;
    }

    private void configNextPageRequestUrl(String nextPageUrl) {
        mNextPageUrl = nextPageUrl;
    }

    /**
     * A target at or above the first visible row uses a plain scroll. Otherwise the offset passed
     * is position minus first visible, for example 12 - 4 = 8 for position 12 with row 4 visible
     * first.
     */
    private void scrollToPosition(final int position) {
        if (mRecyclerView == null || position == -1) {
            return;
        }

        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        if (position <= firstVisible) {
            mRecyclerView.scrollToPosition(position);
            return;
        }
        mLayoutManager.scrollToPositionWithOffset(position, position - firstVisible);
    }

    /**
     * Acts only when no next page exists: it hides the load-more footer and leaves exactly one
     * no-more placeholder at the end of a non-empty segment.
     */
    private void setNoMoreState() {
        boolean hasMore = hasMore();
        if (!hasMore) {
            WrapperBaseAdapter mAdapter = (WrapperBaseAdapter) mRecyclerView.getAdapter();
            if (mAdapter != null) {
                mAdapter.setFooterVisible(false);
            }
            if (mCommentList.getCount() > 0) {
                ensureSingleNoMorePlaceholder();
            }
        }
    }

    /**
     * Scans from the end and keeps a no-more placeholder only if it is the last row and matches
     * the current mode; every other one is removed. Example in normal mode: [title, comment,
     * expand, 106, 113] drops 113 at index 4, then 106 becomes the last row at index 3 and is
     * kept. If none is kept, a new one is appended.
     */
    private void ensureSingleNoMorePlaceholder() {
        int keepType = getNoMorePlaceholderType();
        boolean hasKept = false;
        for (int i = mCommentList.getCount() - 1; i >= 0; i--) {
            int type = mCommentList.getItem(i).getType();
            if (type == VIEW_TYPE_NO_MORE_PLACEHOLDER || type == VIEW_TYPE_NO_MORE_PLACEHOLDER_FULLSCREEN) {
                if (!hasKept && i == mCommentList.getCount() - 1 && type == keepType) {
                    hasKept = true;
                    continue;
                }

                mCommentList.removeItemAt(i);
            }
        }

        if (!hasKept) {
            mCommentList.addItem(keepType, createCommentPromptInfo());
        }
    }

    /**
     * Carries only the allow-comment flag, which is false when no video is set.
     */
    private ItemTitleInfo createCommentPromptInfo() {
        ItemTitleInfo info = new ItemTitleInfo();
        info.setAllowComment(mVideoDetail != null && mVideoDetail.isAllow_comment());
        return info;
    }

    /**
     * Clears all prompt placeholders first, so the list never holds both an empty placeholder and
     * a no-more placeholder.
     */
    private void checkIsEmpty() {
        removeCommentPromptPlaceholders();
        // A count of 1 means only the title row is left.
        if (mCommentList.getCount() == 1) {
            ItemTitleInfo info = new ItemTitleInfo();
            info.setAuthor(VideoCardBean.isAuthor(mVideoDetail));
            info.setAllowComment(mVideoDetail.isAllow_comment());
            info.setCount(mCommentTotal);
            mCommentList.addItem(getCommentsPlaceholderType(), info);
            WrapperBaseAdapter mAdapter = (WrapperBaseAdapter) mRecyclerView.getAdapter();
            if (mAdapter != null) {
                mAdapter.setFooterVisible(false);
            }
            // The title row is set not to show while the empty placeholder is present;
            // updateCommentTitle sets it back to showing.
            AdapterData<?> item = mCommentList.getItem(0);
            if (item.getType() == VIEW_TYPE_TITLE) {
                ((ItemTitleInfo) item.getData()).setShow(false);
                mCommentList.refreshItem(0);
            }
        } else {
            setNoMoreState();
        }
    }

    /**
     * Iterates backwards so that removals do not shift indices that are still to be visited.
     */
    private void removeCommentPromptPlaceholders() {
        for (int i = mCommentList.getCount() - 1; i >= 0; i--) {
            int type = mCommentList.getItem(i).getType();
            if (type == VIEW_TYPE_COMMENTS_PLACEHOLDER
                    || type == VIEW_TYPE_COMMENTS_PLACEHOLDER_FULLSCREEN
                    || type == VIEW_TYPE_NO_MORE_PLACEHOLDER
                    || type == VIEW_TYPE_NO_MORE_PLACEHOLDER_FULLSCREEN) {
                mCommentList.removeItemAt(i);
            }
        }
    }

    /**
     * Pushes a new allow-comment state into the title and every placeholder row. It also forces
     * the title back to showing even if checkIsEmpty had hidden it.
     */
    public void updateCommentTitle(boolean allowComment) {
        if (mCommentList.isEmpty()) {
            return;
        }

        AdapterData<?> titleItem = mCommentList.getItem(0);
        if (titleItem.getType() == VIEW_TYPE_TITLE) {
            ItemTitleInfo titleInfo = (ItemTitleInfo) titleItem.getData();
            titleInfo.setAllowComment(allowComment);
            titleInfo.setShow(true);
            mCommentList.refreshItem(0);
        }

        for (int i = 1; i < mCommentList.getCount(); i++) {
            AdapterData<?> item = mCommentList.getItem(i);
            int type = item.getType();
            if (type == VIEW_TYPE_COMMENTS_PLACEHOLDER
                    || type == VIEW_TYPE_COMMENTS_PLACEHOLDER_FULLSCREEN
                    || type == VIEW_TYPE_NO_MORE_PLACEHOLDER
                    || type == VIEW_TYPE_NO_MORE_PLACEHOLDER_FULLSCREEN) {
                // A placeholder without ItemTitleInfo data gets a new one, which is stored through
                // updateItem rather than only refreshed.
                ItemTitleInfo info = item.getData() instanceof ItemTitleInfo ? (ItemTitleInfo) item.getData() : new ItemTitleInfo();
                info.setAllowComment(allowComment);
                mCommentList.updateItem(i, info);
            }
        }
    }

    public void parseCommentList(CommentListResult commentListResult) {
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=module_parse_enter"
                + " articleId=" + (mVideoDetail == null ? -1L : mVideoDetail.getId())
                + " resultNull=" + (commentListResult == null)
                + " responseSize=" + (commentListResult == null || commentListResult.getList() == null ? -1 : commentListResult.getList().size())
                + " segmentSizeBefore=" + (mCommentList == null ? -1 : mCommentList.getCount()));
        // A null result leaves the rows, the total and the next-page URL unchanged.
        if (commentListResult == null) {
            return;
        }

        mCommentTotal = commentListResult.getTotal();
        // A null or empty next URL here ends paging, which the later setNoMoreState call reflects
        // by hiding the footer.
        configNextPageRequestUrl(commentListResult.getNext_page_url());
        final boolean isAuthor = VideoCardBean.isAuthor(mVideoDetail);
        final boolean isInAuthorTeam = VideoCardBean.isInAuthorTeam(mVideoDetail);
        final boolean allowComment = mVideoDetail.isAllow_comment();
        setTitleTipsInfo(isAuthor, mCommentTotal);
        List<CommentBean> list = commentListResult.getList();
        // While comments are closed, viewers who are neither the author nor in the author team get
        // no comment rows from this page, only the title and the empty placeholder; the author and
        // the team still see existing comments.
        if (!allowComment && !isAuthor && !isInAuthorTeam) {
            Logger2.log(COMMENT_BIND_LOG_TAG, "event=comments_suppressed articleId=" + mVideoDetail.getId()
                    + " reason=comment_not_allowed"
                    + " responseSize=" + (list == null ? -1 : list.size())
                    + " isAuthor=" + isAuthor
                    + " inAuthorTeam=" + isInAuthorTeam);
            list = null;
        }
        if (list != null && !list.isEmpty()) {
            for (CommentBean commentBean : list) {
                mCommentList.addItem(!fromFullscreenPlayer ? VIEW_TYPE_COMMENT : VIEW_TYPE_COMMENT_FULLSCREEN, wrapCommentBean(commentBean, null));
                // Inline replies follow their parent. A more row is added only when the children
                // carry a next page URL, and it keeps the parent for later loading.
                BaseListResultV2<CommentBean> children = commentBean.getChildren();
                if (children != null) {
                    for (CommentBean reply : children.getList()) {
                        mCommentList.addItem(!fromFullscreenPlayer ? VIEW_TYPE_REPLY_COMMENT : VIEW_TYPE_REPLY_COMMENT_FULLSCREEN, wrapCommentBean(reply, commentBean));
                    }

                    if (!TextUtils.isEmpty(children.getNext_page_url())) {
                        ItemReplyCommentMoreBean moreBean = new ItemReplyCommentMoreBean();
                        moreBean.setParent(commentBean);
                        moreBean.setNextUrl(children.getNext_page_url());
                        mCommentList.addItem(!fromFullscreenPlayer ? VIEW_TYPE_REPLY_MORE : VIEW_TYPE_REPLY_MORE_FULLSCREEN, moreBean);
                    }
                }
                // Every top-level comment ends with an expand-action row, which the range, insert
                // and delete logic uses as the end marker of a thread.
                mCommentList.addItem(!fromFullscreenPlayer ? VIEW_TYPE_COMMENT_EXPAND_ACTION : VIEW_TYPE_COMMENT_EXPAND_ACTION_FULLSCREEN, null);
            }
        }
        checkIsEmpty();
        Logger2.log(COMMENT_BIND_LOG_TAG, "event=module_parse_exit articleId=" + mVideoDetail.getId()
                + " segmentSizeAfter=" + mCommentList.getCount()
                + " hasMore=" + hasMore()
                + " total=" + mCommentTotal);
    }

    /**
     * Mutates and returns the same bean. It marks whether the commenter is the video's author or a
     * team member, whether it is the current user, the same for any referer, and sets the thread
     * type.
     */
    private CommentBean wrapCommentBean(CommentBean mCommentBean, CommentBean parent) {
        List<AuthorBean> authorList = new ArrayList<>();
        AuthorBean authorBean = mVideoDetail.getAuthor();
        if (authorBean != null) {
            authorList.add(authorBean);
        }

        List<AuthorBean> teamList = mVideoDetail.getTeam();
        if (teamList != null && !teamList.isEmpty()) {
            authorList.addAll(teamList);
        }

        // A logged-out user keeps uid -1 for the current-user comparisons below.
        long uid = -1;
        User user = MagicSession.getInstance().getUser();
        if (MagicSession.getInstance().isLoggedIn() && user != null) {
            uid = user.getId();
        }

        boolean isCreator = false;
        for (AuthorBean author : authorList) {
            CreatorCardBean mUserInfo = author.getUserinfo();
            if (mUserInfo != null && mCommentBean.getUserid() == mUserInfo.getId()) {
                isCreator = true;
                break;
            }
        }

        mCommentBean.setCreator(isCreator);
        mCommentBean.setMe(uid == mCommentBean.getUserid());

        if (mCommentBean.getReferer() != null) {
            CommentBean referBean = mCommentBean.getReferer();
            boolean isRefererCreator = false;

            for (AuthorBean author : authorList) {
                CreatorCardBean mUserInfo = author.getUserinfo();
                if (mUserInfo != null && referBean.getUserid() == mUserInfo.getId()) {
                    isRefererCreator = true;
                    break;
                }
            }

            referBean.setCreator(isRefererCreator);
            referBean.setMe(uid == referBean.getUserid());
        }

        // 1: 主评论, 2: 回复主评论, 3: 回复某条回复
        if (parent == null) {
            mCommentBean.setType(1);
        } else {
            if (mCommentBean.getReferer() == null) {
                mCommentBean.setType(2);
            } else {
                // Example: with parent id 7, a reply whose referid is 7 is type 2, and one whose
                // referid is 9, another reply, is type 3.
                mCommentBean.setType(mCommentBean.getReferid() == parent.getId() ? 2 : 3);
            }
        }

        return mCommentBean;
    }

    /**
     * Each row kind has a normal and a fullscreen value, 7 apart in every pair. The title has a
     * single type, checked the same way in both modes.
     */
    private static final int VIEW_TYPE_REPLY_COMMENT = 103;
    private static final int VIEW_TYPE_REPLY_COMMENT_FULLSCREEN = 110;
    private static final int VIEW_TYPE_COMMENTS_PLACEHOLDER = 104;
    private static final int VIEW_TYPE_COMMENTS_PLACEHOLDER_FULLSCREEN = 111;
    private static final int VIEW_TYPE_NO_MORE_PLACEHOLDER = 106;
    private static final int VIEW_TYPE_NO_MORE_PLACEHOLDER_FULLSCREEN = 113;
    private static final int VIEW_TYPE_REPLY_MORE = 108;
    private static final int VIEW_TYPE_REPLY_MORE_FULLSCREEN = 115;
    private static final int VIEW_TYPE_COMMENT_EXPAND_ACTION = 107;
    private static final int VIEW_TYPE_COMMENT_EXPAND_ACTION_FULLSCREEN = 114;
    private static final int VIEW_TYPE_COMMENT = 102;
    private static final int VIEW_TYPE_COMMENT_FULLSCREEN = 109;
    private static final int VIEW_TYPE_TITLE = 105;

    @Override
    public void onClickAHref(String url) {
        RealNameNavigator.openNativePage(getActivity(), url);
    }

    @Override
    public void onRichTextClick(String url) {
        // Only links that match the configured marked-link pattern are tracked; they are opened
        // whether or not they match.
        if (url.matches(AppConfigManager.getCommentMarkedLinkPattern().pattern())) {
            StatisticsManager.trackUrlClick("" + mVideoDetail.getId(), "作品详情页", url);
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Opening falls through three stages: an app link first, then a custom scheme, and finally
        // a normal web page.
        boolean isDone = AppLinkHandler.openAppLink(activity, Uri.parse(url), true);
        if (!isDone && !DeepLinkUtils.openScheme(activity, url, null)) {
            WebRouter.openNormalWeb(url, null, false);
        }
    }

    /**
     * Any open comment dialog is dismissed and dropped on both pause and resume.
     */
    @Override
    public void onPause() {
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and the pending scroll removed, so neither can touch the
        // module after destruction.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mClickMenuItemReceiver);
        mHandler.removeCallbacks(mScrollRunnable);
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }
    }

    /**
     * Callback contracts for each stage of a comment fetch: failure, first page, next page, praise
     * and finish.
     */
    public interface OnFetchCommentFailedCallback {
        void onFetchCommentFailed(Exception e);
    }

    public interface OnFetchCommentSuccessFirstCallback {
        void onFetchCommentFirstSuccess(CommentListResult commentListResult);
    }

    public interface OnFetchCommentSuccessNextCallback {
        void onFetchCommentNextSuccess(CommentListResult commentListResult);
    }

    public interface OnFetchCommentPraiseSuccessCallback {
        void onFetchCommentPraiseSuccess(CommentListResult commentListResult);

    }

    public interface onFetchCommentFinishCallback {
        void onFetchCommentFinish();
    }

    /**
     * Creates the dialog lazily and does not show it a second time while it is already visible.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new SimpleProgressDialog(getActivity());
        }

        if (mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private SimpleProgressDialog mProgressDialog;
    private final IntentFilter mClickMenuItemIntentFilter = new IntentFilter();
    /**
     * A single receiver instance is reused, so registering and unregistering always refer to the
     * same object.
     */
    private final ClickMenuItemReceiver mClickMenuItemReceiver = new ClickMenuItemReceiver(this);

    /**
     * Handles the selection from the comment menu. It holds the module weakly and ignores the
     * broadcast when the module has been collected.
     */
    private static class ClickMenuItemReceiver extends BroadcastReceiver {
        private final WeakReference<CommentModule2> moduleRef;

        ClickMenuItemReceiver(CommentModule2 module) {
            moduleRef = new WeakReference<>(module);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (!"click_comment_menu".equals(action)) {
                return;
            }

            CommentModule2 module = moduleRef.get();
            if (module == null) {
                return;
            }

            Activity activity = module.getActivity();
            // The screen is unlocked on every matching broadcast that reaches a live module,
            // before the activity check.
            module.unlockScreenIfSupported();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Unregisters itself, so each registration handles one menu result;
            // showCommentLongClickMenus registers it again for the next menu.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(module.mClickMenuItemReceiver);

            BottomShowItem best = intent.getParcelableExtra("bottom_show_back_data");
            if (best == null) {
                return;
            }

            // The target is copied into locals because several branches clear the module's fields
            // before their callbacks run.
            final CommentBean commentBean = module.mTargetComment;
            final int targetPosition = module.mTargetPosition;
            final SegmentAdapter.Segment segment = module.mCommentList;
            final SegmentAdapter adapter = module.mAdapter;
            if (commentBean == null || segment == null || targetPosition > segment.getCount() || adapter == null) {
                return;
            }

            switch (best.getType()) {
                case 1:
                case 2:
                    boolean isToTop = best.getType() == 1;
                    VideoDetailStatistics.trackToTop(isToTop);
                    if (isToTop) {
                        // Pinning requires a user object; cancelling a pin does not check for one.
                        if (MagicSession.getInstance().getUser() == null) {
                            return;
                        }
                        module.showProgressDialog();
                        module.topComment(true, commentBean);
                    } else {
                        module.showProgressDialog();
                        module.topComment(false, commentBean);
                    }
                    break;
                case 3:
                    // Copies the comment rendered as rich text, with mentions converted, as
                    // plain-text clip data.
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        SpannableStringBuilder builder = RichTextHelper.createRichText(
                                context,
                                RichTextUtils.convertToHtml(
                                        commentBean.getContent(),
                                        commentBean.getAtUserMap(),
                                        false
                                ),
                                R.color.grey4,
                                item -> {
                                }
                        );
                        cm.setPrimaryClip(ClipData.newPlainText(null, builder));
                        Toast.makeText(activity, R.string.cpied, Toast.LENGTH_SHORT).show();
                        module.clearTargetComment();
                    }
                    break;
                case 4:
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.comment_long_click_del)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                DialogClickTracker.onDialogClick(dialog, which);
                                MagicApiRequest.jsonBuilder()
                                        .delete(String.format(ApiConfig.ARTICLE_COMMENT_DELETE, commentBean.getId()))
                                        .setResponseListener(response -> {
                                            if (module.getActivity() == null || module.getActivity().isFinishing()) {
                                                return;
                                            }

                                            if (!response.isSuccess) {
                                                module.toast(response.message);
                                                return;
                                            }

                                            // Deleting a top-level comment removes its whole
                                            // thread. Example: range (5, 9) calls
                                            // removeItemRange(5, 10), which drops the parent, its
                                            // replies, the more row and the expand-action row.
                                            if (commentBean.getType() == 1) {
                                                Pair<Integer, Integer> range = module.findRangeByTargetComment(commentBean, targetPosition);
                                                if (range == null) {
                                                    return;
                                                }

                                                segment.removeItemRange(range.first, range.second + 1);
                                                module.checkIsEmpty();
                                            } else if (targetPosition >= 0 && targetPosition < segment.getCount()) {
                                                segment.removeItemAt(targetPosition);
                                                module.checkIsEmpty();
                                            }
                                        })
                                        .setErrorListener(error -> {
                                            if (module.getActivity() == null || module.getActivity().isFinishing()) {
                                                return;
                                            }

                                            module.toast(HttpErrors.getErrorMessage(error));
                                        })
                                        .setFinishListener(module::clearTargetComment)
                                        .send();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> module.clearTargetComment())
                            .setOnCancelListener(dialog -> module.clearTargetComment())
                            .show();
                    break;
                case 5:
                    if (MagicSession.getInstance().isLoggedIn()) {
                        // A logged-out user is sent to login instead of the report page; in both
                        // cases the target is cleared.
                        AppRouter.openReport(activity, "" + commentBean.getId(), 2, commentBean.getContent());
                    } else {
                        LoginNavigator.startLogin(activity);
                    }
                    module.clearTargetComment();
                    break;
                case 6:
                    // The target is cleared first. onCommentItemClick then converts the absolute
                    // position back to a relative one and sets the target again.
                    module.clearTargetComment();
                    if (MagicSession.getInstance().isLoggedIn()) {
                        module.onCommentItemClick(adapter.toAbsolutePosition(segment, targetPosition), commentBean);
                    } else {
                        LoginNavigator.startLogin(activity);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the menu according to the viewer's role, shows it, and registers the receiver that
     * handles the selection.
     */
    public void showCommentLongClickMenus(int position, final CommentBean data) {

        CreatorCardBean userInfo = data.getUserInfo();
        if (userInfo == null) {
            return;
        }

        Context context = getApplicationContext();
        ArrayList<BottomShowItem> list = new ArrayList<>();

        BottomShowItem item1 = new BottomShowItem();
        item1.setType(1);
        item1.setText(context.getString(R.string.comment_long_click_top_comment_button));
        item1.setNeedShowTopEndIcon(true);

        BottomShowItem item2 = new BottomShowItem();
        item2.setType(2);
        item2.setText(context.getString(R.string.comment_long_click_cancel_top_comment_button));

        BottomShowItem item3 = new BottomShowItem();
        item3.setType(3);
        item3.setText(context.getString(R.string.comment_long_click_copy_button));

        BottomShowItem item4 = new BottomShowItem();
        item4.setType(4);
        item4.setText(context.getString(R.string.comment_long_click_del_button));

        BottomShowItem item5 = new BottomShowItem();
        item5.setType(5);
        item5.setText(context.getString(R.string.comment_long_click_report_button));

        BottomShowItem item6 = new BottomShowItem();
        item6.setType(6);
        item6.setText(context.getString(R.string.comment_long_click_reply_button));

        User loginData = MagicSession.getInstance().getUser();
        boolean isLogin = MagicSession.getInstance().isLoggedIn();

        final boolean allowComment = mVideoDetail.isAllow_comment();
        final boolean isVideoPermission = VideoCardBean.isAuthor(mVideoDetail);
        boolean isAdminPermission = loginData != null && loginData.isAdministrator();
        // True when the logged-in user wrote this comment.
        boolean isUserPermission = !(loginData == null || userInfo.getId() != loginData.getId());

        // Admins and the video's author get pin or unpin on top-level comments. Delete is offered
        // to admins, to the author and to the comment's own writer. Report appears only for
        // comments by someone else, and admins never see it. The author loses reply while comments
        // are closed. Logged-out users get copy, reply and report.
        if (isLogin) {
            if (isAdminPermission) {
                if (data.getType() == 1) {
                    list.add(data.isIs_top() ? item2 : item1);
                }
                list.add(item3);
                list.add(item6);
                list.add(item4);
            } else if (isVideoPermission) {
                if (data.getType() == 1) {
                    list.add(data.isIs_top() ? item2 : item1);
                }

                if (allowComment) {
                    if (isUserPermission) {
                        list.add(item3);
                        list.add(item6);
                        list.add(item4);
                    } else {
                        list.add(item3);
                        list.add(item6);
                        list.add(item5);
                        list.add(item4);

                    }
                } else {
                    if (isUserPermission) {
                        list.add(item3);
                        list.add(item4);
                    } else {
                        list.add(item3);
                        list.add(item5);
                        list.add(item4);
                    }
                }
            } else {
                if (isUserPermission) {
                    list.add(item3);
                    list.add(item6);
                    list.add(item4);
                } else {
                    list.add(item3);
                    list.add(item6);
                    list.add(item5);
                }
            }
        } else {
            list.add(item3);
            list.add(item6);
            list.add(item5);
        }

        CommentMenuDialogFragment fragment = new CommentMenuDialogFragment();
        Bundle bundle = new Bundle();

        SpannableStringBuilder builder = RichTextHelper.createRichText(
                context,
                RichTextUtils.convertToHtml(
                        data.getContent(),
                        data.getAtUserMap(),
                        false
                ),
                R.color.grey4,
                item -> {
                }
        );

        // The menu title is the user's display name followed by the comment text rendered as rich
        // text.
        bundle.putString("key_title", String.format("%s: %s", userInfo.getUIUsername(), builder));
        bundle.putParcelableArrayList("key_menu_list", list);
        fragment.setArguments(bundle);
        // The receiver is registered after the menu is shown; the selection arrives through the
        // click_comment_menu broadcast.
        fragment.showForResult(getActivity(), Activity.RESULT_OK, true);

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mClickMenuItemReceiver, mClickMenuItemIntentFilter);
    }

    /**
     * 请求置顶接口
     */
    private void topComment(final boolean isTop, final CommentBean commentBean) {
        MagicApiRequest.jsonBuilder()
                .post(String.format(ApiConfig.COMMENT_TO_TOP, commentBean.getId()))
                .addParam("operate_type", isTop ? "top" : "cancel")
                .setResponseListener(response -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (!response.isSuccess) {
                        toast(response.message);
                        return;
                    }

                    if (mTargetPosition < 0 || mTargetPosition >= mCommentList.getCount()) {
                        return;
                    }

                    if (isTop) {
                        toast(R.string.comment_to_top);
                    } else {
                        toast(R.string.cancel_comment_to_top);
                    }

                    commentBean.setIs_top(isTop);
                    mCommentList.refreshItem(mTargetPosition);
                })
                .setErrorListener(error -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // ApiErrorHandler gets the first chance; the generic toast appears only for
                    // errors it does not handle.
                    if (!ApiErrorHandler.handleError(error, getActivity())) {
                        toast(HttpErrors.getErrorMessage(error));
                    }
                })
                .setFinishListener(() -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    dismissProgressDialog();
                    clearTargetComment();
                })
                .send();
    }

    private void onCommentSendError(Exception error) {
        // Errors that ApiErrorHandler prompts for itself end here, as does any error after
        // destruction.
        if (isDestroyed() || ApiErrorHandler.handleErrorWithPrompt(error, getActivity(), "评论")) {
            return;
        }

        if (error instanceof MagicException) {
            NetworkResponse networkResponse = ((MagicException) error).getNetworkResponse();
            if (networkResponse != null) {
                try {
                    // 解析出错误码
                    String json = MagicApiResponse.parseContent(networkResponse);
                    // The code field is read from the JSON body of the error response.
                    String code = new JSONObject(json).getString("code");
                    // Too many AI mentions gets its own tip dialog. The keyboard is hidden first
                    // and the screen stays locked until the dialog is dismissed.
                    if ("TOO_MANY_AI_MENTIONS".equals(code)) {
                        if (mCommentDialog != null) {
                            mCommentDialog.hideKeyboardForFocus();
                        }

                        lockScreenIfSupported();
                        AiCommentTipDialog dialog = new AiCommentTipDialog(getActivity());
                        dialog.setMessage("Sorry，您一次只能召唤一位 AI 评论机器人哦");
                        dialog.setIconResource(R.mipmap.ai_comment_already_at);
                        dialog.setOnDismissListener(dialog1 -> unlockScreenIfSupported());
                        dialog.show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        toast(HttpErrors.getErrorMessage(error));
    }
}
