/*
 * Holds one filter option: its request type, display name, value, an optional child group and a
 * default flag. Its selection is observable through data binding. Selection comes from
 * SearchPictureFilterState.proSearchResult keyed by typeValue, except that "sort" always uses the
 * default. updateSelected applies the same rule again and returns this. Equality as a data class
 * ignores isSelected.
 */
package com.bralalix.newstudios.search.picture.filter

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

data class SearchPictureFilterItemData(
    /**
     * 类型 搜索接口需要的 type
     */
    val typeValue: String,
    /**
     * 显示的名字
     */
    val nameValue: String,

    /**
     * 真正需要的value
     */
    val valueText: String,

    /**
     * 子项
     */
    val childItem: SearchPictureFilterData?,

    /**
     * 默认是否选中
     */
    val isDefaultValue: Boolean,

    /**
     * 过滤标签期望显示名
     */
    val realType: String? = null,


    ) : BaseObservable() {

    /**
     * notifyChange refreshes every bound property, not only this one.
     */
    @set:Bindable
    var isSelected: Boolean = false
        set(value) {
            field = value
            notifyChange()
        }

    init {


        // Example: if proSearchResult["color"] has valueText "red", the "red" option with type
        // "color" is selected and its siblings are not. A null entry leaves isSelected false.
        if (typeValue != "sort" && SearchPictureFilterState.proSearchResult.containsKey(typeValue)) {
            // 说明这个对象被修改过，当前对象已经和内存中已经选中的对象不一样了
            SearchPictureFilterState.proSearchResult[typeValue]?.let {
                isSelected = it.valueText == valueText
            }
        } else {
            isSelected = isDefaultValue
        }
    }

    fun updateSelected(): SearchPictureFilterItemData {
        // Repeats the init rule, so existing options can follow changes to proSearchResult.
        if (typeValue != "sort" && SearchPictureFilterState.proSearchResult.containsKey(typeValue)) {
            // 说明这个对象被修改过，当前对象已经和内存中已经选中的对象不一样了
            SearchPictureFilterState.proSearchResult[typeValue]?.let {
                isSelected = it.valueText == valueText
            }
        } else {
            isSelected = isDefaultValue
        }
        return this
    }
}
