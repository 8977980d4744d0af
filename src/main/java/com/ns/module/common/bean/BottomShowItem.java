/*
 * Describes one selectable item in a bottom list: a type code, main and sub text, a Serializable
 * value, selected and enabled flags, and icon display settings. It is Parcelable, and
 * writeToParcel and the Parcel constructor handle the nine fields in the same order. The generic
 * value goes through Java serialization, which is why T must extend Serializable.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BottomShowItem<T extends Serializable> implements Parcelable {
    private int type;
    private String text;
    private String subtext;
    private T value;
    private boolean isSelected;
    /**
     * Items start enabled when created with the no-arg constructor. The Parcel constructor
     * restores the written value instead.
     */
    private boolean isEnabled = true;
    private int topEndIcon; //顶部的 icon image res

    /**
     * These two flags control whether the top-end and end icons are shown, and they are separate
     * from the topEndIcon value itself.
     */
    private boolean needShowTopEndIcon;
    private boolean needShowEndIcon;

    public BottomShowItem() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getTopEndIcon() {
        return topEndIcon;
    }

    public void setTopEndIcon(int topEndIcon) {
        this.topEndIcon = topEndIcon;
    }

    public boolean isNeedShowTopEndIcon() {
        return needShowTopEndIcon;
    }

    public void setNeedShowTopEndIcon(boolean needShowTopEndIcon) {
        this.needShowTopEndIcon = needShowTopEndIcon;
    }

    public boolean isNeedShowEndIcon() {
        return needShowEndIcon;
    }

    public void setNeedShowEndIcon(boolean needShowEndIcon) {
        this.needShowEndIcon = needShowEndIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeString(this.subtext);
        // value may be of any Serializable type, so it goes through writeSerializable rather than
        // a typed write, and a null value is allowed.
        dest.writeSerializable(this.value);
        // Each boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.topEndIcon);
        dest.writeByte(this.needShowTopEndIcon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needShowEndIcon ? (byte) 1 : (byte) 0);
    }

    protected BottomShowItem(Parcel in) {
        this.type = in.readInt();
        this.text = in.readString();
        this.subtext = in.readString();
        // readSerializable returns Object, so the result is cast to T. The type written is the
        // type that comes back.
        this.value = (T) in.readSerializable();
        this.isSelected = in.readByte() != 0;
        this.isEnabled = in.readByte() != 0;
        this.topEndIcon = in.readInt();
        this.needShowTopEndIcon = in.readByte() != 0;
        this.needShowEndIcon = in.readByte() != 0;
    }

    /**
     * CREATOR uses the raw BottomShowItem type because a static field cannot name the type
     * parameter, so unparcelled items lose their T.
     */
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
