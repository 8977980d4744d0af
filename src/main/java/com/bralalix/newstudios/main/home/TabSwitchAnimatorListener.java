/*
 * Finishes a vertical-mode tab transition on a HomeNewFragment when its animator ends normally. On
 * end it clears the fragment's animator reference if it points to this animation, then calls
 * finishVerticalTransition with the stored target values. It does nothing more if the animation
 * was cancelled, the fragment's binding is gone, or the fragment's verticalMode no longer matches
 * the mode the animation was started for.
 */
package com.bralalix.newstudios.main.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabSwitchAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel, which Android calls before onAnimationEnd, so onAnimationEnd can
     * tell a cancel from a normal end.
     */
    private boolean cancelled;
    final HomeNewFragment fragment;
    final boolean enabled;
    final int targetPosition;
    final int targetOffset;
    final int targetTabInset;

    TabSwitchAnimatorListener(HomeNewFragment fragment, boolean enabled, int targetPosition, int targetOffset, int targetTabInset) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.targetPosition = targetPosition;
        this.targetOffset = targetOffset;
        this.targetTabInset = targetTabInset;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The reference is cleared even on cancel, but only when it still points to this animation
        // and not to a newer one.
        if (fragment.verticalEnterAnimator == animation) {
            fragment.verticalEnterAnimator = null;
        }

        if (cancelled || fragment.binding == null) {
            return;
        }

        // A later mode switch made while this animation ran takes precedence, so the stale target
        // is not applied.
        if (fragment.verticalMode != enabled) {
            return;
        }

        fragment.finishVerticalTransition(enabled, targetPosition, targetOffset, targetTabInset);
    }
}
