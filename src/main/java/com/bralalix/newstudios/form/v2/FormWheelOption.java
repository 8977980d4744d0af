/*
 * A mutable pair of a nullable option id and the nullable text shown for it. FormWheelAdapter
 * displays only the text and never reads the id.
 */
package com.bralalix.newstudios.form.v2;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class FormWheelOption {
    /**
     * No constructor sets either field, so both start null until their setters are called.
     */
    @Nullable
    private Long optionId;

    @Nullable
    private String text;

    @Nullable
    public final Long getOptionId() {
        return this.optionId;
    }

    public final void setOptionId(@Nullable Long optionId) {
        this.optionId = optionId;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    public static final int $stable;

    static {
        $stable = 8;
    }
}
