/*
 * Carries one video detail record across a Parcel. writeToParcel flattens fifteen values in a
 * fixed order. CREATOR.createFromParcel reads them back in that same order and passes them to the
 * constructor, which hands them to the superclass. Each nullable string is preceded by an int
 * flag, so a null comes back as null rather than being read as a string.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

final class AutoValue_VideoDetailParcelData extends $AutoValue_VideoDetailParcelData {
    public static final Parcelable.Creator<AutoValue_VideoDetailParcelData> CREATOR = new Parcelable.Creator<AutoValue_VideoDetailParcelData>() {
        public AutoValue_VideoDetailParcelData createFromParcel(Parcel in) {
            // The argument order is the exact write order of writeToParcel. Reading is positional,
            // so reordering either side shifts every later value. Example: a null vid writes flag
            // 1, so readInt() == 0 is false and null is passed without reading a string.
            return new AutoValue_VideoDetailParcelData(
                    in.readLong(),
                    (in.readInt() == 0) ? in.readString() : null,
                    in.readInt() == 1,
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    in.readArrayList(VideoDetailParcelData.class.getClassLoader()),
                    in.readLong(),
                    in.readParcelable(VideoDetailParcelData.class.getClassLoader()),
                    (in.readInt() == 0) ? in.readString() : null,
                    in.readInt() == 1,
                    in.readParcelable(VideoDetailParcelData.class.getClassLoader()),
                    (in.readInt() == 0) ? in.readString() : null,
                    in.readInt() == 1,
                    in.readInt() == 1
            );
        }

        public AutoValue_VideoDetailParcelData[] newArray(int size) {
            return new AutoValue_VideoDetailParcelData[size];
        }
    };

    AutoValue_VideoDetailParcelData(long id, @Nullable String vid, boolean is_private, @Nullable String cover, @Nullable String badge, @Nullable String title, @Nullable List<CategoryBean> categories, long publish_time, @Nullable VideoCountBean count, @Nullable String content, boolean isCollapsed, @Nullable VideoDetailUserStatusBean user_status, @Nullable String recommendedRequestId, boolean isShowDownloadView, boolean isShowDownloadVipView) {
        super(id, vid, is_private, cover, badge, title, categories, publish_time, count, content, isCollapsed, user_status, recommendedRequestId, isShowDownloadView, isShowDownloadVipView);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id());
        // Null marker rule used for every nullable string: 1 means absent and no string follows, 0
        // means a string follows. createFromParcel tests for 0 to decide whether to read.
        if (vid() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(vid());
        }
        // Booleans travel as int 1 or 0 and are read back as readInt() == 1, so any other stored
        // value would read as false.
        dest.writeInt(is_private() ? 1 : 0);
        if (cover() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(cover());
        }
        if (badge() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(badge());
        }
        if (title() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(title());
        }
        // The list, count and user_status rely on Parcel's own null handling, so they need no
        // flag. The reader loads them with the VideoDetailParcelData class loader.
        dest.writeList(categories());
        dest.writeLong(publish_time());
        dest.writeParcelable(count(), flags);
        if (content() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(content());
        }
        dest.writeInt(isCollapsed() ? 1 : 0);
        dest.writeParcelable(user_status(), flags);
        if (recommendedRequestId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(recommendedRequestId());
        }
        dest.writeInt(isShowDownloadView() ? 1 : 0);
        dest.writeInt(isShowDownloadVipView() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
