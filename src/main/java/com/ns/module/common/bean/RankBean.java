/*
 * Holds one ranking list entry (name, code, year, index and link) and passes it between components
 * as a Parcelable. getWrapperName turns the code into the title shown to the user, and falls back
 * to the name for codes it does not know.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankBean implements Parcelable {
    private String name;
    private String code;
    private int year;
    private int index;
    private String link;

    /**
     * Reads String, String, int, int, String in the same order writeToParcel writes them.
     */
    protected RankBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        year = in.readInt();
        index = in.readInt();
        link = in.readString();
    }

    public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel in) {
            return new RankBean(in);
        }

        @Override
        public RankBean[] newArray(int size) {
            return new RankBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getYear() {
        return year;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Calls equals on the literal, so a null code gives false instead of throwing.
     */
    public boolean isAll() {
        return "all".equals(code);
    }

    /**
     * Three codes get fixed titles: "monthlyRanking", "all" through isAll, and "staffPicks". Any
     * other code appends the weekly suffix to name; for example, name "设计" with code "design"
     * gives "设计周榜". A null name becomes the text "null" before the suffix. The starting value of
     * showName is used only by that last branch.
     */
    public String getWrapperName(){
        String showName = name;
        if ("monthlyRanking".equals(code)) {
            showName = "作品月榜";
        } else if (isAll()) {
            showName = "周总榜";
        } else if ("staffPicks".equals(code)) {
            showName = "精选周榜";
        }else {
            showName = showName+"周榜";
        }
        return showName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(year);
        dest.writeInt(index);
        dest.writeString(link);
    }
}
