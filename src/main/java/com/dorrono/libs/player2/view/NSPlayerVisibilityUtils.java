package com.dorrono.libs.player2.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows and hides the player's overlay views (controls, poster, volume/brightness and speed-up
 * panels), fading over a duration in milliseconds; 0 switches at once. A null view is ignored.
 */
public final class NSPlayerVisibilityUtils {

    /**
     * Custom show/hide animation of a control bar; each method starts the animation and returns
     * it (e.g. the view's ViewPropertyAnimator).
     */
    public interface VisibilityAnimateProvider {
        @NonNull
        Object onAppear(@NonNull View view);

        @NonNull
        Object onDisappear(@NonNull View view);
    }

    private NSPlayerVisibilityUtils() {
    }

    public static boolean isVisible(@Nullable View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Makes the view visible, fading it in over duration ms. */
    public static void show(@Nullable View view, long duration) {
        setVisibility(view, View.VISIBLE, duration);
    }

    /** Same as show: fades the view in over duration ms. */
    public static void animateShow(@Nullable View view, long duration) {
        show(view, duration);
    }

    /** Same as show. */
    public static void display(@Nullable View view, long duration) {
        show(view, duration);
    }

    /** Hides the view (GONE) at once. */
    public static void hide(@Nullable View view) {
        setVisibility(view, View.GONE, 0);
    }

    /** Hides the view (GONE), fading it out over duration ms; 0 or less hides it at once. */
    public static void hide(@Nullable View view, long duration) {
        setVisibility(view, View.GONE, duration);
    }

    /**
     * Sets the visibility; with a duration, a view being shown fades in from transparent and a
     * view being hidden fades out first and then takes the visibility.
     */
    public static void setVisibility(@Nullable View view, int visibility, long duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (duration <= 0) {
            view.setAlpha(1f);
            view.setVisibility(visibility);
            return;
        }
        if (visibility == View.VISIBLE) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(duration).start();
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
                view.setVisibility(visibility);
                view.setAlpha(1f);
            }).start();
        }
    }
}
