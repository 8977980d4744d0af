/*
 * Holds one video card's fields, with Gson mapping on user_id, and passes them between Android
 * components as a Parcelable. The static checks compare the signed-in user from MagicSession with
 * the card's author, or with the author plus the team. The mutators flip the like and collect
 * flags and move the matching counters, never below zero. They also bump the share counter and set
 * follow status on the author or on a team member chosen through tags, creating any missing nested
 * beans on the way. writeToParcel and the Parcel constructor each call the superclass first and
 * then handle the fields in one shared order, which must stay the same on both sides.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.ArticlePlaylistSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Card model that adds author, team, counters, permissions and display flags to the base card. The
 * base class supplies getAttr() and its own parcel fields.
 */
public class VideoCardBean extends BaseVideoCardBean implements Parcelable {

    public static final String k_4 = "4K";
    public static final String k_2 = "2K";
    public static final String BADGE_RECOMMEND = "recommend";
    public static final String BADGE_CREATIVE_RECOMMEND = "creative_recommend";
    public static final String BADGE_DORRONO = "dorrono";

    /**
     * Parcelable factory the framework uses to rebuild cards. createFromParcel hands off to the
     * protected Parcel constructor, so the read order lives in that constructor only.
     */
    public static final Parcelable.Creator<VideoCardBean> CREATOR = new Parcelable.Creator<VideoCardBean>() {
        @Override
        public VideoCardBean createFromParcel(Parcel parcel) {
            return new VideoCardBean(parcel);
        }

        @Override
        public VideoCardBean[] newArray(int size) {
            return new VideoCardBean[size];
        }
    };

    private String url;

    /**
     * Counters read and changed by changeCollect, changeLike and changeShare. When this is null
     * those methods leave every counter alone.
     */
    private VideoCountBean count;
    // smoov, movier, channel, respect, report, subscribe, restricted, official。 见VideoBadge<String>
    private String badge;
    private String resolution_type;// 2K,4K标识字段 UHD=4k
    private boolean vr;
    private List<CategoryBean> categories;
    private AuthorBean author;
    /**
     * Scanned by isInAuthorTeam and by changeZptFollowStatus. A null or empty list makes both of
     * them treat the card as having no team.
     */
    private List<AuthorBean> team;// 投稿团队
    private long team_user_count;// 投稿人数
    private String content;// 短视频文案
    /**
     * 作品原始上传时间  单位：秒：非0为已发表，0为未发表
     */
    private long publish_time;
    /**
     * 最后修改时间
     */
    private long uptime;
    /**
     * 作品进展状态，0：待提交，1：待团队审批，2：等待主创复审。3：等待系统审核，4：增值处理中，5：未通过，6：停止处理，9：已发表，10: 审批通过
     */
    private int status;
    /**
     * 作品公开状态，0：私密，1：好友可见，2：公开
     */
    private int public_status;
    @Nullable
    private CreatorCardBean followUser;// 可能需要用于关注更新
    private long followTime;// 关注的时间点

    /**
     * 关注卡片的类型，空或者"inline"：普通关注卡片；"minor"，次要关注卡片。
     */
    @Nullable
    private String followType;
    private boolean showUnLike;//视频列表是否显示不喜欢图标，首页已关注有时显示，有时不显示。

    public VideoCardBean() {
    }

    /**
     * Builds a new card that carries only badge and recommend_type from the source. Every other
     * field keeps its Java default (null, 0 or false), and nothing else is shared with the source.
     * The source must not be null, because its fields are read directly.
     */
    public static VideoCardBean generateEditVideo(VideoCardBean videoCardBean) {
        VideoCardBean newBean = new VideoCardBean();
        newBean.setBadge(videoCardBean.badge);
        newBean.setRecommend_type(videoCardBean.recommend_type);
        return newBean;
    }
    /**
     * Returns true only when a user is signed in and the card's single author has user info whose
     * id equals that user's id. Team members are not checked here; isInAuthorTeam covers them. A
     * null card, a missing session user, or a missing author or user info all give false.
     */
    public static boolean isAuthor(VideoCardBean videoCardBean){
        if(videoCardBean == null) {
            return false;
        }
        User user = MagicSession.getInstance().getUser();
        if(user == null) {
            return false;
        }
        AuthorBean author = videoCardBean.getAuthor();
        if(author != null) {
            CreatorCardBean userinfo = author.getUserinfo();
            if(userinfo != null && userinfo.getId() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isAuthor, but it also accepts a match against any member of the team list. It returns
     * on the first matching id and gives false when the card or the session user is null.
     */
    public static boolean isInAuthorTeam(@Nullable VideoCardBean videoBean) {
        if (videoBean == null) {return false;}
        User user = MagicSession.getInstance().getUser();
        if (user == null) {return false;}

        // Puts the author first and then the team into one temporary list, so a single loop checks
        // both. The card's own team list is never changed.
        ArrayList<AuthorBean> authors = new ArrayList<>();
        AuthorBean author = videoBean.getAuthor();
        if (author != null) authors.add(author);
        List<AuthorBean> team = videoBean.getTeam();
        if (team != null && !team.isEmpty())authors.addAll(team);

        for (AuthorBean authorBean : authors) {
            CreatorCardBean userInfo = authorBean.getUserinfo();
            if (userInfo != null && user.getId() == userInfo.getId())return true;
        }
        return false;
    }

    /**
     * Toggles the collected flag and keeps count_collect in step with it, creating user_status
     * first if it is missing. The counter moves in the direction given by the flag's old value, so
     * the adjustment has to happen before the flip.
     */
    public void changeCollect() {
        if (user_status == null) {
            user_status = new VideoDetailUserStatusBean();
        }
        VideoCountBean countBean = getCount();
        if (countBean != null) {
            // When the card was already collected, the counter goes down; otherwise it goes up by
            // one.
            if (user_status.isIs_collected()) {
                countBean.setCount_collect(countBean.getCount_collect() - 1);
                // Clamps at zero. For example, count 0 with is_collected true gives -1, which is
                // reset to 0, and the flag then becomes false.
                if (countBean.getCount_collect() < 0) {
                    countBean.setCount_collect(0);
                }
            } else {
                countBean.setCount_collect(countBean.getCount_collect() + 1);
            }
        }
        // The flag is flipped even when count is null, so the collected state can change without
        // any counter update.
        user_status.setIs_collected(!user_status.isIs_collected());
    }

    /**
     * Sets the author's follow status to the given value. Missing links in author -> user info ->
     * user status are created so the value is always stored. A null author makes this a no-op.
     */
    public void changeFollowStatus(int status) {
        AuthorBean author = getAuthor();
        if (author != null) {
            CreatorCardBean userinfo = author.getUserinfo();
            if (userinfo != null) {
                UserStatusBean userStatus = userinfo.getUser_status();
                if (userStatus != null) {
                    userStatus.setFollow_status(status);
                } else {
                    userStatus = new UserStatusBean();
                    userStatus.setFollow_status(status);
                    userinfo.setUser_status(userStatus);
                }
            } else {
                // A new CreatorCardBean is made here with only its user status set, so its other
                // fields, such as the id, keep their defaults.
                userinfo = new CreatorCardBean();
                UserStatusBean userStatus = new UserStatusBean();
                userStatus.setFollow_status(status);
                userinfo.setUser_status(userStatus);
                author.setUserinfo(userinfo);
            }
        }
    }

    /**
     * Replaces the author's whole user status object rather than a single field, creating user
     * info if it is missing. The argument is stored as given, null included. Nothing happens when
     * there is no author.
     */
    public void changeFollowUserStatus(UserStatusBean userStatusBean) {
        AuthorBean author = getAuthor();
        if (author != null) {
            CreatorCardBean userinfo = author.getUserinfo();
            if (userinfo != null) {
                userinfo.setUser_status(userStatusBean);
            } else {
                userinfo = new CreatorCardBean();
                userinfo.setUser_status(userStatusBean);
                author.setUserinfo(userinfo);
            }
        }
    }

    /**
     * Toggles the approved (like) flag and moves count_like by one in the matching direction,
     * never below zero.
     */
    public void changeLike() {
        if (user_status == null) {
            user_status = new VideoDetailUserStatusBean();
        }
        VideoDetailUserStatusBean userStatus = getUser_status();
        VideoCountBean countBean = getCount();
        // userStatus cannot be null after the lazy creation above, so count decides this branch.
        // Unlike changeCollect, a null count leaves the like flag unchanged too.
        if (userStatus != null && countBean != null) {
            if (userStatus.isIs_approved()) {
                userStatus.setIs_approved(false);
                countBean.setCount_like(countBean.getCount_like() - 1);
                // Clamps at zero. For example, a like count of 0 while approved ends at 0 with the
                // flag cleared.
                if (countBean.getCount_like() < 0) {
                    countBean.setCount_like(0);
                }
            } else {
                userStatus.setIs_approved(true);
                countBean.setCount_like(countBean.getCount_like() + 1);
            }
        }
    }

    /**
     * Adds one to the share counter with no upper check. It does nothing when count is null.
     */
    public void changeShare() {
        VideoCountBean countBean = getCount();
        if (countBean != null) {
            countBean.setCount_share(countBean.getCount_share() + 1);
        }
    }

    /**
     * Sets follow status on one team member, chosen through the card's tags. The first tag that is
     * non-null, has expand info with a user id, and reports isZpt() supplies the id. The first
     * team member whose user info has that id then gets the status, in the same way
     * changeFollowStatus treats the author. It returns early when the team, the attr or its tags
     * are null or empty.
     */
    public void changeZptFollowStatus(int status) {
        if (team == null || team.isEmpty()){return;}

        if (getAttr() == null || getAttr().getTags() == null || getAttr().getTags().isEmpty()){return;}
        // -1 is kept when no tag qualifies. In that case only a team member whose user info id is
        // -1 could match, so normally nothing is updated.
        long userid = -1;
        for (int i = 0; i < getAttr().getTags().size(); i++) {
            TagBean tagBean = getAttr().getTags().get(i);
            if (tagBean != null && tagBean.getExpand_info() != null && tagBean.getExpand_info().getZpt_user_id() != null && tagBean.isZpt()) {
                userid = tagBean.getExpand_info().getZpt_user_id();
                break;
            }
        }

        AuthorBean author = null;
        for (int i = 0; i < team.size(); i++) {
            AuthorBean authorBean = team.get(i);
            // Null team entries and entries without user info are skipped. Only the first member
            // with a matching id is changed.
            if (authorBean != null && authorBean.getUserinfo() != null && userid == authorBean.getUserinfo().getId()) {
                author = authorBean;
                break;
            }
        }
        if (author != null) {
            CreatorCardBean userinfo = author.getUserinfo();
            if (userinfo != null) {
                UserStatusBean userStatus = userinfo.getUser_status();
                if (userStatus != null) {
                    userStatus.setFollow_status(status);
                } else {
                    userStatus = new UserStatusBean();
                    userStatus.setFollow_status(status);
                    userinfo.setUser_status(userStatus);
                }
            } else {
                userinfo = new CreatorCardBean();
                UserStatusBean userStatus = new UserStatusBean();
                userStatus.setFollow_status(status);
                userinfo.setUser_status(userStatus);
                author.setUserinfo(userinfo);
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VideoCountBean getCount() {
        return count;
    }

    public void setCount(VideoCountBean count) {
        this.count = count;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getResolution_type() {
        return resolution_type;
    }

    public void setResolution_type(String resolution_type) {
        this.resolution_type = resolution_type;
    }

    public boolean isVr() {
        return vr;
    }

    public void setVr(boolean vr) {
        this.vr = vr;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public List<AuthorBean> getTeam() {
        return team;
    }

    public void setTeam(List<AuthorBean> team) {
        this.team = team;
    }

    public long getTeam_user_count() {
        return team_user_count;
    }

    public void setTeam_user_count(long team_user_count) {
        this.team_user_count = team_user_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPublic_status() {
        return public_status;
    }

    public void setPublic_status(int public_status) {
        this.public_status = public_status;
    }

    @Nullable
    public CreatorCardBean getFollowUser() {
        return followUser;
    }

    public void setFollowUser(@Nullable CreatorCardBean followUser) {
        this.followUser = followUser;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

    public @Nullable String getFollowType() {
        return followType;
    }

    public void setFollowType(@Nullable String followType) {
        this.followType = followType;
    }

    public boolean isShowUnLike() {
        return showUnLike;
    }

    public void setShowUnLike(boolean showUnLike) {
        this.showUnLike = showUnLike;
    }

    /**
     * Returns 0, the bitmask that flags no special content such as file descriptors in this
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    private boolean is_private; // 是否私密
    /**
     * May stay null until changeCollect or changeLike creates it on demand.
     */
    private VideoDetailUserStatusBean user_status;
    private VideoDetailUserPermissionBean user_permission;
    private ShareVideoInfo share_info;
    private VideoDetailResource video;
    private String zpt_web_url;
    private String web_url;//链接
    private String vid;
    private long filesize;//文件大小

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public VideoDetailUserStatusBean getUser_status() {
        return user_status;
    }

    public void setUser_status(VideoDetailUserStatusBean user_status) {
        this.user_status = user_status;
    }

    public VideoDetailUserPermissionBean getUser_permission() {
        return user_permission;
    }

    public void setUser_permission(VideoDetailUserPermissionBean user_permission) {
        this.user_permission = user_permission;
    }

    public ShareVideoInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareVideoInfo share_info) {
        this.share_info = share_info;
    }

    public VideoDetailResource getVideo() {
        return video;
    }

    public void setVideo(VideoDetailResource video) {
        this.video = video;
    }

    public String getZpt_web_url() {
        return zpt_web_url;
    }

    public void setZpt_web_url(String zpt_web_url) {
        this.zpt_web_url = zpt_web_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    private String private_share_status;
    private boolean allow_comment;
    private boolean allow_ai_comment;
    private boolean is_original;
    private int allow_download_type;// 1：所有人 3：自己和成员 4:关闭
    private MuseArticleFolderInfoBean muse_article_folder_info;
    private String ip_location;
    private boolean isUninterested;

    private List<RankBean> ranks;//分区。
    private Map<String, FetchUserInfo> atUserMap; // 用于作品at人之后，能展示item内容
    private boolean award_selected; // 在奖项列表中，作品是否进入了奖项。

    private FetchZptUrlBean zpt_info;// 视频卡内容的看片堂相关数据。
    private List<StillsBean> stills; // 视频片段信息。
    //接口返回的与卡片记录相关的一些信息。
    private transient ArticlePlaylistSource playlistSource;

    private int eventResId;
    private int quality;
    /**
     * Besides its getter and setter, this is one of the two fields copied by generateEditVideo.
     */
    private int recommend_type;

    private String cooperator_role;
    private VideoCardJinQueBean jinque;

    private String trend;// 一周上升空间榜
    private long rankCount;

    public String getPrivate_share_status() {
        return private_share_status;
    }

    public void setPrivate_share_status(String private_share_status) {
        this.private_share_status = private_share_status;
    }

    public boolean isAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(boolean allow_comment) {
        this.allow_comment = allow_comment;
    }

    public boolean isAllow_ai_comment() {
        return allow_ai_comment;
    }

    public void setAllow_ai_comment(boolean allow_ai_comment) {
        this.allow_ai_comment = allow_ai_comment;
    }

    public boolean isIs_original() {
        return is_original;
    }

    public void setIs_original(boolean is_original) {
        this.is_original = is_original;
    }

    public int getAllow_download_type() {
        return allow_download_type;
    }

    public void setAllow_download_type(int allow_download_type) {
        this.allow_download_type = allow_download_type;
    }

    public MuseArticleFolderInfoBean getMuse_article_folder_info() {
        return muse_article_folder_info;
    }

    public void setMuse_article_folder_info(MuseArticleFolderInfoBean muse_article_folder_info) {
        this.muse_article_folder_info = muse_article_folder_info;
    }

    public String getIp_location() {
        return ip_location;
    }

    public void setIp_location(String ip_location) {
        this.ip_location = ip_location;
    }

    public boolean isUninterested() {
        return isUninterested;
    }

    public void setUninterested(boolean uninterested) {
        isUninterested = uninterested;
    }

    @Nullable
    public List<RankBean> getRanks() {
        return ranks;
    }

    public void setRanks(@Nullable List<RankBean> ranks) {
        this.ranks = ranks;
    }

    @Nullable
    public Map<String, FetchUserInfo> getAtUserMap() {
        return atUserMap;
    }

    public void setAtUserMap(@Nullable Map<String, FetchUserInfo> atUserMap) {
        this.atUserMap = atUserMap;
    }

    public boolean isAward_selected() {
        return award_selected;
    }

    public void setAward_selected(boolean award_selected) {
        this.award_selected = award_selected;
    }

    public @Nullable FetchZptUrlBean getZpt_info() {
        return zpt_info;
    }

    public void setZpt_info(@Nullable FetchZptUrlBean zpt_info) {
        this.zpt_info = zpt_info;
    }

    public List<StillsBean> getStills() {
        return stills;
    }

    public void setStills(List<StillsBean> stills) {
        this.stills = stills;
    }

    /**
     * True only for quality values 1, 2, 4 and 6. For example, 0, 3 and 5 all give false. A fresh
     * list is built on each call and checked with contains on the boxed int.
     */
    public boolean isQualityAboveC() {
        List<Integer> pcs = Arrays.asList(1, 2, 4, 6);
        return pcs.contains(getQuality());
    }

    public @Nullable ArticlePlaylistSource getPlaylistSource() {
        return playlistSource;
    }

    public void setPlaylistSource(@Nullable ArticlePlaylistSource playlistSource) {
        this.playlistSource = playlistSource;
    }

    private String empty_search_type;
    public String getEmpty_search_type() {
        return empty_search_type;
    }

    public void setEmpty_search_type(String emptySearchType) {
        this.empty_search_type = emptySearchType;
    }

    /**
     * Gson fills this from the JSON key "user_id", or "userid" if that key is present instead. On
     * output it always writes the key "user_id".
     */
    @SerializedName(value = "user_id", alternate = "userid")
    private long user_id;
    public long getUser_id() {
        return user_id;
    }
    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /** 花絮/独家 投稿团队成员ID */
    private List<Long> team_user_id_list;
    public List<Long> getTeam_user_id_list() {
        return team_user_id_list;
    }
    public void setTeam_user_id_list(List<Long> team_user_id_list) {
        this.team_user_id_list = team_user_id_list;
    }

    public int getEventResId() {
        return eventResId;
    }

    public void setEventResId(int event_res_id) {
        this.eventResId = event_res_id;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getCooperator_role() {
        return cooperator_role;
    }

    public void setCooperator_role(String cooperator_role) {
        this.cooperator_role = cooperator_role;
    }

    public VideoCardJinQueBean getJinque() {
        return jinque;
    }

    public void setJinque(VideoCardJinQueBean jinque) {
        this.jinque = jinque;
    }


    private boolean is_show_tweet;
    private String tweet;//微信转发内容分享语
    private boolean isTweetContentExpand;//微信转发的语言是否展开
    private DisplayBadgeBean display_badge;

    public boolean isIs_show_tweet() {
        return is_show_tweet;
    }

    public void setIs_show_tweet(boolean is_show_tweet) {
        this.is_show_tweet = is_show_tweet;
    }

    public String getTweet() {
        return tweet;
    }

    public void setTweet(String tweet) {
        this.tweet = tweet;
    }

    public boolean isTweetContentExpand() {
        return isTweetContentExpand;
    }

    public void setTweetContentExpand(boolean tweetContentExpand) {
        isTweetContentExpand = tweetContentExpand;
    }

    public DisplayBadgeBean getDisplay_badge() {
        return display_badge;
    }

    public void setDisplay_badge(DisplayBadgeBean display_badge) {
        this.display_badge = display_badge;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public long getRankCount() {
        return rankCount;
    }

    public void setRankCount(long rankCount) {
        this.rankCount = rankCount;
    }

    private String token;
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    //作为投稿作者投稿状态：0：待提交，1：待团队审批，2：等待主创复审。3：等待系统审核，4：增值处理中，5：未通过，6：停止处理，9：已发表，10: 审批通过
    private String apply_status;
    public String getApply_status() {
        return apply_status;
    }
    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    //作为团队成员审批状态，0：未提交；1：待团队审批；2：已通过；-1：被主创/团队拒绝
    private String submit_status;
    public String getSubmit_status() {
        return submit_status;
    }
    public void setSubmit_status(String submit_status) {
        this.submit_status = submit_status;
    }

	/**
	 * When positive, this value takes priority over the size of friendsLikeUsers in
	 * getFriendLikeDisplayCount.
	 */
	private int friendsLikeCount;// 用于列表数据显示
    private List<CreatorCardBean> friendsLikeUsers;// 用于列表数据显示，订阅(已点赞)好友列表

    public int getFriendsLikeCount() {
        return friendsLikeCount;
    }

    public void setFriendsLikeCount(int friendsLikeCount) {
        this.friendsLikeCount = friendsLikeCount;
    }

    public List<CreatorCardBean> getFriendsLikeUsers() {
        return friendsLikeUsers;
    }

    public void setFriendsLikeUsers(List<CreatorCardBean> friendsLikeUsers) {
        this.friendsLikeUsers = friendsLikeUsers;
    }

    /**
     * True exactly when getFriendLikeDisplayCount is above zero, so either a positive count or a
     * non-empty user list is enough.
     */
    public boolean hasFriendLikeInfo() {
        if (getFriendLikeDisplayCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Prefers friendsLikeCount when it is positive, otherwise the size of the user list, and 0
     * when that list is null. For example, a count of 5 with 2 users gives 5, and a count of 0
     * with 3 users gives 3.
     */
    public int getFriendLikeDisplayCount() {
        return friendsLikeCount > 0 ? friendsLikeCount : (getFriendLikeDisplayUsers() == null ? 0 : getFriendLikeDisplayUsers().size());
    }

    /**
     * Returns the same list object as getFriendsLikeUsers, not a copy or a filtered view.
     */
    public List<CreatorCardBean> getFriendLikeDisplayUsers() {
        return friendsLikeUsers;
    }

    private String lastBookmarkArticleRequestUrl;// 用于书签

    public String getLastBookmarkArticleRequestUrl() {
        return lastBookmarkArticleRequestUrl;
    }

    public void setLastBookmarkArticleRequestUrl(String lastBookmarkArticleRequestUrl) {
        this.lastBookmarkArticleRequestUrl = lastBookmarkArticleRequestUrl;
    }

    /**
     * Writes the superclass fields first, then this class's fields in a fixed order. The Parcel
     * constructor must read them back with the same types in the same order; any field added here
     * must be added at the matching position there. Booleans go out as a byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(url);
        parcel.writeParcelable(count, flags);
        parcel.writeString(badge);
        parcel.writeString(resolution_type);
        parcel.writeByte((byte) (vr ? 1 : 0));
        // writeTypedList records a null list as null, so createTypedArrayList on the reading side
        // gives back null rather than an empty list.
        parcel.writeTypedList(categories);
        // writeParcelable writes the object's class name before its data. The read side uses that
        // name with the class loader it is given, and a null field reads back as null.
        parcel.writeParcelable(author, flags);
        parcel.writeTypedList(team);
        parcel.writeLong(team_user_count);
        parcel.writeString(content);
        parcel.writeLong(publish_time);
        parcel.writeLong(uptime);
        parcel.writeInt(status);
        parcel.writeInt(public_status);
        parcel.writeParcelable(followUser, flags);
        parcel.writeLong(followTime);
        parcel.writeString(followType);
        parcel.writeByte((byte) (showUnLike ? 1 : 0));
        parcel.writeByte((byte) (is_private ? 1 : 0));
        parcel.writeParcelable(user_status, flags);
        parcel.writeParcelable(user_permission, flags);
        parcel.writeParcelable(share_info, flags);
        parcel.writeParcelable(video, flags);
        parcel.writeString(zpt_web_url);
        parcel.writeString(web_url);
        parcel.writeString(vid);
        parcel.writeLong(filesize);
        parcel.writeString(private_share_status);
        parcel.writeByte((byte) (allow_comment ? 1 : 0));
        parcel.writeByte((byte) (allow_ai_comment ? 1 : 0));
        parcel.writeByte((byte) (is_original ? 1 : 0));
        parcel.writeInt(allow_download_type);
        parcel.writeParcelable(muse_article_folder_info, flags);
        parcel.writeString(ip_location);
        parcel.writeByte((byte) (isUninterested ? 1 : 0));
        parcel.writeTypedList(ranks);
        // Paired with readHashMap in the constructor. The values are written with Parcel's generic
        // value encoding, so each FetchUserInfo must be a type the parcel can write.
        parcel.writeMap(atUserMap);
        parcel.writeParcelable(zpt_info, flags);
        parcel.writeTypedList(stills);
        parcel.writeInt(eventResId);
        parcel.writeInt(quality);
        parcel.writeInt(recommend_type);
        parcel.writeString(cooperator_role);
        parcel.writeParcelable(jinque, flags);
        parcel.writeString(trend);
        parcel.writeLong(rankCount);
        parcel.writeByte((byte) (is_show_tweet ? 1 : 0));
        parcel.writeString(tweet);
        parcel.writeByte((byte) (isTweetContentExpand ? 1 : 0));
        parcel.writeParcelable(display_badge, flags);
        parcel.writeString(empty_search_type);
        parcel.writeLong(user_id);
        // Paired with readArrayList, which needs a class loader to resolve the element type. The
        // Long entries go through the generic value encoding, not a typed list.
        parcel.writeList(team_user_id_list);
        parcel.writeString(token);
        parcel.writeString(apply_status);
        parcel.writeString(submit_status);
        parcel.writeInt(friendsLikeCount);
        parcel.writeTypedList(friendsLikeUsers);
        // This is the last field written. It must stay in step with the last read in the
        // constructor so that no later reader of the parcel ends up offset.
        parcel.writeString(lastBookmarkArticleRequestUrl);
    }

    /**
     * Rebuilds a card by reading back exactly what writeToParcel wrote. super(parcel) has to run
     * first so that the base class consumes its own fields before these reads start.
     */
    protected VideoCardBean(Parcel parcel) {
        super(parcel);
        url = parcel.readString();
        // The class loader is passed so the parcel can load the Parcelable class named in the
        // stream. A null written value comes back as null.
        count = parcel.readParcelable(VideoCountBean.class.getClassLoader());
        badge = parcel.readString();
        resolution_type = parcel.readString();
        // Any non-zero byte reads as true, matching the 1/0 encoding used when writing.
        vr = parcel.readByte() != 0;
        // createTypedArrayList builds the elements directly through CategoryBean.CREATOR, so no
        // class loader is needed here.
        categories = parcel.createTypedArrayList(CategoryBean.CREATOR);
        author = parcel.readParcelable(AuthorBean.class.getClassLoader());
        team = parcel.createTypedArrayList(AuthorBean.CREATOR);
        team_user_count = parcel.readLong();
        content = parcel.readString();
        publish_time = parcel.readLong();
        uptime = parcel.readLong();
        status = parcel.readInt();
        public_status = parcel.readInt();
        followUser = parcel.readParcelable(CreatorCardBean.class.getClassLoader());
        followTime = parcel.readLong();
        followType = parcel.readString();
        showUnLike = parcel.readByte() != 0;
        is_private = parcel.readByte() != 0;
        user_status = parcel.readParcelable(VideoDetailUserStatusBean.class.getClassLoader());
        user_permission = parcel.readParcelable(VideoDetailUserPermissionBean.class.getClassLoader());
        share_info = parcel.readParcelable(ShareVideoInfo.class.getClassLoader());
        video = parcel.readParcelable(VideoDetailResource.class.getClassLoader());
        zpt_web_url = parcel.readString();
        web_url = parcel.readString();
        vid = parcel.readString();
        filesize = parcel.readLong();
        private_share_status = parcel.readString();
        allow_comment = parcel.readByte() != 0;
        allow_ai_comment = parcel.readByte() != 0;
        is_original = parcel.readByte() != 0;
        allow_download_type = parcel.readInt();
        muse_article_folder_info = parcel.readParcelable(MuseArticleFolderInfoBean.class.getClassLoader());
        ip_location = parcel.readString();
        isUninterested = parcel.readByte() != 0;
        ranks = parcel.createTypedArrayList(RankBean.CREATOR);
        // the field is still null here, so the map is created by the parcel (null stays null)
        atUserMap = parcel.readHashMap(getClass().getClassLoader());
        zpt_info = parcel.readParcelable(FetchZptUrlBean.class.getClassLoader());
        stills = parcel.createTypedArrayList(StillsBean.CREATOR);
        eventResId = parcel.readInt();
        quality = parcel.readInt();
        recommend_type = parcel.readInt();
        cooperator_role = parcel.readString();
        jinque = parcel.readParcelable(VideoCardJinQueBean.class.getClassLoader());
        trend = parcel.readString();
        rankCount = parcel.readLong();
        is_show_tweet = parcel.readByte() != 0;
        tweet = parcel.readString();
        isTweetContentExpand = parcel.readByte() != 0;
        display_badge = parcel.readParcelable(DisplayBadgeBean.class.getClassLoader());
        empty_search_type = parcel.readString();
        user_id = parcel.readLong();
        // Reads the list written by writeList using Long's class loader and returns it as a new
        // ArrayList, or null if null was written.
        team_user_id_list = parcel.readArrayList(Long.class.getClassLoader());
        token = parcel.readString();
        apply_status = parcel.readString();
        submit_status = parcel.readString();
        friendsLikeCount = parcel.readInt();
        friendsLikeUsers = parcel.createTypedArrayList(CreatorCardBean.CREATOR);
        // The final read. After it, the parcel position is left just past this card's data.
        lastBookmarkArticleRequestUrl = parcel.readString();
    }

}
