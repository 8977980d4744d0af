/*
 * Holds one selectable filter option and exposes whether it is selected as a bindable flag. On
 * construction, and again through refreshSelection, the flag comes from a saved result map keyed
 * by type. For a type other than "sort" that is already in the map, the option is selected only
 * when the stored value2 equals this value. Otherwise isDefault decides. The "2" accessors expose
 * the private constructor fields to the holders.
 */
package com.bralalix.newstudios.search.filter.data

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.bralalix.newstudios.list.videolist.v2.SearchFilterState
import com.bralalix.newstudios.search.filter.SearchFilterStore
import searchfilter.SearchFilterData

/**
 * 搜索过滤Item数据
 *
 * @property name 名称
 * @property value 值
 */
data class SearchFilterItemData(
    private val type: String,
    val name: String,
    private val value: String,
    private val child: SearchFilterData?,
    private val isDefault: Boolean,
    private val realType: String? = null
) : BaseObservable() {
    @set:Bindable
    var selected: Boolean = false
        set(value) {
            field = value
            // notifyChange refreshes every bound property of this object, so any layout bound to
            // it redraws after each assignment, including the ones made in init.
            notifyChange()
        }

    init {
        if (type != "sort" && SearchFilterStore.proSearchResult.containsKey(type)) {
            val filterData = SearchFilterStore.proSearchResult[type]
            // If the key exists but maps to null, neither branch runs and selected stays false.
            if (filterData != null) {
                selected = filterData.value2 == value
            }
        } else {
            // sort类型或未选择过的类型使用默认值
            selected = isDefault
        }
    }

    val type2 get() = type

    val name2 get() = name

    val value2 get() = value

    /**
     * Applies the same rule as init but reads SearchFilterState's map instead of
     * SearchFilterStore's. A null entry leaves the previous selection unchanged, and returning
     * this lets calls be chained.
     */
    fun refreshSelection(): SearchFilterItemData {
        if (type != "sort" && SearchFilterState.proSearchResult.containsKey(type)) {
            val filterData = SearchFilterState.proSearchResult[type]
            if (filterData != null) {
                selected = (filterData.value2 == value)
            }
            return this
        } else {
            // sort类型或未选择过的类型使用默认值
            selected = isDefault
        }
        return this
    }

    val child2 get() = child

    val isDefaultFlag get() = isDefault

    val realType2 get() = realType
}
