/*
 * Int codes for the states of card video playback, from loading through pausing and review. The
 * ten values, 1 to 10, are distinct, so they can be compared with == or used as switch cases.
 */
package com.bralalix.newstudios.main.home.viewholder;

public final class PlaybackState {

  public static final int STATE_LOADING = 1;

  public static final int STATE_PLAYING = 2;

  public static final int STATE_ENDED = 3;

  public static final int STATE_ERROR_GO_WEB = 4;

  public static final int STATE_ERROR_IS_PRIVATE = 5;

  public static final int STATE_ERROR_LOADING = 6;

  public static final int STATE_ERROR_PLAYING = 7;

  public static final int STATE_TRANSCODING = 8;

  public static final int STATE_PAUSE = 9;

  public static final int STATE_REVIEWING = 10;


}
