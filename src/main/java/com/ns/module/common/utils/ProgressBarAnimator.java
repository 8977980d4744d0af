/*
 * Animates a ProgressBar's progress toward a clamped target. The running animator is kept in a
 * view tag, so each new call cancels the previous animation before it starts its own. A zero
 * duration sets the value directly and empties the tag slot. A null bar or a negative duration
 * does nothing at all.
 */
package com.ns.module.common.utils;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.ns.module.common.ResourceIds;

/**
 * 进度条动画工具类。
 * 使用时，须先用 setMax() 进行最大值设定，否则动画默认最大值为 100。
 */
public class ProgressBarAnimator {
    private static final int DEFAULT_DURATION = 300;

    /**
     * 设置进度，使用默认动画时长
     *
     * @param progressBar    进度条
     * @param progressToGoal 目标进度，超出 0 到 {@link ProgressBar#getMax()} 的范围时取边界值
     */
    public static void setProgress(ProgressBar progressBar, int progressToGoal) {
        setProgressAnimated(progressBar, progressToGoal, DEFAULT_DURATION);
    }

    /**
     * 设置进度，可以指定动画时长
     *
     * @param progressBar            进度条
     * @param progressToGoal         目标进度，超出 [0, {@link ProgressBar#getMax()}] 区间时取边界值
     * @param progressChangeDuration 动画时长，单位毫秒，如果给 0 则没有动画效果；小于 0 时不设置
     */
    public static void setProgressAnimated(
            ProgressBar progressBar, int progressToGoal, int progressChangeDuration
    ) {
        // Returning here leaves both the bar and any running animation untouched.
        if (progressBar == null || progressChangeDuration < 0) return;

        int max = progressBar.getMax();

        // Clamps the target to [0, max]: with max 100, 150 becomes 100 and -5 becomes 0.
        progressToGoal = Math.max(progressToGoal, 0);
        progressToGoal = Math.min(progressToGoal, max);

        // The animation starts from the value currently shown, which may be the midpoint of an
        // animation cancelled just below.
        int initialProgress = progressBar.getProgress();

        // 取出进度动画槽中的动画，并设为无效
        int progressAnimationId = ResourceIds.Id.progress_animation;
        Object lastProgressAnimationObject = progressBar.getTag(progressAnimationId);

        // Cancelling first keeps two animators from writing the same property at once.
        if (lastProgressAnimationObject != null) {
            ObjectAnimator lastProgressAnimation = (ObjectAnimator) lastProgressAnimationObject;
            lastProgressAnimation.cancel();
        }

        // This stays null on the immediate path, so the slot is emptied and a later call has
        // nothing to cancel.
        ObjectAnimator progressAnimation = null;

        if (progressChangeDuration == 0) {
            progressBar.setProgress(progressToGoal);
        } else {
            String progressPropertyName = "progress";
            // ObjectAnimator drives setProgress through the "progress" property name, starting
            // from the captured initial value.
            progressAnimation = ObjectAnimator.ofInt(
                    progressBar,
                    progressPropertyName,
                    initialProgress,
                    progressToGoal
            );
            progressAnimation.setDuration(progressChangeDuration);
            progressAnimation.setInterpolator(new DecelerateInterpolator());
            progressAnimation.start();
        }

        // 将当前动画放入动画槽中
        progressBar.setTag(progressAnimationId, progressAnimation);
    }
}
