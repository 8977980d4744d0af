/*
 * Fixes BaseListBean's element type to PortfolioBean and adds nothing else.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.PortfolioBean;

public class UserInfoPortfolioResult extends BaseListBean<PortfolioBean> {

}
