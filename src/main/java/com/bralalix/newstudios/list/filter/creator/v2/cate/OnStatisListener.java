package com.bralalix.newstudios.list.filter.creator.v2.cate;

import org.jetbrains.annotations.Nullable;

public interface OnStatisListener {

    void onStatisOk(int code, @Nullable String key);

    public final class OnStatisListenerDefaults {
        /**
         * Applies the masked defaults and calls onStatisOk (the dispatch Kotlin generates for a default argument).
         */
        public static void onStatisDispatch(OnStatisListener onStatisListener, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStatisOk");
            }
            // Bit 1 marks the key as left out; its default is null.
            onStatisListener.onStatisOk(i, (i2 & 2) != 0 ? null : str);
        }

    }
}
