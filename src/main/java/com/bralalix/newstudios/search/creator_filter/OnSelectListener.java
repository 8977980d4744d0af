package com.bralalix.newstudios.search.creator_filter;

import org.jetbrains.annotations.Nullable;

public interface OnSelectListener {

    /**
     * Both values may be null.
     */
    void onSelect(@Nullable String cate, @Nullable String addType);


    @Nullable
    String getCurrentCateType();

    /**
     * Calls onSelect with default arguments for the parameters flagged in the mask.
     */
    final class DefaultImpls {
        /**
         * Bit 1 of defaultMask resets cate to null and bit 2 resets addType; superMarker must be
         * null.
         */
        public static void onSelectDefault(OnSelectListener listener, String cate, String addType, int defaultMask, Object superMarker) {
            OnSelectListenerDefaultImpl.dispatchOnSelect(listener, cate, addType, defaultMask, superMarker);
        }
    }

}
