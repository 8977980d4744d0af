/*
 * Carries one picked image's fields: id, content uri, file path, title, MIME type, byte size and
 * pixel dimensions, as a mutable bean filled through setters. It implements Parcelable so an
 * instance can travel in an Intent or Bundle. writeToParcel flattens the fields, and CREATOR
 * rebuilds them through the protected Parcel constructor.
 */
package com.ns.module.note.image.pick;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PickImageData implements Parcelable {

    private int id;
    private Uri uri;
    private String path;
    private String title;
    private String mimeType;
    private long size;
    private int width;
    private int height;

    /**
     * Leaves every field at its default, so getters return null for references and 0 for numbers
     * until set.
     */
    public PickImageData() {

    }

    public int getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /** Pixel width from the media store; 0 when unknown. */
    public int getWidth() {
        return width;
    }

    /** Pixel height from the media store; 0 when unknown. */
    public int getHeight() {
        return height;
    }

    public Uri getUri() {
        return uri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // The text leaves out width and height.
        return "PickVideoData{" +
                "id=" + id +
                ", uri=" + uri +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", mime_type='" + mimeType + '\'' +
                ", size=" + size +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, uri, path, title, mimeType, size, width, height. The Parcel
        // constructor must read in exactly this order, so change both together.
        dest.writeInt(this.id);
        // The uri goes through the Parcelable path, which also records a null uri so it reads back
        // as null.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Must mirror writeToParcel field for field; a mismatch shifts every later read and mixes up
     * values.
     */
    protected PickImageData(Parcel in) {
        this.id = in.readInt();
        // The Uri class loader is passed so the parcel can find the Uri classes when rebuilding
        // the value.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.path = in.readString();
        this.title = in.readString();
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Parcelable requires this public static field; it is looked up by name to recreate instances
     * from a parcel.
     */
    public static final Creator<PickImageData> CREATOR = new Creator<PickImageData>() {
        @Override
        public PickImageData createFromParcel(Parcel source) {
            return new PickImageData(source);
        }

        @Override
        public PickImageData[] newArray(int size) {
            // The array holds only nulls; callers fill it.
            return new PickImageData[size];
        }
    };
}
