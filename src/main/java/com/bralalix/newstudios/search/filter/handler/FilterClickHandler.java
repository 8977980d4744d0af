/*
 * Receives the click and visibility events from two filter panels, sort and advanced search. Each
 * panel has an open click plus show and dismiss of its container; sort has a single item pick,
 * advanced search has item pick, reset and confirm, and the allow-download switch reports its new
 * checked state.
 */
package com.bralalix.newstudios.search.filter.handler;

import android.view.View;
import android.widget.CompoundButton;

import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;

import org.jetbrains.annotations.NotNull;

public interface FilterClickHandler {

    void onSortClick(@NotNull View clickView);

    void onProSearchClick(@NotNull View clickView);

    void onSortFilterSelectClick(@NotNull SearchFilterItemData data);

    void onProSearchSelectedClick(@NotNull SearchFilterItemData data);

    void onProSearchSelectedReset(@NotNull View clickView);

    void onProSearchSelectedConfirm(@NotNull View clickView);

    void onProSearchContainerShow(@NotNull View containerView);

    void onProSearchContainerDismiss(@NotNull View containerView);

    void onSortContainerShow(@NotNull View containerView);

    void onSortContainerDismiss(@NotNull View containerView);

    void onAllowDownloadCheckedChange(@NotNull CompoundButton v,boolean checked);
}
