package com.bralalix.newstudios.search.creator_filter;

import org.jetbrains.annotations.Nullable;

/**
 * 创作列表选择统计信息
 */
public interface OnStatisListener {

    /**
     * 统计信息
     * @param statisValue 统计数
     * @param title 标题栏
     */
    void onStatisOk(int statisValue, @Nullable String title);

    /**
     * Calls onStatisOk with default arguments for the parameters flagged in the mask.
     */
    final class DefaultImpls {
        /**
         * Applies the masked defaults and calls onStatisOk (the dispatch Kotlin generates
         * for a default argument).
         */
        public static void onStatisOkDefault(OnStatisListener listener, int statisValue, String title, int defaultMask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStatisOk");
            }
            // Bit 1 marks title as left out; its default is null.
            listener.onStatisOk(statisValue, (defaultMask & 2) != 0 ? null : title);
        }
    }
}
