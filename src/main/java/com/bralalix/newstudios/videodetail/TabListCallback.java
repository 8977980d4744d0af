/*
 * Receives the tab list for the current article, makes sure a tab is marked selected, and pushes
 * the list to the view without waiting for the other checks. It then resolves the fourth check's
 * locker with the list, or with null on failure.
 */
package com.bralalix.newstudios.videodetail;

import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackSession;

import java.util.List;

import me.galterix.utils.async.Promise;

class TabListCallback implements ArticlePlaybackSession.Callback<List<ArticleDetailTabsBean>> {
    final VideoDetailModule module;
    final VideoDetailBean result;
    final Promise.Locker locker;
    TabListCallback(final VideoDetailModule module, final VideoDetailBean result, final Promise.Locker locker){
        this.module = module;
        this.result = result;
        this.locker = locker;
    }

    @Override
    public void success(List<ArticleDetailTabsBean> tabsBeans) {
        boolean hasSelected = false;
        // If no tab is selected the first one becomes selected, e.g. [A(false), B(null)] ends with
        // A selected; a list that already has a selected tab is left alone, and an empty list is
        // stored as is.
        if (!tabsBeans.isEmpty()) {
            for (ArticleDetailTabsBean bean : tabsBeans) {
                if (bean != null
                        && Boolean.TRUE.equals(bean.getSelected())) {
                    hasSelected = true;
                }
            }
            if (!hasSelected && tabsBeans.get(0) != null) {
                tabsBeans.get(0).setSelected(true);
            }
        }
        result.setTabList(tabsBeans);
        if (!module.isModuleDestroy()) {
            module.mView.onVideoDetailSupplementUpdated(result);
        }
        locker.resolve(tabsBeans);
    }

    @Override
    public void failure(Exception e) {
        // Null leaves the bean's tab list unchanged, since ChecksAggregator ignores a null in slot
        // 3.
        locker.resolve(null);
    }
}
