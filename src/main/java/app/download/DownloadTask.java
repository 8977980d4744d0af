package app.download;

import android.text.TextUtils;

import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.core.DownloadState;
import com.dorrono.libs.download2.util.UrlException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description:下载任务数据结构
 */
public final class DownloadTask implements Comparable<DownloadTask> {

    /**
     * 任务ID
     */
    private String uuid;

    /**
     * 下载链接
     */
    private String url;

    /**
     * 下载路径
     */
    private String filePath;

    /**
     * 保存的目录
     */
    private String directory;

    /**
     * 校验码
     */
    private String eTag;

    /**
     * 文件的md5
     */
    private String md5;

    /**
     * 任务状态
     */
    private int state = DownloadState.PENDING;

    /**
     * 创建时间
     */
    private long createdAt;

    /**
     * 文件长度
     */
    private long totalLength;

    /**
     * 分段下载
     */
    private List<DownloadTaskData> parts = new ArrayList<>();

    /**
     * 记录该任务分段数
     */
    private int partCount = 1;

    private int errorCode;

    private boolean finished;

    /**
     * 是否允许使用移动网络下载
     */
    private boolean allowedOverMetered;

    /**
     * Skips URL validation, so url and the other fields must be filled through setters.
     */
    public DownloadTask() {

    }

    /**
     * url is assigned before the checks, but a failing check throws, so no half-checked task is
     * returned.
     */
    public DownloadTask(String url) {
        this.url = url;

        if (TextUtils.isEmpty(url)) {
            throw new UrlException("下载数据 url 不能为空");
        } else if (!(url.startsWith("https://")
                || url.startsWith("http://"))) {
            throw new UrlException("下载数据 url 不合法");
        }
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setParts(List<DownloadTaskData> parts) {
        this.parts = parts;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Writes to the database only when the code differs; calling it twice with 5 causes one write.
     * The uuid is passed with the code, so it must be set first.
     */
    public void updateErrorCode(int errorCode) {
        if (getErrorCode() == errorCode) {
            return;
        }
        setErrorCode(errorCode);
        DownloadManager2.getInstance().getDbHelper().updateTaskErrorCode(getUuid(), errorCode);
    }

    /**
     * Same pattern as updateErrorCode: the in-memory state is updated first, then persisted with
     * the uuid, and repeating the current state does nothing.
     */
    public void updateState(int state) {
        if (getState() == state) {
            return;
        }
        setState(state);
        DownloadManager2.getInstance().getDbHelper().updateTaskState(getUuid(), state);
    }

    /**
     * Oldest first by createdAt; two tasks with equal times compare as 0 even when they are
     * different tasks.
     */
    @Override
    public int compareTo(DownloadTask o) {
        return Long.compare(this.createdAt, o.createdAt);
    }

    /**
     * Builds fresh parts for this uuid, each starting at 0 downloaded bytes, and returns them
     * without storing them in parts. For example, 100 bytes and 3 parts give partSize 33 and the
     * ranges 0-33, 34-66 and 67-99.
     */
    public List<DownloadTaskData> createParts() {
        long fileLength = getTotalLength();

        // A non-positive length cannot be split, so it fails early, with a NullPointerException.
        if (fileLength <= 0) {
            throw new NullPointerException("fileLength <= 0");
        }

        // getPartCount clamps values below 1 to 1, so the division below never divides by zero.
        int partLength = getPartCount();

        long partSize = fileLength / partLength;
        long startIndex = 0;
        long endIndex;

        List<DownloadTaskData> parts = new ArrayList<>();
        for (int i = 0; i < partLength; i++) {
            if (i != (partLength - 1)) {
                // i + 1 is widened to long before it is multiplied by partSize, so large files do
                // not overflow int.
                endIndex = ((i + 1) * partSize);
            } else {
                // The last part runs to the final byte, so the remainder of the division is not
                // lost.
                endIndex = fileLength - 1;
            }

            DownloadTaskData part = new DownloadTaskData(getUuid(),
                    i, startIndex, endIndex, 0);

            parts.add(part);

            // The next part starts one byte after this part's end, which keeps the ranges
            // contiguous and non-overlapping.
            startIndex = (i + 1) * partSize + 1;
        }

        return parts;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Throws on a null or empty directory. Otherwise it appends File.separator once when the path
     * lacks a trailing slash, and stores the result, so later calls return the same string.
     */
    public String getDirectory() {
        if (TextUtils.isEmpty(directory)) {
            throw new NullPointerException("directory is empty !!!");
        }
        if (!directory.endsWith("/")) {
            directory += File.separator;
        }
        return directory;
    }

    public List<DownloadTaskData> getParts() {
        return parts;
    }

    /**
     * Sums downloadLength over the current parts; a null or empty list gives 0.
     */
    public long getDownloadedLength() {
        long downloadedLength = 0;
        List<DownloadTaskData> datas = getParts();
        if (datas != null && !datas.isEmpty()) {
            for (DownloadTaskData data : datas) {
                downloadedLength += data.getDownloadLength();
            }
        }
        return downloadedLength;
    }

    public String getETag() {
        return eTag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Clamps the stored count to at least 1 and writes it back, so 0 or -2 become 1.
     */
    public int getPartCount() {
        if (partCount < 1) {
            partCount = 1;
        }
        return partCount;
    }

    /**
     * Throws on a null or empty path instead of returning it.
     */
    public String getFilePath() {
        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("file path is empty !!!");
        }
        return filePath;
    }

    public int getState() {
        return state;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isAllowedOverMetered() {
        return allowedOverMetered;
    }

    public void setAllowedOverMetered(boolean allowedOverMetered) {
        this.allowedOverMetered = allowedOverMetered;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "TaskData{" +
                "uuid='" + uuid + '\'' +
                ", url='" + url + '\'' +
                ", path='" + filePath + '\'' +
                ", directory='" + directory + '\'' +
                ", e_tag='" + eTag + '\'' +
                ", md5='" + md5 + '\'' +
                ", state=" + state +
                ", created_at=" + createdAt +
                ", total_length=" + totalLength +
                ", downloadTaskDataList=" + parts +
                ", part_count=" + partCount +
                '}';
    }
}
