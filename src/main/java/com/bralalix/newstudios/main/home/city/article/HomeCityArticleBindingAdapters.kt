/*
 * Binding adapters for the city article filter screen. Two of them colour a text view red or grey,
 * depending on whether any entry in a filter map is out of its default state. The rest show or
 * hide a view, set its selected state from a filter item, and set the current sort name as text.
 * The first colour adapter also reads three global flags from HomeCityArticleFilterState, so it
 * can show red while every map entry is still default.
 */
package com.bralalix.newstudios.main.home.city.article

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import com.bralalix.newstudios.R

/**
 * The text is red when any map entry has isDefaultState false. When the map is null, empty or
 * all-default, the text is red only if selectDownload, selectVip or selectEnterprise is set, and
 * grey otherwise.
 */
@BindingAdapter("pro_search_value_for_cate_article")
fun setProSearchCateTextColor(
    textView: TextView,
    data: MutableLiveData<HashMap<String, HomeCityArticleFilterItemData>>?
) {
    if (data?.value?.isNotEmpty() == true) {
        // Despite its name, defaultItems holds the entries that are not in their default state, so
        // an empty result means every entry is still default.
        val defaultItems = data.value?.filter {
            !it.value.isDefaultState
        }
        if (defaultItems?.isEmpty() == true) {
            if (HomeCityArticleFilterState.selectDownload || HomeCityArticleFilterState.selectVip || HomeCityArticleFilterState.selectEnterprise) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.red6
                    )
                )
            } else {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.grey2
                    )
                )
            }
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red6))
        }
    } else {

        if (HomeCityArticleFilterState.selectDownload || HomeCityArticleFilterState.selectVip || HomeCityArticleFilterState.selectEnterprise) {
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color.red6
                )
            )
        } else {
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color.grey2)
            )
        }
    }
}

/**
 * Same rule as the adapter above, but without the global flags: grey when the map is null, empty
 * or all-default, and red as soon as one entry is non-default.
 */
@BindingAdapter("pro_search_value")
fun setProSearchTextColor(
    textView: TextView,
    data: MutableLiveData<HashMap<String, HomeCityArticleFilterItemData>>?
) {
    if (data?.value?.isNotEmpty() == true) {
        val defaultItems = data.value?.filter {
            !it.value.isDefaultState
        }
        if (defaultItems?.isEmpty() == true) {
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color.grey2
                )
            )
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red6))
        }
    } else {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.grey2))
    }
}

@BindingAdapter("isSortSelect")
fun setSortSelectVisibility(view: View, s: HomeCityArticleFilterItemData) {
    // GONE rather than INVISIBLE, so an unselected item takes no space in its parent.
    view.visibility = if (s.isSelected) View.VISIBLE else View.GONE
}

@BindingAdapter("isLabelSelect")
fun setLabelSelected(v: View, s: HomeCityArticleFilterItemData) {
    v.isSelected = s.isSelected
}

@BindingAdapter("sort_value")
fun setSortValueText(
    textView: TextView,
    data: MutableLiveData<HomeCityArticleFilterItemData>?
) {
    // Falls back to sortDefaultName when the LiveData or its value is null.
    textView.text = data?.value?.displayName ?: HomeCityArticleFilterState.sortDefaultName
}
