/*
 * Immutable value that pairs a liked flag with a like count, written in data-class form. Equality,
 * hash and text all use both fields, and copy builds a new instance rather than changing this one.
 */
package com.bralalix.newstudios.shotlab.detail;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ShotlabLikeState {
    public static final int $stable = 0;
    private final boolean liked;
    private final long count;
    
    public ShotlabLikeState(boolean liked, long count) {
        this.liked = liked;
        this.count = count;
    }
    
    public final boolean isLiked() {
        return liked;
    }
    
    public final long getCount() {
        return count;
    }
    
    public final boolean component1() {
        return liked;
    }
    
    public final long component2() {
        return count;
    }
    
    @NotNull
    public final ShotlabLikeState copy(boolean liked, long count) {
        return new ShotlabLikeState(liked, count);
    }
    
    // mask 中被置位的参数沿用当前值
    public static ShotlabLikeState copy$default(ShotlabLikeState state, boolean liked, long count, int mask, Object marker) {
        // Bit 1 stands for liked and bit 2 for count. For example, mask 1 with count 5 keeps the
        // current liked flag and sets the count to 5. The marker argument is never read.
        return state.copy((mask & 1) != 0 ? state.liked : liked, (mask & 2) != 0 ? state.count : count);
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShotlabLikeState)) {
            return false;
        }
        ShotlabLikeState state = (ShotlabLikeState) other;
        if (liked != state.liked) {
            return false;
        }
        return count == state.count;
    }
    
    @Override
    public int hashCode() {
        // Agrees with equals, so equal states always hash alike. For example, liked=false and
        // count=3 give 1237*31+3 = 38350.
        return Boolean.hashCode(liked) * 31 + Long.hashCode(count);
    }
    
    @Override
    @NotNull
    public String toString() {
        return "ShotlabLikeState(liked=" + liked + ", count=" + count + ")";
    }
}
