package com.ns.module.common.bean;

/**
 * Integer VIP level codes. SVIP_MAX and SVIP_PLUS are aliases equal to UVIP (67) and PVIP (33), so
 * comparing against either name of a pair gives the same result.
 */
public class VipStatus {
    public static final int SVIP = 3;
    public static final int UVIP = 67;
    public static final int PVIP = 33;
    public static final int VIP = 1;

    public static final int CARBONADO_VIP = 7;
    public static final int E_SVIP = 15;
    public static final int NORMAL = 0;
    public static final int SVIP_MAX = UVIP;

    public static final int SVIP_PLUS = PVIP;

    public static final int SVIP_ELITE = 131;
}
