package com.bralalix.newstudios.bean;

/**
 * Package-private. Adds a header to a BaseListBean of T.
 */
class PageHeaderListResult<T> extends BaseListBean<T> {
    private MagicPageHeaderBean header;

    public MagicPageHeaderBean getHeader() {
        return header;
    }

    public void setHeader(MagicPageHeaderBean header) {
        this.header = header;
    }
}
