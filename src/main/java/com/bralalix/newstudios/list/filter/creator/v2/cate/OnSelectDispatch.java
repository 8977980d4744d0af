package com.bralalix.newstudios.list.filter.creator.v2.cate;

public final class OnSelectDispatch {
    /**
     * Fills in omitted arguments from the mask. For example, mask = 3 calls onSelect(null, null). Any
     * non-null marker throws.
     */
    public static void onSelectDispatch(OnSelectListener onSelectListener, String key, String value, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSelect");
        }
        if ((mask & 1) != 0) {
            key = null;
        }
        if ((mask & 2) != 0) {
            value = null;
        }

        onSelectListener.onSelect(key, value);
    }

}
