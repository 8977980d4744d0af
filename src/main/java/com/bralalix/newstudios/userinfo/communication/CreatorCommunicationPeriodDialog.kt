/*
 * Offers three fixed project-period choices in a bottom sheet. Each item uses the same string for
 * its text and its value, so the value picked is the label shown. An earlier choice passed under
 * PERIOD marks the matching item as selected.
 */
package com.bralalix.newstudios.userinfo.communication

import android.os.Bundle
import android.widget.TextView
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

class CreatorCommunicationPeriodDialog : BottomShowDialogFragment<BottomShowItem<String>>() {
    private var selectedValue: String? = null

    /**
     * A null bundle or missing key leaves selectedValue null, so no item starts selected.
     */
    override fun readArguments(bundle: Bundle?) {
        selectedValue = bundle?.getString(PERIOD)
    }

    override fun setupHeader(titleView: TextView) {
        titleView.text = "请选择期望的项目周期"
    }

    override fun getItems(): MutableList<BottomShowItem<String>> {
        return mutableListOf(
            createItem(PERIOD_ONE_WEEK),
            createItem(PERIOD_ONE_TO_THREE_MONTHS),
            createItem(PERIOD_OTHER)
        )
    }

    private fun createItem(value: String): BottomShowItem<String> {
        return BottomShowItem<String>().apply {
            setText(value)
            setValue(value)
            // Matching is exact string equality, so any value other than the three labels selects
            // nothing.
            setSelected(selectedValue == value)
        }
    }

    companion object {
        const val PERIOD = "period"

        private const val PERIOD_ONE_WEEK = "1 周内"
        private const val PERIOD_ONE_TO_THREE_MONTHS = "1-3 个月"
        private const val PERIOD_OTHER = "其他(可在合作需求中补充说明)"
    }
}
