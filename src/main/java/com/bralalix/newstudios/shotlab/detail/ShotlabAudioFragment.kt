/*
 * Shows the current detail's audio source as player cards in a vertical list and keeps each card's
 * favourite state in step with the activity-scoped ShotlabDetailViewModel. onViewCreated reads
 * currentDetail, binds the info header and builds one card for the task source if it has a
 * playable URL. Starting one card pauses every other card. A collect click updates the card at
 * once and sends the request through the view model. The collectResult observer then confirms or
 * reverts every card mapped to the same source id.
 */
package com.bralalix.newstudios.shotlab.detail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabAudioBinding
import com.bralalix.newstudios.shotlab.audio.ShotlabAudioPlayerCardView
import com.bralalix.newstudios.shotlab.result.TaskResult

/**
 * ShotLab 音频详情页：展示音频资源列表并处理收藏。
 */
class ShotlabAudioFragment : BaseMagicFragment() {

    companion object {
        fun newInstance(): ShotlabAudioFragment {
            return ShotlabAudioFragment()
        }
    }

    private lateinit var binding: FragmentShotlabAudioBinding
    private lateinit var viewModel: ShotlabDetailViewModel
    private val audioPlayerCards = mutableListOf<ShotlabAudioPlayerCardView>()
    /**
     * Collect results carry only a source id, so this map is how they find their cards; a card
     * whose source has no id is never put here and never gets updated.
     */
    private val cardSourceIds = mutableMapOf<ShotlabAudioPlayerCardView, Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabAudioBinding.inflate(layoutInflater)
        // The view model is scoped to the activity, so currentDetail and collectResult are shared
        // with the hosting ShotlabDetailActivity.
        viewModel = ViewModelProvider(requireActivity()).get(ShotlabDetailViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        observeViewModel()

        // With no detail or no task source, the header stays unbound and the list stays empty.
        val detail = viewModel.currentDetail ?: return
        val taskSource = detail.taskSource ?: return

        binding.detailInfo.bindSource(taskSource, "audio") { errorRes ->
            toast(errorRes)
        }
        renderSources(listOf(taskSource))
    }

    override fun onPause() {
        audioPlayerCards.forEach { it.pausePlayback() }
        super.onPause()
    }

    override fun onDestroyView() {
        audioPlayerCards.forEach { it.resetState() }
        audioPlayerCards.clear()
        cardSourceIds.clear()
        super.onDestroyView()
    }

    private fun renderSources(sources: List<ShotlabTaskSourceBean>) {
        // Views, cards and ids are cleared together so both collections match only the cards on
        // screen.
        binding.audioList.removeAllViews()
        audioPlayerCards.clear()
        cardSourceIds.clear()

        // A source with no non-blank URL is dropped and gets no card.
        sources.mapNotNull { source ->
            resolvePreviewUrl(source)?.let { source to it }
        }.forEach { (source, previewUrl) ->
            val card = ShotlabAudioPlayerCardView(requireContext())
            val remoteDuration = resolveDuration(source)
            val title = source.origin_url.takeIf { !it.isNullOrBlank() } ?: previewUrl
            card.bind(
                audioUrl = previewUrl,
                remoteDuration = remoteDuration,
                title = title,
                subtitle = source.description,
                isCollected = source.is_collect == 1,
                showCollectButton = detailActivity()?.fromAssets == true && resolveSourceId(source) != null
            )
            // The check uses identity, so only the card that asked to play keeps playing.
            card.setOnPlayRequested { activeCard ->
                audioPlayerCards
                    .filterNot { it === activeCard }
                    .forEach { it.pausePlayback() }
            }
            card.setOnCollectClick { current, isCollected ->
                onCollectChanged(source, isCollected, current)
            }
            binding.audioList.addView(
                card,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = DensityUtil2.dp2px(context, 16f)
                }
            )
            audioPlayerCards.add(card)
            resolveSourceId(source)?.let { cardSourceIds[card] = it }
        }
    }

    private fun observeViewModel() {
        val observer = Observer<TaskResult> { state ->
            when (state) {
                is TaskResult.Success -> {
                    // On success every matching card takes the reported state; on error it takes
                    // the opposite, undoing the change made when the user clicked.
                    cardSourceIds
                        .filterValues { it == state.sourceId }
                        .keys
                        .forEach { it.setCollectState(state.collect) }
                }

                is TaskResult.Error -> {
                    cardSourceIds
                        .filterValues { it == state.sourceId }
                        .keys
                        .forEach { it.setCollectState(!state.collect) }
                    toast(state.message ?: "收藏失败")
                }
            }
        }
        // observeForever is not tied to the view's lifecycle, so the removal registered in
        // viewDisposables is what detaches the observer.
        viewModel.collectResult.observeForever(observer)
        viewDisposables.add(Disposables.onDispose {
            viewModel.collectResult.removeObserver(observer)
        })
    }

    /**
     * Tries preview_audio, then origin_url, then preview_video; for example, a blank preview_audio
     * with origin_url "a.mp3" yields "a.mp3".
     */
    private fun resolvePreviewUrl(source: ShotlabTaskSourceBean): String? {
        return source.preview_audio?.takeIf { it.isNotBlank() }
            ?: source.origin_url?.takeIf { it.isNotBlank() }
            ?: source.preview_video?.takeIf { it.isNotBlank() }
    }

    /**
     * The duration must be finite and positive after truncation: 12.9 gives 12, 0.7 gives 0 and so
     * null.
     */
    private fun resolveDuration(source: ShotlabTaskSourceBean): Int? {
        return source.duration
            ?.takeIf { it.isFinite() }
            ?.toInt()
            ?.takeIf { it > 0 }
    }

    private fun resolveSourceId(source: ShotlabTaskSourceBean): Long? {
        // source_id wins over id when both are set.
        return source.source_id ?: source.id
    }

    private fun detailActivity(): ShotlabDetailActivity? {
        return activity as? ShotlabDetailActivity
    }

    private fun onCollectChanged(source: ShotlabTaskSourceBean, isCollect: Boolean, card: ShotlabAudioPlayerCardView) {
        val activity = detailActivity() ?: return
        if (!activity.fromAssets) return
        val sourceId = resolveSourceId(source)
        // A missing or non-positive id flips the card back to its previous state and sends no
        // request.
        if (sourceId == null || sourceId <= 0) {
            toast("资源信息为空")
            card.setCollectState(!isCollect)
            return
        }
        card.setCollectState(isCollect, false)
        // The login user id falls back to 0 when the activity is no longer a
        // ShotlabDetailActivity.
        viewModel.collect(sourceId, isCollect, detailActivity()?.loginUserId ?: 0L)
    }
}
