/*
 * Implements a pill-shaped subscribe button for a bookmark collection. bind() takes the id,
 * subscriber count and status from a BookmarkBean and calls setState, which picks the label,
 * outline drawable, text color, progress bar and enabled flag. A click either goes to an
 * OnChangeStateAction or runs subscribe(). subscribe() moves to STATE_LOADING, sends the request,
 * and on callback applies the new state or reverts to the starting one. Unlike the other variant,
 * the button stays visible when subscribed, shows a different label, and gives no toast on
 * success.
 */
package com.ns.module.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonElement
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.databinding.BookmarkSubscribeButtonV5LayoutBinding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.FavoritesSubscribeRequest
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import me.galterix.utils.async.resolver.DirectResolver

class BookmarkSubscribeButtonViewV5 : RelativeLayout {
    companion object {
        /**
         * bind() maps a subscribe_status of -1 to STATE_SELF, which setState hides and disables in
         * its else branch.
         */
        const val STATE_SELF = -1
        const val STATE_UNSUBSCRIBE = 0
        const val STATE_SUBSCRIBED = 1
        const val STATE_LOADING = 2
    }

    /**
     * Inflated in initView; setState uses it, so it must exist before the first setState call.
     */
    private lateinit var binding: BookmarkSubscribeButtonV5LayoutBinding

    /**
     * 0 : 未订阅
     * 1 : 已订阅
     * 2 : 加载中
     */
    /**
     * STATE_UNSUBSCRIBE, STATE_SUBSCRIBED, STATE_LOADING
     */
    private var state = STATE_UNSUBSCRIBE
    /**
     * When present, clicks call only this listener instead of subscribe().
     */
    private var onChangeStateAction: OnChangeStateAction? = null
    /**
     * Assigned after the initial setState in initView.
     */
    private lateinit var nameView: TextView
    private lateinit var rootView: View

    private val followText = "订阅"
    private val followedText = "已订阅"

    /**
     * Stays -1 until bind(); subscribe() does nothing while the value is zero or below.
     */
    private var bookId: Long = -1 // 收藏夹id

    /**
     * Last confirmed state from bind() or a successful request; it is never STATE_LOADING.
     */
    private var subscribeStatus = STATE_UNSUBSCRIBE
    private var subscribedTotal: Long = 0
    /**
     * Built once in initView and reused by every setState call as the root background.
     */
    private lateinit var mUnFollowShape: GradientDrawable
    private lateinit var mFollowedShape: GradientDrawable

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // A 100dp radius rounds the ends fully for any button shorter than 200dp, giving a pill
        // shape.
        val radius = DensityUtil.dp2px(context, 100f).toFloat()
        mFollowedShape = GradientDrawable()
        mFollowedShape.cornerRadius = radius
        mFollowedShape.setColor(Color.TRANSPARENT)
        // Both shapes have a transparent fill and a 0.5dp outline, and differ only in stroke
        // color.
        mFollowedShape.setStroke(DensityUtil.dp2px(context, 0.5f), Color.parseColor("#9CA3AF"))

        mUnFollowShape = GradientDrawable()
        mUnFollowShape.cornerRadius = radius
        mUnFollowShape.setColor(Color.TRANSPARENT)
        mUnFollowShape.setStroke(DensityUtil.dp2px(context, 0.5f), Color.parseColor("#E74B3B"))
        // The shapes are built before inflating, so the setState call below can apply them as
        // backgrounds.
        binding = BookmarkSubscribeButtonV5LayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
        rootView = binding.root
        binding.root.setOnClickListener { v: View -> this.onViewClick(v) }

        // Starts as unsubscribed and clickable before any bind().
        setState(STATE_UNSUBSCRIBE)

        nameView = binding.nameText
    }

    private fun onViewClick(v: View) {
        // While subscribed, a click opens a confirmation dialog; only its negative button goes on
        // to unsubscribe.
        if (state == STATE_SUBSCRIBED) {
            val dialog: AlertDialog = AlertDialog.Builder(context)
                .setMessage(ResourceIds.StringRes.un_subscribe_dialog_message)
                .setPositiveButton(
                    "继续订阅",
                    null,
                )
                .setNegativeButton(
                    "取消订阅",
                ) { di, i ->
                    if (onChangeStateAction != null) {
                        onChangeStateAction!!.onChangeState()
                    } else {
                        subscribe()
                    }
                }
                .create()
            dialog.show()
            // The negative button is recolored after show(), because the dialog buttons do not
            // exist before show.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
        } else {
            if (onChangeStateAction != null) {
                onChangeStateAction!!.onChangeState()
            } else {
                subscribe()
            }
        }
    }

    private fun subscribe() {
        // Rejects calls before bind() and while a request is in flight, so rapid taps send one
        // request.
        if (bookId <= 0 || state == STATE_LOADING) {
            return
        }
        val stateOnStart: Int = state
        // Only STATE_UNSUBSCRIBE sends a subscribe request; any other starting state sends an
        // unsubscribe.
        val isSubscribe: Boolean = stateOnStart == STATE_UNSUBSCRIBE
        // Disables the view and blocks the guard above until a callback replaces the state.
        setState(STATE_LOADING)
        FavoritesSubscribeRequest.requestFavoritesSubscribe(
            bookId,
            isSubscribe,
            "收藏夹详情页",
        )
            .then<Void>(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                override fun resolve(newValue: MagicApiResponse<JsonElement>): Void? =
                    if (!isAttachedToWindow) {
                        null
                    } else {
                        if (newValue.isSuccess) {
                            val newState: Int =
                                if (isSubscribe) STATE_SUBSCRIBED else STATE_UNSUBSCRIBE
                            when (newState) {
                                STATE_SUBSCRIBED -> {
                                    // Subscribing raises the count to at least 1: 0 becomes 1, and
                                    // 7 becomes 8.
                                    subscribedTotal = (subscribedTotal + 1).coerceAtLeast(1L)
                                }

                                // Unsubscribing lowers the count but floors it at zero: 4 becomes
                                // 3, and 0 stays 0.
                                STATE_UNSUBSCRIBE -> subscribedTotal =
                                    if (subscribedTotal > 0) subscribedTotal - 1 else 0
                            }
                            setState(newState)
                            subscribeStatus = newState
                        } else {
                            // If the server reports failure, the starting state is restored and
                            // the count is left untouched.
                            setState(stateOnStart)
                            showToast(newValue.message)
                        }
                        null
                    }

                override fun reject(e: Exception?): Void? =
                    if (!isAttachedToWindow) {
                        null
                    } else {
                        // On a transport error, the state is restored; HttpErrors supplies the
                        // text, and showToast skips it if it is empty.
                        setState(stateOnStart)
                        val msg: String? = HttpErrors.getErrorMessage(e)
                        showToast(msg)
                        null
                    }
            })
    }

    private fun showToast(msg: String?) {
        // Nothing is shown for a null or empty message.
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun bind(bean: BookmarkBean) {
        // A missing id becomes -1, which leaves subscribe() inactive.
        bookId = (if (null != bean.id) bean.id else -1.toLong()) ?: -1
        subscribedTotal = bean.subscribed_total ?: 0
        // 是否订阅
        if (bean.subscribe_status == STATE_SUBSCRIBED) {
            subscribeStatus = STATE_SUBSCRIBED
            setState(STATE_SUBSCRIBED)
        } else {
            subscribeStatus =
                if (bean.subscribe_status == STATE_SELF) STATE_SELF else STATE_UNSUBSCRIBE
            setState(subscribeStatus)
        }
    }

    fun setOnChangeStateAction(listener: OnChangeStateAction) {
        onChangeStateAction = listener
    }

    @SuppressLint("ResourceAsColor")
    fun setState(state: Int) {
        this.state = state
        when (state) {
            STATE_UNSUBSCRIBE -> {
                setVisibility(VISIBLE)
                binding.nameText.setText(followText)
                // Unsubscribed uses the mUnFollowShape outline and shows the subscribe label.
                binding.root.setBackgroundDrawable(mUnFollowShape)
                binding.nameText.setTextColor(
                    resources.getColor(ResourceIds.ColorRes.primary200),
                )
                binding.progressBar.setVisibility(GONE)
                setEnabled(true)
            }

            STATE_SUBSCRIBED -> {
                // Subscribed stays visible and clickable, so a click reaches the confirmation
                // dialog.
                setVisibility(VISIBLE)
                binding.nameText.setText(followedText)
                binding.root.setBackgroundDrawable(mFollowedShape)
                binding.nameText.setTextColor(
                    resources.getColor(ResourceIds.ColorRes.grey800),
                )
                binding.progressBar.setVisibility(GONE)
                setEnabled(true)
            }

            // Loading clears the label and icons and shows the spinner; the previous background
            // stays in place.
            STATE_LOADING -> {
                setVisibility(VISIBLE)
                binding.nameText.setText("")
                binding.progressBar.setVisibility(VISIBLE)
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                setEnabled(false)
            }

            else -> {
                setVisibility(GONE)
                setEnabled(false)
            }
        }
    }

    /**
     * Lets a host take over clicks in place of the built-in subscribe request.
     */
    interface OnChangeStateAction {
        fun onChangeState()
    }
}
