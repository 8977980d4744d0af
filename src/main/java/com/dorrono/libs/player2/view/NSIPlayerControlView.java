package com.dorrono.libs.player2.view;

/**
 * The control view as the gesture listeners see it: they show and hide it, respect its lock and
 * size their drags by it.
 */
public interface NSIPlayerControlView {
    void show();

    void hide();

    void hideAfterTimeout();

    boolean isVisible();

    /** True while the controls are locked; gestures then do nothing but show the lock button. */
    boolean isLocking();

    int getWidth();

    int getHeight();
}
