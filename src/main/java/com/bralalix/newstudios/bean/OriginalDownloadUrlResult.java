package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.BaseResult;
import com.ns.module.common.bean.OriginalDownloadUrlBean;

/**
 * Only fixes the BaseResult type parameter to OriginalDownloadUrlBean.
 */
public class OriginalDownloadUrlResult extends BaseResult<OriginalDownloadUrlBean> {


}
