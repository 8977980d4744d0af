/*
 * Names the module type strings that EduNodeParser compares node types against when it picks a
 * Gson class and a row kind; a value changed here does not change those comparisons.
 */
package edu;

import org.jetbrains.annotations.NotNull;

public final class ModuleTypes {
    @NotNull
    public static final String M_BANNER = "banner";
    @NotNull
    public static final String M_AD = "ad";
    @NotNull
    public static final String M_FUNCTION = "cates";
    @NotNull
    public static final String M_CATE_SUBJECT = "cateSubject";
    @NotNull
    public static final ModuleTypes INSTANCE;

    private ModuleTypes() {
    }

    static {
        ModuleTypes instance = new ModuleTypes();
        INSTANCE = instance;
    }
}
