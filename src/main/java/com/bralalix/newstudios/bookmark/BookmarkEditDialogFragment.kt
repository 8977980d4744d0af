/*
 * Bottom sheet offering Edit and Delete actions, each listed only when its flag is set in the
 * arguments. readArguments has to run before getItems, because getItems builds the list from the
 * flags it reads. With no bundle, both flags stay false and the list is empty.
 */
package com.bralalix.newstudios.bookmark

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

class BookmarkEditDialogFragment : BottomShowDialogFragment<BottomShowItem<Int>>() {
    object ActionType {
        const val EDIT = 1
        const val DELETE = 2
    }

    private var title: String? = null

    private var existEdit = false

    private var existDelete = false

    override fun setupHeader(titleView: TextView) {
        titleView.visibility = View.GONE
    }

    override fun readArguments(bundle: Bundle?) {
        bundle?.apply {
            title = getString("title")
            existEdit = bundle.getBoolean("exist_edit", false)
            existDelete = bundle.getBoolean("exist_delete", false)
        }
    }

    /**
     * When both actions are present, Edit always comes before Delete. Each item carries the same
     * ActionType constant as both its type and its value.
     */
    override fun getItems(): MutableList<BottomShowItem<Int>> {
        val items: MutableList<BottomShowItem<Int>> = ArrayList()
        if (existEdit) {
            BottomShowItem<Int>().apply {
                text = "编辑"
                type = ActionType.EDIT
                value = ActionType.EDIT
            }.also {
                items.add(it)
            }
        }
        if (existDelete) {
            BottomShowItem<Int>().apply {
                text = "删除"
                type = ActionType.DELETE
                value = ActionType.DELETE
            }.also {
                items.add(it)
            }
        }
        return items
    }

    companion object {
        /**
         * These keys are the same strings that readArguments reads literally, so callers can build
         * the bundle with them.
         */
        const val KEY_TITLE = "title"
        const val EXIST_EDIT = "exist_edit"
        const val EXIST_DELETE = "exist_delete"
    }
}
