/*
 * Holds an activity's codes, names and web link and builds one display label from the non-empty
 * names. The constants give the activity and seat-result codes that the class compares against or
 * that can be formatted.
 */
package com.ns.module.common.bean;

import android.text.TextUtils;

public class FollowBodyActivityBean {

    public static final String CODE_NOMINATE = "nominate";
    /**
     * This is a String.format pattern: formatting it with 1 gives win_1, the same value as
     * SeatResultCodeValue.WIN1.
     */
    public static final String CODE_WIN_D = "win_%d";
    /**
     * 劲雀奖
     */
    public static final String JIN_QUE_JIANG_2024 = "jinquejiang_2024";

    private String activity_code;
    private String activity_name;
    private String seat_code;
    private String seat_name;
    private String seat_result_code;
    private String seat_result_name;
    private String web_link;

    /**
     * Joins the names with " · " before seat_name and before seat_result_name, and skips any name
     * that is null or empty. Example: activity "A", seat "B", result empty gives "A · B". If
     * activity_name is empty and seat_name is "B", the result is " · B", because the separator is
     * added whether or not anything comes before it. When all three names are empty, it returns
     * "".
     */
    public String getActivityAllName() {
        String result = "";
        if (!TextUtils.isEmpty(activity_name)) {
            result += activity_name;
        }
        if (!TextUtils.isEmpty(seat_name)) {
            result += " · ";
            result += seat_name;
        }
        if (!TextUtils.isEmpty(seat_result_name)) {
            result += " · ";
            result += seat_result_name;
        }
        return result;
    }

    public String getActivity_code() {
        return activity_code;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getSeat_code() {
        return seat_code;
    }

    public String getSeat_name() {
        return seat_name;
    }

    public String getSeat_result_code() {
        return seat_result_code;
    }

    public String getSeat_result_name() {
        return seat_result_name;
    }

    public String getWeb_link() {
        return web_link;
    }

    /**
     * This is a prefix test, so JIN_QUE_JIANG_2024 and any other code starting with "jinquejiang"
     * match. A null code returns false.
     */
    public boolean isJinQueJiang() {
        return activity_code != null && activity_code.startsWith("jinquejiang");
    }

    public void setActivity_code(String activity_code) {
        this.activity_code = activity_code;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setSeat_code(String seat_code) {
        this.seat_code = seat_code;
    }

    public void setSeat_name(String seat_name) {
        this.seat_name = seat_name;
    }

    public void setSeat_result_code(String seat_result_code) {
        this.seat_result_code = seat_result_code;
    }

    public void setSeat_result_name(String seat_result_name) {
        this.seat_result_name = seat_result_name;
    }

    public void setWeb_link(String web_link) {
        this.web_link = web_link;
    }

    /**
     * These are fixed seat-result codes; each one equals CODE_WIN_D formatted with 1, 2 or 3.
     */
    public static class SeatResultCodeValue {

        public static final String WIN1 = "win_1";
        public static final String WIN2 = "win_2";
        public static final String WIN3 = "win_3";

    }
}
