/*
 * Callback reporting that an award name bean was added at a row number.
 */
package com.bralalix.newstudios.userinfo.award;

import com.ns.module.common.bean.AddAwardNameBean;

import org.jetbrains.annotations.NotNull;

public interface AddAwardNameListener {
    void onAwardNameAdded(int row_no, @NotNull AddAwardNameBean addAwardNameBean);
}
