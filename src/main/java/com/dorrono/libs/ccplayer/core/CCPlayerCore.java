package com.dorrono.libs.ccplayer.core;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Process-wide state of the course player: the application context its views load images with.
 * init is called once, when the player is set up.
 */
public final class CCPlayerCore {
    @SuppressLint("StaticFieldLeak")
    private static final CCPlayerCore INSTANCE = new CCPlayerCore();

    private Context context;

    private CCPlayerCore() {
    }

    public static CCPlayerCore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
