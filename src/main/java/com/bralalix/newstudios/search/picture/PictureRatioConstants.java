/*
 * Upper and lower bounds for a picture's ratio, kept as float constants.
 */
package com.bralalix.newstudios.search.picture;

public final class PictureRatioConstants {
    public static final float PICTURE_MAX_RATIO = 2.3333333f;
    public static final float PICTURE_MIN_RATIO = 0.5625f;
}
