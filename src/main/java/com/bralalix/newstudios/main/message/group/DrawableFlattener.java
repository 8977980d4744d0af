/*
 * Reduces a drawable to one usable single drawable and treats a plain ColorDrawable as no image.
 * It descends recursively into TransitionDrawable layers from the top layer down, and the lazy
 * sequence stops at the first layer that resolves to non-null.
 */
package com.bralalix.newstudios.main.message.group;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.Nullable;

/**
 * DrawableFlattener
 *
 * 说明：
 * 1. 将 TransitionDrawable 从最上层起展开，取第一个可用的单个 Drawable。
 * 2. ColorDrawable 视为不可用，返回 null。
 */
public final class DrawableFlattener {

    @Nullable
    public static Drawable flattenDrawable(@Nullable Drawable source) {
        if (source == null) {
            return null;
        }
        // Returning null here makes a solid-color layer drop out of mapNotNull, so the search
        // moves on to the next lower layer.
        if (source instanceof ColorDrawable) {
            return null;
        }
        if (!(source instanceof TransitionDrawable)) {
            return source;
        }
        TransitionDrawable transitionDrawable = (TransitionDrawable) source;
        // Indexes run from getNumberOfLayers() - 1 down to 0. Example: layers [bitmap, color] try
        // index 1, get null, then return the bitmap at index 0; zero layers give an empty range
        // and null.
        return SequencesKt.firstOrNull(
                SequencesKt.mapNotNull(
                        CollectionsKt.asSequence(RangesKt.downTo(transitionDrawable.getNumberOfLayers() - 1, 0)),
                        index -> flattenLayer(source, index)
                )
        );
    }

    /**
     * Each layer goes back through flattenDrawable, so nested transitions are unwrapped too.
     */
    private static Drawable flattenLayer(Drawable source, int index) {
        Drawable drawable = ((TransitionDrawable) source).getDrawable(index);
        return flattenDrawable(drawable);
    }
}
