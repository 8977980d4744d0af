package com.bralalix.newstudios.list.filter.creator;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.bean.FilterOptionBean;

/**
 * Static helpers of the filter presenters; those that notify take the presenter explicitly as their
 * first argument.
 */
public final class CreatorFilterPresenterKt {

    /** True when one of the group's shown option items (types 1002 and 1006) is selected. */
    public static boolean hasVisibleSelection(SegmentAdapter.Segment segment) {
        for (int i = 0; i < segment.getCount(); i++) {
            final AdapterData<?> item = segment.getItem(i);
            if ((item.getType() == 1002 || item.getType() == 1006) && ((FilterOptionBean) item.getData()).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public static void notifyFilterData(CreatorFilterContract.Presenter presenter, FilterBean filterBean, String path) {
    }

    public static void notifyFilterDataWithFrom(CreatorFilterContract.Presenter presenter, FilterBean filterBean, String path, String sourceFrom) {
    }

}
