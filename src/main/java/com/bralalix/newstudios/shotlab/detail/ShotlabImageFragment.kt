/*
 * Shows one shot task's image in a banner beneath an info panel, using the detail held by a
 * ShotlabDetailViewModel shared at activity scope. A collect toggle on the banner goes through
 * collectSource to viewModel.collect, which locks the toggle until collectResult reports back.
 * That result is observed only from onResume, and the observer's removal is queued on
 * pauseDisposables. The banner is re-enabled on both success and error.
 */
package com.bralalix.newstudios.shotlab.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabImageBinding
import com.bralalix.newstudios.media.preview.MediaPreviewItem
import com.bralalix.newstudios.media.preview.MediaPreviewRegistry
import com.bralalix.newstudios.shotlab.result.TaskResult

class ShotlabImageFragment : BaseMagicFragment() {
    private lateinit var binding: FragmentShotlabImageBinding
    private lateinit var viewModel: ShotlabDetailViewModel

    companion object {
        fun create() = ShotlabImageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabImageBinding.inflate(layoutInflater)
        // Scoped to the activity, so currentDetail and collectResult come from the activity's
        // instance rather than a fragment-local one.
        viewModel = ViewModelProvider(requireActivity())[ShotlabDetailViewModel::class.java]
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        observeCollectState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        // When currentDetail or its taskSource is null, nothing is bound and the banner gets no
        // images.
        viewModel.currentDetail?.taskSource?.let { showTaskInfo(it) }
    }

    private fun showTaskInfo(item: ShotlabTaskSourceBean) {
        binding.detailInfo.bindSource(item) { msg ->
            toast(msg)
        }
        binding.imageBanner.setImages(
            result = buildSources(item),
            // collecting is only offered when the detail page was opened from assets
            onCollectChange = if ((activity as? ShotlabDetailActivity)?.fromAssets == true) {
                { source, _, collect -> collectSource(source, collect) }
            } else {
                // Outside the assets entry, the banner gets no collect handler.
                null
            },
            onImageClick = { urls, pos, _ -> previewImage(urls, pos) },
        )
    }

    private fun collectSource(source: ShotlabImageSource, collect: Boolean) {
        // Rechecks the assets condition, so a collect request arriving in any other case does
        // nothing.
        if (((activity as? ShotlabDetailActivity)?.fromAssets == true).not()) return
        // Returns before disabling the toggle, so a source without an id never leaves the banner
        // locked.
        val targetId = source.sourceId ?: return
        binding.imageBanner.setCollectEnabled(false)
        // The user id falls back to 0L when the activity is not a ShotlabDetailActivity or has no
        // loginUserId.
        viewModel.collect(targetId, collect, (activity as? ShotlabDetailActivity)?.loginUserId ?: 0L)
    }

    private fun observeCollectState() {
        val observer = Observer<TaskResult> { result ->
            when (result) {
                is TaskResult.Success -> {
                    binding.imageBanner.setCollectEnabled(true)
                    binding.imageBanner.setCollectState(result.sourceId, result.collect)
                }
                is TaskResult.Error -> {
                    binding.imageBanner.setCollectEnabled(true)
                    // Reverts the toggle to the state before the request: a failed collect=true
                    // sets the state back to not collected.
                    binding.imageBanner.setCollectState(result.sourceId, !result.collect)
                    toast(result.message ?: "收藏失败")
                }
            }
        }
        // observeForever is not tied to the lifecycle, so the matching removeObserver is queued
        // right away. Each onResume registers a fresh observer.
        viewModel.collectResult.observeForever(observer)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.collectResult.removeObserver(observer)
        })
    }

    private fun buildSources(item: ShotlabTaskSourceBean): List<ShotlabImageSource> {
        // Yields at most one source, and none when origin_url is blank, because it fills both URL
        // fields. The id falls back to item.id when source_id is null, and only is_collect == 1
        // counts as collected.
        return listOfNotNull(
            ShotlabImageSource(
                item.width,
                item.height,
                item.origin_url,
                item.origin_url,
                item.source_id ?: item.id,
                item.is_collect == 1,
            ).takeIf { !it.originUrl.isNullOrBlank() || !it.previewUrl.isNullOrBlank() }
        )
    }

    private fun previewImage(urls: List<String>, position: Int) {
        // A position outside urls, or a blank URL, opens no preview.
        val url = urls.getOrNull(position) ?: return
        if (url.isBlank()) return
        val item = binding.imageBanner.getItem(position)
        // Prefers the banner item's non-blank originUrl and otherwise uses the clicked URL.
        val sourceUrl = item?.originUrl?.takeIf { it.isNotBlank() } ?: url
        MediaPreviewRegistry.startPreview(
            requireContext(),
            listOf(MediaPreviewItem(sourceUrl)),
        )
    }
}
