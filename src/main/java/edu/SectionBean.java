/*
 * Carries the card title and child position that EduNodeParser.buildItems stamps onto parsed
 * beans; both stay null until set, and index stays null for function beans.
 */
package edu;

import org.jetbrains.annotations.Nullable;

public final class SectionBean {
    @Nullable
    private Integer index;
    @Nullable
    private String title;

    @Nullable
    public final Integer getIndex() {
        return this.index;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setIndex(@Nullable Integer index) {
        this.index = index;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }
}
