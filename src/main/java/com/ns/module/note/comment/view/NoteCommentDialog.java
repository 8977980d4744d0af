/*
 * Bottom input dialog for posting a note comment, built through NoteCommentDialogBuilder, which
 * assigns listeners, the argument Bundle and any saved draft after the constructor has already
 * inflated the views. show() then reads the arguments, restores the draft, applies the hint and
 * raises the keyboard, so builder values must be set before show is called. Send taps from the
 * embedded NoteCommentBar are cleaned and length-checked before reaching OnSendListener. Tapping
 * the dimmed area or pressing back dismisses the dialog and hands the bar's saved state to
 * OnSendCancelListener, so a later dialog can resume the draft.
 */
package com.ns.module.note.comment.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.note.databinding.DialogNoteSendCommentBinding;
import com.ns.module.note.NoteResources;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import clickaspect.ViewClickTracker;

/**
 * 笔记底部输入弹框
 */
public class NoteCommentDialog extends Dialog implements NoteCommentBar.OnCommentBarActionListener,
        NoteCommentEditText.OnPressBackKeyListener {

    public static final String TAG = "CommentMaskDialog";

    /**
     * Bundle keys written by createArguments and read back in readArguments; both sides must use
     * the same constants.
     */
    public static final String POST_ID = "postId";
    public static final String COMMENT_ID = "commentId";
    public static final String RECOMMENDED_REQUEST_ID = "recommendedRequestId";
    public static final String COMMENT_TYPE = "commentType";
    public static final String EDIT_HINT = "editHint";
    private DialogNoteSendCommentBinding binding;
    private NoteCommentBar commentBar;
    private Bundle arguments;

    private String postId;
    private String commentId;
    private String commentType;
    private String editHint;
    private String recommendedRequestId;


    private MagicApiRequest<?> request;
    /**
     * Draft state from an earlier dialog, applied to the comment bar in show when it is not null.
     */
    private Parcelable commentState;
    private Toast toast;

    public static class NoteCommentDialogBuilder {
        private Context context;
        private OnSendCancelListener cancelListener;
        private OnSendListener sendListener;
        private Parcelable commentState;
        private Bundle arguments;

        /**
         * Uses the CommentDialog style and copies the collected values straight into the dialog's
         * fields; none of them is read until show.
         */
        public NoteCommentDialog build() {
            var dialog = new NoteCommentDialog(context, NoteResources.StyleRes.CommentDialog);
            dialog.sendListener = sendListener;
            dialog.cancelListener = cancelListener;

            dialog.arguments = arguments;
            dialog.commentState = commentState;
            return dialog;
        }

        public NoteCommentDialogBuilder(Context context) {
            this.context = context;
        }

        public NoteCommentDialogBuilder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public NoteCommentDialogBuilder setCommentState(Parcelable commentState) {
            this.commentState = commentState;
            return this;
        }

        public NoteCommentDialogBuilder setCancelListener(OnSendCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public NoteCommentDialogBuilder setSendListener(OnSendListener sendListener) {
            this.sendListener = sendListener;
            return this;
        }
    }

    public interface OnSendCancelListener {
        /**
         * Receives the bar's saved state, which is null when the edit text has no Editable.
         */
        void onCancel(@Nullable Parcelable commentState);
    }

    public interface OnSendListener {
        void onSend(String content);
    }


    public NoteCommentDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public NoteCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private OnSendListener sendListener;
    private OnSendCancelListener cancelListener;

    /**
     * 构建参数
     *
     * @param postId               postId
     * @param commentId            commentId
     * @param commentType          commentType
     * @param editHint             编辑提示内容
     * @param recommendedRequestId recommendedRequestId
     * @return 参数 包括
     * {@link NoteCommentDialog#POST_ID}
     * {@link NoteCommentDialog#COMMENT_ID}
     * {@link NoteCommentDialog#COMMENT_TYPE}
     * {@link NoteCommentDialog#EDIT_HINT}
     * {@link NoteCommentDialog#RECOMMENDED_REQUEST_ID}
     */
    public static Bundle createArguments(String postId,
                                         String commentId,
                                         String commentType,
                                         String editHint,
                                         String recommendedRequestId) {
        var args = new Bundle();
        args.putString(POST_ID, postId);
        args.putString(COMMENT_ID, commentId);
        args.putString(COMMENT_TYPE, commentType);
        args.putString(EDIT_HINT, editHint);
        args.putString(RECOMMENDED_REQUEST_ID, recommendedRequestId);
        return args;
    }

    /**
     * Runs from both constructors, before any builder values are assigned, so it only sets up
     * views and the window and reads no arguments.
     */
    private void initView() {
        binding = DialogNoteSendCommentBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        // A transparent background lets the layout draw its own surface; the window spans the full
        // width, wraps its height, resizes above the keyboard, and dims what lies behind by 0.15.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = (float) 0.15;
        getWindow().setAttributes(lp);

        commentBar = binding.commentBar;
        commentBar.setOnCommentBarActionListener(this);
        commentBar.setOnPressBackKeyListener(this);

        // Taps on the root outside the bar are treated as cancel: the dialog closes and the
        // current draft state is passed on.
        binding.getRoot().setOnClickListener(it -> {
            ViewClickTracker.trackClick(it);
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel(commentBar.saveState());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        });
    }

    /**
     * Skipped entirely when no Bundle was given, leaving every id and the hint null, in which case
     * show sets no hint.
     */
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

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Any failure from the input method manager is caught and printed, so dismiss still
        // proceeds.
        try {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开键盘
     */
    private void showKeyboard(View view) {
        // toggleSoftInput toggles the keyboard rather than forcing it open, and the edit text is
        // then focused so typed input lands in it; a non-focusable view gets neither.
        if (view != null && view.isFocusable()) {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            view.requestFocus();
        }
    }

    @Override
    public void onSendClick(String content) {
        // 清除前后的空格
        content = content.trim();
        // 合并连续的两个以上的换行符成一个
        String legalContent = content.replaceAll("\n{2,}", "\n");

        // By here the input is trimmed and runs of two or more newlines are merged, e.g. "  hi"
        // plus three newlines plus "there " becomes "hi", one newline, "there"; only back-to-back
        // newlines merge, so a line of spaces stays.
        if (TextUtils.isEmpty(legalContent)) {
            showToast(getContext().getResources().getString(NoteResources.StringRes.comment_input_empty_hint));
            return;
        }

        // 判断输入内容是否超过500字数上限
        if (legalContent.length() > 500) {
            showToast(String.format(getContext().getResources().getString(NoteResources.StringRes.note_comment_input_more_hint), 500));
            return;
        }

        if (sendListener != null) {
            sendListener.onSend(legalContent);
        }
    }

    // 返回键监听
    @Override
    public void onBackKeyPressed() {
        dismiss();
        if (cancelListener != null && commentBar != null) {
            cancelListener.onCancel(commentBar.saveState());
        }
    }

    @SuppressLint("ShowToast")
    private void showToast(String message) {
        // One Toast is reused: the visible one is cancelled before its text is replaced, so a new
        // warning replaces the old one instead of queuing; the first call creates it with empty
        // text.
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
        // With no window the method returns before super.dismiss, so the dialog is left as it is.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (request != null) {
            request.cancel();
        }
        // The keyboard is hidden while the window and its focused view still exist, before
        // super.dismiss removes the window.
        hideKeyboard(window.getCurrentFocus());

        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Arguments are read here rather than in the constructor because the builder assigns them
        // after construction.
        readArguments();
        if (commentState != null) {
            commentBar.restoreState(commentState);
        }
        if (!TextUtils.isEmpty(editHint)) {
            commentBar.setInputHint(editHint);
        }
        showKeyboard(commentBar.editText);
    }

}
