/*
 * Holds one byte-range part of a download task: the owning task's uuid, the part number, the
 * inclusive start and end positions, and how many bytes of the range are downloaded so far. The
 * public constants give a column name for each of these fields. DownloadTask.createParts builds
 * these with downloadLength 0, and DownloadTask.getDownloadedLength adds their downloadLength
 * values to get the task's progress.
 */
package app.download;

/**
 * description:下载任务分段
 */
public final class DownloadTaskData {

    /**
     * One column name for each of the five fields below, in the same order.
     */
    public static final String TASK_UUID_COLUMN = "task_uuid";
    public static final String PART_NUMBER_COLUMN = "part_number";
    public static final String START_INDEX_COLUMN = "start_index";
    public static final String END_INDEX_COLUMN = "end_index";
    public static final String DOWNLOAD_LENGTH_COLUMN = "download_length";

    /**
     * task uuid of download
     */
    private String taskUuid;

    /**
     * 分段标识
     */
    private int partNumber;

    /**
     * 分段起始位置
     */
    private long startIndex;

    /**
     * 分段结束位置
     */
    private long endIndex;

    /**
     * 已下载数据大小
     */
    private long downloadLength;

    /**
     * Stores all five values as given, without checks. startIndex has no setter, so only this
     * constructor sets it.
     */
    public DownloadTaskData(String taskUuid,
                            int partNumber,
                            long startIndex,
                            long endIndex,
                            long downloadLength
    ) {
        this.taskUuid = taskUuid;
        this.partNumber = partNumber;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.downloadLength = downloadLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    /**
     * This is the value DownloadTask.getDownloadedLength adds up, so changing it changes the
     * task's reported progress.
     */
    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public long getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(long endIndex) {
        this.endIndex = endIndex;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public long getStartIndex() {
        return startIndex;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }

    @Override
    public String toString() {
        return "DownloadTaskData{" +
                "task_uuid='" + taskUuid + '\'' +
                ", part_number=" + partNumber +
                ", start_index=" + startIndex +
                ", end_index=" + endIndex +
                ", download_length=" + downloadLength +
                '}';
    }
}
