package com.bralalix.newstudios.utils;

import com.bralalix.newstudios.main.home.viewholder.IAutoPlayHolder;

/**
 * The list card that is auto-playing now (app-side holders; the common module keeps its own in
 * AutoPlayRegistry).
 */
public class AutoPlayManager {

    public static IAutoPlayHolder sAutoPlayingHolder;
}
