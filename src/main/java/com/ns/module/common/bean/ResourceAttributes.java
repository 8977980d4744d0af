/*
 * Holds per-resource metadata attached to feed items: an ad flag, the recommendation category and
 * request id, flags for the show-boring and show-report actions, a header, tags and rec info. It
 * travels as a Parcelable, and writeToParcel and the protected Parcel constructor must keep the
 * same order. isZpt summarises the tag list as one flag.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceAttributes implements Parcelable {
    private boolean is_advertisement;
    private String recommended_category_name;
    private String recommended_request_id;
    private boolean is_show_boring;
    private boolean is_show_report;
    private HeaderBean header;
    private List<TagBean> tags;
    private String rec_info;

    public boolean isIs_advertisement() {
        return is_advertisement;
    }

    public void setIs_advertisement(boolean is_advertisement) {
        this.is_advertisement = is_advertisement;
    }

    public String getRecommended_category_name() {
        return recommended_category_name;
    }

    public void setRecommended_category_name(String recommended_category_name) {
        this.recommended_category_name = recommended_category_name;
    }

    public String getRecommended_request_id() {
        return recommended_request_id;
    }

    public void setRecommended_request_id(String recommended_request_id) {
        this.recommended_request_id = recommended_request_id;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public boolean isIs_show_boring() {
        return is_show_boring;
    }

    public void setIs_show_boring(boolean is_show_boring) {
        this.is_show_boring = is_show_boring;
    }

    public boolean isIs_show_report() {
        return is_show_report;
    }

    public void setIs_show_report(boolean is_show_report) {
        this.is_show_report = is_show_report;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public String getRec_info() {
        return rec_info;
    }

    public void setRec_info(String rec_info) {
        this.rec_info = rec_info;
    }

    /**
     * Fields keep Java defaults (false and null) until setters run. Building from a parcel goes
     * through the separate Parcel constructor instead.
     */
    public ResourceAttributes() {
    }

    /**
     * Returns true at the first tag whose own isZpt is true. A null or empty tag list returns
     * false.
     */
    public boolean isZpt(){
        if (tags != null && !tags.isEmpty()){
            for (TagBean tag : tags) {
                if (tag.isZpt()){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, and read back as "!= 0".
        dest.writeByte(this.is_advertisement ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommended_category_name);
        dest.writeString(this.recommended_request_id);
        // writeTypedList writes a count and then each TagBean through its own writeToParcel. A
        // null list is written as count -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.tags);
        dest.writeByte(this.is_show_boring ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_show_report ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the data, so the reader needs a class
        // loader that can find HeaderBean. A null header round-trips as null.
        dest.writeParcelable(this.header, flags);
        dest.writeString(this.rec_info);
    }

    /**
     * The parcel order differs from the field declaration order, because tags come before
     * is_show_boring here. Follow writeToParcel, not the field list, when adding or moving a
     * field.
     */
    protected ResourceAttributes(Parcel in) {
        this.is_advertisement = in.readByte() != 0;
        this.recommended_category_name = in.readString();
        this.recommended_request_id = in.readString();
        this.tags = in.createTypedArrayList(TagBean.CREATOR);
        this.is_show_boring = in.readByte() != 0;
        this.is_show_report = in.readByte() != 0;
        // Passing HeaderBean's class loader lets readParcelable resolve the class name stored in
        // the parcel.
        this.header = in.readParcelable(HeaderBean.class.getClassLoader());
        this.rec_info = in.readString();
    }

    /**
     * Android locates this field by name to rebuild instances. newArray only allocates an array.
     */
    public static final Creator<ResourceAttributes> CREATOR = new Creator<ResourceAttributes>() {
        @Override
        public ResourceAttributes createFromParcel(Parcel source) {
            return new ResourceAttributes(source);
        }

        @Override
        public ResourceAttributes[] newArray(int size) {
            return new ResourceAttributes[size];
        }
    };
}
