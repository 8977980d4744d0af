/*
 * Pairs a Presenter interface, which loads, refreshes and pages bookmark detail data, with a View
 * interface for the loading, error, empty and bound-data states. Both interfaces are nested in a
 * final holder class.
 */
package com.bralalix.newstudios.bookmark.detail;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.bean.BookmarkDetailListResult;

@StabilityInferred(parameters = 1)
public final class BookmarkContract {

    public interface Presenter {

        void loadMore();

        void refresh(@org.jetbrains.annotations.Nullable String toast);

        boolean hasMore();

        boolean isDataValidSinceLastCalled();

        final class PresenterDefaults {

            /**
             * Forwards the mask-style call to refresh (mask bit 1: no toast).
             */
            public static void refresh2(Presenter presenter, String str, int i, Object obj) {
                // Bit 1 of i selects the default: i = 1 refreshes with a null toast, while i = 0
                // passes str through; obj is ignored.
                presenter.refresh((i & 1) != 0 ? null : str);
            }
        }
    }

    public interface View {

        void setLoadingViewVisibility(boolean visible);

        void setErrorViewVisibility(boolean visible, @org.jetbrains.annotations.Nullable Exception exception);

        void bindRefreshData(@org.jetbrains.annotations.Nullable BookmarkDetailListResult data);

        void bindMoreData(@org.jetbrains.annotations.Nullable BookmarkDetailListResult data);

        void setEmptyViewVisibility(boolean visible);

        void stopRefreshLoading();
    }
}
