/*
 * Sends refreshWithBookmarkArticle on to refreshWithBookmarkArticleImpl, passing the view model
 * and every argument unchanged, nulls included.
 */
package com.ns.module.home;

import org.jetbrains.annotations.Nullable;

public final class ListViewModelActions {

    public static void refreshWithBookmarkArticleImpl(IHomeListViewModel h, @Nullable String id, boolean type, @Nullable Long isDelete) {

    }

    public static void refreshWithBookmarkArticle(IHomeListViewModel h, String id, boolean type, Long isDelete) {
        refreshWithBookmarkArticleImpl(h, id, type, isDelete);
    }
}
