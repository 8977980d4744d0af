/*
 * Paged list result whose items are CollectionBean entries.
 */
package com.bralalix.newstudios.bean;

public class CollectionListResult extends BaseListBean<CollectionBean> {

}
