/*
 * Fills the upload list from the provider's in-progress and finished lists, giving each segment a
 * type 103 header followed by rows of type 105 or 107. get must run first to attach the view, the
 * adapter and the segments. bindData clears both segments and shows the empty view when both lists
 * are empty. Otherwise, each bind suppresses adapter notifications while it rebuilds its segment.
 * Binding in-progress rows also decides whether the batch button offers pause or resume.
 */
package com.bralalix.newstudios.transport.upload.p;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadProviderImp;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;
import com.bralalix.newstudios.transport.upload.v.UploadListAdapter;

import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class UploadModule extends LifeCycleModule implements UploadContract.Present {

  private List<AdapterData<?>> mData;
  private SegmentAdapter.Segment mDoingList;
  private SegmentAdapter.Segment mDoneList;
  private UploadContract.View mView;
  private UploadListAdapter mAdapter;



  protected UploadModule(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  public static UploadModule get(UploadContract.View view, UploadListAdapter adapter,
      SegmentAdapter.Segment doing,
      SegmentAdapter.Segment done) {
    UploadModule module = ModuleLoader.get(view, UploadModule.class);
    module.mView = view;
    module.mAdapter = adapter;
    module.mDoingList = doing;
    module.mDoneList = done;
    module.mData = adapter.getData();
    return module;
  }



  @Override
  public void bindData() {
    mDoingList.clearItems();
    mDoneList.clearItems();
    final List<UploadItem> doingList = UploadProviderImp.getInstance().getDoingList();
    final List<UploadItem> doneList = UploadProviderImp.getInstance().getDoneList();
    // Both segments stay cleared here, and nothing else is refreshed.
    if (doingList.isEmpty() && doneList.isEmpty()) {
      mView.setEmptyVisibility(true);
      return;
    }

    mView.setEmptyVisibility(false);
    bindDoingData(doingList);
    bindDoneData(doneList);

  }

  @Override
  public void bindDoingData(List<UploadItem> doingList) {
    if (doingList == null || doingList.isEmpty()) {
      return;
    }
    // 更新 正在上传的布局

    // 禁止 adapter 刷新
    mAdapter.setSuppressNotify(true);
    mDoingList.clearItems();
    checkHasTopTitle(mDoingList, UploadListState.ItemState.DOING, doingList.size());

    // The batch state is computed from the provider's current list, not from the doingList
    // argument.
    checkBatchAction();

    for (UploadItem entity : doingList) {
      mDoingList.addItem(105, entity);
    }

    // 激活 Adapter
    mAdapter.setSuppressNotify(false);

  }

  @Override
  public void bindDoneData(List<UploadItem> doneList) {
    if (doneList == null || doneList.isEmpty()) {
      return;
    }
    mAdapter.setSuppressNotify(true);
    // 更新 已上传的布局
    mDoneList.clearItems();
    checkHasTopTitle(mDoneList, UploadListState.ItemState.DONE, doneList.size());
    for (UploadItem entity : doneList) {
      // Each finished item's content type is overwritten with 1 on every bind, whatever its
      // previous value.
      entity.setUploadContentType(1);
      mDoneList.addItem(107, entity);
    }
    mAdapter.setSuppressNotify(false);

  }

  /**
   * Returns without changing the button when nothing is in progress. Otherwise, the first item
   * that has a task in UploadTaskManager and a status of 3 or 2, or that UploadControlImpl reports
   * as retryable, selects PAUSE. If no item qualifies, RESUME is shown.
   */
  @Override
  public void checkBatchAction() {
    List<UploadItem> doingList = UploadProviderImp.getInstance().getDoingList();
    if(doingList.size()<=0){
      return;
    }
    for (UploadItem uploadItem : doingList) {
      if(UploadTaskManager.getInstance().getTask(uploadItem.getTaskId()) != null){
        int taskState = uploadItem.getLiveTaskStatus();
        if (taskState == 3
            || taskState == 2 || UploadControlImpl.isRetryable(uploadItem)) {
          // 当前任务为可暂停状态
          mView.changeBatchAction(UploadListState.ControlAction.PAUSE);
          return;
        }
      }
    }
    mView.changeBatchAction(UploadListState.ControlAction.RESUME);
  }

  /**
   * Only an empty segment gets a header. Both bind methods clear their segment first, so here a
   * fresh header is always added, with the list size as its count.
   */
  @Override
  public void checkHasTopTitle(SegmentAdapter.Segment segment, int segmentType, int size) {
    if (segment.isEmpty()) {
      UploadListState topState = new UploadListState();
      topState.setSegmentType(segmentType);
      topState.setSelectAll(false);
      topState.setFold(false);
      topState.setCount(size);
      topState.setBatchAction(UploadListState.ControlAction.PAUSE);
      topState.setSourceType(UploadListState.ContentKind.ARTICLE);
      segment.addItem(103, topState);
    }
  }
}
