/*
 * Builds the bottom-sheet rows for choosing a publish type from a parcelled list of
 * PublicStatusData. readArguments must store the list before getItems runs, or every later call
 * returns an empty list. getItems maps each entry to a BottomShowItem carrying its type as the
 * value. buildItems then wraps those items as adapter data.
 */
package com.bralalix.newstudios.form.view

import android.os.Bundle
import android.widget.TextView
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.form.data.PublicStatusData

class FormPublishTypeDialogFragment : BottomShowDialogFragment<BottomShowItem<Int>>() {
    private var publishTypes: List<PublicStatusData>? = null

    override fun setupHeader(titleText: TextView?) {
        titleText?.setText(R.string.video_detail_form_publish_type_title)
    }

    override fun readArguments(bundle: Bundle?) {
        publishTypes = bundle?.getParcelableArrayList<PublicStatusData>(PUBLISH_TYPE)
    }

    override fun getItems(): List<BottomShowItem<Int>> {
        val items: MutableList<BottomShowItem<Int>> = ArrayList()
        // A null or empty list adds nothing. Otherwise each entry's name, subtext, type, selection
        // and enabled flags go onto a new item, in list order.
        publishTypes?.takeIf { !it.isEmpty() }?.forEach {
            items.add(BottomShowItem<Int>().also { item ->
                item.text = it.name
                item.subtext = it.subtext
                item.value = it.type
                item.isSelected = it.isSelect
                item.isEnabled = it.isEnable
            })
        }

        return items
    }

    override fun buildItems(): List<@JvmSuppressWildcards AdapterData<*>> {
        val items: MutableList<AdapterData<*>> = ArrayList()
        // getItems is called again here, so the rows are new item objects. Each row is wrapped
        // with the same fixed view-type code.
        getItems().forEach {
            items.add(AdapterData<BottomShowItem<Int>>(4, it))
        }

        return items
    }

    companion object {
        const val PUBLISH_TYPE = "publish_type"
    }
}
