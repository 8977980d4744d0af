/*
 * Shows or hides the soft keyboard for a given view through the application context's
 * InputMethodManager, moving focus first in each case.
 */
package com.ns.module.common.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlin.jvm.JvmStatic

/**
 * 软键盘显示/隐藏工具类
 */
object KeyboardUtils {

    /**
     * 隐藏软键盘并清除焦点
     *
     * @param focusableView 持有焦点的控件
     */
    @JvmStatic
    fun hideKeyboard(focusableView: View) {
        focusableView.clearFocus()
        val imm = focusableView.context.applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS asks the input method to hide unless it was shown by a forced request.
        imm.hideSoftInputFromWindow(focusableView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 请求焦点并弹出软键盘
     *
     * @param focusableView 要获取焦点的 EditText
     */
    @JvmStatic
    fun showKeyboard(focusableView: EditText) {
        focusableView.requestFocus()
        val imm = focusableView.context.applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not explicitly user-initiated. Focus is requested
        // first so this EditText is the input target.
        imm.showSoftInput(focusableView, InputMethodManager.SHOW_IMPLICIT)
    }
}
