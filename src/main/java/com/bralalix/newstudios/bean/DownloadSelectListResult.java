/*
 * Lists DownloadVideoBean entries through BaseListBean and adds no fields.
 */
package com.bralalix.newstudios.bean;

public class DownloadSelectListResult extends BaseListBean<DownloadVideoBean> {

}
