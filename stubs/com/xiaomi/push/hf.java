// Stand-in for the Xiaomi push SDK (not served here): one of the minified names MiPushClient$3 uses;
// the kind of a message sent to the push service.
package com.xiaomi.push;

public enum hf {
    Notification
}
