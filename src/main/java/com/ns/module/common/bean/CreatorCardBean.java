/*
 * Holds one creator's profile card: identity, counts, verification and membership flags, and group
 * lists. It also works out display choices from that data and is passed between Android components
 * as a Parcelable. Getters and setters expose the raw fields, and the UI-check methods combine
 * author_type, stock_verify_type, vip_flag, vip_groups and user_groups into badge and label
 * choices. writeToParcel and the Parcel constructor each handle the superclass first, then write
 * and read the same fields in the same fixed order, so the two must always change together.
 * Caller-set flags such as isFromSearch and withFollowRecommendCreators travel through the parcel
 * like every other field.
 */
package com.ns.module.common.bean;

import com.bralalix.newstudios.bean.LocationBean;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.NSNameViewUtil;

import java.util.List;

public class CreatorCardBean extends BaseHolderBean implements Parcelable {
    private long id;
    private String username;
    /**
     * Optional remark; the UI username methods trim it and fall back to username when it is null
     * or blank.
     */
    private String remark_name;
    private String avatar;
    private UserCountBean count;
    private LikeAndCollectCountBean count_like_and_collect;
    /**
     * Compared with 1 (company) and 2 (creator) by the verification checks, while getUIDescription
     * treats any positive value as verified.
     */
    private int author_type;
    /**
     * Matched only against the literals "company" and "creator"; any other value, null included,
     * counts as no stock verification.
     */
    private String stock_verify_type;
    private LocationBean location;
    private String ip_location;
    private List<VideoCardBean> articles;
    // 职业
    private String occupation;
    private UserStatusBean user_status;
    private boolean is_administrator;
    private boolean is_realname_auth;
    private boolean is_dorrono_migrate_user;
    /**
     * Read as a threshold by isVip (above 0) and isSVip (above 1), as an exact value by isESVip,
     * and passed to NSNameViewUtil.isSvip by getVUIType.
     */
    private int vip_flag;
    private String vip_icon_code;
    private String verify_description;
    private CreatorCooperateStatus cooperate;
    /**
     * Scanned by group name; only the first non-null entry whose group is "edu" or "resource"
     * decides the matching VIP checks.
     */
    private List<FetchUserVipGroup> vip_groups;
    /**
     * 是否通过了高校认证，true：是，false：否
     */
    private boolean is_edu_supplier;
    private boolean is_shotlab_artist;
    private int shotlab_artist_level;
    /**
     * Scanned for the group codes "XPC_OFFICIAL" and "IM_WHITE_LIST"; a null or empty list makes
     * both checks false.
     */
    private List<UserGroupBeanV2> user_groups;

    private boolean recommendingFlag;
    private int realnameType;
    private boolean withVipColor;


    /*
     *******************************************************************************************************************
     ******************************************* 私有，绑定差异化参数 ****************************************************
     *******************************************************************************************************************
     */
    private boolean isFromSearch;
    private boolean withFollowRecommendCreators;


    /*
     *******************************************************************************************************************
     ************************************************* searchApi ******************************************************
     *******************************************************************************************************************
     */
    private String status;
    private String userStatusV2;
    private String follow_status_v2;


    private String contact_nickname;
    private CreatorLastActiveBean user_last_active;
    private CreatorCountLikeBean count_liked;


    private String about;
    private int sex;

    /*
     *******************************************************************************************************************
     ***************************************************** 解析 *******************************************************
     *******************************************************************************************************************
     */

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRemarkName() {
        return remark_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserCountBean getCount() {
        return count;
    }

    public LikeAndCollectCountBean getCount_like_and_collect() {
        return count_like_and_collect;
    }

    public int getAuthor_type() {
        return author_type;
    }

    public String getStock_verify_type() {
        return stock_verify_type;
    }

    public LocationBean getLocation() {
        return location;
    }

    public String getIp_location() {
        return ip_location;
    }

    public List<VideoCardBean> getArticles() {
        return articles;
    }

    public String getOccupation() {
        return occupation;
    }

    public UserStatusBean getUser_status() {
        return user_status;
    }

    public boolean isIs_administrator() {
        return is_administrator;
    }

    public boolean isIs_realname_auth() {
        return is_realname_auth;
    }

    public boolean isIs_dorrono_migrate_user() {
        return is_dorrono_migrate_user;
    }

    public int getVip_flag() {
        return vip_flag;
    }

    public String getVip_icon_code() {
        return vip_icon_code;
    }

    public String getVerify_description() {
        return verify_description;
    }

    public CreatorCooperateStatus getCooperate() {
        return cooperate;
    }

    public List<FetchUserVipGroup> getVip_groups() {
        return vip_groups;
    }

    public boolean isIs_edu_supplier() {
        return is_edu_supplier;
    }

    public boolean isShotlabArtist() {
        return is_shotlab_artist;
    }

    public int getShotlabArtistLevel() {
        return shotlab_artist_level;
    }

    public List<UserGroupBeanV2> getUser_groups() {
        return user_groups;
    }

    public int getRealnameType() {
        return realnameType;
    }

    public boolean isWithVipColor() {
        return withVipColor;
    }

    public boolean isFromSearch() {
        return isFromSearch;
    }

    public boolean isWithFollowRecommendCreators() {
        return withFollowRecommendCreators;
    }

    public String getStatus() {
        return status;
    }

    public String getUserStatusV2() {
        return userStatusV2;
    }

    public String getFollow_status_v2() {
        return follow_status_v2;
    }

    public String getContact_nickname() {
        return contact_nickname;
    }

    public CreatorLastActiveBean getUser_last_active() {
        return user_last_active;
    }

    public String getAbout() {
        return about;
    }

    public int getSex() {
        return sex;
    }

    public CreatorCountLikeBean getCount_liked() {
        return count_liked;
    }

    /*
     *******************************************************************************************************************
     ************************************************ ui层判断 ********************************************************
     *******************************************************************************************************************
     */

    public boolean isSVip() {
        // Example: vip_flag 1 makes isVip true but this false, and 2 or more makes both true.
        return vip_flag > 1;
    }

    /**
     * NOTE 已认证人群分为：企业、创作者、实名认证
     */
    public boolean isVerify() {
        // Any one of the three sources is enough, so realname auth alone makes this true while
        // isVerifyV2 stays false.
        return isCompanyVerify() || isCreatorVerify() || isIs_realname_auth();
    }

    /**
     * 带v的人群主要分为：企业、创作者（先不看实名认证）
     */
    public boolean isVerifyV2() {
        return isCompanyVerify() || isCreatorVerify();
    }

    public boolean isVip() {
        return vip_flag > 0;
    }

    public boolean isEduVerify() {
        return is_edu_supplier;
    }

    public boolean isEduVip() {
        // Starts false, so a null list or a list with no "edu" entry reports not a member; only
        // the first "edu" entry is read, and its in-period flag is the answer.
        boolean isEduVip = false;
        List<FetchUserVipGroup> vip_groups = getVip_groups();
        if (vip_groups != null) {
            for (FetchUserVipGroup e : vip_groups) {
                if (e != null && "edu".equals(e.getGroup())) {
                    isEduVip = e.isIs_in_period();
                    break;
                }
            }
        }
        return isEduVip;
    }

    public boolean isEduVipExpired() {
        // Defaults to true, so a missing "edu" entry counts as expired; for every input this
        // returns exactly the negation of isEduVip.
        boolean isEduVipNotInPeriod = true;
        List<FetchUserVipGroup> vip_groups = getVip_groups();
        if (vip_groups != null) {
            for (FetchUserVipGroup e : vip_groups) {
                if (e != null && "edu".equals(e.getGroup())) {
                    isEduVipNotInPeriod = !e.isIs_in_period();
                    break;
                }
            }
        }
        return isEduVipNotInPeriod;
    }

    public boolean isStockVerify() {
        // True for either literal stock type; author_type plays no part here, unlike in
        // getVUIType.
        return isStockCompanyVerify() || isStockCreatorVerify();
    }

    public boolean isStockCompanyVerify() {
        return "company".equals(stock_verify_type);
    }

    public boolean isStockCreatorVerify() {
        return "creator".equals(stock_verify_type);
    }

    public boolean isStockVip() {
        // Same scan as isEduVip but for the "resource" group: false when the list is null or has
        // no such entry, otherwise the first entry's in-period flag.
        boolean isStockVip = false;
        List<FetchUserVipGroup> vip_groups = getVip_groups();
        if (vip_groups != null) {
            for (FetchUserVipGroup e : vip_groups) {
                if (e != null && "resource".equals(e.getGroup())) {
                    isStockVip = e.isIs_in_period();
                    break;
                }
            }
        }
        return isStockVip;
    }

    public boolean isStockVipExpired() {
        // Defaults to true like isEduVipExpired, so for every input it is the negation of
        // isStockVip.
        boolean isStockVipNotInPeriod = true;
        List<FetchUserVipGroup> vip_groups = getVip_groups();
        if (vip_groups != null) {
            for (FetchUserVipGroup e : vip_groups) {
                if (e != null && "resource".equals(e.getGroup())) {
                    isStockVipNotInPeriod = !e.isIs_in_period();
                    break;
                }
            }
        }
        return isStockVipNotInPeriod;
    }

    /**
     * 0：未认证，1：企业认证，2：创作者认证，3：企业认证且为超级会员，4：创作者认证且为超级会员
     */
    public int getVUIType() {
        // author_type takes precedence over stock_verify_type: author_type 1 with stock type
        // "creator" still yields 1. The stock type chooses 1 or 2 only when author_type is neither
        // 1 nor 2.
        int type = 0;
        if (author_type == 1) {
            type = 1;
        } else if (author_type == 2) {
            type = 2;
        } else if ("company".equals(stock_verify_type)) {
            type = 1;
        } else if ("creator".equals(stock_verify_type)) {
            type = 2;
        }
        // Only a verified type is upgraded, and type 0 stays 0 whatever vip_flag is. Example:
        // author_type 0, stock_verify_type "creator" and NSNameViewUtil.isSvip(vip_flag) true give
        // 2, then 4.
        if (NSNameViewUtil.isSvip(vip_flag)) {
            if (type == 1) {
                type = 3;
            } else if (type == 2) {
                type = 4;
            }
        }
        return type;
    }

    public boolean isCompanyVerify() {
        return author_type == 1;
    }

    public boolean isCreatorVerify() {
        return author_type == 2;
    }

    public boolean isESVip() {
        // Exact match, so vip_flag 16 passes isSVip but fails this check.
        return vip_flag == 15;
    }

    /**
     * 有备注名时显示为“备注名（用户名）”，否则显示用户名
     */
    public String getUISearchUsername() {
        String tempRemarkName;
        // The assignment inside the condition stores the trimmed remark, and a whitespace-only
        // remark is reset to null so that only the plain username is shown.
        if (remark_name == null || TextUtils.isEmpty(tempRemarkName = remark_name.trim())) {
            tempRemarkName = null;
        }
        String tempSearchUserName = username;
        if (!TextUtils.isEmpty(tempRemarkName)) {
            // Example: remark " Ann " and username "ann01" give "Ann（ann01）", with full-width
            // parentheses around the username.
            tempSearchUserName = tempRemarkName + "（" + username + "）";
        }
        return tempSearchUserName;
    }

    /**
     * 有备注名时优先显示备注名，否则显示用户名
     */
    public String getUIUsername() {
        String tempRealRemarkName = null;
        if (remark_name != null) {
            String tempRemarkName = remark_name.trim();
            if (!TextUtils.isEmpty(tempRemarkName)) {
                tempRealRemarkName = tempRemarkName;
            }
        }
        // Returns the trimmed remark rather than the raw field, so surrounding spaces never reach
        // the label.
        return tempRealRemarkName == null ? username : tempRealRemarkName;
    }

    /**
     * 已认证时显示认证描述，否则显示简介
     */
    public String getUIDescription() {
        // Any positive author_type selects verify_description, not just the values 1 and 2 that
        // isVerify checks; zero or negative falls back to about.
        return author_type > 0 ? verify_description : about;
    }

    public boolean isRecommendingFlag() {
        return recommendingFlag;
    }

    public boolean isXpcOfficial() {
        boolean isXpcOfficial = false;
        List<UserGroupBeanV2> userGroups = getUser_groups();
        // Null entries are skipped, and the loop stops at the first entry with the exact code.
        if (userGroups != null && !userGroups.isEmpty()) {
            for (UserGroupBeanV2 e : userGroups) {
                if (e != null && "XPC_OFFICIAL".equals(e.getGroup_code())) {
                    isXpcOfficial = true;
                    break;
                }
            }
        }
        return isXpcOfficial;
    }

    public boolean isImWhiteList() {
        boolean imWhiteList = false;
        List<UserGroupBeanV2> userGroups = getUser_groups();
        if (userGroups != null && !userGroups.isEmpty()) {
            for (UserGroupBeanV2 e : userGroups) {
                if (e != null && "IM_WHITE_LIST".equals(e.getGroup_code())) {
                    imWhiteList = true;
                    break;
                }
            }
        }
        return imWhiteList;
    }

    /*
     *******************************************************************************************************************
     ****************************************************** set *******************************************************
     *******************************************************************************************************************
     */

    public void setId(long id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(UserCountBean count) {
        this.count = count;
    }

    public void setCount_like_and_collect(LikeAndCollectCountBean count_like_and_collect) {
        this.count_like_and_collect = count_like_and_collect;
    }

    public void setAuthor_type(int author_type) {
        this.author_type = author_type;
    }

    public void setStock_verify_type(String stock_verify_type) {
        this.stock_verify_type = stock_verify_type;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setIp_location(String ip_location) {
        this.ip_location = ip_location;
    }

    public void setArticles(List<VideoCardBean> articles) {
        this.articles = articles;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setUser_status(UserStatusBean user_status) {
        this.user_status = user_status;
    }

    public void setIs_administrator(boolean is_administrator) {
        this.is_administrator = is_administrator;
    }

    public void setIs_realname_auth(boolean is_realname_auth) {
        this.is_realname_auth = is_realname_auth;
    }

    public void setIs_dorrono_migrate_user(boolean is_dorrono_migrate_user) {
        this.is_dorrono_migrate_user = is_dorrono_migrate_user;
    }

    public void setVip_flag(int vip_flag) {
        this.vip_flag = vip_flag;
    }

    public void setVip_icon_code(String vip_icon_code) {
        this.vip_icon_code = vip_icon_code;
    }

    public void setVerify_description(String verify_description) {
        this.verify_description = verify_description;
    }

    public void setCooperate(CreatorCooperateStatus cooperate) {
        this.cooperate = cooperate;
    }

    public void setVip_groups(List<FetchUserVipGroup> vip_groups) {
        this.vip_groups = vip_groups;
    }

    public void setIs_edu_supplier(boolean is_edu_supplier) {
        this.is_edu_supplier = is_edu_supplier;
    }

    public void setShotlabArtist(boolean shotlab_artist) {
        is_shotlab_artist = shotlab_artist;
    }

    public void setShotlabArtistLevel(int shotlab_artist_level) {
        this.shotlab_artist_level = shotlab_artist_level;
    }

    public void setUser_groups(List<UserGroupBeanV2> user_groups) {
        this.user_groups = user_groups;
    }

    public void setRealnameType(int realnameType) {
        this.realnameType = realnameType;
    }

    public void setRemarkName(String remarkName) {
        this.remark_name = remarkName;
    }

    public void setWithVipColor(boolean withVipColor) {
        this.withVipColor = withVipColor;
    }

    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    public void setWithFollowRecommendCreators(boolean withFollowRecommendCreators) {
        this.withFollowRecommendCreators = withFollowRecommendCreators;
    }

    public void setRecommendingFlag(boolean followRecommendingFlag) {
        this.recommendingFlag = followRecommendingFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserStatusV2(String userStatusV2) {
        this.userStatusV2 = userStatusV2;
    }

    public void setFollow_status_v2(String follow_status_v2) {
        this.follow_status_v2 = follow_status_v2;
    }

    public void setContact_nickname(String contact_nickname) {
        this.contact_nickname = contact_nickname;
    }

    public void setUser_last_active(CreatorLastActiveBean user_last_active) {
        this.user_last_active = user_last_active;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCount_liked(CreatorCountLikeBean count_liked) {
        this.count_liked = count_liked;
    }

    public String getWebUrl() {
        // Example: id 42 gives WEBVIEW_BASE_URL followed by "/u42"; no separator is inserted
        // between "u" and the id.
        return ApiConfig.WEBVIEW_BASE_URL + "/u" + id;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special objects such as file descriptors in the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, matching super(in) in the Parcel constructor; the read side
        // must consume values in exactly this order, or every later field is misread.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.username);
        dest.writeString(this.remark_name);
        dest.writeString(this.avatar);
        // writeParcelable records each nested object's class so readParcelable can rebuild it, and
        // a null field is written as a null marker and read back as null.
        dest.writeParcelable(this.count, flags);
        dest.writeParcelable(this.count_like_and_collect, flags);
        dest.writeInt(this.author_type);
        dest.writeString(this.stock_verify_type);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.ip_location);
        // Typed lists are written without per-element class names, so the reader must supply the
        // matching CREATOR; a null list comes back as null.
        dest.writeTypedList(this.articles);
        dest.writeString(this.occupation);
        dest.writeParcelable(this.user_status, flags);
        // Booleans travel as single bytes, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.is_administrator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_realname_auth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_dorrono_migrate_user ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vip_flag);
        dest.writeString(this.vip_icon_code);
        dest.writeString(this.verify_description);
        dest.writeParcelable(this.cooperate, flags);
        dest.writeTypedList(this.vip_groups);
        dest.writeByte(this.is_edu_supplier ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_shotlab_artist ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shotlab_artist_level);
        dest.writeTypedList(this.user_groups);
        dest.writeByte(this.recommendingFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.realnameType);
        dest.writeByte(this.withVipColor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.withFollowRecommendCreators ? (byte) 1 : (byte) 0);
        // status is written after the two V2 strings, not in field declaration order; the
        // constructor reads it at this same position.
        dest.writeString(this.userStatusV2);
        dest.writeString(this.follow_status_v2);
        dest.writeString(this.status);
        dest.writeString(this.contact_nickname);
        dest.writeParcelable(this.user_last_active, flags);
        dest.writeString(this.about);
        dest.writeInt(this.sex);
        dest.writeParcelable(this.count_liked, flags);
    }

    /**
     * Leaves every field at its Java default (null references, 0 and false) until setters assign
     * values.
     */
    public CreatorCardBean() {
    }

    protected CreatorCardBean(Parcel in) {
        // Must stay first so that it consumes the superclass portion written by
        // super.writeToParcel.
        super(in);
        this.id = in.readLong();
        this.username = in.readString();
        this.remark_name = in.readString();
        this.avatar = in.readString();
        // The expected type's class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.count = in.readParcelable(UserCountBean.class.getClassLoader());
        this.count_like_and_collect = in.readParcelable(LikeAndCollectCountBean.class.getClassLoader());
        this.author_type = in.readInt();
        this.stock_verify_type = in.readString();
        this.location = in.readParcelable(LocationBean.class.getClassLoader());
        this.ip_location = in.readString();
        // Each element type's CREATOR pairs with the writeTypedList call on the write side.
        this.articles = in.createTypedArrayList(VideoCardBean.CREATOR);
        this.occupation = in.readString();
        this.user_status = in.readParcelable(UserStatusBean.class.getClassLoader());
        this.is_administrator = in.readByte() != 0;
        this.is_realname_auth = in.readByte() != 0;
        this.is_dorrono_migrate_user = in.readByte() != 0;
        this.vip_flag = in.readInt();
        this.vip_icon_code = in.readString();
        this.verify_description = in.readString();
        this.cooperate = in.readParcelable(CreatorCooperateStatus.class.getClassLoader());
        this.vip_groups = in.createTypedArrayList(FetchUserVipGroup.CREATOR);
        this.is_edu_supplier = in.readByte() != 0;
        this.is_shotlab_artist = in.readByte() != 0;
        this.shotlab_artist_level = in.readInt();
        this.user_groups = in.createTypedArrayList(UserGroupBeanV2.CREATOR);
        this.recommendingFlag = in.readByte() != 0;
        this.realnameType = in.readInt();
        this.withVipColor = in.readByte() != 0;
        this.isFromSearch = in.readByte() != 0;
        this.withFollowRecommendCreators = in.readByte() != 0;
        this.userStatusV2 = in.readString();
        this.follow_status_v2 = in.readString();
        this.status = in.readString();
        this.contact_nickname = in.readString();
        this.user_last_active = in.readParcelable(CreatorLastActiveBean.class.getClassLoader());
        this.about = in.readString();
        this.sex = in.readInt();
        this.count_liked = in.readParcelable(CreatorCountLikeBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel, and newArray
     * supplies typed arrays.
     */
    public static final Creator<CreatorCardBean> CREATOR = new Creator<CreatorCardBean>() {
        @Override
        public CreatorCardBean createFromParcel(Parcel source) {
            return new CreatorCardBean(source);
        }

        @Override
        public CreatorCardBean[] newArray(int size) {
            return new CreatorCardBean[size];
        }
    };
}
