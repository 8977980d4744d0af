/*
 * Declares two no-argument choices, continuePlay and exit, that an implementer acts on.
 */
package com.dorrono.libs.ccplayer.core.inter;

/***
 * 当前网络
 */
public interface IsUseMobieNetwork {
    public void continuePlay();
    public void exit();
}
