package com.ns.module.transferee.style;

import android.widget.FrameLayout;

/**
 * The loading indicator of the image viewer: one per page, shown while the page's image is being
 * fetched and taken away when the fetch ends.
 */
public interface IProgressIndicator {

    /** Adds the indicator of page {@code position} to the page's frame. */
    void attach(int position, FrameLayout parent);

    /** The fetch of page {@code position} has started. */
    void onStart(int position);

    /** The fetch of page {@code position} has ended, with or without an image. */
    void onFinish(int position);
}
