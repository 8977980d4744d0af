/*
 * Shows a full-width comment entry dialog over a lightly dimmed, transparent backdrop, and keeps
 * the text the user typed across openings. Callers build it through Builder, which passes in the
 * send and cancel callbacks, a Bundle made by newArguments, and an earlier saved comment-bar
 * state. show() then reads the Bundle, restores that state, applies the hint and raises the
 * keyboard. Text sent from the comment bar is trimmed and checked before it reaches
 * OnSendListener. Tapping the backdrop or pressing back dismisses the dialog and hands the bar's
 * current state to OnSendCancelListener, so the next dialog can restore it.
 */
package com.bralalix.newstudios.main.message.v3;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.note.comment.view.NoteCommentBar;
import com.ns.module.note.comment.view.NoteCommentEditText;
import com.ns.module.note.databinding.DialogNoteSendCommentBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class ExpCommentDialog extends Dialog implements NoteCommentBar.OnCommentBarActionListener,NoteCommentEditText.OnPressBackKeyListener {

    public final static String TAG = "CommentMaskDialog";


    /**
     * Bundle keys written by newArguments and read back by readArguments; both sides must use
     * these same constants, or the values come back null.
     */
    public final static String POST_ID = "postId";

    public final static String COMMENT_ID = "commentId";

    public final static String COMMENT_TYPE = "commentType";

    public final static String EDIT_HINT = "editHint";

    public final static String RECOMMENDED_REQUEST_ID="recommendedRequestId";
    /**
     * 显示提示消息的Toast
     */
    private Toast toast;
    /**
     * 评论
     */
    private OnSendListener sendListener;
    /**
     * 取消评论的回调
     */
    private OnSendCancelListener cancelListener;
    /**
     * 弹窗中的评论栏
     */
    private NoteCommentBar commentBar;
    /**
     * 弹窗的 view binding
     */
    private DialogNoteSendCommentBinding binding;
    /**
     * 恢复 commentBar上一次填写过的状态
     */
    private Parcelable savedState;
    /**
     * commentDialog 需要的参数
     */
    private Bundle arguments;

    private Dialog dialog;

    private MagicApiRequest<?> request;

    private String postId;

    private String commentId;

    private String commentType;
    /**
     * 输入框上显示的提示
     */
    private String editHint;

    private String  recommendedRequestId;


    /**
     * Both constructors run initView, so the binding and comment bar exist before any field is set
     * or show() is called.
     */
    public ExpCommentDialog(Context context) {
        super(context);
        initView();
    }


    public ExpCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public interface OnSendListener {

        /**
         * @param message 发送的文字
         */
        void onSend(String message);
    }

    /**
     * Called after a backdrop tap or back key with the comment bar's saved state, which the caller
     * can pass to Builder.setSavedState the next time the dialog is built.
     */
    public interface OnSendCancelListener {


        void onCancel(@Nullable Parcelable savedState);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View currentFocus) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (null == currentFocus) {
            return;
        }
        // Any failure from the input method service is printed and swallowed, so dismiss() still
        // goes on to super.dismiss().
        try {
            InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        binding = DialogNoteSendCommentBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window fills the width and wraps its height. ADJUST_RESIZE lets the keyboard push
        // the comment bar up, and the 0.15 dim only lightly darkens the screen behind it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams.dimAmount = 0.15f;
        // The edited attributes take effect only when they are written back to the window.
        getWindow().setAttributes(layoutParams);
        commentBar = binding.commentBar;
        // The dialog itself receives the bar's send clicks and back-key presses, through
        // onSendClick and onBackKeyPressed.
        commentBar.setOnCommentBarActionListener(this);
        commentBar.setOnPressBackKeyListener(this);
        /*
         * 点击 透明的 rootView 可以 退出 当前弹窗
         */
        binding.getRoot().setOnClickListener((view)->{
            ViewClickTracker.onViewClick(view);
            dismiss();
            if (null != cancelListener) {

                cancelListener.onCancel(commentBar.saveState());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * 读取参数
     */
    private void readArguments() {
        // Without a Bundle the fields keep their earlier values (null on first show), so no hint
        // is applied.
        if (null == arguments) {
            return;
        }
        postId = arguments.getString(POST_ID);
        commentId = arguments.getString(COMMENT_ID);
        commentType = arguments.getString(COMMENT_TYPE);
        editHint = arguments.getString(EDIT_HINT);
        recommendedRequestId = arguments.getString(RECOMMENDED_REQUEST_ID);
    }


    /**
     * 显示键盘
     */
    private void showKeyboard(View focus) {
        if (null == focus || !focus.isFocusable()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open. Focus is
        // then requested on the edit text.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        focus.requestFocus();
    }

    /**
     * @param msg 显示一个消息提示
     */
    @SuppressLint("ShowToast")
    private void showToast(final String msg) {
        // A single Toast is reused. The previous one is cancelled so that rapid messages replace
        // each other instead of queueing.
        if (toast != null) {
            toast.cancel();
        } else {
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * Collects the callbacks, Bundle and saved state, then copies them into a dialog styled with
     * R.style.CommentDialog. Setters return the builder for chaining, and anything left unset
     * reaches the dialog as null.
     */
    public static class Builder {

        private OnSendListener sendListener;

        private Parcelable savedState;

        private Bundle arguments;


        public Builder setOnSendCancelListener(OnSendCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        private OnSendCancelListener cancelListener;

        private Context context;

        public Builder setSavedState(Parcelable savedState) {
            this.savedState = savedState;
            return this;
        }

        public Builder(Context context) {

            this.context = context;

        }

        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public ExpCommentDialog build() {
            // Constructing the dialog already runs initView. The copied fields are read only
            // later, in show() and in the callbacks.
            ExpCommentDialog dialog = new ExpCommentDialog(context,R.style.CommentDialog);
            dialog.sendListener = sendListener;
            dialog.cancelListener = cancelListener;
            dialog.arguments = arguments;
            dialog.savedState = savedState;
            return dialog;
        }


        /**
         * @param sendListener 需要发送评论，必须设置回调
         * @return builder
         */
        public Builder setOnSendListener(OnSendListener sendListener) {
            this.sendListener = sendListener;
            return this;
        }


    }

    /**
     * Packs the five values under the key constants; a null value is stored as null and read back
     * as null.
     */
    public static Bundle newArguments(String postId, String commentId, String commentType, String editHint,
                                      String recommendedRequestId) {
        Bundle arguments = new Bundle();
        arguments.putString(POST_ID, postId);
        arguments.putString(COMMENT_ID, commentId);
        arguments.putString(COMMENT_TYPE, commentType);
        arguments.putString(EDIT_HINT, editHint);
        arguments.putString(RECOMMENDED_REQUEST_ID,recommendedRequestId);
        return arguments;
    }


    @Override
    public void dismiss() {
        Window window = getWindow();

        // With no window, the method returns without dismissing at all.
        if (null==window){
            return;
        }
        if (null != request) {
            request.cancel();
        }
        // The keyboard is hidden before super.dismiss(), while the window still has its focused
        // view.
        hideKeyboard(window.getCurrentFocus());
        super.dismiss();
    }

    @Override
    public void onBackKeyPressed() {
        // Same sequence as a backdrop tap: dismiss, then hand the saved bar state to the cancel
        // listener when both exist.
        dismiss();
        if (cancelListener != null && commentBar != null) {
            cancelListener.onCancel(commentBar.saveState());
        }
    }


    @Override
    public void onSendClick(String message) {
        // Expects a non-null message. For example, "  hi\n\n\nthere  " becomes "hi\n\n\nthere"
        // after trimming and then "hi\nthere" once blank-line runs collapse.
        message = message.trim();
        message = message.replaceAll("\n{2,}", "\n");
        // Text that is empty after trimming only shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(message)) {
            // 评论时过滤空内容
            showToast(getContext().getResources().getString(R.string.comment_input_empty_hint));
            return;
        }


        // The dialog does not dismiss itself after a send; closing it is left to the listener.
        if (sendListener != null) sendListener.onSend(message);


    }


    @Override
    public void show() {
        // The arguments are read on every show, after the window is up. The saved state is
        // restored before the hint is applied, and the keyboard is raised last, on the bar's edit
        // text.
        super.show();

        readArguments();


        if (savedState != null) {

            commentBar.restoreState(savedState);
        }

        if (!TextUtils.isEmpty(editHint)) {
            commentBar.setInputHint(editHint);
        }
        showKeyboard(commentBar.editText);
    }
}
