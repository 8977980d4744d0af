/*
 * Integer view-type ids for the edu list adapter items, held as constants on a holder class that
 * cannot be instantiated from outside and exposes one INSTANCE.
 */
package com.ns.module.edu.holder;

import org.jetbrains.annotations.NotNull;

public final class EduViewTypes {
    public static final int UI_COURSE = 12;
    public static final int UI_SEARCH_TITLE = 11;
    public static final int UI_SEARCH_EMPTY = 10;
    public static final int UI_FILL_CARD = 9;
    public static final int UI_ITEM_FUNCTION_HORIZONTAL = 8;
    public static final int UI_ITEM_FUNCTION = 7;
    public static final int UI_FUNCTION_HORIZONTAL = 6;
    public static final int UI_FUNCTION = 5;
    public static final int UI_TITLE = 4;
    /**
     * EduIndexDecoration checks for view type 3 to space these card items.
     */
    public static final int UI_CARD = 3;
    public static final int UI_AD_BANNER = 2;
    public static final int UI_BANNER = 1;
    @NotNull
    public static final EduViewTypes INSTANCE = new EduViewTypes();

    private EduViewTypes() {
    }
}
