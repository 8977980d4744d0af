/*
 * Binds BaseListResult to BrandListBean for typed brand list responses.
 */
package com.ns.module.common.bean;

public final class BrandListResult extends BaseListResult<BrandListBean> {
    public BrandListResult() {
        super();
    }
}
