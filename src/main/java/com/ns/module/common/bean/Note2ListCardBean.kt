/*
 * A list card with a type string, note or ad data, and the two known type constants.
 */
package com.ns.module.common.bean

data class Note2ListCardBean(
    val type: String? = null,//note  note_ad
    val note: NoteDetailBean? = null,//数据bean
    val note_ad: Note2AdBean? = null//广告bean
) {
    companion object {
        const val TYPE_NOTE = "note"
        const val TYPE_AD = "note_ad"
    }
}
