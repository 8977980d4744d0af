/*
 * BaseListResult of VideoCardBean items; the constructor only calls super.
 */
package com.ns.module.common.bean;

public final class AddAwardArticleListBean extends BaseListResult<VideoCardBean> {
    public AddAwardArticleListBean() {
        super();
    }
}
