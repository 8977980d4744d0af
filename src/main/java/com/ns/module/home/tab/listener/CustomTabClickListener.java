/*
 * Receives a tab's click and long click along with its list position.
 */
package com.ns.module.home.tab.listener;

import com.ns.module.common.bean.HomeTabBean;

import org.jetbrains.annotations.NotNull;

public interface CustomTabClickListener {
    void onClick(int position, @NotNull HomeTabBean tab);

    boolean onLongClick(int position, @NotNull HomeTabBean tab);
}
