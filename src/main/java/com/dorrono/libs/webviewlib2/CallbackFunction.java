package com.dorrono.libs.webviewlib2;

/**
 * Answers a JavaScript bridge call: onCallback(data) sends data back to the page as the response
 * to that call.
 */
public interface CallbackFunction {
    void onCallback(String data);
}
