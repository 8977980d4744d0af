/*
 * Fills the filter arguments that a bit mask marks as omitted with null, then passes them to the
 * callback's onFilterChanged.
 */
package com.ns.module.edu.search;

public final class EduSearchFilterDefaultsKt {

    // 按 mask 为未传入的参数填入默认值后调用 onFilterChanged
    public static void onFilterChangedDefaults(EduSearchFilterLifecycle.OnFilterCallback callback, String grade, String subject, int mask, Object defaultsMarker) {
        if (defaultsMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFilterChanged");
        } else {
            // Bit 1 marks grade as omitted and bit 2 marks subject, so mask 3 calls
            // onFilterChanged(null, null) whatever values were passed.
            if ((mask & 1) != 0) {
                grade = null;
            }

            if ((mask & 2) != 0) {
                subject = null;
            }

            callback.onFilterChanged(grade, subject);
        }
    }
}
