/*
 * Callbacks a picture-search filter popup sends to its host: the sort and pro-search containers
 * being shown and dismissed, taps on their trigger views, picking an item, resetting or confirming
 * the pro-search selection, and the allow-download switch. Item picks carry a
 * SearchPictureFilterItemData, and view events carry the View involved.
 */
package com.bralalix.newstudios.search.picture.filter;

import android.view.View;
import android.widget.CompoundButton;

import org.jetbrains.annotations.NotNull;

/**
 * 图片搜索-筛选条件弹窗事件
 */
public interface SearchPictureFilterClickHandler {

    /**
     * 排序条件展示
     */
    void onSortContainerShow(@NotNull View view);

    /**
     * Counterpart of onSortContainerShow for the pro-search container.
     */
    void onProSearchContainerShow(@NotNull View view);

    /**
     * 排序条件点击
     */

    void onSortClick(@NotNull View view);

    /**
     * Counterpart of onSortClick for the pro-search trigger view.
     */
    void onProSearchClick(@NotNull View view);

    /**
     * 排序条件选择
     */
    void onSortFilterSelectClick(@NotNull SearchPictureFilterItemData filterItemData);

    /**
     * Receives one picked pro-search item, which onProSearchSelectedReset clears and
     * onProSearchSelectedConfirm applies.
     */
    void onProSearchSelectedClick(@NotNull SearchPictureFilterItemData filterItemData);

    /**
     * 重置方法，清除所有选中的筛选条件
     */
    void onProSearchSelectedReset(@NotNull View view);

    /**
     * 应用已选择的筛选条件进行搜索
     */
    void onProSearchSelectedConfirm(@NotNull View view);

    /**
     * 允许下载-开关
     */
    void onAllowDownloadCheckedChange(@NotNull CompoundButton button, boolean isChecked);

    /**
     * 排序条件弹窗被销毁
     */
    void onSortContainerDismiss(@NotNull View view);

    /**
     * Pro搜索条件弹窗被销毁
     */
    void onProSearchContainerDismiss(@NotNull View view);
}
