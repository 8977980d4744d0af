/*
 * Contract for loading the discovery list's first page and cancelling that request.
 */
package com.bralalix.newstudios.main.discovery;

public interface IDiscoveryRepository {

    void performRequestFirstPageHttp(String requestURL, DiscoveryModule.OnFetchDiscoveryListFirstPageDataCallback firstPageCallback, DiscoveryModule.OnFetchDataFinishCallback finishCallback);

    void cancel();
}
