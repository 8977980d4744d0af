package com.ns.module.common.bean;

/**
 * The body of a refused work-detail request. Its code says why (PASSWORD_REQUIRED,
 * NO_PERMISSION ...) and, for a password-protected work, data holds what may be shown of it.
 */
public class VideoDetailResult extends BaseResult<VideoDetailBean> {
}
