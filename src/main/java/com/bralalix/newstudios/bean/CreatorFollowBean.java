/*
 * Follow list entry whose body type is fixed to CreatorFollowBody.
 */
package com.bralalix.newstudios.bean;

public class CreatorFollowBean extends FollowListBean<CreatorFollowBody> {
}
