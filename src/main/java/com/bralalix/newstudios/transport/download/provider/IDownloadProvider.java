/*
 * Operations for creating, tracking, querying, moving and deleting download entities. Lookups
 * return promises, while the list changes return nothing and finish their database work
 * asynchronously.
 */
package com.bralalix.newstudios.transport.download.provider;

import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.dorrono.libs.download2.core.DownLoadManager;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

import java.util.List;

import me.galterix.utils.async.Promise;

public interface IDownloadProvider {
    void addItemToDoingList(DownloadEntity downloadEntity);

    Promise<List<DownloadEntity>> checkDownloaded(long param);

    Promise<DownloadEntity> checkDownloadedByDownloadId(String param);

    DownloadEntity createDownloadItem(VideoCardBean videoCardBean, DownloadVideoBean downloadVideoBean);

    /**
     * In DownloadProviderImpl, this overload also cancels tasks and deletes files. The varargs
     * overload deletes only database rows.
     */
    void deleteItemFromList(List<DownloadEntity> downloadEntities);

    void deleteItemFromList(DownloadEntity... downloadEntities);

    DownLoadManager findTaskByTaskId(String param);

    void moveItemToDoneList(DownloadEntity downloadEntity);

    void updateViolationStateFromArticleId(long param);
}
