package app.room.form;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A draftId of 0 lets Room generate the key on insert; formId has no index or foreign key.
 */
@Entity(tableName = "draft")
public class DraftEntity {

    /**
     * Draft id.
     * Auto generated.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "draft_id")
    public long draftId;

    /**
     * Form id
     */
    @ColumnInfo(name = "form_id")
    public String formId;

    /**
     * user id
     */
    @ColumnInfo(name = "user_id")
    public long userId;

    /**
     * The last modified time.
     */
    @ColumnInfo(name = "modified_at")
    public long modifiedAt;

}
