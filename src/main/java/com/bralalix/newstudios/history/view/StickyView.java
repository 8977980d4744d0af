/*
 * Identifies sticky child views and names the view type used to create the header.
 */
package com.bralalix.newstudios.history.view;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface StickyView {
    boolean isStickyView(@Nullable View child);
    int getStickViewType();
}
