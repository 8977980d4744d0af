/*
 * Shows a subscribe button whose look is set only through setState: unsubscribed, subscribed,
 * loading, or hidden for any other value. A click never changes the state itself. It only calls
 * the registered OnChangeStateAction: directly when unsubscribed, and only after confirmation in a
 * dialog when subscribed. The listener must answer by calling setState, for example with
 * STATE_LOADING while work runs and then the resulting state.
 */
package com.ns.module.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.ns.module.common.R
import com.ns.module.common.databinding.SubscribeButtonLayoutBinding

class BrandSubscribeButtonView : RelativeLayout {
    private lateinit var binding: SubscribeButtonLayoutBinding
    /**
     * Holds the last value passed to setState, which the click handler reads to decide whether to
     * ask for confirmation.
     */
    private var state: Int = 0
    /**
     * Only one listener is kept, so setting a new one replaces the old one; while it is null, a
     * click reports nothing.
     */
    private var changeStateAction: OnChangeStateAction? = null
    private val subscribeText: String = "订阅"
    private val subscribedText: String = "已订阅"

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = SubscribeButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.setOnClickListener {
            // setState disables the view for loading and for unknown states, so clicks in those
            // states are ignored here.
            if (!isEnabled) return@setOnClickListener
            if (state == STATE_SUBSCRIBED) {
                // In the subscribed state the positive button only closes the dialog; only the
                // negative button reports the change.
                val dialog: AlertDialog =
                    AlertDialog.Builder(getContext())
                        .setMessage(R.string.un_subscribe_dialog_message)
                        .setPositiveButton("继续订阅", null)
                        .setNegativeButton("取消订阅", DialogInterface.OnClickListener { dialog, which ->
                            if (null != changeStateAction) {
                                changeStateAction!!.onChangeState()
                            }
                        })
                        .create()
                dialog.show()
                // The dialog's buttons exist only after show(), so the gray tint has to be applied
                // after it.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
            } else {
                if (null != changeStateAction) {
                    changeStateAction!!.onChangeState()
                }
            }
        }

        // Every new instance starts with the unsubscribed look until a caller sets another state.
        setState(STATE_UNSUBSCRIBE)
    }

    fun setOnChangeStateAction(listener: OnChangeStateAction) {
        this.changeStateAction = listener
    }

    @SuppressLint("ResourceAsColor")
    fun setState(state: Int) {
        this.state = state
        when (state) {
            STATE_UNSUBSCRIBE -> {
                setVisibility(VISIBLE)
                binding.name.setText(subscribeText)
                binding.name.setBackgroundResource(R.drawable.unsubscribed_button_bg)
                binding.name.setTextColor(getResources().getColor(R.color.red6))
                binding.loadingView.setVisibility(GONE)
                setEnabled(true)
            }
            STATE_SUBSCRIBED -> {
                setVisibility(VISIBLE)
                binding.name.setText(subscribedText)
                binding.name.setBackgroundResource(R.drawable.subscribed_button_bg)
                binding.name.setTextColor(getResources().getColor(R.color.grey4))
                binding.loadingView.setVisibility(GONE)
                setEnabled(true)
            }
            STATE_LOADING -> {
                setVisibility(VISIBLE)
                binding.name.setText("")
                binding.loadingView.setVisibility(VISIBLE)
                // Loading keeps the background from the previous state, drops any compound
                // drawables and shows the spinner in place of text.
                binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                setEnabled(false)
            }
            else -> {
                // Any other value, STATE_SELF included, hides the whole view.
                setVisibility(GONE)
                setEnabled(false)
            }
        }
    }

    companion object {
        const val STATE_UNSUBSCRIBE: Int = 0
        const val STATE_SUBSCRIBED: Int = 1
        const val STATE_LOADING: Int = 2
        const val STATE_SELF: Int = -1
    }

    interface OnChangeStateAction {
        fun onChangeState()
    }
}
