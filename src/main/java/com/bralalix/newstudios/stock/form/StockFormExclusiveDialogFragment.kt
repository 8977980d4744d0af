/*
 * Bottom sheet that lets the user pick an authorization mode, exclusive or not. readArguments
 * stores the parcelable list found under EXCLUSIVE_TYPE. getItems turns each entry into a
 * BottomShowItem with the same title, value and selection state.
 */
package com.bralalix.newstudios.stock.form

import android.os.Bundle
import android.widget.TextView
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

/**
 * @Classname:  StockFormExclusiveDialogFragment
 * @Description 独家信息内容--弹框选择界面
 */
class StockFormExclusiveDialogFragment :
    BottomShowDialogFragment<BottomShowItem<Int>>() {

    companion object{
        const val EXCLUSIVE_TYPE = "exclusive_type"
        const val EXCLUSIVE_TITLE = "独家"
        const val NOT_EXCLUSIVE_TITLE = "非独家"
        const val NOT_EXCLUSIVE_VALUE = 0
        const val EXCLUSIVE_VALUE = 1
    }
    /**
     * Null until readArguments runs, and stays null when the arguments hold no such list.
     */
    private var exclusiveItems: List<StockExclusiveData>? = null

    override fun readArguments(savedInstanceState: Bundle?) {
        // The base class passes the fragment arguments here (readArguments(getArguments())).
        exclusiveItems = savedInstanceState?.getParcelableArrayList(EXCLUSIVE_TYPE)
    }

    override fun setupHeader(title: TextView?) {
        title?.text = "选择授权模式"
    }

    override fun getItems(): List<BottomShowItem<Int>> {
        val items = arrayListOf<BottomShowItem<Int>>()
        // A missing or empty list gives an empty item list, so the sheet shows no rows.
        exclusiveItems?.takeIf {
           it.isNotEmpty()
        }?.forEach {
            val item = BottomShowItem<Int>().apply {
                text = it.title
                value = it.value
                isSelected = it.isSelected
            }
            items.add(item)
        }
        return items
    }
}
