/*
 * Parcelable option entry that holds a type code, label text, a Serializable value of type T and
 * three boolean flags for selection and icon display. writeToParcel and the Parcel constructor
 * handle these six values field by field in one order.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BottomShowItem<T extends Serializable> implements Parcelable {
    private int type;
    private String text;
    private T value;
    private boolean isSelected;
    private boolean needShowTopEndIcon;
    private boolean needShowEndIcon;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public boolean isNeedShowEndIcon() {
        return needShowEndIcon;
    }

    public boolean isNeedShowTopEndIcon() {
        return needShowTopEndIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNeedShowEndIcon(boolean needShowEndIcon) {
        this.needShowEndIcon = needShowEndIcon;
    }

    public void setNeedShowTopEndIcon(boolean needShowTopEndIcon) {
        this.needShowTopEndIcon = needShowTopEndIcon;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The parameter is named title, but it fills the text field that getText returns.
     */
    public void setText(String title) {
        this.text = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.text);
        // The value goes through Java serialization, so T and everything it references must be
        // Serializable. A null value is written and read back as null.
        dest.writeSerializable(this.value);
        // Each boolean is packed as a single byte, with 1 for true. The reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needShowTopEndIcon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needShowEndIcon ? (byte) 1 : (byte) 0);
    }

    public BottomShowItem() {
    }

    /**
     * Reads the six values in the same order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected BottomShowItem(Parcel in) {
        this.type = in.readInt();
        this.text = in.readString();
        // The type parameter is erased at runtime, so this cast checks nothing here. A value of
        // the wrong type only fails later, where it is used as T.
        this.value = (T) in.readSerializable();
        this.isSelected = in.readByte() != 0;
        this.needShowTopEndIcon = in.readByte() != 0;
        this.needShowEndIcon = in.readByte() != 0;
    }

    public static final Creator<BottomShowItem> CREATOR = new Creator<BottomShowItem>() {
        @Override
        public BottomShowItem createFromParcel(Parcel source) {
            return new BottomShowItem(source);
        }

        @Override
        public BottomShowItem[] newArray(int size) {
            return new BottomShowItem[size];
        }
    };
}
