/*
 * Carries a storyboard result as a Parcelable so it can travel between Android components. It
 * holds an article card, a status string, a download count, a list of script beans, a script
 * length and an estimated minute count. The protected Parcel constructor and writeToParcel handle
 * the same six fields in the same order, and CREATOR connects the two. A nested holder class
 * defines the status string constants and a check that tells whether a status is one of the
 * accepted ones.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoryboardBean implements Parcelable {

    private VideoCardBean article;
    private String status;
    private long user_download_count;
    private List<StoryboardScriptBean> scripts;
    private long scripts_length;
    private long estimated_minutes;

    /**
     * Fields must be read in exactly the order writeToParcel writes them: article, status,
     * download count, scripts, length, minutes. Reordering either side shifts every later read
     * onto the wrong bytes.
     */
    protected StoryboardBean(Parcel in) {
        article = in.readParcelable(VideoCardBean.class.getClassLoader());
        status = in.readString();
        user_download_count = in.readLong();
        // Pairs with writeTypedList below: a null list written there comes back as null here, not
        // as an empty list.
        scripts = in.createTypedArrayList(StoryboardScriptBean.CREATOR);
        scripts_length = in.readLong();
        estimated_minutes = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<StoryboardBean> CREATOR = new Creator<StoryboardBean>() {

        @Override
        public StoryboardBean createFromParcel(Parcel source) {
            return new StoryboardBean(source);
        }

        @Override
        public StoryboardBean[] newArray(int size) {
            return new StoryboardBean[size];
        }
    };

    public VideoCardBean getArticle() {
        return article;
    }

    public long getEstimated_minutes() {
        return estimated_minutes;
    }

    public List<StoryboardScriptBean> getScripts() {
        return scripts;
    }

    public long getScripts_length() {
        return scripts_length;
    }

    public String getStatus() {
        return status;
    }

    public long getUser_download_count() {
        return user_download_count;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setEstimated_minutes(long estimated_minutes) {
        this.estimated_minutes = estimated_minutes;
    }

    public void setScripts(List<StoryboardScriptBean> scripts) {
        this.scripts = scripts;
    }

    public void setScripts_length(long scripts_length) {
        this.scripts_length = scripts_length;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_download_count(long user_download_count) {
        this.user_download_count = user_download_count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(article, flags);
        dest.writeString(status);
        dest.writeLong(user_download_count);
        dest.writeTypedList(scripts);
        dest.writeLong(scripts_length);
        dest.writeLong(estimated_minutes);
    }

    /**
     * Holds string constants only; the private constructor stops anyone creating an instance.
     */
    public static final class StoryboardStatus {

        private StoryboardStatus() {}

        /**
         * 已生成
         */
        public static final String SUCCESS = "SUCCESS";
        /**
         * 未生成
         */
        public static final String FAIL = "FAIL";
        /**
         * 未启用
         */
        public static final String NOT_ENABLE = "NOT_ENABLE";
        /**
         * 生成中
         */
        public static final String GENERATING = "ING";

        public static final String NOT_GENERATE = "NOT_GENERATE";

        /**
         * Accepts SUCCESS, NOT_ENABLE, GENERATING ("ING") and NOT_GENERATE; any other string,
         * including FAIL or null, yields false, because equals is called on the constants and so
         * never throws.
         */
        public static boolean isValid(String status) {
            return SUCCESS.equals(status)
                    || NOT_ENABLE.equals(status)
                    || GENERATING.equals(status)
                    || NOT_GENERATE.equals(status);
        }

    }
}
