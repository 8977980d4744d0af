/*
 * Second step of the selection flow. It merges the locally stored download entities into the
 * fetched episode beans, closes the loading dialog and opens the selection dialog, using the
 * activity, video, listener and source taken from the earlier DownloadSelectCallback.
 */
package com.bralalix.newstudios.transport.download;

import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.DownloadVideoBean;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

class DownloadedStateCallback implements DirectResolver<List<DownloadEntity>, Void> {

    final DownloadSelectCallback callback;
    /**
     * A raw list; every element is treated as a DownloadVideoBean and cast inside resolve.
     */
    final List selectList;
    final DownloadSelectListResult result;


    DownloadedStateCallback(DownloadSelectCallback callback, List selectList, DownloadSelectListResult result) {
        this.callback = callback;
        this.selectList = selectList;
        this.result = result;
    }

    @Override
    public Void reject(Exception e) {
        // On failure, the loading dialog is closed, but no selection dialog is shown and the
        // dismiss listener is not called.
        if (callback.activity.isFinishing()) {
            return null;
        }
        DownloadSelectHelper.toggleLoadingDialog(callback.activity, false);
        return null;
    }

    @Override
    public Void resolve(List<DownloadEntity> downloadEntities) {
        if (callback.activity.isFinishing()) {
            return null;
        }

        // Each stored entity is compared with every bean, giving n×m comparisons. A bean whose id
        // equals the entity's resourceId takes that entity's state; for example, an entity with
        // resourceId 7 updates the bean with id 7. Beans with no match keep their state.
        for (DownloadEntity entity : downloadEntities) {
            DownloadVideoBean current;
            for (Object o : selectList) {
                current = (DownloadVideoBean) o;
                if (entity.resourceId == current.getId()) {
                    current.setState(entity.state);
                }
            }
        }
        // The loading dialog is closed before the selection dialog opens, so the two are never
        // shown together.
        DownloadSelectHelper.toggleLoadingDialog(callback.activity, false);
        DownloadSelectHelper.showSelectDialog(callback.activity, callback.videoCardBean, result, callback.dismissListener, callback.from);
        return null;
    }
}
