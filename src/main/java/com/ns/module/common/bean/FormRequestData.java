/*
 * Carries the values of a form submission and turns them into org.json objects for a request. Both
 * entry points, a bean serialized with Gson or raw JSON text, get the same two adjustments: a zero
 * publish_time is dropped, and a missing or null related_content becomes an empty array. The draft
 * variants then also strip related_content, allow_download_flags and both folder id lists. Field
 * names double as JSON keys because no Gson naming annotations are used.
 */
package com.ns.module.common.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormRequestData {

    /**
     * Primitives are always serialized by Gson, so draft_id appears as 0 when never set.
     */
    private long draft_id;
    private String title;//标题
    private String description;//描述
    private String cover;//封面
    private List<Integer> role_ids;//角色
    private List<FormCategoryRequestData> categories;//分区
    private List<String> tags;//标签
    private int public_status;//权限
    private boolean is_keep_origin_source;
    private boolean allow_comment;
    private boolean is_private;
    /**
     * Zero means no publish time; both toJSONObject paths delete the key in that case.
     */
    private long publish_time;
    private boolean danmaku; //开启弹幕

    /**
     * Sent only in non-draft output; tryRemoveRelatedContent deletes this key for drafts.
     */
    private FormAllowDownloadFlagsBean allow_download_flags;
    private String allow_download_type;

    private boolean used_xpc_material; //是否使用山海经素材
    private boolean is_original; //是否原创

    private List<FormRelatedContentBean> related_content; //关联内容
    private int authorized_type;
    private String upload_no;
    private String type;

    /**
     * Both folder id lists are deleted from draft output, so they reach the server only through
     * toJSONObject.
     */
    private List<Long> muse_article_add_folder_ids;   //文章需要添加到的文件夹集合
    private List<Long> muse_article_del_folder_ids;   //文章需要从逐个文件夹删除的集合


    private boolean is_storyboard_enable;


    private boolean is_use_shotlab;

    /**
     * Runs the full conversion, then removes the draft-excluded keys; since
     * tryRemoveRelatedContent accepts null, a failed conversion returns null here as well.
     */
    public static JSONObject toDraftJSONObject(FormRequestData data) {
        JSONObject object = toJSONObject(data);
        tryRemoveRelatedContent(object);
        return object;
    }

    /**
     * Gson omits null fields by default, so unset strings and lists are simply absent, while
     * primitives always appear. A null data serializes to the text null, which JSONObject rejects,
     * so the method returns null, as it does for any parse failure.
     */
    public static JSONObject toJSONObject(FormRequestData data) {
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(gson.toJson(data));
            tryRemovePublishTime(object);
            // This runs even on the draft path, where the empty array is then removed again, so it
            // only survives in non-draft output.
            tryAddEmptyRelatedContent(object);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void tryAddEmptyRelatedContent(JSONObject object) {
        try {
            // has() catches an absent key and isNull() catches one present as JSON null; either
            // way the key ends up as an empty array.
            if (!object.has("related_content") || object.isNull("related_content")) {
                object.put("related_content", new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void tryRemovePublishTime(JSONObject object) {
        try {
            // getLong accepts any value that can be coerced to a long, so 0 removes the key while,
            // say, 42 keeps it. A value that cannot be coerced throws, is swallowed by the broad
            // catch, and leaves the key in place.
            if (object.has("publish_time")) {
                long publishTime = object.getLong("publish_time");
                if (publishTime == 0) {
                    object.remove("publish_time");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The null check lets it take the null that a failed conversion returns; removing a key that
     * is absent changes nothing.
     */
    private static void tryRemoveRelatedContent(JSONObject object) {
        if (object == null) {
            return;
        }
        object.remove("related_content");
        object.remove("allow_download_flags");
        object.remove("muse_article_add_folder_ids");
        object.remove("muse_article_del_folder_ids");
    }

    public static JSONObject toDraftJSONObject(String object) {
        JSONObject jsonObject = toJSONObject(object);
        tryRemoveRelatedContent(jsonObject);
        return jsonObject;
    }

    /**
     * Applies the same two adjustments as the bean path to caller-supplied text; text that is not
     * a valid JSON object makes it return null.
     */
    public static JSONObject toJSONObject(String object) {
        try {
            JSONObject jsonObject = new JSONObject(object);
            tryRemovePublishTime(jsonObject);
            tryAddEmptyRelatedContent(jsonObject);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public FormAllowDownloadFlagsBean getAllow_download_flags() {
        return allow_download_flags;
    }

    public String getAllow_download_type() {
        return allow_download_type;
    }

    public int getAuthorized_type() {
        return authorized_type;
    }

    public List<FormCategoryRequestData> getCategories() {
        return categories;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public long getDraft_id() {
        return draft_id;
    }

    public List<Long> getMuse_article_add_folder_ids() {
        return muse_article_add_folder_ids;
    }

    public List<Long> getMuse_article_del_folder_ids() {
        return muse_article_del_folder_ids;
    }

    public int getPublic_status() {
        return public_status;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public List<FormRelatedContentBean> getRelated_content() {
        return related_content;
    }

    public List<Integer> getRole_ids() {
        return role_ids;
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

    public boolean isAllow_comment() {
        return allow_comment;
    }

    public boolean isDanmaku() {
        return danmaku;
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

    public boolean isIs_use_shotlab() {
        return is_use_shotlab;
    }

    public boolean isUsed_xpc_material() {
        return used_xpc_material;
    }

    public void setAllow_comment(boolean allow_comment) {
        this.allow_comment = allow_comment;
    }

    public void setAllow_download_flags(FormAllowDownloadFlagsBean allow_download_flags) {
        this.allow_download_flags = allow_download_flags;
    }

    public void setAllow_download_type(String allow_download_type) {
        this.allow_download_type = allow_download_type;
    }

    public void setAuthorized_type(int authorized_type) {
        this.authorized_type = authorized_type;
    }

    public void setCategories(List<FormCategoryRequestData> categories) {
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

    public void setDraft_id(long draft_id) {
        this.draft_id = draft_id;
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

    public void setIs_use_shotlab(boolean is_use_shotlab) {
        this.is_use_shotlab = is_use_shotlab;
    }

    public void setMuse_article_add_folder_ids(List<Long> museArticleAddFolderIds) {
        this.muse_article_add_folder_ids = museArticleAddFolderIds;
    }

    public void setMuse_article_del_folder_ids(List<Long> muse_article_del_folder_ids) {
        this.muse_article_del_folder_ids = muse_article_del_folder_ids;
    }

    public void setPublic_status(int public_status) {
        this.public_status = public_status;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public void setRelated_content(List<FormRelatedContentBean> related_content) {
        this.related_content = related_content;
    }

    public void setRole_ids(List<Integer> role_ids) {
        this.role_ids = role_ids;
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
