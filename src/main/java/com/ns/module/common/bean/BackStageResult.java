/*
 * Binds BaseListBean to raw BaseResource entries for backstage list responses.
 */
package com.ns.module.common.bean;

public class BackStageResult extends BaseListBean<BaseResource> {
}
