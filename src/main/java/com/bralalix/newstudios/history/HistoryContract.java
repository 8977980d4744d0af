/*
 * Declares the two sides of the history list screen: a Presenter that refreshes and pages the
 * data, and a View that the presenter drives to bind results and to show or hide the loading,
 * empty, error and VIP-tip UI.
 */
package com.bralalix.newstudios.history;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.bean.HistoryGroupListResult;
import com.ns.module.common.bean.VipTipBean;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class HistoryContract {
    public static final int $stable = 0;

    public interface Presenter {

        void refresh();

        void loadMore();

        boolean hasMore();

        boolean isDataValidSinceLastCalled();
    }

    public interface View {
        /**
         * Both bind methods accept a null result, so implementations must cope with a failed or
         * empty load.
         */
        void bindRefreshData(@Nullable HistoryGroupListResult builder);

        void bindMoreData(@Nullable HistoryGroupListResult builder);

        void setLoadingViewVisibility(final boolean visible);

        void setEmptyViewVisibility(final boolean visible);

        void stopRefreshLoading();

        boolean canShowVipTipDialog();

        void setCanShowVipTipDialog(final boolean can);

        void bindVipTipData(@Nullable VipTipBean bean);

        void showVipTipDialog(@Nullable VipTipBean data);

        void removeVipView();

        /**
         * The exception is nullable, so the error view can be shown without a cause.
         */
        void setErrorViewVisibility(final boolean visible, @Nullable Exception exception);
    }
}
