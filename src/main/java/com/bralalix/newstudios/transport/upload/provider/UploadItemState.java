/*
 * Values of UploadItem's state: which list a record belongs to, in progress, finished, or neither.
 */
package com.bralalix.newstudios.transport.upload.provider;

public final class UploadItemState {

    public static final int STATE_DOING = 1;

    public static final int STATE_DONE = 2;

    public static final int STATE_NONE = 3;

}
