package me.galterix.sbeauty.viewutil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows and hides views with an animation. Each view may carry a VisibilityAnimateProvider; the
 * visibility asked for last is the view's target, which isTargetVisible reports even while the
 * animation towards it is still running. A hiding view keeps VISIBLE until its animation ends, and
 * a newer target cancels the running animation.
 *
 * A provider returns the animation it made: a ViewPropertyAnimator (which starts by itself), an
 * Animator or an Animation. A duration given here replaces the provider's own; 0 ends at once.
 */
public final class VisibilityUtils {

    /**
     * Makes the appearing and disappearing animations of a view.
     */
    public interface VisibilityAnimateProvider {
        @NonNull
        Object onAppear(@NonNull View view);

        @NonNull
        Object onDisappear(@NonNull View view);
    }

    /** Fades the alpha in from 0 and out to 0. */
    public static final VisibilityAnimateProvider FADE_PROVIDER = new VisibilityAnimateProvider() {
        @NonNull
        @Override
        public Object onAppear(@NonNull View view) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
            }
            return view.animate().alpha(1f);
        }

        @NonNull
        @Override
        public Object onDisappear(@NonNull View view) {
            return view.animate().alpha(0f);
        }
    };

    /** Slides up from its own height below into place, and back down by its height. */
    public static final VisibilityAnimateProvider SLIDE_DOWN_PROVIDER = new VisibilityAnimateProvider() {
        @NonNull
        @Override
        public Object onAppear(@NonNull View view) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setTranslationY(view.getHeight());
            }
            return view.animate().translationY(0f);
        }

        @NonNull
        @Override
        public Object onDisappear(@NonNull View view) {
            return view.animate().translationY(view.getHeight());
        }
    };

    private static final Map<View, VisibilityAnimateProvider> PROVIDERS = new WeakHashMap<>();
    private static final Map<View, Integer> TARGETS = new WeakHashMap<>();
    private static final Map<View, Animator> ANIMATORS = new WeakHashMap<>();

    private VisibilityUtils() {
    }

    /**
     * Null removes the view's provider; visibility changes then happen at once.
     */
    public static void setVisibilityAnimateProvider(@NonNull View view,
                                                    @Nullable VisibilityAnimateProvider provider) {
        if (provider == null) {
            PROVIDERS.remove(view);
        } else {
            PROVIDERS.put(view, provider);
        }
    }

    /**
     * Whether the visibility last asked for is VISIBLE; the view's own visibility when none was.
     */
    public static boolean isTargetVisible(@NonNull View view) {
        Integer target = TARGETS.get(view);
        if (target == null) {
            return view.getVisibility() == View.VISIBLE;
        }
        return target == View.VISIBLE;
    }

    /**
     * Animates with the view's provider and its own duration.
     */
    public static void setTargetVisibility(@NonNull View view, int visibility) {
        animate(view, visibility, PROVIDERS.get(view), -1);
    }

    public static void setTargetVisibility(@NonNull View view, int visibility, long duration) {
        animate(view, visibility, PROVIDERS.get(view), duration);
    }

    public static void fadeIn(@NonNull View view) {
        animate(view, View.VISIBLE, FADE_PROVIDER, -1);
    }

    public static void fadeIn(@NonNull View view, long duration) {
        animate(view, View.VISIBLE, FADE_PROVIDER, duration);
    }

    /** Fades out to GONE. */
    public static void fadeOut(@NonNull View view) {
        animate(view, View.GONE, FADE_PROVIDER, -1);
    }

    public static void fadeOut(@NonNull View view, long duration) {
        animate(view, View.GONE, FADE_PROVIDER, duration);
    }

    private static void animate(@NonNull View view, int visibility,
                                @Nullable VisibilityAnimateProvider provider, long duration) {
        TARGETS.put(view, visibility);
        view.animate().cancel();
        view.clearAnimation();
        Animator running = ANIMATORS.remove(view);
        if (running != null) {
            running.cancel();
        }
        if (provider == null) {
            view.setVisibility(visibility);
            return;
        }
        final Runnable end;
        final Object animation;
        if (visibility == View.VISIBLE) {
            // The provider sees the old visibility, so it can set the starting state of a hidden
            // view.
            animation = provider.onAppear(view);
            view.setVisibility(View.VISIBLE);
            end = null;
        } else {
            animation = provider.onDisappear(view);
            end = () -> {
                Integer target = TARGETS.get(view);
                if (target != null && target == visibility) {
                    view.setVisibility(visibility);
                    if (provider == FADE_PROVIDER) {
                        // A view shown later without an animation must not stay transparent.
                        view.setAlpha(1f);
                    }
                }
            };
        }
        start(view, animation, duration, end);
    }

    private static void start(View view, Object animation, long duration, @Nullable Runnable end) {
        if (animation instanceof ViewPropertyAnimator) {
            ViewPropertyAnimator animator = (ViewPropertyAnimator) animation;
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (end != null) {
                animator.withEndAction(end);
            }
            animator.start();
        } else if (animation instanceof Animator) {
            Animator animator = (Animator) animation;
            ANIMATORS.put(view, animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    if (ANIMATORS.get(view) == a) {
                        ANIMATORS.remove(view);
                    }
                }
            });
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (end != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    private boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator a) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator a) {
                        if (!canceled) {
                            end.run();
                        }
                    }
                });
            }
            animator.start();
        } else if (animation instanceof Animation) {
            Animation anim = (Animation) animation;
            if (duration >= 0) {
                anim.setDuration(duration);
            }
            if (end != null) {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation a) {
                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        end.run();
                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {
                    }
                });
            }
            view.startAnimation(anim);
        } else if (end != null) {
            end.run();
        }
    }
}
