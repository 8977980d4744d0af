package com.bralalix.newstudios.bean;

/**
 * Adds nothing. It only fixes BaseListBean's item type to PortfolioBean.
 */
public class UserInfoPortfolioResult extends BaseListBean<PortfolioBean> {

}
