package app.room.form;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Form upload task entity definition
 */
@Entity(tableName = "stock_upload")
public class StockUploadEntity {

    /**
     * upload id.
     */
    @PrimaryKey
    @ColumnInfo(name = "upload_id")
    @NonNull
    public String uploadId;

    /**
     * user id
     */
    @NonNull
    @ColumnInfo(name = "user_id")
    public long userId;

    /**
     * Related form id.
     */
    @ColumnInfo(name = "form_id")
    public String formId;

    /**
     * The last modified time.
     */
    @ColumnInfo(name = "modified_at")
    public long modifiedAt;

    /**
     * Create task timestamp
     */
    @ColumnInfo(name = "created_at")
    public long createdAt;

    /**
     * Form session token
     */
    @ColumnInfo(name = "form_token")
    public String formToken;

    /**
     * Form upload request.
     */
    @ColumnInfo(name = "form_request")
    public String formRequest;

    /**
     * Upload state: 1 while in the upload list, 2 once finished
     */
    @ColumnInfo(name = "state")
    public int state;

    /**
     * Operation type of the upload task
     */
    @ColumnInfo(name = "operate_type")
    public String operateType;

    /**
     * Store prepare result
     */
    @ColumnInfo(name = "prepared_result")
    public String preparedResult;

    /**
     * Already uploaded parts
     */
    @ColumnInfo(name = "loaded_parts")
    public String loadedParts;

    /**
     * Task status of the upload task
     */
    @ColumnInfo(name = "task_status")
    public int taskStatus;

    /**
     * Error code obtained during execution
     */
    @ColumnInfo(name = "error_code")
    public int errorCode;

    /**
     * Error message obtained during execution
     */
    @ColumnInfo(name = "error_message")
    public int errorMessage;

}
