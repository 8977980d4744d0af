/*
 * Keeps one static, publicly writable reference to the holder that is currently auto-playing.
 */
package com.ns.module.common.play;

/**
 * 当前正在自动播放的 holder。
 */
public class AutoPlayRegistry {

    public static IAutoPlayHolder sAutoPlayingHolder;
}
