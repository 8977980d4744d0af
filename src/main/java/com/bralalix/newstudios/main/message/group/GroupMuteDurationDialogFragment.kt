/*
 * Bottom sheet for picking a mute duration. The header shows the title from newInstance, or a
 * built-in default. Each option's label is shown, and its length in seconds is carried as the item
 * value.
 */
package com.bralalix.newstudios.main.message.group

import android.os.Bundle
import android.widget.TextView

import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

/**
 * 群成员禁言时长选择弹窗。
 */
class GroupMuteDurationDialogFragment : BottomShowDialogFragment<BottomShowItem<Int>>() {

    companion object {
        private const val ARG_TITLE = "title"

        fun newInstance(title: String): GroupMuteDurationDialogFragment {
            return GroupMuteDurationDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                }
            }
        }
    }

    private var title: String = "选择禁言时长"

    override fun setupHeader(titleView: TextView) {
        titleView.text = title
    }

    override fun readArguments(bundle: Bundle?) {
        // A null bundle, or a missing or blank title, keeps the current default instead of
        // clearing the header.
        title = bundle?.getString(ARG_TITLE).orEmpty().ifBlank { title }
    }

    override fun getItems(): List<BottomShowItem<Int>> {
        return getMuteDurationOptions().map { option ->
            BottomShowItem<Int>().apply {
                text = option.label
                value = option.seconds
            }
        }
    }
}
