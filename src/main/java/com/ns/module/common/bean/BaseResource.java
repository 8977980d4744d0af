/*
 * A generic resource entry: a title and a data payload of type T, tagged by three int codes. The
 * nested SHOW, CARD and RESOURCE classes list the codes for show_type, card_type and
 * resource_type.
 */
package com.ns.module.common.bean;

public class BaseResource<T> {

    public static final class SHOW {
        /**
         * Every code in these three groups starts at 1, so an unset field, which stays at 0,
         * matches no constant.
         */
        public static final int CARD = 1;
        public static final int LIST = 2;
        public static final int LIST_HORIZONTAL = 3;
    }

    public static final class CARD {
        public static final int LINEAR = 1;
        public static final int GRID = 2;
    }

    public static final class RESOURCE {
        public static final int VIDEO = 1;
        public static final int CREATOR = 2;
        public static final int AD = 3;
        public static final int TITLE = 4;
        public static final int BANNER = 5;
        public static final int FUNCTION = 6;
    }

    /**
     * These key strings are spelled the same as the fields they name below.
     */
    public static final String KEY_RESOURCE_TYPE = "resource_type";
    public static final String KEY_CARD_TYPE = "card_type";
    public static final String KEY_SHOW_TYPE = "show_type";

    private int resource_type;
    private String title;
    private int card_type;
    private int show_type;
    /**
     * The payload type depends on T, which each subclass or use site fixes.
     */
    private T data;


    public int getCard_type() {
        return card_type;
    }

    public T getData() {
        return data;
    }

    public int getResource_type() {
        return resource_type;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getTitle() {
        return title;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
