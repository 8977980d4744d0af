/*
 * Carries one outcome to listeners: status, auth code, error text.
 */
package com.dorrono.libs.vmshare;

public class ShareResult {
    public int status; //0成功 1失败
    public String authCode;
    public String errorMessage;
}
