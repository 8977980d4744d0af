/*
 * The keep-or-block decision is made once per gesture, on ACTION_DOWN. A down inside the visible
 * bottom notice always passes through. Otherwise, NoteDraftStore.toastIfMuted is given the host
 * activity's key_peer_id extra and whether that activity is a GroupChatActivity, and its result
 * decides whether the rest of the gesture is swallowed here. onMeasure reports the offered size
 * before measuring.
 */
package com.bralalix.newstudios.main.message

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.group.GroupChatActivity

/**
 * 聊天页底部输入区：处于禁言状态时拦截触摸，不向子 View 分发（底部禁言提示区域除外）；测量时汇报可用空间。
 */
class IMSystemMuteInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onAvailableSpaceChangedListener: OnAvailableSpaceChangedListener? = null
    private var muteTouches = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Reset on every down, so a blocked earlier gesture never affects a new one.
            muteTouches = false
            val bottom = findViewById<View>(R.id.system_mute_notice_bottom)
            if (bottom != null && bottom.visibility == View.VISIBLE) {
                val r = Rect()
                bottom.getGlobalVisibleRect(r)
                if (r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    return super.dispatchTouchEvent(event)
                }
            }
            val activity = IMSystemMuteUi.findActivity(context)
            // With no activity found, touches are never blocked.
            muteTouches = activity != null && NoteDraftStore.toastIfMuted(
                context,
                activity.intent.getStringExtra("key_peer_id"),
                activity is GroupChatActivity,
            )
        }
        if (!muteTouches) {
            return super.dispatchTouchEvent(event)
        }
        // Returning true consumes each event, so children never see a blocked gesture. The flag
        // clears when that gesture ends.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            muteTouches = false
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED height carries no real bound, so it is not reported.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            onAvailableSpaceChangedListener?.onAvailableSpaceChanged(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec),
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface OnAvailableSpaceChangedListener {
        fun onAvailableSpaceChanged(width: Int, height: Int)
    }
}
