package com.bralalix.newstudios.media;

/**
 * Listener for MediaPickerImpl.setListener that handles only the callbacks it overrides (e.g. the
 * thumbnail image and its crop); the others are ignored as in EmptyMediaPickFetchListener.
 */
public class MediaPickFetchListener extends EmptyMediaPickFetchListener {
}
