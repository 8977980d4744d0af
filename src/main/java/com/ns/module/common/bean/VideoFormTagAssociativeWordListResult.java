/*
 * Binds BaseListBean to String elements and declares nothing further.
 */
package com.ns.module.common.bean;

public class VideoFormTagAssociativeWordListResult extends BaseListBean<String> {

}
