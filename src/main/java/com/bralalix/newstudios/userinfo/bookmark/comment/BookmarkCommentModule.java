/*
 * Loads and shows the comments of a favourites-folder resource, and handles every user action on
 * them. Pages of comments come from a repository over HTTP. Each top-level comment, its loaded
 * replies, an optional load-more-replies row and a closing item are laid out in order in one
 * segment of a shared segmented adapter, and the hosting fragment shows a running comment count.
 * Adapter callbacks deliver clicks, long presses, praise, links and avatars. A long press stores
 * the target comment and its position, shows a menu dialog and registers a local broadcast
 * receiver that carries out the chosen item. The compose dialog sends new comments or replies, and
 * the result is inserted at a position found by scanning the adapter data. get must run before
 * bindView, and bindView before any list callback, because together they fill the fields the rest
 * reads.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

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
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BaseListResultV2;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ItemReplyCommentMoreBean;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.views.SimpleProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.comment.BaseCommentAdapter;
import com.bralalix.newstudios.views.CommentMenuDialogFragment;

import app.route.WebRouter;
import app.stats.LoginNavigator;
import navigation.RealNameNavigator;
import aspect.ClickAspect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

/**
 * Lifecycle-bound presenter for one comment fragment. mTargetComment and mTargetPosition are
 * shared between the menu, the broadcast receiver, the compose dialog and the pin request, and
 * clearTargetComment resets them once an action ends.
 */
class BookmarkCommentModule
        extends LifeCycleModule
        implements BookmarkCommentContract.BookmarkCommentPresenter,
        BaseCommentAdapter.OnCommentClickListener,
        BaseCommentAdapter.OnCheckLoginListener,
        SpannableContentParseUtil.OnClickAHrefListener,
        BaseCommentAdapter.OnLoadMoreReplyCommentListener {

    /**
     * Draft key for a top-level comment. Drafts for replies use the target comment id as a decimal
     * string, so both kinds share one map.
     */
    private static final String VIDEO_COMMENT_KEY = "bookmarkCurrentCommentKey";
    /**
     * Base path of the first page. refresh appends the query parameters to it.
     */
    private final String FIRST_PAGE_URL = ApiConfig.ARTICLE_BOOKMARK_COMMENTS;
    /**
     * Saved edit-text state of the compose dialog, keyed as described at VIDEO_COMMENT_KEY. It is
     * saved on cancel, handed back when the dialog next opens for the same target, and removed
     * after a successful send.
     */
    private final HashMap<String, Parcelable> mEditTextParcelables;
    private final Handler mHandler;
    /**
     * Scrolls to the segment start. It is posted after a new top-level comment is inserted at
     * index 0 of the segment, and removed in onDestroy.
     */
    private final Runnable mScrollRunnable;
    private BookmarkCommentContract.BookmarkCommentView mView;
    private LoadMoreRecyclerView mRecyclerView;
    private BaseCommentAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Relative path of the next page, as returned by the server. Null or empty means there are no
     * more pages. loadMore prepends HTTP_BASE_URL to it.
     */
    private String mNextPageUrl = null;
    private BookmarkCommentRepository mRemote;
    private IBookmarkDetailAction mIVideoDetailAction;
    /**
     * Count shown by the fragment. It is seeded in bindView, raised by one after each send,
     * lowered on delete, and kept at zero or above.
     */
    private long commentCount;
    private BookmarkCommentDialog mCommentDialog;
    /**
     * Segment-relative position of the comment the current menu or reply is about, or -1 when
     * there is none.
     */
    private int mTargetPosition = -1;
    private CommentBean mTargetComment;
    private SegmentAdapter.Segment mCommentList;
    /**
     * True after the latest refresh or loadMore succeeded, false after it failed.
     */
    private boolean mIsDataValidSinceLastCalled;
    private CommentDialgDismissListener mCommentDialgDismissListener;
    private SimpleProgressDialog mProgressDialog;
    /**
     * Created once and reused. It is registered each time the menu is shown, unregisters itself on
     * the first matching broadcast, and is unregistered again in onDestroy.
     */
    private final ClickMenuItemReceiver mClickMenuItemReceiver;
    private final IntentFilter mClickMenuItemIntentFilter;

    /**
     * ModuleLoader supplies the instance for this view. The view, a fresh repository and the
     * segment are assigned on every call, so calling get again replaces the repository and the
     * segment.
     */
    public static BookmarkCommentModule get(
            BookmarkCommentContract.BookmarkCommentView param,
            SegmentAdapter.Segment commentList) {
        BookmarkCommentModule module = ModuleLoader.get(param, BookmarkCommentModule.class);
        module.mView = param;
        module.mRemote = new BookmarkCommentRepository();
        module.mCommentList = commentList;
        return module;
    }

    protected BookmarkCommentModule(FragmentManager parent) {
        super(parent);
        mEditTextParcelables = new HashMap<>();
        // The no-argument Handler binds to the looper of the constructing thread. mScrollRunnable
        // is posted through it.
        mHandler = new Handler();
        mScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // mCommentList is read when the runnable runs, so it scrolls to the segment's
                // start at that moment.
                scrollToPosition(mCommentList.getStart());
            }
        };
        mClickMenuItemReceiver = new ClickMenuItemReceiver(this);
        mClickMenuItemIntentFilter = new IntentFilter();
        mClickMenuItemIntentFilter.addAction("click_bookmark_comment_menu");
    }

    /**
     * After this, a send becomes a top-level comment and draft lookups use VIDEO_COMMENT_KEY.
     */
    private void clearTargetComment() {
        mTargetComment = null;
        mTargetPosition = -1;
    }

    /**
     * A segment holding one item or none counts as empty. For example, once the last comment group
     * is deleted, the empty state is shown. Nothing happens if the host is not a
     * BookmarkCommentFragment.
     */
    private void checkIsEmpty() {
        Fragment parent = getFragment();
        if (parent instanceof BookmarkCommentFragment) {
            BookmarkCommentFragment fragment = (BookmarkCommentFragment) parent;
            if (mCommentList.getCount() <= 1) {
                fragment.showCommentEmptyState();
            } else {
                fragment.hideCommentEmptyState();
            }
        }
    }

    /**
     * Negative counts are pushed to the fragment as 0.
     */
    private void changeCommentCount() {
        Fragment parent = getFragment();
        if (parent instanceof BookmarkCommentFragment) {
            BookmarkCommentFragment fragment = (BookmarkCommentFragment) parent;
            if (commentCount < 0) {
                commentCount = 0;
            }
            fragment.changeCommentCount(commentCount);
        }
    }

    /**
     * Returns early before bindView has run (mRecyclerView is still null) and when the position is
     * -1.
     */
    private void scrollToPosition(final int position) {
        //如果此时已经销毁了
        if (mRecyclerView == null || position == -1) {
            return;
        }
        //当前第一个可见条目的位置
        final int lastPosition = mLayoutManager.findFirstVisibleItemPosition();
        //如果要滚动前面的条目，直接滚动[不用断崖式的滚动方式]
        if (position <= lastPosition) {
            mRecyclerView.scrollToPosition(position);
        } else {
            int offset = position - lastPosition;
            mLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    private void configNextPageRequestUrl(String pageUrl) {
        mNextPageUrl = pageUrl;
    }

    /**
     * Once hasMore is false, this hides the load-more footer and appends one 106 item to a
     * non-empty segment. That item records whether commenting is allowed, and is false when the
     * detail host is absent. While pages remain, the footer is shown again.
     */
    private void setNoMoreState() {
        if (!hasMore()) {
            final WrapperBaseAdapter wrapperAdapter = (WrapperBaseAdapter) mRecyclerView.getAdapter();
            if (wrapperAdapter != null) {
                wrapperAdapter.setFooterVisible(false);
            }
            final SegmentAdapter.Segment recommend = mCommentList;
            // Checking the last item's type stops repeated calls, such as after each reply insert,
            // from appending a second 106 item. An empty segment never gets one.
            if (!recommend.isEmpty() && recommend.getItem(recommend.getCount() - 1).getType() != 106) {
                final ItemTitleInfo titleInfo = new ItemTitleInfo();
                final boolean isAllowComment =
                        mIVideoDetailAction != null && mIVideoDetailAction.isAllowComment();
                titleInfo.setAllowComment(isAllowComment);
                recommend.addItem(106, titleInfo);
            }
        } else {
            final WrapperBaseAdapter wrapperAdapter = (WrapperBaseAdapter) mRecyclerView.getAdapter();
            if (wrapperAdapter != null) {
                wrapperAdapter.setFooterVisible(true);
            }
        }
    }

    /**
     * Takes the adapter, layout manager and recycler view from the fragment, so those fields must
     * already be set. Any other fragment type throws. The parent fragment is cast to
     * IBookmarkDetailAction, so a different parent throws ClassCastException.
     */
    public void bindView() {
        final Fragment parent = getFragment();
        if (!(parent instanceof BookmarkCommentFragment)) {
            throw new IllegalArgumentException("only support CommentFragment");
        }
        BookmarkCommentFragment fragment = (BookmarkCommentFragment) parent;
        mAdapter = fragment.adapter;
        mLayoutManager = fragment.layoutManager;
        mRecyclerView = fragment.recyclerView;
        mRecyclerView.setLoadingThreshold(20);
        mAdapter.setCommentClickListener(this);
        mAdapter.setCheckLoginListener(this);
        mAdapter.setClickAHrefListener(this);
        mAdapter.setLoadMoreReplyCommentListener(this);
        mIVideoDetailAction = (IBookmarkDetailAction) parent.getParentFragment();
        commentCount = fragment.getCommentCount();
    }

    /**
     * The key is chosen from the current target, so this and saveEditTextParcelable must run
     * before clearTargetComment. A target with id 42 uses key "42".
     */
    private void clearEditTextParcelable() {
        if (mTargetComment == null) {
            mEditTextParcelables.remove(VIDEO_COMMENT_KEY);
        } else {
            final long id = mTargetComment.getId();
            mEditTextParcelables.remove(id + "");
        }
    }

    /**
     * A draft saved for a reply to comment 42 comes back only when the dialog reopens with that
     * same comment as target.
     */
    private void saveEditTextParcelable(Parcelable parcelable) {
        if (mTargetComment == null) {
            mEditTextParcelables.put(VIDEO_COMMENT_KEY, parcelable);
        } else {
            final long id = mTargetComment.getId();
            mEditTextParcelables.put(id + "", parcelable);
        }
    }

    /**
     * Returns null when no draft was saved for the current target, and the dialog then opens
     * empty.
     */
    @Nullable
    private Parcelable getEditTextParcelable() {
        if (mTargetComment == null) {
            return mEditTextParcelables.get(VIDEO_COMMENT_KEY);
        } else {
            final long id = mTargetComment.getId();
            return mEditTextParcelables.get(id + "");
        }
    }


    /*请求数据的时候会调用*/
    @Override
    public void refresh(long resourceId, long commentId, String order) {
        // Shows the loading view and hides any earlier error before the request.
        mView.setLoadingDataViewVisibility(true);
        mView.setErrorViewVisibility(false, null);
        // With resourceId 5, commentId 0 and order "x", the result is
        // FIRST_PAGE_URL?type=fav_folder&resource_id=5&comment_id=0&order_by_column=x.
        String url = FIRST_PAGE_URL + "?type=fav_folder";
        url = url + "&resource_id=" + resourceId;
        url = url + "&comment_id=" + commentId;
        url = url + "&order_by_column=" + order;
        mRemote.performRequestCommentFirstHttp(
                url,
                //返回上一个接口之后的回调
                () -> {
                    // Each callback checks isDestroyed so that a reply arriving after teardown
                    // does not touch the view.
                    if (isDestroyed()) {
                        return;
                    }
                    mView.setLoadingDataViewVisibility(false);
                },
                result -> {
                    if (isDestroyed()) {
                        return;
                    }
                    mIsDataValidSinceLastCalled = true;
                    mView.onFetchedFirstComment(result);
                    //每次刷新，validate之后检测综合是否是空的
                    checkIsEmpty();
                },
                e -> {
                    if (isDestroyed()) {
                        return;
                    }
                    mIsDataValidSinceLastCalled = false;
                    // A COMMENTS_CLOSED code shows the fragment's closed state in place of the
                    // error view and toast. Any other failure shows a toast, the error view, and
                    // hides loading.
                    if (e instanceof MagicException
                            && "COMMENTS_CLOSED".equals(((MagicException) e).getCode())) {
                        Fragment parent = getFragment();
                        if (parent instanceof BookmarkCommentFragment) {
                            ((BookmarkCommentFragment) parent).showCommentClosedState();
                        }
                    } else {
                        toast(HttpErrors.getErrorMessage(e));
                        mView.setErrorViewVisibility(true, e);
                        mView.setLoadingDataViewVisibility(false);
                    }
                });
    }

    //用来检测当前刷新数据是否可用
    public boolean isIsDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public boolean hasMore() {
        // True only when a non-empty next-page path was stored by parseCommentList.
        return !TextUtils.isEmpty(mNextPageUrl);
    }

    @Override
    public void loadMore() {
        mView.setLoadingDataViewVisibility(true);
        mRemote.performRequestCommentNextHttp(
                ApiConfig.HTTP_BASE_URL + mNextPageUrl,
                () -> {
                    if (isDestroyed()) {
                        return;
                    }
                    mView.setLoadingDataViewVisibility(false);
                },
                result -> {
                    if (isDestroyed()) {
                        return;
                    }
                    mIsDataValidSinceLastCalled = true;
                    mView.onFetchedNextComment(result);
                },
                e -> {
                    if (isDestroyed()) {
                        return;
                    }
                    mIsDataValidSinceLastCalled = false;
                    // Unlike refresh, a failed later page shows no error view. The list already
                    // shown stays, and only a toast appears.
                    if (e instanceof MagicException
                            && "COMMENTS_CLOSED".equals(((MagicException) e).getCode())) {
                        Fragment parent = getFragment();
                        if (parent instanceof BookmarkCommentFragment) {
                            ((BookmarkCommentFragment) parent).showCommentClosedState();
                        }
                    } else {
                        toast(HttpErrors.getErrorMessage(e));
                        mView.setLoadingDataViewVisibility(false);
                    }
                });
    }

    @Override
    public void commentPraise(int position, CommentBean task) {
        // 点赞的状态的处理[isIs_approved --true 就处于点赞状态，那么此时的参数只能是取消]
        String praise = task.isIs_approved() ? "cancel" : "approve";
        mRemote.performRequestCommentPraiseHttp(
                String.valueOf(task.getId()),
                praise,
                () -> {
                },
                result -> {
                    // Both callbacks skip UI work once the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    mView.onFetchedCommentPraise(position, task);
                },
                e -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        toast(HttpErrors.getErrorMessage(e));
                    }
                });
    }

    @Override
    public void onCommentPraiseClick(int position, CommentBean commentBean) {
        // Login is checked first and opens the login screen when needed. Only then is the
        // allow-comment state checked, so a logged-out user never sees the closed-comments toast.
        boolean isLogin = onCheckLogin();
        if (!isLogin)
            return;

        if (!mIVideoDetailAction.isAllowComment()) {
            toast(R.string.comment_close_like_tips);
            return;
        }

        commentPraise(position, commentBean);
    }

    @Override
    public void onCommentNameVipIconClick() {
        AppRouter.openVipPage(getActivity(), "昵称后会员icon");
    }

    @Override
    public void onCommentActionClick(int position, CommentBean commentBean) {
        showCommentMenus(position, commentBean);
    }

    @Override
    public void onCommentItemClick(int position, CommentBean commentBean) {
        if (!mIVideoDetailAction.isAllowComment()) {
            toast(R.string.comment_close_reply_tips);
            return;
        }
        mTargetPosition = mAdapter.toRelativePosition(mCommentList, position);
        if (mTargetPosition == -1) { // 无效点击
            return;
        }
        // The target is stored before posting, so the deferred showCommentDialog builds the reply
        // hint and target id from it.
        mTargetComment = commentBean;
        //通过主线程消息队列延后显示输入框
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isDestroyed()) {
                return;
            }
            showCommentDialog();
        });
    }

    @Override
    public void onCommentItemLongClick(int position, CommentBean commentBean) {
        showCommentMenus(position, commentBean);
    }

    @Override
    public void onCommentRecommendEmojiClick(String emoji) {
        if (TextUtils.isEmpty(emoji)) {
            return;
        }
        if (!mIVideoDetailAction.isAllowComment()) {
            toast(R.string.comment_close_reply_tips);
            return;
        }
        //设置为无目标
        clearTargetComment();
        // The target is cleared first, so the emoji is sent as a new top-level comment with the
        // dialog prefilled.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isDestroyed()) {
                return;
            }
            showCommentDialog(emoji);
        });
    }

    @Override
    public void onCommentAvatarClick(long uid, int auth_type) {
        AppRouter.openUserListByAuth(getActivity(), uid, auth_type, "评论头像");
    }

    @Override
    public void onCommentExpandMore(int position, CommentBean commentBean) {
    }

    @Override
    public boolean onCheckLogin() {
        boolean loggedIn = MagicSession.getInstance().isLoggedIn();
        if (!loggedIn)
            LoginNavigator.startLogin(getActivity());
        return loggedIn;
    }

    private void dismissProgressDialog() {
        // Called from the pin request's finish listener, and safe to call when the dialog was
        // never created.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The dialog is created lazily once and reused. A call while it is already showing does
     * nothing.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new SimpleProgressDialog(getActivity());
        }
        if (mProgressDialog.isShowing())
            return;
        mProgressDialog.show();
    }

    private void showCommentMenus(int position, CommentBean comment) {
        // Shared by the action-button click and the long click. The relative position and the
        // comment are stored before the menu opens, so the receiver can read them when an item is
        // picked.
        mTargetPosition = mAdapter.toRelativePosition(mCommentList, position);
        if (mTargetPosition == -1) {
            return;
        }
        mTargetComment = comment;
        showCommentLongClickMenus(mTargetPosition, comment);
    }

    private void topComment(final boolean isTop, final CommentBean task) {
        // Sends operate_type "top" or "cancel" for the comment id. The response listener reads
        // mTargetPosition, so the target must still be set when it runs, and the finish listener
        // clears it.
        MagicApiRequest.jsonBuilder()
                .post(String.format(ApiConfig.COMMENT_TO_TOP, task.getId()))
                .addParam("type", "fav_folder")
                .addParam("operate_type", isTop ? "top" : "cancel")
                .setResponseListener(response -> {
                    if (getActivity() == null
                            || getActivity().isFinishing())
                        return;

                    if (!response.isSuccess) {
                        toast(response.message);
                        return;
                    }

                    // If the target was cleared (-1) or the segment shrank, the bean's pin flag is
                    // left as it was and no success toast is shown.
                    if (mTargetPosition < 0
                            || mTargetPosition >= mCommentList.getCount()) {
                        return;
                    }

                    if (isTop) {
                        toast(R.string.comment_to_top);
                    } else {
                        toast(R.string.cancel_comment_to_top);
                    }

                    task.setIs_top(isTop);
                    mCommentList.refreshItem(mTargetPosition);
                })
                .setErrorListener(error -> {
                    if (getActivity() == null
                            || getActivity().isFinishing())
                        return;

                    // handleError returning true means the error was already dealt with, so no
                    // extra toast is shown.
                    if (ApiErrorHandler.handleError(error, getActivity()))
                        return;

                    toast(HttpErrors.getErrorMessage(error));
                })
                .setFinishListener(() -> {
                    if (getActivity() == null
                            || getActivity().isFinishing())
                        return;
                    dismissProgressDialog();
                    clearTargetComment();
                })
                .send();

    }

    @Override
    public void onClickAHref(String url) {
        // Anchor links inside comment text open through the real-name navigator with the current
        // activity.
        RealNameNavigator.openLink(
                getActivity(),
                url
        );
    }

    /*接收评论长按菜单的点击结果*/
    private static class ClickMenuItemReceiver extends BroadcastReceiver {
        /**
         * The module is held weakly. Once it has been collected, onReceive returns without doing
         * anything.
         */
        private final WeakReference<BookmarkCommentModule> moduleRef;

        ClickMenuItemReceiver(BookmarkCommentModule commentModule) {
            moduleRef = new WeakReference<>(commentModule);
        }

        @Override
        public void onReceive(final Context context1, Intent intent) {
            // The analytics hook runs before any filtering, for every broadcast delivered.
            PushAutoTrackHelper.onBroadcastReceiver(this, context1, intent);
            final String action = intent.getAction();
            if ("click_bookmark_comment_menu".equals(action)) {
                final BookmarkCommentModule module = moduleRef.get();
                if (module == null)
                    return;
                final Activity activity = module.getActivity();
                if (activity == null || activity.isFinishing())
                    return;
                // The receiver unregisters before reading the extras, so each menu showing handles
                // at most one choice. The next menu registers it again.
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(module.mClickMenuItemReceiver);

                BottomShowItem showItem = intent.getParcelableExtra("bottom_show_back_data");
                if (showItem == null)
                    return;

                // Target, position, segment and adapter are copied into locals now. Later calls to
                // clearTargetComment do not change the values the delete callbacks use.
                CommentBean task = module.mTargetComment;
                int targetPosition = module.mTargetPosition;
                SegmentAdapter.Segment segment = module.mCommentList;
                SegmentAdapter adapter = module.mAdapter;

                // A missing target comment, segment or adapter ends handling here, and the target
                // is left set.
                if (null == task || segment == null || null == adapter || targetPosition > segment.getCount())
                    return;

                switch (showItem.getType()) {
                    // Type 1 pins and type 2 unpins. Pinning also needs a non-null session user,
                    // otherwise nothing happens. Both show the progress dialog before the request.
                    case 1:
                    case 2: {
                        if (showItem.getType() == 1) {
                            User userSelf = MagicSession.getInstance().getUser();
                            if (null == userSelf) {
                                break;
                            }
                            module.showProgressDialog();
                            module.topComment(true, task);
                        } else {
                            module.showProgressDialog();
                            module.topComment(false, task);
                        }
                    }
                    break;
                    case 3:
                        // The content and @-user map are turned into HTML and then rich text with
                        // a no-op link handler. That text is copied as a plain-text clip. The
                        // toast and the target reset happen only when the clipboard service
                        // exists.
                        ClipboardManager clipboard = (ClipboardManager)
                                activity.getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                    RichTextHelper.createRichText(
                                            context1,
                                            RichTextUtils.convertToHtml(task.getContent(), task.getAtUserMap(), false),
                                            R.color.grey4,
                                            url -> {
                                            })));
                            Toast.makeText(activity, R.string.cpied, Toast.LENGTH_SHORT).show();
                            module.clearTargetComment();
                        }
                        break;
                    case 4: {
                        // The confirm dialog's negative button and cancel both clear the target.
                        // The positive button sends a DELETE, and its finish listener clears the
                        // target whether the delete succeeded or failed.
                        String url = String.format(ApiConfig.ARTICLE_COMMENT_DELETE, task.getId()) + "?type=fav_folder";
                        new AlertDialog.Builder(activity).setMessage(R.string.comment_long_click_del)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    ClickAspect.onDialogClick(dialog, which);
                                    MagicApiRequest.jsonBuilder()
                                            .delete(url)
                                            .setResponseListener(response -> {
                                                if (module.getActivity() == null
                                                        || module.getActivity().isFinishing())
                                                    return;
                                                if (response.isSuccess) {
                                                    // A deleted top-level comment takes its whole group
                                                    // with it: the main row, its replies, any more row,
                                                    // and the closing 107 item at range.second. The
                                                    // count drops by the server's reply total plus one,
                                                    // so a comment with 4 replies lowers it by 5. If the
                                                    // range cannot be found, nothing is removed or
                                                    // counted.
                                                    if (task.getType() == 1) {
                                                        Pair<Integer, Integer> range;
                                                        range = module.findRangeByTargetComment(task, targetPosition);

                                                        if (range != null) {
                                                            module.commentCount -= task.getChildren() != null ? task.getChildren().getTotal() + 1 : 1;
                                                            if (module.commentCount < 0) {
                                                                module.commentCount = 0;
                                                            }
                                                            module.changeCommentCount();
                                                            segment.removeItemRange(range.first, range.second + 1);
                                                            // 如果相减之后等于1就是什么都没有
                                                            module.checkIsEmpty();
                                                        }
                                                    } else {
                                                        // A deleted reply removes only its own row and
                                                        // lowers the count by one. An out-of-range position
                                                        // leaves both unchanged.
                                                        if (targetPosition < 0 || targetPosition >= segment.getCount()) {
                                                            return;
                                                        }
                                                        segment.removeItemAt(targetPosition);
                                                        // 如果相减之后等于1就是什么都没有
                                                        module.checkIsEmpty();
                                                        module.commentCount--;
                                                        module.changeCommentCount();
                                                    }
                                                } else {
                                                    module.toast(response.message);
                                                }
                                            })
                                            .setErrorListener(error -> {
                                                if (module.getActivity() != null && !module.getActivity().isFinishing()) {
                                                    module.toast(HttpErrors.getErrorMessage(error));
                                                }
                                            }).setFinishListener(module::clearTargetComment).send();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }).setNegativeButton(R.string.cancel, (dialog, which) -> module.clearTargetComment())
                                .setOnCancelListener(dialog -> module.clearTargetComment()).show();
                    }
                    break;
                    case 5: {
                        // Reporting needs login, and a logged-out user is sent to login. The
                        // target is cleared in both cases.
                        if (MagicSession.getInstance().isLoggedIn()) {
                            AppRouter.openReport(activity, task.getId() + "", 2, task.getContent());
                        } else {
                            LoginNavigator.startLogin(activity);
                        }
                        module.clearTargetComment();
                    }
                    break;
                    case 6: {
                        // The target is cleared first. onCommentItemClick turns the captured
                        // relative position back into an adapter position and sets the target
                        // again before the dialog opens. When logged out, login opens and the
                        // target stays cleared.
                        module.clearTargetComment();
                        if (MagicSession.getInstance().isLoggedIn()) {
                            module.onCommentItemClick(adapter.toAbsolutePosition(segment, targetPosition), task);
                        } else {
                            LoginNavigator.startLogin(activity);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onRichTextClick(String clickUrl) {
        // Only URLs that wholly match the configured marked-link pattern are handled, because
        // String.matches needs a full match. They are tried as an app link first, then as a
        // scheme, and last opened as a plain web page.
        if (!clickUrl.matches(AppConfigManager.getCommentMarkedLinkPattern().pattern())) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            Uri uri = Uri.parse(clickUrl);
            boolean isHandle = AppLinkHandler.openAppLink(fragmentActivity, uri, true);
            if (!isHandle) {
                isHandle = DeepLinkUtils.openScheme(fragmentActivity, clickUrl, null);
            }
            if (!isHandle) {
                WebRouter.openNormalWeb(clickUrl, null, false);
            }
        }
    }

    /*解析评论*/
    public void parseCommentList(CommentListResult result) {
        // A null result returns before the next-page path is touched, so the previous path and
        // footer state stay.
        if (result == null)
            return;
        configNextPageRequestUrl(result.getNext_page_url());
        final List<CommentBean> task = result.getList();
        if (task != null && !task.isEmpty()) {
            // Each comment becomes one 102 row, one 103 row per loaded reply (wrapped with the
            // comment as parent), a 108 row when the replies have a further page, and a closing
            // 107 item. For example, a comment with 2 loaded replies and more to fetch gives 102,
            // 103, 103, 108, 107.
            for (final CommentBean comment : task) {
                mCommentList.addItem(102, wrapCommentBean(comment, null));
                final BaseListResultV2<CommentBean> children = comment.getChildren();
                if (children != null) {
                    List<CommentBean> list = children.getList();
                    for (CommentBean item : list) {
                        mCommentList.addItem(103, wrapCommentBean(item, comment));
                    }
                    if (!TextUtils.isEmpty(children.getNext_page_url())) {
                        final ItemReplyCommentMoreBean replyCommentMoreBean = new ItemReplyCommentMoreBean();
                        replyCommentMoreBean.setParent(comment);
                        replyCommentMoreBean.setNextUrl(children.getNext_page_url());
                        mCommentList.addItem(108, replyCommentMoreBean);
                    }
                }
                mCommentList.addItem(107, null);
            }
        }
        // Runs after the new next-page path is stored, so the footer and the 106 item follow this
        // page's answer.
        setNoMoreState();
    }

    @Override
    public void onLoadMoreReplyComment(final int position, final CommentBean comment, String moreUrl) {
        // Acts only when the position holds a 108 row in the adapter data. Its bean is marked as
        // loading and the row is redrawn before the request is sent.
        if (!ListExtensionsKt.isValidIndex(mAdapter.getData(), position)
                || mAdapter.getData().get(position).getType() != 108) {
            return;
        }
        final ItemReplyCommentMoreBean moreBean = (ItemReplyCommentMoreBean) mAdapter.getData().get(position).getData();
        moreBean.setLoading(true);
        final int relativePosition = mAdapter.toRelativePosition(mCommentList, position);
        mCommentList.refreshItem(relativePosition);
        mRemote.performRequestCommentNextHttp(
                ApiConfig.HTTP_BASE_URL + moreUrl,
                () -> {
                },
                result -> {
                    if (isDestroyed() || result == null) {
                        return;
                    }

                    // wrapCommentBean changes each reply in place, so the same list can be
                    // inserted as 103 rows. The 108 row is replaced by the replies, and the same
                    // bean is re-inserted after them if another page exists. For example, a more
                    // row at 5 with 3 replies puts the replies at 5 to 7 and the more row at 8. An
                    // empty page leaves the rows unchanged.
                    final List<CommentBean> list = result.getList();
                    if (list != null && !list.isEmpty()) {
                        for (CommentBean reply : list) {
                            wrapCommentBean(reply, comment);
                        }
                        mCommentList.removeItemAt(relativePosition);
                        mCommentList.insertItems(relativePosition, 103, list);
                        if (!TextUtils.isEmpty(result.getNext_page_url())) {
                            moreBean.setNextUrl(result.getNext_page_url());
                            moreBean.setLoading(false);
                            mCommentList.insertItem(relativePosition + list.size(), 108, moreBean);
                        }
                    }
                    setNoMoreState();//判断有无更多按钮
                },
                e -> {
                    if (isDestroyed()) {
                        return;
                    }
                    toast(HttpErrors.getErrorMessage(e));
                    // On failure the loading flag is reset and the row redrawn, so the more row
                    // can be tapped again.
                    moreBean.setLoading(false);
                    mCommentList.refreshItem(relativePosition);
                });

    }

    @Nullable
    private Pair<Integer, Integer> findRangeByTargetComment(CommentBean mTargetComment, int targetPosition) {
        Pair<Integer, Integer> range = null;
        List<AdapterData<?>> data = mAdapter.getData();
        if (data != null && !data.isEmpty()) {
            int start;
            start = findMainPositionByTargetCommentForReply(mTargetComment, targetPosition);
            if (start == -1) {
                return null;
            }
            int end = 0;
            int i;
            for (i = start + 1; ListExtensionsKt.isValidIndex(data, i); i++) {
                if (data.get(i).getType() == 107) {
                    end = i;
                    break;
                }
            }
            // The loop reaches data.size only when it ran off the end without finding a 107 item.
            if (i >= data.size()) {
                return null;
            }
            range = new Pair<>(start, end);
        }
        return range;
    }

    @Nullable
    private CommentBean findMainByTargetCommentForReply(CommentBean mTargetComment, int targetPosition) {
        // 一级评论不用找了直接前面加
        if (mTargetComment.getType() == 1) {
            return mTargetComment;
        }
        int position = findMainPositionByTargetCommentForReply(mTargetComment, targetPosition);
        if (position == -1) {
            return null;
        }
        List<AdapterData<?>> data = mAdapter.getData();
        if (ListExtensionsKt.isValidIndex(data, position)) {
            return (CommentBean) data.get(position).getData();
        } else {
            return null;
        }
    }

    /**
     * The insert position is placed after the group's replies: on the 108 row when one sits just
     * before the closing item, otherwise on the closing item itself. Inserting there pushes that
     * row down. With range (4, 8), the result is 7 if index 7 is a 108 row and 8 if it is not. The
     * result is -1 when no range is found.
     */
    private int findInsertPositionByTargetCommentForReply(CommentBean comment, int targetPosition) {
        Pair<Integer, Integer> range = findRangeByTargetComment(comment, targetPosition);
        if (range == null) {
            return -1;
        }

        List<AdapterData<?>> data = mAdapter.getData();
        if (data != null && !data.isEmpty()) {
            //每天添加到最后一个尾部
            int position = range.second - 1;
            if (ListExtensionsKt.isValidIndex(data, position) && data.get(position).getType() == 108) {
                return position;
            } else {
                return range.second;
            }
        } else {
            return -1;
        }
    }

    /**
     * For a reply, this scans backwards from the row above targetPosition to the nearest 102 row.
     * It returns -1 when no such row exists or the data is empty.
     */
    private int findMainPositionByTargetCommentForReply(CommentBean mTargetComment, int targetPosition) {
        // 一级评论不用找了直接前面加
        if (mTargetComment.getType() == 1) {
            return targetPosition;
        }

        List<AdapterData<?>> data = mAdapter.getData();
        if (data != null && !data.isEmpty()) {
            for (int i = targetPosition - 1; i >= 0; i--) {
                if (data.get(i).getType() == 102) {
                    return i;
                }
            }
        }
        return -1;
    }

    private CommentBean wrapCommentBean(final CommentBean commentBean, final CommentBean parent) {
        // Changes the given bean in place and returns it. The creator and own flags are set on the
        // bean and on its referer, comparing against the resource's author id and the logged-in
        // user id, which is -1 when there is no session.
        final boolean isVideoOwner = commentBean.getUserid() == mIVideoDetailAction.getAuthorId();
        final long userId;
        if (MagicSession.getInstance().isLoggedIn() && MagicSession.getInstance().getUser() != null) {
            userId = MagicSession.getInstance().getUser().getId();
        } else {
            userId = -1L;
        }
        commentBean.setBookmarkCreator(isVideoOwner);
        commentBean.setMe(userId == commentBean.getUserid());

        if (commentBean.getReferer() != null) {
            final CommentBean referer = commentBean.getReferer();
            referer.setBookmarkCreator(referer.getUserid() == mIVideoDetailAction.getAuthorId());
            referer.setMe(userId == referer.getUserid());
        }

        // With no parent the bean is marked type 1. A reply that refers to another reply, not to
        // its parent, is marked type 3.
        if (parent == null) {
            commentBean.setType(1);
        } else if (commentBean.getReferer() == null) {
            // 评论的引用为空的时候，是沙发
            commentBean.setType(2);
        } else if (commentBean.getReferid() == parent.getId()) {
            // 引用的对象和父id相同，则是沙发
            commentBean.setType(2);
        } else {
            commentBean.setType(3);
        }
        return commentBean;
    }

    /**
     * The listener is called when the compose dialog reports either a successful send or a cancel.
     */
    public void setCommentDialgDismissListener(CommentDialgDismissListener dismissListener) {
        this.mCommentDialgDismissListener = dismissListener;
    }

    public interface CommentDialgDismissListener {
        void onCommentDialogDismiss();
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
    public void onPause() {
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }
        super.onPause();
    }

    public boolean isShowing() {
        return mCommentDialog != null && mCommentDialog.isShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mClickMenuItemReceiver);
        mHandler.removeCallbacks(mScrollRunnable);
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }
    }

    /*显示评论框，可附带的评论项目*/
    private void showCommentDialog(String emoji) {
        // A top-level comment sends an empty target id and the default placeholder hint. A reply's
        // hint uses the target user's name.
        String targetId = mTargetComment == null ? "" : mTargetComment.getId() + "";
        String hintMessage;
        CreatorCardBean creatorCard;
        if (mTargetComment != null && (creatorCard = mTargetComment.getUserInfo()) != null) {
            hintMessage = String.format(
                    "%s %s：",
                    getActivity().getResources().getString(R.string.comment_reply),
                    creatorCard.getUsername()
            );
        } else {
            hintMessage = "说点什么...";
        }
        // The arguments carry the resource id, the target id, the fixed "article" value, the hint
        // and an optional emoji to prefill.
        Bundle bundle = BookmarkCommentDialog.buildArguments(
                mIVideoDetailAction.getResourceId() + "",
                targetId,
                "article",
                hintMessage,
                emoji
        );

        mCommentDialog = new BookmarkCommentDialog.Builder(getActivity())
                .setArguments(bundle)
                .setSavedState(getEditTextParcelable())
                .setSuccessListener(commentBean -> {
                    if (isDestroyed()) {
                        return;
                    }
                    if (mCommentDialgDismissListener != null) {
                        mCommentDialgDismissListener.onCommentDialogDismiss();
                    }
                    // The draft is removed under the target's key before the target is cleared
                    // further down.
                    clearEditTextParcelable();
                    if (mTargetComment == null) {
                        // A top-level comment is inserted as a 102 row at index 0 of the segment,
                        // with its closing 107 item at index 1. The scroll is posted so it runs
                        // after the insert.
                        mCommentList.insertItem(0,
                                102,
                                wrapCommentBean(commentBean, null));
                        mCommentList.insertItem(1,
                                107,
                                null);
                        setNoMoreState();
                        checkIsEmpty();
                        toast(getActivity().getResources().getString(R.string.comment_send_success));
                        mHandler.post(mScrollRunnable);
                    } else {
                        // Both lookups use mTargetPosition, which is still set at this point. If
                        // either fails, no row is inserted, but the count still rises.
                        final int insertPosition = findInsertPositionByTargetCommentForReply(mTargetComment, mTargetPosition);
                        CommentBean mainComment = findMainByTargetCommentForReply(mTargetComment, mTargetPosition);
                        if (insertPosition != -1 && mainComment != null) {
                            mCommentList.insertItem(
                                    insertPosition,
                                    103,
                                    wrapCommentBean(commentBean, mainComment)
                            );
                        }
                        setNoMoreState();
                        toast(getActivity().getResources().getString(R.string.comment_reply_success));
                        clearTargetComment();
                    }
                    StatisticsManager.trackArticleComment(
                            0L,
                            mIVideoDetailAction.getResourceId() + "",
                            mIVideoDetailAction.getAuthorId(),
                            "收藏夹详情页"
                    );
                    // The count rises by one for both a top-level comment and a reply.
                    commentCount += 1;
                    changeCommentCount();
                })
                .setCancelListener(parcelable -> {
                    if (mCommentDialgDismissListener != null) {
                        mCommentDialgDismissListener.onCommentDialogDismiss();
                    }
                    // A non-null draft is saved under the current target before
                    // clearTargetComment.
                    if (parcelable != null) {
                        saveEditTextParcelable(parcelable);
                    }
                    clearTargetComment();
                })
                .setErrorListener(error -> {
                    // Errors handled by handleErrorWithPrompt get no further toast. The target is
                    // not cleared on this path.
                    if (ApiErrorHandler.handleErrorWithPrompt(error, getActivity(), "评论")) {
                        return;
                    }
                    toast(HttpErrors.getErrorMessage(error));
                })
                .build();

        mCommentDialog.show();
    }

    /**
     * Opens the compose dialog with no emoji prefilled, targeting mTargetComment if set.
     */
    public void showCommentDialog() {
        showCommentDialog(null);
    }

    /**
     * Returns without a menu when the comment has no user info. Logged out gives copy and reply.
     * Logged in as a non-author gives copy and reply, plus delete for one's own comment. The
     * author gets pin or unpin on top-level comments (chosen by is_top), then copy, reply only
     * while commenting is allowed, and delete.
     */
    public void showCommentLongClickMenus(int targetPosition, CommentBean task) {
        CreatorCardBean userInfo;
        if ((userInfo = task.getUserInfo()) == null)
            return;
        Context context1 = getApplicationContext();
        List<BottomShowItem> bottomShowItems = new ArrayList<>();
        //顶
        BottomShowItem topCommentItem = new BottomShowItem<>();
        topCommentItem.setType(1);
        topCommentItem.setText(context1.getString(R.string.comment_long_click_top_comment_button));
        topCommentItem.setNeedShowTopEndIcon(true);

        BottomShowItem topCommentCancelItem = new BottomShowItem<>();
        topCommentCancelItem.setType(2);
        topCommentCancelItem.setText(context1.getString(R.string.comment_long_click_cancel_top_comment_button));

        BottomShowItem copyItem = new BottomShowItem<>();
        copyItem.setType(3);
        copyItem.setText(context1.getString(R.string.comment_long_click_copy_button));

        BottomShowItem delItem = new BottomShowItem<>();
        delItem.setType(4);
        delItem.setText(context1.getString(R.string.comment_long_click_del_button));

        BottomShowItem replyItem = new BottomShowItem<>();
        replyItem.setType(6);
        replyItem.setText(context1.getString(R.string.comment_long_click_reply_button));

        User userSelf = MagicSession.getInstance().getUser();
        boolean hasLogin = MagicSession.getInstance().isLoggedIn();
        boolean isAllowComment = mIVideoDetailAction.isAllowComment();
        boolean isOwnTarget = mIVideoDetailAction.isAuthor();
        boolean isOwnSelf = userSelf != null && userInfo.getId() == userSelf.getId();
        if (hasLogin) {
            if (isOwnTarget) {
                if (task.getType() == 1) {
                    bottomShowItems.add(task.isIs_top() ? topCommentCancelItem : topCommentItem);
                }
                if (isAllowComment) {
                    if (isOwnSelf) {
                        bottomShowItems.add(copyItem);
                        bottomShowItems.add(replyItem);
                        bottomShowItems.add(delItem);
                    } else {
                        bottomShowItems.add(copyItem);
                        bottomShowItems.add(replyItem);
                        bottomShowItems.add(delItem);
                    }
                } else {
                    if (isOwnSelf) {
                        bottomShowItems.add(copyItem);
                        bottomShowItems.add(delItem);
                    } else {
                        bottomShowItems.add(copyItem);
                        bottomShowItems.add(delItem);
                    }
                }
            } else {
                if (isOwnSelf) {
                    bottomShowItems.add(copyItem);
                    bottomShowItems.add(replyItem);
                    bottomShowItems.add(delItem);
                } else {
                    bottomShowItems.add(copyItem);
                    bottomShowItems.add(replyItem);
                }
            }
        } else {
            bottomShowItems.add(copyItem);
            bottomShowItems.add(replyItem);
        }

        CommentMenuDialogFragment dialogFragment = new CommentMenuDialogFragment();
        Bundle bundle = new Bundle();
        SpannableStringBuilder richContent = RichTextHelper.createRichText(
                context1,
                RichTextUtils.convertToHtml(task.getContent(), task.getAtUserMap(), false),
                R.color.grey4,
                url -> {
                }
        );
        // The title is the username, a colon, and the comment text rendered from rich text.
        bundle.putString("key_title",
                String.format("%s: %s", userInfo.getUsername(), richContent)
        );

        bundle.putParcelableArrayList(
                "key_menu_list",
                (ArrayList<? extends Parcelable>) bottomShowItems
        );
        dialogFragment.setArguments(bundle);
        dialogFragment.showForResult(getActivity(), Activity.RESULT_OK, Boolean.TRUE);
        // The receiver is registered after the menu is shown. The choice made in the menu arrives
        // as a local broadcast with the click_bookmark_comment_menu action.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mClickMenuItemReceiver, mClickMenuItemIntentFilter);
    }

    /**
     * The application context lets the toast appear after the activity has gone.
     */
    private void toast(int msgId) {
        Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
    }

    private void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback shapes for a first page, a next page, a praise result, a failure and a finished
     * request.
     */
    public interface OnFetchCommentSuccessFirstCallback {
        void onFetchCommentFirstSuccess(CommentListResult result);
    }

    public interface OnFetchCommentSuccessNextCallback {
        void onFetchCommentNextSuccess(CommentListResult result);
    }

    public interface OnFetchCommentPraiseSuccessCallback {
        void onFetchCommentPraiseSuccess(CommentListResult result);
    }

    public interface OnFetchCommentFailedCallback {
        void onFetchCommentFailed(Exception e);
    }

    public interface onFetchCommentFinishCallback {
        void onFetchCommentFinish();
    }
}
