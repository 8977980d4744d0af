/*
 * Callback contract for filter bar interactions: taps on sort and advanced search, their popup
 * containers showing and dismissing, picking an item in either, resetting or confirming the
 * advanced-search selection, and toggling the allow-download switch.
 */
package com.bralalix.newstudios.main.home.city.article;

import android.view.View;
import android.widget.CompoundButton;

import org.jetbrains.annotations.NotNull;

/**
 * 点击事件处理
 */
public interface HomeCityArticleFilterClickHandler {
    void onSortClick(@NotNull View view);

    void onProSearchClick(@NotNull View view);

    void onSortContainerShow(@NotNull View view);

    void onProSearchContainerShow(@NotNull View view);

    void onSortContainerDismiss(@NotNull View view);

    void onProSearchContainerDismiss(@NotNull View view);

    void onSortFilterSelectClick(@NotNull HomeCityArticleFilterItemData itemData);

    void onProSearchSelectedClick(@NotNull HomeCityArticleFilterItemData itemData);

    void onProSearchSelectedReset(@NotNull View view);

    void onProSearchSelectedConfirm(@NotNull View view);

    /**
     * Receives the toggled button together with its new checked state.
     */
    void onAllowDownloadCheckedChange(@NotNull CompoundButton buttonView, boolean isChecked);
}
