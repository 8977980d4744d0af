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
         * This only forwards; all argument handling lives in
         * OnStatisListenerDefaultImpl.dispatchOnStatisOk.
         */
        public static void onStatisOkDefault(OnStatisListener listener, int statisValue, String title, int defaultMask, Object superMarker) {
            OnStatisListenerDefaultImpl.dispatchOnStatisOk(listener, statisValue, title, defaultMask, superMarker);
        }
    }
}
