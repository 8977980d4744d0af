/*
 * Static entry point that passes a filter result listener and a network-status flag from
 * dispatchResult straight to notifyResult.
 */
package com.bralalix.newstudios.main.home.city.article;

public final class FilterResultDispatcher {

    public static void notifyResult(HomeCityArticleFilterResultListener listener, boolean netStatus) {
    }

    public static void dispatchResult(HomeCityArticleFilterResultListener listener, boolean netStatus) {
        notifyResult(listener, netStatus);
    }
}
