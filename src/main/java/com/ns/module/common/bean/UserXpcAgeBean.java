/*
 * Holds a registration date and a registration difference as strings and carries them across
 * Android Parcel boundaries. writeToParcel and the Parcel constructor must handle the two fields
 * in the same order, date then diff, or the values would swap when read back.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserXpcAgeBean implements Parcelable {

    private String register_date;
    private String register_diff;

    public String getRegister_date() {
        return register_date;
    }

    public String getRegister_diff() {
        return register_diff;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public void setRegister_diff(String register_diff) {
        this.register_diff = register_diff;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.register_date);
        dest.writeString(this.register_diff);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; CREATOR calls it.
     */
    protected UserXpcAgeBean(Parcel in) {
        this.register_date = in.readString();
        this.register_diff = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel.
     */
    public static final Creator<UserXpcAgeBean> CREATOR = new Creator<UserXpcAgeBean>() {
        @Override
        public UserXpcAgeBean createFromParcel(Parcel source) {
            return new UserXpcAgeBean(source);
        }

        @Override
        public UserXpcAgeBean[] newArray(int size) {
            return new UserXpcAgeBean[size];
        }
    };
}
