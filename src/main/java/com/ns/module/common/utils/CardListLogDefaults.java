/*
 * Fixed fallback values for LogViewHolderHelper.OnLogCallback: 1000 as the maximum log count and
 * "card_list_id" as the list id key, whatever the arguments.
 */
package com.ns.module.common.utils;

/**
 * LogViewHolderHelper.OnLogCallback 的默认值。
 */
public final class CardListLogDefaults {

    public static int getMaxLogCount(LogViewHolderHelper.OnLogCallback cb, int itemViewType) {
        return 1000;
    }

    public static String getCardListIdKey(LogViewHolderHelper.OnLogCallback cb) {
        return "card_list_id";
    }
}
