// Stand-in for the ByteDance AppLog (DataFinder) SDK (not served here): the visual-picker hook; it
// only carries the picker's cookie.
package com.bytedance.applog;

public interface IPicker {
    String getMarqueeCookie();

    void setMarqueeCookie(String cookie);
}
