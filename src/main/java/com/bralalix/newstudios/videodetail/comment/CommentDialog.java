/*
 * Hosts a CommentBar in a full-screen, transparent, dimmed dialog and posts the bar's text as a
 * comment. Callers configure it through CommentDialogBuilder and may pass a Bundle from
 * createArguments; show() reads those arguments, restores any saved input, then brings up the
 * keyboard and slides the bar in. A send runs from the bar's listener through onSendClick's
 * cleanup to one MagicApiRequest, and its callbacks act only when the RequestTracker accepts their
 * token. Success dismisses the dialog and notifies the success listener, while a cancel by back
 * key or by a tap on the root view hands the bar's saved state to the cancel listener so a later
 * dialog can restore it.
 */
package com.bralalix.newstudios.videodetail.comment;

import helper.AudioPermissionHelper;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.guide.notification.NotificationNudge;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.rich.select.ViewVisibilityKt;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.views.SimpleProgressDialogNotFocusable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 评论
 */
public class CommentDialog extends Dialog
        implements CommentBar.OnCommentBarActionListener, CommentEditText.OnPressBackKeyListener {

    public static final String TAG = "CommentMaskDialog";

    private CommentBar commentBar;

    public interface OnSendCancelListener {
        void onCancel(@Nullable Parcelable savedState);
    }

    public interface OnSendErrorListener {
        void onError(Exception e);
    }

    public interface OnSendSuccessListener {
        void onSuccess(CommentBean comment);
    }

    private OnSendSuccessListener successListener;
    private OnSendCancelListener cancelListener;
    private OnSendErrorListener errorListener;

    private Dialog progressDialog;
    private String postId;
    private String commentId;
    private String commentType;
    private String editHint;
    private String recommendedRequestId;
    private Bundle arguments;
    /**
     * Input state from an earlier dialog, set by the builder and restored into the bar on each
     * show.
     */
    private Parcelable savedState;

    /**
     * Builder flags: showAiPopup opens the AI popup on show, and aiButtonVisible shows the AI
     * button or sets it GONE.
     */
    private boolean showAiPopup;
    private boolean aiButtonVisible;

    private Toast toast;

    /**
     * The request in flight; dismiss cancels it and completeRequest clears it.
     */
    private MagicApiRequest<?> request;
    private final RequestTracker requestGuard = new RequestTracker();

    public CommentDialog(Context context) {
        super(context);
        initWindow();
    }

    public CommentDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    @Override
    public void onSendClick(String content) {
        // A send from a dialog that is no longer showing is ignored.
        if (!this.isShowing()) {
            return;
        }
        // Collapses runs of three or more newlines to two. For example, "a\n\n\n\nb" becomes
        // "a\n\nb". The empty check below ignores surrounding whitespace.
        String trimContent = content.replaceAll("\n{3,}", "\n\n");
        // Whitespace-only input such as " \n " trims to empty and shows a toast instead of sending
        // a request.
        if (TextUtils.isEmpty(trimContent.trim())) {
            showToast(getContext().getResources().getString(R.string.comment_input_empty_hint));
            return;
        }
        sendComment(trimContent);
    }

    @Override
    public void onBackKeyPressed() {
        // dismiss runs first, cancelling any request and hiding the keyboard, and then the bar's
        // current text state goes to the cancel listener.
        dismiss();
        if (cancelListener != null && commentBar != null) {
            cancelListener.onCancel(commentBar.saveState());
        }
    }

    private void sendComment(String content) {
        // A zero token means the tracker refused a new request, so nothing is sent; every callback
        // below captures this token.
        long token = requestGuard.beginRequest();
        if (token == 0L) {
            return;
        }
        try {
            // Sending state is switched on before the request is built, which disables send and
            // shows the progress dialog until completeRequest turns it off.
            setSendingState(true);
            // The finish, error and response callbacks all call completeRequest with this token;
            // the error and response bodies carry on only when it returns true.
            request = MagicApiRequest.builder(CommentBean.class)
                    .post(ApiConfig.COMMENT_SEND)
                    .addParam("resource_id", postId)
                    .addParam("type", "article")
                    .addParam("content", content)
                    .addParam("comment_id", commentId)
                    .addParam("recommended_request_id", recommendedRequestId)
                    .setFinishListener(() -> completeRequest(token))
                    .setErrorListener(error -> {
                        if (!completeRequest(token)) {
                            return;
                        }
                        if (errorListener != null) {
                            errorListener.onError(error);
                        }
                    })
                    .setResponseListener(response -> {
                        if (!completeRequest(token)) {
                            return;
                        }
                        CommentBean data = response.data;
                        // Dismissing before notifying also hides the keyboard; the nudge is
                        // emitted only when a success listener is set.
                        dismiss();
                        if (successListener != null) {
                            NotificationNudge.NudgeDispatcher.emit(
                                    NotificationNudge.NudgeDispatcher.NudgeReason.COMMENT_DONE);
                            successListener.onSuccess(data);
                        }
                    })
                    .sendWithTag(new LoginFromEvent(
                            "作品详情页",
                            "评论"
                    ));
        } catch (RuntimeException exception) {
            // A RuntimeException while building or sending completes the token, resetting the send
            // button and progress dialog, and is then reported even if completeRequest returned
            // false.
            completeRequest(token);
            if (errorListener != null) {
                errorListener.onError(exception);
            }
        }
    }

    private void initWindow() {
        // Called from both constructors, so the layout, window size and bar listeners exist before
        // the builder sets fields or show runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getContext(), R.layout.dialog_send_comment, null);

        setContentView(view);

        // A full-screen window on a transparent background lets the root view catch taps around
        // the bar, and ADJUST_RESIZE shrinks the window above the keyboard.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setAttributes(params);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        commentBar = view.findViewById(R.id.dialog_send_comment_commentbar);
        commentBar.setOnCommentBarActionListener(this);
        commentBar.setOnPressBackKeyListener(this);
        view.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            // A tap that only closes an open AI popup leaves the dialog open; any other tap
            // dismisses it and reports the saved input.
            if (commentBar.dismissAiPopup()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel(commentBar.saveState());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The dim fades from 0 to 0.15 once, at construction, not on each show.
        animateDim(0f, 0.15f);
    }

    private void readArguments() {
        if (arguments == null) {
            return;
        }

        postId = arguments.getString(POST_ID);
        commentId = arguments.getString(COMMENT_ID);
        commentType = arguments.getString(COMMENT_TYPE);
        editHint = arguments.getString(EDIT_HINT);
        recommendedRequestId = arguments.getString(RECOMMENDED_REQUEST_ID);
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // Re-arms the tracker that dismiss cancelled and clears leftover sending state before the
        // window appears.
        requestGuard.activate();
        commentBar.setSending(false);
        super.show();
        // Arguments are read on every show, so the hint, post id and other fields come from the
        // Bundle the builder set.
        readArguments();
        if (savedState != null) {
            commentBar.restoreState(savedState);
        }
        if (!TextUtils.isEmpty(editHint)) {
            commentBar.setInputHint(editHint);
        }
        commentBar.setArticleId(postId);

        // The bar starts pushed down by its own height and invisible; the delayed slide helpers
        // below bring it in.
        commentBar.setTranslationY(commentBar.getHeight());
        if (showAiPopup) {
            // The popup is a child of the bar, so it is made visible now but appears only once the
            // bar is shown.
            commentBar.aiPopupView.setVisibility(View.VISIBLE);
            commentBar.setVisibility(View.INVISIBLE);
        }else {
            commentBar.setVisibility(View.INVISIBLE);
        }

        commentBar.editText.requestFocus();
        // Timing: focus now, the keyboard after 150 ms, then the slide helper another 150 ms later
        // (300 ms after show), passed 250 with the AI popup or 50 without.
        commentBar.editText.postDelayed(() -> {
            if (commentBar == null) return;
            showKeyboard(commentBar.editText);

            if (showAiPopup) {
                commentBar.editText.postDelayed(() -> {
                    if (commentBar == null || commentBar.aiPopupView == null) return;;
                    ViewVisibilityKt.showSlideDown(commentBar,250L);
                },150);
            }else {
                commentBar.editText.postDelayed(() -> {
                    if (commentBar == null) return;;
                    ViewVisibilityKt.showSlideDownAnimated(commentBar,50L);
                },150);
            }

        }, 150);
    }

    @SuppressLint("ShowToast")
    private void showToast(final String msg) {
        // One Toast is reused: an existing one is cancelled and given the new text, so rapid
        // messages replace each other instead of queueing.
        if (toast != null) {
            toast.cancel();
        } else {
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
        }

        toast.setText(msg);
        toast.show();
    }


    @Override
    public void dismiss() {
        // The tracker cancel and sending reset happen on every call, even without a window, where
        // the request cancel and super.dismiss are skipped.
        requestGuard.cancelRequests();
        setSendingState(false);
        if (getWindow() != null) {
            if (request != null) {
                request.cancel();
                request = null;
            }
            if (commentBar != null && commentBar.editText != null) {
                hideKeyboard(commentBar.editText);
            }
        } else {
            return;
        }
        super.dismiss();
    }

    public void hideKeyboardIfFocused() {
        if (getWindow() != null) {
            hideKeyboard(getWindow().getCurrentFocus());
        }
    }

    private void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean completeRequest(long requestId) {
        // Only an accepted token clears request and the sending state; a rejected one leaves both
        // untouched and returns false so the callbacks stop.
        if (!requestGuard.completeRequest(requestId)) {
            return false;
        }
        request = null;
        setSendingState(false);
        return true;
    }

    private void setSendingState(boolean isSending) {
        commentBar.setSending(isSending);
        if (isSending) {
            // The progress dialog is created once and reused on later sends.
            if (progressDialog == null) {
                progressDialog = new SimpleProgressDialogNotFocusable(getContext(), R.style.CommentLoadingDialog);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void showKeyboard(View focusView) {
        if (focusView == null || !focusView.isFocusable()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) focusView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        focusView.requestFocus();
        imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Collects listeners, arguments, saved state and AI flags; build copies them into a new dialog
     * and applies the AI button visibility at once, while the arguments are read only on show.
     */
    public static class CommentDialogBuilder {

        private Context context;

        private Bundle arguments;
        private Parcelable savedState;

        private OnSendSuccessListener successListener;
        private OnSendCancelListener cancelListener;
        private OnSendErrorListener errorListener;

        private boolean showAiPopup;
        private boolean aiButtonVisible;

        public CommentDialogBuilder(Context context) {
            this.context = context;
        }

        public CommentDialog build() {
            CommentDialog dialog = new CommentDialog(context);
            dialog.successListener = successListener;
            dialog.cancelListener = cancelListener;
            dialog.errorListener = errorListener;
            dialog.arguments = arguments;
            dialog.savedState = savedState;
            dialog.showAiPopup = showAiPopup;
            dialog.aiButtonVisible = aiButtonVisible;
            dialog.updateAiButtonVisibility();
            return dialog;
        }

        public CommentDialogBuilder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public CommentDialogBuilder setSavedState(Parcelable savedState) {
            this.savedState = savedState;
            return this;
        }

        public CommentDialogBuilder setOnCancelListener(OnSendCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public CommentDialogBuilder setOnErrorListener(OnSendErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public CommentDialogBuilder setOnSuccessListener(OnSendSuccessListener listener) {
            this.successListener = listener;
            return this;
        }

        public CommentDialogBuilder setShowAiPopup(boolean show) {
            showAiPopup = show;
            return this;
        }

        public CommentDialogBuilder setAiButtonVisible(boolean visible) {
            aiButtonVisible = visible;
            return this;
        }
    }

    private void animateDim(float start, float end) {
        try {
            // Without a window the animation is skipped, and any exception is only printed.
            if(getWindow() == null) {
                return;
            }
            final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
            animator.setDuration(2 * 125);
            // Built once per animation; every update runs on this animator's thread.
            final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            animator.addUpdateListener(animation -> {
                // Formatting with US symbols keeps '.' as the decimal separator that
                // Float.parseFloat needs, and rounds to two places; for example, 0.07341 becomes
                // 0.07.
                float dimValue = Float.parseFloat(df.format(animation.getAnimatedValue()));
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.dimAmount = dimValue;
                getWindow().setAttributes(params);

            });
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String POST_ID = "postId";
    public static final String COMMENT_ID = "commentId";
    public static final String COMMENT_TYPE = "commentType";
    public static final String EDIT_HINT = "editHint";
    public static final String RECOMMENDED_REQUEST_ID = "recommendedRequestId";

    /**
     * Packs the five values under the keys readArguments reads; a null value is stored and read
     * back as null.
     */
    public static Bundle createArguments(String postId,
                                         String commentId,
                                         String commentType,
                                         String editHint,
                                         String recommendedRequestId) {
        Bundle b = new Bundle();
        b.putString(POST_ID, postId);
        b.putString(COMMENT_ID, commentId);
        b.putString(COMMENT_TYPE, commentType);
        b.putString(EDIT_HINT, editHint);
        b.putString(RECOMMENDED_REQUEST_ID, recommendedRequestId);
        return b;
    }

    private void updateAiButtonVisibility() {
        // Relies on the bar that initWindow found, so build can call it right after construction.
        commentBar.aiButton.setVisibility(aiButtonVisible ? View.VISIBLE : View.GONE);
    }
}
