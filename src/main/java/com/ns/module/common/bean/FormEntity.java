/*
 * Defines the Room entity stored in the "form" table, keyed by a non-null string form id and
 * indexed on form id plus user id. Scalar fields map to columns by their @ColumnInfo name or, when
 * unannotated, by the field name. The three list fields are written through the class-level type
 * converters. Every @Ignore field lives only on the in-memory object and is absent from any row
 * read back.
 */
package com.ns.module.common.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ns.module.common.bean.converters.CategoriesConverters;
import com.ns.module.common.bean.converters.RoleConverters;
import com.ns.module.common.bean.converters.TagConverters;

import java.util.List;
import java.util.Map;

/**
 * Declaring the converters at class level lets Room store the List-typed fields (roles,
 * categories, tags) as single columns.
 */
@Entity(tableName = "form",
        indices = {@Index(value = {"form_id", "user_id"})})
@TypeConverters({TagConverters.class, RoleConverters.class, CategoriesConverters.class})
public class FormEntity {

    // Room requires a non-null primary key, so formId must be set before an insert.
    @PrimaryKey
    @ColumnInfo(name = "form_id")
    @NonNull
    public String formId;
    @ColumnInfo(name = "video_id")
    public long videoId;
    @ColumnInfo(name = "article_id")
    public long articleId;
    // Fields without @ColumnInfo, such as type, duration, size, title and description, become
    // columns with exactly these field names.
    public String type;
    public long duration;
    public long size;
    public String title;
    public String description;
    @ColumnInfo(name = "user_id")
    public long userId;
    @ColumnInfo(name = "mime_type")
    public String mimeType;
    @ColumnInfo(name = "video_path")
    public String videoPath;
    // With no name override, these columns are named roles, categories and tags.
    public List<VideoFormOptionResultBean> roles;
    public List<VideoDetailFormCategoryResultBean> categories;
    public List<String> tags;
    @ColumnInfo(name = "public_status")
    public int publicStatus;
    @ColumnInfo(name = "is_keep_origin_source")
    public boolean keepOriginSource;
    @ColumnInfo(name = "allow_comment")
    public boolean allowComment;
    @ColumnInfo(name = "is_private")
    public boolean isPrivate;
    public boolean danmaku;
    @ColumnInfo(name = "allow_download_type")
    public String allowDownloadType;
    @ColumnInfo(name = "used_xpc_material")
    public boolean used_xpc_material; //是否使用山海经素材
    @ColumnInfo(name = "is_original")
    public boolean is_original; //是否原创

    //草稿才需要的字段
    @ColumnInfo(name = "authorized_type")
    public int authorizedType;
    @ColumnInfo(name = "cover_url")
    public String coverUrl;
    @ColumnInfo(name = "cover_path")
    public String coverPath;//封面覆盖路径
    @ColumnInfo(name = "is_upload")
    public boolean isUpload = false; //表示是否上传成功了，0上传中或者未上传，1上传成功

    @ColumnInfo(name = "audit_status")
    public int auditStatus;
    // Each @Ignore field is never written to the table, so a FormEntity loaded from Room carries
    // null in these object fields and false in the booleans.
    @Ignore
    public FormAllowDownloadFlagsBean allowDownloadFlags;

    //文章草稿归属文件夹
    @Ignore
    public List<BookmarkBean> museArticleSelectedFolders;
    @Ignore
    public List<Long> museArticleOriginalFolderIds;


    @Ignore
    public String uploadNo;


    
    // Unlike the @Ignore fields around them, prePublishTime and isStoryboardEnable are persisted
    // columns.
    @ColumnInfo(name = "pre_publish_time")
    public long prePublishTime;

    
    @ColumnInfo(name = "is_storyboard_enable")
    public boolean isStoryboardEnable;


    @Ignore
    public List<FormRelatedContentBean> related_content;

    @Ignore
    public List<ArticleRelateContentItem> relatedContentDisplayItems;   //序列化使用item

    
    @Ignore
    public boolean has_origin;

    
    @Ignore
    public boolean isUseShotlab;

    @Ignore
    public Map<String, FetchUserInfo> atUserMap;
}
