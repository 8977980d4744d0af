/*
 * Receives the outcome of a share, one method for each result, each given the platform involved.
 */
package com.dorrono.libs.vmshare.share;

import com.dorrono.libs.vmshare.SharePlatform;

public interface ShareCallback {

    int STATUS_SUCCESS = 0;
    int STATUS_FAILURE = 1;
    int STATUS_CANCEL = 2;

    void onSuccess(SharePlatform platform);

    void onFail(SharePlatform platform);

    void onCancel(SharePlatform platform);
}
