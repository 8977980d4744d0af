package com.ns.module.common.bean;

/**
 * The recommend part of a recommendation card in the follow feed. The card shows the article and
 * this part's name.
 */
public class FollowBodyRecommendBean {
    private String name;

    public String getName() {
        return name;
    }
}
