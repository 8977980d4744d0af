/*
 * Holds one still image reference plus a flag marking it as the last in its sequence, passed as a
 * Parcelable. The only constructor takes a Parcel, so code outside this package or a subclass gets
 * instances through CREATOR.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StillsBean implements Parcelable {
    private String image;
    private boolean isLast;

    /**
     * The flag comes back as a byte, where any nonzero value means true, which mirrors the 1 or 0
     * that writeToParcel writes.
     */
    protected StillsBean(Parcel in) {
        image = in.readString();
        isLast = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name to rebuild instances.
     */
    public static final Creator<StillsBean> CREATOR = new Creator<StillsBean>() {
        @Override
        public StillsBean createFromParcel(Parcel in) {
            return new StillsBean(in);
        }

        @Override
        public StillsBean[] newArray(int size) {
            return new StillsBean[size];
        }
    };

    public String getImage() {
        return image;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        // Writes the boolean as byte 1 or 0 after the image string, in the order the constructor
        // reads.
        dest.writeByte((byte) (isLast ? 1 : 0));
    }
}
