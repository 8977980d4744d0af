package com.bralalix.newstudios.list.filter.creator.v2.cate;

import org.jetbrains.annotations.Nullable;

public interface OnSelectListener {

    void onSelect(@Nullable String key, @Nullable String value);

    public final class OnSelectListenerDefaults {
        /**
         * Forwards to OnSelectDispatch. Mask bit 1 drops the key and bit 2 drops the value, and
         * obj must be null.
         */
        public static void onSelectDispatch(OnSelectListener onSelectListener, String str, String str2, int i, Object obj) {
            OnSelectDispatch.onSelectDispatch(onSelectListener, str, str2, i, obj);
        }

    }
}
