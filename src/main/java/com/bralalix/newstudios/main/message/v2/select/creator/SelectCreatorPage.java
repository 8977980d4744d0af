/*
 * Holds one page of creator picker rows as AdapterData entries together with a total count in
 * final fields; the creator search view model publishes it on its refresh and load-more streams.
 */
package com.bralalix.newstudios.main.message.v2.select.creator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.adapter.AdapterData;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SelectCreatorPage {
    /**
     * Stored separately from items, so it need not equal the size of this page.
     */
    private final int total;

    @Nullable
    private final List<AdapterData<?>> items;

    public static final int $stable = 8;

    public SelectCreatorPage(int total, @Nullable List<? extends AdapterData<?>> items) {
        this.total = total;
        // The unchecked cast widens the wildcard list; the list is stored uncopied and may be
        // null.
        this.items = (List<AdapterData<?>>) items;
    }

    @Nullable
    public final List<AdapterData<?>> getItems() {
        return this.items;
    }

    public final int getTotal() {
        return this.total;
    }
}
