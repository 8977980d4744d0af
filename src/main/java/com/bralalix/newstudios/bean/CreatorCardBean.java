/*
 * Creator profile card data, parceled on top of BaseHolderBean. The inherited from string goes
 * first, then thirteen fields in a fixed order that the Parcel constructor mirrors exactly. Nested
 * count, location and status beans travel as Parcelables. The article list travels as a typed list
 * of VideoCardBean, so every value must match in both type and position on each side.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CreatorCardBean extends BaseHolderBean {

    //用户ID
    private long id;
    //用户名
    private String username;
    //用户头像
    private String avatar;
    //用户统计
    private UserCountBean count;
    //用户类型
    private int author_type;
    //用户归属
    private LocationBean location;
    //当前用户最新的视频列表
    private List<VideoCardBean> articles;
    //用户职业
    private String occupation;
    //用户状态
    private UserStatusBean user_status;
    // 判断是否为后台系统用户
    private boolean is_administrator;
    // 是否 vmoiver 用户迁移而来
    private boolean is_dorrono_migrate_user;
    // 是否是公司会员
    private int vip_flag;
    // 用户认证后的描述评嘉
    private String verify_description;

    public CreatorCardBean(){

    }

    public List<VideoCardBean> getArticles() {
        return articles;
    }

    public int getAuthor_type() {
        return author_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserCountBean getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public LocationBean getLocation() {
        return location;
    }

    public String getOccupation() {
        return occupation;
    }

    public UserStatusBean getUser_status() {
        return user_status;
    }

    public String getUsername() {
        return username;
    }

    public String getVerify_description() {
        return verify_description;
    }


    public boolean isIs_administrator() {
        return is_administrator;
    }

    public boolean isIs_dorrono_migrate_user() {
        return is_dorrono_migrate_user;
    }

    public int getVip_flag() {
        return vip_flag;
    }

    public void setArticles(List<VideoCardBean> articles) {
        this.articles = articles;
    }

    public void setAuthor_type(int author_type) {
        this.author_type = author_type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(UserCountBean count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_administrator(boolean is_administrator) {
        this.is_administrator = is_administrator;
    }

    public void setIs_dorrono_migrate_user(boolean is_dorrono_migrate_user) {
        this.is_dorrono_migrate_user = is_dorrono_migrate_user;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setUser_status(UserStatusBean user_status) {
        this.user_status = user_status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerify_description(String verify_description) {
        this.verify_description = verify_description;
    }

    public void setVip_flag(int vip_flag) {
        this.vip_flag = vip_flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent data must be written first, because the Parcel constructor calls super(in)
        // before it reads anything else.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        // writeParcelable stores each nested bean's class name ahead of its data. For that reason
        // the reader passes class loaders for UserCountBean, LocationBean and UserStatusBean.
        dest.writeParcelable(this.count, flags);
        dest.writeInt(this.author_type);
        dest.writeParcelable(this.location, flags);
        // writeTypedList writes no class name for each element, so the reader has to rebuild the
        // entries with VideoCardBean.CREATOR. Every element is therefore treated as a
        // VideoCardBean.
        dest.writeTypedList(this.articles);
        dest.writeString(this.occupation);
        dest.writeParcelable(this.user_status, flags);
        // Each boolean is packed as one byte, with 1 for true. The reader treats any nonzero byte
        // as true.
        dest.writeByte(this.is_administrator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_dorrono_migrate_user ? (byte) 1 : (byte) 0);
        // vip_flag is an int rather than a boolean, so it is written as a full int and any value
        // survives the round trip.
        dest.writeInt(this.vip_flag);
        dest.writeString(this.verify_description);
    }

    /**
     * Each read must match its write in both type and position. A mismatched pair, such as a
     * writeInt read back with readByte, would misalign every later field.
     */
    protected CreatorCardBean(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.username = in.readString();
        this.avatar = in.readString();
        this.count = in.readParcelable(UserCountBean.class.getClassLoader());
        this.author_type = in.readInt();
        this.location = in.readParcelable(LocationBean.class.getClassLoader());
        // Rebuilds the list with the same creator the writer assumed. The entries come back as new
        // VideoCardBean objects, not the original instances.
        this.articles = in.createTypedArrayList(VideoCardBean.CREATOR);
        this.occupation = in.readString();
        this.user_status = in.readParcelable(UserStatusBean.class.getClassLoader());
        this.is_administrator = in.readByte() != 0;
        this.is_dorrono_migrate_user = in.readByte() != 0;
        this.vip_flag = in.readInt();
        this.verify_description = in.readString();
    }

    /**
     * This class has its own CREATOR, so unparceling yields a CreatorCardBean with all its fields
     * rather than a bare BaseHolderBean.
     */
    public static final Parcelable.Creator<CreatorCardBean> CREATOR = new Parcelable.Creator<CreatorCardBean>() {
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
