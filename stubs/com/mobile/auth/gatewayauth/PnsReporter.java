// Stand-in for the carrier one-click sign-in SDK (not served here): the SDK's log switch; logs nothing.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
