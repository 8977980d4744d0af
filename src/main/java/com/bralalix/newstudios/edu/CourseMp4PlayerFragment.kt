package com.bralalix.newstudios.edu

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentCourseMp4PlayerBinding
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.NSPlayerControlTarget
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource
import com.dorrono.libs.player2.view.NSIPlayerControlView
import com.dorrono.libs.player2.view.NSVideoView
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.BottomShowItem
import me.galterix.utils.async.Promise

/**
 * Course player for a section whose video is an mp4 file (argument "source"), on the app's own
 * player (NSPlayer in an NSVideoView). Gestures go through PlayerGestureController; the end, the
 * first rendered frame, the speed button, full screen and back are reported to the course page
 * (ICourseDetailBridge).
 */
class CourseMp4PlayerFragment : BaseCourseDetailFragment(), ICoursePlayerBridge {

    companion object {
        /**
         * Screen mode the course page receives when the player fills the page's window in portrait;
         * the page then keeps its 16:9 player box.
         */
        const val COURSE_PLAYER_FULL_WINDOW = 4

        /** Gesture detector of the player view, driven by a PlayerGestureController of fragment. */
        @JvmStatic
        fun newGestureDetector(
            fragment: CourseMp4PlayerFragment,
            context: Context,
            target: NSPlayerControlTarget,
            view: NSIPlayerControlView,
        ): GestureDetector {
            fragment.gestureController?.release()
            val controller = PlayerGestureController(fragment)
            fragment.gestureController = controller
            return GestureDetector(context.applicationContext, controller)
        }
    }

    private var _binding: FragmentCourseMp4PlayerBinding? = null
    private val binding get() = _binding!!
    private lateinit var player: NSPlayer
    private var gestureController: PlayerGestureController? = null
    private var speedInfo: BottomShowItem<Float>? = null
    private var wasPlaying = false

    private val bridge: ICourseDetailBridge?
        get() = activity as? ICourseDetailBridge

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = FragmentCourseMp4PlayerBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = NSPlayer(requireContext().applicationContext)
        player.setAutoPlay(true)
        val videoView = binding.videoView
        videoView.setPlayer(player)
        videoView.setScreenMode(NSVideoView.PLAYERSCREENMODE_PORTRAIT_INSET)
        videoView.setOnGenerateGestureDetectorListener(AppBarOffsetEvents(this))

        val source = NSPlayerSource()
        source.url = arguments?.getString("source")
        val mediaSource = PlayerMediaSource()
        mediaSource.setSources(listOf(source))
        player.loadMediaInfo { Promise.make(Promise.DirectFunction<PlayerMediaSource> { it.resolve(mediaSource) }) }
        player.onEnd.on { bridge?.onVideoEnd() }
        player.onFirstFrameRendered.on { bridge?.onVideoRenderingStart() }

        videoView.findViewById<View?>(R.id.player_control_back)?.setOnClickListener {
            if (videoView.screenMode == NSVideoView.PLAYERSCREENMODE_PORTRAIT_INSET) {
                bridge?.onTitleBackClick()
            } else {
                enterPortraitSmallScreen()
            }
        }
        videoView.findViewById<View?>(R.id.player_control_scale)?.setOnClickListener {
            if (videoView.screenMode == NSVideoView.PLAYERSCREENMODE_PORTRAIT_INSET) {
                enterLandscapeFullScreen()
            } else {
                enterPortraitSmallScreen()
            }
        }
        videoView.findViewById<View?>(R.id.player_control_speed)?.setOnClickListener {
            bridge?.onVideoSpeedChanged()
        }
    }

    private fun enterLandscapeFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        binding.videoView.setScreenMode(NSVideoView.PLAYERSCREENMODE_LANDSCAPE_FULLSCREEN)
        bridge?.onScreenModeChange(true, NSVideoView.PLAYERSCREENMODE_LANDSCAPE_FULLSCREEN)
    }

    override fun enterPortraitSmallScreen() {
        val videoView = _binding?.videoView ?: return
        if (videoView.screenMode == NSVideoView.PLAYERSCREENMODE_PORTRAIT_INSET) {
            return
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        videoView.setScreenMode(NSVideoView.PLAYERSCREENMODE_PORTRAIT_INSET)
        bridge?.onScreenModeChange(false, NSVideoView.PLAYERSCREENMODE_PORTRAIT_INSET)
    }

    override fun getNSPlayer(): NSPlayer = player

    override fun getDuration(): Long? = if (::player.isInitialized) player.duration else null

    override fun getCurrentPosition(): Long? = if (::player.isInitialized) player.currentPosition else null

    override fun getCurrentActivity(): BaseMagicActivity? = activity as? BaseMagicActivity

    override fun getRootView(): View = binding.root

    override fun getVideoView(): NSVideoView = binding.videoView

    override fun getCurrentSpeedInfo(): BottomShowItem<Float>? = speedInfo

    override fun changeSpeed(speed: BottomShowItem<Float>?) {
        val value = speed?.value ?: return
        speedInfo = speed
        player.playSpeed = value
    }

    override fun getCurrentSpeed(): Float = if (::player.isInitialized) player.playSpeed else 1f

    /** The 2x hint goes back to its place in the layout, centred at the top of the player. */
    override fun resetSpeedUoViewLayoutParams() {
        _binding?.speedUpView?.apply {
            translationX = 0f
            translationY = 0f
        }
    }

    /** Keeps the current orientation while the page is locked. */
    override fun lockScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun unLockScreenImmediately() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun getCurrentScreenMode(): Int = _binding?.videoView?.screenMode ?: NSVideoView.PLAYERSCREENMODE_PORTRAIT_INSET

    override fun onPause() {
        super.onPause()
        wasPlaying = player.isPlaying
        if (wasPlaying) {
            player.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (wasPlaying) {
            player.play()
            wasPlaying = false
        }
    }

    override fun onDestroyView() {
        gestureController?.release()
        gestureController = null
        binding.videoView.setOnGenerateGestureDetectorListener(null)
        binding.videoView.setPlayer(null)
        player.dispose()
        super.onDestroyView()
    }
}
