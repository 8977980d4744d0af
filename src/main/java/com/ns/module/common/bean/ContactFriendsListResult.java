/*
 * Specializes BaseListResultV2 to carry a list of CreatorCardBean items.
 */
package com.ns.module.common.bean;

public final class ContactFriendsListResult extends BaseListResultV2<CreatorCardBean> {

}
