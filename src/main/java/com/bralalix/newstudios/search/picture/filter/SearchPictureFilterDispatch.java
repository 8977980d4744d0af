/*
 * Static helper in which forwardResult calls deliverResult, and deliverResult's body is empty, so
 * neither the listener nor the flag is used.
 */
package com.bralalix.newstudios.search.picture.filter;

/**
 * 图片搜索筛选下发
 */
public final class SearchPictureFilterDispatch {

    public static void deliverResult(final SearchPictureFilterResultListener listener, final boolean isChecked) {
        // No-op by default
    }

    /**
     * Called by SearchPictureFilterResultListener.DefaultImpls.deliverResult.
     */
    public static void forwardResult(final SearchPictureFilterResultListener listener, final boolean isChecked) {
        deliverResult(listener, isChecked);
    }
}
