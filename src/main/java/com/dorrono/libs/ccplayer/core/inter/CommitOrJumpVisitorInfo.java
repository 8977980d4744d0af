/*
 * Declares two no-argument callbacks, commit and jump, for an implementer to handle.
 */
package com.dorrono.libs.ccplayer.core.inter;

/**
 * 跳转或提交用户信息
 */
public interface CommitOrJumpVisitorInfo {
    void commit();

    void jump();
}
