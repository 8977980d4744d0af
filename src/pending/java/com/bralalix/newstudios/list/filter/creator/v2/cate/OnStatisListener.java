package com.bralalix.newstudios.list.filter.creator.v2.cate;

import org.jetbrains.annotations.Nullable;

public interface OnStatisListener {

    void onStatisOk(int code, @Nullable String key);

    public final class OnStatisListenerDefaults {
        /**
         * Delegates to OnStatisDispatch with every argument passed through unchanged.
         */
        public static void onStatisDispatch(OnStatisListener onStatisListener, int i, String str, int i2, Object obj) {
            OnStatisDispatch.onStatisDispatch(onStatisListener, i, str, i2, obj);
        }

    }
}
