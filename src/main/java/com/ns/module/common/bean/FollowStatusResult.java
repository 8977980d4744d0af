/*
 * Fixes BaseResult to carry one CreatorCardBean and adds no members.
 */
package com.ns.module.common.bean;

public class FollowStatusResult extends BaseResult<CreatorCardBean> {
}
