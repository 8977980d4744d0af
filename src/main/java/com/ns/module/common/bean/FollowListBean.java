/*
 * Pairs an int resource_type with a data body whose type must extend BaseFollowBody.
 */
package com.ns.module.common.bean;

public class FollowListBean<T extends BaseFollowBody> {

    public static final int CREATOR_RESOURCE = 2;

    /**
     * KEY_RESOURCE_TYPE and KEY_DATA spell the names of the fields resource_type and data.
     * KEY_TYPE matches no field in this class.
     */
    public static final String KEY_RESOURCE_TYPE = "resource_type";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    /**
     * Starts at 0 until it is set. CREATOR_RESOURCE is one of the values this field can be
     * compared with.
     */
    private int resource_type;

    /**
     * 资源具体内容
     */
    private T data;

    public T getData() {
        return data;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setData(T data) {
        this.data = data;
    }


    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }
}
