package com.bralalix.newstudios.bean;

import java.util.List;

/**
 * All three lists stay null until set, so callers see null, not an empty list.
 */
public class DiscoveryListResult {

    private List<DiscoveryBannerBean> banners;

    private List<CategoryBean> categories;

    /**
     * Keeps its field name as it stands; only the getter and setter wrap it.
     */
    private List<DiscoveryRecommendButtonBean> recommended_position;

    public List<DiscoveryBannerBean> getBanners() {
        return banners;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public List<DiscoveryRecommendButtonBean> getRecommended_position() {
        return recommended_position;
    }

    public void setBanners(List<DiscoveryBannerBean> banners) {
        this.banners = banners;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public void setRecommended_position(List<DiscoveryRecommendButtonBean> recommended_position) {
        this.recommended_position = recommended_position;
    }
}
