/*
 * Adds nothing to BaseListBean beyond fixing its element type to BaseHolderBean.
 */
package com.bralalix.newstudios.bean;

public class SearchResult extends BaseListBean<BaseHolderBean> {
}
