/*
 * Carries a contact number and two permission flags, and passes them through an Android Parcel.
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads the fields in
 * the same order that writeToParcel writes them. The two flags sit ahead of the string in both
 * places.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserContactBean implements Parcelable {
    private String contact_number;
    private boolean is_allow_get_contact_number;
    private boolean is_customer_can_contact;

    /**
     * The two flags are read as bytes, and any non-zero byte means true; the string is read last.
     * This order must match writeToParcel exactly, because a Parcel has no field names and a swap
     * would quietly give each field another field's value.
     */
    protected UserContactBean(Parcel in) {
        is_allow_get_contact_number = in.readByte() != 0;
        is_customer_can_contact = in.readByte() != 0;
        contact_number = in.readString();
    }

    public static final Creator<UserContactBean> CREATOR = new Creator<UserContactBean>() {
        @Override
        public UserContactBean createFromParcel(Parcel in) {
            return new UserContactBean(in);
        }

        @Override
        public UserContactBean[] newArray(int size) {
            return new UserContactBean[size];
        }
    };

    public String getContact_number() {
        return contact_number;
    }

    public boolean isIs_allow_get_contact_number() {
        return is_allow_get_contact_number;
    }

    public boolean isIs_customer_can_contact() {
        return is_customer_can_contact;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setIs_allow_get_contact_number(boolean is_allow_get_contact_number) {
        this.is_allow_get_contact_number = is_allow_get_contact_number;
    }

    public void setIs_customer_can_contact(boolean is_customer_can_contact) {
        this.is_customer_can_contact = is_customer_can_contact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as a single byte, 1 or 0, which the constructor turns back into a
        // boolean with its != 0 test.
        dest.writeByte((byte) (is_allow_get_contact_number ? 1 : 0));
        dest.writeByte((byte) (is_customer_can_contact ? 1 : 0));
        dest.writeString(contact_number);
    }
}
