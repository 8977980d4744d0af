/*
 * Single-method callback handed the SharePlatform chosen by a click.
 */
package com.ns.module.common.callback;

import com.dorrono.libs.vmshare.SharePlatform;

@FunctionalInterface
public interface SharePlatformClickListener {
    void onClick(SharePlatform platform);
}
