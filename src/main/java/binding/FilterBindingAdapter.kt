package binding

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bralalix.newstudios.R
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

/**
 * What the generated bindings of the search filter bars call (articles, notes, bookmarks, video lists), the
 * counterpart of SearchPictureBindingAdapters for [SearchFilterItemData]:
 * - the sort title shows the chosen sort's name;
 * - the advanced-filter title is red while any non-default filter is chosen, grey otherwise;
 * - a sort row is marked selected, and its check image shows only on the selected row.
 */
object FilterBindingAdapter {

    @JvmStatic
    fun setSortTitle(textView: TextView, selectedItem: MutableLiveData<SearchFilterItemData>?) {
        // No chosen sort leaves the layout's own text.
        val name = selectedItem?.value?.name ?: return
        textView.text = name
    }

    @JvmStatic
    fun setFilterTitle(textView: TextView, selectedItem: MutableLiveData<SearchFilterItemData>?) {
        setSortTitle(textView, selectedItem)
    }

    @JvmStatic
    fun setProSearchTitle(
        textView: TextView,
        selectedFilters: MutableLiveData<HashMap<String, SearchFilterItemData>>?
    ) {
        val chosen = selectedFilters?.value?.values?.any { !it.isDefaultFlag } == true
        textView.setTextColor(
            ContextCompat.getColor(textView.context, if (chosen) R.color.red6 else R.color.grey2)
        )
    }

    @JvmStatic
    fun bindFilterText(textView: TextView, data: SearchFilterItemData?) {
        // Sets the selected state that the text's colour selector reacts to.
        textView.isSelected = data?.selected == true
    }

    @JvmStatic
    fun bindSelectImage(view: View, data: SearchFilterItemData?) {
        view.visibility = if (data?.selected == true) View.VISIBLE else View.GONE
    }
}
