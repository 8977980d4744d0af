/*
 * Holds a title card's position and source, and reads its title lazily from the bean, or an empty
 * string when the bean or its title is null.
 */
package com.ns.module.card.holder.data

import com.ns.module.common.bean.TitleCardBean

class TitleCardData(
    bean: TitleCardBean?,
    val from: String,
    val position: Int,
) {
    val title: String by lazy {
        computeTitle(bean)
    }

    companion object {

        private fun computeTitle(bean: TitleCardBean?): String {
            return bean?.getTitle() ?: ""
        }
    }
}
