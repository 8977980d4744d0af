/*
 * Lists the app kinds LIVE, VOD, CLASS and DEFAULT, each declared with a numeric code.
 */
package com.bokecc.common.application;

/**
 * 目前存在的App类型，直播、点播和微课堂
 */

public enum AppType {
    /**
     * 直播2001；点播1001；微课堂3001
     */
    LIVE(2001),
    VOD(1001),
    CLASS(3001),
    DEFAULT(0);

    AppType(int value){
    }

}
