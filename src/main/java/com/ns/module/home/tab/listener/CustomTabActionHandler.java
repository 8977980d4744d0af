/*
 * Callbacks a tab-editing screen raises: adding or removing one of the user's own tabs by
 * position, opening a tab, edit-mode changes, finishing with the chosen tab ids, and closing.
 */
package com.ns.module.home.tab.listener;

import com.ns.module.common.bean.HomeTabBean;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface CustomTabActionHandler {
    void addedToOwnTabs(int position, @NotNull HomeTabBean tab);

    void removedFromOwnTabs(int position, @NotNull HomeTabBean tab);

    void addedToOwnTabsAndEnterEditModel(@NotNull HomeTabBean tab);

    void enterSelectedTabPage(@NotNull HomeTabBean tab);

    void editOrComplete();

    void enterEditModel();

    void completeAndRefreshPage(@NotNull Set<Long> tabIds);

    void close();
}
