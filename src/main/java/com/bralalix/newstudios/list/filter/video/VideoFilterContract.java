/*
 * Links the filter-bar presenter, which receives category data, to the view that is told the
 * chosen position.
 */
package com.bralalix.newstudios.list.filter.video;

import com.ns.module.common.bean.VideoFilterInfo;

import java.util.List;

public class VideoFilterContract {

    public interface Presenter {
        void onNotifyCateFilterData(List<VideoFilterInfo> cateData);

        void hideExpandButton();
    }

    public interface View {

        void onCateChanged(int position);
    }

}
