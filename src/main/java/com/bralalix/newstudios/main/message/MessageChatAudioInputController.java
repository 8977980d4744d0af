/*
 * Switches the chat input bar between typing and hold-to-talk voice input, and drives a recording
 * dialog from touch events. In text mode a long press on the left button starts recording
 * directly, while a short tap switches to audio mode. In audio mode the press area takes the
 * touches instead. Down, move and up events go to the one NSIMAudioDialog held in audioDialog,
 * which is cleared when the dialog is dismissed. The host can block recording and is told of mode
 * changes.
 */
package com.bralalix.newstudios.main.message;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import clickhook.ClickHook;

import com.ns.module.common.base.BaseMagicActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import kotlin.Unit;

public final class MessageChatAudioInputController {

    /**
     * Implemented by the screen: isAudioInputBlocked is checked before every recording start, and
     * onAudioInputModeChanged reports the new mode.
     */
    public interface Host {
        boolean isAudioInputBlocked();

        void onAudioInputModeChanged(boolean enabled, boolean fromClose);
    }

    private final ImageView leftButton;
    private final EditText inputEdit;
    private final View pressView;
    private final BaseMagicActivity activity;
    /**
     * Passed to showForResult on each new recording dialog.
     */
    private final int requestCode;
    private final Host host;

    private boolean audioMode;
    /**
     * True only after longPressRunnable has fired during the current left-button gesture; it
     * decides whether the UP ends a recording or counts as a tap.
     */
    private boolean longPressActive;
    /**
     * Raw Y of the latest ACTION_DOWN on the left button, kept because longPressRunnable runs
     * later without the event.
     */
    private float touchStartY;
    /**
     * Null when no dialog is tracked; the dialog's dismiss listener and release() clear it.
     */
    private NSIMAudioDialog audioDialog;

    // 长按左侧按钮后开始录音
    private final Runnable longPressRunnable = () -> {
        longPressActive = true;
        startAudioRecording(touchStartY);
    };

    /**
     * Views are looked up at once, so the activity's layout must already be set. No listeners are
     * attached until resetToTextMode or a toggle calls updateInputLayout.
     */
    public MessageChatAudioInputController(
            @NonNull BaseMagicActivity activity, int requestCode, @NonNull Host host) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.host = host;
        this.leftButton = activity.findViewById(R.id.message_chat_detail_input_left);
        this.inputEdit = activity.findViewById(R.id.message_chat_detail_input);
        this.pressView = activity.findViewById(R.id.message_chat_detail_input_press);
    }

    public void resetToTextMode() {
        audioMode = false;
        updateInputLayout();
    }

    public void pauseAudioInput() {
        // Read before cancelAudioInput clears audioMode, so the host is told only when audio mode
        // was really on.
        boolean shouldAnimateToTextMode = audioMode;
        cancelAudioInput();
        if (shouldAnimateToTextMode) {
            host.onAudioInputModeChanged(false, false);
        }
    }

    /**
     * Drops any pending long press and forgets the dialog without dismissing it.
     */
    public void release() {
        leftButton.removeCallbacks(longPressRunnable);
        audioDialog = null;
    }

    public boolean isAudioMode() {
        return audioMode;
    }

    public void cancelAudioInput() {
        leftButton.removeCallbacks(longPressRunnable);
        longPressActive = false;
        if (audioDialog != null) {
            // Passing true ends any active recording as a cancelled gesture.
            audioDialog.onTouchUp(true);
        }
        if (audioMode) {
            audioMode = false;
            updateInputLayout();
        }
    }

    /**
     * Rewires the listeners on every call and clears those of the other mode, so only one mode's
     * handlers stay active.
     */
    private void updateInputLayout() {
        if (audioMode) {
            leftButton.setImageResource(R.mipmap.message_chat_detail_input_left_keyboard);
            inputEdit.setVisibility(View.GONE);
            pressView.setVisibility(View.VISIBLE);
            pressView.setOnClickListener(null);
            pressView.setOnTouchListener((v, event) -> handleAudioTouch(event));
            // In audio mode the left button loses its touch listener and acts as a plain click
            // that switches back to text.
            leftButton.setOnTouchListener(null);
            leftButton.setOnClickListener(v -> {
                ClickHook.onClick(v);
                toggleAudioMode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            leftButton.setImageResource(R.mipmap.message_chat_detail_input_left_audio);
            inputEdit.setVisibility(View.VISIBLE);
            pressView.setVisibility(View.GONE);
            pressView.setOnClickListener(null);
            pressView.setOnTouchListener(null);
            leftButton.setOnClickListener(v -> {
                ClickHook.onClick(v);
                toggleAudioMode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // This touch listener consumes every gesture, so the click listener above fires only
            // through performClick on a short tap.
            setupLeftButtonTouch();
        }
    }

    private void setupLeftButtonTouch() {
        leftButton.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getRawY();
                    longPressActive = false;
                    v.removeCallbacks(longPressRunnable);
                    // If the finger lifts before the long-press timeout, the runnable is removed
                    // and the UP performs a click, for example switching to audio mode.
                    v.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves are forwarded only after the long press has started recording.
                    if (longPressActive && audioDialog != null) {
                        audioDialog.onTouchMove(event.getRawY());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.removeCallbacks(longPressRunnable);
                    if (longPressActive) {
                        if (audioDialog != null) {
                            // The flag is true only for ACTION_CANCEL; a normal release passes
                            // false.
                            audioDialog.onTouchUp(event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                        }
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    private boolean handleAudioTouch(@NonNull MotionEvent motionEvent) {
        // Permission is checked on every event, so no recording gesture is handled until it is
        // granted.
        if (!AudioPermissionHelper.hasPermission(activity)) {
            AudioPermissionHelper.requestPermission(activity);
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAudioRecording(motionEvent.getRawY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (audioDialog != null) {
                    audioDialog.onTouchMove(motionEvent.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (audioDialog != null) {
                    audioDialog.onTouchUp(motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Three guards apply in order: the host's block, then permission, then reuse of an already
     * added dialog by giving it a fresh touch-down. Otherwise a new dialog is shown for a result
     * and fed the starting position.
     */
    private void startAudioRecording(float rawY) {
        if (host.isAudioInputBlocked()) {
            return;
        }
        if (!AudioPermissionHelper.hasPermission(activity)) {
            AudioPermissionHelper.requestPermission(activity);
            return;
        }
        if (audioDialog != null && audioDialog.isAdded()) {
            audioDialog.onTouchDown(rawY);
            return;
        }
        NSIMAudioDialog dialog = new NSIMAudioDialog();
        // The dismiss callback is a Kotlin function, so it must return Unit.INSTANCE.
        dialog.setDismissListener(() -> {
            audioDialog = null;
            return Unit.INSTANCE;
        });
        dialog.showForResult(activity, requestCode, false);
        dialog.onTouchDown(rawY);
        audioDialog = dialog;
    }

    private void toggleAudioMode() {
        audioMode = !audioMode;
        updateInputLayout();
        // fromClose is true exactly when leaving audio mode. For example, with audio on a toggle
        // gives audioMode false and the host gets (false, true).
        host.onAudioInputModeChanged(audioMode, !audioMode);
    }
}
