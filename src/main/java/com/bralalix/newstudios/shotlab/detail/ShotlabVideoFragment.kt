/*
 * Plays a Shotlab task's video and keeps its collect button in step with a ViewModel shared with
 * the host activity. onViewCreated wires the player to the host and binds the ViewModel's current
 * detail, which records sourceId. requestCollect sends a collect request to the ViewModel. Its
 * collectResult is observed from each onResume and routed through applyCollectState back to the
 * player. Lifecycle callbacks pause, stop and reset playback, and the host drives speed,
 * configuration and release through the public methods.
 */
package com.bralalix.newstudios.shotlab.detail

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabVideoBinding
import com.bralalix.newstudios.shotlab.result.TaskResult

/**
 * 播放页视频Fragment
 */
class ShotlabVideoFragment : BaseMagicFragment() {

    private lateinit var binding: FragmentShotlabVideoBinding
    private lateinit var viewModel: ShotlabDetailViewModel
    /**
     * Set only by bindVideo and stays null when no detail was bound, which turns off collecting
     * and result handling.
     */
    private var sourceId: Long? = null

    private fun bindVideo(data: ShotlabTaskSourceBean) {
        val videoUrl = getVideoUrl(data)
        if (videoUrl.isNullOrBlank()) {
            toast("视频地址为空")
            return
        }
        binding.playerView.loadVideo(
            url = videoUrl,
            previewUrl = null,
            width = data.width,
            height = data.height
        )
        // Falls back to id, so a source_id of null with an id of 42 gives 42.
        sourceId = data.source_id ?: data.id
        // The collect control shows only when the host came from assets and an id is known;
        // is_collect must equal 1 to show as collected.
        binding.playerView.setCollectState(
            visible = isCollectAllowed() && sourceId != null,
            collected = data.is_collect == 1
        )
    }

    /**
     * Prefers origin_url over preview_video, and treats blank strings the same as null.
     */
    private fun getVideoUrl(data: ShotlabTaskSourceBean): String? {
        if (!data.origin_url.isNullOrBlank()) {
            return data.origin_url
        }
        if (!data.preview_video.isNullOrBlank()) {
            return data.preview_video
        }
        return null
    }

    private val fromAssets
        get() = (activity as? ShotlabDetailActivity)?.fromAssets == true

    private fun isCollectAllowed(): Boolean = fromAssets

    private val loginUserId
        get() = (activity as? ShotlabDetailActivity)?.loginUserId ?: 0L

    private fun onFullscreenChanged(fullscreen: Boolean) {
        applyFullscreen(fullscreen)
    }

    private fun showToast(resId: Int) {
        toast(resId)
    }

    private fun observeCollectState() {
        // observeForever ignores the fragment lifecycle, so removal is registered in
        // pauseDisposables; a new observer is added on every resume.
        val collectObserver = Observer<TaskResult> { result -> applyCollectState(result) }
        viewModel.collectResult.observeForever(collectObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeCollectObserver(collectObserver)
        })
    }

    private fun applyCollectState(result: TaskResult) {
        val resultSourceId = if (result is TaskResult.Success) {
            result.sourceId
        } else
            (result as TaskResult.Error).sourceId

        // Results for other sources are dropped, since the ViewModel is shared across the
        // activity.
        if (sourceId == null || resultSourceId != sourceId) return

        if (result is TaskResult.Success) {
            binding.playerView.setCollectState(isCollectAllowed(), result.collect, true)
        } else {
            val errorResult = result as TaskResult.Error
            // On failure, the button shows the opposite of the state the request asked for, and
            // the error message or a default text is toasted.
            binding.playerView.setCollectState(isCollectAllowed(), !errorResult.collect, true)
            toast(errorResult.message ?: "收藏失败")
        }
    }

    private fun removeCollectObserver(observer: Observer<TaskResult>) {
        viewModel.collectResult.removeObserver(observer)
    }

    private fun applyFullscreen(fullscreen: Boolean) {
        binding.root.setBackgroundResource(
            if (fullscreen) android.R.color.black else R.color.shotlab_page_background
        )
        binding.detailScroll.isVisible = !fullscreen

        // Fullscreen stretches the player to the parent's bottom; leaving it restores wrap height
        // and clears that constraint.
        val params = binding.playerView.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            if (fullscreen) {
                params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            // The params are reassigned so the layout change is applied.
            binding.playerView.layoutParams = params
        }
    }

    fun setPlaySpeed(speed: Float?) {
        binding.playerView.setPlaySpeed(speed)
    }

    fun requestCollect(collected: Boolean) {
        if (!isCollectAllowed()) return
        val currentSourceId = sourceId ?: return
        // The collect control is disabled while the request is pending.
        binding.playerView.setCollectEnabled(false)
        viewModel.collect(currentSourceId, collected, loginUserId)
    }

    /**
     * Returns exitFullscreenIfNeeded's result unchanged.
     */
    fun isFullscreen(): Boolean {
        return binding.playerView.exitFullscreenIfNeeded()
    }

    fun onConfigurationChanged2(newConfig: Configuration) {
        binding.playerView.onHostConfigurationChanged(newConfig)
    }

    fun releaseVideo() {
        binding.playerView.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabVideoBinding.inflate(layoutInflater)
        // Scoped to the activity, so this fragment shares the instance and its currentDetail with
        // the activity.
        viewModel = ViewModelProvider(requireActivity()).get(ShotlabDetailViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        binding.playerView.setDownloadVisible((activity as? ShotlabDetailActivity)?.fromAssets == true)
        binding.playerView.setHost(activity as? ShotlabPlayerHost)
        binding.playerView.setOnFullscreenChanged(::onFullscreenChanged)

        // Without a loaded detail, nothing is bound and sourceId stays null.
        val data = viewModel.currentDetail?.taskSource ?: return
        binding.detailInfo.bindSource(data) { showToast(it) }
        bindVideo(data)
    }

    /**
     * Callbacks are cleared so the player keeps no reference to this fragment or the activity
     * after the view is gone.
     */
    override fun onDestroyView() {
        binding.playerView.reset()
        binding.playerView.setOnFullscreenChanged(null)
        binding.playerView.setHost(null)
        super.onDestroyView()
    }

    override fun onPause() {
        binding.playerView.pausePlayback()
        super.onPause()
    }

    /**
     * retryLoad runs on every resume, after the collect observer is attached.
     */
    override fun onResume() {
        super.onResume()
        observeCollectState()
        binding.playerView.retryLoad()
    }

    override fun onStop() {
        binding.playerView.stopPlayback()
        super.onStop()
    }

    companion object {
        fun newInstance() = ShotlabVideoFragment()
    }
}
