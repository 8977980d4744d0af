/*
 * Callback for a tap on a picture search result; the item may be null.
 */
package com.bralalix.newstudios.search.picture;

import com.ns.module.common.bean.SearchPictureBean;

import org.jetbrains.annotations.Nullable;

public interface OnSearchPictureListener {
    void onSearchPictureClick(@Nullable SearchPictureBean item);
}
