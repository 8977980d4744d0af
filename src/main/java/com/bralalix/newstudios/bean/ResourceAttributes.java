/*
 * Carries per-item flags and metadata attached to a resource: advertisement, boring and report
 * flags, a recommended category name and request id, and a list of TagBean. isZpt scans the tags
 * for one of the zpt type. The class is Parcelable: writeToParcel and the Parcel constructor move
 * the six fields in the same order, booleans as single bytes and tags as a typed list rebuilt
 * through TagBean.CREATOR, so both methods must change together.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceAttributes implements Parcelable {

    private boolean is_advertisement;

    private String recommended_category_name;

    private String recommended_request_id;

    private List<TagBean> tags;

    private boolean is_show_boring;

    private boolean is_show_report;

    public ResourceAttributes() {
    }

    public String getRecommended_category_name() {
        return recommended_category_name;
    }

    public String getRecommended_request_id() {
        return recommended_request_id;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public boolean isIs_advertisement() {
        return is_advertisement;
    }

    public boolean isIs_show_boring() {
        return is_show_boring;
    }

    public boolean isIs_show_report() {
        return is_show_report;
    }

    /**
     * Returns false for a null or empty list, otherwise stops at the first tag whose isZpt is
     * true. For example, tags of types [activity, zpt] return true on the second element. A null
     * element in the list throws.
     */
    public boolean isZpt() {
        if (tags == null || tags.isEmpty()) {
            return false;
        }
        for (TagBean it : tags) {
            if (it.isZpt()) {
                return true;
            }
        }
        return false;
    }

    public void setIs_advertisement(boolean is_advertisement) {
        this.is_advertisement = is_advertisement;
    }

    public void setIs_show_boring(boolean is_show_boring) {
        this.is_show_boring = is_show_boring;
    }

    public void setIs_show_report(boolean is_show_report) {
        this.is_show_report = is_show_report;
    }

    public void setRecommended_category_name(String recommended_category_name) {
        this.recommended_category_name = recommended_category_name;
    }

    public void setRecommended_request_id(String recommended_request_id) {
        this.recommended_request_id = recommended_request_id;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as byte 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte(this.is_advertisement ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommended_category_name);
        dest.writeString(this.recommended_request_id);
        // writeTypedList records a null list as such, so createTypedArrayList returns null on read
        // instead of an empty list.
        dest.writeTypedList(this.tags);
        dest.writeByte(this.is_show_boring ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_show_report ? (byte) 1 : (byte) 0);
    }

    protected ResourceAttributes(Parcel in) {
        this.is_advertisement = in.readByte() != 0;
        this.recommended_category_name = in.readString();
        this.recommended_request_id = in.readString();
        this.tags = in.createTypedArrayList(TagBean.CREATOR);
        this.is_show_boring = in.readByte() != 0;
        this.is_show_report = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ResourceAttributes> CREATOR = new Parcelable.Creator<ResourceAttributes>() {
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
