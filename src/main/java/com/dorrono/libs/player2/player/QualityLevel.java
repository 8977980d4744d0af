/*
 * A selectable rendition described by size, id, frame rate and rank. It sorts by rank with rank 0
 * last, and equality compares all five fields.
 */
package com.dorrono.libs.player2.player;

import androidx.annotation.NonNull;

import java.util.Objects;

public class QualityLevel implements Comparable<QualityLevel> {
    public int width;
    public int height;
    public String id;
    public float frameRate;
    public int rank;

    /**
     * Rank 0 sorts after every nonzero rank, so ranks [0, 3, 1] sort to [1, 3, 0]. Equal ranks
     * compare as 0 even when other fields differ, so sorted sets keep only one of them.
     */
    @Override
    public int compareTo(@NonNull QualityLevel o) {
        if (this.rank == o.rank) {
            return 0;
        }
        if (this.rank == 0) {
            return 1;
        }
        if (o.rank == 0) {
            return -1;
        }
        return Integer.compare(this.rank, o.rank);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof QualityLevel)) return false;
        boolean equalScalars = Float.compare(((QualityLevel) obj).frameRate, frameRate) == 0
                && rank == ((QualityLevel) obj).rank
                && width == ((QualityLevel) obj).width
                && height == ((QualityLevel) obj).height;
        // Null ids are equal only when both are null; one null id and one non-null id make the
        // levels unequal.
        if (id == null
                && ((QualityLevel) obj).id == null) {
            return equalScalars;
        }
        if (id != null
                && ((QualityLevel) obj).id != null
                && equalScalars) {
            return id.equals(((QualityLevel) obj).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(id, frameRate, rank, width, height);
    }
}
