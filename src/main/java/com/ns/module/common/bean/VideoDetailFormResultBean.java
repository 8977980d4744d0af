/*
 * Holds the data of a video form as plain mutable fields, with nested types for the
 * related-content entries it can carry. The outer object keeps a list of RelatedContentItemBean.
 * Each item has a type string and five RelatedContentDetailBean slots, and each detail bean points
 * at a RelatedContentCountBean for its numbers. Nothing here computes or checks a value: each
 * getter returns its field as stored and each setter replaces it. Primitives start at zero or
 * false, and objects and lists start at null until set.
 */
package com.ns.module.common.bean;

import java.util.List;
import java.util.Map;

public class VideoDetailFormResultBean {

    /**
     * Plain counter holder referenced by RelatedContentDetailBean.count. Every field is a long
     * that starts at 0 and is neither bounded nor checked, so negative or inconsistent values pass
     * through unchanged.
     */
    public static class RelatedContentCountBean {
        /**
         * Accessor names copy the snake_case field names, underscore included, so count_article is
         * read through getCount_article and written through setCount_article.
         */
        private long count_article;
        private long count_comment;
        private long count_like;
        private long count_view;
        /**
         * Kept apart from count_view. No code here derives one from the other, so each has to be
         * set on its own.
         */
        private long count_viewed;
        /**
         * Stored next to the counts but not computed from them; setScore accepts any long.
         */
        private long score;

        public long getCount_article() {
            return count_article;
        }

        public long getCount_comment() {
            return count_comment;
        }

        public long getCount_like() {
            return count_like;
        }

        public long getCount_view() {
            return count_view;
        }

        public long getCount_viewed() {
            return count_viewed;
        }

        public long getScore() {
            return score;
        }

        public void setCount_article(long count_article) {
            this.count_article = count_article;
        }

        public void setCount_comment(long count_comment) {
            this.count_comment = count_comment;
        }

        public void setCount_like(long count_like) {
            this.count_like = count_like;
        }

        public void setCount_view(long count_view) {
            this.count_view = count_view;
        }

        public void setCount_viewed(long count_viewed) {
            this.count_viewed = count_viewed;
        }

        public void setScore(long score) {
            this.score = score;
        }
    }

    /**
     * A single detail shape serves all five slots of RelatedContentItemBean, so it carries fields
     * for several kinds of content at once. This class does not decide which fields are filled for
     * a given kind.
     */
    public static class RelatedContentDetailBean {
        /**
         * Separate from count_article below: the two longs have no link, so setting one leaves the
         * other at its old value, which is 0 by default.
         */
        private long article_count;
        private AuthorBean author;
        private String content;
        /**
         * Nested counts object that stays null until setCount runs, so a chain such as
         * getCount().getScore() needs a null check first.
         */
        private RelatedContentCountBean count;
        private long count_article;
        private String cover;
        private Note2DisplayBean display;
        private long duration;
        private long id;
        /**
         * The list reference is stored and returned as given, not copied, so edits through either
         * the caller's reference or the getter's result change the same list.
         */
        private List<NoteImageListBean> image_list;
        private String name;
        private String project_id;
        private long subscribed_total;
        private String title;
        private String updated_at;
        /**
         * updated_at is a String and updated_time a long, each with its own setter; nothing
         * converts between them or keeps them in step.
         */
        private long updated_time;
        private String url;
        /**
         * user_info and userinfo are two independent CreatorCardBean references. Either, both or
         * neither may be set, and setting one does not fill the other.
         */
        private CreatorCardBean user_info;
        private CreatorCardBean userinfo;
        private Note2VideoBean video;
        /**
         * Distinct from cover; there is no fallback from one to the other here.
         */
        private String video_cover;

        public long getArticle_count() {
            return article_count;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public RelatedContentCountBean getCount() {
            return count;
        }

        public long getCount_article() {
            return count_article;
        }

        public String getCover() {
            return cover;
        }

        public Note2DisplayBean getDisplay() {
            return display;
        }

        public long getDuration() {
            return duration;
        }

        public long getId() {
            return id;
        }

        public List<NoteImageListBean> getImage_list() {
            return image_list;
        }

        public String getName() {
            return name;
        }

        public String getProject_id() {
            return project_id;
        }

        public long getSubscribed_total() {
            return subscribed_total;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public long getUpdated_time() {
            return updated_time;
        }

        public String getUrl() {
            return url;
        }

        public CreatorCardBean getUser_info() {
            return user_info;
        }

        public CreatorCardBean getUserinfo() {
            return userinfo;
        }

        public Note2VideoBean getVideo() {
            return video;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setArticle_count(long article_count) {
            this.article_count = article_count;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(RelatedContentCountBean count) {
            this.count = count;
        }

        public void setCount_article(long count_article) {
            this.count_article = count_article;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDisplay(Note2DisplayBean display) {
            this.display = display;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImage_list(List<NoteImageListBean> image_list) {
            this.image_list = image_list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setSubscribed_total(long subscribed_total) {
            this.subscribed_total = subscribed_total;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUpdated_time(long updated_time) {
            this.updated_time = updated_time;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser_info(CreatorCardBean user_info) {
            this.user_info = user_info;
        }

        public void setUserinfo(CreatorCardBean userinfo) {
            this.userinfo = userinfo;
        }

        public void setVideo(Note2VideoBean video) {
            this.video = video;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }
    }


    /**
     * One related-content entry: a type string plus five RelatedContentDetailBean slots. The class
     * neither ties type to a slot nor stops more than one slot from being set. A reader has to
     * choose the slot itself, and any slot never set returns null.
     */
    public static class RelatedContentItemBean {
        private RelatedContentDetailBean article;
        private RelatedContentDetailBean canvas;
        private RelatedContentDetailBean fav_folder;
        private RelatedContentDetailBean folder;
        private RelatedContentDetailBean note;
        private String type;

        public RelatedContentDetailBean getArticle() {
            return article;
        }

        public RelatedContentDetailBean getCanvas() {
            return canvas;
        }

        public RelatedContentDetailBean getFav_folder() {
            return fav_folder;
        }

        public RelatedContentDetailBean getFolder() {
            return folder;
        }

        public RelatedContentDetailBean getNote() {
            return note;
        }

        public String getType() {
            return type;
        }

        public void setArticle(RelatedContentDetailBean article) {
            this.article = article;
        }

        public void setCanvas(RelatedContentDetailBean canvas) {
            this.canvas = canvas;
        }

        public void setFav_folder(RelatedContentDetailBean fav_folder) {
            this.fav_folder = fav_folder;
        }

        public void setFolder(RelatedContentDetailBean folder) {
            this.folder = folder;
        }

        public void setNote(RelatedContentDetailBean note) {
            this.note = note;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Each boolean field of the form defaults to false until its setter runs, so an object that
     * never had a flag set reads false for it.
     */
    private boolean allow_comment;
    private FormAllowDownloadFlagsBean allow_download_flags;
    /**
     * A free String kept apart from allow_download_flags; neither is derived from the other in
     * this class.
     */
    private String allow_download_type;
    /**
     * Map from String keys to FetchUserInfo, held by reference and null until setAtUserMap runs.
     * Map keys are unique, so a repeated key keeps only one entry.
     */
    private Map<String, FetchUserInfo> atUserMap;
    /**
     * authorized_type, is_audit and public_status are ints with no named constants or range checks
     * in this class, so any int is accepted and 0 is the unset value.
     */
    private int authorized_type;
    private List<VideoDetailFormCategoryResultBean> categories;
    private String cover;
    private boolean danmaku;
    private String description;
    private boolean has_origin;
    private int is_audit;
    private boolean is_keep_origin_source;
    private boolean is_original;
    private boolean is_private;
    private boolean is_storyboard_enable;
    private boolean is_upload;
    private boolean is_use_shotlab;
    private int public_status;
    /**
     * A bare long whose unit is neither stated nor checked here; it reads 0 when never set.
     */
    private long publish_time;
    /**
     * Null when never set, which differs from an empty list, so code that iterates it has to
     * handle both cases.
     */
    private List<RelatedContentItemBean> related_content_list;
    private List<VideoFormOptionResultBean> roles;
    /**
     * Plain Strings; duplicates and empty strings are not filtered here.
     */
    private List<String> tags;
    private String title;
    /**
     * The form's own type String, separate from RelatedContentItemBean.type; neither reads the
     * other.
     */
    private String type;
    private String upload_no;
    private boolean used_xpc_material;

    public FormAllowDownloadFlagsBean getAllow_download_flags() {
        return allow_download_flags;
    }

    public String getAllow_download_type() {
        return allow_download_type;
    }

    public Map<String, FetchUserInfo> getAtUserMap() {
        return atUserMap;
    }

    public int getAuthorized_type() {
        return authorized_type;
    }

    public List<VideoDetailFormCategoryResultBean> getCategories() {
        return categories;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public int getPublic_status() {
        return public_status;
    }

    public long getPublish_time() {
        return publish_time;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object.
     */
    public List<RelatedContentItemBean> getRelated_content_list() {
        return related_content_list;
    }

    public List<VideoFormOptionResultBean> getRoles() {
        return roles;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpload_no() {
        return upload_no;
    }

    /**
     * Boolean accessors put "is" in front of the field name, which yields names such as
     * isIs_private for the is_private field.
     */
    public boolean isAllow_comment() {
        return allow_comment;
    }

    public boolean isDanmaku() {
        return danmaku;
    }

    public boolean isHas_origin() {
        return has_origin;
    }

    public boolean isIs_keep_origin_source() {
        return is_keep_origin_source;
    }

    public boolean isIs_original() {
        return is_original;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public boolean isIs_storyboard_enable() {
        return is_storyboard_enable;
    }

    public boolean isIs_upload() {
        return is_upload;
    }

    public boolean isIs_use_shotlab() {
        return is_use_shotlab;
    }

    public boolean isUsed_xpc_material() {
        return used_xpc_material;
    }

    /**
     * Setters do no validation or copying. Passing null to an object setter clears that field, and
     * the next get returns null.
     */
    public void setAllow_comment(boolean allow_comment) {
        this.allow_comment = allow_comment;
    }

    public void setAllow_download_flags(FormAllowDownloadFlagsBean allow_download_flags) {
        this.allow_download_flags = allow_download_flags;
    }

    public void setAllow_download_type(String allow_download_type) {
        this.allow_download_type = allow_download_type;
    }

    public void setAtUserMap(Map<String, FetchUserInfo> atUserMap) {
        this.atUserMap = atUserMap;
    }

    public void setAuthorized_type(int authorized_type) {
        this.authorized_type = authorized_type;
    }

    public void setCategories(List<VideoDetailFormCategoryResultBean> categories) {
        this.categories = categories;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDanmaku(boolean danmaku) {
        this.danmaku = danmaku;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHas_origin(boolean has_origin) {
        this.has_origin = has_origin;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    public void setIs_keep_origin_source(boolean is_keep_origin_source) {
        this.is_keep_origin_source = is_keep_origin_source;
    }

    public void setIs_original(boolean is_original) {
        this.is_original = is_original;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public void setIs_storyboard_enable(boolean is_storyboard_enable) {
        this.is_storyboard_enable = is_storyboard_enable;
    }

    public void setIs_upload(boolean is_upload) {
        this.is_upload = is_upload;
    }

    public void setIs_use_shotlab(boolean is_use_shotlab) {
        this.is_use_shotlab = is_use_shotlab;
    }

    public void setPublic_status(int public_status) {
        this.public_status = public_status;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public void setRelated_content_list(List<RelatedContentItemBean> related_content_list) {
        this.related_content_list = related_content_list;
    }

    public void setRoles(List<VideoFormOptionResultBean> roles) {
        this.roles = roles;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpload_no(String upload_no) {
        this.upload_no = upload_no;
    }

    public void setUsed_xpc_material(boolean used_xpc_material) {
        this.used_xpc_material = used_xpc_material;
    }
}
