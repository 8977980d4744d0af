/*
 * Callback for a click on a promote entry; the bean may be null.
 */
package com.bralalix.newstudios.main.me;

import com.ns.module.common.bean.MePromoteBean;

import org.jetbrains.annotations.Nullable;

public interface MeClickHandler {

    void onPromoteClick(@Nullable MePromoteBean bean);
}
