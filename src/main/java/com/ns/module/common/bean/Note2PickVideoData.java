/*
 * Describes one picked video, local or already on the server, and carries it between Android
 * components through Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, since Parcel reads by position, not by name. CREATOR feeds the Parcel constructor, so
 * every new field needs a matching write, a matching read in the same slot, and an accessor pair.
 */
package com.ns.module.common.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields hold only what the setters give them; the no-arg constructor leaves numbers at 0, strings
 * null and isServer false.
 */
public class Note2PickVideoData implements Parcelable {

    private int id;
    private String path;
    private long duration;
    private String title;
    private String mime_type;
    private long size;
    private int width;
    private int height;

    // Not written into a stored note draft (Gson cannot write a Bitmap); the draft keeps the video by path.
    private transient Bitmap coverBitmap;

    /**
     * Chooses which of the server fields apply; serverCoverUrl and serverUploadNo are read and
     * written regardless of its value.
     */
    private boolean isServer;
    private String serverCoverUrl;
    private String serverUploadNo;

    public Note2PickVideoData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isServer() {
        return isServer;
    }

    public void setServer(boolean server) {
        isServer = server;
    }

    public String getServerCoverUrl() {
        return serverCoverUrl;
    }

    public void setServerCoverUrl(String serverCoverUrl) {
        this.serverCoverUrl = serverCoverUrl;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public String getServerUploadNo() {
        return serverUploadNo;
    }

    public void setServerUploadNo(String serverUploadNo) {
        this.serverUploadNo = serverUploadNo;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are flagged in the parcel
        // contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeString(this.title);
        dest.writeString(this.mime_type);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // The bitmap is transient for stored drafts but still crosses a Parcel, so a large cover
        // enlarges the parcel; writeParcelable also accepts null and writes a null marker.
        dest.writeParcelable(this.coverBitmap, flags);
        // Parcel has no boolean writer here, so the flag goes out as one byte: true as 1, false as
        // 0.
        dest.writeByte(this.isServer ? (byte) 1 : (byte) 0);
        dest.writeString(this.serverCoverUrl);
        dest.writeString(this.serverUploadNo);
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<Note2PickVideoData> CREATOR = new Parcelable.Creator<Note2PickVideoData>() {
        @Override
        public Note2PickVideoData createFromParcel(Parcel source) {
            return new Note2PickVideoData(source);
        }

        @Override
        public Note2PickVideoData[] newArray(int size) {
            return new Note2PickVideoData[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them; a mismatch does not fail loudly but
     * fills fields with the wrong values.
     */
    protected Note2PickVideoData(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.duration = in.readLong();
        this.title = in.readString();
        this.mime_type = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        // Uses Bitmap's class loader to rebuild the cover; yields null when null was written.
        this.coverBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // Any nonzero byte maps to true, matching the 1 or 0 written above.
        this.isServer = in.readByte() != 0;
        this.serverCoverUrl = in.readString();
        this.serverUploadNo = in.readString();
    }
}
