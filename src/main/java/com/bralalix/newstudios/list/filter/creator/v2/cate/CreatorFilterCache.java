/*
 * Holds one process-wide, nullable list of SearchCreatorFilterItem behind the INSTANCE singleton,
 * which the static initializer creates. setOriginList replaces the stored reference and
 * getOriginList returns the last one set, or null if none has been set.
 */
package com.bralalix.newstudios.list.filter.creator.v2.cate;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.bean.SearchCreatorFilterItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class CreatorFilterCache {
    @NotNull
    public static final CreatorFilterCache INSTANCE;
    public static final int $stable = 8;
    @Nullable
    private static List<SearchCreatorFilterItem> sOriginList;

    private CreatorFilterCache() {
    }

    @Nullable
    public final List<SearchCreatorFilterItem> getOriginList() {
        return sOriginList;
    }

    public final void setOriginList(@Nullable List<SearchCreatorFilterItem> list) {
        // Stores the caller's list reference, so later changes the caller makes to that list are
        // visible through getOriginList.
        sOriginList = list;
    }

    static  {
        CreatorFilterCache creatorFilterCache = new CreatorFilterCache();
        INSTANCE = creatorFilterCache;
    }
}
