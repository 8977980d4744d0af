package com.ns.module.bookmark;

/**
 * The binding variable ids the bookmark layouts' bindings set and notify, taken from this module's
 * {@link BrIds} so the two lists can't drift apart.
 */
public final class BindingVariableIds {
    public static final int data = BrIds.data;
    public static final int info = BrIds.info;
    public static final int name = BrIds.name;
    public static final int select = BrIds.select;

    private BindingVariableIds() {
    }
}
