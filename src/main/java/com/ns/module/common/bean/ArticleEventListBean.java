/*
 * BaseListResult of ArticleEventBean items; the constructor only calls super.
 */
package com.ns.module.common.bean;

public final class ArticleEventListBean extends BaseListResult<ArticleEventBean> {
    public ArticleEventListBean() {
        super();
    }
}
