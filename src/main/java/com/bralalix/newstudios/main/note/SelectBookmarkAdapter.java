/*
 * Declares nothing of its own beyond BaseListRecyclerAdapter, apart from the Compose stability
 * annotation and its constant.
 */
package com.bralalix.newstudios.main.note;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

@StabilityInferred(parameters = 0)
public final class SelectBookmarkAdapter extends BaseListRecyclerAdapter {
    public static final int $stable = 8;
}
