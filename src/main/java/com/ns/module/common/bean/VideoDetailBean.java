/*
 * Extends a video card with detail-page data: award text, banner, activities, keyword tags, tab
 * list, related content, hot comment, related search, collected tags and several display flags.
 * copyVideoCard seeds a detail object from an existing VideoCardBean, copying only card-level
 * fields, so detail fields keep their defaults until set. Parcelling writes the VideoCardBean part
 * first, then this class's fields in one fixed sequence that the Parcel constructor reads back in
 * the same sequence. Some getters derive values, such as the shotlab and material badges from two
 * flags each, and a default background color when none is set.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class VideoDetailBean extends VideoCardBean implements Parcelable {

    private String award;
    /**
     * Parcelled as a nested Parcelable; a null banner round-trips as null.
     */
    private VideoDetailAdBean banner;
    private List<ActivityBean> activities;
    private List<KeywordBean> tags;
    private List<ArticleDetailTabsBean> tabList;
    private List<ArticleDetailRelateContentBean> articleRelateContent;
    /**
     * 是否折叠简介
     */
    private boolean isCollapsed;
    /**
     * 是否允许众拍
     */
    private boolean isAllowZpt = true;

    /*是否强制显示视频分镜*/
    private boolean forceShowStoryboard;

    /**
     * Nested Parcelable, written right after the banner and read back at the same slot.
     */
    private TeamCreatorOperateBean team_operating;

    private String recommendStatus;

    private boolean is_zpt_free;

    /*是否显示视频分镜按钮*/
    private boolean showStoryboardBtn;

    /*是否使用了站内素材*/
    private boolean used_xpc_material;

    /*是否使用了 shotlab*/
    private boolean is_use_shotlab;

    /**
     * 上部背景色
     */
    private String bgPrimaryColor;

    /*优质评论*/
    private VideoDetailHotCommentBean hotCommentBean;

    private AIChatRelatedSearchBean relatedSearch;

    private String relatedSearchQuery;

    /**
     * Public and written last with writeStringList; copyVideoCard does not set it, so it stays
     * null after a card copy.
     */
    public List<String> user_collect_tags;

    /***
     * 通过视频卡片转换成具体的详情视频
     * @param videoCardBean 视频卡片
     * @return 视频详情
     */
    public static VideoDetailBean copyVideoCard(@NonNull VideoCardBean videoCardBean) {
        // Starts from the no-argument constructor, so isAllowZpt is true, other detail flags false
        // and detail lists and objects null.
        VideoDetailBean videoDetailBean = new VideoDetailBean();
        videoDetailBean.setId(videoCardBean.getId());
        videoDetailBean.setVid(videoCardBean.getVid());
        videoDetailBean.setIs_private(videoCardBean.isIs_private());
        videoDetailBean.setBadge(videoCardBean.getBadge());
        videoDetailBean.setTitle(videoCardBean.getTitle());
        videoDetailBean.setCover(videoCardBean.getCover());
        videoDetailBean.setCategories(videoCardBean.getCategories());
        videoDetailBean.setPublish_time(videoCardBean.getPublish_time());
        videoDetailBean.setCount(videoCardBean.getCount());
        videoDetailBean.setContent(videoCardBean.getContent());
        videoDetailBean.setAuthor(videoCardBean.getAuthor());
        videoDetailBean.setTeam(videoCardBean.getTeam());
        videoDetailBean.setUser_status(videoCardBean.getUser_status());
        videoDetailBean.setAttr(videoCardBean.getAttr());
        videoDetailBean.setIs_original(videoCardBean.isIs_original());

        videoDetailBean.setAllow_comment(videoCardBean.isAllow_comment());
        videoDetailBean.setAllow_ai_comment(videoCardBean.isAllow_ai_comment());
        videoDetailBean.setAllow_download_type(videoCardBean.getAllow_download_type());
        videoDetailBean.setMuse_article_folder_info(videoCardBean.getMuse_article_folder_info());
        videoDetailBean.setUser_permission(videoCardBean.getUser_permission());
        // Detail-only fields such as award, tags, banner and tabList are left unset for the caller
        // to fill.
        return videoDetailBean;
    }

    /**
     * Keeps field defaults, including isAllowZpt true.
     */
    public VideoDetailBean() {
    }


    public String getAward() {
        return award;
    }

    public List<ActivityBean> getActivities() {
        return activities;
    }

    public List<KeywordBean> getTags() {
        return tags;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public boolean isAllowZpt() {
        return isAllowZpt;
    }

    public VideoDetailAdBean getBanner() {
        return banner;
    }

    /**
     * True only when shotlab was used and the inherited isIs_original flag is set; is_use_shotlab
     * true on a non-original video gives false.
     */
    public boolean showShotlabCreationBadge() {
        return is_use_shotlab && isIs_original();
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    public boolean isForceShowStoryboard() {
        return forceShowStoryboard;
    }

    public void setForceShowStoryboard(boolean forceShowStoryboard) {
        this.forceShowStoryboard = forceShowStoryboard;
    }

    public TeamCreatorOperateBean getTeam_operating() {
        return team_operating;
    }

    public void setTeam_operating(TeamCreatorOperateBean team_operating) {
        this.team_operating = team_operating;
    }

    public void setTags(List<KeywordBean> tags) {
        this.tags = tags;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setActivities(List<ActivityBean> activities) {
        this.activities = activities;
    }

    public void setAllowZpt(boolean allowZpt) {
        isAllowZpt = allowZpt;
    }

    public void setBanner(VideoDetailAdBean banner) {
        this.banner = banner;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    /**
     * Requires both the used_xpc_material flag and the inherited isQualityAboveC check; either one
     * false hides the marker.
     */
    public boolean showUsedXpcMaterial() {
        return isUsed_xpc_material() && isQualityAboveC();
    }

    public boolean isIs_zpt_free() {
        return is_zpt_free;
    }

    public void setIs_zpt_free(boolean is_zpt_free) {
        this.is_zpt_free = is_zpt_free;
    }

    public boolean isShowStoryboardBtn() {
        return showStoryboardBtn;
    }

    public void setShowStoryboardBtn(boolean showStoryboardBtn) {
        this.showStoryboardBtn = showStoryboardBtn;
    }

    public boolean isUsed_xpc_material() {
        return used_xpc_material;
    }

    public boolean isIs_use_shotlab() {
        return is_use_shotlab;
    }

    public void setUsed_xpc_material(boolean used_xpc_material) {
        this.used_xpc_material = used_xpc_material;
    }

    public void setIs_use_shotlab(boolean is_use_shotlab) {
        this.is_use_shotlab = is_use_shotlab;
    }

    public String getBgPrimaryColor() {
        return bgPrimaryColor;
    }

    public void setBgPrimaryColor(String bgPrimaryColor) {
        this.bgPrimaryColor = bgPrimaryColor;
    }

    public String getWrapperBgPrimaryColor(){
        // Falls back to the fixed "#3A3D42" when bgPrimaryColor is null or empty, so callers
        // always get a non-empty color string.
        return TextUtils.isEmpty(bgPrimaryColor) ? "#3A3D42" : bgPrimaryColor;
    }

    public List<ArticleDetailTabsBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<ArticleDetailTabsBean> tabList) {
        this.tabList = tabList;
    }

    public VideoDetailHotCommentBean getHotCommentBean() {
        return hotCommentBean;
    }

    public void setHotCommentBean(VideoDetailHotCommentBean hotCommentBean) {
        this.hotCommentBean = hotCommentBean;
    }

    public List<ArticleDetailRelateContentBean> getArticleRelateContent() {
        return articleRelateContent;
    }

    public void setArticleRelateContent(List<ArticleDetailRelateContentBean> articleRelateContent) {
        this.articleRelateContent = articleRelateContent;
    }

    public AIChatRelatedSearchBean getRelatedSearch() {
        return relatedSearch;
    }

    public void setRelatedSearch(AIChatRelatedSearchBean relatedSearch) {
        this.relatedSearch = relatedSearch;
    }

    public String getRelatedSearchQuery() {
        return relatedSearchQuery;
    }

    public void setRelatedSearchQuery(String relatedSearchQuery) {
        this.relatedSearchQuery = relatedSearchQuery;
    }

    /**
     * No file descriptors are carried, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state must come first because the Parcel constructor calls super(in) before
        // reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.award);
        dest.writeTypedList(this.activities);
        dest.writeTypedList(this.tags);
        // Booleans are encoded as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isCollapsed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowZpt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forceShowStoryboard ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the object, so a null value survives the
        // round trip as long as readParcelable gets a loader that can find the class.
        dest.writeParcelable(this.banner, flags);
        dest.writeParcelable(this.team_operating, flags);
        dest.writeString(this.recommendStatus);
        dest.writeByte(this.is_zpt_free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showStoryboardBtn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.used_xpc_material ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_use_shotlab ? (byte) 1 : (byte) 0);
        // Each field's slot here must match the constructor; inserting a field in only one place
        // shifts every following read, e.g. tabList would be read from bgPrimaryColor's bytes.
        dest.writeTypedList(this.tabList);
        dest.writeString(this.bgPrimaryColor);
        dest.writeParcelable(this.hotCommentBean, flags);
        dest.writeTypedList(this.articleRelateContent);
        dest.writeParcelable(this.relatedSearch, flags);
        dest.writeString(this.relatedSearchQuery);
        // A null list is written as a null marker and read back as null by createStringArrayList.
        dest.writeStringList(this.user_collect_tags);
    }

    /**
     * Mirrors writeToParcel step for step after super(in) consumes the VideoCardBean portion.
     */
    protected VideoDetailBean(Parcel in) {
        super(in);
        this.award = in.readString();
        this.activities = in.createTypedArrayList(ActivityBean.CREATOR);
        this.tags = in.createTypedArrayList(KeywordBean.CREATOR);
        this.isCollapsed = in.readByte() != 0;
        // The Parcel value overrides the true default from the field initializer.
        this.isAllowZpt = in.readByte() != 0;
        this.forceShowStoryboard = in.readByte() != 0;
        // Each nested Parcelable is loaded with its own class's loader so the recorded class name
        // can be resolved.
        this.banner = in.readParcelable(VideoDetailAdBean.class.getClassLoader());
        this.team_operating = in.readParcelable(TeamCreatorOperateBean.class.getClassLoader());
        this.recommendStatus = in.readString();
        this.is_zpt_free = in.readByte() != 0;
        this.showStoryboardBtn = in.readByte() != 0;
        this.used_xpc_material = in.readByte() != 0;
        this.is_use_shotlab = in.readByte() != 0;
        this.tabList = in.createTypedArrayList(ArticleDetailTabsBean.CREATOR);
        this.bgPrimaryColor = in.readString();
        this.hotCommentBean = in.readParcelable(VideoDetailHotCommentBean.class.getClassLoader());
        this.articleRelateContent = in.createTypedArrayList(ArticleDetailRelateContentBean.CREATOR);
        this.relatedSearch = in.readParcelable(AIChatRelatedSearchBean.class.getClassLoader());
        this.relatedSearchQuery = in.readString();
        // Read last because it was written last; it is null if a null list was written.
        this.user_collect_tags = in.createStringArrayList();
    }

    /**
     * Declared on this class so Parcel reads build a VideoDetailBean through its own Parcel
     * constructor.
     */
    public static final Creator<VideoDetailBean> CREATOR = new Creator<VideoDetailBean>() {
        @Override
        public VideoDetailBean createFromParcel(Parcel source) {
            return new VideoDetailBean(source);
        }

        @Override
        public VideoDetailBean[] newArray(int size) {
            return new VideoDetailBean[size];
        }
    };
}
