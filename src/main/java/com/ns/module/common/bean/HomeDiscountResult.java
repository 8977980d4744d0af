/*
 * Wraps a single home_page_activity_info object behind a getter and setter; it stays null until
 * set.
 */
package com.ns.module.common.bean;

/**
 * 首页横幅活动
 */
public class HomeDiscountResult {


    private HomeDiscountBean home_page_activity_info;

    public HomeDiscountBean getHome_page_activity_info() {
        return home_page_activity_info;
    }

    public void setHome_page_activity_info(HomeDiscountBean home_page_activity_info) {
        this.home_page_activity_info = home_page_activity_info;
    }


}
