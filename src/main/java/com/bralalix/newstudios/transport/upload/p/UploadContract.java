package com.bralalix.newstudios.transport.upload.p;

import com.ns.module.common.adapter.SegmentAdapter;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

/**
 * Holds the view and presenter contracts for the upload list. Present drives the normal list and
 * EditPresent drives selection in edit mode, over the same doing and done segments.
 */
public class UploadContract {

  public interface View {

    /**
     * 切换批量按钮状态,恢复全部/暂停全部
     */
    void changeBatchAction(int state);

    /**
     * 更改顶部的标题
     */
    void changeEditModeTitle(int count);

    /**
     * 修改全选按钮选中状态
     */
    void changeIsSelectAllState(boolean isSelected);

    /**
     * 修改保存到相册可用性
     * true-可用
     */
    void changeSaveAllDoneFileToAlbumEnabled(boolean enable);

    /**
     * 修改删除按钮可用性
     * <p>
     * true-可用
     */
    void changeSelectDeleteEnabled(boolean enabled);

    void checkAudit();

    /**
     * 删除 DOING 条目
     */
    void deleteDoingOne(int dataPosition);

    /**
     * 删除 DONE 条目
     */
    void deleteDoneOne(int dataPosition);

    /**
     * 删除 全选 条目
     */
    void deleteSelectAll();


    boolean isFoldInDoing();

    boolean isFoldInDone();

    /**
     * 全选
     */
    void selectAll();

    /**
     * 空视图的可见性
     *
     * @param isEmpty true为显示空提示 false为显示正常布局
     */
    void setEmptyVisibility(boolean isEmpty);


    /**
     * 编辑模式状态切换
     */
    void toggleEditMode();

    /**
     * 更新 DOING 列表的头
     */
    void updateDoingSegmentTopTitle(int dataPosition);


    /**
     * 更新 DONE 列表头
     */
    void updateDoneSegmentTopTitle(int dataPosition);

  }



  /**
   * Presenter for the normal list. It fills the doing and done segments and picks the batch pause
   * or resume state.
   */
  public interface Present {


    /**
     * 绑定全体数据
     */
    void bindData();

    /**
     * 绑定 正在上传列表数据
     */
    void bindDoingData(
        List<UploadItem> doingList);

    /**
     * 绑定 完成列表数据
     */
    void bindDoneData(List<UploadItem> doneList);

    /**
     * 检查是否启用全部暂停还是全部开始
     */
    void checkBatchAction();

    /**
     * segment 为空时，添加一条 UploadListState 数据作为头部
     */
    void checkHasTopTitle(SegmentAdapter.Segment listSegment, int type, int count);

  }



  /**
   * Presenter for edit mode. Selection is held twice: in each item's selected flag and in
   * per-segment selection lists. Counts come from the lists and checkmarks from the flags, so both
   * must change together.
   */
  public interface EditPresent {



    /**
     * Moves an entry from the doing selection to the done selection, matched by upload id. If it
     * is not in the doing selection, neither list changes, but the header and buttons are still
     * refreshed.
     */
    void addAndCheckOneSelectInDoneList(UploadItem entity);
    /**
     * 绑定全体数据
     */
    void bindData();

    /**
     * 绑定 正在上传列表数据
     */
    void bindDoingData(
        List<UploadItem> doingList);

    /**
     * 绑定 完成列表数据
     */
    void bindDoneData(List<UploadItem> doneList);

    /**
     * 更新编辑模式的标题
     */
    void changeEditModeTitle();

    /**
     * 检查删除按钮可用性
     */
    void checkDeleteSelectEnabled();

    /**
     * 正在上传-是否全选状态
     */
    boolean checkDoingSelectAll();

    /**
     * 已上传-是否全选状态
     */
    boolean checkDoneSelectAll();

    /**
     * segment 为空时，添加一条 UploadListState 数据作为头部
     */
    void checkHasTopTitle(SegmentAdapter.Segment listSegment, int type, int count);

    /**
     * 检查保存到相册的可用性
     */
    void checkSaveAllDoneFileToAlbumEnabled();

    /**
     * 检查全选按钮的状态
     */
    void checkSelectAll();


    /**
     * 获取正在上传 选中文件的数量
     */
    int getDoingSelectCount();

    /**
     * 获取已上传 选中文件的数量
     */
    int getDoneSelectCount();

    /**
     * 获得选中总数
     */
    int getSelectAllCount();

    /**
     * 获取正在上传的已选择列表
     */
    List<UploadItem> getSelectDoingList();

    /**
     * 获取已上传的已选择列表
     */
    List<UploadItem> getSelectDoneList();



    /**
     * The dataPosition is an index into the adapter's whole data list, which spans both segments.
     */
    boolean isDoingOne(int dataPosition);

    /**
     * DOING 分组是否全部选中
     */
    boolean isDoingSegmentSelectAll();

    boolean isDoneOne(int dataPosition);

    /**
     * DONE 分组是否全部选中
     */
    boolean isDoneSegmentSelectAll();


    /**
     * 全选/全不选
     */
    void selectAll(boolean isSelected);



    /**
     * Toggles one row and refreshes the header, buttons and title. The two-argument overload only
     * sets the flag.
     */
    void selectDoingOne(int dataPosition);

    /**
     * 正在上传-设置单个条目的选中状态
     */
    void selectDoingOne(int dataPosition, boolean isSelected);


    /**
     * Toggles one row and refreshes the dependent state, like selectDoingOne.
     */
    void selectDoneOne(int dataPosition);

    /**
     * 已上传-设置单个条目的选中状态
     */
    void selectDoneOne(int dataPosition, boolean isSelected);

    /**
     * 选择单组所有条目,包含 头部数据
     */
    void selectSegmentAll(int state, boolean isSelected);


    /**
     * 重设 记录选中的正在上传条目
     */
    void setSelectDoingOneId();

    /**
     * 重设 记录选中的已上传条目
     */
    void setSelectDoneOneId();


    /**
     * 更新 DOING 列表的头
     */
    void updateDoingTitle(boolean isSelected);

    /**
     * 更新 DONE 列表的头
     */
    void updateDoneTitle(boolean isSelected);


  }

  }
