/*
 * Provides a bookmark-collection subscribe button that shows a count, an icon and a progress bar,
 * and can send the subscribe or unsubscribe request itself. Data comes in through bind. Every
 * visual change goes through setState, which also sets visibility and whether the view is enabled.
 * Clicks are passed to an OnChangeStateAction when one is registered; otherwise
 * requestSubscription switches to loading, calls the server and then applies the result. A success
 * changes the stored total by one; a failure or error returns to the earlier state and shows a
 * toast.
 */
package com.ns.module.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import com.google.gson.JsonElement
import com.ns.module.common.R
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.databinding.BookmarkSubscribeButtonV3LayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FavoritesSubscribeRequest
import me.galterix.utils.async.resolver.DirectResolver

class BookmarkSubscribeButtonViewV3 : RelativeLayout {

    companion object {
        /**
         * This value comes from a subscribe_status of -1 in bind. setState does not handle it on
         * its own, so the view ends up hidden.
         */
        const val STATE_SELF = -1

        // 取消订阅
        const val STATE_UNSUBSCRIBE = 0

        // 已订阅
        const val STATE_SUBSCRIBED = 1

        // 请求中
        const val STATE_LOADING = 2
    }

    /**
     * initView runs in the constructor body, after all property initializers. So subscribeText,
     * the drawable ids and the state fields are ready when it calls setState.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private lateinit var binding: BookmarkSubscribeButtonV3LayoutBinding
    var nameView: TextView? = null

    /**
     * A registered listener takes over clicks completely. The built-in request is then never sent,
     * and the listener is given no state.
     */
    interface OnChangeStateAction {
        fun onChangeState()
    }

    private var listener: OnChangeStateAction? = null

    fun setOnChangeStateAction(listener: OnChangeStateAction) {
        this.listener = listener
    }

    private fun initView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        binding = BookmarkSubscribeButtonV3LayoutBinding.inflate(layoutInflater, this, true)
        binding.root.setOnClickListener {
            // Only a subscribed button asks for confirmation. The negative button performs the
            // action and the positive one only dismisses the dialog.
            if (state == STATE_SUBSCRIBED) {
                val dialog = AlertDialog.Builder(context)
                    .setMessage(R.string.un_subscribe_dialog_message)
                    .setPositiveButton("继续订阅", null)
                    .setNegativeButton("取消订阅") { _, _ ->
                        if (listener != null) {
                            listener!!.onChangeState()
                        } else {
                            requestSubscription()
                        }
                    }
                    .create()
                dialog.show()
                // getButton is called after show() because the dialog's buttons only exist once it
                // is shown.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
            } else {
                if (listener != null) {
                    listener!!.onChangeState()
                } else {
                    requestSubscription()
                }
            }
        }
        // Sets the starting look: visible, unsubscribed, with the placeholder label until bind is
        // called.
        setState(STATE_UNSUBSCRIBE, null)
        nameView = binding.nameText
    }

    private var state: Int = 0
    /**
     * Set to -1 when the bean carries no id; requestSubscription then does nothing.
     */
    private var id: Long = -1
    private var subscribeStatus: Int = 0
    private var subscribedTotal: Long = 0

    private fun requestSubscription() {
        // Ignores clicks before a valid id is bound and while a request is pending.
        if (id <= 0 || state == STATE_LOADING) {
            return
        }

        // origin is saved for rollback. subscribe holds only when the current state is
        // STATE_UNSUBSCRIBE; from STATE_SUBSCRIBED the request unsubscribes.
        val origin = state
        val subscribe = state == 0

        setState(STATE_LOADING, null)
        FavoritesSubscribeRequest
            .requestFavoritesSubscribe(id, subscribe, "收藏夹详情页")
            .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void> {
                override fun resolve(newValue: MagicApiResponse<JsonElement>): Void? {
                    // A result delivered after the view was detached is ignored, so nothing on
                    // screen changes and no toast appears.
                    if (!isAttachedToWindow) {
                        return null
                    }
                    if (newValue.isSuccess) {
                        // Example: a total of 9 becomes 10 on subscribe, and a negative total like
                        // -2 becomes 1. On unsubscribe 9 becomes 8, and 0 stays 0.
                        subscribedTotal = when {
                            subscribe -> (subscribedTotal + 1).coerceAtLeast(1)
                            subscribedTotal > 0 -> subscribedTotal - 1
                            else -> 0
                        }
                        setState(if (subscribe) STATE_SUBSCRIBED else STATE_UNSUBSCRIBE, subscribedTotal)
                        subscribeStatus = if (subscribe) STATE_SUBSCRIBED else STATE_UNSUBSCRIBE
                    } else {
                        // A non-success response puts back the earlier state with the count
                        // unchanged and shows the server message if there is one.
                        setState(origin, subscribedTotal)
                        showToast(newValue.message)
                    }
                    return null
                }

                override fun reject(e: Exception?): Void? {
                    if (!isAttachedToWindow) {
                        return null
                    }
                    setState(origin, subscribedTotal)

                    val message = HttpErrors.getErrorMessage(e)
                    showToast(message)
                    return null
                }
            })
    }

    private fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun bind(bean: BookmarkBean) {
        id = bean.id ?: -1
        subscribedTotal = bean.subscribed_total ?: 0

        // Status 1 renders as subscribed at once. -1 becomes STATE_SELF, and every other value,
        // including null, becomes unsubscribed.
        when (bean.subscribe_status) {
            1 -> {
                subscribeStatus = STATE_SUBSCRIBED
                setState(subscribeStatus, subscribedTotal)
                return
            }
            -1 -> {
                subscribeStatus = STATE_SELF
            }
            else -> {
                subscribeStatus = STATE_UNSUBSCRIBE
            }
        }
        setState(subscribeStatus, subscribedTotal)
    }

    /**
     * Label used by setState whenever there is no positive count to show.
     */
    private val subscribeText = "订阅"
    private val subscribedText = "已订阅"

    @SuppressLint("ResourceAsColor")
    fun setState(state: Int, total: Long?) {
        // Example: a total of 0 or null shows subscribeText, and any total above zero is formatted
        // by CommonUtils.formatPlayCount.
        val subtitle = if (total != null && total > 0) {
            CommonUtils.formatPlayCount(total)
        } else {
            subscribeText
        }

        this.state = state
        when (this.state) {
            STATE_SUBSCRIBED -> {
                this.visibility = View.VISIBLE
                binding.nameText.text = subtitle
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(selectedResId, 0, 0, 0)
                binding.nameText.setTextColor(resources.getColor(R.color.primary200))
                // Clearing the tint keeps the selected drawable's own colours. The unsubscribed
                // branch below tints the icon grey600 instead.
                TextViewCompat.setCompoundDrawableTintList(binding.nameText, null)
                binding.progressBar.visibility = View.GONE
                isEnabled = true
            }
            STATE_UNSUBSCRIBE -> {
                this.visibility = View.VISIBLE
                binding.nameText.text = subtitle
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(unSelectedResId, 0, 0, 0)
                binding.nameText.setTextColor(resources.getColor(R.color.grey600))
                TextViewCompat.setCompoundDrawableTintList(binding.nameText, ColorStateList.valueOf(context.resources.getColor(R.color.grey600)))
                binding.progressBar.visibility = View.GONE
                isEnabled = true
            }
            STATE_LOADING -> {
                this.visibility = View.VISIBLE
                // The loading look empties the text and icon, shows the spinner and disables the
                // view, leaving text colour and tint unchanged.
                binding.nameText.text = ""
                binding.progressBar.visibility = View.VISIBLE
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                isEnabled = false
            }
            else -> {
                // Unknown states such as STATE_SELF remove the view from layout and disable it.
                this.visibility = View.GONE
                isEnabled = false
            }
        }
    }

    /**
     * Changing these ids does not redraw the view; the new icon appears on the next setState.
     */
    @DrawableRes
    var unSelectedResId = R.drawable.item_bookmark_card_subscribe2

    @DrawableRes
    var selectedResId = R.drawable.item_bookmark_card_subscribe2_ed
}
