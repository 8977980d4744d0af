/*
 * Holds one is_set flag with a getter and setter; it defaults to false.
 */
package com.bralalix.newstudios.bean;

public class UserTagIsSetBean {

    private boolean is_set;

    public boolean isIs_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}
