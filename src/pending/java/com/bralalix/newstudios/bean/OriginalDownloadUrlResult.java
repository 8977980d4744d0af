package com.bralalix.newstudios.bean;

/**
 * Only fixes the BaseResult type parameter to OriginalDownloadUrlBean.
 */
public class OriginalDownloadUrlResult extends BaseResult<OriginalDownloadUrlBean> {


}
