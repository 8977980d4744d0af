/*
 * Starts or stops a single download identified by its URL.
 */
package com.bralalix.newstudios.transport.download.control;

public interface ISingleDownloadControl {

    void addTask(String url);

    void removeTask(String url);
}
