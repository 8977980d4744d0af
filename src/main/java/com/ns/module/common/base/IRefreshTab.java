/*
 * Interface with a single no-argument refreshTab method for tabs to implement.
 */
package com.ns.module.common.base;

public interface IRefreshTab {
    void refreshTab();
}
