/*
 * Declares one callback that passes the selected speed as a float value.
 */
package com.dorrono.libs.ccplayer.core.inter;

/***
 * 速度选择的接口
 *
 */
public interface SelectSpeed {
    public void selectedSpeed(float speed);
}
