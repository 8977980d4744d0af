/*
 * Holds one ranking entry: a code, a name, an app_scheme string, an index, a ranking_position and
 * a year. It has only getters and setters, and the numbers are 0 until they are set.
 */
package com.ns.module.common.bean;

public class FollowBodyRankBean {
    private String app_scheme;
    private String code;
    /**
     * index and ranking_position are separate ints, and the class sets neither one from the other.
     */
    private int index;
    private String name;
    private int ranking_position;
    private int year;

    public String getApp_scheme() {
        return app_scheme;
    }

    public String getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getRanking_position() {
        return ranking_position;
    }

    public int getYear() {
        return year;
    }

    public void setApp_scheme(String app_scheme) {
        this.app_scheme = app_scheme;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRanking_position(int ranking_position) {
        this.ranking_position = ranking_position;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
