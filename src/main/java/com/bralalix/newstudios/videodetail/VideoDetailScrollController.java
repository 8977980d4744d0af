/*
 * Snaps a collapsing app bar on the video detail screen. handleTouchEvent records where and when a
 * drag starts. On release the bar either returns to the collapse point or opens fully, by
 * animating or setting the offset of a FixedAppBarLayoutBehavior. An offset listener, active only
 * after attachOffsetListener, does four things: it keeps currentOffset in step, resizes the video
 * group, posts the fullscreen task at offset 0, and toggles the comment view on pager page 1.
 * configureThresholds must run first, since both thresholds start at 0.
 */
package com.bralalix.newstudios.videodetail;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ns.module.common.views.FixedAppBarLayoutBehavior;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class VideoDetailScrollController {
	/**
	 * Width in pixels of the band just short of the collapse point where a release snaps back to
	 * it; a release nearer the top opens the bar fully.
	 */
	private static final int SCROLL_TO_BOTTOM_THRESHOLD = 400;
	/**
	 * A release faster than this that moved the bar toward open opens it fully, even inside the
	 * snap-back band.
	 */
	private static final int VELOCITY_SNAP_THRESHOLD_PX_PER_SEC = 5000;

	private int videoGroupMaxHeight;

	private final VideoDetailActivity2 activity;
	private final AppBarLayout appBarLayout;
	private final CollapsingToolbarLayout collapsingToolbar;
	private final ViewGroup videoGroup;
	private final View commentView;
	private int collapseThreshold;
	private int snapThreshold;
	private ValueAnimator offsetAnimator;
	private Runnable startFullscreenTask;
	/**
	 * Last offset reported by the app bar: 0 when fully open, negative as it scrolls up.
	 */
	private int currentOffset = 0;
	// 记录手指按下时的 offset 和 时间
	private int touchStartOffset = 0;
	private long touchStartTime = 0;
	/**
	 * True while drag is disabled; offset writes then go through setOffsetClamped instead of
	 * setTopAndBottomOffset.
	 */
	private boolean scrollLocked;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Example with collapseThreshold 1000 (snapThreshold 600): at offset -300 the bar moves down
	 * by 1000 and clamps to 0, fully open; at -800 it moves up by 200 to exactly -1000; past -1000
	 * nothing happens. If collapseThreshold is under 400, snapThreshold is negative and only the
	 * second branch can apply.
	 */
	private final Runnable snapAnimatedTask = new Runnable() {
		@Override
		public void run() {
			if (activity.isFinishing()) return;
			int absOffset = Math.abs(currentOffset);
			if (absOffset >= 0 && absOffset < snapThreshold) {
				setAppBarOffset(-collapseThreshold, true);
			} else if (absOffset <= collapseThreshold) {
				setAppBarOffset(collapseThreshold - absOffset, true);
			}
		}
	};

	/**
	 * Same decision as snapAnimatedTask, but written at once with no animation; used from the
	 * offset listener.
	 */
	private final Runnable snapInstantTask = new Runnable() {
		@Override
		public void run() {
			if (activity.isFinishing()) return;
			int absOffset = Math.abs(currentOffset);
			if (absOffset >= 0 && absOffset < snapThreshold) {
				setAppBarOffset(-collapseThreshold, false);
			} else if (absOffset <= collapseThreshold) {
				setAppBarOffset(collapseThreshold - absOffset, false);
			}
		}
	};

	public VideoDetailScrollController(VideoDetailActivity2 activity) {
		this.activity = activity;
		this.appBarLayout = activity.findViewById(R.id.appbar);
		this.collapsingToolbar = activity.findViewById(R.id.collapsing_toolbar);
		this.videoGroup = activity.findViewById(R.id.videoGroup);
		this.commentView = activity.findViewById(R.id.comment_view);
		setTouchCallback(new TouchCallback() {

			@Override
			public void onDown() {
				touchStartOffset = currentOffset;
				touchStartTime = SystemClock.uptimeMillis();
				setDragEnabled(true);
			}

			@Override
			public void onUp() {
				// Releases at or beyond the collapse point leave dragging enabled and the bar
				// where it is.
				if (Math.abs(currentOffset) < collapseThreshold) {
					setDragEnabled(false);
					if (Math.abs(currentOffset) > snapThreshold) {
						// 计算滑动速度（像素每秒）
						long deltaTime = Math.max(1, SystemClock.uptimeMillis() - touchStartTime);
						int deltaOffset = Math.abs(currentOffset - touchStartOffset);
						int velocity = (int) (deltaOffset * 1000L / deltaTime);
						// An offset greater than at touch-down means the bar moved toward 0, that
						// is, it opened.
						if (velocity > VELOCITY_SNAP_THRESHOLD_PX_PER_SEC && currentOffset > touchStartOffset) {
							// 快速下滑展开：直接跳到全屏
							setAppBarOffset(-collapseThreshold, true);
							return;
						}
						// 普通慢滑释放
						snapAnimatedTask.run();
					} else {
						snapAnimatedTask.run();
					}
				}
			}

			@Override
			public void onCancel() {
				onUp();
			}
		});
	}

	/**
	 * vOffset is subtracted from the current offset, so positive values collapse further and
	 * negative ones open. The result is clamped to [-totalScrollRange, 0], and nothing happens if
	 * it is unchanged or the behavior is not a FixedAppBarLayoutBehavior.
	 */
	private void setAppBarOffset(int vOffset, boolean animated) {
		CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
		AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) coordinatorLayoutParams.getBehavior();
		if (appBarLayoutBehavior instanceof FixedAppBarLayoutBehavior) {
			FixedAppBarLayoutBehavior behavior = (FixedAppBarLayoutBehavior) appBarLayoutBehavior;
			int oldVOffset = behavior.getTopAndBottomOffset();
			int newVOffset = oldVOffset - vOffset;
			int min = -appBarLayout.getTotalScrollRange();
			newVOffset = (newVOffset < min) ? min : newVOffset;
			newVOffset = (newVOffset > 0) ? 0 : newVOffset;
			if (newVOffset == oldVOffset) return;
			if (!animated) {
				if (scrollLocked) behavior.setOffsetClamped(newVOffset);
				else behavior.setTopAndBottomOffset(newVOffset);
				appBarLayout.requestLayout();
				return;
			}
			// Cancelling the running animator keeps two animations from writing the offset at
			// once.
			if (offsetAnimator != null) offsetAnimator.cancel();
			offsetAnimator = ValueAnimator.ofInt(oldVOffset, newVOffset);
			// 根据移动距离动态算时长
			int delta = Math.abs(newVOffset - oldVOffset);
			int totalRange = appBarLayout.getTotalScrollRange();
			float ratio = totalRange == 0 ? 1f : (float) delta / totalRange;
			long baseDuration = 160; // 最小时长
			long dynamicDuration = baseDuration + (long) (260 * Math.min(ratio, 1f)); // 160–420ms
			offsetAnimator.setDuration(dynamicDuration);
			offsetAnimator.setInterpolator(new DecelerateInterpolator());
			offsetAnimator.addUpdateListener(animation -> {
				int offset = (int) animation.getAnimatedValue();
				if (scrollLocked) behavior.setOffsetClamped(offset);
				else behavior.setTopAndBottomOffset(offset);
				appBarLayout.requestLayout();
			});
			offsetAnimator.start();
		}
	}

	private void setDragEnabled(boolean enabled) {
		// The lock is recorded even when the behavior cannot be toggled, so later offset writes
		// still use the clamped setter.
		scrollLocked = !enabled;
		CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
		AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) coordinatorLayoutParams.getBehavior();
		if (!(appBarLayoutBehavior instanceof FixedAppBarLayoutBehavior)) return;
		FixedAppBarLayoutBehavior behavior = (FixedAppBarLayoutBehavior) appBarLayoutBehavior;
		behavior.setEnabled(enabled);
	}

	private void setTouchCallback(TouchCallback callback) {
		this.touchCallback = callback;
	}

	public void configureThresholds(int toolbarHeight, int videoGroupMaxHeight, Runnable startFullscreenTask) {
		this.collapseThreshold = toolbarHeight;
		this.videoGroupMaxHeight = videoGroupMaxHeight;
		this.snapThreshold = collapseThreshold - SCROLL_TO_BOTTOM_THRESHOLD;
		this.startFullscreenTask = startFullscreenTask;
	}

	public void restoreOffset() {
		// Moves the bar up by collapseThreshold without animation, for example from fully open 0
		// to -collapseThreshold.
		setAppBarOffset(collapseThreshold, false);
	}

	public void attachOffsetListener() {
		// Removing first keeps repeated calls from registering the listener twice.
		appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
		appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
	}

	private TouchCallback touchCallback;

	public void handleTouchEvent(MotionEvent event) {
		if (touchCallback == null || event == null) return;
		int action = event.getActionMasked();
		// Only down, up and cancel reach the callback; moves and other actions are ignored.
		if (action == MotionEvent.ACTION_DOWN) touchCallback.onDown();
		if (action == MotionEvent.ACTION_UP) touchCallback.onUp();
		if (action == MotionEvent.ACTION_CANCEL) touchCallback.onCancel();
	}

	private final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
		@Override
		public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
			// Skips repeated values, including a report of 0 while already at 0.
			if (activity.isFinishing() || (currentOffset == 0 && offset == 0) || currentOffset == offset) return;
			currentOffset = offset;
			// A drag that began below the collapse point and has now crossed above it is stopped
			// and snapped at once. The video group is then fixed at videoGroupMaxHeight minus
			// collapseThreshold.
			if (Math.abs(touchStartOffset) > collapseThreshold && Math.abs(currentOffset) <= collapseThreshold) {
				setDragEnabled(false);
				snapInstantTask.run();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoGroup.getLayoutParams();
				lp.height = Math.abs(videoGroupMaxHeight - Math.abs(collapseThreshold));
				videoGroup.setLayoutParams(lp);
			} else {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoGroup.getLayoutParams();
				if (offset != 0)
					lp.height = collapsingToolbar.getHeight() - DensityUtil2.dp2px(activity, 40f) + offset;
				else lp.height = videoGroupMaxHeight;
				videoGroup.setLayoutParams(lp);
			}
			if (offset == 0) {
				// Removing first leaves at most one fullscreen post pending.
				mainHandler.removeCallbacks(startFullscreenTask);
				mainHandler.post(startFullscreenTask);
			}

			// The comment view is managed only on pager page 1, where it shows once the bar is at
			// or past the collapse point.
			if (activity.viewPager.getCurrentItem() == 1) {
				if (Math.abs(offset) >= collapseThreshold) commentView.setVisibility(View.VISIBLE);
				else commentView.setVisibility(View.GONE);
			}
		}
	};

	public void detachOffsetListener() {
		appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
	}

	private interface TouchCallback {
		void onDown();

		void onCancel();

		void onUp();
	}
}
