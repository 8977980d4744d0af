/*
 * A LinearLayoutManager that calls a single optional listener after each layout pass finishes. The
 * constructors pass straight through to LinearLayoutManager.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWithCompleted extends LinearLayoutManager {
    private OnLayoutCompleteListener completeListener;

    public LayoutManagerWithCompleted(Context context) {
        super(context);
    }

    public LayoutManagerWithCompleted(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LayoutManagerWithCompleted(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public void setOnLayoutCompleteListener(OnLayoutCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // The super call runs first, so the listener only sees finished layout state. With no
        // listener set, nothing extra happens.
        super.onLayoutCompleted(state);
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    public interface OnLayoutCompleteListener {
        void onComplete();
    }
}
