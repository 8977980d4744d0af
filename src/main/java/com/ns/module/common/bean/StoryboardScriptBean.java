/*
 * Wraps one storyboard script entry, a list of inner script beans plus an image string, as a
 * Parcelable. writeToParcel writes the list and then the image, and the protected constructor
 * reads them back in the same order. CREATOR lets Android rebuild it.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoryboardScriptBean implements Parcelable {

    private List<StoryboardInternalScriptBean> script_v2;
    private String image;

    protected StoryboardScriptBean(Parcel in) {
        // Uses the element class's loader so readArrayList can recreate the list items written by
        // writeList; the list must be read before the image to match the write order.
        script_v2 = in.readArrayList(StoryboardInternalScriptBean.class.getClassLoader());
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(script_v2);
        dest.writeString(image);
    }

    public static final Creator<StoryboardScriptBean> CREATOR = new Creator<StoryboardScriptBean>() {

        @Override
        public StoryboardScriptBean createFromParcel(Parcel source) {
            return new StoryboardScriptBean(source);
        }

        @Override
        public StoryboardScriptBean[] newArray(int size) {
            return new StoryboardScriptBean[size];
        }
    };

    public String getImage() {
        return image;
    }

    public List<StoryboardInternalScriptBean> getScript_v2() {
        return script_v2;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setScript_v2(List<StoryboardInternalScriptBean> script_v2) {
        this.script_v2 = script_v2;
    }
}
