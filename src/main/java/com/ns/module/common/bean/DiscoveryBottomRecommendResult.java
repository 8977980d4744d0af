/*
 * List result of VideoCardBean items with an explicit no-argument constructor.
 */
package com.ns.module.common.bean;

public final class DiscoveryBottomRecommendResult extends BaseListResult<VideoCardBean> {
    public DiscoveryBottomRecommendResult() {
        super();
    }
}
