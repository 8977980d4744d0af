/*
 * Callback that receives the position and video card of an item whose bookmark edit action was
 * clicked.
 */
package com.bralalix.newstudios.bookmark.detail;

import com.ns.module.common.bean.VideoCardBean;

import org.jetbrains.annotations.NotNull;

public interface BookmarkEditListener {

    void onBookmarkEditClick(int position, @NotNull VideoCardBean videoCardBean);
}
