/*
 * Holds a single contact number string behind a getter and setter; the value is null until it is
 * set.
 */
package com.ns.module.common.bean;

public class ContactNumberBean {
    private String contact_number;

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }
}
