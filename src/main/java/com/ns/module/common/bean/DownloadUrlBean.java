/*
 * Holds one download address; getUrl and setUrl read and write the downloadUrl field.
 */
package com.ns.module.common.bean;

/**
 * @des 视频下载地址
 */

public class DownloadUrlBean {

    private String downloadUrl;


    public String  getUrl(){
        return downloadUrl;
    }
    public void setUrl(String url){
        this.downloadUrl = url;
    }
}
