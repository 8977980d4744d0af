/*
 * Shows the cast quality options in a bottom sheet. It reads the option list and the current
 * quality from its arguments, then turns each option into a row whose text is the quality label
 * and whose value is the URL. getItems relies on the fields that readArguments fills in. Until
 * then, it returns an empty list.
 */
package com.bralalix.newstudios.cast

import android.os.Bundle
import android.widget.TextView
import com.ns.module.cast.CaseInsensitiveUtils
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

class CastQualityDialogFragment : BottomShowDialogFragment<BottomShowItem<*>>() {
    private var qualityItems: List<CastQualityItem>? = null
    private var selectedQuality: String? = null

    override fun setupHeader(titleView: TextView) {
        titleView.text = "请选择清晰度"
    }

    override fun readArguments(arguments: Bundle?) {
        // A missing Bundle or key leaves the list null, which gives zero rows.
        qualityItems = arguments?.getParcelableArrayList(KEY_LIST)
        selectedQuality = arguments?.getString(KEY_SELECTED)
    }

    override fun getItems(): List<BottomShowItem<*>> {
        val list = ArrayList<BottomShowItem<*>>()
        qualityItems?.forEach {
            val item = BottomShowItem<String>()
            item.text = it.quality
            item.value = it.url
            // A vip value of -1 hides the corner icon. Any other value shows the icon and is also
            // stored as the icon.
            item.isNeedShowTopEndIcon = it.vip != -1
            item.topEndIcon = it.vip
            val selected = selectedQuality
            // The passed quality is compared, ignoring case, with the label parsed from the row
            // text. A null selection leaves every row unselected.
            item.isSelected = selected != null && CaseInsensitiveUtils.equalsIgnoreCase(
                selected,
                parseQualityLabel(item.text)
            )
            list.add(item)
        }
        return list
    }


    companion object {
        const val KEY_LIST: String = "key_list"
        const val KEY_SELECTED: String = "key_selected"
    }
}
