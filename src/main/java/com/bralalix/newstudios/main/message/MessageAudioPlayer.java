/*
 * Plays one voice clip at a time, from a local file path or a URL, through a single shared
 * MediaPlayer, and switches its output between loudspeaker and earpiece based on the proximity
 * sensor. A play call stops any earlier clip, applies the voice route, then prepares the source
 * asynchronously; the prepared callback starts playback only while startWhenPrepared is still set.
 * The route is taken apart again by releaseAudioRoute on pause, completion or error: this
 * unregisters the sensor, reports "not near" to the listener and puts the AudioManager back in
 * normal mode. State lives in one lazily created instance and is not locked apart from its
 * creation.
 */
package com.bralalix.newstudios.main.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.MainApp;

import java.lang.reflect.Method;
import java.util.List;

public class MessageAudioPlayer {
    private static final String TAG = "MessageAudioPlayer";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile MessageAudioPlayer instance;

    private MediaPlayer mediaPlayer;

    private String currentPath;
    private String currentMessageId;
    /**
     * Cleared by pausePlayback and set again by each play call, so an asynchronous prepare that
     * finishes after a pause does not start the old clip.
     */
    private boolean startWhenPrepared;
    private OnCompletionListener completionListener;

    private AudioManager audioManager;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private SensorEventListener proximityListener;
    private boolean sensorRegistered;
    /**
     * Last proximity state applied; null means unknown, which forces the next
     * handleProximityChanged call to apply the route and notify.
     */
    private Boolean lastNear = null;
    /**
     * Bound to the main looper so proximity listeners are always called on the main thread,
     * whichever thread delivered the sensor event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProximityStateChangedListener proximityStateListener;

    public interface OnCompletionListener {
        void onCompletion();
        void onError(int what, int extra);
    }

    public interface OnProximityStateChangedListener {
        void onProximityStateChanged(boolean near);
    }

    private MessageAudioPlayer() {
    }

    public static MessageAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (MessageAudioPlayer.class) {
                if (instance == null) {
                    instance = new MessageAudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Fills in whichever system services are still missing. If the MainApp instance is null it
     * leaves them null, and every routing method then returns without doing anything.
     */
    private void ensureAudioServices() {
        if (audioManager != null && sensorManager != null) {
            return;
        }
        Context contextApp = MainApp.getInstance();
        if (contextApp == null) {
            return;
        }
        Context appContext = contextApp.getApplicationContext();
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null && proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    @SuppressLint("MissingPermission")
    private void enableProximityRoute() {
        // Sets the starting route. Because lastNear is reset, handleProximityChanged(false) always
        // applies speaker mode and notifies "not near", even when that state was already applied.
        ensureAudioServices();
        if (audioManager == null) {
            return;
        }
        lastNear = null;
        handleProximityChanged(false);
        // Does nothing on a device without a proximity sensor, so audio stays on the speaker.
        registerProximityListener();
    }

    private void registerProximityListener() {
        if (sensorManager == null || proximitySensor == null || sensorRegistered) {
            return;
        }
        if (proximityListener == null) {
            proximityListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event == null || event.values == null || event.values.length == 0) {
                        return;
                    }
                    float distance = event.values[0];
                    // Near means the reading is below the sensor's maximum range. With a range of
                    // 5.0, a reading of 0.0 counts as near (earpiece) and a reading of 5.0 as far
                    // (speaker).
                    boolean near = distance < proximitySensor.getMaximumRange();
                    handleProximityChanged(near);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }
        try {
            // The returned flag is kept so that repeated enableProximityRoute calls do not
            // register the same listener twice.
            sensorRegistered = sensorManager.registerListener(
                    proximityListener,
                    proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL
            );
        } catch (Exception ex) {
            Logger2.error(TAG, "register proximity listener error", ex);
            sensorRegistered = false;
        }
    }

    private void handleProximityChanged(boolean near) {
        // Skips repeated readings of the same state, so the audio mode is reset and the listener
        // notified only on real changes.
        if (lastNear != null && lastNear == near) {
            return;
        }
        lastNear = near;
        setSpeakerMode(!near);
        notifyProximityState(near);
    }

    private void notifyProximityState(boolean near) {
        // Copied to a local so the posted runnable still calls the listener that was set at
        // posting time, even if setProximityStateListener replaces it first.
        OnProximityStateChangedListener listener = proximityStateListener;
        if (listener == null) {
            return;
        }
        handler.post(() -> listener.onProximityStateChanged(near));
    }

    private void unregisterProximityListener() {
        if (!sensorRegistered || sensorManager == null || proximityListener == null) {
            return;
        }
        try {
            sensorManager.unregisterListener(proximityListener);
        } catch (Exception ex) {
            Logger2.error(TAG, "unregister proximity listener error", ex);
        } finally {
            // Cleared even if unregistering throws, so a later registerProximityListener can try
            // again.
            sensorRegistered = false;
        }
    }

    private void setSpeakerMode(boolean speaker) {
        if (audioManager == null) {
            return;
        }
        try {
            // Any Bluetooth headset link is dropped first, so the choice falls only between the
            // built-in speaker and the earpiece.
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // On Android 12 and later the communication-device API is tried first.
            // setSpeakerphoneOn is used when that API is unavailable or finds no matching built-in
            // device.
            if (!applyCommunicationDevice(speaker)) {
                audioManager.setSpeakerphoneOn(speaker);
            }
            Logger2.info(TAG, speaker ? "audio route -> speaker" : "audio route -> earpiece");
        } catch (Exception ex) {
            Logger2.error(TAG, "set speaker mode error, speaker=" + speaker, ex);
        }
    }

    /**
     * Returns true only when a built-in device of the wanted type is listed and
     * setCommunicationDevice accepts it. Every other outcome returns false, which makes the caller
     * fall back to the speakerphone flag.
     */
    private boolean applyCommunicationDevice(boolean speaker) {
        if (audioManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        try {
            AudioDeviceInfo[] devices = getAvailableCommunicationDevices();
            if (devices == null || devices.length == 0) {
                return false;
            }
            int targetType = speaker ? AudioDeviceInfo.TYPE_BUILTIN_SPEAKER : AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
            for (AudioDeviceInfo device : devices) {
                if (device != null && device.getType() == targetType) {
                    return setCommunicationDeviceCompat(device);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "apply communication device error, speaker=" + speaker, e);
        }
        return false;
    }

    @Nullable
    private AudioDeviceInfo[] getAvailableCommunicationDevices() {
        if (audioManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null;
        }
        try {
            // Called through reflection and not directly; any lookup or invocation failure is
            // logged and turned into a null result.
            Method method = audioManager.getClass().getMethod("getAvailableCommunicationDevices");
            Object result = method.invoke(audioManager);
            if (!(result instanceof List)) {
                return null;
            }
            List<?> list = (List<?>) result;
            AudioDeviceInfo[] devices = new AudioDeviceInfo[list.size()];
            int index = 0;
            // Keeps only AudioDeviceInfo items. For example, a list of 3 with one foreign entry
            // gives index 2, so a trimmed array of length 2 is returned.
            for (Object item : list) {
                if (item instanceof AudioDeviceInfo) {
                    devices[index++] = (AudioDeviceInfo) item;
                }
            }
            if (index != devices.length) {
                AudioDeviceInfo[] trimmed = new AudioDeviceInfo[index];
                System.arraycopy(devices, 0, trimmed, 0, index);
                return trimmed;
            }
            return devices;
        } catch (Exception e) {
            Logger2.error(TAG, "getAvailableCommunicationDevicesCompat error", e);
            return null;
        }
    }

    private boolean setCommunicationDeviceCompat(AudioDeviceInfo deviceInfo) {
        if (audioManager == null || deviceInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        try {
            Method method = audioManager.getClass().getMethod("setCommunicationDevice", AudioDeviceInfo.class);
            Object result = method.invoke(audioManager, deviceInfo);
            // Counts as success only when the call returns Boolean true; null or a value of
            // another type is treated as failure.
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            Logger2.error(TAG, "setCommunicationDeviceCompat error", e);
            return false;
        }
    }

    private void clearCommunicationDeviceCompat() {
        if (audioManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        try {
            Method method = audioManager.getClass().getMethod("clearCommunicationDevice");
            method.invoke(audioManager);
        } catch (Exception e) {
            Logger2.error(TAG, "clearCommunicationDeviceCompat error", e);
        }
    }

    private void restoreAudioRoute() {
        if (audioManager == null) {
            return;
        }
        try {
            // The forced communication device is cleared before the speakerphone flag and the mode
            // are reset, so the system can again choose its usual output in MODE_NORMAL.
            clearCommunicationDeviceCompat();
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } catch (Exception ex) {
            Logger2.error(TAG, "restore audio route error", ex);
        }
    }

    /**
     * Marks the player as voice communication speech so its output follows the communication route
     * chosen by setSpeakerMode. It is applied after reset and before prepareAsync on each play.
     */
    private void configurePlayerVoiceRoute(@Nullable MediaPlayer player) {
        if (player == null) {
            return;
        }
        try {
            player.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
            );
        } catch (Exception ex) {
            Logger2.error(TAG, "configure player voice route error", ex);
        }
    }

    /**
     * Runs on pause, completion and every error path. Listeners always receive a final "not near"
     * here, even if the last state they saw was already far.
     */
    private void releaseAudioRoute() {
        unregisterProximityListener();
        lastNear = null;
        notifyProximityState(false);
        restoreAudioRoute();
    }

    public void setProximityStateListener(@Nullable OnProximityStateChangedListener listener) {
        proximityStateListener = listener;
    }

    public boolean isPlayingMessage(@NonNull String messageId) {
        // False when no clip has a message id (for example after playAudioUrl), because a non-null
        // id never equals null.
        return mediaPlayer != null
                && mediaPlayer.isPlaying()
                && messageId.equals(currentMessageId);
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            // The player may throw when asked in some states; that case is reported as not
            // playing.
            return mediaPlayer.isPlaying();
        } catch (Exception ignored) {
            return false;
        }
    }

    public void pausePlayback() {
        // Cleared before the null check so a pending prepare is cancelled even though no player
        // exists yet.
        startWhenPrepared = false;
        if (mediaPlayer == null) return;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Logger2.info(TAG, "暂停播放: " + currentPath);
            }
            // Runs even when nothing was playing, so the speaker or earpiece route and the sensor
            // are always released.
            releaseAudioRoute();
        } catch (Exception e) {
            Logger2.error(TAG, "pause error", e);
        }
    }

    public void pauseOnLeave() {
        pausePlayback();
    }

    public void playMessageAudio(
            @Nullable String messageId,
            @NonNull String audioFilePath,
            @Nullable OnCompletionListener listener
    ) {
        // Stored before pausePlayback runs. The callbacks below read completionListener when they
        // fire, so a later play call redirects them to its own listener.
        currentMessageId = messageId;
        completionListener = listener;
        ensurePlayer();

        // 中断前一条播放
        pausePlayback();
        startWhenPrepared = true;
        currentPath = audioFilePath;
        try {
            // Route is set up before reset so audio already goes to the speaker or earpiece when
            // playback begins. It is applied again in onPrepared below, because the pausePlayback
            // call just above released it.
            enableProximityRoute();
            mediaPlayer.reset();
            configurePlayerVoiceRoute(mediaPlayer);
            mediaPlayer.setDataSource(audioFilePath);
            mediaPlayer.setOnPreparedListener(mp -> {
                if (!startWhenPrepared) {
                    return;
                }
                Logger2.info(TAG, "准备完成，开始播放: " + audioFilePath);
                // Runs again because a pause made during preparation released the route. When the
                // sensor is already registered this call only resets the route to speaker.
                enableProximityRoute();
                mp.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                Logger2.info(TAG, "播放完成: " + audioFilePath);
                releaseAudioRoute();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger2.error(TAG, "播放出错 what=" + what + ", extra=" + extra);
                releaseAudioRoute();
                if (completionListener != null) {
                    completionListener.onError(what, extra);
                }
                try {
                    mp.reset();
                } catch (Exception ignored) {}
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for the same failure.
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Synchronous failures, such as setDataSource rejecting the path, land here and are
            // reported as onError(-1, -1) without a MediaPlayer error code.
            Logger2.error(TAG, "播放音频异常", e);
            releaseAudioRoute();
            if (completionListener != null) {
                completionListener.onError(-1, -1);
            }
            try {
                if (mediaPlayer != null) mediaPlayer.reset();
            } catch (Exception ignored) {}
        }
    }

    public void playAudioUrl(
            @NonNull String url,
            @Nullable OnCompletionListener listener
    ) {
        // No message id is kept for URL playback, so isPlayingMessage returns false for every id
        // while a URL plays.
        currentMessageId = null;
        completionListener = listener;
        ensurePlayer();

        pausePlayback();
        startWhenPrepared = true;
        try {
            enableProximityRoute();
            mediaPlayer.reset();
            configurePlayerVoiceRoute(mediaPlayer);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(mp -> {
                if (!startWhenPrepared) {
                    return;
                }
                Logger2.info(TAG, "准备完成，开始播放: " + url);
                enableProximityRoute();
                mp.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                Logger2.info(TAG, "播放完成: " + url);
                releaseAudioRoute();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger2.error(TAG, "播放出错 what=" + what + ", extra=" + extra);
                releaseAudioRoute();
                if (completionListener != null) {
                    completionListener.onError(what, extra);
                }
                try {
                    mp.reset();
                } catch (Exception ignored) {}
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger2.error(TAG, "播放音频异常", e);
            releaseAudioRoute();
            if (completionListener != null) {
                completionListener.onError(-1, -1);
            }
            try {
                if (mediaPlayer != null) mediaPlayer.reset();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Creates the player only once and then reuses it, resetting it on each play. It also makes
     * sure the audio services exist before routing starts.
     */
    private void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        ensureAudioServices();
    }
}
