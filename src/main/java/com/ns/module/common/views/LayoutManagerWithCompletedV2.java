/*
 * Grid layout manager that reports each finished layout pass to two kinds of listener. One
 * optional listener, set with the deprecated setter, is called after every pass. Listeners added
 * to a set are each called once after the next pass and then removed. Adding the same listener
 * twice before a pass still calls it once, since they are kept in a HashSet, which also gives no
 * fixed call order.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class LayoutManagerWithCompletedV2 extends GridLayoutManager {

    public LayoutManagerWithCompletedV2(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LayoutManagerWithCompletedV2(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public LayoutManagerWithCompletedV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private final Set<OnLayoutCompleteListener> listeners = new HashSet<>();

    public void addOnLayoutCompleteListener(OnLayoutCompleteListener listener) {
        this.listeners.add(listener);
    }

    public void removeOnLayoutCompleteListener(OnLayoutCompleteListener listener) {
        this.listeners.remove(listener);
    }

    @Deprecated
    public void setLayoutCompleteListener(OnLayoutCompleteListener listener) {
        this.layoutCompleteListener = listener;
    }

    private OnLayoutCompleteListener layoutCompleteListener;

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        if (layoutCompleteListener != null) {
            layoutCompleteListener.onComplete();
        }
        // Iterating a copy lets a callback remove listeners without breaking the loop.
        for (OnLayoutCompleteListener listener : new HashSet<>(listeners)) {
            listener.onComplete();
        }
        listeners.clear();
    }

    public interface OnLayoutCompleteListener {
        void onComplete();
    }
}
