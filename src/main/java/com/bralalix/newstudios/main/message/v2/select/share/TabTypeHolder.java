/*
 * Holds the current tab, starting at WORKS; setTabType returns false and changes nothing when the
 * same tab is set again.
 */
package com.bralalix.newstudios.main.message.v2.select.share;

/*
 * TabType 持有者
 * 切换时若类型不同，返回 true
 */

final class TabTypeHolder {
    private TabType tabType = TabType.WORKS;

    TabType getTabType() {
        return tabType;
    }

    boolean setTabType(TabType type) {
        if (tabType == type) {
            return false;
        }
        tabType = type;
        return true;
    }
}
