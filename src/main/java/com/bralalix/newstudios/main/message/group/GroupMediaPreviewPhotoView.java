/*
 * A PhotoView that tells one optional listener when the shown image or its display matrix changes.
 */
package com.bralalix.newstudios.main.message.group;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ns.module.transferee.view.image.PhotoView;

public class GroupMediaPreviewPhotoView extends PhotoView {

    /**
     * Holds at most one listener, and it stays null until set.
     */
    @Nullable
    private Runnable matrixChangedListener;

    public GroupMediaPreviewPhotoView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setDisplayMatrixChangedListener(@Nullable Runnable runnable) {
        this.matrixChangedListener = runnable;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        Runnable runnable = this.matrixChangedListener;
        // The null check also covers calls made before any listener is set.
        if (runnable != null) {
            // Posted rather than run, so the listener runs on the view's queue after this call
            // returns.
            post(runnable);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        Runnable runnable = this.matrixChangedListener;
        if (runnable != null) {
            // Runs synchronously on every setImageMatrix call, so it must be cheap.
            runnable.run();
        }
    }

    public GroupMediaPreviewPhotoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GroupMediaPreviewPhotoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
