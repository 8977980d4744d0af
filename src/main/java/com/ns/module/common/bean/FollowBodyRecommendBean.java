package com.ns.module.common.bean;

/**
 * The recommend part of a recommendation card in the follow feed. The card shows the article; no
 * field of this part is read.
 */
public class FollowBodyRecommendBean {
}
