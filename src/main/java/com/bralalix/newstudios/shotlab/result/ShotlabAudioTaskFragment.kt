/*
 * Shows a task's audio results as a vertical list of player cards built from the detail held by
 * the activity-scoped ShotlabTaskResultViewModel. onViewCreated keeps only the audio sources, and
 * bindSources turns each one that has a playable URL into a card whose play, collect and download
 * callbacks lead back into this fragment. A collect click updates the card at once and asks the
 * view model to toggle the favorite. The results arrive on favoriteEvents and are matched to cards
 * by resource id, which either keeps or reverts that state. Downloads and restoring the bottom bar
 * are handed to the host when it is a ShotlabTaskResultActivity.
 */
package com.bralalix.newstudios.shotlab.result

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabAudioTaskBinding
import com.bralalix.newstudios.shotlab.audio.ShotlabAudioPlayerCardView

class ShotlabAudioTaskFragment : BaseMagicFragment() {

	private lateinit var binding: FragmentShotlabAudioTaskBinding
	private lateinit var viewModel: ShotlabTaskResultViewModel
	/**
	 * Every bound card in list order; pausing and resetting go through this list.
	 */
	private val playerCards = mutableListOf<ShotlabAudioPlayerCardView>()
	// Card to resource id, used to match favorite results back to their cards
	private val cardDurations = linkedMapOf<ShotlabAudioPlayerCardView, Long>()

	/**
	 * Rebuilds the list from scratch, so calling it again leaves no stale cards or ids behind.
	 */
	private fun bindSources(sources: List<ShotlabTaskSourceBean>): Int {
		binding.audioList.removeAllViews()
		playerCards.clear()
		cardDurations.clear()

		// Sources whose URL fields are all null or blank get no card.
		val validSources = sources.mapNotNull { source ->
			val originUrl = resolveAudioUrl(source) ?: return@mapNotNull null
			source to originUrl
		}

		validSources.forEach { (source, originUrl) ->
			val duration = resolveDuration(source)
			val resourceId = resolveResourceId(source)
			Logger2.log(TAG, "task audio bind originUrl=$originUrl, duration=$duration")
			val card = ShotlabAudioPlayerCardView(requireContext()).apply {
				setup(
					originAudioUrl = originUrl,
					durationSecondsHint = duration,
					audioUrl = originUrl,
					title = source.description,
					initialCollected = source.is_collect == 1,
					collectEnabled = resourceId != null,
					downloadEnabled = resourceId != null,
				)
				// Starting playback on one card pauses all the others, so only the latest card
				// keeps playing.
				setOnPlayRequested { target -> pauseOthers(target) }
				setOnCollectClick { target, targetCollected ->
					handleCollectClick(source, target, targetCollected)
				}
				setOnDownloadClick { target ->
					handleDownloadClick(source, target)
				}
			}
			binding.audioList.addView(
				card,
				LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
				).apply {
					bottomMargin = DensityUtil2.dpToPx(context, 16f)
				},
			)
			playerCards += card
			// Cards without a resource id are not registered, so favorite events never update
			// them.
			resourceId?.let { cardDurations[card] = it }
		}

		// Returns the number of cards built; for example, three audio sources where one has only
		// blank URLs give 2.
		return validSources.size
	}

	private fun pauseOthers(current: ShotlabAudioPlayerCardView) {
		playerCards.filter { it !== current }.forEach { it.pausePlayback() }
	}

	private fun handleCollectClick(
		source: ShotlabTaskSourceBean,
		card: ShotlabAudioPlayerCardView,
		targetCollected: Boolean,
	) {
		toggleCollect(source, targetCollected, card)
	}

	private fun handleDownloadClick(
		source: ShotlabTaskSourceBean,
		card: ShotlabAudioPlayerCardView,
	) {
		download(source)
	}

	private fun observeState() {
		val observer = Observer<TaskResult> { baseInfo ->
			applyState(baseInfo)
		}
		// observeForever is not tied to a lifecycle, so the observer is removed when
		// viewDisposables is disposed.
		viewModel.favoriteEvents.observeForever(observer)
		viewDisposables.add(Disposables.onDispose { removeStateObserver(observer) })
	}

	/**
	 * Success confirms the returned collect state on matching cards. Error flips it back,
	 * reverting the state that toggleCollect set before the request.
	 */
	private fun applyState(baseInfo: TaskResult) {
		when (baseInfo) {
			is TaskResult.Success -> {
				cardDurations.forEach { (card, duration) ->
					if (duration == baseInfo.sourceId) {
						card.setCollectState(baseInfo.collect)
					}
				}
			}

			is TaskResult.Error -> {
				cardDurations.forEach { (card, duration) ->
					if (duration == baseInfo.sourceId) {
						card.setCollectState(!baseInfo.collect)
					}
				}
				// A generic failure text is shown when the error carries no message.
				toast(baseInfo.message ?: "收藏失败")
			}
		}
	}

	private fun removeStateObserver(observer: Observer<TaskResult>) {
		viewModel.favoriteEvents.removeObserver(observer)
	}

	private fun resolveResourceId(source: ShotlabTaskSourceBean): Long? {
		// source_id takes precedence, and id is used only when source_id is null.
		return source.source_id ?: source.id
	}

	private fun isAudioSource(source: ShotlabTaskSourceBean): Boolean {
		return source.source_type == RESOURCE_TYPE_AUDIO || source.resource_type == RESOURCE_TYPE_AUDIO
	}

	/**
	 * The first non-blank of preview_audio, origin_url and preview_video is used.
	 */
	private fun resolveAudioUrl(source: ShotlabTaskSourceBean): String? {
		return source.preview_audio?.takeIf { it.isNotBlank() }
			?: source.origin_url?.takeIf { it.isNotBlank() }
			?: source.preview_video?.takeIf { it.isNotBlank() }
	}

	private fun resolveDuration(source: ShotlabTaskSourceBean): Int? {
		// Gives whole seconds and drops non-finite or sub-second values; for example, 12.7 gives
		// 12, while 0.4 and NaN give null.
		return source.duration?.takeIf { it.isFinite() }?.toInt()?.takeIf { it > 0 }
	}

	private fun toggleCollect(
		source: ShotlabTaskSourceBean,
		targetCollected: Boolean,
		card: ShotlabAudioPlayerCardView,
	) {
		val sourceId = resolveResourceId(source)
		// Ids of zero or below count as missing, and the card is set back to its state before the
		// click.
		if (sourceId == null || sourceId <= 0L) {
			toast("资源信息为空")
			card.setCollectState(!targetCollected)
			return
		}
		// The card shows the requested state before the view model answers.
		card.setCollectState(targetCollected, false)
		viewModel.toggleFavorite(sourceId, targetCollected)
	}

	private fun download(source: ShotlabTaskSourceBean) {
		val sourceId = resolveResourceId(source)
		if (sourceId == null || sourceId <= 0L) {
			toast("暂无可下载资源")
			return
		}
		(activity as? ShotlabTaskResultActivity)?.startResourceDownload(sourceId, RESOURCE_TYPE_AUDIO)
	}


	private fun notifyActivity() {
		(activity as? ShotlabTaskResultActivity)?.restoreBottomBar()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = FragmentShotlabAudioTaskBinding.inflate(layoutInflater)
		// Scoped to the activity, so the detail and favorite events are shared with the host and
		// its other fragments.
		viewModel = ViewModelProvider(requireActivity()).get(ShotlabTaskResultViewModel::class.java)
		setContentView(binding.root)
	}

	override fun onDestroyView() {
		// Cards are reset and the lists emptied, so later favorite events find no cards to update.
		playerCards.forEach { it.resetState() }
		playerCards.clear()
		cardDurations.clear()
		super.onDestroyView()
	}

	override fun onPause() {
		playerCards.forEach { it.pausePlayback() }
		super.onPause()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		ui.bindView(false)

		// The observer is registered even when there is no detail and the method returns early.
		observeState()

		val detail = viewModel.detail ?: return
		binding.taskDetail.bindDetail(detail, "audio") { resId -> toast(resId) }

		val validSources = detail.source_list.orEmpty()
			.filterNotNull()
			.filter { isAudioSource(it) }
		val audioCount = bindSources(validSources)
		if (audioCount <= 0) {
			toast("音频地址为空")
		}
		// Posted, so the bottom bar is restored only after the cards added above are queued for
		// layout.
		binding.root.post { notifyActivity() }
	}

	companion object {
		private const val TAG = "ShotlabAudioWave"
		private const val RESOURCE_TYPE_AUDIO = "audio"

		fun newInstance(): ShotlabAudioTaskFragment {
			return ShotlabAudioTaskFragment()
		}
	}
}
