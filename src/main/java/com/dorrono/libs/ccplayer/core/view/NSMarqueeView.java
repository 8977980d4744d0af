package com.dorrono.libs.ccplayer.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.MarqueeAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Watermark over the video: a text (type 1) that moves across the view along its actions, each
 * going from a start to an end position (fractions of the free width/height) and alpha over its
 * duration (ms). The actions run in turn, loop times over.
 */
public class NSMarqueeView extends FrameLayout {
    public static final int TYPE_TEXT = 1;

    private final TextView textView;
    private final List<MarqueeAction> actions = new ArrayList<>();
    private int loop = 1;
    private int type = TYPE_TEXT;
    private ValueAnimator animator;

    public NSMarqueeView(Context context) {
        this(context, null);
    }

    public NSMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setClickable(false);
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setMarqueeActions(List<MarqueeAction> actions) {
        this.actions.clear();
        this.actions.addAll(actions);
    }

    public void setType(int type) {
        this.type = type;
        textView.setVisibility(type == TYPE_TEXT ? VISIBLE : GONE);
    }

    public void setTextContent(String text) {
        textView.setText(text);
    }

    /** A colour string such as "#59e3e3e3". */
    public void setTextColor(String color) {
        textView.setTextColor(Color.parseColor(color));
    }

    /** Font size in pixels. */
    public void setTextFontSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void start() {
        stop();
        if (actions.isEmpty() || type != TYPE_TEXT) {
            return;
        }
        post(() -> runAction(0, 0));
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void runAction(final int index, final int round) {
        if (round >= loop) {
            return;
        }
        final MarqueeAction action = actions.get(index);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, action.getDuration()));
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float freeWidth = Math.max(0, getWidth() - textView.getWidth());
            float freeHeight = Math.max(0, getHeight() - textView.getHeight());
            float x = action.getStartXpos() + (action.getEndXpos() - action.getStartXpos()) * f;
            float y = action.getStartYpos() + (action.getEndYpos() - action.getStartYpos()) * f;
            textView.setTranslationX(x * freeWidth);
            textView.setTranslationY(y * freeHeight);
            textView.setAlpha(action.getStartAlpha() + (action.getEndAlpha() - action.getStartAlpha()) * f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                int next = index + 1;
                if (next < actions.size()) {
                    runAction(next, round);
                } else {
                    runAction(0, round + 1);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
