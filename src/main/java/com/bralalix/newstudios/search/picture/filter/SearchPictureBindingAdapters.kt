/*
 * Data-binding adapters that colour an advanced-search label from the current filter picks and
 * show an option's selected state. Both colour adapters read a LiveData map keyed by filter type,
 * and count only entries whose isDefaultValue is false; any such entry turns the text red6. When
 * none is found, the cate-article variant looks at the shared
 * SearchPictureFilterState.selectColor: non-null gives grey2 and null gives red6. The plain
 * variant falls back to grey2. The last two adapters map an item's isSelected flag onto a view's
 * visibility or selected state.
 */
package com.bralalix.newstudios.search.picture.filter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import com.bralalix.newstudios.R
import kotlin.jvm.JvmStatic

object SearchPictureBindingAdapters {

    /**
     * Example: a map of {category: default item, sort: non-default item} keeps only sort after the
     * filter, so the text is red6. A map with only default items gives grey2 or red6, depending on
     * selectColor.
     */
    @JvmStatic
    @BindingAdapter("pro_search_value_for_cate_article")
    fun bindProSearchValueForCateArticle(
        textView: TextView,
        searchResult: MutableLiveData<HashMap<String, SearchPictureFilterItemData>?>?
    ) {
        // A null LiveData, a null value and an empty map all take the else branch, where the
        // colour depends only on selectColor.
        if (searchResult?.value?.isNotEmpty() == true) {
            val hashMap = searchResult.value
            if (hashMap == null) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.red6
                    )
                )
            } else {
                // 过滤掉默认值的item
                val proSearch = hashMap.filter { it.value.isDefaultValue.not() }
                // At least one group differs from its default, so the label shows as active
                // whatever the colour state is.
                if (proSearch.isNotEmpty()) {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.red6
                        )
                    )
                } else {
                    // 已有选中颜色时使用灰色
                    if (SearchPictureFilterState.selectColor != null) {
                        // A colour choice counts as a pick held elsewhere, so this label itself is
                        // greyed.
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.grey2
                            )
                        )
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.red6
                            )
                        )
                    }
                }
            }
        } else {
            // 已有选中颜色时使用灰色
            if (SearchPictureFilterState.selectColor != null) {
                // Same selectColor rule as the all-default case above, used when there are no
                // entries at all.
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.grey2
                    )
                )
            } else {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.red6
                    )
                )
            }
        }
    }

    /**
     * Same non-default test as the adapter above, without the colour check: empty, null or
     * all-default maps give grey2, and any non-default pick gives red6.
     */
    @JvmStatic
    @BindingAdapter("pro_search_value")
    fun bindProSearchValue(textView: TextView, searchResult: MutableLiveData<HashMap<String, SearchPictureFilterItemData>?>?) {
        if (searchResult?.value?.isNotEmpty() == true) {
            val hashMap = searchResult.value
            if (hashMap == null) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.red6
                    )
                )
            } else {
                // 过滤掉默认值的item
                val proSearch = hashMap.filter { it.value.isDefaultValue.not() }
                if (proSearch.isNotEmpty()) {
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
            }
        } else {
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color.grey2
                )
            )
        }
    }

    /**
     * GONE, not INVISIBLE, so an unselected sort row's indicator takes no layout space.
     */
    @JvmStatic
    @BindingAdapter("isSortSelect")
    fun bindSortSelect(view: View, data: SearchPictureFilterItemData) {
        view.visibility = if (data.isSelected) View.VISIBLE else View.GONE
    }

    /**
     * Setting isSelected lets state-list drawables or colours in the layout switch with the item's
     * flag.
     */
    @JvmStatic
    @BindingAdapter("isLabelSelect")
    fun bindLabelSelect(view: View, data: SearchPictureFilterItemData) {
        view.isSelected = data.isSelected
    }
}
