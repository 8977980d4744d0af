/*
 * Mutable option item holding a title, an integer value and a selected flag, which can travel
 * through an Android Parcel. writeToParcel writes the title, then the value, then the selected
 * flag as a byte, and the Parcel constructor reads them back in the same order. CREATOR connects
 * that constructor to the framework.
 */
package com.bralalix.newstudios.stock.form;

import android.os.Parcel;
import android.os.Parcelable;

public class StockExclusiveData implements Parcelable {

    /**
     * 名称
     */
    private String title;

    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * 值
     */
    private int value;

    public StockExclusiveData(String title, int value, boolean selected) {
        this.title = title;
        this.value = value;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Only a string, an int and a byte are written and no file descriptors, so no content
        // flags are reported.
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; changing one side without the other
        // misreads every field after the change.
        dest.writeString(this.title);
        dest.writeInt(this.value);
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected StockExclusiveData(Parcel in) {
        this.title = in.readString();
        this.value = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StockExclusiveData> CREATOR = new Parcelable.Creator<StockExclusiveData>() {
        @Override
        public StockExclusiveData createFromParcel(Parcel source) {
            return new StockExclusiveData(source);
        }

        @Override
        public StockExclusiveData[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new StockExclusiveData[size];
        }
    };
}
