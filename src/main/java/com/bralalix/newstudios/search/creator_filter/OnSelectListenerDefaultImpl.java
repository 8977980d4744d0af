/*
 * Applies Kotlin-style default arguments and then calls OnSelectListener.onSelect, where each set
 * bit in defaultMask replaces one argument with its default of null; a non-null superMarker is
 * rejected with UnsupportedOperationException.
 */
package com.bralalix.newstudios.search.creator_filter;

public final class OnSelectListenerDefaultImpl {

    public static void dispatchOnSelect(OnSelectListener onSelectListener, String cate, String addType, int defaultMask, Object superMarker) {
        if (superMarker == null) {
            // Bit 1 is cate and bit 2 is addType, so a mask of 3 passes (null, null) and a mask of
            // 2 keeps cate but nulls addType.
            if ((defaultMask & 1) != 0) {
                cate = null;
            }
            if ((defaultMask & 2) != 0) {
                addType = null;
            }
            onSelectListener.onSelect(cate, addType);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSelect");
    }
}
