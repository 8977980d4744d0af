/*
 * Declares one callback reporting a chosen definition's name together with its int seq.
 */
package com.dorrono.libs.ccplayer.core.inter;

/***
 * 清晰度选择的接口
 *
 */
public interface SelectDefinition {
    public void selectedDefinition(String name,int seq);
}
