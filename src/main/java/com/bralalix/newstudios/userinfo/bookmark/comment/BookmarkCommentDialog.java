/*
 * Full-screen dialog for writing a comment on a bookmark folder and posting it. A Builder supplies
 * the listeners, a Bundle made by buildArguments and an optional saved state. show parses that
 * Bundle, restores the state, hint and prefilled text, and raises the keyboard. When the comment
 * bar reports a send, the text is normalised and, if non-empty, posted while a loading indicator
 * shows. Success dismisses the dialog and notifies the success listener, and errors go to the
 * error listener. Tapping the root or pressing back dismisses and hands the bar's saved state to
 * the cancel listener.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.guide.notification.NotificationNudge;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.views.SimpleProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class BookmarkCommentDialog extends Dialog implements BookmarkCommentBar.OnCommentBarActionListener, BookmarkCommentEditText.OnPressBackKeyListener {
    public final static String TAG = "CommentMaskDialog";
    /**
     * Bundle keys shared by buildArguments and parseArguments; both must use the same ones.
     */
    public static final String POST_ID = "postId";
    public static final String COMMENT_ID = "commentId";
    public static final String EDIT_HINT = "editHint";
    public static final String COMMENT_TYPE = "commentType";
    public static final String RECOMMEND_TEXT = "recommendText";

    private Toast toast;
    private BookmarkCommentBar commentBar;
    private OnSendSuccessListener sendSuccessListener;
    private OnSendCancelListener cancelListener;
    private OnSendErrorListener errorListener;

    private String postId;
    private String commentId;
    private String editHint;
    private String recommendText;
    private String commentType;
    private Bundle arguments;
    private Dialog progressDialog;
    private Parcelable savedState;
    /**
     * Latest send request, kept so dismiss can cancel it while it is in flight.
     */
    private MagicApiRequest<?> request;

    public BookmarkCommentDialog(Context context) {
        super(context);
        initView();
    }

    public BookmarkCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        View currentView = View.inflate(getContext(), R.layout.dialog_send_bookmark_comment, null);
        setContentView(currentView);

        // Matching the parent in both directions with a transparent background lets the dim and
        // the root's tap cover the whole screen. ADJUST_RESIZE shrinks the window so the keyboard
        // does not hide the bar.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = 0.15f;
        getWindow().setAttributes(lp);

        commentBar = currentView.findViewById(R.id.dialog_send_comment_commentbar);
        commentBar.setOnCommentBarActionListener(this);
        commentBar.setOnPressBackKeyListener(this);

        // Taps reaching the root view dismiss and report a cancel carrying the draft's state.
        currentView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel(commentBar.saveState());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Reads the Bundle at each show; a null Bundle leaves the fields as they were, initially null,
     * so show skips the hint and prefill.
     */
    private void parseArguments() {
        if (arguments == null) return;
        postId = arguments.getString(POST_ID);
        commentId = arguments.getString(COMMENT_ID);
        commentType = arguments.getString(COMMENT_TYPE);
        editHint = arguments.getString(EDIT_HINT);
        recommendText = arguments.getString(RECOMMEND_TEXT);
    }

    private void showLoading(boolean show) {
        if (show) {
            // Created lazily on first use and reused afterwards; hiding before it exists does
            // nothing.
            if (progressDialog == null) {
                progressDialog = new SimpleProgressDialog(getContext(), R.style.CommentLoadingDialog);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    /**
     * Focus may be absent, so a null view returns at once; errors from the input service are only
     * printed.
     */
    private void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips null or unfocusable views; otherwise toggles the soft keyboard and moves focus to the
     * view.
     */
    private void showKeyboard(View v) {
        if (v == null || !v.isFocusable()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        v.requestFocus();
    }

    @SuppressLint("ShowToast")
    private void showToast(final String message) {
        // Cancels the visible toast before reusing it, so rapid messages replace each other
        // instead of queueing. The first call creates the toast with empty text, and the real text
        // is set below.
        if (toast != null) {
            toast.cancel();
        } else {
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
        }

        toast.setText(message);
        toast.show();
    }

    @Override
    public void dismiss() {
        // Without a window nothing happens, not even cancelling the request. Otherwise the request
        // is cancelled and the keyboard hidden before the dialog closes.
        Window window = getWindow();
        if (window != null) {
            if (request != null) {
                request.cancel();
            }
            hideKeyboard(window.getCurrentFocus());
            super.dismiss();
        }
    }

    @Override
    public void onSendClick(String text) {
        // Collapses any run of three or more newlines into one blank line, so a, four newlines, b
        // becomes a, two newlines, b. Only a fully empty result is refused, with a toast.
        text = text.replaceAll("\n{3,}", "\n\n");
        if (TextUtils.isEmpty(text)) {
            showToast(getContext().getResources().getString(R.string.comment_input_empty_hint));
        } else {
            sendComment(text);
        }
    }

    @Override
    public void onBackKeyPressed() {
        // Dismisses first, then passes the bar's state to the cancel listener, as the root tap
        // does.
        dismiss();
        if (cancelListener != null && commentBar != null) {
            cancelListener.onCancel(commentBar.saveState());
        }
    }

    private void sendComment(String comment) {
        showLoading(true);

        // Posts the text as content for resource postId, with type fav_folder and the optional
        // commentId; the finish listener hides the loading indicator.
        request = MagicApiRequest.builder(CommentBean.class)
                .post(ApiConfig.COMMENT_SEND)
                .param("resource_id", postId)
                .param("type", "fav_folder")
                .param("content", comment)
                .param("comment_id", commentId)
                .setFinishListener(() -> showLoading(false))
                .setErrorListener(error -> {
                    if (errorListener != null) {
                        errorListener.onError(error);
                    }
                })
                .setResponseListener(result -> {
                    CommentBean resultData = result.data;
                    // Dismisses before notifying; the nudge is emitted only when a success
                    // listener is set.
                    dismiss();
                    if (sendSuccessListener != null) {
                        NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.COMMENT_DONE);
                        sendSuccessListener.onSuccess(resultData);
                    }
                })
                .sendWithTag(new LoginFromEvent("作品详情页", "评论"));
    }

    @Override
    public void show() {
        super.show();

        // Arguments are read here, after super.show, rather than at build time.
        parseArguments();

        if (savedState != null) {
            commentBar.restoreState(savedState);
        }

        if (!TextUtils.isEmpty(editHint)) {
            commentBar.setInputHint(editHint);
        }

        // Prefilled text goes in after any restored state, so it replaces that text, and the
        // cursor is placed at its end.
        if (!TextUtils.isEmpty(recommendText)) {
            commentBar.editText.setText(recommendText);
            int selection = recommendText.length();
            commentBar.editText.setSelection(selection);
        }

        commentBar.setArticleId(postId);

        showKeyboard(commentBar.editText);
    }

    public static class Builder {
        private Context context;
        private Bundle arguments;
        private OnSendSuccessListener successListener;
        private OnSendCancelListener cancelListener;
        private OnSendErrorListener errorListener;
        private Parcelable savedState;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Creates the dialog with the CommentDialog theme and copies the builder's fields; the
         * Bundle is parsed only when show is called.
         */
        public BookmarkCommentDialog build() {
            BookmarkCommentDialog dialog = new BookmarkCommentDialog(context, R.style.CommentDialog);
            dialog.sendSuccessListener = successListener;
            dialog.cancelListener = cancelListener;
            dialog.errorListener = errorListener;
            dialog.arguments = arguments;
            dialog.savedState = savedState;
            return dialog;
        }

        public Builder setArguments(Bundle bundle) {
            this.arguments = bundle;
            return this;
        }

        public Builder setSavedState(Parcelable savedState) {
            this.savedState = savedState;
            return this;
        }

        public Builder setCancelListener(OnSendCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setErrorListener(OnSendErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setSuccessListener(OnSendSuccessListener listener) {
            this.successListener = listener;
            return this;
        }
    }

    /**
     * Packs the five values under the key constants; null values are stored as is and read back as
     * null.
     */
    public static Bundle buildArguments(String postId, String commentId, String commentType, String editHint, String recommendText) {
        Bundle bundle = new Bundle();
        bundle.putString(POST_ID, postId);
        bundle.putString(COMMENT_ID, commentId);
        bundle.putString(COMMENT_TYPE, commentType);
        bundle.putString(EDIT_HINT, editHint);
        bundle.putString(RECOMMEND_TEXT, recommendText);
        return bundle;
    }

    public interface OnSendSuccessListener {
        void onSuccess(CommentBean bookmarkComment);
    }

    /**
     * Receives the bar's saved state, which may be null.
     */
    public interface OnSendCancelListener {
        void onCancel(@Nullable Parcelable savedState);
    }

    public interface OnSendErrorListener {
        void onError(Exception e);
    }
}
