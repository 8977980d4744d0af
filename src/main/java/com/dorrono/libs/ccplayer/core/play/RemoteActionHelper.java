/*
 * Wraps the RemoteAction constructor in a static method that passes icon, title, content
 * description and pending intent straight through, returning a new action on each call.
 */
package com.dorrono.libs.ccplayer.core.play;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public final class RemoteActionHelper {
    public static RemoteAction createRemoteAction(Icon icon, CharSequence title, CharSequence contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }
}
