/*
 * Row model for the brand picker list: type decides which holder CityAdapter builds, sortId groups
 * rows for section headers and the letter index, and the other fields feed brand or course rows.
 * Brand rows use name, icon, id and itemState, while course rows use courseList and the button
 * title.
 */
package com.bralalix.newstudios.views.select;

import com.ns.module.common.adapter.AdapterData;

import java.util.List;

public class CityInfoModel {

    /**
     * CURRENT and HOT rows take their header text from sortName instead of the uppercased sortId;
     * CityAdapter binds only NORMAL, COURSE and ALL_COURSE rows.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CURRENT = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_COURSE = 3;//课程
    public static final int TYPE_ALL_COURSE = 4;//查看所有课程

    private int type;
    /**
     * Starts empty, so rows built with the type-only constructor, such as the course rows, still
     * give a non-null sortId to header grouping and letter search.
     */
    private String sortId = "";
    private String sortName;
    private String cityName;
    private String iconUrl;
    private long itemId;
    private Object extra;

    //课程相关
    private List<AdapterData<?>> courseList;
    private String allCourseButtonTitle;

    /**
     * -1 matches no ItemState constant, so CityAdapter hides the state badge until a real value is
     * set.
     */
    private int itemState = -1;

    public int getType() {
        return type;
    }

    public String getSortId() {
        return sortId;
    }

    public String getCityName() {
        return cityName;
    }

    public Object getExtra() {
        return extra;
    }

    public String getSortName() {
        return sortName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getItemId() {
        return itemId;
    }

    public List<AdapterData<?>> getCourseList() {
        return courseList;
    }

    public String getAllCourseButtonTitle() {
        return allCourseButtonTitle;
    }

    public int getItemState() {
        return itemState;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setCourseList(List<AdapterData<?>> courseList) {
        this.courseList = courseList;
    }

    public void setAllCourseButtonTitle(String allCourseButtonTitle) {
        this.allCourseButtonTitle = allCourseButtonTitle;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /**
     * Leaves iconUrl null and itemState at -1.
     */
    public CityInfoModel(int type, String cityName, String sortId, String sortName, Object extra) {
        this.type = type;
        this.cityName = cityName;
        this.sortId = sortId;
        this.sortName = sortName;
        this.extra = extra;
    }

    public CityInfoModel() {

    }

    public CityInfoModel(int type) {
        this.type = type;
    }

    /**
     * Values stored in itemState; CityAdapter maps each one to a badge icon.
     */
    public interface ItemState {
        int NORMAL = 1;
        int SELECTED = 2;
        int DISABLE = 3;
    }
}
