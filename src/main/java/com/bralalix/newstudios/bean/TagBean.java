/*
 * Describes one tag on a resource: title, type, a link with its link_type, and a resource id.
 * isZpt compares type with the ZPT constant, and ResourceAttributes.isZpt relies on it. The class
 * is Parcelable, writing and reading its five fields in one shared order.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagBean implements Parcelable {

    /**
     * Known values of type; only ZPT is checked inside this class.
     */
    public static final String USER_FOLLOWED = "user_followed";//我关注的人

    public static final String HOT_COMMENTED = "hot_commented";//热门评论

    public static final String ACTIVITY = "activity";//活动

    public static final String ZPT = "zpt";//招聘图标

    private String link;

    private String link_type;

    private long resource_id;

    private String title;

    private String type;

    /**
     * Reads title, type, link_type, link, then resource_id, the same order writeToParcel uses.
     * Swapping two of the string reads would silently exchange those fields.
     */
    protected TagBean(Parcel in) {
        title = in.readString();
        type = in.readString();
        link_type = in.readString();
        link = in.readString();
        resource_id = in.readLong();
    }

    public String getLink() {
        return this.link;
    }

    public String getLink_type() {
        return this.link_type;
    }

    public long getResource_id() {
        return this.resource_id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setResource_id(long resource_id) {
        this.resource_id = resource_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Calls equals on the constant, so a null type returns false instead of throwing.
     */
    public boolean isZpt() {
        return ZPT.equals(type);
    }


    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(link_type);
        dest.writeString(link);
        dest.writeLong(resource_id);
    }
}
