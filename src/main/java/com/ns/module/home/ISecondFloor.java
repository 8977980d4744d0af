/*
 * Declares access to a RefreshLayout header, plus a check and a reset for a "second floor" state.
 */
package com.ns.module.home;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.jetbrains.annotations.NotNull;

public interface ISecondFloor {

    @NotNull
    RefreshLayout getTwoHeaderView();

    boolean checkSecondFloor();

    void resetSecondFloor();

}
