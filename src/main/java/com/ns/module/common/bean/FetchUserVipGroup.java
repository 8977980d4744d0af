/*
 * Holds a group name, an is_in_period flag and a vip_flag number, and parcels them in the order
 * group, flag byte, int. The Parcel constructor reads them back in the same order. Instances are
 * created only from a Parcel, because no public constructor is declared.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FetchUserVipGroup implements Parcelable {

    public static final Creator<FetchUserVipGroup> CREATOR = new Creator<FetchUserVipGroup>() {
        @Override
        public FetchUserVipGroup createFromParcel(Parcel in) {
            return new FetchUserVipGroup(in);
        }

        @Override
        public FetchUserVipGroup[] newArray(int size) {
            return new FetchUserVipGroup[size];
        }
    };

    private String group;
    private boolean is_in_period;
    private int vip_flag;

    /**
     * The reads must follow the order of writeToParcel; a mismatch would shift every later value.
     */
    protected FetchUserVipGroup(Parcel in) {
        group = in.readString();
        // The byte is read back as true for any nonzero value. writeToParcel only ever writes 1 or
        // 0.
        is_in_period = in.readByte() != 0;
        vip_flag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroup() {
        return group;
    }

    public int getVip_flag() {
        return vip_flag;
    }

    public boolean isIs_in_period() {
        return is_in_period;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIs_in_period(boolean is_in_period) {
        this.is_in_period = is_in_period;
    }

    public void setVip_flag(int vip_flag) {
        this.vip_flag = vip_flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group);
        // The boolean is written as one byte, 1 or 0.
        dest.writeByte((byte) (is_in_period ? 1 : 0));
        dest.writeInt(vip_flag);
    }
}
