package com.dorrono.libs.player2.view;

/**
 * Told by NSPlayerControlView when the controls appear or disappear and when the lock state
 * changes.
 */
public interface NSOnControlViewListener {
    void onVisibilityChange(boolean visible);

    void onLockStateChange(boolean locked);
}
