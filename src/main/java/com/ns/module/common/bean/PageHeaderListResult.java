/*
 * Package-private generic list result that adds a MagicPageHeaderBean header beside the items of
 * BaseListBean<T>.
 */
package com.ns.module.common.bean;

import com.bralalix.newstudios.bean.MagicPageHeaderBean;

/**
 * 魔法工具页面数据 Result
 */
class PageHeaderListResult<T> extends BaseListBean<T> {
    /**
     * 魔法工具页面头部信息
     */
    private MagicPageHeaderBean header;

    public MagicPageHeaderBean getHeader() {
        return header;
    }

    public void setHeader(MagicPageHeaderBean header) {
        this.header = header;
    }
}
