package com.bralalix.newstudios.list.filter.creator;

import com.ns.module.common.bean.FilterBean;

/**
 * Static helpers that take the presenter explicitly as their first argument.
 */
public final class CreatorFilterPresenterKt {

    public static void notifyFilterData(CreatorFilterContract.Presenter presenter, FilterBean filterBean, String path) {
    }

    public static void notifyFilterDataWithFrom(CreatorFilterContract.Presenter presenter, FilterBean filterBean, String path, String sourceFrom) {
    }

}
