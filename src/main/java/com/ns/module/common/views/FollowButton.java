/*
 * Shows a pill-shaped follow toggle built from an inflated background, a label and two spinners,
 * and switches them among unfollowed, followed, mutual, loading and followed-by-other looks
 * through setState. Colours start from defaults, may be overridden by XML attributes in the styled
 * constructor, and are copied into two GradientDrawables when the view is built. A click calls the
 * registered OnChangeStateAction, first asking for confirmation in a dialog when the button shows
 * followed or mutual. This class only changes looks; the action handler decides the next state and
 * fills lastState.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ns.module.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;

import clickaspect.ViewClickTracker;

public class FollowButton extends FrameLayout {

    /**
     * Values 0 to 2 equal the server follow_status values that
     * FollowVMButton.normalizeFollowStatus passes through.
     */
    public static final int STATE_UNFOLLOW = 0;
    public static final int STATE_FOLLOWED = 1;
    public static final int STATE_MUTUAL_FOLLOWED = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_B_FOLLOW_A = 4;
    /**
     * The unfollow default also works as a marker: setState compares unFollowColor with
     * DEFAULT_UN_FOLLOW_COLOR to choose the loading spinner.
     */
    public static final int DEFAULT_FOLLOWED_COLOR = Color.parseColor("#F0F0F0");
    public static final int DEFAULT_UN_FOLLOW_COLOR = Color.parseColor("#1AE74B3B");
    public static final int DEFAULT_FOLLOWED_TEXT_COLOR = Color.parseColor("#A1A1A1");
    public static final int DEFAULT_UN_FOLLOW_TEXT_COLOR = Color.parseColor("#E74B3B");
    private int unFollowColor, followedColor, unFollowTextColor, followedTextColor;
    /**
     * These hold string resource ids, not text; setState passes them to setText.
     */
    private int unFollowText, followedText, mutualFollowedText, bFollowAText;
    private View buttonView;
    private TextView textView;
    private ProgressBar whiteLoadingView, appLoadingView;
    private boolean useAppLoadingView;
    /**
     * state is the look currently shown; lastState is never written in this class, and
     * FollowVMButton stores the pre-loading state there so it can restore it.
     */
    protected int state, lastState;
    private GradientDrawable unFollowBackground, followedBackground;
    private OnChangeStateAction onChangeStateAction;

    /**
     * Uses the defaults only; no XML attributes are read on this path.
     */
    public FollowButton(@NonNull Context context) {
        super(context);
        unFollowColor = DEFAULT_UN_FOLLOW_COLOR;
        followedColor = DEFAULT_FOLLOWED_COLOR;
        unFollowTextColor = DEFAULT_UN_FOLLOW_TEXT_COLOR;
        followedTextColor = DEFAULT_FOLLOWED_TEXT_COLOR;
        unFollowText = R.string.un_follow_text;
        followedText = R.string.followed_text;
        mutualFollowedText = R.string.mutual_followed_text;
        bFollowAText = R.string.b_follow_a_text;

        initView(context);
    }

    public FollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        unFollowColor = DEFAULT_UN_FOLLOW_COLOR;
        followedColor = DEFAULT_FOLLOWED_COLOR;
        unFollowTextColor = DEFAULT_UN_FOLLOW_TEXT_COLOR;
        followedTextColor = DEFAULT_FOLLOWED_TEXT_COLOR;
        unFollowText = R.string.un_follow_text;
        followedText = R.string.followed_text;
        mutualFollowedText = R.string.mutual_followed_text;
        bFollowAText = R.string.b_follow_a_text;

        // Each colour attribute falls back to the default just assigned, and the texts cannot be
        // set from XML. The colours must be read before initView, because it copies them into the
        // backgrounds.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowButton, defStyleAttr, defStyleRes);
        followedColor = typedArray.getColor(R.styleable.FollowButton_followed_color, followedColor);
        unFollowColor = typedArray.getColor(R.styleable.FollowButton_un_follow_color, unFollowColor);
        followedTextColor = typedArray.getColor(R.styleable.FollowButton_followed_text_color, followedTextColor);
        unFollowTextColor = typedArray.getColor(R.styleable.FollowButton_un_follow_text_color, unFollowTextColor);
        typedArray.recycle();

        initView(context);
    }

    /**
     * Inflates into this view itself, so the found children live inside this FrameLayout. It ends
     * in STATE_UNFOLLOW, which reads unFollowText, so the text ids must be assigned before this
     * call.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.item_follow_button, this);
        buttonView = view.findViewById(R.id.item_follow_button);
        textView = view.findViewById(R.id.item_follow_button_text);
        whiteLoadingView = view.findViewById(R.id.item_follow_button_white_loading);
        appLoadingView = view.findViewById(R.id.item_follow_button_app_loading);

        // A corner radius of 18dp rounds the ends into semicircles for any button height up to
        // 36dp.
        int height = DensityUtil2.dp2px(context, 18.0F);
        followedBackground = new GradientDrawable();
        followedBackground.setCornerRadius(height);
        followedBackground.setColor(followedColor);

        unFollowBackground = new GradientDrawable();
        unFollowBackground.setCornerRadius(height);
        unFollowBackground.setColor(unFollowColor);
        setState(STATE_UNFOLLOW);

        // Without an action set, a click does nothing but tracking. From followed or mutual, the
        // action runs only from the dialog's positive button, and the negative button just
        // dismisses. Every other enabled state runs it at once. STATE_LOADING disables the view,
        // so clicks are not delivered then.
        setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (onChangeStateAction != null) {
                if (state == STATE_FOLLOWED || state == STATE_MUTUAL_FOLLOWED) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.un_follow_dialog_message)
                            .setPositiveButton(R.string.un_follow_dialog_positive, (dialog, which) -> {
                                ViewClickTracker.onDialogClick(dialog, which);
                                onChangeStateAction.onChangeState();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                            .setNegativeButton(R.string.un_follow_dialog_negative, null)
                            .create().show();
                } else {
                    onChangeStateAction.onChangeState();
                }
            }
            // The click is reported even when the dialog is dismissed or no action is registered.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public TextView getFollowButtonTextView() {
        return textView;
    }

    /**
     * The new text shows right away whatever the current state, until the next setState replaces
     * it with that state's text.
     */
    public void setFollowedText(@StringRes int followedText) {
        this.followedText = followedText;
        textView.setText(followedText);
    }

    public void setMutualFollowedText(@StringRes int mutualFollowedText) {
        this.mutualFollowedText = mutualFollowedText;
        textView.setText(mutualFollowedText);
    }

    public void setOnChangeStateAction(OnChangeStateAction onChangeStateAction) {
        this.onChangeStateAction = onChangeStateAction;
    }

    /**
     * this.state is assigned only after the switch, so the STATE_LOADING branch can still read the
     * previous state. An unknown value changes no views but is still stored.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_UNFOLLOW:
                whiteLoadingView.setVisibility(INVISIBLE);
                appLoadingView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                buttonView.setBackground(unFollowBackground);
                textView.setTextColor(unFollowTextColor);
                textView.setText(unFollowText);
                setEnabled(true);
                break;
            case STATE_FOLLOWED:
                whiteLoadingView.setVisibility(INVISIBLE);
                appLoadingView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                buttonView.setBackground(followedBackground);
                textView.setTextColor(followedTextColor);
                textView.setText(followedText);
                setEnabled(true);
                break;
            case STATE_MUTUAL_FOLLOWED:
                whiteLoadingView.setVisibility(INVISIBLE);
                appLoadingView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                buttonView.setBackground(followedBackground);
                textView.setTextColor(followedTextColor);
                textView.setText(mutualFollowedText);
                setEnabled(true);
                break;
            case STATE_LOADING:
                // The white spinner shows only when loading starts from STATE_UNFOLLOW with a
                // custom unfollow colour and setUseAppLoadingView was never called; otherwise the
                // app spinner shows. Loading keeps the current background and does not hide the
                // other spinner, while each non-loading state hides both.
                if (this.state == STATE_UNFOLLOW && unFollowColor != DEFAULT_UN_FOLLOW_COLOR && !useAppLoadingView) {
                    whiteLoadingView.setVisibility(VISIBLE);
                } else {
                    appLoadingView.setVisibility(VISIBLE);
                }
                textView.setVisibility(INVISIBLE);
                setEnabled(false);
                break;
            // Looks like the unfollow state but uses its own text.
            case STATE_B_FOLLOW_A:
                whiteLoadingView.setVisibility(INVISIBLE);
                appLoadingView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                buttonView.setBackground(unFollowBackground);
                textView.setTextColor(unFollowTextColor);
                textView.setText(bFollowAText);
                setEnabled(true);
                break;
            default:
                break;
        }
        this.state = state;
    }

    public void setTextBold() {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * The value is taken in scaled pixels (sp), the unit TextView.setTextSize(float) uses.
     */
    public void setTextSize(int textSize) {
        textView.setTextSize(textSize);
    }

    public void setTextStyle(int textStyle) {
        textView.setTypeface(null, textStyle);
    }

    /**
     * Like the other text setters, this replaces the label at once until the next setState.
     */
    public void setUnFollowText(@StringRes int unFollowText) {
        this.unFollowText = unFollowText;
        textView.setText(unFollowText);
    }

    /**
     * A one-way switch; it only affects the spinner chosen by later loading states.
     */
    public void setUseAppLoadingView() {
        useAppLoadingView = true;
    }

    /**
     * Implemented by whoever performs the follow or unfollow; FollowVMButton registers itself.
     */
    public interface OnChangeStateAction {
        void onChangeState();
    }
}
