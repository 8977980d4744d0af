package app.room.form;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Stock form entity definition
 */
@Entity(tableName = "stock_form", indices = {@Index(value = {"form_id", "user_id"})})
public class StockFormEntity {

    /**
     * Unique form identifier (Primary Key)
     */
    @PrimaryKey
    @ColumnInfo(name = "form_id")
    @NonNull
    public String formId;

    /**
     * User ID who owns this form
     */
    @NonNull
    @ColumnInfo(name = "user_id")
    public long userId;

    /**
     * Stock ID associated with this form
     */
    @ColumnInfo(name = "stock_id")
    public String stockId;

    /**
     * Form title
     */
    public String title;

    /**
     * Form description
     */
    public String description;

    /**
     * Cover image URL
     */
    @ColumnInfo(name = "cover_url")
    public String coverUrl;

    /**
     * Video file path
     */
    @ColumnInfo(name = "video_path")
    public String videoPath;

    /**
     * MIME type of the video file
     */
    @ColumnInfo(name = "mime_type")
    public String mimeType;

    /**
     * Form creation time
     */
    public long createdAt;

    /**
     * Form last modification time
     */
    public long modifiedAt;

    /**
     * Extended information field
     */
    @ColumnInfo(name = "ext1")
    public String extra1;

}
