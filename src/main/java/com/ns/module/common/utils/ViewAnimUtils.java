/*
 * Fades views in and out, scaling the duration by how far alpha still has to travel. The running
 * animator is kept in the view's item_animation tag, and each call cancels any animator found
 * there first. This stops a fade-in and a fade-out from running on the same view at once. Both
 * methods must run on the main thread.
 */
package com.ns.module.common.utils;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.ns.module.common.ResourceIds;

public class ViewAnimUtils {
    private ViewAnimUtils() {}

    @MainThread
    public static void fadeIn(View v, long duration) {
        if (v.getVisibility()!=View.VISIBLE) {
            v.setAlpha(0);
            v.setVisibility(View.VISIBLE);
        }

        // Example: alpha 0.25 with a duration of 400 gives (1-0.25)*400 = 300 ms, so a half-faded
        // view finishes sooner.
        float fd = 1- v.getAlpha();
        duration = (long) (fd * duration);

        Object o = v.getTag(ResourceIds.Id.item_animation);
        if (o!=null&&o instanceof ViewPropertyAnimatorCompat){
            ((ViewPropertyAnimatorCompat) o).cancel();
            v.setTag(ResourceIds.Id.item_animation,null);
        }
        // The view is already fully opaque, so alpha is set to 1 directly with no animation.
        if (duration==0) {
            v.setAlpha(1);
            return;
        }
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(v).alpha(1).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.setTag(ResourceIds.Id.item_animation, null);
            }
        });
        v.setTag(ResourceIds.Id.item_animation, animation);
        animation.start();
    }

    @MainThread
    public static void fadeOut(View v, long duration) {
        // The starting alpha is saved so it can be restored after the view is hidden, leaving the
        // view GONE but not stuck at zero alpha.
        float alpha = v.getAlpha();

        float fd = alpha - 0;
        // Example: alpha 0.5 with 400 ms gives 200 ms. Alpha 0 gives 0 ms, and the view is hidden
        // at once.
        duration = (long) (fd * duration);
        Object o = v.getTag(ResourceIds.Id.item_animation);
        if (o!=null&&o instanceof ViewPropertyAnimatorCompat){
            ((ViewPropertyAnimatorCompat) o).cancel();
            v.setTag(ResourceIds.Id.item_animation,null);
        }
        if (duration==0) {
            v.setAlpha(alpha);
            v.setVisibility(View.GONE);
            return;
        }
        // A view that is invisible or gone is not animated; only its alpha is reset, and its
        // visibility stays as it is.
        if(v.getVisibility()!=View.VISIBLE) {
            v.setAlpha(alpha);
            return;
        }
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(v).alpha(0).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The end action restores the starting alpha, sets GONE and clears the tag, so the
                // next call finds no stale animator.
                v.setAlpha(alpha);
                v.setVisibility(View.GONE);
                v.setTag(ResourceIds.Id.item_animation, null);
            }
        });
        v.setTag(ResourceIds.Id.item_animation,animation);
        animation.start();
    }
}
