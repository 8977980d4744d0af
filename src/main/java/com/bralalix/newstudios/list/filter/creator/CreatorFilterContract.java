/*
 * Contract between the creator list screen and its filter logic. The view receives path changes
 * and dismissal, and the presenter receives filter data with a path and an optional source.
 */
package com.bralalix.newstudios.list.filter.creator;

import com.ns.module.common.bean.FilterBean;

public interface CreatorFilterContract {

    interface View {
        void onPathChanged(String path);

        void onPathChanged(String path, boolean isSelectedFirst);

        void onFilterDismiss();
    }

    interface Presenter {

        void onNotifyFilterData(FilterBean filterBean, String path, String from);

        void onNotifyFilterData(FilterBean filterBean, String path);

    }

}
