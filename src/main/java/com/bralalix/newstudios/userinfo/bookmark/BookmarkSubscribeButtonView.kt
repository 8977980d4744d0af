/*
 * A compound button that shows one of four subscription states and hands the subscribe or
 * unsubscribe work to a caller-supplied OnChangeStateAction. A click never changes the state
 * itself; only setState does, so the listener's code must call it, for example with LOADING and
 * then SUBSCRIBED or UNSUBSCRIBE. Leaving the subscribed state goes through a confirmation dialog
 * first.
 */
package com.bralalix.newstudios.userinfo.bookmark

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import com.ns.module.common.databinding.BookmarkSubscribeButtonLayoutBinding
import com.bralalix.newstudios.R

class BookmarkSubscribeButtonView : RelativeLayout {

    /**
     * Called directly on a click in any state other than SUBSCRIBED, or after the user confirms in
     * the unsubscribe dialog. With no listener set, the call is skipped.
     */
    interface OnChangeStateAction {
        fun onChangeState()
    }

    constructor(context: Context):super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private lateinit var binding: BookmarkSubscribeButtonLayoutBinding

    companion object {
        /**
         * STATE_SELF, like any value setState does not list, hides and disables the view.
         */
        const val STATE_SELF = -1
        const val STATE_UNSUBSCRIBE = 0
        const val STATE_SUBSCRIBED = 1
        const val STATE_LOADING = 2
    }

    /**
     * onButtonClick reads this to choose between calling back at once and asking for confirmation.
     * Only setState writes it.
     */
    private var state = STATE_UNSUBSCRIBE

    private val subscribeLabel = "订阅"
    private val subscribedLabel = "已订阅"

    private var changeStateAction: OnChangeStateAction? = null

    fun setOnChangeStateAction(listener: BookmarkSubscribeButtonView.OnChangeStateAction) {
        changeStateAction = listener
    }

    private fun onButtonClick(view: View) {
        if (state == STATE_SUBSCRIBED) {
            // The positive button only dismisses the dialog, so the subscription is kept. Only the
            // negative button fires the callback.
            val dialog = AlertDialog.Builder(context)
                .setMessage(R.string.un_subscribe_dialog_message)
                .setPositiveButton("继续订阅", null)
                .setNegativeButton("取消订阅") { dialog, which ->
                    changeStateAction?.onChangeState()
                }
                .create()
            dialog.show()
            // getButton returns a button only after show() has built the dialog, so the grey
            // recolour must follow show().
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.GRAY)
        } else {
            changeStateAction?.onChangeState()
        }
    }

    private fun initView(context: Context) {
        // The layout is attached to this view, and clicks are taken on its root rather than on
        // this RelativeLayout.
        binding = BookmarkSubscribeButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.setOnClickListener { onButtonClick(it) }
        // Each instance starts visible and unsubscribed, so the label and icon are set before a
        // caller applies the real state.
        setState(STATE_UNSUBSCRIBE)
    }

    /**
     * Stores the state first, then restyles the label, icon, tint and progress bar. LOADING blanks
     * the label and icon and shows the spinner.
     */
    @SuppressLint("ResourceAsColor")
    fun setState(state: Int) {
        this.state = state
        when (state) {
            STATE_UNSUBSCRIBE -> {
                this.visibility = View.VISIBLE
                this.binding!!.nameText.text = subscribeLabel
                this.binding!!.nameText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bookmark_comment_like, 0, 0, 0)
                this.binding!!.nameText.setTextColor(resources.getColor(R.color.grey800))
                TextViewCompat.setCompoundDrawableTintList(binding!!.nameText, ColorStateList.valueOf(context.resources.getColor(R.color.grey800)))
                this.binding!!.progressBar.visibility = View.GONE
                this.isEnabled = true
            }
            STATE_SUBSCRIBED -> {
                this.visibility = View.VISIBLE
                this.binding!!.nameText.text = subscribedLabel
                this.binding!!.nameText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bookmark_comment_liked, 0, 0, 0)
                this.binding!!.nameText.setTextColor(resources.getColor(R.color.grey400))
                TextViewCompat.setCompoundDrawableTintList(binding!!.nameText, null)
                TextViewCompat.setCompoundDrawableTintList(binding!!.nameText, ColorStateList.valueOf(context.resources.getColor(R.color.grey400)))
                this.binding!!.progressBar.visibility = View.GONE
                this.isEnabled = true
            }
            STATE_LOADING -> {
                this.visibility = View.VISIBLE
                this.binding!!.nameText.text = ""
                this.binding!!.progressBar.visibility = View.VISIBLE
                this.binding!!.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                this.isEnabled = false
            }
            else -> {
                this.visibility = View.GONE
                this.isEnabled = false
            }
        }
    }
}
