/*
 * Process-wide static fields for the blue-V flag, contact and organization ticket and rand-string
 * pairs, and an organization-license exit flag; any code can read or write them.
 */
package com.ns.module.common.utils;

public class AuthSessionState {
  
  public static boolean sIsBlueV = false;
  
  public static String sContactTicket;
  public static String sContactRandStr;
  
  
  public static String sOrganizationTicket;
  public static String sOrganizationRandStr;
  public static boolean sExitOrganizationLicense = false;
}
