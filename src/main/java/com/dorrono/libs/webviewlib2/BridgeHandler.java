package com.dorrono.libs.webviewlib2;

import androidx.annotation.Nullable;

/**
 * Handles one named message from the page's JavaScript bridge (registered with
 * MagicWebView.registerHandler); runs on the main thread. callback is null when the page expects
 * no answer.
 */
public interface BridgeHandler {
    void onHandler(String data, @Nullable CallbackFunction callback);
}
