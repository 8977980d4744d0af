/*
 * Holds the three lists a discovery response carries: banners, categories and recommended
 * positions. Each has one plain getter and setter with no default and no copying, so an unset list
 * stays null and callers share the stored list.
 */
package com.ns.module.common.bean;

import java.util.List;

/**
 * <p>
 *  视频分类接口
 */
public class DiscoveryListResult {

    /**
     * Banners
     */
    private List<BannerBean> banners;

    /**
     * categories
     */
    private List<CategoryBean> categories;

    /**
     * 推荐位
     */
    private List<FunctionBean> recommended_position;


    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    /**
     * The accessor keeps the snake_case field name, so it reads getRecommended_position rather
     * than a camelCase form.
     */
    public List<FunctionBean> getRecommended_position() {
        return recommended_position;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public void setRecommended_position(List<FunctionBean> recommended_position) {
        this.recommended_position = recommended_position;
    }
}
