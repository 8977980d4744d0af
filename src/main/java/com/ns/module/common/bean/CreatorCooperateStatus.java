/*
 * Parcelable holder for a single cooperator flag, flattened as one byte: 1 for true, 0 for false,
 * with any non-zero byte read back as true.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatorCooperateStatus implements Parcelable {
    private boolean isCooperator;

    public boolean isCooperator() {
        return isCooperator;
    }

    public void setCooperator(boolean cooperator) {
        isCooperator = cooperator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isCooperator ? (byte) 1 : (byte) 0);
    }

    /**
     * This is the only declared constructor, so Java adds no implicit no-arg one. Instances come
     * from here, mainly through CREATOR.
     */
    protected CreatorCooperateStatus(Parcel in) {
        this.isCooperator = in.readByte() != 0;
    }

    public static final Creator<CreatorCooperateStatus> CREATOR = new Creator<CreatorCooperateStatus>() {
        @Override
        public CreatorCooperateStatus createFromParcel(Parcel source) {
            return new CreatorCooperateStatus(source);
        }

        @Override
        public CreatorCooperateStatus[] newArray(int size) {
            return new CreatorCooperateStatus[size];
        }
    };
}
