/*
 * Binds BaseListResult to BookmarkBean for brand responses.
 */
package com.ns.module.common.bean;

public final class BrandResult extends BaseListResult<BookmarkBean> {
    public BrandResult() {
        super();
    }
}
