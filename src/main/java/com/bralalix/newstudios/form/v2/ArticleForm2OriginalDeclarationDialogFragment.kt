/*
 * Bottom picker for the originality declaration that offers two items with Boolean values true and
 * false, with exactly one preselected from KEY_IS_ORIGINAL.
 */
package com.bralalix.newstudios.form.v2

import android.os.Bundle
import android.widget.TextView
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.views.BottomShowDialogFragment

class ArticleForm2OriginalDeclarationDialogFragment : BottomShowDialogFragment<BottomShowItem<Boolean>>() {

    override fun setupHeader(view: TextView?) {
        view?.text = "原创声明"
    }

    /**
     * Left empty because getItems reads the arguments itself.
     */
    override fun readArguments(savedInstanceState: Bundle?) {

    }

    override fun getItems(): List<BottomShowItem<Boolean>> {
        // Defaults to true, so without the argument the first item is selected.
        val isOriginal = arguments?.getBoolean(KEY_IS_ORIGINAL, true) ?: true
        return listOf(
            BottomShowItem<Boolean>().apply {
                text = "该作品为原创作品"
                value = true
                isSelected = isOriginal
            },
            BottomShowItem<Boolean>().apply {
                text = "该作品为转载作品"
                value = false
                isSelected = !isOriginal
            },
        )
    }

    companion object {
        const val KEY_IS_ORIGINAL = "key_is_original"
    }
}
