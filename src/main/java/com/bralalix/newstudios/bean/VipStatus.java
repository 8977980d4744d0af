/*
 * Reduces a user's VIP bit flags and expiry state to one effective role constant.
 */
package com.bralalix.newstudios.bean;

/**
 * vipFlag=1  -- vip
 * vipFlag=3  -- svip
 * vipFlag=7  -- 黄金贵族vip
 **/
public class VipStatus {
    public static final int NORMAL = 0;
    public static final int VIP = 1;
    public static final int SVIP = 3;
    public static final int CARBONADO_VIP = 7;//黄金贵族vip

    /**
     * Tests the highest tier first because the flags nest: 7 contains the bits of 3 and 1. For
     * vipFlag 5, 5&7 is 5 and 5&3 is 1, so only the VIP test matches and the method returns VIP.
     * An expired membership gives NORMAL at whichever tier matches, and a null user is NORMAL.
     */
    public static int convertSelfPermissionRoles(final User mine) {
        if (mine == null) return NORMAL;
        final int vipFlag = mine.getVipFlag();
        final boolean vip_expired = mine.isVipExpired();
        if ((vipFlag & CARBONADO_VIP) == CARBONADO_VIP) {
            return vip_expired ? NORMAL : CARBONADO_VIP;
        }
        if ((vipFlag & SVIP) == SVIP) {
            return vip_expired ? NORMAL : SVIP;
        }
        if ((vipFlag & VIP) == VIP) {
            return vip_expired ? NORMAL : VIP;
        }

        return NORMAL;
    }
}
