/*
 * Pages BaseResource items through BaseListBean and adds no fields.
 */
package com.bralalix.newstudios.bean;

public class GuessLikeVideoListResult extends BaseListBean<BaseResource> {

}
