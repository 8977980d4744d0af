/*
 * Keeps an ExoPlayer PlayerView laid over an IMLivePhotoGestureView in step with the cover's zoom
 * and pan. While active, every cover matrix change yields a display rect. The rect seen at minimum
 * scale becomes the base. RectTransforms turns the base and current rects into a layout size,
 * scale and position, which are applied to the player around its top-left corner. The base rect
 * goes to a listener once, and again only after it moves more than half a pixel. setActive
 * switches this on or off and restores the player's original layout params.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.graphics.RectF;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * 同步 Live Photo 与封面图的视觉缩放。
 * 播放器跟随封面图的显示矩形调整尺寸、缩放与位置。
 */
public final class IMLivePhotoZoomController {

    private final IMLivePhotoGestureView coverView;
    private final PlayerView playerView;
    /**
     * Both sizes are captured once from the player's layout params. resetPlayerLayout restores
     * them.
     */
    private final int originalWidth;
    private final int originalHeight;

    /**
     * The display rect at minimum scale, in the cover's parent coordinates. The player is sized to
     * it.
     */
    private final RectF baseDisplayRect = new RectF();
    /**
     * The last base rect passed to the listener. It is compared within RECT_EPSILON to avoid
     * repeat notifications.
     */
    private final RectF lastNotifiedRect = new RectF();
    private boolean displayRectValid;
    private boolean displayRectNotified;
    private boolean active;
    private OnBaseDisplayRectChangedListener listener;

    private static final float RECT_EPSILON = 0.5F;
    private static final float SCALE_EPSILON = 0.001F;

    public IMLivePhotoZoomController(@NonNull IMLivePhotoGestureView coverView,
                                     @NonNull PlayerView playerView) {
        this.coverView = coverView;
        this.playerView = playerView;

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        originalWidth = params.width;
        originalHeight = params.height;

        // From here on, every cover matrix change goes through onCoverMatrixChanged, which ignores
        // it while inactive.
        coverView.setOnMatrixChangeListener(this::onCoverMatrixChanged);
    }

    /**
     * 根据 [displayRect] 计算播放器的尺寸、位移与缩放并应用。
     * 仅在封面处于最小缩放时更新基准显示矩形 [baseDisplayRect]；
     * 基准矩形无效时不应用。
     */
    private boolean applyDisplayRect(@NonNull RectF displayRect) {
        // PhotoView 仍处于最小缩放时，将这次的显示矩形作为新的视觉基准。
        float offsetX = coverView.getLeft() + coverView.getPaddingLeft();
        // The rect is shifted by the cover's position plus padding. For example, left 20 with
        // cover left 0 and padding 8 becomes 28, the same parent coordinates that setX and setY
        // use.
        float offsetY = coverView.getTop() + coverView.getPaddingTop();
        float rectLeft = displayRect.left + offsetX;
        float rectTop = displayRect.top + offsetY;
        float rectRight = displayRect.right + offsetX;
        float rectBottom = displayRect.bottom + offsetY;
        float minimumScale = coverView.getMinimumScale();
        // The scales are compared within 0.001. While the cover is zoomed in, the base keeps its
        // last captured value and each new rect is measured against it.
        if (Math.abs(coverView.getScale() - minimumScale) <= SCALE_EPSILON) {
            baseDisplayRect.set(rectLeft, rectTop, rectRight, rectBottom);
            displayRectValid = baseDisplayRect.width() > 0 && baseDisplayRect.height() > 0;
        }
        // Nothing is applied until one rect has been seen at minimum scale since the last reset.
        if (!displayRectValid) {
            return false;
        }

        notifyDisplayRectChanged();

        RectTransforms.TransformResult result = RectTransforms.computeTransform(
                baseDisplayRect.left, baseDisplayRect.top,
                baseDisplayRect.right, baseDisplayRect.bottom,
                rectLeft, rectTop, rectRight, rectBottom);
        // A null transform leaves the player as it was.
        if (result == null) {
            return false;
        }

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        // Layout params are reassigned only when the size really changes, which avoids a relayout
        // on every matrix change.
        if (params.width != result.baseWidth || params.height != result.baseHeight) {
            params.width = result.baseWidth;
            params.height = result.baseHeight;
            playerView.setLayoutParams(params);
        }

        // 以左上角为锚点应用缩放与位移。
        playerView.setPivotX(0F);
        playerView.setPivotY(0F);
        playerView.setScaleX(result.scaleX);
        playerView.setScaleY(result.scaleY);
        playerView.setX(result.offsetX);
        playerView.setY(result.offsetY);
        return true;
    }

    /**
     * 切换激活状态；状态变化或 [resetScale] 为 true 时重置基准矩形与播放器布局。
     * [resetScale] 同时把封面缩放重置为最小缩放。
     */
    public void setActive(boolean active, boolean resetScale) {
        // A state change or a forced reset clears the base and the notification state and restores
        // the player layout, so the next rect at minimum scale becomes a fresh base.
        if (this.active != active || resetScale) {
            this.active = active;
            displayRectValid = false;
            displayRectNotified = false;

            resetPlayerLayout();
            if (resetScale) {
                resetCoverScale();
            }

            if (active) {
                // Deferred to the cover's message queue, so the rect is read after the calls above
                // have taken effect.
                coverView.post(this::refreshDisplayRect);
            }
            return;
        }

        if (active) {
            // 状态未变时也重新刷新一次显示矩形。
            coverView.post(this::refreshDisplayRect);
        }
    }

    public void setDisplayRectListener(@Nullable OnBaseDisplayRectChangedListener listener) {
        this.listener = listener;
        // Clearing the flag means a new listener receives the current base at once, if the
        // controller is active and the base is valid.
        displayRectNotified = false;
        notifyDisplayRectChanged();
    }

    /**
     * 从当前封面矩阵提取最新的显示 rect 并应用到播放器。
     */
    public boolean refreshDisplayRect() {
        // Without a drawable there is no display rect to follow.
        if (!active || coverView.getDrawable() == null) {
            return false;
        }
        RectF displayRect = coverView.getDisplayRect();
        return displayRect != null && applyDisplayRect(displayRect);
    }

    private void notifyDisplayRectChanged() {
        if (!active || !displayRectValid || listener == null) {
            return;
        }
        // Notifies on the first valid base after a reset, then only when an edge moves more than
        // RECT_EPSILON. For example, left moving from 100.0 to 100.4 is not reported, but 100.6
        // is.
        if (!displayRectNotified || !isSameRect(baseDisplayRect, lastNotifiedRect)) {
            lastNotifiedRect.set(baseDisplayRect);
            displayRectNotified = true;
            // A copy is passed so the listener cannot change baseDisplayRect.
            listener.onBaseDisplayRectChanged(new RectF(baseDisplayRect));
        }
    }

    private void onCoverMatrixChanged(@Nullable RectF displayRect) {
        if (!active || displayRect == null) {
            return;
        }
        applyDisplayRect(displayRect);
    }

    /** true 当且仅当两个 rect 各边差值都 ≤ RECT_EPSILON。 */
    private static boolean isSameRect(@NonNull RectF first, @NonNull RectF second) {
        return Math.abs(first.left - second.left) <= RECT_EPSILON
                && Math.abs(first.top - second.top) <= RECT_EPSILON
                && Math.abs(first.right - second.right) <= RECT_EPSILON
                && Math.abs(first.bottom - second.bottom) <= RECT_EPSILON;
    }

    /** 封面有图片时，将缩放重置为最小缩放。 */
    private void resetCoverScale() {
        if (coverView.getDrawable() != null) {
            coverView.setScale(coverView.getMinimumScale(), false);
        }
    }

    private void resetPlayerLayout() {
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        if (params.width != originalWidth || params.height != originalHeight) {
            params.width = originalWidth;
            params.height = originalHeight;
            playerView.setLayoutParams(params);
        }

        // Scale 1 and position 0 undo every transform that applyDisplayRect sets.
        playerView.setPivotX(0F);
        playerView.setPivotY(0F);
        playerView.setScaleX(1F);
        playerView.setScaleY(1F);
        playerView.setX(0F);
        playerView.setY(0F);
    }

    public interface OnBaseDisplayRectChangedListener {
        void onBaseDisplayRectChanged(@NonNull RectF displayRect);
    }

}
