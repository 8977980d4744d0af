/*
 * Declares the contracts for the draft upload screen: View is the passive screen, and Present and
 * EditPresent are two presenters that fill its doing and done segments. Present only builds the
 * rows, while EditPresent also tracks which rows are selected. In this document DraftUploadModule
 * implements Present and DraftUploadEditModule implements EditPresent. Both presenters write rows
 * into SegmentAdapter segments and report counts, enabled flags and the empty state back through
 * View.
 */
package com.bralalix.newstudios.draft.v2.upload.p;

import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.DraftData;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.util.List;

public class DraftUploadContract {
    public interface View {

        /**
         * 修改进行中段落的标题个数
         */
        void updateDoingSegmentTopTitle(int count);

        /**
         * 删除进行中的一项
         */
        void deleteDoingOne(int index);

        boolean isFoldInDoing();

        /**
         * 修改已完成的标题个数
         */
        void updateDoneSegmentTopTitle(int count, boolean fold);

        /**
         * 删除已完成的一项
         */
        void deleteDoneOne(int index);

        boolean isFoldInDone();

        /**
         * 修改保存到相册按钮的可用状态
         */
        void changeSaveAllDoneFileToAlbumEnabled(boolean enable);

        /**
         * 修改删除按钮的可用状态
         */
        void changeSelectDeleteEnabled(boolean enable);

        /**
         * 没有的时候显示空页面
         */
        void setEmptyVisibility(boolean visibility);

        /**
         * 全选 doing 和 done
         */
        void changeIsSelectAllState(boolean select);

        /**
         * Receives the number of selected rows across both segments; DraftUploadEditModule passes
         * getSelectAllCount() here.
         */
        void changeEditModeTitle(int what);

        void toggleEditMode();

        /**
         * 全选
         */
        void selectAll();

        /**
         * 删除全部
         */
        void deleteSelectAll();

        /**
         * 修改批量暂停/开始的图标
         */
        void changeBatchAction(int select);

        /**
         * Present and EditPresent declare nothing that reaches this callback or the fold queries.
         */
        void checkAudit();
    }

    public interface Present {
        /**
         * In DraftUploadModule this clears both segments, fills the doing rows at once and fills
         * the done rows after an asynchronous draft load.
         */
        void bindData();
        /**
         * 刷新已完成的草稿
         */
        void bindDoneData(List<DraftData> doneList);

        /**
         * 更新原本Doing中的数据
         */
        void bindDoingData(List<UploadItem> list);

        /**
         * 检查批量功能的状态，更新显示的内容
         */
        void checkBatchAction();

        /**
         * 列表为空时插入头部的标题对象
         */
        void checkHasTopTitle(SegmentAdapter.Segment list, int type, int count);
    }

    public interface EditPresent {
        /**
         * 绑定数据
         */
        void bindData();

        /**
         * Rebuilds the doing rows and marks as selected those whose upload id is already in the
         * selection.
         */
        void bindDoingData(List<UploadItem> list);

        void bindDoneData(List<DraftData> list);

        /**
         * 列表为空时插入头部的标题对象
         */
        void checkHasTopTitle(SegmentAdapter.Segment list, int type, int count);

        /**
         * 切换一项的选中状态并更新doingTitle
         */
        void selectDoingOne(int position);

        /**
         * 设置一项的选中状态
         */
        void selectDoingOne(int position, boolean update);

        /**
         * 切换一项的选中状态并更新doneTitle
         */
        void selectDoneOne(int position);

        /**
         * 设置一项的选中状态
         */
        void selectDoneOne(int position, boolean update);

        /**
         * True when the number of selected items equals the segment's row count minus its single
         * header row.
         */
        boolean checkDoingSelectAll();

        boolean checkDoneSelectAll();

        /**
         * 修改处于DOING状态下的全选 标题逻辑
         */
        void updateDoingTitle(boolean select);

        /**
         * 修改处于DONE状态下的全选 标题逻辑
         */
        void updateDoneTitle(boolean select);

        /**
         * 实时查询选中个数
         */
        int getDoingSelectCount();

        int getDoneSelectCount();

        /**
         * 实时查询选中个数
         */
        int getSelectAllCount();

        /**
         * 全选或取消全选所有段落
         */
        void selectAll(boolean select);

        /**
         * Both take an adapter-wide position, not an index inside one segment.
         */
        boolean isDoingOne(int position);

        boolean isDoneOne(int position);

        boolean isDoingSegmentSelectAll();

        boolean isDoneSegmentSelectAll();

        /**
         * The edit module returns its own list field, so a caller sees later selection changes,
         * and any change the caller makes alters the selection itself.
         */
        List<UploadItem> getSelectDoingList();

        List<DraftData> getSelectDoneList();

        /**
         * 重置选中的DoingOne
         */
        void setSelectDoingOneId();

        /**
         * 重置选中的DoneOne
         */
        void setSelectDoneOneId();

        /**
         * 选中或取消一个段落的所有数据
         *
         * @param segType segment的类型
         */
        void selectSegmentAll(int segType, boolean select);

        /**
         * 查看列表内容，如果有选中的话设置 批量删除 为可点击，否则设置为不可点击
         */
        void checkDeleteSelectEnabled();

        /**
         * The save-to-album action is enabled only when at least one done draft is selected and no
         * doing item is selected.
         */
        void checkSaveAllDoneFileToAlbumEnabled();

        /**
         * 全选更新 全选标题
         */
        void checkSelectAll();

        /**
         * 修改 草稿页 标题，动态修改当前操作个数
         */
        void changeEditModeTitle();

        /**
         * 选中中从 doing 状态转移到 done 状态，若该项被选中的话还得删除
         */
        void addAndCheckOneSelectInDoneList(UploadItem task, DraftData draftData);
    }
}
