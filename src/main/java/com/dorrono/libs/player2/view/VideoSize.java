package com.dorrono.libs.player2.view;

/**
 * Size of the video surface, as the player reports it.
 */
public class VideoSize {
    public int width;
    public int height;
}
