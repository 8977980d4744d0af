/*
 * Runs the chat input bar as a state machine over closed, keyboard, emoji panel, more-menu panel
 * and audio modes. The window insets listener reports the keyboard appearing or hiding, and the
 * input bar's available-space callback sizes the panels. A root pre-draw listener pads the message
 * list so its content clears the input bar, and it performs any deferred scroll to the bottom.
 * Each user-driven mode change passes through beginNewRequest, and ImeInsetsCallback shares the
 * generation fields and animation sets with this class. destroy detaches every listener and
 * callback that the constructor installs.
 */
package com.bralalix.newstudios.main.message.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.base.BaseMagicActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.IMSystemMuteInputLayout;
import com.bralalix.newstudios.main.message.MessageChatActivity;
import com.bralalix.newstudios.main.message.MessageChatAudioInputController;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.NextDrawRunner;
import com.bralalix.newstudios.main.message.group.GroupChatActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import viewclick.ViewClickHelper;

/**
 * 聊天详情输入栏切换器。
 *
 * <p>把表情、更多菜单和键盘的可见性收敛成一个状态机。每次用户触发都会开启一个新的 generation，
 * 跨过 generation 的旧 InsetsAnimation 回调和状态检查会被丢弃。
 */
public class MessageChatDetailInputHelper {
    private final BaseMagicActivity activity;
    private final ViewGroup rootView;
    private final ScrollBottomPolicy scrollBottomPolicy;

    private OnInputViewListener inputViewListener;
    private ChatEmojiContainerHelper emojiHelper;

    private EditText editText;
    private View moreContainer;
    private ViewGroup moreFirstRow, moreSecondRow;
    private View fileButton, articleButton;
    private View moreButton;
    private RecyclerView messageList;
    /**
     * Package-private so ImeInsetsCallback can post the apply runnable on it.
     */
    IMSystemMuteInputLayout inputBar;
    private ImageView emojiButton;
    private View emojiContainer;
    private View quoteView;

    /**
     * AUDIO is entered only through switchAudioMode; the panel modes are EMOJI and MORE.
     */
    private enum InputMode {CLOSED, KEYBOARD, EMOJI, MORE, AUDIO}

    public interface OnInputViewListener {
        void sendMessageClick(String content);
        void onEmojiVisibility(boolean visible);
        void onMoreMenuVisibility(boolean visible);
        void onPicClick();
        void onCameraClick();
        void onFileClick();
        void onQrClick();
        void onArticleClick();
        boolean isBlack();
    }

    /** 列表底部空间变化时是否自动滚动到底部。 */
    public interface ScrollBottomPolicy {
        boolean shouldScrollToBottom();
    }

    /** 默认策略：由聊天页的来源和状态决定。 */
    public MessageChatDetailInputHelper(MessageChatActivity activity, OnInputViewListener onInputViewListener) {
        // Auto-scrolls only while fromPage differs from the fixed page constant and hasLastMessage
        // is false. The lambda reads both values each time it is invoked, not once at
        // construction.
        this(activity, onInputViewListener, () -> !"\u5386\u53f2\u8bb0\u5f55\u641c\u7d22".equals(activity.fromPage) && !activity.hasLastMessage);
    }

    public MessageChatDetailInputHelper(BaseMagicActivity activity, OnInputViewListener onInputViewListener, ScrollBottomPolicy scrollBottomPolicy) {
        // 320 dp is the panel height used before any keyboard height is known; 12 dp is added
        // below the input bar's overlap in the list padding.
        defaultPanelHeight = DensityUtil2.dpToPx(activity, 320.0F);
        extraBottomPadding = DensityUtil2.dpToPx(activity, 12.0F);
        this.activity = activity;
        this.scrollBottomPolicy = scrollBottomPolicy;
        rootView = activity.findViewById(R.id.root);
        inputViewListener = onInputViewListener;
        editText = rootView.findViewById(R.id.message_chat_detail_input);
        moreContainer = rootView.findViewById(R.id.message_chat_detail_input_more_container);
        moreFirstRow = rootView.findViewById(R.id.message_chat_detail_input_more_first_row);
        moreSecondRow = rootView.findViewById(R.id.message_chat_detail_input_more_second_row);
        fileButton = rootView.findViewById(R.id.file);
        articleButton = rootView.findViewById(R.id.article);
        moreButton = rootView.findViewById(R.id.message_chat_detail_input_more);
        messageList = rootView.findViewById(R.id.messageChatRefreshView);
        inputBar = rootView.findViewById(R.id.input_bar);
        emojiButton = rootView.findViewById(R.id.message_chat_detail_input_emoji);
        emojiContainer = rootView.findViewById(R.id.message_chat_detail_input_emoji_container);
        quoteView = rootView.findViewById(R.id.message_chat_quote);
        emojiHelper = new ChatEmojiContainerHelper(rootView);
        emojiHelper.setBigEmojiClickListener(onInputViewListener::sendMessageClick);

        // Until the list has drawn once, recyclerTouched is false, so padding changes during the
        // initial layout never trigger an auto-scroll.
        NextDrawRunner.runAfterNextDraw(messageList, () -> recyclerTouched = true);
        // Starts with the file button shown and the article button moved into the second row of
        // the more menu.
        setQuoteVisible(true);

        View decorView = activity.getWindow().getDecorView();

        // With this dispatch mode, descendants of the decor view still receive the animation
        // callbacks.
        ViewCompat.setWindowInsetsAnimationCallback(decorView, new ImeInsetsCallback(this, WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE, decorView));

        ViewCompat.setOnApplyWindowInsetsListener(decorView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                boolean keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());

                int insetsBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                int navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

                if (keyboardVisible) {
                    // The navigation bar height is excluded: an IME bottom of 900 px with a 120 px
                    // nav bar gives 780. The result is clamped at 0 so it cannot go negative.
                    onKeyboardShown(Math.max(0, insetsBottom - navBottom));
                } else {
                    onKeyboardHidden();
                }

                // Padding is recomputed on every insets pass; returning the default dispatch
                // result lets child views still consume the insets.
                updateBottomPadding();
                return ViewCompat.onApplyWindowInsets(view, insets);
            }
        });

        inputBar.setOnAvailableSpaceChangedListener((width, availableHeight) -> {
            onAvailableSpaceChanged(width, availableHeight);
        });

        inputBar.addOnLayoutChangeListener(layoutChangeListener);
        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawLayoutListener);

        // 按下时若面板打开则先切到键盘，取消时恢复原面板；不消费触摸事件。
        editText.setOnTouchListener((v, e) -> onInputTouch(e));

        // Forces an initial insets pass so keyboardVisible and the padding match the window as
        // soon as the helper is created.
        ViewCompat.requestApplyInsets(decorView);
        updateBottomPadding();

        // A muted or blocked chat returns before any mode change. Tapping again while the more
        // menu is open switches to the keyboard instead of closing the menu.
        moreButton.setOnClickListener(v -> {
            ViewClickHelper.onViewClick(v);
            String fromId = activity.getIntent().getStringExtra("key_peer_id");
            if (NoteDraftStore.toastIfMuted(activity, fromId, activity instanceof GroupChatActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (onInputViewListener.isBlack()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (currentMode == InputMode.MORE) {
                focusEditText();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switchMode(InputMode.MORE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The attachment buttons only forward to the listener and never change the input mode.
        rootView.findViewById(R.id.pic).setOnClickListener(v -> {
            ViewClickHelper.onViewClick(v);
            onInputViewListener.onPicClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rootView.findViewById(R.id.camera).setOnClickListener(v -> {
            ViewClickHelper.onViewClick(v);
            onInputViewListener.onCameraClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        fileButton.setOnClickListener(v -> {
            ViewClickHelper.onViewClick(v);
            onInputViewListener.onFileClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rootView.findViewById(R.id.qr).setOnClickListener(v -> {
            ViewClickHelper.onViewClick(v);
            onInputViewListener.onQrClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        articleButton.setOnClickListener(v -> {
            ViewClickHelper.onViewClick(v);
            onInputViewListener.onArticleClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        emojiButton.setOnClickListener(v -> {
            ViewClickHelper.onViewClick(v);
            // The emoji panel is inflated before the mute check, so its content exists even when
            // the tap is rejected.
            emojiHelper.inflatePanel();
            String fromId = activity.getIntent().getStringExtra("key_peer_id");
            if (NoteDraftStore.toastIfMuted(activity, fromId, activity instanceof GroupChatActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (onInputViewListener.isBlack()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (currentMode == InputMode.EMOJI) {
                // 再次点击表情按钮，收起表情面板并切换到键盘。
                focusEditText();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switchMode(InputMode.EMOJI);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private InputMode currentMode = InputMode.CLOSED;
    /**
     * Remembers which panel to size while awaitingPanel holds or while no panel is open; emoji is
     * assumed until the first panel is shown.
     */
    private InputMode lastPanelMode = InputMode.EMOJI;
    /**
     * Last positive keyboard height with the nav bar removed; it stays 0 until the keyboard has
     * been shown once.
     */
    private int keyboardHeight;
    private int lastListHeight;
    private int lastWidth;
    /**
     * Tallest available height seen at the current width; the shortfall from it is treated as
     * space taken by the keyboard.
     */
    private int maxAvailableHeight;
    /**
     * An animation stays here from onPrepare until it ends or is retired. While the map is
     * non-empty, keyboard requests count as unfinished and state checks are skipped.
     */
    final Map<WindowInsetsAnimationCompat, Integer> insetsGenerations = new HashMap<>();

    int generation;
    /**
     * -1 means no IME animation of the current generation has finished yet.
     */
    int appliedGeneration = -1;
    /**
     * animatingInsets holds prepared animations that have not started; finishedInsets is the batch
     * that applyPendingAnimations retires.
     */
    final Set<WindowInsetsAnimationCompat> animatingInsets = new HashSet<>();
    final Set<WindowInsetsAnimationCompat> finishedInsets = new HashSet<>();
    final Runnable applyRunnable = () -> applyPendingAnimations();
    OneShotPreDrawListener preDrawListener;

    private Runnable pendingRunnable;
    /**
     * Incremented on every cancel, so a posted check that captured an older count does nothing.
     */
    private int invalidateCount;
    private boolean destroyed;

    private final int[] listLocation = new int[2];
    private final int[] inputBarLocation = new int[2];

    // IME 当前是否可见。
    private boolean keyboardVisible;
    // 已请求键盘、尚未确认结果时为 true。
    private boolean keyboardRequested;
    private boolean recyclerTouched;
    private boolean needsScroll;
    // 本轮请求开始时记录的滚动策略；状态稳定后清空。
    private Boolean shouldScrollToBottom;
    // 从表情面板切到键盘时的快照，绘制在 decorView 的 overlay 上。
    PictureDrawable snapshotDrawable;
    /**
     * True when a panel was open at the moment the keyboard was requested. It keeps the panel's
     * space reserved until the keyboard covers it, so the input bar does not drop and rise again.
     */
    private boolean awaitingPanel;
    /**
     * Panel to restore if the touch that swapped it for the keyboard is cancelled; touchGeneration
     * checks that no other request came in between.
     */
    private InputMode pendingTouchMode;
    private int touchGeneration;

    // 键盘高度未知时使用的面板高度。
    private final int defaultPanelHeight;

    /**
     * Runs before each frame. The deferred scroll uses Integer.MAX_VALUE so the list lands at its
     * very bottom. The scroll policy snapshot is cleared only when everything has settled: no
     * keyboard request pending, no IME animation tagged, keyboard visibility matching KEYBOARD
     * mode, and no layout pending. Returning true lets the frame draw.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawLayoutListener = () -> {
        updateBottomPadding();
        if (needsScroll) {
            needsScroll = false;
            messageList.scrollBy(0, Integer.MAX_VALUE);
        }

        if (!keyboardRequested && insetsGenerations.isEmpty()
            && keyboardVisible == (currentMode == InputMode.KEYBOARD)
            && !inputBar.isLayoutRequested() && !messageList.isLayoutRequested()) {
            shouldScrollToBottom = null;
        }
        return true;
    };

    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, ol, ot, or, ob) -> updateBottomPadding();

    private int extraBottomPadding;

    // 开始新的请求：递增 generation 并取消待执行的状态检查。
    private void beginNewRequest() {
        // The policy is read once per burst of requests and kept until the pre-draw pass sees
        // everything settled, so a change during a transition cannot switch scrolling on or off
        // halfway.
        if (shouldScrollToBottom == null) shouldScrollToBottom = scrollBottomPolicy.shouldScrollToBottom();
        // Any animation or posted check tagged with the old generation is now stale.
        generation++;
        appliedGeneration = -1;
        cancelPendingCheck();
    }

    final void cancelPendingCheck() {
        invalidateCount++;
        if (pendingRunnable != null) {
            inputBar.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    // 从表情面板切到键盘时，把表情面板绘制成快照盖在原位置，直到键盘升到快照顶部。
    private void captureSnapshot() {
        removeSnapshot();
        // A hidden or zero-sized panel has nothing to capture, so snapshotDrawable stays null.
        if (emojiContainer.getVisibility() != View.VISIBLE || emojiContainer.getWidth() == 0 || emojiContainer.getHeight() == 0) {
            return;
        }
        Picture image = new Picture();
        Canvas canvas = image.beginRecording(emojiContainer.getWidth(), emojiContainer.getHeight());
        // 先绘制输入栏背景，再绘制面板内容。
        if (inputBar.getBackground() != null) {
            canvas.save();
            // The background is shifted by the container's offset in its parent, so the part that
            // lines up with the panel lands at the recording origin, beneath the panel content.
            canvas.translate(-emojiContainer.getLeft(), -emojiContainer.getTop());
            inputBar.getBackground().draw(canvas);
            canvas.restore();
        }
        emojiContainer.draw(canvas);
        image.endRecording();

        int[] pos = new int[2];
        emojiContainer.getLocationInWindow(pos);
        View decor = activity.getWindow().getDecorView();
        int[] decorPos = new int[2];
        decor.getLocationInWindow(decorPos);
        // The overlay draws in decor coordinates, so the window positions are converted relative
        // to the decor view.
        int left = pos[0] - decorPos[0], top = pos[1] - decorPos[1];
        snapshotDrawable = new PictureDrawable(image);
        snapshotDrawable.setBounds(left, top, left + image.getWidth(), top + image.getHeight());
        // The overlay draws above all decor content, so the picture stays in place while the real
        // container collapses underneath it.
        decor.getOverlay().add(snapshotDrawable);
    }

    void removeSnapshot() {
        if (snapshotDrawable == null) return;
        activity.getWindow().getDecorView().getOverlay().remove(snapshotDrawable);
        snapshotDrawable = null;
    }

    private void closeAllPanels() {
        removeSnapshot();
        // Starting a new generation makes in-flight keyboard animations stale before both
        // containers are hidden directly.
        beginNewRequest();
        currentMode = InputMode.CLOSED;
        keyboardRequested = awaitingPanel = false;
        emojiContainer.setVisibility(View.GONE);
        moreContainer.setVisibility(View.GONE);
        emojiButton.setImageResource(R.mipmap.message_chat_detail_input_emoji);
        inputViewListener.onEmojiVisibility(false);
        inputViewListener.onMoreMenuVisibility(false);
        requestInputLayout();
    }

    private boolean isPanelShowing() {
        return currentMode == InputMode.EMOJI || currentMode == InputMode.MORE;
    }

    // 按给定宽度测量更多面板内容的高度。
    private int measurePanelHeight(int widthPx) {
        // The menu content is measured at the exact width with an unconstrained height, which
        // yields its natural height for that width.
        View content = ((ViewGroup) moreContainer).getChildAt(0);
        content.measure(
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        return content.getMeasuredHeight();
    }

    // 按可用空间分配面板高度；可用高度减少的部分视为已被键盘占用。
    private void onAvailableSpaceChanged(int availableWidth, int availableHeight) {
        // When the keyboard is fully gone and nothing is pending, the current height becomes the
        // new baseline.
        boolean overlayWasHidden = !keyboardVisible && !keyboardRequested && insetsGenerations.isEmpty();
        if (lastWidth != availableWidth || overlayWasHidden) {
            lastWidth = availableWidth;
            maxAvailableHeight = availableHeight;
        }
        maxAvailableHeight = Math.max(maxAvailableHeight, availableHeight);
        // For example, with a baseline of 1800 px at width 1080, a rising keyboard that leaves
        // 1200 px gives an overlay of 600.
        int overlayHeight = Math.max(0, maxAvailableHeight - availableHeight);

        InputMode panelMode = isPanelShowing() ? currentMode : lastPanelMode;
        // The more menu uses its measured height. The emoji panel uses the last keyboard height,
        // or the 320 dp default while that height is unknown.
        int preferredHeight = panelMode == InputMode.MORE ? measurePanelHeight(availableWidth)
            : keyboardHeight > 0 ? keyboardHeight : defaultPanelHeight;
        // The panel shrinks by as much as the keyboard already covers: a preferred 780 with an
        // overlay of 600 gives 180. Panel plus keyboard stays at 780, so the bar does not move
        // while the keyboard rises.
        int panelHeight = isPanelShowing() || awaitingPanel ? Math.max(0, preferredHeight - overlayHeight) : 0;
        // Only the panel being sized gets a non-zero height; the other one collapses to GONE.
        setPanelHeight(emojiContainer, panelMode == InputMode.EMOJI ? panelHeight : 0);
        setPanelHeight(moreContainer, panelMode == InputMode.MORE ? panelHeight : 0);

        // Once the keyboard covers the full preferred height, the reservation ends. Because
        // KEYBOARD is not a panel mode, the next pass sets the panel height to 0.
        if (keyboardVisible && !keyboardRequested && overlayHeight >= preferredHeight && overlayHeight > 0) {
            awaitingPanel = false;
        }
    }

    private boolean onInputTouch(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pendingTouchMode = isPanelShowing() ? currentMode : null;

            // On press, an open panel is swapped for the keyboard immediately, and the generation
            // at that moment is recorded.
            if (pendingTouchMode != null) {
                switchToKeyboard();
                touchGeneration = generation;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            InputMode mode = pendingTouchMode;
            pendingTouchMode = null;
            // The panel comes back only if no other request happened since the press, the mode is
            // still KEYBOARD, and the keyboard never actually appeared.
            if (mode != null && touchGeneration == generation && currentMode == InputMode.KEYBOARD && !keyboardVisible) {
                switchMode(mode);
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            pendingTouchMode = null;
        }
        // Returning false lets the EditText handle the touch normally, including taking focus.
        return false;
    }

    // 键盘关闭且不在请求键盘时回到 CLOSED。
    private void onKeyboardHidden() {
        keyboardVisible = false;
        // While a panel or audio mode is active, or a keyboard request is still pending, a hidden
        // keyboard is expected or temporary, so only a re-layout happens.
        if (currentMode != InputMode.KEYBOARD || keyboardRequested) {
            requestInputLayout();
            return;
        }
        removeSnapshot();
        // The user dismissed the keyboard, so the helper moves to CLOSED under a fresh generation.
        beginNewRequest();
        currentMode = InputMode.CLOSED;
        awaitingPanel = false;
        requestInputLayout();
    }

    private void onKeyboardShown(int keyboardHeightPx) {
        boolean wasVisible = keyboardVisible;
        keyboardVisible = true;
        // A zero height is ignored, so the last known height stays in use.
        if (keyboardHeightPx > 0) {
            keyboardHeight = keyboardHeightPx;
        }
        if (isPanelShowing() || currentMode == InputMode.AUDIO) {
            // A keyboard that just appeared while a panel or audio mode is active is hidden again
            // so that mode stays in front.
            if (!wasVisible) hideKeyboard();
            requestInputLayout();
            return;
        }

        currentMode = InputMode.KEYBOARD;
        stopAudioInput();
        // 没有进行中的 IME 动画时，键盘请求已完成。
        if (insetsGenerations.isEmpty()) keyboardRequested = false;
        emojiButton.setImageResource(R.mipmap.message_chat_detail_input_emoji);
        requestInputLayout();
        inputViewListener.onMoreMenuVisibility(false);
    }

    private void switchToKeyboard() {
        stopAudioInput();
        beginNewRequest();
        // Only the emoji panel gets a snapshot. The panel mode is remembered, and awaitingPanel
        // reserves its space until the keyboard covers it.
        if (currentMode == InputMode.EMOJI) captureSnapshot();
        if (isPanelShowing()) lastPanelMode = currentMode;
        awaitingPanel |= isPanelShowing();
        currentMode = InputMode.KEYBOARD;
        keyboardRequested = true;
        emojiButton.setImageResource(R.mipmap.message_chat_detail_input_emoji);
        inputViewListener.onEmojiVisibility(false);
        inputViewListener.onMoreMenuVisibility(false);
        requestInputLayout();
    }

    private void applyPendingAnimations() {
        if (destroyed) return;
        boolean completedCurrent = false;
        // finishedInsets holds the animations that were unstarted at pre-draw time. remove returns
        // false for those that started since then, so onEnd is left to retire them.
        for (WindowInsetsAnimationCompat anim : finishedInsets) {
            if (!animatingInsets.remove(anim)) continue;
            Integer animationGeneration = insetsGenerations.remove(anim);
            completedCurrent |= animationGeneration != null && animationGeneration == generation;
        }
        finishedInsets.clear();
        // The generation counts as applied only if a retired animation belonged to the current
        // generation.
        if (completedCurrent) appliedGeneration = generation;
        scheduleStateCheck(appliedGeneration);
    }

    // 所有 IME 动画结束后，在下一帧按实际 insets 校正状态；期间有新请求则放弃。
    final void scheduleStateCheck(int scheduledGeneration) {
        // Returns early unless no tagged animations remain and the caller's generation is still
        // current, so only the last ending animation of the current request posts a check.
        if (destroyed || !insetsGenerations.isEmpty() || scheduledGeneration != generation) return;
        cancelPendingCheck();
        // The captured count voids this runnable if anything cancels or starts a new request
        // before it runs.
        int pendingCheck = invalidateCount;
        pendingRunnable = () -> {
            if (destroyed || pendingCheck != invalidateCount || scheduledGeneration != generation) return;
            pendingRunnable = null;

            if (!insetsGenerations.isEmpty()) return;

            // Null root insets skip the check and leave the state as it is.
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
            if (insets == null) return;
            removeSnapshot();
            // Only KEYBOARD mode is corrected: if the keyboard is not actually visible, the mode
            // falls back to CLOSED.
            if (currentMode == InputMode.KEYBOARD) {
                keyboardRequested = false;
                awaitingPanel = false;
                keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
                if (!keyboardVisible) currentMode = InputMode.CLOSED;
            }
            requestInputLayout();
        };
        // The check runs on the next animation frame, after the insets of the ending animation
        // have been applied.
        inputBar.postOnAnimation(pendingRunnable);
    }

    private void setPanelHeight(View container, int height) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // setLayoutParams is called only when the height changes, which avoids an extra layout
        // request on every pass.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            container.setLayoutParams(layoutParams);
        }
        container.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean shouldAutoScroll() {
        if (activity == null || activity.isFinishing()) return false;
        // During a transition the value captured at request start is used; otherwise the policy is
        // read live.
        return shouldScrollToBottom != null ? shouldScrollToBottom : scrollBottomPolicy.shouldScrollToBottom();
    }

    private void focusEditText() {
        showKeyboardFor(editText);
    }

    private void switchMode(InputMode mode) {
        removeSnapshot();
        stopAudioInput();
        beginNewRequest();
        keyboardRequested = awaitingPanel = false;
        currentMode = mode;
        // The emoji button shows the keyboard icon while the emoji panel is open and the emoji
        // icon in every other mode.
        emojiButton.setImageResource(mode == InputMode.EMOJI ? R.mipmap.message_chat_detail_input_keyboard : R.mipmap.message_chat_detail_input_emoji);
        inputViewListener.onEmojiVisibility(mode == InputMode.EMOJI);
        inputViewListener.onMoreMenuVisibility(mode == InputMode.MORE);
        requestInputLayout();
        // The new mode is set first, so hideKeyboard only dismisses the IME and does not reset the
        // mode to CLOSED.
        hideKeyboard();
    }

    private void stopAudioInput() {
        if (audioInputController != null) audioInputController.cancelAudioInput();
    }

    // 按输入栏在窗口中的实际位置设置消息列表的底部内边距。
    private void updateBottomPadding() {
        // Skips the pass until both the bar and the list have been laid out with non-zero height.
        if (inputBar.getVisibility() != View.VISIBLE || inputBar.getHeight() == 0 || messageList.getHeight() == 0) {
            return;
        }

        messageList.getLocationInWindow(listLocation);
        inputBar.getLocationInWindow(inputBarLocation);

        // Overlap of the input bar with the list: for a list at y=0 with height 1800 and a bar top
        // at 1500, this gives 300, and then 12 dp is added.
        int bottomPadding = Math.max(0, listLocation[1] + messageList.getHeight() - inputBarLocation[1]);
        boolean listHeightChanged = lastListHeight != messageList.getHeight();
        lastListHeight = messageList.getHeight();

        bottomPadding += extraBottomPadding;

        if (messageList.getPaddingBottom() != bottomPadding) {
            setListBottomPadding(bottomPadding);
        } else if (listHeightChanged && recyclerTouched && shouldAutoScroll()) {
            needsScroll = true;
        }
    }

    // 滚动延迟到下一次绘制前执行。
    private void setListBottomPadding(int bottomPadding) {
        if (messageList.getPaddingBottom() == bottomPadding) return;

        // The scroll decision is made before the padding changes; the scroll itself waits for the
        // pre-draw listener.
        boolean shouldScroll = recyclerTouched && shouldAutoScroll();

        messageList.setPadding(
            messageList.getPaddingLeft(), messageList.getPaddingTop(),
            messageList.getPaddingRight(), bottomPadding);

        if (shouldScroll) {
            needsScroll = true;
        }
    }

    public void requestInputLayout() {
        inputBar.requestLayout();
    }

    public void destroy() {
        // The flag turns any already-queued apply runnable or state check into a no-op.
        destroyed = true;
        removeSnapshot();
        cancelPendingCheck();
        if (preDrawListener != null) {
            preDrawListener.removeListener();
            preDrawListener = null;
        }
        inputBar.removeCallbacks(applyRunnable);
        inputBar.removeOnLayoutChangeListener(layoutChangeListener);
        rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawLayoutListener);
        inputBar.setOnAvailableSpaceChangedListener(null);
        editText.setOnTouchListener(null);
        ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), null);
        ViewCompat.setWindowInsetsAnimationCallback(activity.getWindow().getDecorView(), null);
        insetsGenerations.clear();
        animatingInsets.clear();
        finishedInsets.clear();
    }

    public void toggleEmojiPanel() {
        // The panel closes when emoji is open or is the reserved pending panel; otherwise only the
        // emoji container is hidden and the mode is left unchanged.
        if (currentMode == InputMode.EMOJI || awaitingPanel && lastPanelMode == InputMode.EMOJI) {
            closeAllPanels();
        } else {
            emojiContainer.setVisibility(View.GONE);
            emojiButton.setImageResource(R.mipmap.message_chat_detail_input_emoji);
            requestInputLayout();
        }
    }

    public void hideKeyboard() {
        // Only KEYBOARD mode is reset to CLOSED under a new generation; in every other mode the
        // IME is just dismissed.
        if (currentMode == InputMode.KEYBOARD) {
            removeSnapshot();
            beginNewRequest();
            currentMode = InputMode.CLOSED;
            keyboardRequested = awaitingPanel = false;
            requestInputLayout();
        }
        View view = activity.getCurrentFocus();
        // The IME can only be hidden through a focused view that is attached to a window.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void toggleMorePanel() {
        // Same rule as toggleEmojiPanel, but for the more menu: it closes when the menu is open or
        // is the reserved pending panel.
        if (currentMode == InputMode.MORE || awaitingPanel && lastPanelMode == InputMode.MORE) {
            closeAllPanels();
        } else {
            moreContainer.setVisibility(View.GONE);
            requestInputLayout();
        }
    }

    public boolean isEmojiShowing() {
        return currentMode == InputMode.EMOJI;
    }

    public boolean isMoreShowing() {
        return currentMode == InputMode.MORE;
    }

    public boolean isQuoteShowing() {
        return quoteView.getVisibility() == View.VISIBLE;
    }

    // 切换到语音输入时关闭面板并收起键盘；否则按需弹出键盘。
    public void switchAudioMode(boolean audio, boolean showKeyboard) {
        // Audio mode closes the panels and then sets AUDIO; the following hideKeyboard leaves
        // AUDIO in place because the mode is not KEYBOARD.
        if (audio || !showKeyboard) {
            closeAllPanels();
            if (audio) currentMode = InputMode.AUDIO;
            hideKeyboard();
            return;
        }
        showKeyboardFor(editText);
    }

    private MessageChatAudioInputController audioInputController;
    public void setAudioController(MessageChatAudioInputController controller) {
        audioInputController = controller;
    }

    public void setQuoteVisible(boolean visible) {
        // Layouts that lack any of these views skip the rearrangement entirely.
        if (fileButton == null || articleButton == null || moreFirstRow == null || moreSecondRow == null) return;

        fileButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        // When the quote is visible, the article button moves to the front of the second row; when
        // hidden, it moves to the end of the first row. It is detached from its old parent first,
        // since a view can have only one parent.
        ViewGroup target = visible ? moreSecondRow : moreFirstRow;
        ViewParent current = articleButton.getParent();
        if (current != target) {
            if (current instanceof ViewGroup) {
                ((ViewGroup) current).removeView(articleButton);
            }
            if (visible) {
                target.addView(articleButton, 0);
            } else {
                target.addView(articleButton);
            }
        }

        moreSecondRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The menu's measured height changes with the row layout, so an open menu is laid out
        // again.
        if (isMoreShowing()) requestInputLayout();
    }

    public void showKeyboardFor(View v) {
        if (v != null && v.isFocusable()) {
            // Switching to KEYBOARD before showSoftInput puts the mode in place before the insets
            // arrive.
            switchToKeyboard();
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            v.requestFocus();
            // If the IME refuses, the snapshot and pending flags are dropped. The mode stays
            // KEYBOARD under the new generation, and the later hidden-keyboard handling can then
            // close it.
            if (!imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)) {
                removeSnapshot();
                keyboardRequested = awaitingPanel = false;
                requestInputLayout();
            }
        }
    }
}
