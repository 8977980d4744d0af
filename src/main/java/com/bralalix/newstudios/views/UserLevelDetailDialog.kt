/*
 * Shows a bottom dialog with the level that matches a score passed in the arguments. The score is
 * checked against the level ranges from the app config, and the last range containing it becomes
 * the current level. Its style (1–7) picks the icon and background, its list index gives the "L"
 * labels, and its maxScore sets the points still needed. The progress bar is sized after layout,
 * through a posted call, because it needs the measured width. A score of zero shows the empty
 * view. A missing user, missing arguments, or a style outside 1–7 closes the dialog.
 */
package com.bralalix.newstudios.views

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.ns.module.common.AppConfigManager
import com.ns.module.common.bean.UserLevelBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogUserLevelDetailLayoutBinding
import clicktrack.ClickTracker

/**
 * 等级详情弹框
 */
class UserLevelDetailDialog : NSBottomDialogFragment() {

	private lateinit var binding: DialogUserLevelDetailLayoutBinding

	/**
	 * 用户等级分数
	 */
	private val levelScore: Int? by lazy { readLevelScore() }

	/**
	 * Bundle.getInt returns 0 for an absent key, so a missing score shows the zero-score view; the
	 * value is null only when there are no arguments at all.
	 */
	private fun readLevelScore() = arguments?.getInt(LEVEL_SCORE)

	/**
	 * Only styles 1–7 reach this, because the caller checks the range first; the -1 fallback is
	 * never passed to a view.
	 */
	private fun getLevelIconRes(style: Int): Int = when (style) {
		1 -> R.mipmap.user_level_1
		2 -> R.mipmap.user_level_2
		3 -> R.mipmap.user_level_3
		4 -> R.mipmap.user_level_4
		5 -> R.mipmap.user_level_5
		6 -> R.mipmap.user_level_6
		7 -> R.mipmap.user_level_7
		else -> -1
	}


	private fun getLevelBackgroundRes(style: Int): Int = when (style) {
		1 -> R.drawable.xpc_user_level_1_bg
		2 -> R.drawable.xpc_user_level_2_bg
		3 -> R.drawable.xpc_user_level_3_bg
		4 -> R.drawable.xpc_user_level_4_bg
		5 -> R.drawable.xpc_user_level_5_bg
		6 -> R.drawable.xpc_user_level_6_bg
		7 -> R.drawable.xpc_user_level_7_bg
		else -> -1
	}

	@SensorsDataInstrumented
	private fun onCloseClick(view: View) {
		ClickTracker.trackClick(view)
		dismiss()
		SensorsDataAutoTrackHelper.trackViewOnClick(view)

	}

	/**
	 * 更新进度条
	 */
	private fun updateProgressBar(isTopLevel: Boolean, levelBean: UserLevelBean?) {
		// The fill is the score's share of the current range, e.g. width 300, min 100, max 200,
		// score 150 gives 300*50/100f = 150 px. The top level always fills the full width.
		val dx = if (isTopLevel) {
			binding.progress.width
		} else {
			(binding.progress.width * (levelScore!! - levelBean!!.minScore) / (levelBean.maxScore - levelBean.minScore).toFloat()).toInt()
		}
		//更新进度条
		val layoutParams = binding.currentProgress.layoutParams
		layoutParams.width = dx
		binding.currentProgress.layoutParams = layoutParams
		// Assigning the layout params already requests a new layout; forceLayout also marks this
		// view as needing one.
		binding.currentProgress.forceLayout()
	}

	/**
	 * 点击了规则说明
	 */
	@SensorsDataInstrumented
	private fun onRuleClick(view: View) {
		ClickTracker.trackClick(view)
		AlertDialog.Builder(requireContext())
			.setMessage("购买素材、会员、推广作品、购买课程等付费行为，都可以获取积分、提升等级")
			.setPositiveButton("我知道了") { di, which ->
				onRuleDialogConfirm(di, which)
			}
			.create()
			.show()
		SensorsDataAutoTrackHelper.trackViewOnClick(view)
	}

	@SensorsDataInstrumented
	private fun onRuleDialogConfirm(di: DialogInterface, which: Int) {
		ClickTracker.trackDialogClick(di, which)
		di.cancel()
		SensorsDataAutoTrackHelper.trackDialog(di, which)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DialogUserLevelDetailLayoutBinding.inflate(LayoutInflater.from(context), container, false)
		return binding.root
	}

	@SuppressLint("SetTextI18n")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		if (MagicSession.getInstance().user == null) {
			dismiss()
			return
		}

		binding.close.setOnClickListener { this.onCloseClick(it) }

		// Reached only when the fragment has no arguments, since a missing key reads as 0.
		if (levelScore == null) {
			dismiss()
			return
		}

		if (levelScore == 0) {
			//零积分特殊处理
			binding.empty.isVisible = true
			binding.levelBg.isVisible = false
		} else {
			binding.empty.isVisible = false
			binding.levelBg.isVisible = true

			var i = -1
			var currentLevel: UserLevelBean? = null

			// The loop does not stop at the first match, so with overlapping ranges the last
			// matching level wins; if none match, i stays -1.
			for ((index, userLevelBean) in AppConfigManager.getUserLevels().withIndex()) {
				val isInThisLevel = levelScore!! in userLevelBean.minScore..userLevelBean.maxScore
				if (isInThisLevel) {
					currentLevel = userLevelBean
					i = index
				}
			}

			// An unmatched score yields -1 here and closes the dialog.
			val levelStyle = currentLevel?.style ?: -1
			if (levelStyle in 1..7) {
				//显示等级视图
				binding.levelIcon.setBackgroundResource(getLevelBackgroundRes(levelStyle))
				// GradientDrawable.getColors exists only from API 24, which is why the gradient is
				// built only on N and above.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					//>= 24，设置渐变色
					try {
						//等级icon，背景去掉描边
						(binding.levelIcon.background as? GradientDrawable)?.setStroke(0, Color.WHITE)
						//等级背景，圆角渐变色
						binding.levelBg.background = GradientDrawable().also {
							it.cornerRadius = DensityUtil2.dipToPx(context, 12f).toFloat()
							// The !! calls throw if the icon background is not a GradientDrawable
							// or has no colors; the catch then leaves the level background
							// unchanged.
							it.setColors(
								intArrayOf(
									(binding.levelIcon.background as? GradientDrawable)!!.colors!!.first(),
									(binding.levelIcon.background as? GradientDrawable)!!.colors!!.last()))
							it.orientation = GradientDrawable.Orientation.LEFT_RIGHT
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}

				}
				//等级

				binding.levelIconLeft.setImageResource(getLevelIconRes(levelStyle))
				// The labels use the list index, so the first configured level reads as 0 / L0.
				binding.levelIconRight.text = "$i"
				//当前等级值
				binding.current.text = "L$i"
				//判断是否是最高等级
				val isTopLevel = if (AppConfigManager.getUserLevels().isEmpty()) {
					false
				} else {
					// Top level means the match is the last entry in the configured list.
					i == AppConfigManager.getUserLevels().size - 1
				}
				//下一等级值
				binding.next.text = "L${if (isTopLevel) i else i + 1}"
				binding.next.isVisible = !isTopLevel

				// Posted so it runs after layout, when the progress track's width is no longer 0.
				view.post { updateProgressBar(isTopLevel, currentLevel) }

				binding.tip.text = buildString {
					append("升级还需要")
					// Reaching the next level takes maxScore + 1, e.g. max 200 and score 150 need
					// 51 points; the top level shows 0.
					append(if (isTopLevel) 0 else (currentLevel!!.maxScore - levelScore!! + 1))
					append("积分")
				}

				binding.tipIcon.setOnClickListener { onRuleClick(it) }

			} else {
				// Closes when the matched style has no icon or background mapping.
				dismiss()
			}
		}
	}

	companion object {
		const val LEVEL_SCORE = "level_score"
	}
}
