/*
 * Holds fixed values for the stock form: its type string, a discount factor, limits on tags,
 * categories and title length, an upload interval, and a nested holder for the video type string.
 */
package com.bralalix.newstudios.stock.form;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
        parameters = 1
)
public final class StockFormConstants {
    public static final int $stable = 0;
    @NotNull
    public static final String TYPE = "selfhost";
    /**
     * Used as a multiplier, 0.8 turns 100 into 80.
     */
    public static final float DISCOUNT = 0.8F;
    public static final int MIN_TAG_NUM = 5;
    public static final int MAX_CATEGORY_NUM = 3;
    public static final int MAX_TITLE_LENGTH = 40;
    public static final int MAX_TAG_NUM = 30;
    public static final int MAX_TAG_LENGTH = 20;
    public static final int UPLOAD_TIME_INTERVAL = 1000;
    @NotNull
    public static final StockFormConstants INSTANCE = new StockFormConstants();

    private StockFormConstants() {
    }

    @StabilityInferred(
            parameters = 1
    )
    public static final class VideoTypeConstants {
        public static final int $stable = 0;
        @NotNull
        public static final String VIDEO = "video";
        @NotNull
        public static final VideoTypeConstants INSTANCE = new VideoTypeConstants();

        private VideoTypeConstants() {
        }
    }
}
