/*
 * Holds taskEvent, which DownloadManager2 fires with each added TaskPair.
 */
package com.dorrono.libs.download2.core;

import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.disposable.BaseDisposable;

class TaskEventBase extends BaseDisposable {


    /**
     * 任务映射事件
     */
    public Event<DownloadManager2.TaskPair> taskEvent;

}
