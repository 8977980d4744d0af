/*
 * Shows a follow button like AddFansBtnView, but it has a mutual-follow state instead of
 * send-message and it sizes itself for each state. Each state also rewrites the view's own layout
 * params to a fixed height and to either a compact or a wide width. The click listener is told the
 * current state, except while loading. Because sizing goes through ConstraintLayout.LayoutParams,
 * the button expects a ConstraintLayout parent once it has layout params.
 */
package com.ns.module.common.views;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;

public class AddFansBtnViewV2 extends FrameLayout {
    private TextView buttonText;
    private ProgressBar loadingView;
    private int state = State.STATE_UN_FOLLOW;
    private int compactWidth = 0;
    private int wideWidth = 0;
    private int buttonHeight = 0;

    private OnStateChangeListener stateChangeListener;

    public AddFansBtnViewV2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AddFansBtnViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddFansBtnViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Pixel sizes are worked out once from dp: 64dp compact, 76dp wide and 26dp tall, so every
        // state change reuses the same numbers.
        compactWidth = DensityUtil2.dp2px(context, 64.0F);
        wideWidth = DensityUtil2.dp2px(context, 76.0F);
        buttonHeight = DensityUtil2.dp2px(context, 26.0F);
        View view = LayoutInflater.from(context).inflate(ResourceIds.Layout2.view_multi_state_follow_button_v2, this, true);
        buttonText = view.findViewById(ResourceIds.Id.button_text);
        loadingView = view.findViewById(ResourceIds.Id.loading_view);

        setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (stateChangeListener != null && state != State.STATE_LOADING) {
                stateChangeListener.onStateChange(state);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setState(state);
    }

    /**
     * Before the view has layout params, as during construction, fresh ConstraintLayout params are
     * made with the given size. Otherwise the existing params are cast to
     * ConstraintLayout.LayoutParams and resized, which throws ClassCastException under any other
     * parent. setLayoutParams then asks for a new layout.
     */
    private void updateLayoutSize(int w, int h) {
        ViewGroup.MarginLayoutParams layoutParams;
        if (getLayoutParams() == null) {
            layoutParams = new ConstraintLayout.LayoutParams(w, h);
        } else {
            layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
        }
        setLayoutParams(layoutParams);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * Each branch finishes by resizing, so switching to or from the mutual state changes the
     * button's width.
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
                updateLayoutSize(compactWidth, buttonHeight);
                break;
            case State.STATE_A_FOLLOW_B:
                buttonText.setText("已关注");
                buttonText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setBackgroundResource(ResourceIds.DrawableRes2.bg_add_fans_btn_state2);
                buttonText.setTextColor(getResources().getColor(ResourceIds.ColorRes2.grey800));
                setEnabled(true);
                updateLayoutSize(compactWidth, buttonHeight);
                break;
            case State.STATE_B_FOLLOW_A:
                buttonText.setText("回关");
                buttonText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setBackgroundResource(ResourceIds.DrawableRes2.bg_add_fans_btn_state1);
                buttonText.setTextColor(getResources().getColor(ResourceIds.ColorRes2.primary200));
                setEnabled(true);
                updateLayoutSize(compactWidth, buttonHeight);
                break;
            // The mutual state is the only one that uses the 76dp width, which fits its longer
            // four-character label.
            case State.STATE_AB:
                buttonText.setText("互相关注");
                buttonText.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                setBackgroundResource(ResourceIds.DrawableRes2.bg_add_fans_btn_state2);
                buttonText.setTextColor(getResources().getColor(ResourceIds.ColorRes2.grey800));
                setEnabled(true);
                updateLayoutSize(wideWidth, buttonHeight);
                break;
            // Loading goes back to the compact width, so a button that was wide shrinks while the
            // spinner is shown.
            case State.STATE_LOADING:
                buttonText.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                setEnabled(false);
                updateLayoutSize(compactWidth, buttonHeight);
                break;
        }
    }

    /**
     * The constant 3 is the mutual-follow state here, while in AddFansBtnView the same value means
     * send-message.
     */
    public interface State {
        int STATE_UN_FOLLOW = 0; // 未关注
        int STATE_A_FOLLOW_B = 1; // A已关注B
        int STATE_B_FOLLOW_A = 2; // B已关注A
        int STATE_AB = 3; // AB已经互相关注
        int STATE_LOADING = 4; // 加载中
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
