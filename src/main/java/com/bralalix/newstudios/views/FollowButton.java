/*
 * A follow toggle built from an inflated layout. setState switches between the unfollowed,
 * followed, mutual-followed and loading looks. It does this by swapping a rounded background, text
 * color and text, or by showing one of two progress bars. A click passes the change to an
 * OnChangeStateAction, and asks for confirmation first when the current state is followed or
 * mutual-followed. Colors come from styled attributes or from the defaults, and the view changes
 * its own state only through setState.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.content.DialogInterface;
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

import com.dorrono.libs.basiclib.DensityUtil2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;

public class FollowButton extends FrameLayout {
    /**
     * These are the defaults for the styled color attributes. STATE_LOADING also compares against
     * DEFAULT_UN_FOLLOW_COLOR when it picks a progress bar.
     */
    public static final int DEFAULT_FOLLOWED_COLOR = Color.parseColor("#F0F0F0");
    public static final int DEFAULT_UN_FOLLOW_COLOR = Color.parseColor("#1AE74B3B");
    public static final int DEFAULT_FOLLOWED_TEXT_COLOR = Color.parseColor("#A1A1A1");
    public static final int DEFAULT_UN_FOLLOW_TEXT_COLOR = Color.parseColor("#E74B3B");
    /**
     * These are the state codes for setState. Any other value changes no view but is still stored
     * in state.
     */
    public static final int STATE_UNFOLLOW = 0;
    public static final int STATE_FOLLOWED = 1;
    public static final int STATE_MUTUAL_FOLLOWED = 2;
    public static final int STATE_LOADING = 3;
    private View buttonView;
    private TextView textView;
    private ProgressBar whiteLoadingView, appLoadingView;
    private OnChangeStateAction stateChangeAction;

    /**
     * The four-argument constructor overwrites these fields before initView builds the backgrounds
     * from them.
     */
    private int unFollowBackgroundColor = DEFAULT_UN_FOLLOW_COLOR;
    private int followedBackgroundColor = DEFAULT_FOLLOWED_COLOR;
    private int unFollowTextColor = DEFAULT_UN_FOLLOW_TEXT_COLOR;
    private int followedTextColor = DEFAULT_FOLLOWED_TEXT_COLOR;

    /**
     * setState shows these text resources. Their setters also show the new text at once, whatever
     * the current state is.
     */
    private int unFollowTextRes = R.string.un_follow_text;
    private int followedTextRes = R.string.followed_text;
    private int mutualFollowedTextRes = R.string.mutual_followed_text;

    /**
     * These backgrounds are built once in initView. The followed and mutual-followed states share
     * followedBackground.
     */
    private GradientDrawable unFollowBackground;
    private GradientDrawable followedBackground;

    /**
     * This holds the last value passed to setState, starting at STATE_UNFOLLOW from initView.
     */
    protected int state;
    protected int extraState;
    /**
     * Only setUseAppLoadingView sets this, and it makes loading always use the app progress bar.
     */
    private boolean useAppLoadingView;

    public FollowButton(@NonNull Context context) {
        // This constructor reads no attributes, so the default colors apply.
        super(context);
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
        // The attributes are read with defStyleAttr but with defStyleRes 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowButton, defStyleAttr, 0);
        followedBackgroundColor = typedArray.getColor(R.styleable.FollowButton_followed_background, DEFAULT_FOLLOWED_COLOR);
        unFollowBackgroundColor = typedArray.getColor(R.styleable.FollowButton_un_follow_background, DEFAULT_UN_FOLLOW_COLOR);
        followedTextColor = typedArray.getColor(R.styleable.FollowButton_followed_text_color, DEFAULT_FOLLOWED_TEXT_COLOR);
        unFollowTextColor = typedArray.getColor(R.styleable.FollowButton_un_follow_text_color, DEFAULT_UN_FOLLOW_TEXT_COLOR);
        // The array is recycled before initView, which needs only the colors already copied out.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout to this view, and the lookups below search
        // the attached content.
        View view = View.inflate(context, R.layout.item_follow_button, this);
        buttonView = view.findViewById(R.id.item_follow_button);
        textView = view.findViewById(R.id.item_follow_button_text);
        whiteLoadingView = view.findViewById(R.id.item_follow_button_white_loading);
        appLoadingView = view.findViewById(R.id.item_follow_button_app_loading);
        // The corner radius is DensityUtil2.dp2px(context, 18.0F), and both backgrounds use it.
        int radius = DensityUtil2.dp2px(context, 18.0F);
        followedBackground = new GradientDrawable();
        followedBackground.setCornerRadius(radius);
        followedBackground.setColor(followedBackgroundColor);
        unFollowBackground = new GradientDrawable();
        unFollowBackground.setCornerRadius(radius);
        unFollowBackground.setColor(unFollowBackgroundColor);
        setState(STATE_UNFOLLOW);
        // The listener is on the whole view, and setEnabled(false) during loading keeps it from
        // getting clicks.
        setOnClickListener(this::onButtonClick);
    }

    @SensorsDataInstrumented
    private void onButtonClick(View v) {
        // With no action set, a click does nothing except the tracking call.
        if (stateChangeAction != null) {
            // Leaving a followed state asks for confirmation first. The positive button calls
            // onUnFollowDialogConfirm, and the negative button only closes the dialog.
            if (state == STATE_FOLLOWED
                    || state == STATE_MUTUAL_FOLLOWED) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive, (dialog, which) -> {
                            onUnFollowDialogConfirm(dialog, which);
                        })
                        .setNegativeButton(R.string.un_follow_dialog_negative, null)
                        .create()
                        .show();
            } else {
                // From the unfollowed state the action runs at once. This view does not change its
                // own state here.
                stateChangeAction.onChangeState();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUnFollowDialogConfirm(DialogInterface dialog, int which) {
        // stateChangeAction is read when the button is pressed, so the action used is the one set
        // at that time.
        stateChangeAction.onChangeState();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public void setFollowedText(@StringRes int followedTextRes) {
        this.followedTextRes = followedTextRes;
        textView.setText(followedTextRes);
    }

    public void setMutualFollowedText(@StringRes int mutualFollowedTextRes) {
        this.mutualFollowedTextRes = mutualFollowedTextRes;
        textView.setText(mutualFollowedTextRes);
    }

    public void setOnChangeStateAction(OnChangeStateAction action) {
        stateChangeAction = action;
    }

    public void setState(int state) {
        switch (state) {
            case STATE_UNFOLLOW:
                whiteLoadingView.setVisibility(View.INVISIBLE);
                appLoadingView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                buttonView.setBackground(unFollowBackground);
                textView.setTextColor(unFollowTextColor);
                textView.setText(unFollowTextRes);
                setEnabled(true);
                break;
            case STATE_FOLLOWED:
                whiteLoadingView.setVisibility(View.INVISIBLE);
                appLoadingView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                buttonView.setBackground(followedBackground);
                textView.setTextColor(followedTextColor);
                textView.setText(followedTextRes);
                setEnabled(true);
                break;
            case STATE_MUTUAL_FOLLOWED:
                whiteLoadingView.setVisibility(View.INVISIBLE);
                appLoadingView.setVisibility(INVISIBLE);
                textView.setVisibility(VISIBLE);
                buttonView.setBackground(followedBackground);
                textView.setTextColor(followedTextColor);
                textView.setText(mutualFollowedTextRes);
                setEnabled(true);
                break;
            case STATE_LOADING:
                // The white progress bar is shown only when the state before loading was
                // unfollowed, the unfollow background is not the default, and setUseAppLoadingView
                // was never called. Otherwise the app progress bar is shown. this.state still
                // holds the previous state at this point.
                if (this.state == STATE_UNFOLLOW && unFollowBackgroundColor != DEFAULT_UN_FOLLOW_COLOR && !useAppLoadingView) {
                    whiteLoadingView.setVisibility(VISIBLE);
                } else appLoadingView.setVisibility(VISIBLE);
                // The background and text color stay from the previous state, and only the text is
                // hidden.
                textView.setVisibility(View.INVISIBLE);
                // Clicks stay blocked until another setState case enables the view again and hides
                // both progress bars.
                setEnabled(false);
                break;
        }
        // state is stored after the switch, so the loading case can read the previous state.
        this.state = state;
    }

    public void setTextBold() {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setTextSize(int size) {
        // The int is passed to TextView.setTextSize(float), which treats it as sp.
        textView.setTextSize(size);
    }

    public void setUnFollowText(@StringRes int unFollowTextRes) {
        this.unFollowTextRes = unFollowTextRes;
        textView.setText(unFollowTextRes);
    }

    public void setUseAppLoadingView() {
        // No method turns this back off.
        useAppLoadingView = true;
    }

    public interface OnChangeStateAction {
        void onChangeState();
    }
}
