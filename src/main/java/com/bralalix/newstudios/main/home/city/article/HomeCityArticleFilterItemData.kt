/*
 * Holds one option of a filter group, identified by typeKey and valueText, with an observable
 * isSelected flag for data binding. Its selection is restored from
 * HomeCityArticleFilterState.proSearchResult, which maps a typeKey to the chosen item. The init
 * block does this at construction, and updateSelected repeats it later.
 */
package com.bralalix.newstudios.main.home.city.article

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * 顶部筛选列表项的Data，例如：全部、排序、推荐
 */
data class HomeCityArticleFilterItemData(
    //排序：sort
    val typeKey: String,
    //显示名称
    val displayName: String,
    //字段的显示名称
    val valueText: String,
    //子菜单
    val childData: HomeCityArticleFilterData? = null,
    //是否默认选中
    val isDefaultState: Boolean,
    //二级导航字段类型
    val realType: String? = null
) : BaseObservable() {

    /**
     * The setter calls notifyChange, so every bound property refreshes, not only this one.
     */
    var isSelected = false
        @Bindable set(value) {
            field = value
            notifyChange()
        }

    init {
        //按已保存的筛选结果恢复选中状态，否则使用默认值
        if (typeKey != "sort" && HomeCityArticleFilterState.proSearchResult.containsKey(typeKey)) {
            val select: HomeCityArticleFilterItemData? = HomeCityArticleFilterState.proSearchResult[typeKey]
            select?.let { isSelected = select.valueText == valueText }
        } else {
            isSelected = isDefaultState
        }
    }

    /**
     * Returns this, so callers can refresh the item and use it in one expression.
     */
    fun updateSelected(): HomeCityArticleFilterItemData {
        if (typeKey != "sort" && HomeCityArticleFilterState.proSearchResult.containsKey(typeKey)) {
            val select: HomeCityArticleFilterItemData? = HomeCityArticleFilterState.proSearchResult[typeKey]
            select?.let { isSelected = it.valueText == valueText }
        } else {
            isSelected = isDefaultState
        }
        return this
    }
}
