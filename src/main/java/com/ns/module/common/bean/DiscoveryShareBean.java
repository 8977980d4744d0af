/*
 * Wraps a single ShareVideoInfo; the getter is marked @Nullable because the field has no default
 * value.
 */
package com.ns.module.common.bean;

import androidx.annotation.Nullable;

public class DiscoveryShareBean {
    private ShareVideoInfo shareInfo;

    public @Nullable ShareVideoInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareVideoInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
