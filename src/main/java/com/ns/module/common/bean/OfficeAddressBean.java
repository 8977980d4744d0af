/*
 * Carries whether an office address is shown and the address text, and moves both across a Parcel.
 * The only declared constructor is protected and reads from a Parcel, so CREATOR builds instances;
 * writeToParcel writes the flag byte first and then the string, and the constructor reads them
 * back in that same order.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficeAddressBean implements Parcelable {
    private boolean is_show_office_address;
    private String  office_address;

    /**
     * Must mirror writeToParcel: one byte for the flag, then the address string; swapping the two
     * reads misreads both fields.
     */
    protected OfficeAddressBean(Parcel in) {
        // Any nonzero byte reads as true, matching 1 for true and 0 for false on write.
        is_show_office_address = in.readByte() != 0;
        office_address = in.readString();
    }

    public static final Creator<OfficeAddressBean> CREATOR = new Creator<OfficeAddressBean>() {
        @Override
        public OfficeAddressBean createFromParcel(Parcel in) {
            return new OfficeAddressBean(in);
        }

        @Override
        public OfficeAddressBean[] newArray(int size) {
            return new OfficeAddressBean[size];
        }
    };

    public boolean isIs_show_office_address() {
        return is_show_office_address;
    }

    public String getOffice_address() {
        return office_address;
    }

    public void setIs_show_office_address(boolean is_show_office_address) {
        this.is_show_office_address = is_show_office_address;
    }

    public void setOffice_address(String office_address) {
        this.office_address = office_address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is packed into one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (is_show_office_address ? 1 : 0));
        dest.writeString(office_address);
    }
}
