/*
 * Holds the rotation in degrees and the mirror flag derived from an EXIF orientation value.
 * Equality is by value, so two transforms are equal when both parts match.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.NonNull;

import java.util.Objects;

final class ExifTransform {
    private final int rotationDegrees;
    private final boolean mirrored;

    ExifTransform(int rotationDegrees, boolean mirrored) {
        this.rotationDegrees = rotationDegrees;
        this.mirrored = mirrored;
    }

    /**
     * Maps EXIF orientation codes 2 to 8 to a rotation and mirror pair; any other code yields the
     * identity transform. For example, 6 gives 90 degrees unmirrored.
     */
    static ExifTransform fromOrientation(int orientation) {
        switch (orientation) {
            case 2:
                return new ExifTransform(0, true);
            case 3:
                return new ExifTransform(180, false);
            case 4:
                return new ExifTransform(180, true);
            case 5:
                return new ExifTransform(90, true);
            case 6:
                return new ExifTransform(90, false);
            case 7:
                // Codes 7 and 8 use negative 90 rather than 270, so rotations range from -90 to
                // 180.
                return new ExifTransform(-90, true);
            case 8:
                return new ExifTransform(-90, false);
            default:
                return new ExifTransform(0, false);
        }
    }

    int getRotationDegrees() {
        return rotationDegrees;
    }

    boolean isMirrored() {
        return mirrored;
    }

    /**
     * True only for zero rotation without mirroring, which is what fromOrientation returns for
     * unlisted codes.
     */
    boolean isIdentity() {
        return rotationDegrees == 0 && !mirrored;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExifTransform)) return false;
        ExifTransform transform = (ExifTransform) obj;
        return rotationDegrees == transform.rotationDegrees && mirrored == transform.mirrored;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rotationDegrees, mirrored);
    }

    @NonNull
    @Override
    public String toString() {
        return "NSIMExifTransform{" +
                rotationDegrees +
                ", mirror=" + mirrored +
                '}';
    }
}
