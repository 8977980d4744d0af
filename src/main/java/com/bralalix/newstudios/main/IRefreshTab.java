/*
 * Lets a tab supply its own refresh action through one callback.
 */
package com.bralalix.newstudios.main;

public interface IRefreshTab {
    /**
     * 自定义刷新Tab行为
     */
    void refreshTab();
}
