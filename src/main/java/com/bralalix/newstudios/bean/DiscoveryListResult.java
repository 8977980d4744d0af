/*
 * Groups three lists: banners and recommended functions typed from the common module, and local
 * CategoryBean entries. Getters return the stored references directly, so an unset list stays null
 * and callers must check before iterating.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.BannerBean;
import com.ns.module.common.bean.FunctionBean;

import java.util.List;

public class DiscoveryListResult {

    private List<BannerBean> banners;

    private List<CategoryBean> categories;

    private List<FunctionBean> recommended_position;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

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
