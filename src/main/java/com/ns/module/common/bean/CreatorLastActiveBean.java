/*
 * Province and city of a creator's last activity, passed between components as a Parcelable.
 * CreatorCardBean carries it in its user_last_active field.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatorLastActiveBean implements Parcelable {
    private String last_active_province;
    private String last_active_city;

    public String getLast_active_province() {
        return last_active_province;
    }

    public String getLast_active_city() {
        return last_active_city;
    }

    public void setLast_active_city(String last_active_city) {
        this.last_active_city = last_active_city;
    }

    public void setLast_active_province(String last_active_province) {
        this.last_active_province = last_active_province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Province is written before city, and the Parcel constructor reads them in the same
        // order; changing only one side would swap the two strings.
        dest.writeString(this.last_active_province);
        dest.writeString(this.last_active_city);
    }

    /**
     * This is the only declared constructor, so no implicit no-arg one exists, and instances are
     * built from a parcel through CREATOR.
     */
    protected CreatorLastActiveBean(Parcel in) {
        this.last_active_province = in.readString();
        this.last_active_city = in.readString();
    }

    public static final Creator<CreatorLastActiveBean> CREATOR = new Creator<CreatorLastActiveBean>() {
        @Override
        public CreatorLastActiveBean createFromParcel(Parcel source) {
            return new CreatorLastActiveBean(source);
        }

        @Override
        public CreatorLastActiveBean[] newArray(int size) {
            return new CreatorLastActiveBean[size];
        }
    };
}
