/*
 * Captures an ImageView thumbnail's on-screen position, size and a copy of its drawable, and
 * stores them in a static map under a random token that captureTransition returns. take removes
 * and returns the source once; cancel removes it and restores the faded view. TransitionSource
 * holds the views only through weak references. It reports the image's current bounds only while
 * the image is fully visible, can fade the view to zero alpha, and restores the alpha it saw at
 * capture at most once.
 */
package com.bralalix.newstudios.videodetail.player;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SharedElementTransition {

  /**
   * A token stays here until take or cancel removes it.
   */
  private static final ConcurrentHashMap<String, TransitionSource> TRANSITIONS =
      new ConcurrentHashMap<>();

  private SharedElementTransition() {
  }

  public static @Nullable String captureTransition(@NonNull Activity activity,
      @Nullable ImageView sourceView) {
    // Unmeasured views and views with no drawable produce no token.
    if (sourceView == null
        || sourceView.getWidth() <= 0
        || sourceView.getHeight() <= 0
        || sourceView.getDrawable() == null) {
      return null;
    }
    int[] location = new int[2];
    sourceView.getLocationOnScreen(location);
    Drawable thumbnail = copyDrawable(sourceView.getDrawable(), activity);
    // The image's parent is hidden when it is a View, so the whole container fades; otherwise the
    // image itself is hidden.
    View hiddenView = sourceView.getParent() instanceof View
        ? (View) sourceView.getParent()
        : sourceView;
    TransitionSource source = new TransitionSource(
        location[0], location[1], sourceView.getWidth(), sourceView.getHeight(), thumbnail,
        sourceView, hiddenView);
    String token = UUID.randomUUID().toString();
    TRANSITIONS.put(token, source);
    return token;
  }

  public static @Nullable TransitionSource take(@Nullable String token) {
    if (token == null) {
      return null;
    }
    // take does not restore the hidden view; after taking a source, the caller is responsible for
    // restoreHiddenView.
    return TRANSITIONS.remove(token);
  }

  public static void cancel(@Nullable String token) {
    TransitionSource source = token == null ? null : TRANSITIONS.remove(token);
    if (source != null) {
      source.restoreHiddenView();
    }
  }

  private static Drawable copyDrawable(@NonNull Drawable drawable, @NonNull Activity activity) {
    Drawable.ConstantState constantState = drawable.getConstantState();
    // Without a ConstantState the same drawable instance is returned and stays shared with the
    // source view.
    if (constantState == null) {
      return drawable;
    }
    // mutate gives the copy its own state, so changing its alpha or bounds does not affect the
    // view's drawable.
    return constantState.newDrawable(activity.getResources()).mutate();
  }

  public static final class TransitionSource {
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final Drawable thumbnail;
    private final WeakReference<ImageView> sourceView;
    private final WeakReference<View> hiddenView;
    private final float alpha;
    /**
     * Makes restoreHiddenView one-shot; hideHiddenView does not check it.
     */
    private boolean finished;

    private TransitionSource(int left, int top, int width, int height,
        @NonNull Drawable thumbnail,
        @NonNull ImageView sourceView,
        @NonNull View hiddenView) {
      this.left = left;
      this.top = top;
      this.width = width;
      this.height = height;
      this.thumbnail = thumbnail;
      this.sourceView = new WeakReference<>(sourceView);
      this.hiddenView = new WeakReference<>(hiddenView);
      // Read at construction, before any hiding, so restoring returns the view to this original
      // alpha.
      alpha = hiddenView.getAlpha();
    }

    public int getLeft() {
      return left;
    }

    public int getTop() {
      return top;
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }

    public @NonNull Drawable createThumbnailDrawable(@NonNull Activity activity) {
      return copyDrawable(thumbnail, activity);
    }

    public @Nullable ThumbnailBounds currentBounds() {
      ImageView imageView = sourceView.get();
      if (imageView == null
          || !ViewCompat.isAttachedToWindow(imageView)
          || imageView.getWidth() <= 0
          || imageView.getHeight() <= 0
          || imageView.getDrawable() == null) {
        return null;
      }
      Rect visibleRect = new Rect();
      // Returns null when no part of the image is visible.
      if (!imageView.getGlobalVisibleRect(visibleRect)) {
        return null;
      }
      int[] location = new int[2];
      imageView.getLocationOnScreen(location);
      int[] windowLocation = new int[2];
      imageView.getLocationInWindow(windowLocation);
      Rect sizedRect = new Rect(
          windowLocation[0],
          windowLocation[1],
          windowLocation[0] + imageView.getWidth(),
          windowLocation[1] + imageView.getHeight());
      // Any clipping makes the visible rectangle differ from the full-size one, so only a
      // completely visible image reports bounds.
      if (!visibleRect.equals(sizedRect)) {
        return null;
      }
      // Reported in screen coordinates, matching the left and top captured by captureTransition.
      return new ThumbnailBounds(
          location[0], location[1], imageView.getWidth(), imageView.getHeight());
    }

    public void hideHiddenView() {
      View view = hiddenView.get();
      if (view != null) {
        // Cancelling first stops a running alpha animation from overwriting the value set next.
        view.animate().cancel();
        view.setAlpha(0f);
      }
    }

    public void restoreHiddenView() {
      if (finished) {
        return;
      }
      finished = true;
      View view = hiddenView.get();
      if (view != null) {
        view.animate().cancel();
        view.setAlpha(alpha);
      }
    }
  }

  public static final class ThumbnailBounds {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    private ThumbnailBounds(int left, int top, int width, int height) {
      this.left = left;
      this.top = top;
      this.width = width;
      this.height = height;
    }
  }

}
