/*
 * Tracks keyboard (IME) inset animations for the input helper and decides when its deferred state
 * check may run. onPrepare tags each IME animation with the helper's current generation and
 * records it as not yet started. A one-shot pre-draw listener then hands any animation that is
 * still unstarted to the helper's apply runnable, which retires it. onEnd removes the tag, and
 * onProgress drops the emoji snapshot once the rising keyboard reaches it.
 */
package com.bralalix.newstudios.main.message.v2;

import android.view.View;

import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

class ImeInsetsCallback extends WindowInsetsAnimationCompat.Callback {
    final MessageChatDetailInputHelper inputHelper;
    final View decorView;

    ImeInsetsCallback(MessageChatDetailInputHelper inputHelper, int dispatchMode, View decorView) {
        super(dispatchMode);
        this.inputHelper = inputHelper;
        this.decorView = decorView;
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        // Only animations that include the IME type are tracked; inset animations of other types
        // leave the helper's state untouched.
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            inputHelper.cancelPendingCheck();
            // Clearing appliedGeneration and tagging the animation with the generation current at
            // prepare time lets onEnd tell whether this animation belongs to the newest request.
            inputHelper.appliedGeneration = -1;
            inputHelper.insetsGenerations.put(animation, inputHelper.generation);
            inputHelper.animatingInsets.add(animation);
            // At most one listener is pending. On the first frame after prepare, every animation
            // still in animatingInsets has never reached onStart, so it is queued as finished.
            // removeCallbacks before post keeps only one apply runnable in the queue.
            if (inputHelper.preDrawListener == null) {
                inputHelper.preDrawListener = OneShotPreDrawListener.add(decorView, () -> {
                    inputHelper.preDrawListener = null;
                    inputHelper.finishedInsets.addAll(inputHelper.animatingInsets);
                    inputHelper.inputBar.removeCallbacks(inputHelper.applyRunnable);
                    inputHelper.inputBar.post(inputHelper.applyRunnable);
                });
            }
        }
    }

    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat b) {
        // A started animation leaves animatingInsets so the pre-draw pass does not retire it
        // early; onEnd retires it instead.
        inputHelper.animatingInsets.remove(animation);
        return b;
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> running) {
        if (inputHelper.snapshotDrawable != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
            // For example, a 2000 px decor with a 800 px IME bottom inset gives keyboardTop 1200.
            // A snapshot whose top is 1250 is removed, because the keyboard now covers it.
            int keyboardTop = decorView.getHeight() - insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            if (keyboardTop <= inputHelper.snapshotDrawable.getBounds().top) inputHelper.removeSnapshot();
        }
        return insets;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        inputHelper.animatingInsets.remove(animation);
        Integer generation = inputHelper.insetsGenerations.remove(animation);
        // Null means applyPendingAnimations or destroy already removed this animation, so no
        // further work is done.
        if (generation == null) return;
        // Only an animation from the current generation marks it as applied. scheduleStateCheck
        // ignores the call while other tagged animations remain or while appliedGeneration is
        // still -1.
        if (generation == inputHelper.generation) inputHelper.appliedGeneration = generation;
        inputHelper.scheduleStateCheck(inputHelper.appliedGeneration);
    }
}
