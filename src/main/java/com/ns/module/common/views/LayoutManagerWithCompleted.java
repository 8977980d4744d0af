/*
 * Linear layout manager that calls one optional listener each time RecyclerView finishes a layout
 * pass, after the base onLayoutCompleted has run. Setting a new listener replaces the old one, and
 * null turns the callback off.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWithCompleted extends LinearLayoutManager {
    private OnLayoutCompleteListener layoutCompleteListener;

    public LayoutManagerWithCompleted(Context context) {
        super(context);
    }

    public LayoutManagerWithCompleted(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LayoutManagerWithCompleted(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setLayoutCompleteListener(OnLayoutCompleteListener listener) {
        this.layoutCompleteListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after super, so the listener is called only once the base class has finished its
        // own completion work for this pass.
        if (layoutCompleteListener != null) {
            layoutCompleteListener.onComplete();
        }
    }

    public interface OnLayoutCompleteListener {
        void onComplete();
    }
}
