/*
 * Declares four setters, each taking an int position, for speed, opaqueness, font size level and
 * display area.
 */
package com.dorrono.libs.ccplayer.core.inter;

/***
 * 弹幕操作接口
 *
 */
public interface OnDanmuSet {
    public void setDanmuSpeed(int position);
    public void setOpaqueness(int position);
    public void setFontSizeLevel(int position);
    public void setDisplayArea(int position);
}
