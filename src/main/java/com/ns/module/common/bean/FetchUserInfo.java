/*
 * Holds a user's profile on top of the fields inherited from CreatorCardBean, with plain getters
 * and setters, and moves it between Android components as a Parcel. writeToParcel first lets the
 * parent write its fields and then writes this class's fields in a fixed order. The protected
 * Parcel constructor calls super(in) and reads them back in exactly that order, and CREATOR calls
 * that constructor to rebuild an instance. equals and hashCode look at only a small set of fields,
 * some of them inherited, so the two must be changed together.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * Parcelable is declared here as well as through the parent, so this class must write and read its
 * own fields after the parent's.
 */
public class FetchUserInfo extends CreatorCardBean implements Parcelable {

    /**
     * Android finds this static field by name when it unparcels a FetchUserInfo. createFromParcel
     * passes the Parcel to the protected constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<FetchUserInfo> CREATOR = new Creator<FetchUserInfo>() {
        @Override
        public FetchUserInfo createFromParcel(Parcel source) {
            return new FetchUserInfo(source);
        }

        @Override
        public FetchUserInfo[] newArray(int size) {
            return new FetchUserInfo[size];
        }
    };

    private String url;
    /**
     * web_url and url are stored, parcelled and compared separately; a change to one does not
     * affect the other.
     */
    private String web_url;
    private String birthday;
    private String graduation;
    private String app_background;
    private String entry_year;
    /**
     * expertiseArea and servicesProvided use the same element type and the same CREATOR, so only
     * their order in the Parcel tells them apart.
     */
    private List<FetchUserAreaBean> expertiseArea;
    private List<FetchUserAreaBean> servicesProvided;
    private ShareCreatorInfo share_info;
    /**
     * This is an int code; the class stores and parcels the number without checking its range.
     */
    private int private_letter_permission;

    /**
     * Each of these booleans travels through the Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean is_hide_followers_list;
    private boolean is_hide_fans_list;
    private boolean is_stock_creator;
    private boolean is_cooperator_can_comment;
    private boolean is_mutual_attention_can_comment;
    private boolean is_cooperator_enabled;
    private boolean is_hide_like_article;
    private boolean is_hide_notes;
    /**
     * In the Parcel this flag sits between is_hide_like_article and is_hide_notes, not in the
     * order the fields are declared here.
     */
    private boolean cooperationBrands;
    private UserTagV2Result userPrefer;
    private long role_id;
    private OfficeAddressBean office_address;
    private UserContactBean contact;
    private int vip_days;
    private UserXpcAgeBean xpc_age;
    private boolean allowPayTalk;

    /**
     * Leaves every field of this class at its Java default: null objects and lists, 0 numbers and
     * false flags.
     */
    public FetchUserInfo() {
    }

    /**
     * Compares sex plus nine nullable values through Objects.equals, so two nulls count as equal.
     * Fields such as role_id, vip_days, contact and all the boolean flags are ignored, so two
     * users that differ only there are equal. Because the check uses instanceof, an instance of a
     * subclass can also be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FetchUserInfo)) return false;
        FetchUserInfo that = (FetchUserInfo) o;
        return getSex() == that.getSex() &&
                Objects.equals(getUrl(), that.getUrl()) &&
                Objects.equals(getWeb_url(), that.getWeb_url()) &&
                Objects.equals(getAbout(), that.getAbout()) &&
                Objects.equals(getBirthday(), that.getBirthday()) &&
                Objects.equals(getGraduation(), that.getGraduation()) &&
                Objects.equals(getVerify_description(), that.getVerify_description()) &&
                Objects.equals(getApp_background(), that.getApp_background()) &&
                Objects.equals(getEntry_year(), that.getEntry_year()) &&
                Objects.equals(getShare_info(), that.getShare_info());
    }

    public String getApp_background() {
        return app_background;
    }

    public String getBirthday() {
        return birthday;
    }

    public UserContactBean getContact() {
        return contact;
    }

    public String getEntry_year() {
        return entry_year;
    }

    public List<FetchUserAreaBean> getExpertiseArea() {
        return expertiseArea;
    }

    public String getGraduation() {
        return graduation;
    }

    public OfficeAddressBean getOffice_address() {
        return office_address;
    }

    public int getPrivate_letter_permission() {
        return private_letter_permission;
    }

    public long getRole_id() {
        return role_id;
    }

    public List<FetchUserAreaBean> getServicesProvided() {
        return servicesProvided;
    }

    public ShareCreatorInfo getShare_info() {
        return share_info;
    }

    public String getUrl() {
        return url;
    }

    public UserTagV2Result getUserPrefer() {
        return userPrefer;
    }

    public int getVip_days() {
        return vip_days;
    }

    public String getWeb_url() {
        return web_url;
    }

    public UserXpcAgeBean getXpc_age() {
        return xpc_age;
    }

    /**
     * Hashes the same ten values that equals compares, so equal objects always get equal hashes. A
     * field added to one method must also be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getUrl(),
                getWeb_url(),
                getAbout(),
                getSex(),
                getBirthday(),
                getGraduation(),
                getVerify_description(),
                getApp_background(),
                getEntry_year(),
                getShare_info());
    }

    public boolean isAllowPayTalk() {
        return allowPayTalk;
    }

    public boolean isCooperationBrands() {
        return cooperationBrands;
    }

    public boolean isIs_cooperator_can_comment() {
        return is_cooperator_can_comment;
    }

    public boolean isIs_cooperator_enabled() {
        return is_cooperator_enabled;
    }

    public boolean isIs_hide_fans_list() {
        return is_hide_fans_list;
    }

    public boolean isIs_hide_followers_list() {
        return is_hide_followers_list;
    }

    public boolean isIs_hide_like_article() {
        return is_hide_like_article;
    }

    public boolean isIs_hide_notes() {
        return is_hide_notes;
    }

    public boolean isIs_mutual_attention_can_comment() {
        return is_mutual_attention_can_comment;
    }

    public boolean isIs_stock_creator() {
        return is_stock_creator;
    }

    public void setAllowPayTalk(boolean allowPayTalk) {
        this.allowPayTalk = allowPayTalk;
    }

    public void setApp_background(String app_background) {
        this.app_background = app_background;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContact(UserContactBean contact) {
        this.contact = contact;
    }

    public void setCooperationBrands(boolean cooperationBrands) {
        this.cooperationBrands = cooperationBrands;
    }

    public void setEntry_year(String entry_year) {
        this.entry_year = entry_year;
    }

    public void setExpertiseArea(List<FetchUserAreaBean> expertiseArea) {
        this.expertiseArea = expertiseArea;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }

    public void setIs_cooperator_can_comment(boolean is_cooperator_can_comment) {
        this.is_cooperator_can_comment = is_cooperator_can_comment;
    }

    public void setIs_cooperator_enabled(boolean is_cooperator_enabled) {
        this.is_cooperator_enabled = is_cooperator_enabled;
    }

    public void setIs_hide_fans_list(boolean is_hide_fans_list) {
        this.is_hide_fans_list = is_hide_fans_list;
    }

    public void setIs_hide_followers_list(boolean is_hide_followers_list) {
        this.is_hide_followers_list = is_hide_followers_list;
    }

    public void setIs_hide_like_article(boolean is_hide_like_article) {
        this.is_hide_like_article = is_hide_like_article;
    }

    public void setIs_hide_notes(boolean is_hide_notes) {
        this.is_hide_notes = is_hide_notes;
    }

    public void setIs_mutual_attention_can_comment(boolean is_mutual_attention_can_comment) {
        this.is_mutual_attention_can_comment = is_mutual_attention_can_comment;
    }

    public void setIs_stock_creator(boolean is_stock_creator) {
        this.is_stock_creator = is_stock_creator;
    }

    public void setOffice_address(OfficeAddressBean office_address) {
        this.office_address = office_address;
    }

    public void setPrivate_letter_permission(int private_letter_permission) {
        this.private_letter_permission = private_letter_permission;
    }

    public void setRole_id(long role_id) {
        this.role_id = role_id;
    }

    public void setServicesProvided(List<FetchUserAreaBean> servicesProvided) {
        this.servicesProvided = servicesProvided;
    }

    public void setShare_info(ShareCreatorInfo share_info) {
        this.share_info = share_info;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserPrefer(UserTagV2Result userPrefer) {
        this.userPrefer = userPrefer;
    }

    public void setVip_days(int vip_days) {
        this.vip_days = vip_days;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public void setXpc_age(UserXpcAgeBean xpc_age) {
        this.xpc_age = xpc_age;
    }

    /**
     * Returns 0 because none of the written fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first, because the Parcel constructor's super(in) reads it
        // before anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.web_url);
        dest.writeString(this.birthday);
        dest.writeString(this.graduation);
        dest.writeString(this.app_background);
        dest.writeString(this.entry_year);
        // writeTypedList writes a count followed by each element, or a -1 marker for a null list;
        // createTypedArrayList turns that marker back into null.
        dest.writeTypedList(this.expertiseArea);
        dest.writeTypedList(this.servicesProvided);
        // writeParcelable writes the object's class name and then its contents, so null share_info
        // is allowed and comes back as null.
        dest.writeParcelable(this.share_info, flags);
        dest.writeInt(this.private_letter_permission);
        // These nine bytes must stay in the same order as the nine readByte calls in the
        // constructor; swapping two would silently swap the flags.
        dest.writeByte(this.is_hide_followers_list ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_hide_fans_list ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_stock_creator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_cooperator_can_comment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_mutual_attention_can_comment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_cooperator_enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_hide_like_article ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cooperationBrands ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_hide_notes ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.userPrefer, flags);
        // role_id is a long and takes eight bytes, so the reader must use readLong rather than
        // readInt here.
        dest.writeLong(role_id);
        dest.writeParcelable(office_address, flags);
        dest.writeParcelable(contact, flags);
        dest.writeInt(vip_days);
        dest.writeParcelable(xpc_age, flags);
        // allowPayTalk is the last value written. A new field should be added after it here and
        // after its read in the constructor, and the reads must keep the same order as these
        // writes.
        dest.writeByte(allowPayTalk ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads from the Parcel in exactly the order writeToParcel wrote. super(in) has to run first
     * so that it uses up the parent's part before this class reads its own.
     */
    protected FetchUserInfo(Parcel in) {
        super(in);
        this.url = in.readString();
        this.web_url = in.readString();
        this.birthday = in.readString();
        this.graduation = in.readString();
        this.app_background = in.readString();
        this.entry_year = in.readString();
        // Builds a new ArrayList through FetchUserAreaBean.CREATOR, or returns null when the
        // writer wrote the null-list marker.
        this.expertiseArea = in.createTypedArrayList(FetchUserAreaBean.CREATOR);
        this.servicesProvided = in.createTypedArrayList(FetchUserAreaBean.CREATOR);
        // Passing the class's own loader lets Android find app classes when it rebuilds the object
        // by the class name stored in the Parcel.
        this.share_info = in.readParcelable(ShareCreatorInfo.class.getClassLoader());
        this.private_letter_permission = in.readInt();
        this.is_hide_followers_list = in.readByte() != 0;
        this.is_hide_fans_list = in.readByte() != 0;
        this.is_stock_creator = in.readByte() != 0;
        this.is_cooperator_can_comment = in.readByte() != 0;
        this.is_mutual_attention_can_comment = in.readByte() != 0;
        this.is_cooperator_enabled = in.readByte() != 0;
        this.is_hide_like_article = in.readByte() != 0;
        // This read matches the write of cooperationBrands between is_hide_like_article and
        // is_hide_notes.
        this.cooperationBrands = in.readByte() != 0;
        this.is_hide_notes = in.readByte() != 0;
        this.userPrefer = in.readParcelable(UserTagV2Result.class.getClassLoader());
        this.role_id = in.readLong();
        this.office_address = in.readParcelable(OfficeAddressBean.class.getClassLoader());
        this.contact = in.readParcelable(UserContactBean.class.getClassLoader());
        this.vip_days = in.readInt();
        this.xpc_age = in.readParcelable(UserXpcAgeBean.class.getClassLoader());
        this.allowPayTalk = in.readByte() != 0;
    }
}
