/*
 * Integer codes telling whether the print screen creates a new item or edits an existing one.
 */
package com.ns.module.note.print;

import org.jetbrains.annotations.NotNull;

public final class PrintMode {
    private PrintMode() {
    }

    public static final int CREATE = 1;
    public static final int EDIT = 2;
    @NotNull
    public static final PrintMode INSTANCE = new PrintMode();
}
