/*
 * Names the share targets as six constants, ending with UNKNOWN.
 */
package com.dorrono.libs.vmshare;

public enum SharePlatform {
    SINA,
    QQ,
    QZONE,
    WEIXIN_CIRCLE,
    WEIXIN,
    UNKNOWN
}
