/*
 * Tracks which upload items are selected while the list is being edited, keeping two selection
 * lists in step with the in-progress and finished segments of one segment adapter. get wires the
 * module to a fragment, an adapter and the two segments, and it must run before any other call
 * because every method reads those fields. Binding rebuilds each segment as a type 104 header
 * followed by rows of type 106 or 108. After each selection change, the segment header's
 * select-all flag is updated, then the delete, save-to-album and select-all controls and the title
 * count are re-checked. The select-all check reads the header flags, so the headers must be
 * updated before it runs.
 */
package com.bralalix.newstudios.transport.upload.p;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.bralalix.newstudios.transport.UploadListFragment;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadProviderImp;
import com.bralalix.newstudios.transport.upload.v.UploadListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class UploadEditModule extends LifeCycleModule implements UploadContract.EditPresent {

  /**
   * Selected in-progress items. getSelectAllCount and the control checks read only the sizes of
   * the two lists, so every selection path has to keep them matching the items' selected flags.
   */
  private final List<UploadItem> mSelectDoingList = new ArrayList<>();
  private final List<UploadItem> mSelectDoneList = new ArrayList<>();
  /**
   * The adapter's own data list, indexed by absolute data position; isDoingOne and isDoneOne
   * classify entries by their type.
   */
  private List<AdapterData<?>> mData;
  /**
   * Segment holding the in-progress header and rows; its count includes the header.
   */
  private SegmentAdapter.Segment mDoingList;

  private SegmentAdapter.Segment mDoneList;

  private UploadListFragment mView;
  private UploadListAdapter mAdapter;



  protected UploadEditModule(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  /**
   * Each call reassigns every collaborator on the module that ModuleLoader returns for this view,
   * and mData is read from the adapter at the moment of the call.
   */
  public static UploadEditModule get(UploadListFragment view, UploadListAdapter adapter,
      SegmentAdapter.Segment doing,
      SegmentAdapter.Segment done) {
    UploadEditModule module = ModuleLoader.get(view, UploadEditModule.class);
    module.mView = view;
    module.mAdapter = adapter;
    module.mDoingList = doing;
    module.mDoneList = done;
    module.mData = adapter.getData();
    return module;
  }

  /**
   * Moves the selection record with the same upload id from the in-progress list to the finished
   * list, storing the passed entity rather than the old record, and only the first match moves.
   * The finished header and the controls are refreshed even when no id matches.
   */
  @Override
  public void addAndCheckOneSelectInDoneList(UploadItem entity) {
    for (int i = 0; i < mSelectDoingList.size(); i++) {
      if(mSelectDoingList.get(i).getUploadId().equals(entity.getUploadId())){
        mSelectDoneList.add(entity);
        mSelectDoingList.remove(i);
        break;
      }
    }
    updateDoneTitle(checkDoneSelectAll());
    checkDeleteSelectEnabled();
    checkSaveAllDoneFileToAlbumEnabled();
    checkSelectAll();
    changeEditModeTitle();
  }

  @Override
  public void bindData() {
    mDoingList.clearItems();
    mDoneList.clearItems();
    final List<UploadItem> doingList = UploadProviderImp.getInstance().getDoingList();
    final List<UploadItem> doneList = UploadProviderImp.getInstance().getDoneList();
    // Selections are dropped before binding, so bindDoingData and bindDoneData find empty lists
    // and reset every item's selected flag to false.
    mSelectDoingList.clear();
    mSelectDoneList.clear();
    // With nothing to show, the segments stay cleared and the buttons and title are refreshed.
    if (doingList.isEmpty() && doneList.isEmpty()) {
      mView.setEmptyVisibility(true);
      checkDeleteSelectEnabled();
      checkSaveAllDoneFileToAlbumEnabled();
      checkSelectAll();
      changeEditModeTitle();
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
    // The segment was just cleared, so a fresh header whose count is doingList.size() is always
    // added before the rows.
    checkHasTopTitle(mDoingList, UploadListState.ItemState.DOING, doingList.size());

    for (UploadItem entity : doingList) {
      // 有选中记录时只标记匹配的条目，其余条目保持原状态
      if (mSelectDoingList.size() > 0) {
        for (UploadItem selectId : mSelectDoingList) {
          if (selectId.getUploadId().equals(entity.getUploadId())) {
            entity.setSelected(true);
            break;
          }
        }
      } else {
        // With no recorded selections, every item is explicitly unselected, which clears any flag
        // left over from an earlier pass.
        entity.setSelected(false);
      }

      mDoingList.addItem(106, entity);
    }

    // The header flag must be set before checkSelectAll runs, because checkSelectAll reads it
    // through isDoingSegmentSelectAll.
    updateDoingTitle(checkDoingSelectAll());
    checkDeleteSelectEnabled();
    checkSaveAllDoneFileToAlbumEnabled();
    checkSelectAll();
    changeEditModeTitle();

    // 激活 Adapter
    mAdapter.setSuppressNotify(false);

  }

  @Override
  public void bindDoneData(List<UploadItem> doneList) {
    // A null or empty list returns before the segment is touched, so a direct call leaves the
    // existing finished rows in place.
    if (doneList == null || doneList.isEmpty()) {
      return;
    }
    mAdapter.setSuppressNotify(true);
    // 更新 已上传的布局
    mDoneList.clearItems();
    checkHasTopTitle(mDoneList, UploadListState.ItemState.DONE, doneList.size());
    for (UploadItem entity : doneList) {
      // 有选中记录时只标记匹配的条目，其余条目保持原状态
      if (mSelectDoneList.size() > 0) {
        for (UploadItem selectId : mSelectDoneList) {
          if (selectId.getUploadId().equals(entity.getUploadId())) {
            entity.setSelected(true);
            break;
          }
        }
      } else {
        entity.setSelected(false);
      }

      mDoneList.addItem(108, entity);
    }

    // Same order as for in-progress rows: the header flag is written before checkSelectAll reads
    // it.
    updateDoneTitle(checkDoneSelectAll());
    checkDeleteSelectEnabled();
    checkSaveAllDoneFileToAlbumEnabled();
    checkSelectAll();
    changeEditModeTitle();

    mAdapter.setSuppressNotify(false);

  }

  @Override
  public void changeEditModeTitle() {
    mView.changeEditModeTitle(getSelectAllCount());
  }

  @Override
  public void checkDeleteSelectEnabled() {
    // Example: 0 in-progress and 2 finished selections give 2 > 0, so delete is enabled.
    boolean isDelete = getDoingSelectCount() + getDoneSelectCount() > 0;
    mView.changeSelectDeleteEnabled(isDelete);
  }

  /**
   * With an empty segment the count is 0, so the test is 0 == -1 and returns false. With a header
   * and 3 rows, 3 selections give 3 == 4 - 1, which is true.
   */
  @Override
  public boolean checkDoingSelectAll() {
    // 选择列表数量 == doing 分组条目数（不含头部），即为全选
    return getDoingSelectCount() == (mDoingList.getCount() - 1);
  }

  /**
   * Same rule for the finished segment: the number of selections must equal the row count minus
   * the header.
   */
  @Override
  public boolean checkDoneSelectAll() {
    return getDoneSelectCount() == (mDoneList.getCount() - 1);
  }

  @Override
  public void checkHasTopTitle(SegmentAdapter.Segment segment, int segmentType, int size) {
    // Only an empty segment gets a header, so a segment that already holds entries keeps its first
    // entry, and that entry's count is not refreshed.
    if (segment.isEmpty()) {
      UploadListState topState = new UploadListState();
      topState.setSegmentType(segmentType);
      topState.setSelectAll(false);
      topState.setFold(false);
      topState.setCount(size);
      topState.setBatchAction(UploadListState.ControlAction.PAUSE);
      topState.setSourceType(UploadListState.ContentKind.ARTICLE);
      segment.addItem(104, topState);
    }
  }

  /**
   * Example: 0 in-progress and 2 finished selections enable saving. Any in-progress selection
   * disables it, whatever is selected in the finished list.
   */
  @Override
  public void checkSaveAllDoneFileToAlbumEnabled() {
    // 并且 正在上传列表不存在 选中项
    boolean enable = getDoingSelectCount() <= 0;
    // 如果 完成列表存在选中项，保存到相册可用
    enable = enable && getDoneSelectCount() > 0;
    mView.changeSaveAllDoneFileToAlbumEnabled(enable);
  }

  @Override
  public void checkSelectAll() {
    boolean isSelectAll = false;
    // Only non-empty segments take part; when both segments are empty, select-all stays false.
    if (mDoingList.getCount() > 0 && mDoneList.getCount() > 0) {
      isSelectAll = isDoingSegmentSelectAll() && isDoneSegmentSelectAll();
    } else if (mDoingList.getCount() == 0 && mDoneList.getCount() > 0) {
      isSelectAll = isDoneSegmentSelectAll();
    } else if (mDoingList.getCount() > 0 && mDoneList.getCount() == 0) {
      isSelectAll = isDoingSegmentSelectAll();
    }
    mView.changeIsSelectAllState(isSelectAll);
  }

  @Override
  public int getDoingSelectCount() {
    return mSelectDoingList.size();
  }

  @Override
  public int getDoneSelectCount() {
    return mSelectDoneList.size();
  }

  @Override
  public int getSelectAllCount() {
    return mSelectDoingList.size() + mSelectDoneList.size();
  }

  @Override
  public List<UploadItem> getSelectDoingList() {
    return mSelectDoingList;
  }

  @Override
  public List<UploadItem> getSelectDoneList() {
    return mSelectDoneList;
  }

  /**
   * In-progress rows are the entries bindDoingData adds with type 106.
   */
  @Override
  public boolean isDoingOne(int dataPosition) {
    return mData.get(dataPosition).getType() == 106;
  }

  @Override
  public boolean isDoingSegmentSelectAll() {
    if (mDoingList.getCount() <= 0) {
      return false;
    }

    AdapterData<?> firstComponent = mDoingList.getItem(0);

    if (firstComponent.getType() == 104) {
      UploadListState data = (UploadListState) firstComponent.getData();
      Log.d("aaa---", "isDoingSegmentSelectAll: " + data.isSelectAll());
      return data.isSelectAll();
    }else{
      return false;
    }


  }

  @Override
  public boolean isDoneOne(int dataPosition) {
    return mData.get(dataPosition).getType() == 108;
  }

  /**
   * Finished-segment counterpart, with the same dependence on updateDoneTitle.
   */
  @Override
  public boolean isDoneSegmentSelectAll() {
    if (mDoneList.getCount() <= 0) {
      return false;
    }
    AdapterData<?> firstComponent = mDoneList.getItem(0);
    if (firstComponent.getType() == 104) {
      UploadListState data = (UploadListState) firstComponent.getData();
      Log.d("aaa---", "isDoneSegmentSelectAll: " + data.isSelectAll());
      return data.isSelectAll();
    }
    return false;
  }

  /**
   * Selects or clears both segments. Each call re-runs the control checks, so the second call
   * leaves the final button and title state.
   */
  @Override
  public void selectAll(boolean isSelected) {
    selectSegmentAll(UploadListState.ItemState.DOING,isSelected);
    selectSegmentAll(UploadListState.ItemState.DONE,isSelected);
  }

  /**
   * Toggles one in-progress row at an absolute data position; positions holding any other type are
   * ignored.
   */
  @Override
  public void selectDoingOne(int dataPosition) {
    if (!isDoingOne(dataPosition)) {
      return;
    }
    AdapterData<?> adapterData = mData.get(dataPosition);
    // Segment updates take a position relative to the segment, so the adapter converts the
    // absolute position.
    int adapterDataRelativePosition = mAdapter
        .toRelativePosition(mDoingList, dataPosition);

    UploadItem data = (UploadItem) adapterData.getData();
    // 切换选中状态
    data.setSelected(!data.isSelected());

    // 修改记录选中条目的 List
    if (data.isSelected()) {
      // The contains check keeps the list free of duplicates even if the flag and the list have
      // drifted apart.
      if (!mSelectDoingList.contains(data)) {
        mSelectDoingList.add(data);
      }
    } else {
      mSelectDoingList.remove(data);
    }

    // 只需要刷新当前的条目即可
    mDoingList.updateItem(adapterDataRelativePosition, data);

    // 更新正在上传的标题
    updateDoingTitle(checkDoingSelectAll());
    checkDeleteSelectEnabled();

    // 检查保存到相册的可用性
    checkSaveAllDoneFileToAlbumEnabled();
    // 修改顶部标题
    changeEditModeTitle();
    //更新全选状态
    checkSelectAll();
  }

  /**
   * Mirror of selectDoingOne for finished rows of type 108.
   */
  @Override
  public void selectDoneOne(int dataPosition) {
    if (!isDoneOne(dataPosition)) {
      return;
    }

    AdapterData<?> adapterData = mData.get(dataPosition);
    int adapterDataRelativePosition = mAdapter
        .toRelativePosition(mDoneList, dataPosition);
    UploadItem data = (UploadItem) adapterData.getData();
    // 切换选中状态
    data.setSelected(!data.isSelected());

    // 修改记录选中条目的 List
    if (data.isSelected()) {
      if (!mSelectDoneList.contains(data)) {
        mSelectDoneList.add(data);
      }
    } else {
      mSelectDoneList.remove(data);
    }

    // 只需要刷新当前的条目即可
    mDoneList.updateItem(adapterDataRelativePosition, data);

    // 更新已上传的标题
    updateDoneTitle(checkDoneSelectAll());

    checkDeleteSelectEnabled();

    // 检查保存到相册的可用性
    checkSaveAllDoneFileToAlbumEnabled();
    // 修改顶部标题
    changeEditModeTitle();
    //更新全选状态
    checkSelectAll();
  }

  /**
   * Walks every absolute position. The two-argument setters skip headers and rows of the other
   * segment, so only rows of the requested segment change their flag.
   */
  @Override
  public void selectSegmentAll(int segmentState, boolean isSelected) {

    // 更新 Adapter 中对应分组每个条目的选中状态
    for (int i = 0; i < mData.size(); i++) {
      if (segmentState == UploadListState.ItemState.DOING) {
        // doing 更新
        selectDoingOne( i,isSelected);
      } else if (segmentState == UploadListState.ItemState.DONE) {
        selectDoneOne(i, isSelected);
      }
    }

    // 同时更新对应分组的标题显示状态
    if (segmentState == UploadListState.ItemState.DOING) {
      // 更新标题
      updateDoingTitle(isSelected);
      // 更新选中列表
      mSelectDoingList.clear();
      // The list is rebuilt from the provider's list rather than from the rows, so it holds every
      // provider item when selecting and none when clearing.
      if (isSelected) {
        mSelectDoingList.addAll(UploadProviderImp.getInstance().getDoingList());
      }
    } else if (segmentState == UploadListState.ItemState.DONE) {
      // 更新标题
      updateDoneTitle(isSelected);
      // 更新选中列表
      mSelectDoneList.clear();
      if (isSelected) {
        mSelectDoneList.addAll(UploadProviderImp.getInstance().getDoneList());
      }
    }

    // 检查删除按钮的可用性
    checkDeleteSelectEnabled();

    // 检查保存到相册的可用性
    checkSaveAllDoneFileToAlbumEnabled();

    // 修改顶部标题
    changeEditModeTitle();

    //更新全选状态
    checkSelectAll();


  }

  /**
   * Rebuilds the in-progress selection list from the selected flags of type 106 rows, in adapter
   * order.
   */
  @Override
  public void setSelectDoingOneId() {
    mSelectDoingList.clear();
    for (int i = 0; i < mData.size(); i++) {
      if (!isDoingOne(i)) {
        continue;
      }
      UploadItem data = (UploadItem) mData.get(i).getData();
      if (data.isSelected()) {
        mSelectDoingList.add(data);
      }
    }
  }

  /**
   * Same rebuild for type 108 rows.
   */
  @Override
  public void setSelectDoneOneId() {
    mSelectDoneList.clear();
    for (int i = 0; i < mData.size(); i++) {
      if (!isDoneOne(i)) {
        continue;
      }
      UploadItem data = (UploadItem) mData.get(i).getData();
      if (data.isSelected()) {
        mSelectDoneList.add(data);
      }
    }
  }

  /**
   * Writes only when the first entry is a type 104 header, then passes it back through updateItem
   * at position 0 so the segment sees the change.
   */
  @Override
  public void updateDoingTitle(boolean isSelected) {
    // 更新对应的标题
    if (!mDoingList.isEmpty()) {
      AdapterData<?> adapterData = mDoingList.getItem(0);

      if (adapterData.getType() == 104) {
        UploadListState data = (UploadListState) adapterData.getData();
        data.setSelectAll(isSelected);
        mDoingList.updateItem(0, data);
      }
    }
  }

  @Override
  public void updateDoneTitle(boolean isSelected) {
    // 更新对应的标题
    if (!mDoneList.isEmpty()) {
      AdapterData<?> adapterData = mDoneList.getItem(0);
      if (adapterData.getType() == 104) {
        UploadListState data = (UploadListState) adapterData.getData();
        data.setSelectAll(isSelected);
        mDoneList.updateItem(0, data);
      }
    }
  }

  /**
   * Sets the flag and refreshes that row only. It leaves mSelectDoingList, the header and the
   * controls untouched, so callers such as selectSegmentAll must bring them into line afterwards.
   */
  @Override
public void selectDoingOne(int dataPosition, boolean isSelected) {
  if (!isDoingOne(dataPosition)) {
    return;
  }

  AdapterData<?> adapterData = mData.get(dataPosition);
  int adapterDataRelativePosition = mAdapter
      .toRelativePosition(mDoingList, dataPosition);

  UploadItem data = (UploadItem) adapterData.getData();
  // 更新数据
  data.setSelected(isSelected);
  // 更新对应的条目
  mDoingList.updateItem(adapterDataRelativePosition, data);

}

  /**
   * Finished-row counterpart, with the same limits.
   */
  @Override
public void selectDoneOne(int dataPosition, boolean isSelected) {
  if (!isDoneOne(dataPosition)) {
    return;
  }

  AdapterData<?> adapterData = mData.get(dataPosition);
  int adapterDataRelativePosition = mAdapter
      .toRelativePosition(mDoneList, dataPosition);

  UploadItem data = (UploadItem) adapterData.getData();
  // 更新数据
  data.setSelected(isSelected);
  // 更新对应的条目
  mDoneList.updateItem(adapterDataRelativePosition, data);

}
  }
