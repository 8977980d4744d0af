/*
 * Bottom sheet that offers two contact options, each item carrying a string type key in its value
 * field. The base class gets the title, item list and click handler from the overrides here. A
 * click is routed by that key to the matching listener method, and the sheet is then dismissed.
 */
package com.bralalix.newstudios.userinfo

import android.os.Bundle
import android.widget.TextView
import com.ns.module.common.adapter.BottomShowAdapter
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragmentWithSubText

class UserDetailCommunicationDialog : BottomShowDialogFragmentWithSubText<BottomShowItem<String>>() {

    interface OnCommunicationClickListener {
        fun onPrivateMessageClick()
        fun onPayTalkClick()
    }

    private var listener: OnCommunicationClickListener? = null

    companion object {
        const val TYPE_PRIVATE_MESSAGE = "private_message"
        const val TYPE_PAY_TALK = "pay_talk"
    }

    override fun setupHeader(titleView: TextView) {
        titleView.text = "请选择联系方式"
    }

    /**
     * Nothing is read from the arguments because the items are fixed.
     */
    override fun readArguments(bundle: Bundle?) {}

    @Suppress("UNCHECKED_CAST")
    override fun getItemClickListener(): BottomShowAdapter.OnBottomShowItemClickListener {
        // The adapter's untyped item is cast back to the BottomShowItem<String> type that getItems
        // supplies.
        return BottomShowAdapter.OnBottomShowItemClickListener { item -> onItemClick(item as BottomShowItem<String>) }
    }

    override fun getItems(): List<BottomShowItem<String>> {
        return listOf(
            createItem("私信联系", "直接联系", TYPE_PRIVATE_MESSAGE),
            createItem("意向合作", "平台转达，更快速", TYPE_PAY_TALK)
        )
    }

    private fun createItem(text: String, subtext: String, value: String): BottomShowItem<String> {
        return BottomShowItem<String>().also {
            it.text = text
            it.subtext = subtext
            it.value = value
        }
    }

    private fun onItemClick(item: BottomShowItem<String>) {
        // An unknown value matches no branch and a null listener skips the call, but the sheet is
        // dismissed in every case.
        when (item.value) {
            TYPE_PRIVATE_MESSAGE -> listener?.onPrivateMessageClick()
            TYPE_PAY_TALK -> listener?.onPayTalkClick()
        }
        dismiss()
    }

    fun setCommunicationClickListener(listener: OnCommunicationClickListener?) {
        this.listener = listener
    }

}
