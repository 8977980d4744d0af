package com.ns.module.common.bean;

/**
 * String values for the relation between a given user and the current user; compare them with
 * equals.
 */
public class UserStatusV2 {
    public static final String A_FOLLOW_B = "a_followed_b";
    /***
     *  用户参数 userId，即判断 [userId] 跟当前用户的关系：
     *              - 用户 [userId] 是否关注了我
     *              - [userId] 是被我关注了吗
     *              - 我们两没关注了，是互相被关注了
     *              - 还是没关系
     */

    public static final String  B_FOLLOW_A = "b_followed_a";

    public static final String MUTUAL_FOLLOWED = "followed_each";

    public static final String  UN_FOLLOW = "no_relation";
}
