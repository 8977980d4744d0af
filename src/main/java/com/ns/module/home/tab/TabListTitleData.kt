/*
 * Pairs a title with explanation text; toString labels it CustomTabListTitleData.
 */
package com.ns.module.home.tab

public data class TabListTitleData(var title: String, var explain: String) {

    override fun toString(): String {
        return "CustomTabListTitleData(title=$title, explain=$explain)"
    }
}
