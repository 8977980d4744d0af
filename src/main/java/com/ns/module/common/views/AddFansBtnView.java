/*
 * Shows a follow button that switches between follow, followed, follow-back, send-message and
 * loading looks through setState. A click reports the current state to a listener, which decides
 * what to do, and a click made while loading is not reported. Each state sets the label, the
 * visibility of text and spinner, the background, the text colour and whether the view is enabled.
 * The starting state, unfollowed, is applied when the view is built.
 */
package com.ns.module.common.views;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AddFansBtnView extends FrameLayout {
    private TextView buttonText;
    private ProgressBar loadingView;
    /**
     * Holds one of the State constants; this value is what the click listener receives.
     */
    private int state = State.STATE_UN_FOLLOW;
    private OnStateChangeListener stateChangeListener;

    public AddFansBtnView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AddFansBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddFansBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.Layout2.view_multi_state_follow_button, this, true);
        buttonText = view.findViewById(ResourceIds.Id.button_text);
        loadingView = view.findViewById(ResourceIds.Id.loading_view);

        // The listener gets the state the button shows at the time of the click, not a target
        // state. Both tracking calls run on every click, even when the listener is skipped.
        setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (stateChangeListener != null && state != State.STATE_LOADING) {
                stateChangeListener.onStateChange(state);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // This applies the unfollowed defaults, so a freshly inflated button is never left blank.
        setState(state);
    }

    public TextView getButtonText() {
        return buttonText;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * The field is stored before the switch, so a value outside State is still kept and reported
     * on click, while the view's look stays as it was.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case State.STATE_UN_FOLLOW:
                buttonText.setText("关注");
                buttonText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setBackgroundResource(ResourceIds.DrawableRes2.bg_add_fans_btn_state1);
                buttonText.setTextColor(getResources().getColor(ResourceIds.ColorRes2.primary200));
                setEnabled(true);
                break;
            case State.STATE_A_FOLLOW_B:
                buttonText.setText("已关注");
                buttonText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setBackgroundResource(ResourceIds.DrawableRes2.bg_add_fans_btn_state2);
                buttonText.setTextColor(getResources().getColor(ResourceIds.ColorRes2.grey400));
                setEnabled(true);
                break;
            case State.STATE_B_FOLLOW_A:
                buttonText.setText("回关");
                buttonText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setBackgroundResource(ResourceIds.DrawableRes2.bg_add_fans_btn_state1);
                buttonText.setTextColor(getResources().getColor(ResourceIds.ColorRes2.primary200));
                setEnabled(true);
                break;
            case State.STATE_SEND_IM:
                buttonText.setText("发私信");
                buttonText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setBackgroundResource(ResourceIds.DrawableRes2.bg_add_fans_btn_state2);
                buttonText.setTextColor(getResources().getColor(ResourceIds.ColorRes2.grey800));
                setEnabled(true);
                break;
            // Text colour and background are left as they were, and disabling the view blocks
            // touch clicks as well as the state check in the listener.
            case State.STATE_LOADING:
                buttonText.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                setEnabled(false);
                break;
        }
    }

    /**
     * The constants double as switch cases and listener payloads; the two lettered follow states
     * name which side follows the other.
     */
    public interface State {
        int STATE_UN_FOLLOW = 0; // 未关注
        int STATE_A_FOLLOW_B = 1; // A已关注B
        int STATE_B_FOLLOW_A = 2; // B已关注A
        int STATE_SEND_IM = 3; // 发起IM聊天
        int STATE_LOADING = 4; // 加载中
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
