/*
 * Paged list result whose items are BaseResource entries.
 */
package com.bralalix.newstudios.bean;

public class BackStageResult extends BaseListBean<BaseResource> {
}
