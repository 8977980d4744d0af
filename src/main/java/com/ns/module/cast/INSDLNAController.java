/*
 * Contract for driving playback on a DLNA renderer. It covers transport commands, seeking, and
 * loading a URI that starts playing. SingleLiveData observers publish the duration, position,
 * quality, state and URL as strings, and action failures as booleans.
 */
package com.ns.module.cast;

import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;

/**
 * Controls playback on a DLNA renderer and exposes its state observers.
 */
public interface INSDLNAController {
    void changeId(@NotNull String id);

    void destroy();

    @NotNull
    SingleLiveData<Boolean> getActionFailedObserver();

    @NotNull
    String getCurrentId();

    @NotNull
    SingleLiveData<String> getDurationObserver();

    @NotNull
    SingleLiveData<String> getPositionObserver();

    @NotNull
    SingleLiveData<String> getQualityObserver();

    @NotNull
    SingleLiveData<String> getStateObserver();

    @NotNull
    SingleLiveData<String> getUrlObserver();

    void pause();

    void play();

    void replay();

    void seek(@NotNull String pos);

    /**
     * startPos takes the same text form as the zero value 00:00:00 in DlnaConstants.
     * ControllerDefaultArgs sends that value when its mask marks the argument omitted.
     */
    void setUriAndAutoPlay(@NotNull String uri, @NotNull String meta, @NotNull String startPos);

    void stop();

    /**
     * Default-argument entry for setUriAndAutoPlay; forwards to [DefaultArgsForwarder].
     */
    final class ControllerDefaultArgs {
        public static void setUriAndAutoPlay2(INSDLNAController controller, String uri, String meta, String startPos, int mask, Object marker) {
            DefaultArgsForwarder.setUriAndAutoPlay(controller, uri, meta, startPos, mask, marker);
        }
    }
}
