/*
 * Wraps one CreatorCardBean in the common module's BaseResult and adds nothing.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.BaseResult;

public class FollowStatusResult extends BaseResult<CreatorCardBean> {

}
