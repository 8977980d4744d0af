// Stand-in for PullZoomView (com.github.frank-zhu:pullzoomview, not served here): a vertical layout whose
// ScrollView holds a header (with the zoom view behind it) above the content; pulling down at the top
// reports the pull to pullHeaderToZoom and releasing it calls smoothScrollToTop.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }

    private final ScrollView rootView;
    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight;
    private boolean zoomEnabled = true;
    private boolean parallax = true;
    private boolean zooming;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private final int touchSlop;
    private OnPullZoomListener onPullZoomListener;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = new ScrollView(context);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer);
        rootView.addView(rootContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ScrollView getPullRootView() {
        return rootView;
    }

    public void setZoomView(View view) {
        if (zoomView != null) headerContainer.removeView(zoomView);
        zoomView = view;
        if (view != null) headerContainer.addView(view, 0);
    }

    public void setHeaderView(View view) {
        if (headerView != null) headerContainer.removeView(headerView);
        headerView = view;
        if (view != null) headerContainer.addView(view);
    }

    public void setScrollContentView(View view) {
        if (contentView != null) rootContainer.removeView(contentView);
        contentView = view;
        if (view != null) rootContainer.addView(view);
    }

    public void setHeaderViewSize(int width, int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        if (params == null) params = new LinearLayout.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        headerContainer.setLayoutParams(params);
        headerHeight = height;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public boolean isParallax() {
        return parallax;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        onPullZoomListener = listener;
    }

    /** Grows the header by the pull; newScrollValue is zero or negative (the pull distance upwards). */
    protected void pullHeaderToZoom(int newScrollValue) {
        if (headerHeight <= 0) return;
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = headerHeight + Math.abs(newScrollValue);
        headerContainer.setLayoutParams(params);
    }

    /** Brings the header back to its own height. */
    protected void smoothScrollToTop() {
        pullHeaderToZoom(0);
    }

    private boolean isReadyForPullStart() {
        return rootView.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!zoomEnabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    initialY = lastY = event.getY();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart()) {
                    float dy = event.getY() - lastY;
                    if (dy > touchSlop) {
                        lastY = event.getY();
                        beingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    initialY = lastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    int newScrollValue = Math.round(Math.min(initialY - lastY, 0f) / FRICTION);
                    pullHeaderToZoom(newScrollValue);
                    zooming = true;
                    if (onPullZoomListener != null) onPullZoomListener.onPullZooming(newScrollValue);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (zooming) {
                        smoothScrollToTop();
                        if (onPullZoomListener != null) onPullZoomListener.onPullZoomEnd();
                        zooming = false;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
