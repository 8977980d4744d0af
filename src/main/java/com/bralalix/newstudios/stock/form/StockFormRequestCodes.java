/*
 * Holds integer request codes for the category, tag and exclusive types, together with a private
 * base of 1000 and a single shared instance behind a private constructor.
 */
package com.bralalix.newstudios.stock.form;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
        parameters = 1
)
public final class StockFormRequestCodes {
    public static final int $stable = 0;
    private static final int BASE = 1000;
    public static final int REQUEST_CODE_FROM_CATEGORY_TYPE = 1024;
    public static final int REQUEST_CODE_FROM_TAG_TYPE = 1025;
    public static final int REQUEST_CODE_FROM_EXCLUSIVE_TYPE = 1029;
    @NotNull
    public static final StockFormRequestCodes INSTANCE = new StockFormRequestCodes();

    private StockFormRequestCodes() {
    }
}
