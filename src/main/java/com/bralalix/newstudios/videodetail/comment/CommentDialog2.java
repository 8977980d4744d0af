/*
 * A comment-input dialog built around a ChatInputPanel that posts a comment and reports success,
 * error or cancel through three optional listeners. The constructor inflates the layout and
 * configures the window, so CommentDialogBuilder creates the dialog first and then copies its
 * listeners, arguments, saved state and input mode into it. show() arms the RequestTracker, reads
 * the argument Bundle and fills the input box; the first window-focus gain then runs restoreFocus
 * to open the chosen input mode. A send click goes through onSendClick to sendComment, whose
 * callbacks act only if finishRequest accepts their token, and dismiss() disarms the tracker and
 * cancels the in-flight request. A window-insets listener pads the root for the keyboard, and a
 * pre-draw listener moves the TopMaskDrawable's edge to the input surface.
 */
package com.bralalix.newstudios.videodetail.comment;

import helper.AudioPermissionHelper;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.chat.BigEmojiUtils;
import com.ns.module.common.chat.ChatInputPanel;
import com.ns.module.common.chat.MentionPanelBinder;
import com.ns.module.common.guide.notification.NotificationNudge.NudgeDispatcher;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.views.SimpleProgressDialogNotFocusable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;


/**
 * 作品评论弹层
 */
public class CommentDialog2 extends Dialog implements CommentBar.OnCommentBarActionListener, CommentEditText.OnPressBackKeyListener {

    public final static String TAG = "CommentMaskDialog";
    /**
     * Bundle keys written by createArgumentsWithText and read back by readArguments when the
     * dialog is shown, so both sides must use these same constants.
     */
    public final static String POST_ID = "postId";
    public final static String COMMENT_ID = "commentId";
    public final static String COMMENT_TYPE = "commentType";
    public final static String EDIT_HINT = "editHint";
    public final static String RECOMMENDED_REQUEST_ID = "recommendedRequestId";
    /** 初始推荐评语文本；非空时回显到输入框 */
    public final static String RECOMMEND_TEXT = "recommendText";

    /**
     * Fixed at construction: it picks the layout, the window background and the tap-to-dismiss
     * behaviour in setupWindow.
     */
    private boolean fullscreen;
    /**
     * The send request currently in flight; finishRequest clears it and dismiss() cancels it.
     */
    private MagicApiRequest<?> request;

    private BaseMagicActivity activity;
    /**
     * These two are read only when show() hands them to MentionPanelBinder.
     */
    private FragmentManager fragmentManager;
    private LifecycleOwner lifecycleOwner;

    /**
     * Filled by readArguments on each show(); a key missing from the Bundle leaves its field null,
     * and a null Bundle leaves all six fields unchanged.
     */
    private String postId;
    private String commentId;
    private String commentType;
    private String editHint;
    private String recommendedRequestId;
    private String recommendText;
    /**
     * Applied once, by updateAiButton at the end of build().
     */
    private boolean showAiButton;
    /**
     * Looked up in setupWindow during construction; most methods dereference it without a null
     * check.
     */
    private ChatInputPanel chatInputPanel;

    private OnSendSuccessListener sendSuccessListener;
    private OnSendCancelListener cancelListener;
    private OnSendErrorListener errorListener;

    /**
     * A single Toast reused by showToast, so a new message replaces the one on screen.
     */
    private Toast toast;
    /**
     * Created lazily on the first send and reused for later sends.
     */
    private Dialog progressDialog;

    private Bundle arguments;
    private Parcelable savedState;
    /**
     * Decides what restoreFocus opens after the window gains focus; the builder default is
     * KEYBOARD.
     */
    private InputMode inputMode = InputMode.KEYBOARD;
    /**
     * Allows at most one send at a time and makes callbacks that arrive after dismiss() do
     * nothing.
     */
    private final RequestTracker requestTracker = new RequestTracker();

    public interface OnSendSuccessListener {
        void onSuccess(CommentBean bean);
    }

    public interface OnSendCancelListener {
        /**
         * The state is the input box's saved instance state, so a caller can pass it back through
         * setSavedState to reopen with the same text.
         */
        void onCancel(@Nullable Parcelable state);
    }

    public interface OnSendErrorListener {
        void onError(Exception e);
    }

    /**
     * 输入面板弹出时默认
     */
    public enum InputMode {
        /** 键盘输入 */
        KEYBOARD,
        /** 表情面板 */
        EMOJI,
        /** 随机赞美词 */
        RANDOM_PRAISE,
        /** AI 评论按钮 */
        AI_COMMENT_BTN,
        /** @ 好友面板 */
        AT
    }

    /**
     * Collects the settings before the dialog exists; the layout is inflated in the constructor,
     * so each setter only takes effect when build() copies it over.
     */
    public static class CommentDialogBuilder {
        private Context context;
        private Bundle arguments;
        private Parcelable savedState;
        private OnSendSuccessListener sendSuccessListener;
        private OnSendCancelListener cancelListener;
        private OnSendErrorListener errorListener;
        private BaseMagicActivity activity;
        private boolean showAiButton;
        private InputMode inputMode = InputMode.KEYBOARD;
        private boolean fullscreen;
        private LifecycleOwner lifecycleOwner;
        private FragmentManager fragmentManager;

        public CommentDialogBuilder(Context context) {
            this.context = context;
        }

        public CommentDialog2 build() {
            CommentDialog2 dialog = new CommentDialog2(context, fullscreen);
            dialog.sendSuccessListener = sendSuccessListener;
            dialog.cancelListener = cancelListener;
            dialog.errorListener = errorListener;
            dialog.arguments = arguments;
            dialog.savedState = savedState;
            dialog.showAiButton = showAiButton;
            dialog.inputMode = inputMode;
            dialog.fragmentManager = fragmentManager;
            dialog.lifecycleOwner = lifecycleOwner;
            dialog.activity = activity;

            // Must come after construction, because chatInputPanel is only found during
            // setupWindow.
            dialog.updateAiButton();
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

        public CommentDialogBuilder setCancelListener(OnSendCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public CommentDialogBuilder setErrorListener(OnSendErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public CommentDialogBuilder setSendSuccessListener(OnSendSuccessListener sendSuccessListener) {
            this.sendSuccessListener = sendSuccessListener;
            return this;
        }

        public CommentDialogBuilder setActivity(BaseMagicActivity activity) {
            this.activity = activity;
            return this;
        }

        public CommentDialogBuilder setShowAiButton(boolean showAiButton) {
            this.showAiButton = showAiButton;
            return this;
        }

        public CommentDialogBuilder setInputMode(InputMode inputMode) {
            // A null mode keeps the previous value, which starts as KEYBOARD.
            if (inputMode != null) {
                this.inputMode = inputMode;
            }
            return this;
        }

        public CommentDialogBuilder setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public CommentDialogBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public CommentDialogBuilder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }
    }

    /**
     * Inflates and configures the window right away; whether the dialog is fullscreen cannot
     * change afterwards.
     */
    public CommentDialog2(Context context, boolean fullscreen) {
        super(context);
        this.fullscreen = fullscreen;
        setupWindow(fullscreen);
    }

    /**
     * Errors from the input method service are caught and printed rather than thrown.
     */
    private void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View rootView;
    /**
     * Only created when not fullscreen; null in fullscreen, and onStart and onStop check it before
     * touching the pre-draw listener.
     */
    private TopMaskDrawable dimDrawable;
    /**
     * Set in show() and cleared once restoreFocus runs or the dialog stops, so the input mode
     * opens only once per show.
     */
    private boolean needsFocus;
    /**
     * Kept in a field so removeCallbacks can match the same instance that was posted.
     */
    private final Runnable focusRunnable = this::restoreFocus;
    private boolean insetsFitEnabled;

    private void setupWindow(boolean fullscreen) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layout = fullscreen ? R.layout.dialog_send_comment2_fullscreen_player : R.layout.dialog_send_comment2;
        View view = View.inflate(getContext(), layout, null);
        setContentView(view);
        rootView = view;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // On API 30+ without fullscreen the window fits the system bars and uses ADJUST_NOTHING,
        // and the insets listener pads the root itself; otherwise ADJUST_RESIZE lets the system
        // resize the window for the keyboard.
        insetsFitEnabled = !fullscreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        if (insetsFitEnabled) {
            lp.setFitInsetsTypes(WindowInsets.Type.systemBars());
        }
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(insetsFitEnabled
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (fullscreen) {
            // 全屏播放页使用透明背景
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // The background mask is painted only from the top edge that the pre-draw listener
            // sets, so the area above the input surface stays unpainted.
            dimDrawable = new TopMaskDrawable(getContext().getColor(R.color.grey100));
            getWindow().setBackgroundDrawable(dimDrawable);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Tapping outside the panel first closes an open AI popup and keeps the dialog; only a tap
        // with no popup open dismisses and reports cancel with the saved input state.
        if (!fullscreen) {
            view.setOnClickListener(v -> {
                AudioPermissionHelper.onViewClick(v);
                if (chatInputPanel.dismissPopAi()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CommentDialog2.this.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel(chatInputPanel.getEditText().onSaveInstanceState());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Together with FLAG_DIM_BEHIND this fades the dim from 0 to 0.15 over 250 ms.
        animateDim(0, 0.15f);

        chatInputPanel = view.findViewById(R.id.chat_input_panel);
        chatInputPanel.setOnSendClick(charSequence -> {
            onSendClick(String.valueOf(charSequence));
            return null;
        });
        // The keyboard height leaves out the navigation bar and never goes below 0, e.g. an IME
        // bottom inset of 900 with a navigation bar of 120 gives 780; when insetsFitEnabled this
        // height becomes the root's bottom padding while the IME is visible and 0 when it is not.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (ignored, insets) -> {
            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int imeHeight = Math.max(0, imeInsets.bottom - navigationInsets.bottom);
            chatInputPanel.onImeVisibilityChanged(imeVisible, imeHeight);
            if (insetsFitEnabled) {
                int bottomPadding = imeVisible ? imeHeight : 0;
                // Padding is set only when it changes, so an insets pass that changes nothing
                // causes no extra layout.
                if (rootView.getPaddingBottom() != bottomPadding) {
                    rootView.setPadding(
                            rootView.getPaddingLeft(),
                            rootView.getPaddingTop(),
                            rootView.getPaddingRight(),
                            bottomPadding
                    );
                }
            }
            // Passes the insets on to the default handling after the panel and padding have been
            // updated.
            return ViewCompat.onApplyWindowInsets(ignored, insets);
        });
        if (fullscreen) {
            // A click listener on the panel makes taps on it end here, with only tracking, so they
            // do not reach the parent's dismiss handler.
            chatInputPanel.setOnClickListener(v -> {
                AudioPermissionHelper.onViewClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // In fullscreen the panel's parent is stretched to full height and tapping it
            // dismisses without calling cancelListener, unlike the non-fullscreen root tap.
            if (chatInputPanel.getParent() instanceof View) {
                View fullPanel = (View) chatInputPanel.getParent();
                if (fullPanel.getLayoutParams() != null) {
                    fullPanel.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                fullPanel.setOnClickListener(v -> {
                    AudioPermissionHelper.onViewClick(v);
                    dismissDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            view.setOnClickListener(v -> {
                AudioPermissionHelper.onViewClick(v);
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Does nothing unless a focus restore is still pending, the dialog is showing and its window
     * has focus. EMOJI and AT open their panels and return without focusing the input box;
     * RANDOM_PRAISE inserts a praise and then, like KEYBOARD and AI_COMMENT_BTN, focuses the input
     * and shows the IME.
     */
    private void restoreFocus() {
        if (!needsFocus || !isShowing() || !rootView.hasWindowFocus()) {
            return;
        }
        needsFocus = false;
        switch (inputMode) {
            case EMOJI:
                chatInputPanel.clickEmojiToggle();
                return;
            case RANDOM_PRAISE:
                chatInputPanel.insertRandomPraise();
                break;
            case AT:
                chatInputPanel.invokeMentionClick();
                return;
            case AI_COMMENT_BTN:
            case KEYBOARD:
            default:
                break;
        }
        EditText editText = chatInputPanel.getEditText();
        editText.requestFocus();
        // The IME is shown through a WindowInsetsControllerCompat bound to the input box, which
        // has just taken focus.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), editText);
        controller.show(WindowInsetsCompat.Type.ime());
    }

    /**
     * Runs on every show(), because the builder sets arguments only after construction.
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
        recommendText = arguments.getString(RECOMMEND_TEXT);
    }

    private void updateAiButton() {
        chatInputPanel.getAiBtn().setVisibility(showAiButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the panel's sending state and the progress dialog in step; hiding is a no-op if no
     * progress dialog was ever created.
     */
    private void setSendingState(boolean sending) {
        chatInputPanel.setSending(sending);
        if (sending) {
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

    /**
     * Returns without doing anything for a null or non-focusable view; otherwise it focuses the
     * view and asks for the keyboard with SHOW_FORCED.
     */
    private void showKeyboard(View editText) {
        if (editText == null || !editText.isFocusable()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @SuppressLint("ShowToast")
    private void showToast(final String text) {
        // The previous toast is cancelled before its text is changed, so quick messages replace
        // each other instead of queueing; on first use it is created with empty text.
        if (toast != null) {
            toast.cancel();
        } else {
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
        }
        toast.setText(text);
        toast.show();
    }

    private void sendComment(String content) {
        // A token of 0 means the tracker refused: the dialog is not active or a send is already
        // pending, so a second tap while sending sends nothing.
        long requestToken = requestTracker.beginRequest();
        if (requestToken == 0L) {
            return;
        }
        try {
            setSendingState(true);
            // The finish, error and response listeners all pass the same token to finishRequest;
            // only the first call that it accepts gets true, and any later or post-dismiss call
            // returns early without reporting.
            request = MagicApiRequest.builder(CommentBean.class)
                    .post(ApiConfig.COMMENT_SEND)
                    .param("resource_id", postId)
                    .param("type", commentType)
                    .param("content", content)
                    .param("comment_id", commentId)
                    .param("recommended_request_id", recommendedRequestId)
                    .setFinishListener(() -> finishRequest(requestToken))
                    .setErrorListener(error -> {
                        if (!finishRequest(requestToken)) {
                            return;
                        }
                        if (errorListener != null) {
                            errorListener.onError(error);
                        }
                    })
                    .setResponseListener(rsp -> {
                        if (!finishRequest(requestToken)) {
                            return;
                        }
                        // On success the dialog closes first; the nudge is emitted and the bean
                        // delivered only when a success listener is set.
                        CommentBean commentBean = rsp.data;
                        dismiss();
                        if (sendSuccessListener != null) {
                            NudgeDispatcher.emit(NudgeDispatcher.NudgeReason.COMMENT_DONE);
                            sendSuccessListener.onSuccess(commentBean);
                        }
                    })
                    .sendWithTag(new LoginFromEvent("作品详情页", "评论"));
        } catch (RuntimeException e) {
            finishRequest(requestToken);
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
    }

    /**
     * Same as createArgumentsWithText with no recommended text.
     */
    public static Bundle createArguments(String postId, String commentId, String commentType, String editHint, String recommendedRequestId) {
        return createArgumentsWithText(postId, commentId, commentType, editHint, recommendedRequestId, null);
    }

    /** 带推荐评语：[recommendText] 非空时输入框回显 */
    public static Bundle createArgumentsWithText(String postId, String commentId, String commentType, String editHint, String recommendedRequestId, String recommendText) {
        Bundle arguments = new Bundle();
        arguments.putString(POST_ID, postId);
        arguments.putString(COMMENT_ID, commentId);
        arguments.putString(COMMENT_TYPE, commentType);
        arguments.putString(EDIT_HINT, editHint);
        arguments.putString(RECOMMENDED_REQUEST_ID, recommendedRequestId);
        arguments.putString(RECOMMEND_TEXT, recommendText);
        return arguments;
    }

    private void animateDim(float from, float to) {
        try {
            if (getWindow() == null) {
                return;
            }
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(animation -> {
                // Rounds each animated value to two decimals, e.g. 0.12345 × 100 = 12.345, rounded
                // to 12, gives 0.12, before writing it into the window's dimAmount.
                float value = Math.round((float) animation.getAnimatedValue() * 100) / 100f;
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.dimAmount = value;
                getWindow().setAttributes(layoutParams);
            });
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a stale or already-completed token and leaves state alone; on true it
     * drops the request reference and ends the sending state.
     */
    private boolean finishRequest(long requestToken) {
        if (!requestTracker.completeRequest(requestToken)) {
            return false;
        }
        request = null;
        setSendingState(false);
        return true;
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Hides the keyboard for whichever view has focus; a missing window or focused view makes this
     * a no-op.
     */
    public void hideKeyboardForFocus() {
        Window window = getWindow();
        if (window != null) {
            hideKeyboard(window.getCurrentFocus());
        }
    }

    @Override
    public void dismiss() {
        // The tracker is disarmed before anything else so that any callback that arrives
        // afterwards fails finishRequest and does nothing.
        requestTracker.cancelRequests();
        setSendingState(false);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Cancels the in-flight request and hides the keyboard; cancelListener is not called here,
        // only by the back key and the non-fullscreen root tap.
        if (request != null) {
            request.cancel();
            request = null;
        }
        hideKeyboard(chatInputPanel.getEditText());
        super.dismiss();
    }

    @Override
    public void onBackKeyPressed() {
        // Closes the dialog first, then hands the input's saved state to cancelListener so the
        // draft can be restored.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel(chatInputPanel.getEditText().onSaveInstanceState());
        }
    }

    @Override
    public void onSendClick(String content) {
        // Ignored when the dialog is not showing.
        if (!isShowing()) {
            return;
        }
        // Runs of three or more newlines collapse to two, e.g. "a\n\n\n\nb" becomes "a\n\nb"; only
        // a zero-length result shows the empty-input toast.
        String trim = content.replaceAll("\n{3,}", "\n\n");
        if (TextUtils.isEmpty(trim)) {
            showToast(getContext().getResources().getString(R.string.comment_input_empty_hint));
            return;
        }
        sendComment(trim);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The mask-positioning listener is registered only when the mask drawable exists, and
        // onStop removes it again.
        if (dimDrawable != null) {
            getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onStop() {
        // Drops a pending focus restore so it cannot run while the dialog is stopped.
        needsFocus = false;
        rootView.removeCallbacks(focusRunnable);
        if (dimDrawable != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        super.onStop();
    }

    /**
     * Reused on every pre-draw pass so that no arrays are allocated per frame.
     */
    private final int[] inputSurfaceLocation = new int[2];
    private final int[] decorLocation = new int[2];
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        View decorView = getWindow().getDecorView();
        View inputSurfaceView = rootView.findViewById(R.id.chat_input_surface);
        inputSurfaceView.getLocationInWindow(inputSurfaceLocation);
        decorView.getLocationInWindow(decorLocation);
        // The mask's top is the input surface's y relative to the decor view, e.g. a surface at
        // 1200 in a decor view at 0 gives a mask from 1200 down; returning true lets the frame
        // draw.
        dimDrawable.setTop(inputSurfaceLocation[1] - decorLocation[1]);
        return true;
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Removing before posting keeps at most one focus restore queued when focus changes
        // quickly.
        if (hasFocus && needsFocus) {
            rootView.removeCallbacks(focusRunnable);
            rootView.post(focusRunnable);
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // Arming the tracker here re-enables sends after an earlier dismiss; the sending state is
        // reset before the window appears.
        requestTracker.activate();
        chatInputPanel.setSending(false);
        needsFocus = true;
        super.show();
        // Arguments and saved state are applied after super.show(); the restored state is set
        // first, so recommended text set below replaces it.
        readArguments();
        if (savedState != null) {
            chatInputPanel.getEditText().onRestoreInstanceState(savedState);
        }
        if (!TextUtils.isEmpty(editHint)) {
            chatInputPanel.getEditText().setHint(editHint);
        }
        if (!TextUtils.isEmpty(recommendText)) {
            // 初始评语文本：回显到输入框
            chatInputPanel.insertEmojiByText(recommendText);

            // The input box is set to the extracted big-emoji id, or to the whole recommended text
            // when no id is found, with the cursor moved to the end.
            String recommendId = BigEmojiUtils.extractBigEmojiId(recommendText);

            if (TextUtils.isEmpty(recommendId)) {
                recommendId = recommendText;
            }
            EditText editText = chatInputPanel.getEditText();
            editText.setText(recommendId);
            editText.setSelection(recommendId.length());
        }
        MentionPanelBinder.INSTANCE.bindMentionPanel(lifecycleOwner, chatInputPanel, fragmentManager, 0xFF4D7CFF);
        // Makes the insets listener run at once so the keyboard height and padding are set for the
        // new window.
        ViewCompat.requestApplyInsets(getWindow().getDecorView());
    }

    /**
     * Paints one colour from its top edge to the bottom of its bounds; top starts at
     * Integer.MAX_VALUE, so nothing is drawn until the first setTop.
     */
    private static final class TopMaskDrawable extends Drawable {
        private final Paint paint = new Paint();
        private int top = Integer.MAX_VALUE;

        TopMaskDrawable(int color) {
            paint.setColor(color);
        }

        void setTop(int top) {
            // An unchanged value skips invalidateSelf, so repeated pre-draw passes do not trigger
            // redraws.
            if (this.top == top) {
                return;
            }
            this.top = top;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The top is clamped to the bounds, e.g. bounds 0 to 2000 with top 1200 paint 1200 to
            // 2000, and a top of −50 paints from 0.
            if (top < getBounds().bottom) {
                canvas.drawRect(getBounds().left, Math.max(top, getBounds().top), getBounds().right, getBounds().bottom, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because the area above the top edge is left unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
