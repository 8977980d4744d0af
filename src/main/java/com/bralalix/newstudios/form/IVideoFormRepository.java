/*
 * Fetches an existing article's form for editing and reports finish, success and failure through
 * separate callbacks, with cancel declared alongside.
 */
package com.bralalix.newstudios.form;

public interface IVideoFormRepository {
    void performRequestEditFormHttp(long articleId, boolean isPrePublish, VideoFormModule.OnFetchFinishCallback onFetchFinishCallback, VideoFormModule.OnFetchEditFormSuccessCallback onFetchEditFormSuccessCallback, VideoFormModule.OnFetchEditFormFailedCallback onFetchEditFormFailedCallback);

    void cancel();
}
