/*
 * Holds one cached mask: its path, the key it was built for, its bounds and whether drawing must
 * also clip to them; MaskHelper builds entries with of() and shares them through a MaskPool.
 */
package com.dorrono.libs.views;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

class MaskEntry {
    @NonNull
    final Path path;
    @NonNull
    final String key;
    private final RectF bounds;
    private final boolean clipToBounds;

    private MaskEntry(@NonNull Path path, @NonNull String key, @NonNull RectF bounds, boolean clipToBounds){
        this.path = path;
        this.key = key;
        this.bounds = bounds;
        this.clipToBounds = clipToBounds;
    }

    static MaskEntry of(@NonNull Path path, @NonNull String key, @NonNull RectF bounds, boolean clipToBounds) {
        return new MaskEntry(path, key, bounds, clipToBounds);
    }

    void applyClip(Canvas canvas) {
        canvas.clipRect(bounds);
    }

    boolean needsClip() {
        return clipToBounds;
    }

    @Override
    public int hashCode() {
        // equals is not overridden, so set membership is by identity; this value only spreads
        // entries across hash buckets.
        return (path.hashCode() << 12) | key.hashCode();
    }
}
