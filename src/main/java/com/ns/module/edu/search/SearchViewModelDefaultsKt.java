/*
 * Fills the refresh arguments that a bit mask marks as omitted with defaults, then calls refresh
 * on the given view model.
 */
package com.ns.module.edu.search;

public final class SearchViewModelDefaultsKt {

    // 按 mask 为未传入的参数填入默认值后调用 refresh
    public static void refreshDefaults(IEduSearchViewModel model, String keyword, String grade, String subject, Boolean byFilter, int mask, Object defaultsMarker) {
        // A non-null marker throws instead of calling refresh, so callers must pass null.
        if (defaultsMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refresh");
        } else {
            // Bits 1, 2 and 4 set keyword, grade and subject to null, and bit 8 sets byFilter to
            // false. Mask 9 calls refresh(null, grade, subject, false).
            if ((mask & 1) != 0) {
                keyword = null;
            }

            if ((mask & 2) != 0) {
                grade = null;
            }

            if ((mask & 4) != 0) {
                subject = null;
            }

            if ((mask & 8) != 0) {
                byFilter = false;
            }

            model.refresh(keyword, grade, subject, byFilter);
        }
    }
}
