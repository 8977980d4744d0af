package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView placed inside another scrolling container; setNestedEnable(false) stops it from
 * taking part in nested scrolling, so the outer container scrolls as one.
 */
public class ForbidRecyclerView extends RecyclerView {

    public ForbidRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ForbidRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNestedEnable(boolean enable) {
        setNestedScrollingEnabled(enable);
    }
}
