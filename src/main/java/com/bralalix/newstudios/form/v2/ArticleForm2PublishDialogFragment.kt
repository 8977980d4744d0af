/*
 * Bottom sheet listing publish visibility options. readArguments pulls the PublicStatusData list
 * stored under PUBLISH_TYPE, getItems turns each entry into a BottomShowItem, and buildItems wraps
 * those items as adapter rows for the base sheet. A missing or empty list yields an empty sheet.
 */
package com.bralalix.newstudios.form.v2

import android.os.Bundle

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.form.data.PublicStatusData

class ArticleForm2PublishDialogFragment : BottomShowDialogFragment2<BottomShowItem<Int>>() {
    private var publicStatuses: List<PublicStatusData>? = null

    override fun readArguments(arguments: Bundle?) {
        // Stays null when there are no arguments or no list under PUBLISH_TYPE; getItems then
        // returns an empty list.
        publicStatuses = arguments?.getParcelableArrayList(PUBLISH_TYPE)
    }

    override fun setupViews() {
        titleText?.setText(R.string.video_detail_form_publish_type_title)
    }

    override fun getItems(): List<BottomShowItem<Int>> {
        val items = ArrayList<BottomShowItem<Int>>()
        publicStatuses?.takeIf { it.isNotEmpty() }?.forEach {
            val item = BottomShowItem<Int>().apply {
                text = it.name
                subtext = it.subtext
                // The status type becomes the item value, so a selection reports the type rather
                // than the display name; selected and enabled flags are copied as given.
                value = it.type
                isSelected = it.isSelect
                isEnabled = it.isEnable
            }
            items.add(item)
        }
        return items
    }

    override fun buildItems(): List<AdapterData<*>> {
        val list = ArrayList<AdapterData<*>>()
        // Every item is wrapped with the same adapter type, so all rows share one holder kind in
        // the base sheet.
        O@ for (item in getItems()) {
            list.add(AdapterData(4, item))
        }
        return list
    }

    companion object {
        const val PUBLISH_TYPE = "publish_type"
    }
}
