/*
 * Immutable error value carrying an integer code, a message and an optional detail. It is
 * Parcelable, so it can be written into a Parcel and read back through CREATOR.
 */
package com.dorrono.libs.player2.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class NSMediaError implements Parcelable {
    /**
     * Library-defined codes count down from this base: SOURCE_ERROR is -10001, PLAYER_ERROR -10002
     * and NO_NETWORK_ERROR -10003.
     */
    private static final int CUSTOM = -10000;
    public static final int SOURCE_ERROR = CUSTOM - 1;
    public static final int PLAYER_ERROR = CUSTOM - 2;
    public static final int NO_NETWORK_ERROR = CUSTOM - 3;

    private final int code;
    private final String message;
    private final String detail;

    public NSMediaError(int code, @Nullable String message) {
        // Delegates to the three-argument constructor with a null detail.
        this(code, message, null);
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public NSMediaError(int code, @Nullable String message, @Nullable String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeString(this.detail);
    }

    /**
     * Reads code, then message, then detail, mirroring writeToParcel; keep the two in step.
     */
    protected NSMediaError(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.detail = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel runs the protected Parcel
     * constructor.
     */
    public static final Creator<NSMediaError> CREATOR = new Creator<NSMediaError>() {
        @Override
        public NSMediaError createFromParcel(Parcel source) {
            return new NSMediaError(source);
        }

        @Override
        public NSMediaError[] newArray(int size) {
            return new NSMediaError[size];
        }
    };
}
