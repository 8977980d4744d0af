package com.bralalix.newstudios.list.filter.creator.v2.cate;

import org.jetbrains.annotations.Nullable;

public interface OnSelectListener {

    void onSelect(@Nullable String key, @Nullable String value);

    public final class OnSelectListenerDefaults {
        /**
         * Forwards to OnSelectDispatch. Mask bit 1 drops the key and bit 2 drops the value, and
         * marker must be null.
         */
        public static void onSelectDispatch(OnSelectListener onSelectListener, String key, String value, int mask, Object marker) {
            OnSelectDispatch.onSelectDispatch(onSelectListener, key, value, mask, marker);
        }

    }
}
