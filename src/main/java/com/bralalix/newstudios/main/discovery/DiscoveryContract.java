/*
 * Declares the discovery screen's refresh flow: a presenter that starts a refresh, and a view that
 * takes the result and toggles empty, error, loading and pull-to-refresh states.
 */
package com.bralalix.newstudios.main.discovery;

import com.ns.module.common.bean.DiscoveryListResult;

public class DiscoveryContract {
    public interface Presenter {
        void refresh();
    }

    public interface View {
        void bindRefreshData(DiscoveryListResult discoveryList);
        void setEmptyViewVisibility(boolean visibility);
        void setErrorViewVisibility(boolean visibility, Exception error);
        void setLoadingViewVisibility(boolean visibility);
        void stopRefreshLoading();
    }
}
