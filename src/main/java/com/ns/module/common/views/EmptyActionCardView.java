package com.ns.module.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The empty state of a list on the profile: an icon in the middle, a line of text under it and an
 * optional description. The whole card is clickable when the screen sets a click listener.
 */
public class EmptyActionCardView extends LinearLayout {

    private final ImageView centerIcon;
    private final TextView actionText;
    private final TextView descriptionText;
    private boolean minimalMode;
    private boolean hasCenterIcon;

    public EmptyActionCardView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyActionCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyActionCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);

        centerIcon = new ImageView(context);
        centerIcon.setVisibility(GONE);
        addView(centerIcon, new LayoutParams(dp(96), dp(96)));

        actionText = new TextView(context);
        actionText.setGravity(Gravity.CENTER);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.topMargin = dp(12);
        addView(actionText, actionParams);

        descriptionText = new TextView(context);
        descriptionText.setGravity(Gravity.CENTER);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descriptionText.setVisibility(GONE);
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.topMargin = dp(6);
        addView(descriptionText, descriptionParams);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** 0 hides the icon. */
    public void setCenterIcon(@DrawableRes int resId) {
        hasCenterIcon = resId != 0;
        if (resId != 0) {
            centerIcon.setImageResource(resId);
        }
        centerIcon.setVisibility(hasCenterIcon && !minimalMode ? VISIBLE : GONE);
    }

    /**
     * Tints the center icon and sets its size in dp; a 0 tint clears the tint and a size of 0 or
     * less keeps the default size.
     */
    public void setCenterIconStyle(@ColorInt int tintColor, float widthDp, float heightDp) {
        if (tintColor != 0) {
            centerIcon.setColorFilter(tintColor);
        } else {
            centerIcon.clearColorFilter();
        }
        LayoutParams params = (LayoutParams) centerIcon.getLayoutParams();
        params.width = widthDp > 0f ? dp(widthDp) : dp(96);
        params.height = heightDp > 0f ? dp(heightDp) : dp(96);
        centerIcon.setLayoutParams(params);
    }

    /** Minimal mode shows the action text alone: the icon and the description line are hidden. */
    public void setMinimalMode(boolean minimal) {
        minimalMode = minimal;
        centerIcon.setVisibility(hasCenterIcon && !minimal ? VISIBLE : GONE);
        descriptionText.setVisibility(TextUtils.isEmpty(descriptionText.getText()) || minimal ? GONE : VISIBLE);
    }

    public void setActionText(CharSequence text) {
        actionText.setText(text);
    }

    /** Empty text hides the description line. */
    public void setDescription(CharSequence text) {
        descriptionText.setText(text);
        descriptionText.setVisibility(TextUtils.isEmpty(text) || minimalMode ? GONE : View.VISIBLE);
    }
}
