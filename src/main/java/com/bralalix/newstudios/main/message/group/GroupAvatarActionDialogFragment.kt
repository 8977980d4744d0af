/*
 * Offers a bottom sheet with no header and two avatar choices: pick a photo from the phone album,
 * or restore the default avatar. Each choice carries an Int value, 1 or 2, that tells them apart.
 */
package com.bralalix.newstudios.main.message.group

import android.os.Bundle
import android.widget.TextView

import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

class GroupAvatarActionDialogFragment : BottomShowDialogFragment<BottomShowItem<Int>>() {

    override fun readArguments(bundle: Bundle?) {}

    override fun showHeader(): Boolean = false

    override fun setupHeader(titleView: TextView) {}

    override fun getItems(): List<BottomShowItem<Int>> = listOf(
        createItem("从手机相册选择", 1),
        createItem("恢复为默认头像", 2)
    )

    private fun createItem(text: String, value: Int): BottomShowItem<Int> =
        BottomShowItem<Int>().apply {
            setText(text)
            setValue(value)
        }
}
