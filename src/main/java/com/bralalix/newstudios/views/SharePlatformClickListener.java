/*
 * Single-method callback that receives the SharePlatform chosen by a click.
 */
package com.bralalix.newstudios.views;

import com.dorrono.libs.vmshare.SharePlatform;

@FunctionalInterface
public interface SharePlatformClickListener {

    /**
     * 点击事件回调
     *
     * @param platform 平台
     */
    void onClick(SharePlatform platform);

}
