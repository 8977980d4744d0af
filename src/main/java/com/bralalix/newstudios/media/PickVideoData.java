package com.bralalix.newstudios.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video picked from the gallery or the IM picture selector: its media id, content uri, file
 * path, title, file name, mime type, size in bytes and duration in ms. Passed to the form screens
 * as the "pick_video" extra, hence Parcelable.
 */
public class PickVideoData implements Parcelable {

    private int id;
    private Uri uri;
    private String path;
    private String title;
    private String fileName;
    private String mimeType;
    private long size;
    private long duration;

    public PickVideoData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "PickVideoData{" +
                "id=" + id +
                ", uri=" + uri +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", mime_type='" + mimeType + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order.
        dest.writeInt(this.id);
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeString(this.fileName);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
    }

    protected PickVideoData(Parcel in) {
        this.id = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.path = in.readString();
        this.title = in.readString();
        this.fileName = in.readString();
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
    }

    public static final Creator<PickVideoData> CREATOR = new Creator<PickVideoData>() {
        @Override
        public PickVideoData createFromParcel(Parcel source) {
            return new PickVideoData(source);
        }

        @Override
        public PickVideoData[] newArray(int size) {
            return new PickVideoData[size];
        }
    };
}
