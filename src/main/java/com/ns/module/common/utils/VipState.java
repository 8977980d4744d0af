/*
 * Static membership state: three recorded ids, a validity flag, an interval and a tip string.
 * isVipId's id > 0 test stops unset ids, which default to 0, from matching.
 */
package com.ns.module.common.utils;

public class VipState {
    public static long sVipId = 0;   
    public static long sNormalId = 0; 
    public static long sESVipId = 0;  
    public static boolean sInValid = true; 
    public static long sTimeInterval = 0;

    public static String sTips;

    /**
     * 判断传入的ID是否为已记录的会员相关ID
     * @param id 要判断的ID
     * @return 如果ID大于0且等于 sVipId、sNormalId、sESVipId 之一，返回true；否则返回false
     */
    public static boolean isVipId(long id) {
        // ID必须大于0，并且等于已记录的ID之一才返回true
        return id > 0 && (id == sVipId || id == sNormalId || id == sESVipId);
    }

}
