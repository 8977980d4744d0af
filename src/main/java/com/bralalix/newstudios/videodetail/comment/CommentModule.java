/*
 * Runs the comment section of the video detail screen. It loads the paged comment list into one
 * segment of a shared adapter and lets users post comments and replies through a comment dialog. A
 * long-click menu lets them pin, copy, delete, report or reply, and menu picks come back as a
 * local broadcast. The long-click menu, the delete and pin requests and the reply path of the
 * dialog all read one shared pair of fields: the target comment and its segment-relative position.
 * Each flow sets the pair before it starts and clears it when it ends, so a null target means a
 * new top-level comment. Callers obtain the module with get(), then call bindView() and
 * setVideoDetail() before any list is parsed, because wrapping comments and building header items
 * both read the video detail.
 */
package com.bralalix.newstudios.videodetail.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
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

import com.android.volley.NetworkResponse;
import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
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
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.rich.OnRichTextClickATagListener;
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
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.AiCommentTipDialog;
import com.bralalix.newstudios.videodetail.IVideoDetailAction;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.VideoDetailStatistics;
import com.bralalix.newstudios.views.CommentMenuDialogFragment;

import clickaspect.ViewClickTracker;
import app.stats.LoginNavigator;
import navigation.RealNameNavigator;
import resolver.VideoIdResolver;
import app.route.WebRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

import org.json.JSONObject;

/**
 * Lifecycle-bound presenter for the comment segment. It receives clicks, login checks, link clicks
 * and reply paging from the comment adapter, and it turns network results into adapter items.
 * Within one group of the segment, a main comment is item type 102. It is followed by its replies
 * (103), an optional load-more item (108) and a divider (107) that closes the group.
 */
public class CommentModule extends LifeCycleModule implements CommentContract.CommentPresenter, BaseCommentAdapter.OnCommentClickListener, BaseCommentAdapter.OnCheckLoginListener, SpannableContentParseUtil.OnClickAHrefListener, BaseCommentAdapter.OnLoadMoreReplyCommentListener {
    /**
     * Draft key used for a top-level comment; drafts for replies are keyed by the target comment's
     * id as a decimal string instead.
     */
    private static final String VIDEO_COMMENT_KEY = "currentCommentKey";
    private BaseCommentAdapter mAdapter;
    /**
     * Notified when the comment dialog ends with either a successful send or a cancel.
     */
    private CommentDialgDismissListener mCommentDialgDismissListener;
    /**
     * The dialog currently built by showCommentDialog; onPause, onResume and onDestroy dismiss it
     * and set it back to null.
     */
    private CommentDialog2 mCommentDialog;
    /**
     * Segment of the shared adapter that holds this module's rows. mTargetPosition and the indexes
     * used by segment methods are relative to it, and the adapter's toAbsolutePosition and
     * toRelativePosition convert between this segment and the whole adapter list.
     */
    private SegmentAdapter.Segment mCommentList;

    /**
     * Total comment count from the last parsed page; it is copied into the title items and
     * reported to statistics after a send.
     */
    private long mCommentTotal;
    /**
     * Set to true after a first or next page loads and false after one fails, so callers can tell
     * whether the last fetch succeeded.
     */
    private boolean mIsDataValidSinceLastCalled;
    private LinearLayoutManager mLayoutManager;
    private SimpleProgressDialog mProgressDialog;
    private LoadMoreRecyclerView mRecyclerView;

    /**
     * Repository that performs the list, paging and praise requests; get() replaces it with a new
     * instance on every call.
     */
    private CommentRepositoryImpl mRemote;

    /**
     * Comment the current menu or reply action is about; null means the dialog posts a top-level
     * comment and drafts use VIDEO_COMMENT_KEY.
     */
    private CommentBean mTargetComment;
    private VideoDetailBean mVideoDetail;
    private CommentContract.CommentView mView;
    /**
     * Format string that takes the video id; refresh() appends more query parameters with '&', so
     * the formatted URL already carries a query part.
     */
    private final String FIRST_PAGE_URL = ApiConfig.ARTICLE_COMMENTS;
    /**
     * Starts as the first-page URL, so hasMore() is true before any page arrives; parseCommentList
     * then replaces it with the server's next_page_url, and an empty or null value ends paging.
     */
    private String mNextPageUrl = FIRST_PAGE_URL;
    /**
     * Segment-relative index of mTargetComment, or -1 when there is no target; it is kept in step
     * with mTargetComment through clearTargetComment.
     */
    private int mTargetPosition = -1;
    /**
     * Saved editor states of unsent drafts, one per target, so reopening the dialog for the same
     * comment restores the text.
     */
    private final HashMap<String, Parcelable> mEditTextParcelables = new HashMap<>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the module.
     */
    private final Handler mHandler = new Handler();
    /**
     * Scrolls to the first row of the segment. It is posted rather than run inline so that it runs
     * after the adapter has processed the rows just inserted for a new comment.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            CommentModule commentModule = CommentModule.this;
            commentModule.scrollToPosition(commentModule.mCommentList.getStart());
        }
    };
    /**
     * Registered each time the long-click menu is shown and unregistered when a pick arrives or
     * the module is destroyed.
     */
    private final ClickMenuReceiver mClickMenuItemReceiver = new ClickMenuReceiver(this);
    /**
     * The constructor adds the one action this filter matches, the same action the receiver
     * checks.
     */
    private final IntentFilter mClickMenuItemIntentFilter = new IntentFilter();

    /**
     * Resets the target pair together so that a later dialog or menu never acts on a stale
     * position.
     */
    private void clearTargetComment() {
        this.mTargetComment = null;
        this.mTargetPosition = -1;
    }

    /**
     * Callback fired from the dialog's send-success and cancel listeners.
     */
    public interface CommentDialgDismissListener {
        void onCommentDialogDismiss();
    }

    public interface OnFetchCommentFailedCallback {
        void onFetchCommentFailed(Exception exc);
    }

    public interface OnFetchCommentPraiseSuccessCallback {
        void onFetchCommentPraiseSuccess(CommentListResult commentListResult);
    }

    public interface OnFetchCommentSuccessFirstCallback {
        void onFetchCommentFirstSuccess(CommentListResult commentListResult);
    }

    public interface OnFetchCommentSuccessNextCallback {
        void onFetchCommentNextSuccess(CommentListResult commentListResult);
    }

    public interface onFetchCommentFinishCallback {
        void onFetchCommentFinish();
    }

    /**
     * Handles the item picked in the comment long-click menu.
     */
    private static class ClickMenuReceiver extends BroadcastReceiver {
        /**
         * A weak reference keeps the broadcast registration from holding the module reachable; a
         * cleared reference makes onReceive do nothing.
         */
        private final WeakReference<CommentModule> moduleRef;

        ClickMenuReceiver(CommentModule module) {
            this.moduleRef = new WeakReference<>(module);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Only the menu-pick action is handled; any other action is ignored.
            if ("click_comment_menu".equals(intent.getAction())) {
                CommentModule module = this.moduleRef.get();
                if (module != null) {
                    Activity activity = module.getActivity();
                    if (activity != null) {
                        // The host activity must implement IVideoDetailAction; this undoes the
                        // lockScreen call made when the menu was shown.
                        IVideoDetailAction unLockScreen = (IVideoDetailAction) activity;
                        unLockScreen.unLockScreen();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        // Unregistering here means each showing of the menu delivers at most one
                        // pick; showCommentLongClickMenus registers the receiver again next time.
                        LocalBroadcastManager.getInstance(activity).unregisterReceiver(module.mClickMenuItemReceiver);
                        BottomShowItem item = (BottomShowItem) intent.getParcelableExtra("bottom_show_back_data");
                        if (item != null) {
                            CommentBean comment = module.mTargetComment;
                            int targetPosition = module.mTargetPosition;
                            SegmentAdapter.Segment segment = module.mCommentList;
                            SegmentAdapter adapter = module.mAdapter;
                            // Works on copies of the target fields taken before any action. If the
                            // target was already cleared, or the segment or adapter is missing,
                            // the pick is dropped without touching state.
                            if (comment == null || segment == null || targetPosition > segment.getCount() || adapter == null) {
                                return;
                            }
                            // Menu item types are the ones built in showCommentLongClickMenus: 1
                            // pin, 2 unpin, 3 copy, 4 delete, 5 report and 6 reply.
                            switch (item.getType()) {
                                case 1:
                                case 2:
                                    // Types 1 and 2 share one path; isTop is true only for type 1,
                                    // and the choice is tracked before any request is made.
                                    boolean isTop = true;
                                    if (item.getType() != 1) {
                                        isTop = false;
                                    }
                                    VideoDetailStatistics.trackToTop(isTop);
                                    if (isTop) {
                                        // Pinning needs a session user; without one the branch
                                        // returns and the target stays set until the next action
                                        // clears it.
                                        if (MagicSession.getInstance().getUser() != null) {
                                            module.showProgressDialog();
                                            module.topComment(true, comment);
                                            return;
                                        }
                                        return;
                                    }
                                    // Unpinning sends its request without the user check;
                                    // topComment dismisses the progress dialog and clears the
                                    // target when the request finishes.
                                    module.showProgressDialog();
                                    module.topComment(false, comment);
                                    return;
                                case 3:
                                    // Copies the comment as plain text. The content is first
                                    // turned into HTML with its at-user map and then into rich
                                    // text, so that mentions appear in the copied text as
                                    // rendered.
                                    ClipboardManager cmb = (ClipboardManager)activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                                    if (cmb != null) {
                                        CharSequence charSequence = RichTextHelper.createRichText(context,
                                                        RichTextUtils.convertToHtml(comment.getContent(),
                                                                comment.getAtUserMap(), false),
                                                        R.color.grey4, new OnRichTextClickATagListener() {
                                                            @Override
                                                            public void onClickATag(String href) {
                                                            }
                                                        });
                                        // A null label is passed, and the clip holds the rich text
                                        // as a plain-text clip.
                                        ClipData mClipData = ClipData.newPlainText(null, charSequence);
                                        cmb.setPrimaryClip(mClipData);
                                        Toast.makeText(activity, R.string.cpied, Toast.LENGTH_SHORT).show();
                                        module.clearTargetComment();
                                        return;
                                    }
                                    return;
                                case 4:
                                    // Deletion asks for confirmation first. The negative button, a
                                    // cancel and the request's finish listener each clear the
                                    // target, so every exit from the dialog resets the shared
                                    // state.
                                    new AlertDialog.Builder(activity).setMessage((int) R.string.comment_long_click_del).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            ViewClickTracker.trackDialogClick(dialog, which);
                                            // The comment id is formatted into the delete URL.
                                            // Both result callbacks do nothing once the activity
                                            // is gone or finishing.
                                            MagicApiRequest.RequestBuilder responseListener = MagicApiRequest.jsonBuilder().delete(String.format(ApiConfig.ARTICLE_COMMENT_DELETE, comment.getId())).setResponseListener(response -> {
                                                if (module.getActivity() != null && !module.getActivity().isFinishing()) {
                                                    if (response.isSuccess) {
                                                        // Deleting a main comment removes its whole group.
                                                        // For example, a main comment at absolute index 5
                                                        // with replies at 6 and 7 and its divider at 8, in a
                                                        // segment that starts at absolute 3, gives relative
                                                        // bounds 2 and 5, and removeItemRange receives 2 and
                                                        // 6.
                                                        if (comment.getType() == 1) {
                                                            Pair<Integer, Integer> range = module.findRangeByTargetComment(comment, adapter.toAbsolutePosition(segment, targetPosition));
                                                            if (range != null) {
                                                                segment.removeItemRange(module.mAdapter.toRelativePosition(segment, range.first), module.mAdapter.toRelativePosition(segment, range.second) + 1);
                                                                module.checkIsEmpty();
                                                                return;
                                                            }
                                                            return;
                                                        } else if (targetPosition >= 0 && targetPosition < segment.getCount()) {
                                                            segment.removeItemAt(targetPosition);
                                                            module.checkIsEmpty();
                                                            return;
                                                        } else {
                                                            return;
                                                        }
                                                    } else {
                                                        // On a failed response the server's message is shown
                                                        // and the list is left unchanged.
                                                        module.toast(response.message);
                                                    }
                                                }
                                            }).setErrorListener(error -> {
                                                if (module.getActivity() != null && !module.getActivity().isFinishing()) {
                                                    module.toast(HttpErrors.getErrorMessage(error));
                                                }
                                            });
                                            // The finish listener clears the target after either a
                                            // response or an error, once the request ends.
                                            responseListener.setFinishListener(() -> module.clearTargetComment()).send();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    }).setNegativeButton(R.string.cancel, (dialog, which) -> module.clearTargetComment()).setOnCancelListener(dialog -> module.clearTargetComment()).show();
                                    return;
                                case 5:
                                    // Reporting requires login; logged-out users are sent to login
                                    // instead. In both cases the target is cleared.
                                    if (MagicSession.getInstance().isLoggedIn()) {
                                        AppRouter.openReport(activity, comment.getId() + "", 2, comment.getContent());
                                    } else {
                                        LoginNavigator.startLogin(activity);
                                    }
                                    module.clearTargetComment();
                                    return;
                                // Clears the target first and then hands the absolute position to
                                // onCommentItemClick, which sets the target again from it and
                                // opens the reply dialog.
                                case 6:
                                    module.clearTargetComment();
                                    if (MagicSession.getInstance().isLoggedIn()) {
                                        module.onCommentItemClick(adapter.toAbsolutePosition(segment, targetPosition), comment);
                                    } else {
                                        LoginNavigator.startLogin(activity);
                                    }
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Instances come from ModuleLoader through get(); the constructor only prepares the broadcast
     * filter.
     */
    protected CommentModule(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mClickMenuItemIntentFilter.addAction("click_comment_menu");
    }

    /**
     * ModuleLoader decides which instance is returned for the view. The view, a new repository and
     * the segment are written on every call, so the latest caller's arguments win.
     */
    public static CommentModule get(CommentContract.CommentView view, SegmentAdapter.Segment commentList) {
        CommentModule module = ModuleLoader.get(view, CommentModule.class);
        module.mView = view;
        module.mRemote = new CommentRepositoryImpl();
        module.mCommentList = commentList;
        return module;
    }

    /**
     * Takes the adapter, layout manager and list from the hosting CommentFragment and registers
     * this module as the adapter's click, login, link and reply-paging listener. Any other
     * fragment type throws IllegalArgumentException.
     */
    public void bindView() {
        Fragment fragment = getFragment();
        if (fragment instanceof CommentFragment) {
            CommentFragment commentFragment = (CommentFragment) fragment;
            this.mAdapter = commentFragment.contentAdapter;
            this.mLayoutManager = commentFragment.layoutManager;
            this.mRecyclerView = commentFragment.recyclerView;
            // The list is given a loading threshold of 20 for its load-more trigger.
            this.mRecyclerView.setLoadingThreshold(20);
            this.mAdapter.setCommentClickListener(this);
            this.mAdapter.setCheckLoginListener(this);
            this.mAdapter.setClickAHrefListener(this);
            this.mAdapter.setLoadMoreReplyCommentListener(this);
            return;
        }
        throw new IllegalArgumentException("only support CommentFragment");
    }

    /**
     * Returns the absolute index where a new reply for the target's group should be inserted, or
     * -1 if the group cannot be found. The group's divider index comes from
     * findRangeByTargetComment. For example, with the divider at 9 and a type-108 item at 8, the
     * reply goes to 8, ahead of the load-more item; without that item it goes to 9, just before
     * the divider.
     */
    private int findInsertPositionByTargetCommentForReply(CommentBean comment, int startPosition) {
        Pair<Integer, Integer> range = findRangeByTargetComment(comment, startPosition);
        if (range == null) {
            return -1;
        }
        List<AdapterData<?>> data = this.mAdapter.getData();
        if (data == null || data.isEmpty()) {
            return -1;
        }
        // insert before the "load more replies" item if there is one
        int lastPos = range.second - 1;
        if (ListExtensionsKt.isValidIndex(data, lastPos) && data.get(lastPos).getType() == 108) {
            return lastPos;
        }
        return range.second;
    }

    /**
     * For a main comment this returns the comment itself. For a reply it returns the CommentBean
     * of the nearest main-comment row above startPosition, or null if there is none.
     */
    @Nullable
    private CommentBean findMainByTargetCommentForReply(CommentBean comment, int startPosition) {
        if (comment.getType() == 1) {
            return comment;
        }
        int main = findMainPositionByTargetCommentForReply(comment, startPosition);
        if (main == -1) {
            return null;
        }
        List<AdapterData<?>> data = this.mAdapter.getData();
        if (ListExtensionsKt.isValidIndex(data, main)) {
            return (CommentBean) data.get(main).getData();
        }
        return null;
    }

    /**
     * startPosition is absolute. A main comment is its own main row; a reply scans upward from the
     * row above it to the first type-102 item. For example, a reply at 12 under a main comment at
     * 10 checks 11 and then returns 10. It returns -1 if the data is empty or no main row is
     * found.
     */
    private int findMainPositionByTargetCommentForReply(CommentBean comment, int startPosition) {
        if (comment.getType() == 1) {
            return startPosition;
        }
        int index = startPosition - 1;
        List<AdapterData<?>> data = this.mAdapter.getData();
        if (data == null || data.isEmpty()) {
            return -1;
        }
        while (index >= 0) {
            if (data.get(index).getType() == 102) {
                return index;
            }
            index--;
        }
        return -1;
    }

    /**
     * Returns the absolute indexes of the group's main comment and of the divider that closes the
     * group; the replies lie between them. It returns null when the data is empty, the main row is
     * missing, or no divider follows.
     */
    @Nullable
    private Pair<Integer, Integer> findRangeByTargetComment(CommentBean comment, int startPosition) {
        List<AdapterData<?>> data = this.mAdapter.getData();
        int i = 0;
        if (data == null || data.isEmpty()) {
            return null;
        }
        int main = findMainPositionByTargetCommentForReply(comment, startPosition);
        if (main == -1) {
            return null;
        }
        // the range ends at the divider item that follows the main comment's replies
        int index = main + 1;
        while (true) {
            if (!ListExtensionsKt.isValidIndex(data, index)) {
                break;
            } else if (data.get(index).getType() == 107) {
                i = index;
                break;
            } else {
                index++;
            }
        }
        // The scan leaves index equal to the list size when it runs off the end, which is the only
        // case where no divider was found; i stays 0 then, so the null return avoids building a
        // range from it.
        if (index >= data.size()) {
            return null;
        }
        return new Pair<>(Integer.valueOf(main), Integer.valueOf(i));
    }

    /**
     * Looks up the saved draft for the current target: the comment-id key for a reply, or
     * VIDEO_COMMENT_KEY for a top-level comment. It returns null when nothing was saved.
     */
    @Nullable
    private Parcelable getEditTextParcelable() {
        CommentBean commentBean = this.mTargetComment;
        if (commentBean == null) {
            return this.mEditTextParcelables.get(VIDEO_COMMENT_KEY);
        }
        long commentId = commentBean.getId();
        return this.mEditTextParcelables.get("" + commentId);
    }

    /**
     * Stores the draft under the same key rule as getEditTextParcelable, so the target must still
     * be set when this runs.
     */
    private void saveEditTextParcelable(Parcelable parcelable) {
        CommentBean commentBean = this.mTargetComment;
        if (commentBean == null) {
            this.mEditTextParcelables.put(VIDEO_COMMENT_KEY, parcelable);
            return;
        }
        long commentId = commentBean.getId();
        this.mEditTextParcelables.put("" + commentId, parcelable);
    }

    /**
     * position is an index in the adapter. A row at or above the first visible one is scrolled to
     * directly. A row further down uses scrollToPositionWithOffset with an offset, in pixels,
     * equal to the index gap; for example, position 10 with first visible 4 gives an offset of 6.
     * Nothing happens before bindView or for -1.
     */
    private void scrollToPosition(final int position) {
        if (this.mRecyclerView != null && position != -1) {
            int firstPosition = this.mLayoutManager.findFirstVisibleItemPosition();
            if (position <= firstPosition) {
                this.mRecyclerView.scrollToPosition(position);
            } else {
                this.mLayoutManager.scrollToPositionWithOffset(position, position - firstPosition);
            }
        }
    }

    /**
     * Removes the draft under the key chosen by the current mTargetComment, so the key depends on
     * whether the target has already been cleared when this runs.
     */
    private void clearEditTextParcelable() {
        CommentBean commentBean = this.mTargetComment;
        if (commentBean == null) {
            this.mEditTextParcelables.remove(VIDEO_COMMENT_KEY);
            return;
        }
        long id = commentBean.getId();
        this.mEditTextParcelables.remove("" + id);
    }

    /**
     * Normalises the segment after rows change. When only the header and a trailing type-106
     * prompt remain, the prompt is removed. When only the header remains, a type-104 item with the
     * total is added, the footer is hidden, and a type-105 header is hidden. Otherwise the
     * end-of-list state is refreshed. For example, a count of 2 ending in 106 drops to 1 and then
     * takes the type-104 path.
     */
    private void checkIsEmpty() {
        if (this.mCommentList.getCount() == 2 && this.mCommentList.getItem(this.mCommentList.getCount() - 1).getType() == 106) {
            SegmentAdapter.Segment segment = this.mCommentList;
            segment.removeItemAt(segment.getCount() - 1);
        }
        if (this.mCommentList.getCount() == 1) {
            ItemTitleInfo titleInfo = new ItemTitleInfo();
            // Reads mVideoDetail without a null check, so setVideoDetail must have been called
            // before the segment can shrink to its header.
            titleInfo.setAuthor(VideoCardBean.isAuthor(this.mVideoDetail));
            titleInfo.setAllowComment(this.mVideoDetail.isAllow_comment());
            titleInfo.setCount(this.mCommentTotal);
            this.mCommentList.addItem(104, titleInfo);
            WrapperBaseAdapter adapter = (WrapperBaseAdapter) this.mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.setFooterVisible(false);
            }
            // Item 0 is assumed to hold an ItemTitleInfo; only a type-105 header is hidden and
            // refreshed in place.
            AdapterData<ItemTitleInfo> itemTitleInfoAdapterData = (AdapterData) this.mCommentList.getItem(0);
            if (itemTitleInfoAdapterData.getType() == 105) {
                itemTitleInfoAdapterData.getData().setShow(false);
                this.mCommentList.refreshItem(0);
                return;
            }
            return;
        }
        setNoMoreState();
    }

    /**
     * Marks creator/own comments and sets the comment level:
     * 1 main comment, 2 reply to the main comment, 3 reply to another reply.
     */
    private CommentBean wrapCommentBean(CommentBean bean, CommentBean parent) {
        boolean isCreator;
        boolean refererIsCreator;
        // The team list is the video's author first and then any team members, so a match against
        // either counts as a creator.
        List<AuthorBean> teamList = new ArrayList<>();
        AuthorBean author = this.mVideoDetail.getAuthor();
        if (author != null) {
            teamList.add(author);
        }
        List<AuthorBean> team = this.mVideoDetail.getTeam();
        if (team != null && !team.isEmpty()) {
            teamList.addAll(team);
        }
        // uid stays -1 when no user is logged in, and the comparisons below use it as the current
        // user's id.
        long uid = -1;
        if (MagicSession.getInstance().isLoggedIn() && MagicSession.getInstance().getUser() != null) {
            uid = MagicSession.getInstance().getUser().getId();
        }
        boolean refererIsMe = false;
        int i = 0;
        int size = teamList.size();
        while (true) {
            if (i >= size) {
                isCreator = false;
                break;
            }
            CreatorCardBean cardBean = teamList.get(i).getUserinfo();
            if (cardBean != null && bean.getUserid() == cardBean.getId()) {
                isCreator = true;
                break;
            }
            i++;
        }
        bean.setCreator(isCreator);
        bean.setMe(uid == bean.getUserid());
        // The referenced comment, when present, gets the same creator and own-comment flags
        // computed against the same team list and uid.
        if (bean.getReferer() != null) {
            CommentBean referData = bean.getReferer();
            int i2 = 0;
            int size2 = teamList.size();
            while (true) {
                if (i2 >= size2) {
                    refererIsCreator = false;
                    break;
                }
                CreatorCardBean cardBean2 = teamList.get(i2).getUserinfo();
                if (cardBean2 != null && referData.getUserid() == cardBean2.getId()) {
                    refererIsCreator = true;
                    break;
                }
                i2++;
            }
            referData.setCreator(refererIsCreator);
            if (uid == referData.getUserid()) {
                refererIsMe = true;
            }
            referData.setMe(refererIsMe);
        }
        // Level rule: no parent gives 1. A reply with no referer, or whose referid equals the
        // parent's id, gives 2. Any other reply gives 3. For example, a reply to a reply inside
        // main comment 50 has referid other than 50, so it becomes 3.
        if (parent == null) {
            bean.setType(1);
        } else if (bean.getReferer() == null) {
            bean.setType(2);
        } else if (bean.getReferid() == parent.getId()) {
            bean.setType(2);
        } else {
            bean.setType(3);
        }
        return bean;
    }

    @Override
    public void refresh(String videoId, long commentId, String order) {
        this.mView.setLoadingDataViewVisibility(true);
        this.mView.setErrorViewVisibility(false, null);
        String url = String.format(this.FIRST_PAGE_URL, videoId);
        if (commentId > 0) {
            url = url + "&comment_id=" + commentId;
        }
        // The first lambda runs when the request finishes and hides the loading view; the success
        // lambda passes the result to the view, which is expected to feed it back into
        // parseCommentList.
        this.mRemote.performRequestCommentFirstHttp(url + "&order_by_column=" + order, () -> {
            if (!isDestroyed()) {
                this.mView.setLoadingDataViewVisibility(false);
            }
        }, result -> {
            if (!isDestroyed()) {
                this.mIsDataValidSinceLastCalled = true;
                this.mView.onFetchedFirstComment(result);
                this.mView.setCommentViewVisibility(true);
            }
        }, error -> {
            if (!isDestroyed()) {
                this.mIsDataValidSinceLastCalled = false;
                // A COMMENTS_CLOSED error is not shown as a failure. With notifications
                // suppressed, the header and the type-104 item are added and the comment view is
                // shown. Notifications are then turned back on.
                if ((error instanceof MagicException) && "COMMENTS_CLOSED".equals(((MagicException) error).getCode())) {
                    SegmentAdapter segmentAdapter = this.mAdapter;
                    if (segmentAdapter != null) {
                        segmentAdapter.setSuppressNotify(true);
                        setTitleTipsInfo(VideoCardBean.isAuthor(this.mVideoDetail), 0);
                        checkIsEmpty();
                        this.mView.setCommentViewVisibility(true);
                        this.mAdapter.setSuppressNotify(false);
                        return;
                    }
                    return;
                }
                // Any other error shows a toast and the error view, and clears the loading view
                // here as well.
                toast(HttpErrors.getErrorMessage(error));
                this.mView.setErrorViewVisibility(true, error);
                this.mView.setLoadingDataViewVisibility(false);
            }
        });
    }

    private void configNextPageRequestUrl(String url) {
        this.mNextPageUrl = url;
    }

    /**
     * Adds the type-105 header only while the segment is empty, so repeated pages or repeated
     * closed-comment errors never stack headers. The header reads getActivity() and mVideoDetail.
     */
    private void setTitleTipsInfo(boolean isAuthor, long count) {
        if (mCommentList.isEmpty()) {
            ItemTitleInfo allCommentInfo = new ItemTitleInfo();
            allCommentInfo.setAuthor(isAuthor);
            allCommentInfo.setAllowComment(mVideoDetail.isAllow_comment());
            allCommentInfo.setTitle(getActivity().getResources().getString(R.string.comments_title));
            allCommentInfo.setCount(count);
            allCommentInfo.setShow(true);
            mCommentList.addItem(105, allCommentInfo);
        }
    }

    @Override
    public boolean hasMore() {
        String nextPageUrl = this.mNextPageUrl;
        return nextPageUrl != null && !TextUtils.isEmpty(nextPageUrl);
    }

    @Override
    public void loadMore() {
        this.mView.setLoadingDataViewVisibility(true);
        this.mRemote.performRequestCommentNextHttp(ApiConfig.HTTP_BASE_URL + this.mNextPageUrl, () -> {
            if (!isDestroyed()) {
                this.mView.setLoadingDataViewVisibility(false);
            }
        }, result -> {
            if (!isDestroyed()) {
                this.mIsDataValidSinceLastCalled = true;
                this.mView.onFetchedNextComment(result);
            }
        }, error -> {
            if (!isDestroyed()) {
                this.mIsDataValidSinceLastCalled = false;
                if ((error instanceof MagicException) && "COMMENTS_CLOSED".equals(((MagicException) error).getCode())) {
                    this.mAdapter.setSuppressNotify(true);
                    setTitleTipsInfo(VideoCardBean.isAuthor(this.mVideoDetail), 0);
                    checkIsEmpty();
                    this.mAdapter.setSuppressNotify(false);
                    return;
                }
                toast(HttpErrors.getErrorMessage(error));
                this.mView.setLoadingDataViewVisibility(false);
            }
        });
    }

    /**
     * Sends a pin or unpin POST for the comment, with operate_type set to top or cancel. A success
     * shows a toast, updates the bean's pinned flag and refreshes the row at mTargetPosition, but
     * only if that position is still inside the segment. Errors go to ApiErrorHandler first and
     * are toasted only if it does not handle them.
     */
    private void topComment(final boolean isTop, final CommentBean bean) {
        MagicApiRequest.RequestBuilder responseListener = MagicApiRequest.jsonBuilder().post(String.format(ApiConfig.COMMENT_TO_TOP, Long.valueOf(bean.getId()))).addParam("operate_type", isTop ? "top" : "cancel").setResponseListener(response -> {
            if (CommentModule.this.getActivity() != null && !CommentModule.this.getActivity().isFinishing()) {
                if (response.isSuccess) {
                    int i = CommentModule.this.mTargetPosition;
                    if (i >= 0 && i < CommentModule.this.mCommentList.getCount()) {
                        if (isTop) {
                            CommentModule.this.toast(R.string.comment_to_top);
                        } else {
                            CommentModule.this.toast(R.string.cancel_comment_to_top);
                        }
                        bean.setIs_top(isTop);
                        CommentModule.this.mCommentList.refreshItem(CommentModule.this.mTargetPosition);
                        return;
                    }
                    return;
                }
                CommentModule.this.toast(response.message);
            }
        });
        responseListener.setErrorListener(error -> {
            if (CommentModule.this.getActivity() != null && !CommentModule.this.getActivity().isFinishing() && !ApiErrorHandler.handleError(error, CommentModule.this.getActivity())) {
                CommentModule.this.toast(HttpErrors.getErrorMessage(error));
            }
        }).setFinishListener(() -> {
            if (CommentModule.this.getActivity() != null && !CommentModule.this.getActivity().isFinishing()) {
                CommentModule.this.dismissProgressDialog();
                CommentModule.this.clearTargetComment();
            }
        }).send();
    }

    /**
     * The dialog is created lazily on first use and then reused; show is skipped while it is
     * already visible.
     */
    private void showProgressDialog() {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new SimpleProgressDialog(getActivity());
        }
        if (!this.mProgressDialog.isShowing()) {
            this.mProgressDialog.show();
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void dismissProgressDialog() {
        SimpleProgressDialog simpleProgressDialog = this.mProgressDialog;
        if (simpleProgressDialog != null && simpleProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    /**
     * Toasts use the application context, so they can still be shown while the activity is
     * finishing.
     */
    private void toast(int id) {
        Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT).show();
    }

    private void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only while a built comment dialog is on screen.
     */
    public boolean isShowing() {
        Dialog commentDialog = this.mCommentDialog;
        return commentDialog != null && commentDialog.isShowing();
    }

    /**
     * Reports whether the most recent first or next page request succeeded; see
     * mIsDataValidSinceLastCalled.
     */
    public boolean isIsDataValidSinceLastCalled() {
        return this.mIsDataValidSinceLastCalled;
    }

    public void setCommentDialgDismissListener(CommentDialgDismissListener listener) {
        this.mCommentDialgDismissListener = listener;
    }

    /**
     * Once no next page is left, the load-more footer is hidden and one type-106 prompt is
     * appended. The prompt is not appended when the last row is already 106 or the segment is
     * empty.
     */
    private void setNoMoreState() {
        if (!hasMore()) {
            WrapperBaseAdapter adapter = (WrapperBaseAdapter) this.mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.setFooterVisible(false);
            }
            if (this.mCommentList.getCount() > 0 && this.mCommentList.getItem(this.mCommentList.getCount() - 1).getType() != 106) {
                this.mCommentList.addItem(106, createCommentPromptInfo());
            }
        }
    }

    /**
     * The prompt only records whether commenting is allowed, and counts it as not allowed when the
     * video detail is missing.
     */
    private ItemTitleInfo createCommentPromptInfo() {
        ItemTitleInfo commentNoMoreInfo = new ItemTitleInfo();
        commentNoMoreInfo.setAllowComment(this.mVideoDetail != null && this.mVideoDetail.isAllow_comment());
        return commentNoMoreInfo;
    }

    /**
     * Appends one page of comments to the segment. The total and next URL are stored first, so
     * that the checkIsEmpty and setNoMoreState calls at the end see the new paging state. A null
     * result is ignored.
     */
    public void parseCommentList(CommentListResult commentListResult) {
        if (commentListResult != null) {
            this.mCommentTotal = commentListResult.getTotal();
            configNextPageRequestUrl(commentListResult.getNext_page_url());
            boolean isAuthor = VideoCardBean.isAuthor(this.mVideoDetail);
            boolean isInAuthorTeam = VideoCardBean.isInAuthorTeam(this.mVideoDetail);
            setTitleTipsInfo(isAuthor, this.mCommentTotal);
            List<CommentBean> list = commentListResult.getList();
            // When comments are closed, only the author or a team member sees the list; everyone
            // else gets no rows, and the segment falls back to the header and empty-state item.
            if (!this.mVideoDetail.isAllow_comment() && !isAuthor && !isInAuthorTeam) {
                list = null;
            }
            if (!(list == null || list.isEmpty())) {
                // Each main comment becomes a group in order: the main row, one row per reply in
                // the inline children, a load-more row if the children have a next page, and a
                // divider. For example, one comment with two inline replies and more pending adds
                // 102, 103, 103, 108, 107.
                for (CommentBean comment : list) {
                    this.mCommentList.addItem(102, wrapCommentBean(comment, null));
                    BaseListResultV2 replyListResultV2 = comment.getChildren();
                    if (replyListResultV2 != null) {
                        for (CommentBean reply : (List<CommentBean>) replyListResultV2.getList()) {
                            this.mCommentList.addItem(103, wrapCommentBean(reply, comment));
                        }
                        if (!TextUtils.isEmpty(replyListResultV2.getNext_page_url())) {
                            ItemReplyCommentMoreBean moreBean = new ItemReplyCommentMoreBean();
                            moreBean.setParent(comment);
                            moreBean.setNextUrl(replyListResultV2.getNext_page_url());
                            this.mCommentList.addItem(108, moreBean);
                        }
                    }
                    this.mCommentList.addItem(107, null);
                }
            }
            checkIsEmpty();
        }
    }

    /**
     * Pushes a new allow-comment flag into the title rows. A type-105 header at index 0 is also
     * made visible. Rows of types 104, 111, 106 and 113 get the flag through updateItem, and a new
     * ItemTitleInfo is made when a row has no such data. An empty segment is left alone.
     */
    public void updateCommentTitle(boolean isAllowComment) {
        int type;
        if (this.mCommentList.isEmpty()) {
            return;
        }
        AdapterData<ItemTitleInfo> adapterData2 = (AdapterData<ItemTitleInfo>) this.mCommentList.getItem(0);
        if (adapterData2.getType() == 105) {
            ItemTitleInfo itemTitleInfo3 = adapterData2.getData();
            itemTitleInfo3.setAllowComment(isAllowComment);
            itemTitleInfo3.setShow(true);
            this.mCommentList.refreshItem(0);
        }
        for (int i = 1; i < this.mCommentList.getCount(); i++) {
            AdapterData<?> adapterData3 = this.mCommentList.getItem(i);
            type = adapterData3.getType();
            if (type == 104 || type == 111 || type == 106 || type == 113) {
                ItemTitleInfo itemTitleInfo4;
                if (adapterData3.getData() instanceof ItemTitleInfo) {
                    itemTitleInfo4 = (ItemTitleInfo) adapterData3.getData();
                } else {
                    itemTitleInfo4 = new ItemTitleInfo();
                }
                itemTitleInfo4.setAllowComment(isAllowComment);
                this.mCommentList.updateItem(i, itemTitleInfo4);
            }
        }
    }

    @Override
    public void commentPraise(int position, CommentBean bean) {
        String action = bean.isIs_approved() ? "cancel" : "approve";
        this.mView.onFetchedCommentPraise(position, bean);
        this.mRemote.performRequestCommentPraiseHttp(String.valueOf(bean.getId()), action, () -> {
        }, result -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
            }
        }, error -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                toast(HttpErrors.getErrorMessage(error));
            }
        });
    }

    /**
     * Must be set before comments are parsed or shown, since wrapping, title items and the menu
     * all read it.
     */
    public void setVideoDetail(VideoDetailBean videoDetailBean) {
        this.mVideoDetail = videoDetailBean;
    }

    /**
     * Opens the dialog with no preset text.
     */
    public void showCommentDialog(CommentDialog2.InputMode inputMode) {
        showCommentDialog(inputMode, null);
    }

    /**
     * Does nothing without video detail. With an activity, a logged-out user is sent to login and
     * no dialog opens; a logged-in user has the screen locked until a send or cancel unlocks it.
     * The activity must be a VideoDetailActivity2.
     */
    private void showCommentDialog(CommentDialog2.InputMode inputMode, String recommendCommentText) {
        if (this.mVideoDetail != null) {
            if (getActivity() != null) {
                if (MagicSession.getInstance().isLoggedIn()) {
                    IVideoDetailAction unLockScreen = (IVideoDetailAction) getActivity();
                    unLockScreen.lockScreen();
                } else {
                    LoginNavigator.startLogin(getActivity());
                    return;
                }
            }
            // An empty target id tells the dialog this is a top-level comment.
            String targetCommentId = this.mTargetComment == null ? "" : "" + this.mTargetComment.getId();
            // The default hint is derived from the video id; when replying to a comment with user
            // info, it becomes the reply label followed by that user's display name.
            String hint = VideoIdResolver.INSTANCE.resolve(this.mVideoDetail.getId());
            if (this.mTargetComment != null) {
                CreatorCardBean creator = this.mTargetComment.getUserInfo();
                if (creator != null) {
                    hint = String.format("%s %s：", getActivity().getResources().getString(R.string.comment_reply), creator.getUIUsername());
                }
            }
            VideoDetailActivity2 videoDetailActivity = (VideoDetailActivity2) getActivity();
            Bundle argument = CommentDialog2.createArgumentsWithText(this.mVideoDetail.getId() + "", targetCommentId, "article", hint, videoDetailActivity.getRecommendedRequestId(), recommendCommentText);
            // The AI button shows only when the AI feature is available and the video allows both
            // normal and AI comments.
            boolean showAiButton = !AiCommentConfigManager.INSTANCE.isAiCommentAvailable() || !this.mVideoDetail.isAllow_comment() || !this.mVideoDetail.isAllow_ai_comment() ? false : true;
            this.mCommentDialog = new CommentDialog2.CommentDialogBuilder(getActivity()).setArguments(argument).setSavedState(getEditTextParcelable()).setShowAiButton(showAiButton).setInputMode(inputMode).setFragmentManager(getActivity().getSupportFragmentManager()).setLifecycleOwner(getActivity()).setActivity(videoDetailActivity).setSendSuccessListener(bean -> {
                if (!isDestroyed()) {
                    if (this.mCommentDialgDismissListener != null) {
                        this.mCommentDialgDismissListener.onCommentDialogDismiss();
                    }
                    if (getActivity() != null) {
                        IVideoDetailAction unLockScreen = (IVideoDetailAction) getActivity();
                        unLockScreen.unLockScreen();
                    }
                    // A new top-level comment goes to relative index 1, just below the header,
                    // followed by its own divider. If the segment held only the header and the
                    // type-104 item, that item is removed first and the footer hidden. Rows are
                    // then posted to the scroll runnable.
                    if (this.mTargetComment == null) {
                        if (this.mCommentList.getCount() == 2 && this.mCommentList.getItem(this.mCommentList.getCount() - 1).getType() == 104) {
                            this.mCommentList.removeItemAt(1);
                            WrapperBaseAdapter adapter = (WrapperBaseAdapter) this.mRecyclerView.getAdapter();
                            adapter.setFooterVisible(false);
                        }
                        this.mCommentList.insertItem(1, 102, wrapCommentBean(bean, null));
                        this.mCommentList.insertItem(2, 107, null);
                        setNoMoreState();
                        toast(getActivity().getResources().getString(R.string.comment_send_success));
                        this.mHandler.post(this.mScrollRunnable);
                    } else {
                        // A reply is placed in its group using the stored relative position turned
                        // absolute. If the group or its main comment cannot be found, no row is
                        // inserted, but the success toast still shows and the target is cleared.
                        int targetAbsolutePosition = this.mAdapter.toAbsolutePosition(this.mCommentList, this.mTargetPosition);
                        int insertMinPos = findInsertPositionByTargetCommentForReply(this.mTargetComment, targetAbsolutePosition);
                        CommentBean mainComment = findMainByTargetCommentForReply(this.mTargetComment, targetAbsolutePosition);
                        if (!(insertMinPos == -1 || mainComment == null)) {
                            this.mCommentList.insertItem(this.mAdapter.toRelativePosition(this.mCommentList, insertMinPos), 103, wrapCommentBean(bean, mainComment));
                        }
                        setNoMoreState();
                        toast(getActivity().getResources().getString(R.string.comment_reply_success));
                        clearTargetComment();
                    }
                    clearEditTextParcelable();

                    VideoDetailStatistics.trackCommentCount(mVideoDetail, mCommentTotal, "作品详情页");

                    // If the sent text names an AI user, a tip dialog is shown with the screen
                    // locked, and it unlocks again when the dialog is dismissed.
                    String nickName = AiCommentConfigManager.INSTANCE.findUsernameInText(bean.getContent());
                    if (nickName != null) {
                        if (getActivity() != null) {
                            IVideoDetailAction unLockScreen2 = (IVideoDetailAction) getActivity();
                            unLockScreen2.lockScreen();
                        }
                        AiCommentTipDialog tipDialog = new AiCommentTipDialog(getActivity());
                        tipDialog.setMessage("您已成功召唤「" + nickName + "」\n评论生成后将通知您");
                        tipDialog.setIconResource(R.mipmap.ai_comment_send_ok);
                        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (getActivity() != null) {
                                    IVideoDetailAction unLockScreen = (IVideoDetailAction) getActivity();
                                    unLockScreen.unLockScreen();
                                }
                            }
                        });
                        tipDialog.show();
                    }
                }
            }).setCancelListener(parcelable -> {
                if (CommentModule.this.mCommentDialgDismissListener != null) {
                    CommentModule.this.mCommentDialgDismissListener.onCommentDialogDismiss();
                }
                if (CommentModule.this.getActivity() != null) {
                    IVideoDetailAction unLockScreen = (IVideoDetailAction) CommentModule.this.getActivity();
                    unLockScreen.unLockScreen();
                }
                if (parcelable != null) {
                    CommentModule.this.saveEditTextParcelable(parcelable);
                }
                CommentModule.this.clearTargetComment();
            }).setErrorListener(exception -> {
                if (!isDestroyed()) {
                    if (!ApiErrorHandler.handleErrorWithPrompt(exception, getActivity(), "评论")) {
                        if (exception instanceof MagicException) {
                            MagicException error = (MagicException) exception;
                            NetworkResponse response = error.getNetworkResponse();
                            if (response != null) {
                                try {
                                    JSONObject object = new JSONObject(MagicApiResponse.parseContent(response));
                                    if ("TOO_MANY_AI_MENTIONS".equals(object.getString("code"))) {
                                        if (this.mCommentDialog != null) {
                                            this.mCommentDialog.hideKeyboardForFocus();
                                        }
                                        if (getActivity() != null) {
                                            IVideoDetailAction unLockScreen = (IVideoDetailAction) getActivity();
                                            unLockScreen.lockScreen();
                                        }
                                        AiCommentTipDialog tipDialog = new AiCommentTipDialog(getActivity());
                                        tipDialog.setMessage("Sorry，您一次只能召唤一位 AI 评论机器人哦");
                                        tipDialog.setIconResource(R.mipmap.ai_comment_already_at);
                                        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (getActivity() != null) {
                                                    IVideoDetailAction unLockScreen = (IVideoDetailAction) getActivity();
                                                    unLockScreen.unLockScreen();
                                                }
                                            }
                                        });
                                        tipDialog.show();
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        toast(HttpErrors.getErrorMessage(exception));
                    }
                }
            }).build();
            // The new dialog replaces any previous reference in mCommentDialog.
            this.mCommentDialog.show();
        }
    }

    /**
     * position is absolute; a -1 relative position means the row is outside this segment, and the
     * menu is not shown. The relative position is stored before that check, so it stays -1 in that
     * case.
     */
    private void showCommentMenus(int position, CommentBean bean) {
        int relativePosition = this.mAdapter.toRelativePosition(this.mCommentList, position);
        this.mTargetPosition = relativePosition;
        if (relativePosition == -1) {
            return;
        }
        this.mTargetComment = bean;
        showCommentLongClickMenus(relativePosition, bean);
    }

    /**
     * Builds and shows the long-click menu for a comment that has user info. The pick is handled
     * by ClickMenuReceiver using mTargetComment and mTargetPosition, so callers must set them
     * first, as showCommentMenus does. The screen is locked here and unlocked by the receiver.
     */
    public void showCommentLongClickMenus(int position, CommentBean bean) {
        CreatorCardBean userInfoBean = bean.getUserInfo();
        if (userInfoBean != null) {
            if (getActivity() != null) {
                IVideoDetailAction unLockScreen = (IVideoDetailAction) getActivity();
                unLockScreen.lockScreen();
            }
            Context context = getApplicationContext();
            List<BottomShowItem<Integer>> data = new ArrayList<>();

            BottomShowItem topItem = new BottomShowItem();
            topItem.setType(1);
            topItem.setText(context.getString(R.string.comment_long_click_top_comment_button));
            topItem.setNeedShowTopEndIcon(true);

            BottomShowItem cancelTopItem = new BottomShowItem();
            cancelTopItem.setType(2);
            cancelTopItem.setText(context.getString(R.string.comment_long_click_cancel_top_comment_button));

            BottomShowItem copyItem = new BottomShowItem();
            copyItem.setType(3);
            copyItem.setText(context.getString(R.string.comment_long_click_copy_button));

            BottomShowItem delItem = new BottomShowItem();
            delItem.setType(4);
            delItem.setText(context.getString(R.string.comment_long_click_del_button));

            BottomShowItem reportItem = new BottomShowItem();
            reportItem.setType(5);
            reportItem.setText(context.getString(R.string.comment_long_click_report_button));

            BottomShowItem replyItem = new BottomShowItem();
            replyItem.setType(6);
            replyItem.setText(context.getString(R.string.comment_long_click_reply_button));

            // Menu by role. Logged out: copy, reply, report. Administrator: pin or unpin on main
            // comments, then copy, reply, delete. Video author: pin or unpin on main comments;
            // with comments allowed, copy and reply plus report for others' comments, then delete;
            // with comments closed, the same without reply. Other users: copy and reply, plus
            // delete on their own comments or report on others'.
            User user = MagicSession.getInstance().getUser();
            boolean isLoggedIn = MagicSession.getInstance().isLoggedIn();
            boolean allowComment = mVideoDetail.isAllow_comment();
            boolean isAuthor = VideoCardBean.isAuthor(mVideoDetail);
            boolean isAdministrator = (user != null && user.isAdministrator());
            // Ownership compares the commenter's user info id with the session user's id.
            boolean isMe = (user != null && userInfoBean.getId() == user.getId());
            if (isLoggedIn) {
                if (isAdministrator) {
                    if (bean.getType() == 1) {
                        data.add(bean.isIs_top() ? cancelTopItem : topItem);
                    }

                    data.add(copyItem);
                    data.add(replyItem);
                    data.add(delItem);
                } else {
                    if (isAuthor) {
                        if (bean.getType() == 1) {
                            data.add(bean.isIs_top() ? cancelTopItem : topItem);
                        }

                        if (allowComment) {
                            if (isMe) {
                                data.add(copyItem);
                                data.add(replyItem);
                                data.add(delItem);
                            } else {
                                data.add(copyItem);
                                data.add(replyItem);
                                data.add(reportItem);
                                data.add(delItem);
                            }
                        } else {
                            if (isMe) {
                                data.add(copyItem);
                                data.add(delItem);
                            } else {
                                data.add(copyItem);
                                data.add(reportItem);
                                data.add(delItem);
                            }
                        }
                    } else {
                        if (isMe) {
                            data.add(copyItem);
                            data.add(replyItem);
                            data.add(delItem);
                        } else {
                            data.add(copyItem);
                            data.add(replyItem);
                            data.add(reportItem);
                        }
                    }
                }
            } else {
                data.add(copyItem);
                data.add(replyItem);
                data.add(reportItem);
            }

            CommentMenuDialogFragment dialogFragment = new CommentMenuDialogFragment();
            Bundle argument = new Bundle();
            // The menu title is the commenter's display name followed by the comment rendered
            // through the same HTML and rich-text path used for copying.
            CharSequence charSequence = RichTextHelper.createRichText(context,
                            RichTextUtils.convertToHtml(bean.getContent(),
                                    bean.getAtUserMap(), false),
                            R.color.grey4, new OnRichTextClickATagListener() {
                                @Override
                                public void onClickATag(String href) {
                                }
                            });
            argument.putString("key_title",
                    String.format("%s: %s",
                            userInfoBean.getUIUsername(),
                            charSequence));
            argument.putParcelableArrayList("key_menu_list",
                    (ArrayList<? extends Parcelable>) data);
            dialogFragment.setArguments(argument);
            // The receiver is registered after the menu is shown, and it unregisters itself on the
            // first pick.
            dialogFragment.showForResult(getActivity(), Activity.RESULT_OK, true);
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mClickMenuItemReceiver, this.mClickMenuItemIntentFilter);
        }
    }

    @Override
    public void onPause() {
        Dialog commentDialog = this.mCommentDialog;
        if (commentDialog != null) {
            commentDialog.dismiss();
            this.mCommentDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        CommentDialog2 commentDialog2 = this.mCommentDialog;
        if (commentDialog2 != null) {
            commentDialog2.dismiss();
            this.mCommentDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mClickMenuItemReceiver);
        this.mHandler.removeCallbacks(this.mScrollRunnable);
        CommentDialog2 commentDialog2 = this.mCommentDialog;
        if (commentDialog2 != null) {
            commentDialog2.dismiss();
            this.mCommentDialog = null;
        }
    }

    @Override
    public void onCommentAvatarClick(long userId, int identity) {
        // Opens the user's page with the given identity value and a fixed source label for
        // statistics.
        AppRouter.openUserListByAuth(getActivity(), userId, identity, "评论头像");
    }

    @Override
    public void onCommentExpandMore(int position, CommentBean bean) {
    }

    @Override
    public void onCommentRecommendEmojiClick(String recommendEmoji) {
        if (!TextUtils.isEmpty(recommendEmoji)) {
            if (!this.mVideoDetail.isAllow_comment()) {
                toast(R.string.comment_close_reply_tips);
                return;
            }
            clearTargetComment();
            VideoDetailActivity2 videoDetailAction = (VideoDetailActivity2) getActivity();
            videoDetailAction.setSuppressedByDialog(true);
            // The dialog is opened on a later main-looper pass, and only if the module is still
            // alive by then.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isDestroyed()) {
                    showCommentDialog(CommentDialog2.InputMode.KEYBOARD, recommendEmoji);
                }
            });
        }
    }

    @Override
    public void onCommentPraiseClick(int position, CommentBean comment) {
        if (onCheckLogin()) {
            if (!this.mVideoDetail.isAllow_comment()) {
                toast(R.string.comment_close_like_tips);
            } else {
                commentPraise(position, comment);
            }
        }
    }

    @Override
    public void onCommentItemClick(int position, CommentBean comment) {
        if (!this.mVideoDetail.isAllow_comment()) {
            toast(R.string.comment_close_reply_tips);
            return;
        }
        this.mTargetPosition = this.mAdapter.toRelativePosition(this.mCommentList, position);
        if (this.mTargetPosition != -1) {
            this.mTargetComment = comment;
            ((VideoDetailActivity2) getActivity()).setSuppressedByDialog(true);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isDestroyed()) {
                    showCommentDialog(CommentDialog2.InputMode.KEYBOARD);
                }
            });
        }
    }

    @Override
    public void onCommentItemLongClick(int position, CommentBean bean) {
        showCommentMenus(position, bean);
    }

    @Override
    public void onCommentActionClick(int position, CommentBean bean) {
        showCommentMenus(position, bean);
    }

    @Override
    public void onLoadMoreReplyComment(int position, CommentBean parent, String nextRequestUrl) {
        if (ListExtensionsKt.isValidIndex(this.mAdapter.getData(), position)) {
            AdapterData<?> data = this.mAdapter.getData().get(position);
            if (data.getType() == 108) {
                ItemReplyCommentMoreBean replyCommentMoreBean = (ItemReplyCommentMoreBean) data.getData();
                final int segmentPosition = this.mAdapter.toRelativePosition(this.mCommentList, position);
                replyCommentMoreBean.setLoading(true);
                this.mCommentList.refreshItem(segmentPosition);
                this.mRemote.performRequestCommentNextHttp(ApiConfig.HTTP_BASE_URL + nextRequestUrl, () -> {
                }, listResultV2 -> {
                    if (!isDestroyed() && listResultV2 != null) {
                        List<CommentBean> childCommentList = listResultV2.getList();
                        if (!(childCommentList == null || childCommentList.isEmpty())) {
                            // On success each loaded reply is wrapped under the parent. The
                            // load-more row is then replaced by the replies, and it is put back
                            // after them with the new URL if more remain. For example, a 108 row
                            // at relative 7 with three replies gives replies at 7 to 9 and the 108
                            // row at 10.
                            for (CommentBean childCommentBean : childCommentList) {
                                wrapCommentBean(childCommentBean, parent);
                            }
                            // replace the "load more" item with the loaded replies
                            this.mCommentList.removeItemAt(segmentPosition);
                            this.mCommentList.insertItems(segmentPosition, 103, childCommentList);
                            if (!TextUtils.isEmpty(listResultV2.getNext_page_url())) {
                                replyCommentMoreBean.setNextUrl(listResultV2.getNext_page_url());
                                replyCommentMoreBean.setLoading(false);
                                this.mCommentList.insertItem(segmentPosition + childCommentList.size(), 108, replyCommentMoreBean);
                            }
                        }
                        checkIsEmpty();
                    }
                }, error -> {
                    // On failure the row leaves the loading state so the user can tap it again.
                    if (!isDestroyed()) {
                        toast(HttpErrors.getErrorMessage(error));
                        replyCommentMoreBean.setLoading(false);
                        this.mCommentList.refreshItem(segmentPosition);
                    }
                });
            }
        }
    }

    @Override
    public void onCommentNameVipIconClick() {
        // Opens the membership page with a fixed source label.
        AppRouter.openVipPage(getActivity(), "昵称后会员icon");
    }

    @Override
    public boolean onCheckLogin() {
        if (MagicSession.getInstance().isLoggedIn()) {
            return true;
        }
        LoginNavigator.startLogin(getActivity());
        return false;
    }

    @Override
    public void onClickAHref(String href) {
        RealNameNavigator.openUrl(getActivity(), href);
    }

    @Override
    public void onRichTextClick(final String href) {
        if (href.matches(AppConfigManager.getCommentMarkedLinkPattern().pattern())) {
            StatisticsManager.trackUrlClick("" + this.mVideoDetail.getId(), "作品详情页", href);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            boolean isAppUrl = AppLinkHandler.openAppLink(activity, Uri.parse(href), true);
            boolean isSchemeUrl = false;
            if (!isAppUrl) {
                isSchemeUrl = DeepLinkUtils.openScheme(activity, href, null);
                isAppUrl = isSchemeUrl;
            }
            if (!isAppUrl) {
                WebRouter.openNormalWeb(href, null, false);
            }
        }
    }
}
