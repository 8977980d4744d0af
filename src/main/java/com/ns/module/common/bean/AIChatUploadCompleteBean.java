/*
 * Data holder with a single file_uuid string, exposed through a plain getter and setter.
 */
package com.ns.module.common.bean;

public class AIChatUploadCompleteBean {
    private String file_uuid;


    public String getFile_uuid() {
        return file_uuid;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }
}
