/*
 * Binds BaseListBean to String elements and adds no members.
 */
package com.ns.module.common.bean;

public class VideoFormRecommendTagListResult extends BaseListBean<String> {

}
