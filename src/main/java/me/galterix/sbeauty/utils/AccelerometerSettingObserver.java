package me.galterix.sbeauty.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches the system auto-rotate setting between register() and unregister(), and tells the
 * listener its new state on the main thread whenever it changes.
 */
public class AccelerometerSettingObserver extends ContentObserver {

    public interface Listener {
        void onChanged(boolean enabled);
    }

    private final Context context;
    private final Listener listener;
    private boolean registered;

    public AccelerometerSettingObserver(Context context, Listener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {
        if (registered) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(this);
        registered = false;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.onChanged(Util.isScreenAutoRotated(context));
        }
    }
}
