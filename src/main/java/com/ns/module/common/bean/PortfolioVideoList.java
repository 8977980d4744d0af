/*
 * List result binding BaseListBean to VideoCardBean, with no members of its own.
 */
package com.ns.module.common.bean;

public class PortfolioVideoList extends BaseListBean<VideoCardBean> {

}
