package com.dorrono.libs.download2.util;

import me.galterix.utils.async.Promise;

/**
 * Asked before every download run for the URL to fetch (for example a fresh signed URL); the task
 * starts once the promise resolves and fails when it rejects.
 */
public interface OnShouldOverrideUrlListener {
    Promise<String> onShouldOverrideUrl(String taskId, String url);
}
