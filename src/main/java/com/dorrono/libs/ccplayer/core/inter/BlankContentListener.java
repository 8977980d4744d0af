/*
 * Declares one callback that hands a String message to its implementer.
 */
package com.dorrono.libs.ccplayer.core.inter;

/**
 * 空白课程通知
 */
public interface BlankContentListener {
    void blankContent(String info);
}
