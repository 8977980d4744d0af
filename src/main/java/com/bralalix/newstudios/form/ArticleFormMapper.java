/*
 * Converts the data behind the video publish form in three directions: server video detail into a
 * FormEntity, a locally picked video into a fresh FormEntity, and a FormEntity into the
 * FormRequestData that is sent to the API. Both entity builders end in fillDefaults, which
 * replaces null strings and lists so that later code, toRequestData in particular, can call size()
 * and isEmpty() without null checks. Related content from the detail becomes two separate lists,
 * one for the request and one for display. Folder membership is sent as the difference between the
 * original folder ids and the folders selected now.
 */
package com.bralalix.newstudios.form;

import com.ns.module.common.bean.ArticleRelateContentItem;
import com.ns.module.common.bean.ArticleRelateContentType;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FormAllowDownloadFlagsBean;
import com.ns.module.common.bean.FormCategoryRequestData;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.FormRelatedContentBean;
import com.ns.module.common.bean.FormRequestData;
import com.ns.module.common.bean.NoteImageListBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean;
import com.ns.module.common.bean.VideoDetailFormResultBean;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CommonUtils;
import com.bralalix.newstudios.form.v2.FormSettings;
import com.bralalix.newstudios.media.PickVideoData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*
 * Maps between publish form entities, video detail data and request data.
 * */
public class ArticleFormMapper {

    /**
     * Reads the user from the MagicSession singleton and returns false when no user is logged in.
     */
    public static boolean isCurrentUserVerified() {
        User user = MagicSession.getInstance().getUser();
        return user != null && user.isVerify();
    }

    /**
     * Builds the request form of related content and never returns null. Canvas items are keyed by
     * their project id string and all other types by numeric id. Items with a null or empty type,
     * a missing canvas id or an id of zero or less are dropped.
     */
    private static List<FormRelatedContentBean> buildRelatedContents(List<VideoDetailFormResultBean.RelatedContentItemBean> source) {
        List<FormRelatedContentBean> result = new ArrayList<>();
        if (source == null || source.isEmpty()) {
            return result;
        }
        for (VideoDetailFormResultBean.RelatedContentItemBean item : source) {
            if (item == null) {
                continue;
            }
            String type = item.getType();
            if (type == null || type.isEmpty()) {
                continue;
            }
            // The continue ensures a canvas item never reaches the numeric id path, even when its
            // project id is empty.
            if ("canvas".equals(type)) {
                String canvasId = getCanvasProjectId(item);
                if (canvasId != null && !canvasId.isEmpty()) {
                    result.add(new FormRelatedContentBean(type, canvasId));
                }
                continue;
            }
            // getItemId returns 0 for any type string it does not match, so those items fail the
            // id > 0 check and are skipped.
            long id = getItemId(item);
            if (id > 0) {
                result.add(new FormRelatedContentBean(type, id));
            }
        }
        return result;
    }

    /**
     * Collects positive folder ids in first-seen order and skips duplicates with a linear contains
     * check, so [5, 5, 7] gives [5, 7].
     */
    private static List<Long> getSelectedFolderIds(List<BookmarkBean> folders) {
        List<Long> ids = new ArrayList<>();
        if (folders == null || folders.isEmpty()) {
            return ids;
        }
        for (BookmarkBean folder : folders) {
            if (folder == null || folder.getId() == null || folder.getId() <= 0 || ids.contains(folder.getId())) {
                continue;
            }
            ids.add(folder.getId());
        }
        return ids;
    }

    /**
     * Returns the selected ids that are not in the original ids. For example, original [1, 2] and
     * selected [2, 3] give [3]. A null original list makes every selected id an addition.
     */
    private static List<Long> getAddedFolderIds(FormEntity mapper) {
        List<Long> currentIds = mapper.museArticleOriginalFolderIds;
        List<Long> selectedIds = getSelectedFolderIds(mapper.museArticleSelectedFolders);
        List<Long> addIds = new ArrayList<>();
        for (Long selectedId : selectedIds) {
            if (selectedId == null) {
                continue;
            }
            if (currentIds == null || !currentIds.contains(selectedId)) {
                addIds.add(selectedId);
            }
        }
        return addIds;
    }

    /**
     * Returns the original ids that are no longer selected. With original [1, 2] and selected [2,
     * 3], the result is [1]. A null or empty original list gives an empty result.
     */
    private static List<Long> getRemovedFolderIds(FormEntity mapper) {
        List<Long> currentIds = mapper.museArticleOriginalFolderIds;
        List<Long> selectedIds = getSelectedFolderIds(mapper.museArticleSelectedFolders);
        List<Long> removeIds = new ArrayList<>();
        if (currentIds == null || currentIds.isEmpty()) {
            return removeIds;
        }
        for (Long currentId : currentIds) {
            if (currentId == null) {
                continue;
            }
            if (!selectedIds.contains(currentId)) {
                removeIds.add(currentId);
            }
        }
        return removeIds;
    }

    /**
     * Builds one display card, or returns null when the type is empty, not known to fromLogType,
     * has no matching detail, or has no id. The index is the position in the source list, so
     * dropped items leave gaps; if item 1 of 3 is dropped, the cards keep indices 0 and 2.
     */
    private static ArticleRelateContentItem buildRelateContentItem(VideoDetailFormResultBean.RelatedContentItemBean item, int index) {
        if (item == null || item.getType() == null || item.getType().isEmpty()) {
            return null;
        }
        ArticleRelateContentType type = ArticleRelateContentType.fromLogType(item.getType());
        if (type == null) {
            return null;
        }
        VideoDetailFormResultBean.RelatedContentDetailBean detail = pickDetail(item, type);
        if (detail == null) {
            return null;
        }
        String id = getDetailId(detail, type);
        if (id == null || id.isEmpty()) {
            return null;
        }
        return new ArticleRelateContentItem(
                type,
                id,
                buildTitle(detail, type),
                buildCoverUrl(detail, type),
                type.getTitle(),
                buildStatsText(detail, type),
                buildSubtitle(detail, type),
                null,
                index,
                getCreatorInfo(detail)
        );
    }

    /**
     * Keeps source order and skips items whose conversion returns null.
     */
    private static List<ArticleRelateContentItem> buildRelateContentItems(List<VideoDetailFormResultBean.RelatedContentItemBean> source) {
        List<ArticleRelateContentItem> result = new ArrayList<>();
        if (source == null || source.isEmpty()) {
            return result;
        }
        for (int i = 0; i < source.size(); i++) {
            ArticleRelateContentItem item = buildRelateContentItem(source.get(i), i);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * For FAV_FOLDER, folder is preferred over fav_folder. Any type without a branch here returns
     * null, which makes buildRelateContentItem drop the item.
     */
    private static VideoDetailFormResultBean.RelatedContentDetailBean pickDetail(VideoDetailFormResultBean.RelatedContentItemBean item, ArticleRelateContentType type) {
        if (type == ArticleRelateContentType.ARTICLE) {
            return item.getArticle();
        }
        if (type == ArticleRelateContentType.NOTE) {
            return item.getNote();
        }
        if (type == ArticleRelateContentType.FAV_FOLDER) {
            return item.getFolder() != null ? item.getFolder() : item.getFav_folder();
        }
        if (type == ArticleRelateContentType.CANVAS) {
            return item.getCanvas();
        }
        return null;
    }

    /**
     * Canvas uses its project id string. Other types use the numeric id, and an id of zero or less
     * becomes "", which the caller treats as missing.
     */
    private static String getDetailId(VideoDetailFormResultBean.RelatedContentDetailBean detail, ArticleRelateContentType type) {
        if (type == ArticleRelateContentType.CANVAS) {
            return detail.getProject_id();
        }
        long id = detail.getId();
        return id > 0 ? String.valueOf(id) : "";
    }

    /**
     * Tries name first, then title, and after that the display text title or text content. Only
     * the display fallback is cut to 20 UTF-16 units, so a 30-char display title becomes 20 while
     * a 30-char name is kept whole. With no text at all, it uses a fixed placeholder per type, and
     * for other types it uses the type's own title.
     */
    private static String buildTitle(VideoDetailFormResultBean.RelatedContentDetailBean detail, ArticleRelateContentType type) {
        String title = firstNonEmpty(detail.getName(), detail.getTitle());
        if (title == null && detail.getDisplay() != null) {
            title = firstNonEmpty(detail.getDisplay().getText_title(), detail.getDisplay().getText_content());
            if (title != null && title.length() > 20) {
                title = title.substring(0, 20);
            }
        }
        if (title != null) {
            return title;
        }
        if (type == ArticleRelateContentType.ARTICLE) {
            return "未命名作品";
        }
        if (type == ArticleRelateContentType.FAV_FOLDER) {
            return "未命名收藏夹";
        }
        if (type == ArticleRelateContentType.NOTE) {
            return "未命名手记";
        }
        if (type == ArticleRelateContentType.CANVAS) {
            return "未命名画布";
        }
        return type.getTitle();
    }

    /**
     * Notes that have a display block try the display image, then the first image, then cover,
     * then video_cover. Notes without a display block try the same order but skip the display
     * image. Every other type tries only cover and then video_cover, and the result can be null.
     */
    private static String buildCoverUrl(VideoDetailFormResultBean.RelatedContentDetailBean detail, ArticleRelateContentType type) {
        if (type == ArticleRelateContentType.NOTE && detail.getDisplay() != null) {
            String displayCover = firstNonEmpty(
                    detail.getDisplay().getImage(),
                    getFirstImageUrl(detail),
                    detail.getCover(),
                    detail.getVideo_cover()
            );
            if (displayCover != null) {
                return displayCover;
            }
        }
        if (type == ArticleRelateContentType.NOTE) {
            String imageCover = firstNonEmpty(getFirstImageUrl(detail), detail.getCover(), detail.getVideo_cover());
            if (imageCover != null) {
                return imageCover;
            }
        }
        return firstNonEmpty(detail.getCover(), detail.getVideo_cover());
    }

    /**
     * Casts the first list element to NoteImageListBean. Returns null when the list is null or
     * empty, or when its first element is null.
     */
    private static String getFirstImageUrl(VideoDetailFormResultBean.RelatedContentDetailBean detail) {
        if (detail.getImage_list() == null || detail.getImage_list().isEmpty() || detail.getImage_list().get(0) == null) {
            return null;
        }
        return ((NoteImageListBean) detail.getImage_list().get(0)).getUrl();
    }

    /**
     * An article gets its duration formatted only when the duration is positive. A favourite
     * folder prefers the numeric updated_time, shown as a relative time with a suffix, over the
     * raw updated_at string. All other cases return null.
     */
    private static String buildSubtitle(VideoDetailFormResultBean.RelatedContentDetailBean detail, ArticleRelateContentType type) {
        if (type == ArticleRelateContentType.ARTICLE && detail.getDuration() > 0) {
            return CommonUtils.formatDuration(detail.getDuration());
        }
        if (type == ArticleRelateContentType.FAV_FOLDER) {
            if (detail.getUpdated_time() > 0) {
                return CommonUtils.formatTimeAgo(detail.getUpdated_time()) + "更新";
            }
            if (detail.getUpdated_at() != null && !detail.getUpdated_at().isEmpty()) {
                return detail.getUpdated_at();
            }
        }
        return null;
    }

    /**
     * A missing count bean counts as 0. For articles, plays are the larger of count_view and
     * count_viewed, so 120 and 95 give 120. Notes show likes and comments, and types without a
     * branch get null.
     */
    private static String buildStatsText(VideoDetailFormResultBean.RelatedContentDetailBean detail, ArticleRelateContentType type) {
        VideoDetailFormResultBean.RelatedContentCountBean count = detail.getCount();
        if (type == ArticleRelateContentType.ARTICLE) {
            long play = count == null ? 0 : Math.max(count.getCount_view(), count.getCount_viewed());
            long score = count == null ? 0 : count.getScore();
            return "播放 " + CommonUtils.formatPlayCount(play) + " · 人气 " + CommonUtils.formatPlayCount(score);
        }
        if (type == ArticleRelateContentType.FAV_FOLDER) {
            long articleCount = detail.getArticle_count();
            // The folder article count falls back from article_count to count_article and then to
            // the count bean. Each step runs only while the count is still exactly 0.
            if (articleCount == 0) {
                articleCount = detail.getCount_article();
            }
            if (articleCount == 0 && count != null) {
                articleCount = count.getCount_article();
            }
            return "作品 " + CommonUtils.formatPlayCount(articleCount) + " · 订阅 " + CommonUtils.formatPlayCount(detail.getSubscribed_total());
        }
        if (type == ArticleRelateContentType.NOTE) {
            long like = count == null ? 0 : count.getCount_like();
            long comment = count == null ? 0 : count.getCount_comment();
            return "点赞 " + CommonUtils.formatPlayCount(like) + " · 评论 " + CommonUtils.formatPlayCount(comment);
        }
        return null;
    }

    /**
     * Prefers author.userinfo, then user_info, then userinfo. The result is null when all three
     * are missing.
     */
    private static CreatorCardBean getCreatorInfo(VideoDetailFormResultBean.RelatedContentDetailBean detail) {
        if (detail.getAuthor() != null && detail.getAuthor().getUserinfo() != null) {
            return detail.getAuthor().getUserinfo();
        }
        if (detail.getUser_info() != null) {
            return detail.getUser_info();
        }
        return detail.getUserinfo();
    }

    /**
     * Matches the raw type strings "article", "note" and "folder". A folder prefers its folder
     * bean over fav_folder, and every other case returns 0.
     */
    private static long getItemId(VideoDetailFormResultBean.RelatedContentItemBean item) {
        if ("article".equals(item.getType()) && item.getArticle() != null) {
            return item.getArticle().getId();
        }
        if ("note".equals(item.getType()) && item.getNote() != null) {
            return item.getNote().getId();
        }
        if ("folder".equals(item.getType())) {
            if (item.getFolder() != null) {
                return item.getFolder().getId();
            }
            if (item.getFav_folder() != null) {
                return item.getFav_folder().getId();
            }
        }
        return 0;
    }

    private static String getCanvasProjectId(VideoDetailFormResultBean.RelatedContentItemBean item) {
        if ("canvas".equals(item.getType()) && item.getCanvas() != null) {
            return item.getCanvas().getProject_id();
        }
        return null;
    }

    /**
     * Returns the first argument that is neither null nor empty, or null when none qualifies. For
     * example, ("", null, "a") gives "a".
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String truncateTitle(String title) {
        if (title == null) {
            return null;
        }
        // Titles over 40 chars are cut to 40. A 41-char title becomes 40 chars, while one of
        // exactly 40 is kept whole. Length counts UTF-16 units.
        return title.length() > 40 ? title.substring(0, 40) : title;
    }

    /**
     * Returns true whenever the work is original or private. Otherwise it returns true only when
     * some selected folder has permission equal to 1. Integer.valueOf(1).equals accepts a null
     * permission without unboxing it.
     */
    public static boolean isSharedWithOthers(FormEntity formEntity) {
        if (!formEntity.is_original && !formEntity.isPrivate) {
            if (formEntity.museArticleSelectedFolders != null) {
                for (BookmarkBean bookmarkBean : formEntity.museArticleSelectedFolders) {
                    if (bookmarkBean != null && Integer.valueOf(1).equals(bookmarkBean.getPermission())) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps existing flags. When there are none, it builds new ones whose first value is false and
     * whose second value is true only when the type is exactly "all".
     */
    private static FormAllowDownloadFlagsBean resolveDownloadFlags(FormAllowDownloadFlagsBean flags, String allowDownloadType) {
        return flags != null ? flags : new FormAllowDownloadFlagsBean(false, "all".equals(allowDownloadType));
    }

    /**
     * Fill default values to avoid null
     */
    public static FormEntity fillDefaults(FormEntity formEntity) {
        // Replaces only null fields and leaves any existing value untouched. It changes the passed
        // entity in place and returns that same instance.
        if (formEntity.coverUrl == null) formEntity.coverUrl = "";
        if (formEntity.coverPath == null) formEntity.coverPath = "";
        if (formEntity.title == null) formEntity.title = "";
        if (formEntity.categories == null) formEntity.categories = new ArrayList<>();
        if (formEntity.tags == null) formEntity.tags = new ArrayList<>();
        if (formEntity.description == null) formEntity.description = "";
        if (formEntity.roles == null) formEntity.roles = new ArrayList<>();
        if (formEntity.related_content == null) formEntity.related_content = new ArrayList<>();
        if (formEntity.relatedContentDisplayItems == null) formEntity.relatedContentDisplayItems = new ArrayList<>();
        // This runs before allowDownloadType gets its own default below, so a null type yields
        // flags (false, false), while a type of "all" yields (false, true).
        if (formEntity.allowDownloadFlags == null) formEntity.allowDownloadFlags = resolveDownloadFlags(null, formEntity.allowDownloadType);
        if (formEntity.museArticleOriginalFolderIds == null) formEntity.museArticleOriginalFolderIds = new ArrayList<>();
        if (formEntity.museArticleSelectedFolders == null) formEntity.museArticleSelectedFolders = new ArrayList<>();
        if (formEntity.allowDownloadType == null) formEntity.allowDownloadType = "all";
        return formEntity;
    }

    /**
     * Map VideoDetailFormResultBean to FormEntity
     */
    public static FormEntity fromVideoDetail(long articleId, VideoDetailFormResultBean data) {
        // Any nulls the detail getters return here are filled by fillDefaults at the end.
        FormEntity mapper = new FormEntity();
        // Only private forms get a random UUID; public forms get an empty form id.
        mapper.formId = data.isIs_private() ? UUID.randomUUID().toString() : "";
        mapper.type = data.getType();
        mapper.articleId = articleId;
        mapper.isPrivate = data.isIs_private();
        mapper.coverUrl = data.getCover();
        mapper.title = data.getTitle();
        mapper.description = data.getDescription();
        mapper.tags = data.getTags();
        mapper.roles = data.getRoles();
        mapper.categories = data.getCategories();
        mapper.allowDownloadType = data.getAllow_download_type();
        mapper.allowDownloadFlags = resolveDownloadFlags(data.getAllow_download_flags(), data.getAllow_download_type());
        mapper.authorizedType = data.getAuthorized_type();

        mapper.danmaku = data.isDanmaku();
        mapper.isUpload = data.isIs_upload();
        mapper.auditStatus = data.getIs_audit();
        // The local file fields are zeroed because an edited work has no picked file.
        mapper.videoId = 0L;
        mapper.videoPath = "";
        mapper.duration = 0L;
        mapper.mimeType = "";
        mapper.size = 0L;
        // A public_status of 0 is treated as unset and replaced by
        // FormConstants.resolveAuthorizedType().
        mapper.publicStatus = data.getPublic_status() == 0 ? FormConstants.resolveAuthorizedType() : data.getPublic_status();
        mapper.atUserMap = data.getAtUserMap();
        mapper.keepOriginSource = data.isIs_keep_origin_source();
        mapper.allowComment = data.isAllow_comment();
        // Restore scheduled publish time from detail data
        mapper.prePublishTime = data.getPublish_time();
        mapper.has_origin = data.isHas_origin();
        mapper.uploadNo = data.getUpload_no();
        mapper.isStoryboardEnable = data.isIs_storyboard_enable();
        mapper.used_xpc_material = data.isUsed_xpc_material();
        mapper.is_original = data.isIs_original();
        // Shotlab use is kept only when the work is also original, and toRequestData applies the
        // same rule again.
        mapper.isUseShotlab = data.isIs_original() && data.isIs_use_shotlab();
        // Both lists come from the same source but are filtered by different rules, so they can
        // differ in length and position.
        mapper.related_content = buildRelatedContents(data.getRelated_content_list());
        mapper.relatedContentDisplayItems = buildRelateContentItems(data.getRelated_content_list());
        return fillDefaults(mapper);
    }

    /**
     * Map picked video to FormEntity
     */
    public static FormEntity fromPickedVideo(PickVideoData videoData, boolean isPrivate) {
        // Delegates with isOriginal set to true.
        return fromPickedVideo(videoData, isPrivate, true);
    }

    /**
     * Builds a new form for a locally picked file. Download type, authorization level and danmaku
     * come from the FormSettings singleton, while the download flags are fixed at (false, true)
     * whatever that type is.
     */
    public static FormEntity fromPickedVideo(PickVideoData videoData, boolean isPrivate, boolean isOriginal) {
        FormEntity mapper = new FormEntity();
        mapper.formId = isPrivate ? UUID.randomUUID().toString() : "";
        mapper.type = "selfhost";
        // Only private forms are prefilled with the file title, cut to 40 units; public forms
        // start with an empty title.
        mapper.title = isPrivate ? truncateTitle(videoData.getTitle()) : "";
        mapper.isPrivate = isPrivate;
        mapper.allowDownloadType = FormSettings.INSTANCE.getDownloadType();
        mapper.authorizedType = FormSettings.INSTANCE.getAuthLevel();
        mapper.danmaku = FormSettings.INSTANCE.isDanmuEnabled();
        mapper.publicStatus = FormConstants.resolveAuthorizedType();
        mapper.videoPath = videoData.getPath();
        mapper.duration = videoData.getDuration();
        mapper.mimeType = videoData.getMimeType();
        mapper.size = videoData.getSize();
        mapper.isUpload = true;
        mapper.auditStatus = 0;
        mapper.keepOriginSource = false;
        mapper.allowComment = true;
        mapper.has_origin = true;
        mapper.isStoryboardEnable = true;
        mapper.used_xpc_material = false;
        mapper.is_original = isOriginal;
        mapper.isUseShotlab = false;
        mapper.related_content = new ArrayList<>();
        mapper.relatedContentDisplayItems = new ArrayList<>();
        mapper.allowDownloadFlags = new FormAllowDownloadFlagsBean(false, true);
        mapper.museArticleOriginalFolderIds = new ArrayList<>();
        mapper.museArticleSelectedFolders = new ArrayList<>();
        // fillDefaults fills the fields this method never sets (cover url, cover path,
        // description, categories, tags and roles) and any settings values that came back null.
        mapper = fillDefaults(mapper);
        return mapper;
    }

    /**
     * Map FormEntity to FormRequestData for API request
     */
    public static FormRequestData toRequestData(FormEntity formEntity) {
        // Expects an entity that has passed through fillDefaults, because categories and roles are
        // read below without null checks.
        FormRequestData requestData = new FormRequestData();
        requestData.setType(formEntity.type);
        requestData.setTitle(formEntity.title);
        boolean isOriginal = formEntity.is_original;
        requestData.setIs_private(formEntity.isPrivate);
        requestData.setCover(formEntity.coverUrl);
        
        // Map category list
        List<FormCategoryRequestData> categoryListData = new ArrayList<>();
        List<VideoDetailFormCategoryResultBean> categories = formEntity.categories;
        // At most the first two categories are sent, each as its own id paired with its child's
        // id, and any further categories are ignored. getChild() is read without a null check.
        if (categories.size() > 0) {
            FormCategoryRequestData category0 = new FormCategoryRequestData(categories.get(0).getId(), categories.get(0).getChild().getId());
            categoryListData.add(category0);
        }
        if (categories.size() > 1) {
            FormCategoryRequestData category1 = new FormCategoryRequestData(categories.get(1).getId(), categories.get(1).getChild().getId());
            categoryListData.add(category1);
        }
        requestData.setCategories(categoryListData);
        
        requestData.setTags(formEntity.tags);
        requestData.setDanmaku(formEntity.danmaku);
        // The download type is always sent as "all", and null flags therefore resolve to (false,
        // true).
        requestData.setAllow_download_type("all");
        requestData.setAllow_download_flags(resolveDownloadFlags(formEntity.allowDownloadFlags, "all"));
        // Folder additions and removals are sent only for non-original works; for original works
        // these fields stay unset.
        if (!isOriginal) {
            requestData.setMuse_article_add_folder_ids(getAddedFolderIds(formEntity));
            requestData.setMuse_article_del_folder_ids(getRemovedFolderIds(formEntity));
        }
        // Map roles to their ids
        List<Integer> roleList = new ArrayList<>();
        // Role ids are sent in the order of the entity's role list.
        if (!formEntity.roles.isEmpty()) {
            for (VideoFormOptionResultBean role : formEntity.roles) {
                roleList.add(role.getId());
            }
        }
        requestData.setRole_ids(roleList);
        requestData.setAuthorized_type(formEntity.authorizedType);
        requestData.setDescription(formEntity.description);
        // When private, public_status is set to 0
        requestData.setPublic_status(formEntity.isPrivate ? 0 : formEntity.publicStatus);
        requestData.setAllow_comment(formEntity.allowComment);
        requestData.setIs_keep_origin_source(formEntity.keepOriginSource);
        // A publish time is sent only when it is positive; zero leaves the field unset.
        if (formEntity.prePublishTime > 0) {
            requestData.setPublish_time(formEntity.prePublishTime);
        }
        requestData.setUpload_no(formEntity.uploadNo);
        requestData.setIs_storyboard_enable(formEntity.isStoryboardEnable);
        requestData.setUsed_xpc_material(formEntity.used_xpc_material);
        requestData.setIs_original(formEntity.is_original);
        // Shotlab is sent as true only when the work is original.
        requestData.setIs_use_shotlab(formEntity.is_original && formEntity.isUseShotlab);
        // Only the request form of related content is sent; the display items stay on the client.
        requestData.setRelated_content(formEntity.related_content);
        
        return requestData;
    }
}
