/*
 * Describes one author entry: a role, a nested creator card, a team status, a last-in-list flag,
 * bookmark id, name and permission, and a recommendation request id. It implements Parcelable so
 * it can travel through Android Bundles and Intents. writeToParcel and the protected Parcel
 * constructor form a pair that must read and write the same fields in the same order. CREATOR
 * rebuilds instances from that stream.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorBean implements Parcelable {
    private String role;
    private CreatorCardBean userinfo;
    private int teamStatus;
    private boolean isLast;

    /**
     * -1 marks "no bookmark" here and for the permission below. Only the no-arg constructor keeps
     * these defaults; the Parcel constructor overwrites them with whatever was written.
     */
    private long museBookmarkId = -1;
    private String museBookmarkName;
    private int museBookmarkPermission = -1;

    private String recommendedRequestId;

    public AuthorBean() {
    }

    public String getRecommendedRequestId() {
        return recommendedRequestId;
    }

    public void setRecommendedRequestId(String recommendedRequestId) {
        this.recommendedRequestId = recommendedRequestId;
    }


    public long getMuseBookmarkId() {
        return museBookmarkId;
    }

    public void setMuseBookmarkId(long museBookmarkId) {
        this.museBookmarkId = museBookmarkId;
    }

    public String getMuseBookmarkName() {
        return museBookmarkName;
    }

    public void setMuseBookmarkName(String museBookmarkName) {
        this.museBookmarkName = museBookmarkName;
    }

    public int getMuseBookmarkPermission() {
        return museBookmarkPermission;
    }

    public void setMuseBookmarkPermission(int museBookmarkPermission) {
        this.museBookmarkPermission = museBookmarkPermission;
    }

    public int getTeamStatus() {
        return teamStatus;
    }

    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public CreatorCardBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(CreatorCardBean userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in AuthorBean(Parcel) exactly. A new field has
        // to go in at the same position in both, or every later field will read the wrong bytes.
        dest.writeString(this.role);
        dest.writeParcelable(this.userinfo, flags);
        dest.writeString(this.recommendedRequestId);
        dest.writeInt(this.teamStatus);
        // The boolean is stored as a single byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
        dest.writeLong(this.museBookmarkId);
        dest.writeString(this.museBookmarkName);
        dest.writeInt(this.museBookmarkPermission);
    }

    protected AuthorBean(Parcel in) {
        this.role = in.readString();
        // CreatorCardBean's class loader is passed so the nested Parcelable's class can be
        // resolved while unparcelling.
        this.userinfo = in.readParcelable(CreatorCardBean.class.getClassLoader());
        this.recommendedRequestId = in.readString();
        this.teamStatus = in.readInt();
        this.isLast = in.readByte() != 0;
        this.museBookmarkId = in.readLong();
        this.museBookmarkName = in.readString();
        this.museBookmarkPermission = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild AuthorBean instances from a Parcel and
     * to allocate typed arrays.
     */
    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
