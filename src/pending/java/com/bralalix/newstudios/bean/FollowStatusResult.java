package com.bralalix.newstudios.bean;

/**
 * Adds no members; it only fixes the BaseResult payload type to CreatorCardBean.
 */
public class FollowStatusResult extends BaseResult<CreatorCardBean> {

}
