/*
 * Integer codes stored in DownloadEntity.state by the provider.
 */
package com.bralalix.newstudios.transport.download.provider;

public final class DownloadStates {
    public static final int STATE_NONE = 3;
    public static final int STATE_DOING = 1;
    public static final int STATE_DONE = 2;
}
