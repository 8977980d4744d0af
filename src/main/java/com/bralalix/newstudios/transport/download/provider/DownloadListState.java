/*
 * Holds list-level UI state: the pending batch action, an item count, a fold flag, a segment type
 * and a select-all flag. The nested classes give int codes for the batch action and for the two
 * list kinds.
 */
package com.bralalix.newstudios.transport.download.provider;

public class DownloadListState {
    private int batchAction;
    private int count;
    private boolean fold;
    private int segmentType;
    private boolean selectAll;

    public int getBatchAction()
    {
        return this.batchAction;
    }

    public int getCount()
    {
        return this.count;
    }

    public int getSegmentType()
    {
        return this.segmentType;
    }

    public boolean isFold()
    {
        return this.fold;
    }

    public boolean isSelectAll()
    {
        return this.selectAll;
    }

    public void setBatchAction(int batchAction)
    {
        this.batchAction = batchAction;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setFold(boolean fold)
    {
        this.fold = fold;
    }

    public void setSegmentType(int segmentType)
    {
        this.segmentType = segmentType;
    }

    public void setSelectAll(boolean selectAll)
    {
        this.selectAll = selectAll;
    }

    /**
     * Codes for batchAction. The fields are static but not final, so they read as shared mutable
     * ints.
     */
    public static class BatchAction {
        public static int PAUSE = 1;
        public static int RESUME = 2;
    }

    /**
     * These are the same numbers as DownloadStates.STATE_DOING and STATE_DONE.
     */
    public static class ListKind
    {
        public static int DOING = 1;
        public static int DONE = 2;
    }
}
