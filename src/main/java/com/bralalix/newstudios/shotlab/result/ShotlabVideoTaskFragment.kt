/*
 * Shows one task's video result and its detail info, reading the detail from a view model shared
 * with the hosting activity. After the view is created, it binds the detail view and loads the
 * first video source into the player. The lifecycle callbacks drive the player: pause on pause,
 * reload on resume, and stop on stop and on view teardown. Public methods let the activity pass
 * back presses, configuration changes, speed and download requests to the player, and a fullscreen
 * callback switches the page layout.
 */
package com.bralalix.newstudios.shotlab.result

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabVideoTaskBinding
import com.bralalix.newstudios.shotlab.detail.ShotlabDetailInfoView
import com.bralalix.newstudios.shotlab.detail.ShotlabPlayerHost

class ShotlabVideoTaskFragment : BaseMagicFragment() {
    private lateinit var binding: FragmentShotlabVideoTaskBinding
    private lateinit var viewModel: ShotlabTaskResultViewModel

    companion object {
        private const val RESOURCE_TYPE_VIDEO = "video"

        fun createInstance() = ShotlabVideoTaskFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabVideoTaskBinding.inflate(layoutInflater)
        val activity: FragmentActivity = requireActivity()
        // The view model is scoped to the activity, so this fragment reads the same detail as any
        // other user of that activity's model.
        viewModel = ViewModelProvider(activity).get(ShotlabTaskResultViewModel::class.java)
        setContentView(binding.root)
    }

    /**
     * Detaches the fullscreen callback and the host so the player holds no reference to this
     * fragment's lambda or to the activity once the view is gone.
     */
    override fun onDestroyView() {
        binding.playerView.stopPlayback()
        binding.playerView.setOnFullscreenChanged(null)
        binding.playerView.setHost(null)
        super.onDestroyView()
    }

    override fun onPause() {
        binding.playerView.pausePlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Needed because onStop stops playback; resuming only calls retryLoad.
        binding.playerView.retryLoad()
    }

    override fun onStop() {
        binding.playerView.stopPlayback()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        // The safe cast passes null when the activity does not implement ShotlabPlayerHost.
        binding.playerView.setHost(activity as? ShotlabPlayerHost)
        binding.playerView.setOnFullscreenChanged { applyFullscreenLayout(it) }
        // If no detail is present yet, nothing is bound or played and no toast is shown.
        viewModel.detail?.also {
            binding.taskDetail.bindDetail(it, onToast = { toast(it) })
            playSource(it)
            (activity as? ShotlabTaskResultActivity)?.restoreBottomBar()
        }
    }

    private fun playSource(detail: ShotlabTaskDetailBean) {
        val videoSource = detail.findVideoSource()
        val videoUrl = videoSource?.sourceUrl()
        // videoSource is checked again so that it is smart-cast to non-null below. For example, a
        // blank origin_url with preview_video "v.mp4" loads "v.mp4". If only preview_image is set,
        // that URL is passed as the video url.
        if (videoUrl.isNullOrBlank() || videoSource == null) {
            toast("视频地址为空")
            return
        }
        binding.playerView.loadVideo(
            url = videoUrl,
            previewUrl = videoSource.preview_image,
            width = videoSource.width,
            height = videoSource.height
        )
    }

    /**
     * Delegates to the player and returns its Boolean unchanged.
     */
    fun exitFullscreenIfNeeded(): Boolean = binding.playerView.exitFullscreenIfNeeded()

    fun handleConfigurationChange(newConfig: Configuration) {
        binding.playerView.onHostConfigurationChanged(newConfig)
    }

    fun setPlaySpeed(speed: Float?) {
        binding.playerView.setPlaySpeed(speed)
    }

    fun releasePlayerForDownload() {
        binding.playerView.onDownloadRequested()
    }

    private fun applyFullscreenLayout(isFullscreen: Boolean) {
        binding.root.setBackgroundResource(if (isFullscreen) android.R.color.black else R.color.shotlab_page_background)
        binding.detailScroll.visibility = if (isFullscreen) View.GONE else View.VISIBLE
        // If the player is not in a ConstraintLayout, only the background and the detail
        // visibility change.
        val params = binding.playerView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        if (isFullscreen) {
            // MATCH_CONSTRAINT plus a bottom constraint to the parent stretches the player from
            // its top constraint to the bottom of the page.
            params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        }
        // Assigning the params back makes the new size take effect.
        binding.playerView.layoutParams = params
    }

    /**
     * Skips null entries and returns the first entry marked as video in either type field. Returns
     * null when the list is null or has no such entry.
     */
    private fun ShotlabTaskDetailBean.findVideoSource(): ShotlabTaskSourceBean? =
        source_list
            ?.filterNotNull()
            ?.firstOrNull { it.isVideoSource() }

    private fun ShotlabTaskSourceBean.isVideoSource() =
        source_type == RESOURCE_TYPE_VIDEO || resource_type == RESOURCE_TYPE_VIDEO

    // Prefers the original url, then the preview video, then the preview image.
    private fun ShotlabTaskSourceBean.sourceUrl() =
        origin_url?.takeIf { it.isNotBlank() }
            ?: preview_video?.takeIf { it.isNotBlank() }
            ?: preview_image?.takeIf { it.isNotBlank() }
}
