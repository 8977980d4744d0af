/*
 * Callback reporting that an article, given as a VideoCardBean, was added at a row number.
 */
package com.bralalix.newstudios.userinfo.award;

import com.ns.module.common.bean.VideoCardBean;

import org.jetbrains.annotations.NotNull;

public interface AddAwardArticleListener {
    void onAwardArticleAdded(int row_no, @NotNull VideoCardBean articleEntity);
}
