/*
 * Shows a full-screen pager of images and videos read from intent extras, with an optional
 * callback set looked up in MediaPreviewRegistry by id. MediaPagerAdapter builds one holder per
 * instantiated page and keeps it keyed by position. The activity drives the holders through
 * setActivePosition (on page change, in a post after onCreate and on resume), pauseAll on pause
 * and releaseAll on destroy. Image holders load through Glide and forward taps to the callback.
 * Video holders track prepared, paused and active flags, so a video starts by itself only once it
 * is prepared, selected and not paused.
 */
package com.bralalix.newstudios.media.preview

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageRequestManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityMediaPreviewBinding
import com.bralalix.newstudios.databinding.ItemMediaPreviewImageBinding
import com.bralalix.newstudios.databinding.ItemMediaPreviewVideoBinding

/**
 * 媒体预览页：支持图片和视频的分页预览。
 */
class MediaPreviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMediaPreviewBinding
    private var pagerAdapter: MediaPagerAdapter? = null
    private var callbackId: String? = null
    private var callback: MediaPreviewRegistry.Callbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用自定义过渡动画：从底部滑入，旧页面停留
        overridePendingTransition(
            R.anim.media_preview_slide_in_bottom,
            R.anim.media_preview_stay
        )
        binding = ActivityMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupSystemBars()

        callbackId = intent.getStringExtra("media_preview_callback_id")
        callback = MediaPreviewRegistry.findCallback(callbackId)

        // Finishing here leaves pagerAdapter null, so onResume, onPause and onDestroy skip adapter
        // work through their safe calls.
        val items = intent.getParcelableArrayListExtra<MediaPreviewItem>("media_preview_items").orEmpty()
        if (items.isEmpty()) {
            finish()
            return
        }

        // This must come after the empty check, because with no items lastIndex is -1 and
        // coerceIn(0, -1) would throw. Example: position 7 with 3 items becomes 2, and -1 becomes
        // 0.
        val startPosition = intent.getIntExtra("media_preview_position", 0).coerceIn(0, items.lastIndex)
        val autoPlay = intent.getBooleanExtra("media_preview_auto_play", true)
        val muted = intent.getBooleanExtra("media_preview_muted", false)

        binding.closeButton.setOnClickListener { finish() }
        val adapter = MediaPagerAdapter(
            items = items,
            autoPlay = autoPlay,
            muted = muted,
            callback = callback,
            toast = ::showToast
        )
        pagerAdapter = adapter

        binding.previewPager.adapter = adapter
        // Keeps one page on each side instantiated, so holders can hold up to three entries and
        // setActivePosition pauses the neighbours.
        binding.previewPager.offscreenPageLimit = 1
        binding.previewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePageIndicator(position, items.size)
                adapter.setActivePosition(position)
            }
        })
        binding.previewPager.currentItem = startPosition
        // Called directly because the start page needs its indicator text even when no page change
        // is reported.
        updatePageIndicator(startPosition, items.size)
        // Holders are added only when the pager creates its pages. Without this later call, a
        // start-page video could keep active false, and its prepared listener would then not start
        // it.
        binding.previewPager.post {
            // 首屏时再次刷新当前页状态，确保视频能拿到正确的激活态。
            adapter.setActivePosition(binding.previewPager.currentItem)
        }
    }

    /**
     * On first launch holders may still be empty here; the post in onCreate covers that case.
     */
    override fun onResume() {
        super.onResume()
        // 从后台或页面切换回来后，继续把当前页设为激活页。
        pagerAdapter?.setActivePosition(binding.previewPager.currentItem)
    }

    override fun onPause() {
        // pause() clears only the active flag, not paused, so an auto-playing video that the user
        // never paused starts again when onResume calls play().
        pagerAdapter?.pauseAll()
        super.onPause()
    }

    override fun onDestroy() {
        pagerAdapter?.releaseAll()
        pagerAdapter = null
        // The callback leaves the registry only on a real finish. A destroy without finishing,
        // such as a recreate, keeps it registered so the new instance can find it by the same id.
        if (isFinishing) {
            MediaPreviewRegistry.removeCallback(callbackId)
        }
        callback = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Routed through finish so the custom exit animation also runs on back.
        finish()
    }

    override fun finish() {
        // The close button, the back key and the empty-items path all end here, so each of them
        // gets the slide-out animation.
        super.finish()
        // 关闭时使用自定义退出动画。
        overridePendingTransition(
            R.anim.media_preview_stay,
            R.anim.media_preview_slide_out_bottom
        )
    }

    private fun setupSystemBars() {
        // 内容延伸到状态栏下方，顶部栏根据状态栏高度自行留白。
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        // These flags lay content out behind the status bar, which is why the toolbar needs its
        // own top padding below.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val statusBarHeight = getStatusBarHeight()
        binding.toolbarContainer.setPadding(0, statusBarHeight, 0, 0)
        binding.toolbarContainer.layoutParams =
            (binding.toolbarContainer.layoutParams.apply {
                // Example: a 72px status bar at density 3 gives 72 + 168 = 240px, so the toolbar
                // keeps 56dp of room below the padding.
                height = statusBarHeight + DensityUtil2.dp2px(this@MediaPreviewActivity, 56f)
            })
    }

    private fun getStatusBarHeight(): Int {
        // The lookup returns 0 when the platform has no such dimen, and then no padding is added.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    private fun updatePageIndicator(position: Int, count: Int) {
        binding.pageIndicator.isVisible = count > 1
        // Example: position 0 of 3 shows "1/3"; the text is still set when the view is hidden for
        // a single item.
        binding.pageIndicator.text = "${position + 1}/$count"
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private class MediaPagerAdapter(
        private val items: List<MediaPreviewItem>,
        private val autoPlay: Boolean,
        private val muted: Boolean,
        private val callback: MediaPreviewRegistry.Callbacks?,
        private val toast: (String) -> Unit
    ) : PagerAdapter() {
        /**
         * Maps page position to live holder and only contains pages between instantiateItem and
         * destroyItem.
         */
        private val holders = linkedMapOf<Int, MediaPageHolder>()

        override fun getCount(): Int = items.size

        /**
         * instantiateItem returns the holder's root view as the page key, so a reference
         * comparison matches a page to its view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        /**
         * The item's isVideo flag picks the holder type. Views are inflated without attaching and
         * then added by hand, as PagerAdapter expects. A new holder replaces any entry at the same
         * position.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = items[position]
            val holder = if (item.isVideo) {
                val binding = ItemMediaPreviewVideoBinding.inflate(
                    LayoutInflater.from(container.context),
                    container,
                    false
                )
                VideoPageHolder(
                    binding = binding,
                    item = item,
                    autoPlay = autoPlay,
                    muted = muted,
                    toast = toast
                )
            } else {
                val binding = ItemMediaPreviewImageBinding.inflate(
                    LayoutInflater.from(container.context),
                    container,
                    false
                )
                ImagePageHolder(
                    binding = binding,
                    item = item,
                    position = position,
                    callback = callback
                )
            }
            holders[position] = holder
            container.addView(holder.itemView)
            return holder.itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Releasing before removal stops video playback and clears image requests for pages
            // the pager drops.
            holders.remove(position)?.release()
            container.removeView(`object` as View)
        }

        /**
         * Only instantiated positions are visited, so a position with no holder yet is silently
         * skipped until the post or onResume calls again.
         */
        fun setActivePosition(position: Int) {
            holders.forEach { (index, holder) ->
                if (index == position) {
                    holder.play()
                } else {
                    holder.pause()
                }
            }
        }

        fun pauseAll() {
            holders.values.forEach(MediaPageHolder::pause)
        }

        fun releaseAll() {
            holders.values.forEach(MediaPageHolder::release)
            // Clearing the map means a later destroyItem finds nothing, so release never runs
            // twice on the same holder.
            holders.clear()
        }
    }

    private abstract class MediaPageHolder(
        val itemView: View
    ) {
        /**
         * Default no-ops let image pages take part in play, pause and release calls without doing
         * anything for play or pause.
         */
        open fun play() = Unit
        open fun pause() = Unit
        open fun release() = Unit
    }

    private class ImagePageHolder(
        private val binding: ItemMediaPreviewImageBinding,
        private val item: MediaPreviewItem,
        private val position: Int,
        private val callback: MediaPreviewRegistry.Callbacks?
    ) : MediaPageHolder(binding.root) {
        private val requestManager: ImageRequestManager =
            GlideUtils.withContext(binding.root.context.applicationContext)

        /**
         * The loading view stays visible until either listener method fires. Both return false, so
         * Glide still places the result or the error drawable on the target.
         */
        init {
            binding.previewImage.enableZoom()
            binding.previewImage.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.loadingView.isVisible = true
            requestManager
                .load(item.url.createModel())
                .applyDefaults()
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.loadingView.isVisible = false
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.loadingView.isVisible = false
                        return false
                    }
                })
                .into(binding.previewImage)

            binding.previewImage.setOnClickListener {
                // With no callback, or no onImageClick, the tap does nothing.
                callback?.onImageClick?.invoke(binding.root.context, item, position)
            }
            // Returns true only when a long-click action exists; otherwise the long press is not
            // consumed.
            binding.previewImage.setOnLongClickListener {
                val action = callback?.onImageLongClick
                if (action != null) {
                    action.invoke(binding.root.context, item, position)
                    true
                } else {
                    false
                }
            }
        }

        override fun release() {
            // Cancels the pending load and frees the image held by the view when the page is
            // destroyed.
            requestManager.clear(binding.previewImage)
        }
    }

    private class VideoPageHolder(
        private val binding: ItemMediaPreviewVideoBinding,
        private val item: MediaPreviewItem,
        private val autoPlay: Boolean,
        private var muted: Boolean,
        private val toast: (String) -> Unit
    ) : MediaPageHolder(binding.root) {
        private val requestManager: ImageRequestManager =
            GlideUtils.withContext(binding.root.context.applicationContext)
        /**
         * prepared becomes true only in the prepared listener. Before that, startPlayback just
         * shows loading and records the wish to play.
         */
        private var prepared = false
        private var mediaPlayer: MediaPlayer? = null
        /**
         * paused records the user's intent to stay stopped. It starts true when autoPlay is off,
         * so such a video waits for a tap.
         */
        private var paused = !autoPlay
        /**
         * active is true only while this page is the selected one, set through play() and pause().
         */
        private var active = false

        init {
            binding.videoLoading.isVisible = true
            binding.playButton.isVisible = !autoPlay
            binding.muteButton.isVisible = muted
            updateMuteIcon()
            loadPoster()
            setupVideo()

            binding.playButton.setOnClickListener {
                startPlayback()
            }
            binding.muteButton.setOnClickListener {
                // applyVolume has no effect before the video is prepared, because mediaPlayer is
                // still null. The prepared listener applies the current muted value later.
                muted = !muted
                applyVolume()
                updateMuteIcon()
            }
            // A tap anywhere on the page toggles playback. startPlayback here does not check
            // active, but only the visible page can receive the tap.
            binding.root.setOnClickListener {
                if (binding.previewVideo.isPlaying) {
                    pausePlayback()
                } else {
                    startPlayback()
                }
            }
        }

        override fun play() {
            active = true
            // Example: with autoPlay on and the video not yet prepared, this only shows loading,
            // and the prepared listener starts the video once active is true.
            if (!paused) {
                startPlayback()
            }
        }

        /**
         * paused is left unchanged here, unlike in pausePlayback, so swiping away and back resumes
         * a video the user never paused.
         */
        override fun pause() {
            active = false
            if (binding.previewVideo.isPlaying) {
                binding.previewVideo.pause()
            }
            binding.playButton.isVisible = true
        }

        override fun release() {
            requestManager.clear(binding.posterImage)
            // Listeners are detached before stopPlayback so no prepared, completion or error
            // callback reaches a released holder.
            binding.previewVideo.setOnPreparedListener(null)
            binding.previewVideo.setOnCompletionListener(null)
            binding.previewVideo.setOnErrorListener(null)
            binding.previewVideo.stopPlayback()
            mediaPlayer = null
        }

        private fun setupVideo() {
            val source = item.url.createUri()
            // 用 VideoView 承载 URI 播放。
            binding.previewVideo.setVideoURI(source)
            binding.previewVideo.setOnPreparedListener { player ->
                prepared = true
                mediaPlayer = player
                player.isLooping = false
                // Hands the real frame size to FitCenterVideoView, which then requests a
                // fit-center re-layout.
                binding.previewVideo.setVideoSize(player.videoWidth, player.videoHeight)
                applyVolume()
                binding.videoLoading.isVisible = false
                // The video auto-starts only when the user has not paused it and the page is
                // selected. A neighbour page that prepares early keeps its play button instead.
                if (!paused && active) {
                    startPlayback()
                } else {
                    binding.playButton.isVisible = true
                }
            }
            binding.previewVideo.setOnCompletionListener {
                // Setting paused means selecting the page again does not replay the video by
                // itself.
                paused = true
                binding.playButton.isVisible = true
                // 播放结束后恢复封面并回到开头。
                binding.posterImage.isVisible = !item.previewUrl.isNullOrBlank()
                binding.previewVideo.seekTo(0)
            }
            binding.previewVideo.setOnErrorListener { _, _, _ ->
                binding.videoLoading.isVisible = false
                binding.playButton.isVisible = true
                toast("视频播放失败")
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not go on to the completion listener.
                true
            }
        }

        private fun loadPoster() {
            val poster = item.previewUrl
            // The poster view is hidden when previewUrl is null or blank, and nothing is loaded
            // for it.
            binding.posterImage.isVisible = !poster.isNullOrBlank()
            if (!poster.isNullOrBlank()) {
                requestManager
                    .load(poster.createModel())
                    .applyDefaults()
                    .into(binding.posterImage)
            }
        }

        private fun startPlayback() {
            // paused is cleared before the prepared check, so a start requested early is carried
            // out by the prepared listener.
            paused = false
            if (!prepared) {
                binding.videoLoading.isVisible = true
                return
            }

            binding.posterImage.isVisible = false
            binding.playButton.isVisible = false
            binding.previewVideo.start()
        }

        private fun pausePlayback() {
            paused = true
            binding.previewVideo.pause()
            binding.playButton.isVisible = true
        }

        private fun applyVolume() {
            // Full or zero volume on both channels; there is no in-between level.
            val volume = if (muted) 0f else 1f
            mediaPlayer?.setVolume(volume, volume)
        }

        private fun updateMuteIcon() {
            binding.muteButton.setImageResource(
                if (muted) {
                    R.drawable.ic_media_preview_volume_off
                } else {
                    R.drawable.ic_media_preview_volume_on
                }
            )
        }
    }
}
