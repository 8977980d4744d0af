package com.dorrono.libs.player2.source;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * One playable stream: a DASH manifest or one progressive file at one quality. url is the remote
 * address (or a local path for downloaded files, also in path); bitrate ranks the quality.
 */
public class NSPlayerSource implements Parcelable {
    public String url;
    public String path;
    public String name;
    public int width;
    public int height;
    public int bitrate;
    public String fps;
    public long duration;

    public NSPlayerSource() {
    }

    /** Read back in the order writeToParcel writes. */
    protected NSPlayerSource(Parcel in) {
        url = in.readString();
        path = in.readString();
        name = in.readString();
        width = in.readInt();
        height = in.readInt();
        bitrate = in.readInt();
        fps = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(bitrate);
        dest.writeString(fps);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Sent to the video detail page as an intent extra ("local_video"). */
    public static final Creator<NSPlayerSource> CREATOR = new Creator<NSPlayerSource>() {
        @Override
        public NSPlayerSource createFromParcel(Parcel in) {
            return new NSPlayerSource(in);
        }

        @Override
        public NSPlayerSource[] newArray(int size) {
            return new NSPlayerSource[size];
        }
    };

    /** Tells which core player a URL needs, from its file extension. */
    public static final class MimeTypeMatcher {
        private MimeTypeMatcher() {
        }

        @Nullable
        private static String lastSegment(@Nullable Uri uri) {
            if (uri == null) {
                return null;
            }
            String seg = uri.getLastPathSegment();
            if (seg == null) {
                seg = uri.getPath();
            }
            return seg == null ? null : seg.toLowerCase();
        }

        /** A DASH manifest (.mpd). */
        public static boolean isDash(@Nullable Uri uri) {
            String seg = lastSegment(uri);
            return seg != null && seg.endsWith(".mpd");
        }

        /** Anything with a path that is not a manifest (mp4, mov, m4v, local files ...). */
        public static boolean isProgressive(@Nullable Uri uri) {
            String seg = lastSegment(uri);
            return seg != null && !seg.isEmpty() && !seg.endsWith(".mpd") && !seg.endsWith(".m3u8");
        }
    }
}
