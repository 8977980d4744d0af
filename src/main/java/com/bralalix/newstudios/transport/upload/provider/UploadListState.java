/*
 * Mutable view state of one section of the upload list screen. It records selection (select-all
 * and the selected count), folding, which segment the section is and which batch action applies.
 * It also records where the content comes from. The nested classes hold the integer codes those
 * fields take.
 */
package com.bralalix.newstudios.transport.upload.provider;

public class UploadListState {

    /**
     * Kept independently of count; nothing here derives one from the other.
     */
    private boolean selectAll;

    /**
     * 是否折叠视频列表
     */
    private boolean fold;

    /**
     * 所属分段
     */
    private int segmentType;

    /**
     * 选中的数量
     */
    private int count;

    /**
     * 批量操作的类型（暂停、继续）
     * {@link ControlAction}
     */
    private int batchAction;

    /**
     * {@link ContentKind}
     * 来自哪里
     */
    private int sourceType;

    public int getBatchAction() {
        return batchAction;
    }

    public int getCount() {
        return count;
    }

    public int getSegmentType() {
        return segmentType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isFold() {
        return fold;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setBatchAction(int batchAction) {
        this.batchAction = batchAction;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 批量操作时的动作
     */
    public static class ControlAction {
        /**
         * Codes stored in batchAction.
         */
        public static int PAUSE = 1;
        public static int RESUME = 2;
    }

    /**
     * Matches UploadItemState: DOING 1 and DONE 2 equal STATE_DOING and STATE_DONE.
     */
    public static class ItemState {
        public static int DOING = 1;
        public static int DONE = 2;
    }

    /**
     * Codes for sourceType; ARTICLE shares the value 1 with NSUploadContentType.ARTICLE.
     */
    public static class ContentKind {
        public static int ARTICLE = 1;

        public static int DRAFT = 3;

        public static int STOCK = 2;

    }
}
