/*
 * Shows one task result's details and an image banner, and lets the user mark each image as a
 * favorite. Details come from the activity-scoped view model when the view is created. The banner
 * gets a list built from the task's non-video sources, either at once or after the first layout
 * plus a short delay. Favorite taps lock the banner toggle, show the new state at once and go to
 * the view model. Results arriving on favoriteEvents unlock the toggle and settle the state.
 */
package com.bralalix.newstudios.shotlab.result

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabImageTaskBinding
import com.bralalix.newstudios.media.preview.MediaPreviewItem
import com.bralalix.newstudios.media.preview.MediaPreviewRegistry
import com.bralalix.newstudios.shotlab.detail.ShotlabImageSource

class ShotlabImageTaskFragment : BaseMagicFragment() {
    private lateinit var binding: FragmentShotlabImageTaskBinding
    private lateinit var viewModel: ShotlabTaskResultViewModel
    /**
     * Read from the arguments in onCreate; when true, the banner is bound only after a layout pass
     * plus DELAY_IMAGE_BIND_MS.
     */
    private var delayImageBind = false
    /**
     * A bind posted on the root that has not yet run; kept so onDestroyView can remove it, and
     * cleared by the runnable itself when it runs.
     */
    private var pendingBind: Runnable? = null
    /**
     * True from a favorite request until its result arrives; while set, further favorite taps are
     * ignored.
     */
    private var collecting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabImageTaskBinding.inflate(layoutInflater)
        // Obtained from the activity's store, so this fragment sees the same instance, and the
        // same detail, as the hosting activity.
        viewModel = ViewModelProvider(requireActivity())[ShotlabTaskResultViewModel::class.java]
        // Missing arguments or a missing key give false, so the banner binds as soon as the detail
        // is shown.
        delayImageBind = arguments?.getBoolean(ARG_DELAY_IMAGE_BIND_UNTIL_LAYOUT) == true
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        observeCollectState()
        // Shows the detail only if the view model already holds it; with null, nothing is bound
        // here.
        viewModel.detail?.let { showTaskDetail(it) }
    }

    override fun onDestroyView() {
        // Removes a posted bind that has not yet run, so it cannot touch the banner after the view
        // is gone.
        pendingBind?.let { binding.root.removeCallbacks(it) }
        pendingBind = null
        super.onDestroyView()
    }

    private fun showTaskDetail(bean: ShotlabTaskDetailBean) {
        binding.taskDetail.bindDetail(bean, onToast = { resId -> toast(resId) })

        if (delayImageBind) {
            // Bind the banner only once the root has been laid out, then after a short delay
            val root = binding.root
            // The root is already laid out with no layout pending, so the bind is posted directly;
            // a layout listener might never fire in this state.
            if (root.isLaidOut && !root.isLayoutRequested) {
                pendingBind = DelayedBind(bean).also {
                    binding.root.postDelayed(it, DELAY_IMAGE_BIND_MS)
                }
            } else {
                // Otherwise waits for the next layout pass; the listener removes itself so the
                // bind is posted only once.
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        pendingBind = DelayedBind(bean).also {
                            binding.root.postDelayed(it, DELAY_IMAGE_BIND_MS)
                        }
                    }
                })
            }
        } else {
            bindBanner(bean)
        }
    }

    private fun bindBanner(bean: ShotlabTaskDetailBean) {
        binding.imageBanner.setImages(
            result = buildSourceList(bean),
            onCollectChange = { item, _, selected -> collectSource(item, selected) },
            onSuccess = { onBannerAction() },
            onImageClick = { urls, position, view -> onImageClick(urls, position, view) }
        )
    }

    private fun onBannerAction() {
        (activity as? ShotlabTaskResultActivity)?.restoreBottomBar()
    }

    /**
     * The clicked view is not used; only urls and index reach the preview.
     */
    private fun onImageClick(
        urls: List<String>,
        index: Int,
        view: ImageView
    ) {
        previewImages(urls, index)
    }

    private fun observeCollectState() {
        // observeForever ignores the view lifecycle, so the observer is removed through
        // viewDisposables when they are disposed.
        val observer = Observer<TaskResult> { state -> applyCollectState(state) }
        viewModel.favoriteEvents.observeForever(observer)
        viewDisposables.add(Disposables.onDispose {
            viewModel.favoriteEvents.removeObserver(observer)
        })
    }

    private fun applyCollectState(state: TaskResult) {
        // Both branches clear the busy flag and re-enable the toggle. Success applies
        // state.collect, while Error applies its inverse and shows a toast, with a fixed fallback
        // text when message is null.
        when (state) {
            is TaskResult.Success -> {
                collecting = false
                binding.imageBanner.setCollectEnabled(true)
                binding.imageBanner.setCollectState(state.sourceId, state.collect)
            }
            is TaskResult.Error -> {
                collecting = false
                binding.imageBanner.setCollectEnabled(true)
                binding.imageBanner.setCollectState(state.sourceId, !state.collect)
                toast(state.message ?: "收藏失败")
            }
        }
    }

    private fun collectSource(source: ShotlabImageSource, isCollect: Boolean) {
        // Drops taps while a request is still in flight.
        if (collecting) {
            return
        }
        val sourceId = source.sourceId
        // Null or non-positive ids, e.g. 0, get a toast and send no request.
        if (sourceId == null || sourceId <= 0L) {
            toast("资源信息为空")
            return
        }
        collecting = true
        binding.imageBanner.setCollectEnabled(false)
        // Shows the new state before the result arrives; applyCollectState later confirms or
        // inverts it.
        binding.imageBanner.setCollectState(sourceId, isCollect)
        viewModel.toggleFavorite(sourceId, isCollect)
    }

    private fun previewImages(urls: List<String>, index: Int) {
        // An empty list starts no preview.
        if (urls.isEmpty()) return
        MediaPreviewRegistry.startPreview(
            requireContext(),
            urls.map { url -> MediaPreviewItem(url) },
            index
        )
    }

    private fun buildSourceList(bean: ShotlabTaskDetailBean): List<ShotlabImageSource> {
        // A null source_list gives an empty banner list; null entries and video sources are
        // dropped.
        val sources = (bean.source_list ?: emptyList())
            .filterNotNull()
            .filterNot { isVideoSource(it) }
        return sources.mapNotNull { source ->
            val origin = source.origin_url?.takeIf { it.isNotBlank() }
            val preview = source.preview_image?.takeIf { it.isNotBlank() }
            // Blank URLs count as missing, and a source with neither URL is skipped.
            if (origin == null && preview == null) {
                return@mapNotNull null
            }
            // The display URL falls back to the preview, e.g. origin "" and preview "p" give "p"
            // and a null origin. is_collect counts as collected only when it equals 1.
            ShotlabImageSource(
                source.width,
                source.height,
                origin ?: preview,
                origin,
                resolveSourceId(source),
                source.is_collect == 1
            )
        }
    }

    private fun resolveSourceId(bean: ShotlabTaskSourceBean): Long? {
        // Prefers source_id and falls back to id; if both are null the result is null, which
        // collectSource rejects.
        return bean.source_id ?: bean.id
    }

    private fun isVideoSource(bean: ShotlabTaskSourceBean): Boolean {
        // Either type field equal to "video" marks the source as a video.
        return bean.source_type == RESOURCE_TYPE_VIDEO || bean.resource_type == RESOURCE_TYPE_VIDEO
    }

    private inner class DelayedBind(private val bean: ShotlabTaskDetailBean) : Runnable {
        override fun run() {
            // Cleared before binding, so onDestroyView does not try to remove a runnable that has
            // already run.
            pendingBind = null
            bindBanner(bean)
        }
    }

    companion object {
        private const val ARG_DELAY_IMAGE_BIND_UNTIL_LAYOUT = "delay_image_bind_until_layout"
        private const val DELAY_IMAGE_BIND_MS = 120L
        private const val RESOURCE_TYPE_VIDEO = "video"

        /**
         * The default of false binds the banner as soon as the detail is shown.
         */
        fun newInstance(delayImageBindUntilLayout: Boolean = false): ShotlabImageTaskFragment {
            return ShotlabImageTaskFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        ARG_DELAY_IMAGE_BIND_UNTIL_LAYOUT,
                        delayImageBindUntilLayout
                    )
                }
            }
        }
    }
}
