/*
 * Parcelable tip data: button, buttonLabel, link, message and a show flag, with plain getters and
 * setters. Instances come from a Parcel through CREATOR and go back through writeToParcel, and the
 * two must keep the same field order.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleCheckPublishZptTipBean implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances; newArray only sizes an empty
     * array.
     */
    public static final Parcelable.Creator<ArticleCheckPublishZptTipBean> CREATOR = new Parcelable.Creator<ArticleCheckPublishZptTipBean>() {
        @Override
        public ArticleCheckPublishZptTipBean createFromParcel(Parcel parcel) {
            return new ArticleCheckPublishZptTipBean(parcel);
        }

        @Override
        public ArticleCheckPublishZptTipBean[] newArray(int i) {
            return new ArticleCheckPublishZptTipBean[i];
        }
    };
    private String button;
    private String buttonLabel;
    private String link;
    private String message;
    private boolean show;

    /**
     * 0 says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only constructor, so instances are created from a Parcel. Reads must match writeToParcel
     * exactly: button, buttonLabel, message, then link, then the show byte.
     */
    protected ArticleCheckPublishZptTipBean(Parcel parcel) {
        this.button = parcel.readString();
        this.buttonLabel = parcel.readString();
        // message is read before link, the reverse of the field order, because writeToParcel
        // writes it first.
        this.message = parcel.readString();
        this.link = parcel.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        this.show = parcel.readByte() != 0;
    }

    public String getButton() {
        return this.button;
    }

    public String getButtonLabel() {
        return this.buttonLabel;
    }

    public String getLink() {
        return this.link;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Writes in the order the constructor reads; adding a field means appending it in both places
     * at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.button);
        parcel.writeString(this.buttonLabel);
        parcel.writeString(this.message);
        parcel.writeString(this.link);
        parcel.writeByte(this.show ? (byte) 1 : (byte) 0);
    }
}
