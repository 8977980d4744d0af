/*
 * Binds BaseListResult to ArticleRecentVisitBean so recently visited articles parse as a typed
 * list.
 */
package com.ns.module.common.bean;

import com.ns.module.common.bean.xin.ArticleRecentVisitBean;

public final class ArticleRecentVisitResult extends BaseListResult<ArticleRecentVisitBean> {
    public ArticleRecentVisitResult() {
        super();
    }
}
