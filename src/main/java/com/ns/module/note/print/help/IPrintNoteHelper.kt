/*
 * Supplies the print result screen's title and button text, and handles the completion click.
 */
package com.ns.module.note.print.help

interface IPrintNoteHelper {

    /**
     * 打印结果完成点击处理。
     */
    fun onCompleteRequest()

    /**
     * 打印结果完成界面，按钮字符串。
     */
    fun getCompleteString():String

    /**
     * 打印任务执行结果的标题字符串。
     */
    fun getTitleString():String
}
