/*
 * Holds the card mute flag and decides when to load, save and publish it, with all side effects
 * behind Effects. loadVersion rises on each session change and saveVersion also on each toggle; a
 * load result applies only if neither moved, so a toggle during loading wins, and save callbacks
 * are dropped after a session change. Saves run one at a time through saving and pendingMute.
 */
package com.ns.module.common.play;

public final class CardSoundSettingsState {
    private final Effects effects;
    private boolean loggedIn;
    private boolean muted;
    private long loadVersion;
    private long saveVersion;
    private boolean saving;
    private Boolean pendingMute;

    public CardSoundSettingsState(Effects effects) {
        this.effects = effects;
    }

    public void updateSession(boolean isLoggedIn) {
        long currentLoadVersion = ++loadVersion;
        long currentSaveVersion = ++saveVersion;
        loggedIn = isLoggedIn;
        saving = false;
        pendingMute = null;
        effects.cancelRequests();
        // Logged-in sessions show sound on until the server answers; anonymous ones use the cached
        // value.
        setMuteAndPublish(isLoggedIn ? false : effects.readAnonymousMute());
        if (!isLoggedIn) return;
        effects.load(serverMute -> {
            if (loadVersion != currentLoadVersion || saveVersion != currentSaveVersion) return;
            // Null from a failed load leaves sound on; only an explicit false mutes.
            setMuteAndPublish(serverMute != null && !serverMute);
        });
    }

    public void toggleMute() {
        ++saveVersion;
        setMuteAndPublish(!muted);
        if (!loggedIn) {
            effects.writeAnonymousMute(muted);
            return;
        }
        pendingMute = muted;
        flushPendingSave();
    }

    private void setMuteAndPublish(boolean value) {
        muted = value;
        effects.publish(value);
    }

    // Sends one save at a time; a value toggled while saving is sent once the current save finishes.
    private void flushPendingSave() {
        if (saving || pendingMute == null) return;
        boolean newMute = pendingMute;
        pendingMute = null;
        saving = true;
        long currentLoadVersion = loadVersion;
        // Sends the inverse of mute, so the server field means sound on.
        effects.save(!newMute, success -> {
            if (loadVersion != currentLoadVersion) return;
            saving = false;
            // No toast when a newer value is queued, since the next save replaces this one.
            if (!success && pendingMute == null) {
                effects.showSaveFailure();
            }
            flushPendingSave();
        });
    }

    public interface LoadCallback { void complete(Boolean serverMute); }
    public interface SaveCallback { void complete(boolean success); }
    public interface Effects {
        void cancelRequests();
        void load(LoadCallback callback);
        void save(boolean newMute, SaveCallback callback);
        void publish(boolean isMute);
        boolean readAnonymousMute();
        void writeAnonymousMute(boolean isMute);
        void showSaveFailure();
    }
}
