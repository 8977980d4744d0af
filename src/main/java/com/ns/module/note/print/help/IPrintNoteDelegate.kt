/*
 * Supplies a print layout with its inputs: the note print view model, the date to insert, the note
 * ID and an optional selected topic.
 */
package com.ns.module.note.print.help

import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.note.print.NotePrintViewModel
import printdata.PrintDate

interface IPrintNoteDelegate {

    /**
     * 备忘录的版式数据
     */
    fun getPrintViewModel(): NotePrintViewModel?

    /**
     * 标记打印版式插入的日期信息
     */
    fun getPrintDate(): PrintDate

    /**
     * 标记打印版式的备忘录ID
     */
    fun getNoteId(): Long?

    /**
     * 版式使用的板块选择，可能为空。
     */
    fun getPrintSelectTopic(): TopicOptionBean?

}
