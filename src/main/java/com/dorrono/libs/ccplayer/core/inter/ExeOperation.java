/*
 * Declares three no-argument callbacks, listenClass, doExe and jump, for one implementer.
 */
package com.dorrono.libs.ccplayer.core.inter;

/**
 * 弹题口对应的操作接口
 */
public interface ExeOperation {
    void listenClass();

    void doExe();
    void jump();
}
