/*
 * Holds the two UploadItem lists and the public events fired when lists load, items move from
 * doing to done, or counts change. The events stay null until StockUploadDataManager.init assigns
 * them.
 */
package com.bralalix.newstudios.stock.upload.provider;

import androidx.annotation.NonNull;

import com.dorrono.libs.disposable.Event;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.ArrayList;
import java.util.List;

public abstract class StockUploadDataBase {

    // 列表加载事件
    public Event<Object> listLoaded;
    // 任务移除事件
    public Event<UploadItem> removedFromDoing;
    // 任务添加事件
    public Event<UploadItem> addedToDone;

    public Event<Integer> doingCount;
    public Event<Integer> doneCount;

    protected List<UploadItem> doingList = new ArrayList<>();
    protected List<UploadItem> doneList = new ArrayList<>();

    @NonNull
    public List<UploadItem> getDoingList() {
        return doingList;
    }

    @NonNull
    public List<UploadItem> getDoneList() {
        return doneList;
    }
}
