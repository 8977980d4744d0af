/*
 * Wraps one feed item with a resource type code, a show type code, a title and a typed data
 * payload, so one list can mix different kinds of items.
 */
package com.bralalix.newstudios.bean;

public class BaseResource<T> {

    /**
     * String keys that match the resource_type and show_type field names.
     */
    public static final String KEY_RESOURCE_TYPE = "resource_type";
    public static final String KEY_SHOW_TYPE = "show_type";

    /**
     * Known resource_type values 1 to 4. The field is a plain int, so any other number is stored
     * as it is.
     */
    public static final class RESOURCE {
        public static final int VIDEO = 1;
        public static final int CREATOR = 2;
        public static final int AD = 3;
        public static final int TITLE = 4;
    }

    /**
     * Known show_type values, 1 and 2. As with RESOURCE, nothing rejects other numbers.
     */
    public static final class SHOW {
        public static final int CARD = 1;
        public static final int LIST = 2;
    }

    private int resource_type;
    private String title;
    private int show_type;
    private T data;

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
