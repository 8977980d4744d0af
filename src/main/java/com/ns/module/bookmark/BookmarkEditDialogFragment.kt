/*
 * Configures a bottom sheet of bookmark actions from its arguments. readArguments reads a title
 * and two flags, and the header is hidden. getItems then turns the flags into zero, one or two
 * rows, each carrying an ActionType code as its value.
 */
package com.ns.module.bookmark

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

class BookmarkEditDialogFragment : BottomShowDialogFragment<BottomShowItem<Int>>() {

    /**
     * These codes go into each row's value, so a chosen row carries the action it stands for.
     */
    object ActionType{
        const val EDIT = 1
        const val DELETE = 2
    }

    companion object{
        const val KEY_TITLE = "title"

        /**
         * 是否存在编辑栏目
         */
        const val EXIST_EDIT = "exist_edit"
        /**
         * 是否存在删除栏目
         */
        const val EXIST_DELETE = "exist_delete"
    }

    private var bookmarkTitle: String? = null
    private var hasDeleteOption: Boolean = false
    private var hasEditOption: Boolean = false


    override fun setupHeader(titleView: TextView) {
        titleView.visibility = View.GONE
    }

    /**
     * With a null bundle all three fields keep their defaults: no title and both flags false, so
     * getItems returns an empty list.
     */
    override fun readArguments(bundle: Bundle?) {
        if (bundle != null) {
            bookmarkTitle = bundle.getString(KEY_TITLE)
            hasEditOption = bundle.getBoolean(EXIST_EDIT,false)
            hasDeleteOption = bundle.getBoolean(EXIST_DELETE,false)
        }
    }

    /**
     * Edit comes before delete when both flags are set, and each row's type repeats its ActionType
     * code (1 or 2).
     */
    override fun getItems(): MutableList<BottomShowItem<Int>> {
        val items = mutableListOf<BottomShowItem<Int>>()
        if (hasEditOption){
            val item = BottomShowItem<Int>()
            item.text = "编辑"
            item.type = 1
            item.value = ActionType.EDIT
            items += item

        }
        if (hasDeleteOption){
            val item = BottomShowItem<Int>()
            item.text = "删除"
            item.type = 2
            item.value = ActionType.DELETE
            items += item
        }
        return items
    }


}
