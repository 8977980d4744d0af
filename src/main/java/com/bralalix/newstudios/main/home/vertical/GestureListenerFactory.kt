package com.bralalix.newstudios.main.home.vertical

import android.content.Context
import android.view.GestureDetector
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.VideoCardBean
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.NSPlayerControlTarget
import com.dorrono.libs.player2.view.NSIPlayerControlView
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener
import com.dorrono.libs.player2.view.NSPlayerControlView
import com.bralalix.newstudios.videodetail.player.PlayerNSOnGestureListener2

/**
 * Supplies the player's control view with a gesture detector. The detector is backed by a
 * PlayerNSOnGestureListener2 tied to the hover view's video view. Each generateGestureDetector
 * call first releases the previous listener through destroy, so at most one listener from this
 * factory is live. The listener gets sprite data for the card's vid and reads the playback speed
 * through a callback.
 */
class GestureListenerFactory(
    private val activity: BaseMagicActivity, private val player: NSPlayer?, private val hoverView: HoverFullscreenVideoView, private val videoCard: VideoCardBean?) : NSOnGenerateGestureDetectorListener {
    private var gestureListener: PlayerNSOnGestureListener2? = null
    override fun generateGestureDetector(context: Context, target: NSPlayerControlTarget, controls: NSIPlayerControlView): GestureDetector {
        destroy()
        // The cast requires the controls to be an NSPlayerControlView. The lambda runs on each
        // query, so it reports the speed selected at that moment.
        gestureListener = PlayerNSOnGestureListener2(activity, player, controls as NSPlayerControlView, HoverFullscreenVideoView.getVideoView(hoverView)  ) { getCurrentSpeed(hoverView) }
        gestureListener!!.setSpriteData(HoverFullscreenVideoView.getSpriteConfig(hoverView, videoCard?.vid))
        // The detector is built with the application context, not the context passed in.
        return GestureDetector(context.applicationContext, gestureListener!!)
    }

    override fun destroy() {
        // Clearing the field means a repeated call finds null and does nothing.
        if (gestureListener != null) {
            gestureListener!!.release()
            gestureListener = null
        }
    }

    companion object {
        private fun getCurrentSpeed(view: HoverFullscreenVideoView): Float {
            val item = HoverFullscreenVideoView.getSelectedSpeedItem(view)
            // The speed falls back to 1.0 when no speed item is selected or its value is null, so
            // with no selection playback is treated as normal speed.
            return (item?.value as Float?) ?: 1.0f
        }
    }
}
