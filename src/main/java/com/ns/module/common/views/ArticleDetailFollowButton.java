/*
 * Shows a follow button that switches among five states, each one setting a background, text, text
 * color and which of two loading spinners is visible. Backgrounds are layered drawables, a solid
 * fill with a vertical gradient inset inside it. They are rebuilt whenever the size or card colors
 * change and then reapplied for the state on screen, using the state saved before loading. A click
 * goes, by state, to the send-IM listener, to a confirmation dialog, or straight to the
 * OnChangeStateAction, and only when that action is set. The button never changes its own state
 * after a click, so the caller must call setState; XML attributes, when given, replace the default
 * colors before the views are built.
 */
package com.ns.module.common.views;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ArticleDetailFollowButton extends FrameLayout {
    public final static int STATE_UNFOLLOW = 0;
    public final static int STATE_FOLLOWED = 1;
    public final static int STATE_MUTUAL_FOLLOWED = 2;
    public final static int STATE_LOADING = 3;
    public final static int STATE_B_FOLLOW_A = 4;
    /**
     * Default colors; the four-argument constructor can replace each one from the FollowButton
     * styleable attributes.
     */
    public final static int DEFAULT_FOLLOWED_COLOR = Color.parseColor("#F0F0F0");
    public final static int DEFAULT_UN_FOLLOW_COLOR = Color.parseColor("#1AE74B3B");
    public final static int DEFAULT_FOLLOWED_TEXT_COLOR = Color.parseColor("#A1A1A1");
    public final static int DEFAULT_UN_FOLLOW_TEXT_COLOR = Color.parseColor("#E74B3B");

    /**
     * Last value passed to setState, including STATE_LOADING.
     */
    protected int currentState;
    /**
     * State that was shown when loading began, used to pick the background while loading; it is
     * never STATE_LOADING.
     */
    protected int stateBeforeLoading;

    private Drawable unFollowBackground;
    private Drawable followedBackground;
    /**
     * Set to the same instance as unFollowBackground by updateBackgrounds.
     */
    private Drawable mutualFollowedBackground;
    /**
     * Top and bottom colors of the gradient layer; both start as unFollowColor composited over
     * white.
     */
    private int cardBackgroundStartColor;
    private int cardBackgroundEndColor;
    private View followButtonBackgroundView;
    private TextView followButtonTextView;
    private ProgressBar whiteLoadingView;
    private ProgressBar blackLoadingView;
    private OnChangeStateAction changeStateAction;
    private IFollowVM.OnSendIMClickListener sendIMClickListener;

    private int unFollowColor = DEFAULT_UN_FOLLOW_COLOR;
    private int followedColor = DEFAULT_FOLLOWED_COLOR;
    private int unFollowTextColor = DEFAULT_UN_FOLLOW_TEXT_COLOR;
    private int followedTextColor = DEFAULT_FOLLOWED_TEXT_COLOR;
    private int unFollowTextRes = ResourceIds.StringRes2.un_follow_text;
    private int followedTextRes = ResourceIds.StringRes2.followed_text;
    private int mutualFollowedTextRes = ResourceIds.StringRes2.mutual_followed_im_text;
    private int bFollowATextRes = ResourceIds.StringRes2.b_follow_a_text;

    public ArticleDetailFollowButton(@NonNull Context context) {
        // Keeps the default colors, since no attributes are read.
        super(context);
        initView(context);
    }

    private void setButtonBackground(Drawable drawable) {
        // Padding is zeroed after setBackground because a drawable can bring its own padding.
        followButtonBackgroundView.setBackground(drawable);
        followButtonBackgroundView.setPadding(0, 0, 0, 0);
    }

    /**
     * Layer 0 fills the whole shape with fillColor at the full radius; layer 1 is the gradient
     * inset by inset pixels on every side, which leaves a fillColor ring inset pixels wide. The
     * inner radius is reduced by inset so it follows the outer curve, clamped at 0. Example:
     * radius 42 and inset 3 give an inner radius of 39.
     */
    private Drawable createBackground(int fillColor, int startColor, int endColor, int inset, float radius) {
        GradientDrawable solidDrawable = new GradientDrawable();
        solidDrawable.setColor(fillColor);
        solidDrawable.setCornerRadius(radius);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(Math.max(0, radius - inset));

        LayerDrawable background = new LayerDrawable(new Drawable[]{solidDrawable, gradientDrawable});
        background.setLayerInset(1, inset, inset, inset, inset);
        return background;
    }

    private void initView(Context context) {
        // Inflates into this layout, so view is this frame itself.
        View view = inflate(context, ResourceIds.Layout2.item_detail_follow_button, this);

        followButtonBackgroundView = view.findViewById(ResourceIds.Id.item_follow_button);
        followButtonTextView = view.findViewById(ResourceIds.Id.item_follow_button_text);
        whiteLoadingView = view.findViewById(ResourceIds.Id.item_follow_button_white_loading);
        blackLoadingView = view.findViewById(ResourceIds.Id.item_follow_button_black_loading);
        // Compositing over white makes the start color opaque even when unFollowColor has alpha.
        cardBackgroundStartColor = ColorUtils.compositeColors(unFollowColor, Color.WHITE);
        cardBackgroundEndColor = cardBackgroundStartColor;
        // Backgrounds must exist before setState applies one.
        updateBackgrounds();

        setState(STATE_UNFOLLOW);

        setOnClickListener(view1 -> {
            ViewClickTracker.onViewClick(view1);
            // Without a change action a click only triggers tracking, in every state.
            if (changeStateAction != null) {
                if (currentState == STATE_MUTUAL_FOLLOWED) {
                    // In the mutual-followed state a click goes to the send-IM listener instead of
                    // changing the follow state.
                    sendIMClickListener.onSendIM();
                } else if (currentState == STATE_FOLLOWED) {
                    // Unfollowing asks for confirmation; only the positive button runs the change
                    // action, and the negative one just closes the dialog.
                    new AlertDialog.Builder(getContext())
                            .setMessage(ResourceIds.StringRes2.un_follow_dialog_message)
                            .setPositiveButton(ResourceIds.StringRes2.un_follow_dialog_positive, (dialog, which) -> {
                                        ViewClickTracker.onDialogClick(dialog, which);
                                        changeStateAction.onChangeState();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                            )
                            .setNegativeButton(ResourceIds.StringRes2.un_follow_dialog_negative, null)
                            .create()
                            .show();
                } else {
                    // Other states, including unfollow and STATE_B_FOLLOW_A, run the change action
                    // right away.
                    changeStateAction.onChangeState();
                }
            }

            // Click tracking runs for every click, whatever the state.
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    private void updateBackgrounds() {
        // Before layout the height is 0, so a 14dp radius is used. After layout the radius is the
        // smaller of 18dp and half the shorter side, which rounds a short button into a pill.
        // Example: density 2, width 200, height 60 gives min(36, 30) = 30 px.
        float density = getResources().getDisplayMetrics().density;
        int inset = getCardBackgroundInset();
        float radius = getHeight() > 0
                ? Math.min(18f * density, Math.min(getWidth(), getHeight()) / 2f)
                : 14f * density;
        unFollowBackground = createBackground(
                Color.WHITE,
                cardBackgroundStartColor,
                cardBackgroundEndColor,
                inset,
                radius);
        // The followed gradient is followedColor laid over each card color, so a translucent
        // followedColor tints the card colors rather than replacing them.
        followedBackground = createBackground(
                Color.parseColor("#33FFFFFE"),
                ColorUtils.compositeColors(followedColor, cardBackgroundStartColor),
                ColorUtils.compositeColors(followedColor, cardBackgroundEndColor),
                inset,
                radius);
        // Mutual-followed shares the unfollow drawable, so both states always look the same.
        mutualFollowedBackground = unFollowBackground;
    }

    /**
     * Width in pixels of the ring between the outer fill and the gradient layer.
     */
    public int getCardBackgroundInset() {
        return getResources().getDimensionPixelSize(
                ResourceIds.DimenIds.video_detail_creator_follow_border_width);
    }

    public TextView getFollowButtonTextView() {
        return followButtonTextView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius depends on size, so the drawables are rebuilt and the new one reapplied, with
        // the state saved before loading deciding during loading. Only STATE_FOLLOWED gets
        // followedBackground; every other state gets unFollowBackground, which is also the mutual
        // one.
        updateBackgrounds();
        int state = currentState == STATE_LOADING ? stateBeforeLoading : currentState;
        setButtonBackground(state == STATE_FOLLOWED ? followedBackground : unFollowBackground);
    }

    public void setCardBackgroundColor(@ColorInt int color) {
        setCardBackgroundColors(color, color);
    }

    public void setCardBackgroundColors(@ColorInt int startColor, @ColorInt int endColor) {
        // Skips rebuilding when both colors are unchanged.
        if (cardBackgroundStartColor == startColor && cardBackgroundEndColor == endColor) {
            return;
        }
        cardBackgroundStartColor = startColor;
        cardBackgroundEndColor = endColor;
        updateBackgrounds();
        int state = currentState == STATE_LOADING ? stateBeforeLoading : currentState;
        setButtonBackground(state == STATE_FOLLOWED ? followedBackground : unFollowBackground);
    }

    public void setFollowedText(@StringRes int ids) {
        followedTextRes = ids;
        // Shown at once whatever the current state; setState later uses the stored resource only
        // for its own state.
        followButtonTextView.setText(ids);
    }

    public void setMutualFollowedText(@StringRes int ids) {
        mutualFollowedTextRes = ids;
        followButtonTextView.setText(ids);
    }

    public void setOnChangeStateAction(OnChangeStateAction changeStateAction) {
        this.changeStateAction = changeStateAction;
    }

    public void setOnSendIMClickListener(IFollowVM.OnSendIMClickListener sendIMClickListener) {
        this.sendIMClickListener = sendIMClickListener;
    }

    /**
     * Each non-loading state hides both spinners, shows the text, applies its background, text
     * color and text, and enables the button. A value with no case changes nothing on screen but
     * is still stored in currentState.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_UNFOLLOW:
                whiteLoadingView.setVisibility(View.INVISIBLE);
                blackLoadingView.setVisibility(View.INVISIBLE);
                followButtonTextView.setVisibility(View.VISIBLE);
                setButtonBackground(unFollowBackground);
                followButtonTextView.setTextColor(unFollowTextColor);
                followButtonTextView.setText(unFollowTextRes);
                setEnabled(true);
                break;
            case STATE_FOLLOWED:
                whiteLoadingView.setVisibility(View.INVISIBLE);
                blackLoadingView.setVisibility(View.INVISIBLE);
                followButtonTextView.setVisibility(View.VISIBLE);
                setButtonBackground(followedBackground);
                followButtonTextView.setTextColor(followedTextColor);
                followButtonTextView.setText(followedTextRes);
                setEnabled(true);
                break;
            case STATE_MUTUAL_FOLLOWED:
                whiteLoadingView.setVisibility(View.INVISIBLE);
                blackLoadingView.setVisibility(View.INVISIBLE);
                followButtonTextView.setVisibility(View.VISIBLE);
                setButtonBackground(mutualFollowedBackground);
                followButtonTextView.setTextColor(Color.WHITE);
                followButtonTextView.setText(mutualFollowedTextRes);
                setEnabled(true);
                break;
            case STATE_LOADING:
                // A white spinner over the unfollow look and a black one over any other look; the
                // background and text color are left as they were.
                if (currentState == STATE_UNFOLLOW) {
                    whiteLoadingView.setVisibility(View.VISIBLE);
                    blackLoadingView.setVisibility(View.INVISIBLE);
                } else {
                    whiteLoadingView.setVisibility(View.INVISIBLE);
                    blackLoadingView.setVisibility(View.VISIBLE);
                }
                followButtonTextView.setVisibility(View.INVISIBLE);
                // Disabled so touch clicks are ignored while loading.
                setEnabled(false);
                // Saved only when entering loading, so repeated STATE_LOADING calls keep the real
                // previous state.
                if (currentState != STATE_LOADING) stateBeforeLoading = currentState;
                break;
            case STATE_B_FOLLOW_A:
                whiteLoadingView.setVisibility(View.INVISIBLE);
                blackLoadingView.setVisibility(View.INVISIBLE);
                followButtonTextView.setVisibility(View.VISIBLE);
                // Same look as unfollow, with its own text.
                setButtonBackground(unFollowBackground);
                followButtonTextView.setTextColor(unFollowTextColor);
                followButtonTextView.setText(bFollowATextRes);
                setEnabled(true);
                break;
            default:
                break;
        }

        currentState = state;
    }

    public void setTextBold() {
        followButtonTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setTextSize(int size) {
        // TextView.setTextSize(float) takes scaled pixels (sp).
        followButtonTextView.setTextSize(size);
    }

    public void setTextStyle(int style) {
        // A null typeface makes the style apply to the default typeface.
        followButtonTextView.setTypeface(null, style);
    }

    public void setUnFollowText(@StringRes int ids) {
        unFollowTextRes = ids;
        followButtonTextView.setText(ids);
    }

    /**
     * Called by a click to request a follow change; the button does not update itself, so the
     * listener must call setState.
     */
    public interface OnChangeStateAction {
        void onChangeState();
    }


    public ArticleDetailFollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleDetailFollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ArticleDetailFollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Read before initView, so the styled colors are already in the fields when the
        // backgrounds and starting state are built; any attribute left unset keeps the field's
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.StyleableRes.FollowButton,
                defStyleAttr,
                defStyleRes);

        followedColor = typedArray.getColor(ResourceIds.StyleableRes.FollowButton_followed_color, followedColor);
        unFollowColor = typedArray.getColor(ResourceIds.StyleableRes.FollowButton_un_follow_color, unFollowColor);
        followedTextColor = typedArray.getColor(ResourceIds.StyleableRes.FollowButton_followed_text_color, followedTextColor);
        unFollowTextColor = typedArray.getColor(ResourceIds.StyleableRes.FollowButton_un_follow_text_color, unFollowTextColor);

        typedArray.recycle();

        initView(context);
    }
}
