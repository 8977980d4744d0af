package com.bralalix.newstudios.list.filter.creator.v2.cate;

public final class OnSelectDispatch {
    /**
     * Fills in omitted arguments from the mask. For example, i = 3 calls onSelect(null, null). Any
     * non-null obj throws.
     */
    public static void onSelectDispatch(OnSelectListener onSelectListener, String str, String str2, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSelect");
        }
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            str2 = null;
        }

        onSelectListener.onSelect(str, str2);
    }

}
